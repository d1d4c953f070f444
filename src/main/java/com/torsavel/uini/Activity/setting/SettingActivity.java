/*
 * Drives the settings screen. Each tapped row either opens another screen through an ARouter path,
 * or opens a confirmation dialog that clears the BlackDao records or logs the user out. Logout
 * sends an exit request, and on every outcome it wipes the stored login keys, clears the BlackDao
 * data, logs out of RongIM, resets the launcher badge and restarts at LoginActivity in a fresh
 * task. After logout is confirmed, a running SocketService is bound, unbound and stopped, using
 * the shared `serviceConnection` field.
 */
package com.torsavel.uini.Activity.setting;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.kill.service.SocketService;
import com.torsavel.uini.Activity.login.LoginActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.SharedPreferencesHelper;

import io.rong.imkit.RongIM;
import io.rong.imkit.picture.tools.ToastUtils;
import io.rong.imlib.model.Conversation;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 设置界面,包括个人资料，设置，清除TA的记录,退出登录等等
 *
 */
public class SettingActivity extends BaseActivity {

    /**
     * Assigned directly by SettingActivity_ViewBinding's constructor, so this field must stay
     * non-private for that class to write it.
     */
    @BindView(R.id.title_name)
    TextView tv_name;
    @BindView(R.id.iv_0)
    ImageView iv_0;
    /**
     * Preferences helper over the "uini" store; created in init, so it is null before init runs,
     * and exit() depends on it.
     */
    private SharedPreferencesHelper shared;
    private Conversation.ConversationType[] conversationTypes = {
            Conversation.ConversationType.PRIVATE,
            Conversation.ConversationType.SYSTEM, Conversation.ConversationType.GROUP
    };

