/*
 * The real-name verification page opened from InfoActivity (实名认证). The app has no verification
 * request, so the page only shows its notice; the back button closes it.
 */
package com.torsavel.uini.Activity.setting;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.R;

public class RealnameActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_realname;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    @OnClick({R.id.goback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
            default:
                break;
        }
    }
}
