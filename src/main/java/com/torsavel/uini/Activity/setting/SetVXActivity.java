/*
 * Edits the WeChat id. The current value arrives as the weChat intent extra through ARouter. The
 * finish action checks the text and posts it, trimmed, to the updateChat endpoint. On code 200 it
 * posts SetRushEvent and InfoRushEvent, stores the new id under the et_weChat key in shared, and
 * closes. Any other code shows the server's message.
 */
package com.torsavel.uini.Activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Event.InfoRushEvent;
import com.torsavel.uini.Event.SetRushEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SetVXActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView tv_title;

    @BindView(R.id.title_right)
    TextView tv_right;

    @BindView(R.id.et_name)
    EditText et_weChat;

    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @Autowired
    String weChat;
    private final int charMaxNum = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_vx;
    }

    /**
     * Close only finishes the screen; title_right starts the save.
     */
    @OnClick({R.id.title_close, R.id.title_right})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_close:
                finish();
                break;
            case R.id.title_right:
                sendData();
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run before the setText below, which reads the injected weChat.
        ARouter.getInstance().inject(this);
        tv_title.setText("微信号");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("完成");
        et_weChat.setText(weChat);
    }

    private void sendData() {
        final String weChatId=et_weChat.getText().toString().trim();
        // An empty id skips the format check and is sent, so the value can be cleared. A non-empty
        // id must pass AppUtil.isvxRegex.
        if (!weChatId.isEmpty()&&!AppUtil.isvxRegex(weChatId)){
            CustomToast.INSTANCE.showToast(this, "微信号格式不正确");
            return;
        }
        // The keyboard is hidden only after the check passes, unlike on the signature screen.
        hintKeyBoard(et_weChat);
        final Map map = new HashMap<String, Object>();
        map.put("weChat", et_weChat.getText().toString().trim());
        new UserModel().registerpost(this,
                map, MyApplication.path+"user-provider/api/user/center/updateChat", new ViewCallback() {
                    @Override
                    public void success(Object response) {
                        JSONObject jsonObject = JSON.parseObject(response.toString());
                        if (jsonObject.getString("code").equals("200")) {
                            CustomToast.INSTANCE.showToast(SetVXActivity.this, "修改成功");
                            EventBus.getDefault().post(new SetRushEvent());
                            EventBus.getDefault().post(new InfoRushEvent());
                            // The stored value is the one sent in the request, not whatever
                            // the field holds when the response arrives.
                            shared.put("et_weChat",weChatId);
                            finish();
                        }else {
                            CustomToast.INSTANCE.showToast(SetVXActivity.this, jsonObject.getString("message"));
                        }
                    }

                    @Override
                    public void fail(HwMessage result) {
                        CustomToast.INSTANCE.showToast(SetVXActivity.this, result.result);
                    }
                });
    }

}
