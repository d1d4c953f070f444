/*
 * Shows two switches. One mirrors whether the system allows this app's notifications. The other
 * keeps an in-app push preference under the key "Tuisong" in the "uini" shared preferences. The
 * first cannot be changed here: tapping it opens a settings screen, and onResume refreshes its
 * icon when the user comes back. The second flips a stored string between "true" and "false" and
 * swaps its icon to match.
 */
package com.torsavel.uini.Activity.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;

import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.SharedPreferencesHelper;

public class NotifyActivity extends BaseActivity {

    @BindView(R.id.title_close)
    ImageView iv_close;
    @BindView(R.id.title_name)
    TextView tv_name;
    @BindView(R.id.iv_bt)
    ImageView iv_bt;
    @BindView(R.id.iv_bt1)
    ImageView iv_bt1;

    /**
     * Created first in init, before any listener that reads it.
     */
    private SharedPreferencesHelper shared;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        shared = new SharedPreferencesHelper(this,"uini");
        iv_close.setOnClickListener(view -> {
            finish();
        });

        tv_name.setText("通知设置");

        if(checkNotifySetting()){
            iv_bt.setImageResource(R.drawable.iv_info_on);
        }else {
            iv_bt.setImageResource(R.drawable.iv_info_off);
        }

        // Only an exact stored "false" shows the off icon. Any other value, including nothing
        // stored, shows on.
        if(shared.getSharedPreference("Tuisong","").equals("false")){
            iv_bt1.setImageResource(R.drawable.iv_info_off);
        }else {
            iv_bt1.setImageResource(R.drawable.iv_info_on);
        }

        iv_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToSet(NotifyActivity.this);
            }
        });
        iv_bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch as shown above flips: anything but an exact "false" (shown on) is
                // switched off, and "false" is switched on.
                if(!shared.getSharedPreference("Tuisong","").equals("false")){
                    iv_bt1.setImageResource(R.drawable.iv_info_off);
                    shared.put("Tuisong","false");
                }else {
                    iv_bt1.setImageResource(R.drawable.iv_info_on);
                    shared.put("Tuisong","true");
                }
            }
        });
    }
    /**
     * 检测应用是否允许通知
     */
    public  boolean checkNotifySetting() {
        // Reads the system's app-wide notification permission, not the in-app preference.
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    /**
     * 去设置打开通知界面
     */
    public static void goToSet(Context context) {
        open(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume, because the user may have changed the permission in the
        // screen that goToSet opened.
        if(checkNotifySetting()){
            iv_bt.setImageResource(R.drawable.iv_info_on);
        }else {
            iv_bt.setImageResource(R.drawable.iv_info_off);
        }
    }

    /**
     * Picks a settings screen in a fixed order and starts the first that applies. It tries a
     * permission-detail screen if a launch intent exists for the first named package. Otherwise it
     * opens the launch screen of the second named package. Otherwise it opens the platform
     * notification settings, chosen by API level.
     */
    public static void open(Context mContext) {
        PackageManager packageManager = mContext.getPackageManager();

        Intent vivoIntent = packageManager.getLaunchIntentForPackage("com.iqoo.secure");
        if (vivoIntent != null) {
            // The launch intent serves only as a carrier: its target class and action are replaced
            // and this app's package name is added.
            vivoIntent.setClassName("com.vivo.permissionmanager","com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
            vivoIntent.setAction("secure.intent.action.softPermissionDetail");
            vivoIntent.putExtra("packagename", mContext.getPackageName());

            mContext.startActivity(vivoIntent);
            return;
        }

        Intent oppoIntent = packageManager.getLaunchIntentForPackage("com.oppo.safe");
        if (oppoIntent != null) {
            Log.i("isPushEnable", "start2");
            // 从软件管家的主页启动
            mContext.startActivity(oppoIntent);
            return;
        }

        Intent intent = new Intent();
        // API 26 and up uses the package extra key the platform defines. API 21 to 25 uses
        // separate package and uid extras. API 19 falls back to the app details screen, addressed
        // by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // android 8.0引导
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", mContext.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // android 5.0-7.1
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", mContext.getPackageName());
            intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            // android 4.4
            Log.e("zj5", "19");
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + mContext.getPackageName()));
        }

        mContext.startActivity(intent);
    }
}
