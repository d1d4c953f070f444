/*
 * Lets the user edit a group's notice, capped at 500 characters, and submit it to the server. init
 * fills the editor from the "notice" extra, shows a character count, and styles the confirm button
 * as active or inactive depending on whether the trimmed text is empty. A text watcher keeps the
 * count and button in sync while typing. On confirm, updatamodify posts the text with the group id
 * and stored uid, and only a response code of "200" broadcasts a MsgEvent and closes the screen.
 */
package com.torsavel.uini.Activity.chat;

import android.graphics.Color;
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
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GonggaoActivity extends BaseActivity {
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.edit_gonggao)
    EditText edit_gonggao;
    @BindView(R.id.text_num)
    TextView text_num;
    @BindView(R.id.text_true)
    TextView text_true;
    @OnClick({ R.id.goback,R.id.text_true})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback://返回
                finish();
                break;
            case R.id.text_true://完成
                // Whitespace-only text is ignored, matching the inactive button style; the tap
                // does nothing.
                if (edit_gonggao.getText().toString().trim().length()>0){
                    updatamodify();
                }
                break;
        }
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        // Precondition: the launching intent must carry a "notice" string, because the check below
        // calls toString() on it.
        edit_gonggao.setText(getIntent().getStringExtra("notice"));
        // The filter is set after setText, so it limits later edits, including pasted text, to 500
        // characters.
        edit_gonggao.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        // The first count uses the full length, spaces included, the same as the watcher does.
        text_num.setText(edit_gonggao.getText().toString().length()+"/500");
        // The two drawable and colour pairs mark a non-empty notice as active and an empty one as
        // inactive; clicks still arrive either way and are filtered in onClick.
        if (!getIntent().getStringExtra("notice").toString().trim().equals("")){
            text_true.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_36_b8ff29));
            text_true.setTextColor(Color.parseColor("#333333"));
        }else {
            text_true.setTextColor(Color.parseColor("#999999"));
            text_true.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_36_f5f4f7));
        }
        edit_gonggao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every change so the button look follows the trimmed text.
                if (edit_gonggao.getText().toString().trim().length()>0){
                    text_true.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_36_b8ff29));
                    text_true.setTextColor(Color.parseColor("#333333"));
                }else {
                    text_true.setTextColor(Color.parseColor("#999999"));
                    text_true.setBackgroundDrawable(getResources().getDrawable(R.drawable.radius_36_f5f4f7));
                }
                text_num.setText(edit_gonggao.getText().toString().length()+"/500");
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }
    public void updatamodify() {//提交修改公告
        Map<String, String> map = new HashMap<>();
        map.put("groupId",getIntent().getStringExtra("targetId"));
        // The untrimmed text is sent, so leading and trailing spaces are kept.
        map.put("notice",edit_gonggao.getText().toString());
        // uid comes from shared preferences and defaults to the empty string when absent.
        map.put("uid",String.valueOf(shared.getSharedPreference("uid", "")));
        new UserModel().registerpost(GonggaoActivity.this, map, MyApplication.path+ "user-provider/api/uini/group/modify", new ViewCallback() {
            @Override
            public void success(Object data) {
                // Only the "code" field of the JSON reply is checked; any other value leaves the
                // screen open with no message.
                String rtn = JSON.parseObject(data.toString()).getString("code");
                if (String.valueOf(rtn).equals("200")) {
                    // Posts type "5" with the submitted text on the default EventBus so
                    // subscribers can update their copy before this screen closes.
                    EventBus.getDefault().post(new MsgEvent("5",edit_gonggao.getText().toString()));
                    finish();
                }
            }

            @Override
            public void fail(HwMessage message) {

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gongao;
    }

}
