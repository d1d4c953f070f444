/*
 * Shows a notice screen: init copies the "notice" and "title" intent extras into two text views,
 * and when the title is the group-notice literal it sets text_2 to a note that only the group
 * owner may edit; tapping the back arrow finishes the activity.
 */
package com.torsavel.uini.Activity.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.R;

public class CheduigonggaoActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.notice)
    TextView notice;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.text_2)
    TextView text_2;

    @OnClick({R.id.goback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cheduigonggao;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        notice.setText(getIntent().getStringExtra("notice"));
        title.setText(getIntent().getStringExtra("title"));
        // Needs the "title" extra: getStringExtra returns null when it is absent, and equals would
        // then be called on null.
        if(getIntent().getStringExtra("title").equals("群公告")){
            text_2.setText("仅群主可编辑");
        }

    }

}
