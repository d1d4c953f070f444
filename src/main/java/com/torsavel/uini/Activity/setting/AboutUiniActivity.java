/*
 * Shows the about screen. init sets the header text and shows the installed app's version name
 * with a "V" in front. onClick routes taps on the close button and on three rows. The agreement
 * and privacy rows both open the "/setting/wb" route with "url" and "title" extras, and HWActivity
 * reads those extras back. The recommend row opens "/myaccount/invite". Each of these three rows
 * navigates only when AppUtil.isFastClick() returns true.
 */
package com.torsavel.uini.Activity.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;

public class AboutUiniActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView tv_name;
    @BindView(R.id.tv_num)
    TextView tv_num;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_uini;
    }

    @OnClick({R.id.title_close,R.id.rl_xieyi,R.id.rl_private, R.id.rl_tuijian, R.id.title_right})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.rl_tuijian:
                if(AppUtil.isFastClick()){
                    ARouter.getInstance().build("/myaccount/invite").navigation();
                }
                break;
            case R.id.title_close:
                finish();
                break;
            case R.id.rl_xieyi:
                if(AppUtil.isFastClick()){
                    // The url comes from MyApplication.userxieyipath, while the privacy row below
                    // passes yinsixieyipath to the same route. The web page screen copies "url"
                    // into its path field.
                    ARouter.getInstance().build("/setting/wb").withString("url", MyApplication.userxieyipath).withString("title","用户协议").navigation();
                }
                break;
            case R.id.rl_private:
                if(AppUtil.isFastClick()){
                    ARouter.getInstance().build("/setting/wb").withString("url", MyApplication.yinsixieyipath).withString("title","隐私政策").navigation();
                }
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_name.setText("关于Uini");
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        try{
            // Looks up this app's own package with flags 0 just to read versionName, so a
            // versionName of x.y is shown as Vx.y.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        String version = packageInfo.versionName;
        tv_num.setText("V"+version);
    }



}
