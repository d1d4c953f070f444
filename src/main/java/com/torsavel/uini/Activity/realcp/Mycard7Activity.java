/*
 * Shows a form with two free-text fields, each capped at 100 characters with a live n/100 counter,
 * and submits them as the seventh step of a flow run by Mycard1Activity through Mycard6Activity.
 * The next button's background shows whether either field has non-blank text, and the same check
 * blocks submission when both are blank. saveInfo posts the texts with status 7. Only a response
 * whose code is 200 closes all six earlier step activities and this one; any other code or a
 * failed request shows a toast and leaves the form open. Skip submits two empty strings through
 * the same path.
 */
package com.torsavel.uini.Activity.realcp;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;

public class Mycard7Activity extends BaseActivity {
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.img_finsh)
    ImageView img_finsh;
    @BindView(R.id.textzwjs_num)
    TextView textzwjs_num;
    @BindView(R.id.textwqd_num)
    TextView textwqd_num;
    @BindView(R.id.editzwjs)
    EditText editzwjs;
    @BindView(R.id.editwqd)
    EditText editwqd;
    @BindView(R.id.text_next)
    TextView text_next;
    @BindView(R.id.text_skip)
    TextView text_skip;

    @OnClick({R.id.goback, R.id.img_finsh, R.id.text_skip, R.id.text_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.img_finsh:
                Mycard1Activity.instance.finish();
                Mycard2Activity.instance.finish();
                Mycard3Activity.instance.finish();
                Mycard4Activity.instance.finish();
                Mycard5Activity.instance.finish();
                Mycard6Activity.instance.finish();
                finish();
                break;
            case R.id.text_skip:
                // Saves only when AppUtil.isFastClick() returns true, sending empty texts for both
                // fields.
                if (AppUtil.isFastClick()) {
                    saveInfo("", "");
                }
                break;
            case R.id.text_next:
                // Both fields blank after trimming means there is nothing to save, so the click is
                // ignored. One non-blank field is enough, and the other is then sent as an empty
                // string.
                if (editzwjs.getText().toString().trim().equals("") && editwqd.getText().toString().trim().equals("")) {
                    return;
                }
                if (!AppUtil.isFastClick()) {
                    break;
                }
                // Values are trimmed before sending, so "  hi " is stored as "hi".
                saveInfo(editzwjs.getText().toString().trim(), editwqd.getText().toString().trim());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycard7;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The shared filter runs before the length cap. LengthFilter(100) rejects input that would
        // go past 100 characters, matching the "/100" counter.
        editzwjs.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(100)});
        editwqd.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(100)});
        editzwjs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks both fields, not just this one, so clearing one field keeps the
                // highlighted background while the other still has text.
                if (editzwjs.getText().toString().trim().equals("") && editwqd.getText().toString().trim().equals("")) {
                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_f5f4f7));
                } else {
                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_b8ff29));

                }
                // Counts the untrimmed length, so typing "ab " shows 3/100 even though the value
                // sent is "ab".
                textzwjs_num.setText(editzwjs.getText().toString().length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editwqd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same check as the other watcher, so editing either field updates the button.
                if (editzwjs.getText().toString().trim().equals("") && editwqd.getText().toString().trim().equals("")) {
                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_f5f4f7));
                } else {
                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_b8ff29));

                }
                textwqd_num.setText(editwqd.getText().toString().length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void saveInfo(String selfIntroduce, String expectExplain) {
        //创建JSONObject对象
        JSONObject params = new JSONObject();
        //给JSON对象添加key，value结构的数据
        params.put("selfIntroduce", selfIntroduce);
        params.put("expectExplain", expectExplain);
        // Marks this submission as step 7; both the skip and the next submissions reach the same
        // endpoint with this status.
        params.put("status", "7");
        new UserModel().registerpostjson(this, params.toString(), MyApplication.path + "user-provider/api/uini/real/couple/saveInfo", new ViewCallback() {
            @Override
            public void success(Object result) {
                // The response body is parsed from result.toString(); success means the code field
                // equals the string "200".
                JSONObject jsonObject = JSON.parseObject(result.toString());

                if (jsonObject.getString("code").equals("200")) {
                    Mycard1Activity.instance.finish();
                    Mycard2Activity.instance.finish();
                    Mycard3Activity.instance.finish();
                    Mycard4Activity.instance.finish();
                    Mycard5Activity.instance.finish();
                    Mycard6Activity.instance.finish();
                    finish();
                } else {
                    // On a non-200 code the server's message is shown and every step activity
                    // stays open, so the user can retry.
                    CustomToast.INSTANCE.showToast(Mycard7Activity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                // A failed request shows the text carried in message.result.
                CustomToast.INSTANCE.showToast(Mycard7Activity.this, message.result);
            }
        });
    }
}
