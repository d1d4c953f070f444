/*
 * Edits one text field posted to the updateInfo endpoint, chosen by the "title" extra: the
 * self-introduction or the description of the expected person. init pre-fills the box from the
 * "content" extra, installs the inherited filter plus a 100-char limit and keeps the n/100 counter
 * live. The save button sends the trimmed text through updateInfo. On a 200 response, the text
 * goes back to the caller as the "result" extra with result code 4 or 5, depending on the title,
 * and the screen closes. The "title" and "content" extras must both be present, because init calls
 * methods on them directly.
 */
package com.torsavel.uini.Activity.realcp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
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

public class EditcpActivity extends BaseActivity {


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
        return R.layout.activity_editcp;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Log.e("caicai",getIntent().getStringExtra("content").trim()+"==");


        // The title extra picks the hint and decides whether content is pre-filled; blank content
        // leaves the box empty, so the hint shows.
        if (getIntent().getStringExtra("title").equals("自我介绍")){

            edittext.setHint("介绍一下自己吧");


            if (getIntent().getStringExtra("content").trim().equals("")){
               edittext.setHint("介绍一下自己吧");
            }else {
                edittext.setText(getIntent().getStringExtra("content"));
            }
        }else if(getIntent().getStringExtra("title").equals("我期待的人")){
            edittext.setHint("说说你的期待的那个Ta");

            if (!getIntent().getStringExtra("content").trim().equals("")){
                edittext.setText(getIntent().getStringExtra("content"));
            }
        }




        title.setText(getIntent().getStringExtra("title"));

        // The counter and cursor use the box's current text length: pre-filled "hello" gives "5/100"
        // and puts the cursor after the fifth char.
        editnum.setText(edittext.getText().length()+"/100");
        edittext.setSelection(edittext.getText().length());

        // filter comes from BaseActivity. LengthFilter caps edits made after the pre-fill at 100
        // chars, matching the counter.
        edittext.setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(100)});

        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recounts the whole field on every change instead of using the change deltas.
                editnum.setText(edittext.getText().toString().length()+"/100");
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
                // Returns without saving when AppUtil.isFastClick() is false.
                if (!AppUtil.isFastClick()){
                    return;
                }
                updateInfo(edittext.getText().toString().trim(),getIntent().getStringExtra("title"));
                break;
        }
    }

    /**
     * Builds the JSON body from the title: "自我介绍" sends status 9 with selfIntroduce, "我期待的人" sends
     * status 7 with expectExplain, and any other title sends an empty object.
     */
    public void updateInfo(String content,String title){
        JSONObject params = new JSONObject();
        if (title.equals("自我介绍")){
            params.put("status","9");
            params.put("selfIntroduce",content);
        }else if (title.equals("我期待的人")){
            params.put("status","7");
            params.put("expectExplain",content);
        }


        // Posted to MyApplication.path plus the updateInfo route; both outcomes are reported
        // through the ViewCallback below.
        new UserModel().registerpostjson(this, params.toString(), MyApplication.path + "user-provider/api/uini/real/couple/updateInfo", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject object = JSON.parseObject(o.toString());
                // Only code "200" counts as success. Result codes 4 and 5 tell the caller which
                // field changed, and an unmatched title finishes without setting a result, so the
                // caller gets RESULT_CANCELED.
                if (object.getString("code").equals("200")){
                    if (title.equals("自我介绍")){
                        Intent intent = new Intent();
                        intent.putExtra("result",content);
                        setResult(4,intent);
                    }else if (title.equals("我期待的人")){
                        Intent intent = new Intent();
                        intent.putExtra("result",content);
                        setResult(5,intent);
                    }



                    finish();
                }else {

                    CustomToast.INSTANCE.showToast(EditcpActivity.this, object.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(EditcpActivity.this, hwMessage.result);
            }
        });
    }





}
