/*
 * Lets the user write a short description of at most 15 characters, shows a live character count,
 * and saves the text before moving on to Mycard2Activity. Each time the screen resumes,
 * getMyCoupleInfo fetches the stored description. If one exists it fills the edit box, and that
 * fires the text watcher set up in init, which refreshes the count and the button colour. Pressing
 * text_next with non-blank text disables the button and calls saveInfo. Both of saveInfo's
 * callbacks re-enable the button, and success opens Mycard2Activity.
 */
package com.torsavel.uini.Activity.realcp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

import java.util.HashMap;

public class Mycard1Activity extends BaseActivity {
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.editnum)
    TextView editnum;
    @BindView(R.id.text_next)
    TextView text_next;
    @BindView(R.id.img_finsh)
    ImageView img_finsh;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycard1;
    }

    /**
     * my_card1 has no field; it is bound only for clicks, and tapping it hides the cursor and the
     * keyboard.
     */
    @OnClick({R.id.goback, R.id.text_next, R.id.img_finsh, R.id.my_card1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.img_finsh:
                finish();
                break;
            case R.id.text_next:
                // The cursor is hidden on every text_next tap, even when the save is skipped.
                edittext.setCursorVisible(false);
                // The save runs only when AppUtil.isFastClick() returns true and the trimmed text
                // is non-empty. The button then stays unclickable until a saveInfo callback
                // answers, so further taps send nothing meanwhile.
                if (AppUtil.isFastClick()) {
                    if (!edittext.getText().toString().trim().equals("")) {
                        text_next.setClickable(false);
                        saveInfo();
                    }
                }
                break;
            case R.id.my_card1:
                hideCursor();
                break;
        }
    }
    public static Mycard1Activity instance = null;

    public void hideCursor() {
        edittext.setCursorVisible(false);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(edittext.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //禁止输入换行
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Drops an insertion that is exactly one newline, such as pressing Enter, by returning
            // an empty replacement. Any other insertion is kept unchanged, because returning null
            // means accept the source.
            if (source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };


    public void getMyCoupleInfo() {
        HashMap<String, String> val_list = new HashMap<>();
        // Sends no parameters. The response's code must be the string "200" before data is read;
        // otherwise its message is shown as a toast.
        new UserModel().registerget(this, val_list, MyApplication.path + "user-provider/api/uini/real/couple/getMyCoupleInfo", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject json = JSON.parseObject(result.toString());
                if (json.getString("code").equals("200")) {
                    JSONObject data= JSON.parseObject(json.getString("data"));
                    // Only a non-empty friendDec replaces the box's contents. setText fires the
                    // watcher, and setSelection then moves the cursor to the end; for example
                    // "hello" shows "5/15".
                    if(!data.getString("friendDec").equals("")){
                        edittext.setText(data.getString("friendDec"));
                        editnum.setText(data.getString("friendDec").length() + "/15");
                        text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_b8ff29));
                        edittext.setSelection(edittext.getText().toString().length());
                    }
                } else {
                    CustomToast.INSTANCE.showToast(Mycard1Activity.this, json.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage errcode) {
                CustomToast.INSTANCE.showToast(Mycard1Activity.this, errcode.result);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from Mycard2Activity reloads the saved description
        // over whatever is in the box.
        getMyCoupleInfo();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        instance = this;
        // Filters run in array order: the newline filter first, then the 15-character cap that
        // matches the "/15" shown by the counter.
        edittext.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(15)});
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edittext.setCursorVisible(true);
            }
        });
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The colour test trims the text but the count does not, so three spaces give a
                // grey button and "3/15".
                if (!edittext.getText().toString().trim().equals("")) {
                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_b8ff29));
                } else {
                    text_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_50_f5f4f7));
                }
                editnum.setText(edittext.getText().toString().length() + "/15");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void saveInfo() {
        JSONObject val_list = new JSONObject();
        // The text is trimmed before sending, so "  hi " is saved as "hi"; status is always sent
        // as "1".
        val_list.put("friendDec", edittext.getText().toString().trim());
        val_list.put("status", "1");
        new UserModel().registerpostjson(this, val_list.toString(), MyApplication.path + "user-provider/api/uini/real/couple/saveInfo", new ViewCallback() {
            @Override
            public void success(Object result) {
                text_next.setClickable(true);
                JSONObject json = JSON.parseObject(result.toString());
                if (json.getString("code").equals("200")) {
                    Intent intent = new Intent();
                    intent.setClass(Mycard1Activity.this, Mycard2Activity.class);
                    // Passes on, unchanged, the data extra this activity was started with. This
                    // activity is not finished, so it stays on the back stack.
                    intent.putExtra("data", getIntent().getStringExtra("data"));
                    startActivity(intent);
                } else {
                    CustomToast.INSTANCE.showToast(Mycard1Activity.this, json.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage errcode) {
                text_next.setClickable(true);
                CustomToast.INSTANCE.showToast(Mycard1Activity.this, errcode.result);
            }
        });
    }

}
