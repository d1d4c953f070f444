/*
 * Edits a single short text, sent as friendDec and capped at 15 chars. init fills the box from the
 * "content" extra and keeps an n/15 counter current. The save button checks the input and calls
 * updateInfo, which posts the trimmed text with status 1. A 200 response returns the text to the
 * caller as the "result" extra with result code 6 and closes the screen, and any other outcome
 * shows a toast.
 */
package com.torsavel.uini.Activity.realcp;

import android.content.Intent;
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

public class EditcpjyxyActivity extends BaseActivity {




    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.editnum)
    TextView editnum;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.text_true)
    TextView text_true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editcpjyxy;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The "title" and "content" extras are required. content is used directly for the text,
        // counter and cursor, so "hi" gives "2/15" with the cursor at the end.
        title.setText(getIntent().getStringExtra("title"));

        edittext.setText(getIntent().getStringExtra("content"));
        editnum.setText(getIntent().getStringExtra("content").length()+"/15");
        edittext.setSelection(getIntent().getStringExtra("content").length());

        // The inherited filter and the 15-char LengthFilter apply to edits made after the
        // pre-fill.
        edittext.setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(15)});
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editnum.setText(edittext.getText().toString().length()+"/15");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick({R.id.goback, R.id.text_true})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.text_true:
                // A false AppUtil.isFastClick() and a blank trimmed input both show the same
                // prompt and skip the request.
                if (!AppUtil.isFastClick()||edittext.getText().toString().trim().equals("")){
                    CustomToast.INSTANCE.showToast(this,"请输入交友宣言");
                    return;
                }
                updateInfo();
                break;
        }

    }

    public void updateInfo(){
        JSONObject params = new JSONObject();
        params.put("friendDec",edittext.getText().toString().trim());
        // status 1 goes with friendDec, on the same updateInfo endpoint that EditcpActivity uses
        // with other status values.
        params.put("status","1");

        new UserModel().registerpostjson(this, params.toString(), MyApplication.path + "user-provider/api/uini/real/couple/updateInfo", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject object = JSON.parseObject(o.toString());
                if (object.getString("code").equals("200")){


                        Intent intent = new Intent();
                        // The result is read from the field again when the response arrives, not
                        // taken from the body that was sent.
                        intent.putExtra("result",edittext.getText().toString().trim());
                        setResult(6,intent);


                    finish();
                }else {

                    CustomToast.INSTANCE.showToast(EditcpjyxyActivity.this, object.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(EditcpjyxyActivity.this, hwMessage.result);
            }
        });
    }

}
