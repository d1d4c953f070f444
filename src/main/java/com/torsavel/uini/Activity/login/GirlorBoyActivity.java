/*
 * Lets the user pick a sex during sign-up and passes the choice on to NicknameActivity.
 * ButterKnife binds the views and routes every click into onClick. onClick records the pick in the
 * sex field and restyles both options. The next button only navigates once a pick exists, so sex
 * starts empty to mean "nothing chosen yet".
 */
package com.torsavel.uini.Activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;

public class GirlorBoyActivity extends BaseActivity {
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.girl)
    ImageView girl;
    @BindView(R.id.boy)
    ImageView boy;
    @BindView(R.id.text_next)
    TextView text_next;
    @BindView(R.id.viewgirl)
    View viewgirl;@BindView(R.id.viewboy)
    View viewboy;
    /**
     * Empty means no choice yet. The girl option sets "0" and the boy option sets "1", and this
     * string is sent unchanged as the "sex" Intent extra.
     */
    private String sex = "";
    @OnClick({R.id.goback,R.id.girl,R.id.boy,R.id.text_next})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.girl:
                sex="0";
                // Either pick gives the next button the same dark background to show it can now
                // proceed. The chosen icon and underline get highlight colours while the other
                // option is reset to its plain drawable and grey underline.
                text_next.setBackground(getResources().getDrawable(R.drawable.radius_76_333333));
                girl.setImageDrawable(getResources().getDrawable(R.drawable.girlsexhi));
                boy.setImageDrawable(getResources().getDrawable(R.drawable.boysex));
                viewgirl.setBackgroundColor(Color.parseColor("#FF8A98"));
                viewboy.setBackgroundColor(Color.parseColor("#EAEBEB"));
                break;
            case R.id.boy:
                sex="1";
                text_next.setBackground(getResources().getDrawable(R.drawable.radius_76_333333));
                girl.setImageDrawable(getResources().getDrawable(R.drawable.girlsex));
                boy.setImageDrawable(getResources().getDrawable(R.drawable.boysexhi));
                viewgirl.setBackgroundColor(Color.parseColor("#EAEBEB"));
                viewboy.setBackgroundColor(Color.parseColor("#6EE6FF"));
                break;
            case R.id.text_next:
                // Comparing against the empty initial value blocks navigation until one option has
                // been tapped; otherwise a toast asks the user to choose a sex.
                if (!sex.equals("")){
                    Intent intent = new Intent();
                    intent.setClass(GirlorBoyActivity.this,NicknameActivity.class);
                    intent.putExtra("sex",sex);
                    startActivity(intent);
                } else {
                    CustomToast.INSTANCE.showToast(GirlorBoyActivity.this,"请选择性别");
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_girlorboy;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }
}
