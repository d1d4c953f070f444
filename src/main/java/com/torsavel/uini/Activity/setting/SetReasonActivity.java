/*
 * Collects a reason text and posts it to the user center logout endpoint. On a 200 code it wipes
 * the locally stored session and profile values, clears BlackDao data, resets the badge and
 * restarts at the login screen in a fresh task. The submit view is enabled only while the reason
 * field is non-empty, driven by the TextWatcher set up in init. sendData checks for emptiness
 * again before sending. A non-200 code shows the message returned by the server.
 */
package com.torsavel.uini.Activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.login.LoginActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;

import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

public class SetReasonActivity extends BaseActivity {
    @BindView(R.id.et_reason)
    EditText et_reason;

    @BindView(R.id.tv_bt)
    TextView tv_bt;

    @BindView(R.id.title_name)
    TextView tv_title;

    @BindView(R.id.title_close)
    ImageView iv_close;

    private Conversation.ConversationType[] conversationTypes = {
            Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM
            , Conversation.ConversationType.GROUP};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_reason;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("注销账号");
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Until the first text change, the enabled state of tv_bt comes from the layout alone,
        // because the watcher below only reacts to changes.
        tv_bt.setOnClickListener(v -> {
            sendData();
        });
        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check uses the raw length, so text of only spaces enables the button, but
                // sendData rejects such text after trim.
                if (s.length() == 0) {
                    tv_bt.setBackgroundResource(R.drawable.bg_bti);
                    tv_bt.setEnabled(false);
                } else {
                    tv_bt.setBackgroundResource(R.drawable.btn_bg_green);
                    tv_bt.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void sendData() {
        if (et_reason.getText().toString().trim().isEmpty()) {
            CustomToast.INSTANCE.showToast(this, "请输入内容");
            return;
        }
        // A raw Map keyed by field name. registerpost gets it together with the full URL built
        // from MyApplication.path.
        final Map map = new HashMap<String, Object>();
        map.put("reason", et_reason.getText().toString().trim());
         new UserModel().registerpost(this,
                map, MyApplication.path+"user-provider/api/user/center/logout", new ViewCallback() {
                    @Override
                    public void success(Object response) {
                        // Success is decided by the body's code field being equal to the string
                        // "200".
                        JSONObject jsonObject = JSON.parseObject(response.toString());
                        if (jsonObject.getString("code").equals("200")) {
                            CustomToast.INSTANCE.showToast(SetReasonActivity.this, "注销成功");
                            // Every stored session and profile key is overwritten with an empty
                            // string rather than removed, so later reads of these keys get empty
                            // values.
                            shared.put("goRegister", "");
                            shared.put("accessToken", "");
                            shared.put("rongyunToken","");
                            shared.put("uid", "");
                            shared.put("nickname", "");
                            shared.put("avatar", "");
                            shared.put("My_sex", "");
                            shared.put("phone", "");
                            shared.put("mystarImage", "");
                            shared.put("vipStat", "");
                            shared.put("screen_sex", "");
                            shared.put("hepaitext","");
                            // Also resets the BlackDao data, the MyApplication.buildFrom flag and the
                            // launcher badge count (ShortcutBadger applyCount 0), so none of this
                            // state from the old session is left.
                            BlackDao.getInstance(SetReasonActivity.this).delect();
                            MyApplication.buildFrom="0";
                            ShortcutBadger.applyCount(SetReasonActivity.this, 0);
                            Intent intent = new Intent();
                            intent.setClass(SetReasonActivity.this, LoginActivity.class);
                            // NEW_TASK combined with CLEAR_TASK removes every activity in the
                            // current task, this one included, so back cannot return to the
                            // screens of the ended session.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }else {
                            CustomToast.INSTANCE.showToast(SetReasonActivity.this, jsonObject.getString("message"));
                        }
                    }

                    @Override
                    public void fail(HwMessage result) {
                        CustomToast.INSTANCE.showToast(SetReasonActivity.this, result.result);
                    }
                });
    }
}