    /**
     * Only bindSocketService assigns this, so it stays null until that method has run at least
     * once.
     */
    private ServiceConnection serviceConnection;
    /**
     * Set asynchronously in onServiceConnected, so it is still null right after bindService
     * returns.
     */
    public SocketService socketService;
    private BlackDao blackDao;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Creates the preferences helper and DAO before any click can use them, sets the title, and
     * requests the OSS auth endpoint with callbacks that do nothing, so the response is not
     * handled here.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        shared = new SharedPreferencesHelper(this, "uini");
        blackDao = BlackDao.getInstance(this);
        tv_name.setText("设置");
        //配置alioss
        new UserModel().registerget(SettingActivity.this, null, MyApplication.path + "system-provider/admin/oss/ossAuth", new ViewCallback() {
            @Override
            public void success(Object o) {
            }

            @Override
            public void fail(HwMessage message) {
            }
        });
    }

    /**
     * The ids in the annotation must match the cases below, because clicks arrive only from views
     * listed here. rl_private and rl_safe open the same "/setting/safe" route and differ only by
     * the "type" extra, 1 or 2. rl_exit and rl_clear open dialogs instead of acting at once.
     */
    @OnClick({R.id.title_close, R.id.rl_info, R.id.rl_exit, R.id.rl_private, R.id.rl_notify, R.id.rl_safe, R.id.rl_help, R.id.rl_clear, R.id.rl_conpany, R.id.rl_vip, R.id.rl_uini})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_close:
                finish();
                break;
            case R.id.rl_info://个人资料界面
                ARouter.getInstance().build("/setting/info").navigation();
                break;
            case R.id.rl_exit://退出登录
                showExitDialog();
                break;
            case R.id.rl_private:
                ARouter.getInstance().build("/setting/safe").withInt("type", 1).navigation();
                break;
            case R.id.rl_notify:
                ARouter.getInstance().build("/setting/tongzhi").navigation();
                break;
            case R.id.rl_safe://账号安全
                ARouter.getInstance().build("/setting/safe").withInt("type", 2).navigation();
                break;
            case R.id.rl_help://帮助与反馈
                ARouter.getInstance().build("/setting/help").navigation();
                break;
            case R.id.rl_clear://清除TA的记录
                showDialog();
                break;
            case R.id.rl_conpany://关于我们
                ARouter.getInstance().build("/setting/about").navigation();
                break;
            case R.id.rl_vip://会员中心
                ARouter.getInstance().build("/myaccount/vip").navigation();
                break;
            case R.id.rl_uini://钱包
                ARouter.getInstance().build("/myaccount/uini").navigation();
                break;
            default:
                break;
        }
    }

    /**
     * 用户账号信息退出登录
     */
    private void exit() {
        // Asynchronous POST; whichever callback fires, local session state is reset and the user
        // lands on LoginActivity.
        new UserModel().registerpost(this, null, MyApplication.path + "user-provider/api/user/center/exit", new ViewCallback() {
            @Override
            public void success(Object o) {
                // clearAll runs before the code check, so every response that reaches success
                // clears the DAO, whatever its code.
                JSONObject jsonObject = JSON.parseObject(o.toString());
                BlackDao.getInstance(SettingActivity.this).clearAll();
                // Compared as a string: a code of "200" and any other code both perform the same
                // local logout, only in a slightly different order of the badge and RongIM calls.
                if (jsonObject.getString("code").equals("200")) {
                    shared.put("goRegister", "");
                    shared.put("accessToken", "");
                    shared.put("rongyunToken", "");
                    shared.put("uid", "");
                    shared.put("nickname", "");
                    shared.put("avatar", "");
                    shared.put("My_sex", "");
                    shared.put("phone", "");
                    shared.put("mystarImage", "");
                    shared.put("vipStat", "");
                    shared.put("screen_sex", "");
                    shared.put("hepaitext", "");
                    blackDao.delect();
                    MyApplication.buildFrom = "0";
                    RongIM.getInstance().logout();
                    ShortcutBadger.applyCount(SettingActivity.this, 0);

                    Intent intent = new Intent();
                    intent.setClass(SettingActivity.this, LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes every existing activity, including
                    // this one, so Back cannot return to settings after logout.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    shared.put("goRegister", "");
                    shared.put("accessToken", "");
                    shared.put("rongyunToken", "");
                    shared.put("uid", "");
                    shared.put("nickname", "");
                    shared.put("avatar", "");
                    shared.put("My_sex", "");
                    shared.put("phone", "");
                    shared.put("mystarImage", "");
                    shared.put("vipStat", "");
                    shared.put("screen_sex", "");
                    shared.put("hepaitext", "");
                    blackDao.delect();
                    ShortcutBadger.applyCount(SettingActivity.this, 0);
                    RongIM.getInstance().logout();
                    MyApplication.buildFrom = "0";

                    Intent intent = new Intent();
                    intent.setClass(SettingActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }

            @Override
            public void fail(HwMessage message) {
                // A failed request still logs out locally, resetting the same state as the
                // success path.
                shared.put("goRegister", "");
                shared.put("accessToken", "");
                shared.put("rongyunToken", "");
                shared.put("uid", "");
                shared.put("nickname", "");
                shared.put("avatar", "");
                shared.put("My_sex", "");
                shared.put("phone", "");
                shared.put("mystarImage", "");
                shared.put("vipStat", "");
                shared.put("screen_sex", "");
                shared.put("hepaitext", "");
                blackDao.delect();
                ShortcutBadger.applyCount(SettingActivity.this, 0);
                RongIM.getInstance().logout();
                MyApplication.buildFrom = "0";
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * Confirming clears every BlackDao record and shows a toast; cancel only dismisses. Each call
     * builds a new Dialog with the Tips style.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(SettingActivity.this, R.style.Tips);
        LayoutInflater inflater = LayoutInflater.from(SettingActivity.this);
        View layout = inflater.inflate(R.layout.dialog_clear, null);
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        TextView tv_confirm = layout.findViewById(R.id.tv_confirm);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                BlackDao.getInstance(SettingActivity.this).clearAll();
                ToastUtils.s(SettingActivity.this, "清除成功");
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Reuses the generic dialog_no_title layout, so its button and message texts are set in code.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(SettingActivity.this, R.style.Tips);
        LayoutInflater inflater = LayoutInflater.from(SettingActivity.this);
        View layout = inflater.inflate(R.layout.dialog_no_title, null);
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        TextView tv_confirm = layout.findViewById(R.id.tv_confirm);
        TextView tv_content = layout.findViewById(R.id.tv_content);
        tv_confirm.setText("确定");
        tv_cancel.setText("取消");
        tv_content.setText("确定退出登录吗？");

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // exit() only starts the request; the service teardown below runs immediately,
                // before the logout response arrives.
                exit();
                // The service is matched by its fully qualified class name, so renaming or moving
                // SocketService requires updating this string.
                if (isServiceRunning("com.torsavel.uini.Activity.kill.service.SocketService")) {
                    // Must come before unbindService(serviceConnection), because this call is what
                    // creates the connection object that unbindService receives.
                    bindSocketService();
                    unbindService(serviceConnection);
                    Intent intent = new Intent(getApplicationContext(), SocketService.class);
                    stopService(intent);
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Each call replaces `serviceConnection` with a new connection. BIND_AUTO_CREATE creates the
     * service if needed, and the cast in onServiceConnected holds only for a binder that
     * SocketService returns.
     */
    private void bindSocketService() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                SocketService.SocketBinder binder = (SocketService.SocketBinder) service;
                socketService = binder.getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        bindService(new Intent(getApplicationContext(), SocketService.class), serviceConnection, BIND_AUTO_CREATE);
    }
}
