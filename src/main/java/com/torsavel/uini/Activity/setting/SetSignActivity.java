/*
 * Edits the user's signature. The starting text arrives as the sign intent extra, injected by
 * ARouter. A watcher keeps the field within charMaxNum characters and updates a count label. The
 * finish action posts the trimmed text to the updateSign endpoint. The rl_rush view fetches a
 * random signature from the server into the same field, so it passes through the same watcher. On
 * a successful save, SetRushEvent and InfoRushEvent are posted on the default EventBus and the
 * screen closes.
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

public class SetSignActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView tv_title;
    @BindView(R.id.title_right)
    TextView tv_right;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.et_name)
    EditText et_name;
    /**
     * The length cap, enforced in afterTextChanged and shown as the denominator in tv_tip.
     */
    private final int charMaxNum = 20;
    @Autowired
    String sign;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_sign;
    }

    /**
     * One handler for three ids. The generated binding routes each of their clicks here, and the
     * view id picks the action.
     */
    @OnClick({R.id.title_close, R.id.title_right,R.id.rl_rush})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_close:
                finish();
                break;
            case R.id.rl_rush:
                getData();
                break;
            case R.id.title_right:
                // The keyboard is hidden before sendData runs, even when sendData then rejects
                // empty text.
                hintKeyBoard(et_name);
                sendData();
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Injection must come before the setText at the end of init, or sign would still be null
        // there.
        ARouter.getInstance().inject(this);
        tv_title.setText("个性签名");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("完成");
        et_name.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over the cap; for example, 7 characters gives "7/20".
                tv_tip.setText(s.length() + "/" + charMaxNum);
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = et_name.getSelectionStart();
                editEnd = et_name.getSelectionEnd();
                // Past the cap, the character just before the cursor is cut. Example: typing a
                // 21st character at the end leaves the cursor at 21, so delete(20, 21) brings the
                // text back to 20.
                if (temp.length() > charMaxNum) {
                    s.delete(editStart - 1, editEnd);
                    et_name.setText(s);
                    // Setting the text again moves the cursor, so it is put back at the end.
                    et_name.setSelection(s.length());
                }
            }
        });
        // Runs after the watcher is attached, so the injected signature also updates tv_tip and is
        // cut to the cap.
        et_name.setText(sign);
    }

    private void sendData() {
        if (et_name.getText().toString().trim().isEmpty()) {
            CustomToast.INSTANCE.showToast(this, "请输入个性签名");
            return;
        }
        final Map map = new HashMap<String, Object>();
        // Only the trimmed text is sent, and the emptiness check above uses it too.
        map.put("sign", et_name.getText().toString().trim());
        new UserModel().registerpost(this,
                map, MyApplication.path+"user-provider/api/user/updateSign", new ViewCallback() {
                    @Override
                    public void success(Object response) {
                        JSONObject jsonObject = JSON.parseObject(response.toString());
                        if (jsonObject.getString("code").equals("200")) {
                            CustomToast.INSTANCE.showToast(SetSignActivity.this, "修改成功");
                            // Both events are posted before finish, so subscribers are notified as
                            // this screen closes.
                            EventBus.getDefault().post(new SetRushEvent());
                            EventBus.getDefault().post(new InfoRushEvent());
                            finish();
                        }else {
                            CustomToast.INSTANCE.showToast(SetSignActivity.this, jsonObject.getString("message"));
                        }
                    }

                    @Override
                    public void fail(HwMessage result) {
                        CustomToast.INSTANCE.showToast(SetSignActivity.this, result.result);
                    }
                });
    }

    /**
     * Sends a GET with null parameters. On code 200, data.sign replaces the field text, which
     * triggers the watcher and its length cap.
     */
    private void getData() {
        new UserModel().registerget(this,
                null, MyApplication.path+"user-provider/api/user/getRandomSign", new ViewCallback() {
                    @Override
                    public void success(Object response) {
                        JSONObject jsonObject = JSON.parseObject(response.toString());
                        if (jsonObject.getString("code").equals("200")) {
                            JSONObject data=jsonObject.getJSONObject("data");
                            et_name.setText(data.getString("sign"));
                        }else {
                            CustomToast.INSTANCE.showToast(SetSignActivity.this, jsonObject.getString("message"));
                        }
                    }

                    @Override
                    public void fail(HwMessage result) {
                        // As in sendData, a transport failure here shows result.result as a
                        // toast.
                        CustomToast.INSTANCE.showToast(SetSignActivity.this, result.result);

                    }
                });
    }
}
