/*
 * The test page of the space group (route "/space/test"); nothing in the app opens it. It shows the
 * standard title bar, and its back button closes it.
 */
package com.torsavel.uini.Activity.space;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.R;

public class TestActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView tv_title;
    @BindView(R.id.title_close)
    ImageView iv_close;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("测试");
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
