/*
 * Edits the user's nickname. The current name arrives as the "name" extra and is placed in the
 * input, and a TextWatcher keeps a length counter and cuts input above 10 characters. The title
 * bar's right button calls sendData, which sends the trimmed name. On a "200" code it posts
 * SetRushEvent and InfoRushEvent, stores the name under "nickname" in shared and closes the
 * screen.
 */
package com.torsavel.uini.Activity.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.torsavel.uini.Util.CustomToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SetNameActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView tv_title;
    @BindView(R.id.title_right)
    TextView tv_right;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    /**
     * Filled by ARouter from the "name" extra; inject runs at the start of init, before the value
     * is used.
     */
    @Autowired
    String name;

    //最大值
    private final int charMaxNum = 10;

    @OnClick({R.id.title_close, R.id.title_right})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_close://返回
                finish();
                break;
            case R.id.title_right://完成
                sendData();
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        tv_title.setText("修改昵称");

        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("完成");

        // Set before the watcher is attached, so this does not update tv_tip; the counter is first
        // written on the user's first edit.
        et_name.setText(name);

        et_name.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_tip.setText(s.length() + "/" + charMaxNum);
                // Example: with 10 characters, typing one at the end gives length 11 with count 1,
                // so the text is cut to its first 10 characters. That setText re-enters this
                // method with length 10, turning "11/10" into "10/10". Pasting 3 characters at the
                // end of 9 gives 12 minus 3, so the whole paste is dropped.
                if (s.length() > charMaxNum) {
                    et_name.setText(s.toString().substring(0, start) + s.toString().substring(start + count));
                    et_name.setSelection(start);
                    CustomToast.INSTANCE.showToast(SetNameActivity.this,"超出最大可输入限制");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void sendData() {
        // Blank or whitespace-only names are rejected locally, without a request.
        if (et_name.getText().toString().trim().isEmpty()) {
            CustomToast.INSTANCE.showToast(this,"请输入昵称内容");
            return;
        }
        hintKeyBoard(et_name);
        Map map = new HashMap();
        // The trimmed text is sent here and that same value is saved on success, so the server and
        // local storage hold the same value.
        final String nickname = et_name.getText().toString().trim();
        map.put("nickname", nickname);


        new UserModel().registerput(this, map, MyApplication.path + "user-provider/api/user/updateNickname", new ViewCallback() {
            @Override
            public void success(Object data) {
                JSONObject object = JSON.parseObject(data.toString());
                if (object.getString("code").equals("200")) {
                    CustomToast.INSTANCE.showToast(SetNameActivity.this,"修改成功");
                    // Both events are posted so subscribers of either one refresh.
                    EventBus.getDefault().post(new SetRushEvent());
                    EventBus.getDefault().post(new InfoRushEvent());
                    // shared is inherited from BaseActivity; after a successful change the
                    // "nickname" key holds the new name locally.
                    shared.put("nickname", nickname);
                    finish();
                } else {
                    CustomToast.INSTANCE.showToast(SetNameActivity.this,object.getString("message"));
                }

            }

            @Override
            public void fail(HwMessage msg) {
                CustomToast.INSTANCE.showToast(SetNameActivity.this,msg.result);
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_name;
    }
}
