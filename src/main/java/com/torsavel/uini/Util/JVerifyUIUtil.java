/*
 * Drives the one-tap phone login through the JVerification SDK. JVerifyUIEnable builds the
 * full-screen auth page from getFullScreenPortraitConfig, opens it with loginAuth and, on the UI
 * thread, sends the result down one of two paths. A success token goes to toSuccessActivity, which
 * exchanges it with the server and opens the main or registration screen; other codes go to
 * toFailedActivity. The preferences helper created in JVerifyUIEnable is shared with
 * toSuccessActivity, so JVerifyUIEnable must run first. Every context passed in is cast to
 * Activity somewhere, so it must be one.
 */
package com.torsavel.uini.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.torsavel.uini.Activity.MainActivity;
import com.torsavel.uini.Activity.login.GirlorBoyActivity;
import com.torsavel.uini.Activity.login.LoginActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Interface.JVerifyuiListener;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

public class JVerifyUIUtil {

    /**
     * Created on each JVerifyUIEnable call; toSuccessActivity dereferences it, so calling that
     * method before JVerifyUIEnable would fail on null.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Returns the string "false" whatever happens; the real outcome arrives later through the
     * listener and the screens it opens.
     */
    public String JVerifyUIEnable(final Context context,final JVerifyuiListener listen) {
        sharedPreferencesHelper=new SharedPreferencesHelper(context,"uini");
        // The page style is registered before loginAuth so that the auth page opened next uses it.
        JVerificationInterface.setCustomUIWithConfig(getFullScreenPortraitConfig(context), null);

        JVerificationInterface.loginAuth(context, false, new VerifyListener() {
            @Override
            public void onResult(final int code,final String token,final String extra) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is told before the code is checked, so it fires for every
                        // result code.
                        listen.onJVerifyuiResponse();
                        // Code 6000 carries a token to exchange with the server, 6002 does nothing
                        // beyond the listener call, and any other code takes the failure path.
                        if (code==Constants.CODE_LOGIN_SUCCESS){
                            toSuccessActivity(context,token);
                        }else if (code==Constants.CODE_LOGIN_CANCELD){

                        }else {
                            toFailedActivity(context,code,token);
                        }
                    }
                });
            }
        });
        return "false";
    }

    /**
     * 生成全屏拉起的竖屏样式config
     */
    private JVerifyUIConfig getFullScreenPortraitConfig(final Context context) {
        JVerifyUIConfig.Builder configBuilder = new JVerifyUIConfig.Builder();

        configBuilder.setStatusBarColorWithNav(false);     //此项只针对安卓
        configBuilder.setSloganTextColor(0xffd0d0d9);    //设置Slogan颜色
        configBuilder.setLogoOffsetY(60);					//设置logo相对顶部偏差dp
        configBuilder.setNumFieldOffsetY(190);             //设置账号栏相对顶部偏差dp
        configBuilder.setNumberSize(25);                   //设置账号字体大小
        configBuilder.setPrivacyState(false);
        configBuilder.setCheckedImgPath("select1");
        configBuilder.setUncheckedImgPath("unselect1");
        configBuilder.setLogoImgPath("logo");
        configBuilder.setLogoHeight(80);
        configBuilder.setLogoWidth(80);
        configBuilder.setNavTransparent(true);
        // Tall screens get a separate background, chosen by the aspect-ratio test in
        // isAllScreenDevice.
        if (isAllScreenDevice(context)){
            configBuilder.setAuthBGGifPath("login_background_1");//背景图片
        }else {
            configBuilder.setAuthBGGifPath("login_background");//背景图片
        }
        configBuilder.setNavTextSize(0);
        configBuilder.setNavReturnImgPath("");
        configBuilder.setCheckedImgPath("login_select1");
        configBuilder.setPrivacyNavTitleTextColor(0xff333333);
        configBuilder.setPrivacyNavReturnBtnPath("goback");  //返回按钮图标
        configBuilder.setPrivacyStatusBarColorWithNav(true);//此项只针对安卓
        configBuilder.setPrivacyNavColor(0xffffffff);
        configBuilder.setNavReturnBtnHidden(true);
        configBuilder.setSloganTextColor(0xffd8d8d8);  //Slogan颜色
        configBuilder.setSloganTextSize(10);
        configBuilder.setNumberColor(0xffffffff);    //号码字体
        configBuilder.setLogBtnImgPath("onclicklogin");    //登录按钮图标
        configBuilder.setLogBtnTextColor(Color.BLACK);
        configBuilder.setLogBtnText("");
        configBuilder.setLogBtnOffsetY(260);	        //设置按键相对顶部偏差
        configBuilder.setLogBtnWidth(300);
        configBuilder.setLogBtnHeight(45);
        configBuilder.setAppPrivacyColor(0xffffffff,0xffffffff);
        configBuilder.setPrivacyText("我已阅读并同意","");
        configBuilder.setPrivacyCheckboxHidden(false);
        configBuilder.setPrivacyCheckboxInCenter(false);
        configBuilder.setPrivacyCheckboxSize(13);
        // The toast is built here with the caller's context and passed to the SDK as its hint
        // toast; its text asks the user to accept the terms before logging in.
        configBuilder.enableHintToast(true, Toast.makeText(context,"同意服务条款后，才可注册登录哦~",Toast.LENGTH_LONG));
        configBuilder.setPrivacyWithBookTitleMark(true);
        configBuilder.setPrivacyTextCenterGravity(true);
        configBuilder.setPrivacyTextSize(12);
        configBuilder.setPrivacyOffsetX(30);

        //--------手机号 TextView,-----------------
        //添加控件--------------------
        //自定义控件 跳到 手机号登录
        //自定义控件 按钮布局
        configBuilder.setStatusBarHidden(false);
        RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 332dp places the link below the login button, which starts at 260dp and is 45 high, so
        // it ends at 305dp; dp2Pix converts the margin to pixels.
        textLp.setMargins(0, dp2Pix(context, 332), 0, 0);
        textLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        textLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView tvMobile = new TextView(context);
        tvMobile.setText("其他手机号登录");
        tvMobile.setTextColor(Color.parseColor("#ffffff"));
        tvMobile.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvMobile.getPaint().setAntiAlias(true);

        tvMobile.setLayoutParams(textLp);
        // The "other phone number" link opens LoginActivity only when no instance is recorded,
        // which avoids stacking a second one, then closes the auth page either way.
        configBuilder.addCustomView(tvMobile, false, new JVerifyUIClickCallback(){

            @Override
            public void onClicked(Context clickedContext, View view) {
                if (LoginActivity.instance == null) {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                }


                JVerificationInterface.dismissLoginAuthActivity();

            }
        });
       return configBuilder.build();
   }


    //dp转px
    private int dp2Pix(Context context, float dp) {
        float density;
        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            //若出现异常，则直接返回未换算的dp值
            return (int) dp;
        }
        return (int) (dp * density + 0.5f);//后面加0.5f是四舍五入取整
    }

    /**
     * When no LoginActivity is open the user is sent there; if one already exists, only a toast
     * saying authentication is unsupported here is shown.
     */
    private void toFailedActivity(Context context,int code,String token) {
        if (LoginActivity.instance == null) {
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            ((Activity) context).startActivity(intent);
        }else {
            CustomToast.INSTANCE.showToast(context,"当前环境下不支持认证");
        }
    }

    /**
     * Sends the SDK token to the tokenVerify endpoint together with the stored push registration
     * id, the location kept in MyApplication, device type "2" and the phone model.
     */
    public void toSuccessActivity(final Context context,String token) {
        Map<String,Object> map =new HashMap<>();
        map.put("loginToken",token);
        map.put("registerId",sharedPreferencesHelper.getSharedPreference("registration",""));
        map.put("lat", MyApplication.lat);
        map.put("lon",MyApplication.lon);
        map.put("deviceType","2");
        map.put("phoneModel",StringUtil.getSystemModel());
        new UserModel().registerpost(context, map, MyApplication.path+"user-provider/api/user/login/tokenVerify", new ViewCallback() {
            @Override
            public void success(Object object) {
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(object.toString());
                // String.valueOf turns a missing code into "null" rather than throwing, so any
                // non-"200" body falls through to the message toast.
                if (String.valueOf(jsonObject.getString("code")).equals("200")){
                    com.alibaba.fastjson.JSONObject userData = com.alibaba.fastjson.JSON.parseObject(jsonObject.getString("data"));
                    // Rong IM and push are initialised only after the server accepts the token,
                    // before the user data is stored.
                    RongIM.init(((Activity) context).getApplication(), MyApplication.appkey,true);
                    MyApplication.initRongIM(context);
                    MyApplication.initJpush(context);
                    //传0或者1 0为老用户
                    String goRegister=String.valueOf(userData.getString("goRegister"));
                    // "0" marks an existing user: the session fields are stored, MainActivity
                    // opens and the auth page is closed; any other value starts registration.
                    if (goRegister.equals("0")){
                        sharedPreferencesHelper.put("goRegister",userData.getString("goRegister"));
                        sharedPreferencesHelper.put("accessToken",userData.getString("accessToken"));
                        sharedPreferencesHelper.put("rongyunToken",userData.getString("rongyunToken"));
                        sharedPreferencesHelper.put("uid",userData.getString("uid"));
                        sharedPreferencesHelper.put("nickname",userData.getString("nickname"));
                        sharedPreferencesHelper.put("avatar",userData.getString("avatar"));
                        sharedPreferencesHelper.put("My_sex",userData.getString("sex"));
                        sharedPreferencesHelper.put("phone",userData.getString("phone"));
                        sharedPreferencesHelper.put("mystarImage",userData.getString("starImage"));
                        sharedPreferencesHelper.put("vipStat",userData.getString("vipStat"));
                        sharedPreferencesHelper.put("et_weChat",userData.getString("weChat"));
                        // screen_sex is stored as the opposite of the user's sex: "0" gives "1",
                        // any other value gives "0".
                        if (userData.getString("sex").equals("0")){
                            sharedPreferencesHelper.put("screen_sex","1");
                        }else {
                            sharedPreferencesHelper.put("screen_sex","0");
                        }
                        Intent intent = new Intent();
                        intent.setClass(context, MainActivity.class);
                        context.startActivity(intent);
                        JVerificationInterface.dismissLoginAuthActivity();
                    }else {
                        // This key ends in a space, so code that reads it must use exactly the
                        // same string.
                        sharedPreferencesHelper.put("registerCode ",userData.getString("registerCode"));
                        sharedPreferencesHelper.put("phone",userData.getString("phone"));
                        sharedPreferencesHelper.put("goRegister",userData.getString("goRegister"));
                        // On the registration path the auth page is not dismissed here.
                        Intent intent = new Intent();
                        intent.setClass(context, GirlorBoyActivity.class);
                        context.startActivity(intent);
                    }
                }else {
                    CustomToast.INSTANCE.showToast(context,jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                // Transport failures show the HwMessage result text as a toast.
                CustomToast.INSTANCE.showToast(context,hwMessage.result);
            }
        });
    }

    /**
     * 判断是否是全面屏手机，目前判断方法为宽高比不小于 1.97
     * @param context 上下文
     * @return true 宽高比不小于 1.97 false 宽高比小于 1.97
     */
    private static volatile boolean mIsAllScreenDevice;
    /**
     * Set on the first call together with the cached answer, so every later call returns that
     * answer without measuring again.
     */
    private static volatile boolean mHasCheckAllScreen;
    /**
     * On API levels below 21 the cached answer stays false. On newer ones, true only when the long
     * side divided by the short side is at least 1.97, e.g. 1080x2340 gives 2.17 (true) and
     * 1080x1920 gives 1.78 (false).
     */
    public static boolean isAllScreenDevice(Context context){
        if(mHasCheckAllScreen){
            return mIsAllScreenDevice;
        }
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        // 低于 API 21的，都不会是全面屏。。。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            // getRealSize reports the full display, including areas taken by system bars.
            display.getRealSize(point);
            float width, height;
            // Taking the shorter side as width makes the ratio the same in portrait and landscape.
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            if (height / width >= 1.97f){
                mIsAllScreenDevice = true;
            }
        }
        return mIsAllScreenDevice;
    }
}
