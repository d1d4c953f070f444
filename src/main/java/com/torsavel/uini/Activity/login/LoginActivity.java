/*
 * Phone-number login screen: the user types an 11-digit number and a 4-digit SMS code, asks for
 * the code through the sendSms endpoint and logs in through loginBySms, or starts one-click login
 * through JVerifyUIUtil. Two text watchers keep the login button's background in step with whether
 * both fields are full length, and a shared InputFilter drops single spaces and newlines. A
 * successful login stores the returned profile in the "uini" preferences, initialises RongIM and
 * push, and opens MainActivity, or GirlorBoyActivity when the server asks for registration.
 * Location updates from AMapLocationClient write coordinates into MyApplication's static fields,
 * and loginBySms sends those values.
 */
package com.torsavel.uini.Activity.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Activity.MainActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Interface.JVerifyuiListener;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.JVerifyUIUtil;
import com.torsavel.uini.Util.LoadingDialog;
import com.torsavel.uini.Util.MyCountDownTimer;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.Util.StringUtil;
import com.torsavel.uini.Util.statusbarutil.StatusBarUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * 手机号登录页面
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.oneclicklogin)
    TextView oneclicklogin;//一键登陆
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.text_code)
    TextView text_code;//获取验证码

    @BindView(R.id.text_login)
    TextView text_login;//登陆

    @BindView(R.id.editphone)
    EditText editphone;//填写电话号码
    @BindView(R.id.editcode)
    EditText editcode;//填写验证码

    @BindView(R.id.autorela)
    AutoRelativeLayout autorela;
    @BindView(R.id.yhxy)
    TextView yhxy;//用户协议
    @BindView(R.id.ysxy)
    TextView ysxy;//隐私政策
    /**
     * Guard for the one-click flow. It is true from the moment an attempt starts until the JVerify
     * listener responds or the enable check fails, so taps made in between start no second flow.
     */
    private boolean oneClickInProgress = false;

    @BindView(R.id.login_img)
    ImageView login_img;

    /**
     * Set in init and cleared in onDestroy, so it points at this activity only while the activity
     * is alive; anything reading it may see null afterwards.
     */
    public static LoginActivity instance = null;//实例对象

    /**
     * Request code given to the AfterPermissionGranted annotation on requireSomePermission.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 123;
    /**
     * The same six permissions that requireSomePermission checks one by one; a missing one causes
     * all of them to be requested together under request code 1.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
    };

    //定位
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private LoadingDialog load;
    private SharedPreferencesHelper shared;
    /**
     * Counts down on text_code for 60 s in 1 s ticks (60000 / 1000 = 60 ticks) and is restarted
     * each time a code is requested.
     */
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtil.setImmersiveStatusBar(this, false);
        instance = this;
        load = new LoadingDialog(this);
        // Every read and write of login state in this activity goes through the preference file
        // named uini.
        shared = new SharedPreferencesHelper(this, "uini");
        // Full-screen devices get a different animated background; both are loaded as GIFs into
        // login_img.
        if (isAllScreenDevice(this)) {
            Glide.with(this).asGif().load(R.drawable.login_background_1).into(login_img);
        } else {
            Glide.with(this).asGif().load(R.drawable.login_background).into(login_img);
        }
        // Both fields accept digits only. Each filter array pairs the whitespace filter with a
        // length cap: 4 for the code and 11 for the phone number, the exact lengths that the
        // watchers and onClick test for.
        editcode.setInputType(InputType.TYPE_CLASS_NUMBER);
        editcode.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(4)});
        editphone.setInputType(InputType.TYPE_CLASS_NUMBER);
        editphone.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(11)});
        // 开始的TextView，每秒开始倒计时
        myCountDownTimer = new MyCountDownTimer(text_code, 60000, 1000);
        // Each watcher re-checks both fields, so editing either one updates the button. For
        // example, phone 13800138000 (11 chars) with code 1234 (4 chars) gets the full background,
        // and any shorter entry gets the other one. This is only a visual cue, because onClick
        // repeats the checks.
        editphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (editphone.getText().toString().trim().length() == 11 && editcode.getText().toString().trim().length() == 4) {
                    text_login.setBackground(getResources().getDrawable(R.drawable.radius_76_b8ff29));
                } else {
                    text_login.setBackground(getResources().getDrawable(R.drawable.radius_76_66b8ff29));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Same test as the phone watcher, so the button state also follows edits to the code
        // field.
        editcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (editphone.getText().toString().trim().length() == 11 && editcode.getText().toString().trim().length() == 4) {
                    text_login.setBackground(getResources().getDrawable(R.drawable.radius_76_b8ff29));
                } else {
                    text_login.setBackground(getResources().getDrawable(R.drawable.radius_76_66b8ff29));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // 申请定位等权限，然后开始定位
        requireSomePermission();
    }


    /**
     * <p>去除空格和换行</p>.
     */
    private InputFilter filter = new InputFilter() {
        // Returning an empty string discards the inserted text and returning null keeps it. The
        // test compares the whole inserted chunk, so it drops a single typed space or newline,
        // while a pasted chunk that only contains one is kept.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().contentEquals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };

    /**
     * One handler for six views. The binding class sends each of their clicks here, and the switch
     * dispatches on the view id.
     */
    @OnClick({R.id.oneclicklogin, R.id.text_login, R.id.autorela, R.id.text_code, R.id.yhxy, R.id.ysxy})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping anywhere in autorela toggles the agreement checkbox.
            case R.id.autorela:
                if (checkbox.isChecked()) {
                    checkbox.setChecked(false);
                } else {
                    checkbox.setChecked(true);
                }
                break;
            case R.id.text_code:
                // The phone must be 11 characters and pass AppUtil.isMobileNO. The countdown
                // starts before the request is sent and keeps running whether or not the request
                // succeeds.
                if (editphone.getText().toString().trim().length() == 11 && AppUtil.isMobileNO(editphone.getText().toString().trim())) {
                    myCountDownTimer.start();
                    VerificationCode();
                } else {
                    CustomToast.INSTANCE.showToast(LoginActivity.this, "请输入正确格式的手机号");
                }
                break;
            case R.id.text_login:
                // Checks run in the order phone, code, agreement, and the first one that fails
                // decides the toast. isFastClick then gates the request, so quick repeats send
                // nothing.
                if (editphone.getText().toString().trim().length() == 11 && AppUtil.isMobileNO(editphone.getText().toString().trim())) {
                    if (editcode.getText().toString().trim().length() == 4) {
                        if (checkbox.isChecked()) {
                            if (AppUtil.isFastClick()) {
                                loginBySms();
                            }

                        } else {
                            CustomToast.INSTANCE.showToast(LoginActivity.this, "同意用户协议及隐私政策后，才可注册登录哦~");
                        }
                    } else {
                        CustomToast.INSTANCE.showToast(LoginActivity.this, "请输入验证码");
                    }
                } else {
                    CustomToast.INSTANCE.showToast(LoginActivity.this, "请输入正确格式的手机号");
                }
                break;
            case R.id.oneclicklogin:
                // The loading dialog is shown first. It is dismissed when the enable check fails
                // or when the JVerify listener responds.
                load.loading();
                if (!oneClickInProgress) {
                    oneClickInProgress = true;
                    /*检查当前网络是否支持一键登录*/
                    boolean verifyEnable = JVerificationInterface.checkVerifyEnable(LoginActivity.this);
                    // When the current network cannot do one-click login, the guard and the dialog
                    // are reset so the user can try again or use SMS login.
                    if (!verifyEnable) {
                        CustomToast.INSTANCE.showToast(LoginActivity.this, "一键登录跳转失败，请用其他方式登陆");
                        oneClickInProgress = false;
                        load.dismiss();
                        return;
                    }
                    // The listener callback is where the guard is released, and until it runs,
                    // further taps skip the flow.
                    new JVerifyUIUtil().JVerifyUIEnable(this, new JVerifyuiListener() {
                        @Override
                        public void onJVerifyuiResponse() {
                            oneClickInProgress = false;
                            load.dismiss();
                        }
                    });

                }


                break;
            // Both agreement links open the same /setting/wb route and differ only in the url and
            // title extras taken from MyApplication.
            case R.id.yhxy:
                if (AppUtil.isFastClick()) {
                    ARouter.getInstance()
                            .build("/setting/wb")
                            .withString("url", MyApplication.userxieyipath)
                            .withString("title", "用户协议")
                            .navigation();
                }

                break;
            case R.id.ysxy:
                if (AppUtil.isFastClick()) {
                    ARouter.getInstance()
                            .build("/setting/wb")
                            .withString("url", MyApplication.yinsixieyipath)
                            .withString("title", "隐私政策")
                            .navigation();
                }


                break;
        }

    }

    /**
     * <p>发送登录验证码</p>.
     */
    public void VerificationCode() {
        // Posts the phone and type to the sendSms endpoint and parses the response as JSON. Only a
        // code other than 200 produces a toast, showing the server's message; a transport failure
        // shows HwMessage.result.
        Map map = new HashMap<>();
        map.put("phone", editphone.getText().toString().trim());
        map.put("type ", "login");
        UserModel userModel = new UserModel();
        userModel.registerpost(this, map, MyApplication.path + "user-provider/api/user/login/sendSms", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject response = JSON.parseObject(o.toString());
                if (!String.valueOf(response.getString("code")).equals("200")) {
                    CustomToast.INSTANCE.showToast(LoginActivity.this, response.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage t) {
                CustomToast.INSTANCE.showToast(LoginActivity.this, t.result);
            }
        });
    }

    /**
     * 手机号、验证码登陆
     * deviceType：设备类型，2 为安卓
     */
    public void loginBySms() {
        // The payload holds the trimmed phone and code, the coordinates last stored in
        // MyApplication by the location listener, device type 2, the phone model, and the value
        // saved under registration with an empty default.
        Map map = new HashMap<>();
        map.put("phone", editphone.getText().toString().trim());
        map.put("smsCode", editcode.getText().toString().trim());
        map.put("lat", MyApplication.lat);
        map.put("lon", MyApplication.lon);
        map.put("deviceType", "2");
        map.put("phoneModel", StringUtil.getSystemModel());
        map.put("registerId", shared.getSharedPreference("registration", ""));
        UserModel userModel = new UserModel();
        userModel.registerpost(this, map, MyApplication.path + "user-provider/api/user/login/loginBySms", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject response = JSON.parseObject(o.toString());
                // Only code 200 proceeds. Any other code shows the server's message and leaves the
                // user on this screen.
                if (String.valueOf(response.getString("code")).equals("200")) {
                    JSONObject data = JSON.parseObject(response.getString("data"));
                    //初始化融云和极光
                    RongIM.init(getApplication(), MyApplication.appkey, true);
                    MyApplication.initRongIM(LoginActivity.this);
                    MyApplication.initJpush(LoginActivity.this);

                    // goRegister 0 leads straight into the app: the profile is saved and
                    // MainActivity opened. Any other value takes the registration path.
                    if (String.valueOf(data.getString("goRegister")).equals("0")) {
                        //存储用户信息
                        shared.put("goRegister", data.getString("goRegister"));
                        shared.put("accessToken", data.getString("accessToken"));
                        shared.put("rongyunToken", data.getString("rongyunToken"));
                        shared.put("uid", data.getString("uid"));
                        shared.put("nickname", data.getString("nickname"));
                        // These three keys are written as empty strings on every login, so no
                        // value from an earlier session survives them.
                        shared.put("huayihua", "");
                        shared.put("maponline", "");
                        shared.put("mapsex", "");
                        shared.put("avatar", data.getString("avatar"));
                        shared.put("My_sex", data.getString("sex"));
                        shared.put("phone", data.getString("phone"));
                        shared.put("mystarImage", data.getString("starImage"));
                        shared.put("vipStat", data.getString("vipStat"));
                        shared.put("et_weChat", data.getString("weChat"));

                        // screen_sex stores the opposite of the user's sex: sex 0 gives 1, and any
                        // other value gives 0.
                        if (data.getString("sex").equals("0")) {
                            shared.put("screen_sex", "1");
                        } else {
                            shared.put("screen_sex", "0");
                        }
                        // 设置当前用户信息

                        UserInfo userInfo = new UserInfo(data.getString("uid"), data.getString("nickname"), Uri.parse(data.getString("avatar")));
                        // The star image travels as the UserInfo extra, and refreshUserInfoCache
                        // puts this uid's name, avatar and extra into RongIM's user info cache.
                        userInfo.setExtra(data.getString("starImage"));
                        RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        // This activity is finished only after a completed login, so Back from
                        // MainActivity does not return here.
                        LoginActivity.this.finish();
                    } else {
                        // A new account stores just the register code, phone and goRegister, then
                        // opens GirlorBoyActivity without finishing this activity, so Back returns
                        // to the login screen.
                        shared.put("registerCode ", data.getString("registerCode"));
                        shared.put("phone", data.getString("phone"));
                        shared.put("goRegister", data.getString("goRegister"));
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity.this, GirlorBoyActivity.class);
                        startActivity(intent);
                    }
                } else {
                    CustomToast.INSTANCE.showToast(LoginActivity.this, response.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage t) {
                CustomToast.INSTANCE.showToast(LoginActivity.this, t.result);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not outlive the activity.
        instance = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }

    }

    /**
     * If all six permissions are already held, location starts at once. Otherwise they are
     * requested under code 1, and onRequestPermissionsResult starts location when that request
     * returns.
     */
    @AfterPermissionGranted(PERMISSIONS_REQUEST_CODE)
    private void requireSomePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        } else {
            ActivityCompat.requestPermissions(this, needPermissions, 1);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 starts location whatever the grant results are, and other codes are
        // ignored.
        switch (requestCode) {
            case 1: {
                startLocation();
                break;
            }
            default:
                break;
        }
    }

    /**
     * The client is created once and reused on later calls. Each call installs the listener and a
     * fresh option set (high accuracy, addresses, continuous updates, mock locations refused),
     * then starts updates.
     */
    public void startLocation() {
        if (mLocationClient == null) {
            try {
                mLocationClient = new AMapLocationClient(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

        }
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置是否允许模拟位置，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }
    //声明AMapLocationListener接口对象
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null update is ignored. Error code 0 writes latitude and longitude as strings,
            // plus province, city, district and city code, into MyApplication's static fields, and
            // each update overwrites the previous one. Any other code is only logged.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    //定位成功回调信息，设置相关消息
                    MyApplication.lat = amapLocation.getLatitude()+"";
                    MyApplication.lon = amapLocation.getLongitude()+"";
                    MyApplication.province = amapLocation.getProvince();
                    MyApplication.city = amapLocation.getCity();
                    MyApplication.district = amapLocation.getDistrict();
                    MyApplication.CityCode = amapLocation.getCityCode();
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };
}
