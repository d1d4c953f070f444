/*
 * Collects a nickname during sign-up, has the server check it, and on success opens
 * BirthdayActivity carrying the nickname plus the sex extra this screen was started with. init
 * sets up the input field: a filter drops a typed newline, and a text watcher caps the text at 10
 * characters, switches the next button's background and updates the counter. Tapping next sends
 * the trimmed text to checkNickname only when it is not blank. A response code of 200 moves on;
 * any other code, or a request failure, shows a toast with the returned message.
 */
package com.torsavel.uini.Activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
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
import com.torsavel.uini.Util.CustomToast;

import java.util.HashMap;
import java.util.Map;

public class NicknameActivity extends BaseActivity {

    @BindView(R.id.editnickname)
    EditText editnickname;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.text_next)
    TextView text_next;
    @BindView(R.id.textbum)
    TextView textbum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nickname;
    }

    @OnClick({R.id.goback, R.id.text_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.text_next:
                // Blank or whitespace-only input sends no request, so the button does nothing
                // until real text is entered.
                if (!editnickname.getText().toString().trim().equals("")){
                    checkNickname();
                }
                break;
        }
    }

    public void checkNickname(){
        Map<String, Object> params = new HashMap<>();
        params.put("nickname", editnickname.getText().toString().trim());
        UserModel userModel = new UserModel();
        userModel.registerpost(this, params, MyApplication.path + "user-provider/api/user/login/checkNickname", new ViewCallback() {
            @Override
            public void success(Object result) {
                // The callback's result is turned into a string and parsed as JSON; code and
                // message are read from that object.
                JSONObject json = JSON.parseObject(result.toString());
                // String.valueOf turns a missing code into the text "null", so a response without
                // a code goes to the toast branch instead of throwing.
                if (String.valueOf(json.getString("code")).equals("200")){
                    Intent intent = new Intent();
                    intent.setClass(NicknameActivity.this,BirthdayActivity.class);
                    // sex is passed on unchanged from the intent that opened this screen, and is
                    // null if that intent had none.
                    intent.putExtra("sex",getIntent().getStringExtra("sex"));
                    intent.putExtra("nickname",editnickname.getText().toString().trim());
                    startActivity(intent);
                }else {
                    CustomToast.INSTANCE.showToast(NicknameActivity.this , json.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage msg) {
                // A failed request shows msg.result as the toast text.
                CustomToast.INSTANCE.showToast(NicknameActivity.this , msg.result);
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        editnickname.setInputType(InputType.TYPE_CLASS_TEXT);//单行文本输入
        editnickname.setFilters(new InputFilter[]{filter});//过滤换行符
        editnickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the text grows past 10 characters, the count characters just inserted at
                // start are removed again. For example, 10 characters plus 3 pasted at the end gives
                // s.length() 13 and count 3, so the text keeps 10 characters and the cursor is
                // placed at 10. setText calls this method again with the shorter text, and that
                // call takes the else branch and refreshes the counter.
                if (s.length()>10){
                    String text = s.toString();
                    editnickname.setText(text.substring(0, start) + text.substring(start + count));
                    editnickname.setSelection(start);
                    CustomToast.INSTANCE.showToast(NicknameActivity.this , "超出最大可输入限制");
                }else {
                    // The dark background marks a usable next button and the grey one marks blank
                    // input; both checks use the trimmed text.
                    if (!editnickname.getText().toString().trim().equals("")){
                        text_next.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.radius_76_333333));
                    }else {
                        text_next.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.radius_76_ffd8d8d8));
                    }
                    // The counter counts untrimmed characters, so three letters with one trailing
                    // space shows "4/10".
                    textbum.setText(editnickname.getText().toString().length()+"/10");
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Returning an empty string removes the input only when the whole inserted source is a single
     * newline; returning null keeps the input as it is. Pasted text that contains newlines among
     * other characters therefore passes through.
     */
    private InputFilter filter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };


}
