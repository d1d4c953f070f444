/*
 * Lets the user type feedback text and submit it as JSON, while a right-hand title button opens
 * the "/setting/back" route. init wires the buttons and a TextWatcher that enables submit only
 * while the text is non-empty and cuts input past 500 characters. sendData rejects blank input,
 * sends {"content": text} and closes the screen on a "200" code.
 */
package com.torsavel.uini.Activity.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;

public class SetHelpActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView tv_title;
    @BindView(R.id.title_close)
    ImageView iv_close;
    @BindView(R.id.tv_bt)
    TextView tv_bt;
    @BindView(R.id.et_reason)
    EditText et_reason;
    @BindView(R.id.title_right)
    TextView tv_right;
    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("帮助反馈");

        // The title bar's right-hand text is shown only on this screen, relabelled and turned into
        // a link to the "/setting/back" route.
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("我的反馈");
        tv_right.setOnClickListener(view -> {
            ARouter.getInstance().build("/setting/back").navigation();
        });
        iv_close.setOnClickListener(view -> finish()
        );
        tv_bt.setOnClickListener(view -> sendData());

        et_reason.addTextChangedListener(new TextWatcher() {
            // temp holds the text as seen in beforeTextChanged; editStart and editEnd hold the
            // selection for the trimming step in afterTextChanged.
            private CharSequence temp;
            private int editStart;
            private int editEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text greys out and disables submit, but any character, even a space,
                // enables it, which is why sendData repeats a blank check.
                if(s.length()==0){
                    tv_bt.setBackgroundResource(R.drawable.bg_bti);
                    tv_bt.setEnabled(false);
                }else{
                    tv_bt.setBackgroundResource(R.drawable.btn_bg_green);
                    tv_bt.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart =et_reason.getSelectionStart();
                editEnd = et_reason.getSelectionEnd();
                // Example: with 500 characters and the cursor at the end, typing one more puts the
                // cursor at 501, so delete(500, 501) removes just that character, and setSelection
                // then moves the cursor to the end.
                if (temp.length() > 500) {
                    s.delete(editStart - 1, editEnd);
                    et_reason.setText(s);
                    et_reason.setSelection(s.length());
                }
            }
        });
    }

    private void sendData() {
        // The check trims, but the text sent below is not trimmed, so surrounding spaces and line
        // breaks reach the server.
        if (et_reason.getText().toString().trim().isEmpty()) {
            CustomToast.INSTANCE.showToast(this,"请输入内容");
            return;
        }

        JSONObject object = new JSONObject();
        object.put("content",et_reason.getText().toString());


        // The body is a JSON string rather than a form map, and it goes through registerputjson
        // instead of registerput.
        new UserModel().registerputjson(this, object.toString(), MyApplication.path + "user-provider/api/user/addFeedBack", new ViewCallback() {
            @Override
            public void success(Object data) {
                JSONObject object = JSON.parseObject(data.toString());
                // Only a "code" of "200" closes the screen; otherwise the server's "message" is
                // shown and the text stays for another try.
                if (object.getString("code").equals("200")) {
                    CustomToast.INSTANCE.showToast(SetHelpActivity.this,"反馈成功");
                    finish();
                } else {
                    CustomToast.INSTANCE.showToast(SetHelpActivity.this,object.getString("message"));
                }

            }

            @Override
            public void fail(HwMessage msg) {

            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_help;
    }
}
