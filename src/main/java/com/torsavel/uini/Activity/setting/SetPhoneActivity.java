/*
 * Changes the bound phone number in two steps. tv_send requests an SMS code for the typed number
 * and, on success, starts a countdown on that button; tv_bt then posts the number and the code to
 * the update endpoint. The current number is read from the "uini" preferences in init, and a
 * successful change writes the new one back under the same "phone" key. Two TextWatchers gate the
 * buttons: send needs exactly 11 characters, and submit needs 4 code characters and a non-empty
 * phone.
 */
package com.torsavel.uini.Activity.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CountDownTimerUtils;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

public class SetPhoneActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView tv_title;

    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_bt)
    TextView tv_bt;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.et_num)
    EditText et_num;
    /**
     * Created in init and read again in sendData's success callback.
     */
    private SharedPreferencesHelper shared;

    private CountDownTimerUtils timerUtils;

    /**
     * Routes close, submit and send-code clicks; the enabled state set by the watchers decides
     * which buttons can fire.
     */
    @OnClick({R.id.title_close, R.id.tv_bt, R.id.tv_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_close://返回
                finish();
                break;
            case R.id.tv_bt://提交
                sendData();

                break;
            case R.id.tv_send://发送

                getData();
                break;
        }
    }

    /**
     * There are no local checks here; tv_bt is only enabled by the code watcher, which requires 4
     * code characters and a non-empty phone.
     */
    private void sendData() {
        Map map = new HashMap();
        final String phone = et_phone.getText().toString().trim();
        map.put("phone", phone);
        map.put("smsCode", et_num.getText().toString().trim());

        // Unlike the send-code request, a failure here shows msg.result as a toast.
        new UserModel().registerpost(this, map, MyApplication.path + "user-provider/api/user/center/updatePhone", new ViewCallback() {
            @Override
            public void success(Object data) {
                JSONObject object = JSON.parseObject(data.toString());
                if (object.getString("code").equals("200")) {
                    CustomToast.INSTANCE.showToast(SetPhoneActivity.this,"更改成功");
                    // Writes the new number under "phone", the key init reads for the
                    // current-number label, so the next time this screen opens it shows the new
                    // number.
                    shared.put("phone", phone);
                    finish();
                } else {
                    CustomToast.INSTANCE.showToast(SetPhoneActivity.this,object.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage msg) {
                CustomToast.INSTANCE.showToast(SetPhoneActivity.this,msg.result);
            }
        });
    }


    private void getData() {
        Map map = new HashMap();
        map.put("phone", et_phone.getText().toString().trim());
        // The "changePhone" type is sent along with the number to sendSms.
        map.put("type", "changePhone");

        new UserModel().registerpost(this, map, MyApplication.path + "user-provider/api/user/login/sendSms", new ViewCallback() {
            @Override
            public void success(Object data) {
                JSONObject object = JSON.parseObject(data.toString());
                // Only a "200" code starts the countdown; any other response, or a failure, leaves
                // tv_send as it is and shows no message.
                if (object.getString("code").equals("200")) {
                    // The timer is given tv_send itself along with 60000 and 1000, and is started
                    // at once.
                    if (timerUtils != null) {
                        timerUtils.cancel();
                    }
                    timerUtils = new CountDownTimerUtils(tv_send, 60000, 1000);
                    timerUtils.start();
                }
            }

            @Override
            public void fail(HwMessage msg) {

            }
        });
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("更换手机号");
        // Watchers are attached before any text is typed, so the buttons start in the state the
        // layout defines.
        initEditText();
        // Must be created before the next line reads "phone"; the default "" leaves the label with
        // no number when none was saved.
        shared = new SharedPreferencesHelper(this, "uini");
        tv_phone.setText("当前已绑定手机号：" + shared.getSharedPreference("phone", "").toString());
    }

    private void initEditText() {
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly 11 characters enables sending, while 10 or 12 both disable it; the check
                // counts characters, not digits.
                if (s.length() == 11) {
                    tv_send.setBackgroundResource(R.drawable.btn_bg_green_28);

                    tv_send.setTextColor(Color.parseColor("#333333"));

                    tv_send.setEnabled(true);
                } else {
                    tv_send.setBackgroundResource(R.drawable.bg_bti_28);

                    tv_send.setTextColor(Color.parseColor("#999999"));

                    tv_send.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: with "1234" typed and a phone entered, submit turns green and is
                // enabled; with an empty phone, or with 3 or 5 code characters, it stays disabled
                // with white text.
                if (s.length() == 4) {
                    if (!et_phone.getText().toString().isEmpty()) {
                        tv_bt.setBackgroundResource(R.drawable.btn_bg_green);

                        tv_bt.setTextColor(Color.parseColor("#333333"));
                        tv_bt.setEnabled(true);
                    } else {
                        tv_bt.setBackgroundResource(R.drawable.bg_bti);

                        tv_bt.setTextColor(Color.parseColor("#ffffff"));
                        tv_bt.setEnabled(false);
                    }
                } else {
                    tv_bt.setBackgroundResource(R.drawable.bg_bti);

                    tv_bt.setTextColor(Color.parseColor("#ffffff"));
                    tv_bt.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        if (timerUtils != null) {
            timerUtils.cancel();
            timerUtils = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setphone;
    }
}
