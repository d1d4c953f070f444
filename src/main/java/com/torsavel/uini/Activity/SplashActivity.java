/*
 * Picks the launch destination from the "uini" preferences, then finishes itself right after
 * starting it, so Back from that screen does not return here. Both values pass through
 * String.valueOf with "" as the default. A missing goRegister or accessToken key therefore fails
 * the check and leads to LoginActivity. Only the MainActivity path runs the chat and push setup.
 */
package com.torsavel.uini.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torsavel.uini.Activity.login.LoginActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Util.SharedPreferencesHelper;

import io.rong.imkit.RongIM;

/**
 * 启动页：有登录状态（goRegister 为 "0" 且有 accessToken）时像登录成功那样初始化融云和极光，进入首页；
 * 否则进入登录页。
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferencesHelper shared = new SharedPreferencesHelper(this, "uini");
        Intent intent = new Intent();
        if ("0".equals(String.valueOf(shared.getSharedPreference("goRegister", "")))
                && !"".equals(String.valueOf(shared.getSharedPreference("accessToken", "")))) {
            //初始化融云和极光
            RongIM.init(getApplication(), MyApplication.appkey, true);
            MyApplication.initRongIM(this);
            MyApplication.initJpush(this);
            intent.setClass(this, MainActivity.class);
        } else {
            intent.setClass(this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
