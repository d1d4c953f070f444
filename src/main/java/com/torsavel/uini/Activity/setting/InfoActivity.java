/*
 * Shows the user's profile and lets each part of it be edited. getData fetches the profile, fills
 * the text views and avatar, and parses the birthday into date before building the date picker,
 * which opens on that date. Row clicks all go through onClick, which mostly opens an editor screen
 * and passes it the current value from bean. Picking a birthday splits the date into year, month
 * and day strings and sends them through sendData; on success it posts InfoRushEvent and reloads.
 * A SetRushEvent from another screen also triggers a reload, and the EventBus registration from
 * init is undone in onDestroy.
 */
package com.torsavel.uini.Activity.setting;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Event.InfoRushEvent;
import com.torsavel.uini.Event.SetRushEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.LogUtil;
import com.torsavel.uini.bean.UserInfoBean;
import com.torsavel.uini.pickerview.builder.TimePickerBuilder;
import com.torsavel.uini.pickerview.listener.OnTimeSelectChangeListener;
import com.torsavel.uini.pickerview.listener.OnTimeSelectListener;
import com.torsavel.uini.pickerview.view.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：我的资料
 */
public class InfoActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_brith)
    TextView tv_brith;
    @BindView(R.id.tv_vx)
    TextView tv_vx;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.title_name)
    TextView tv_title;
    @BindView(R.id.iv_4)
    ImageView iv_4;
    @BindView(R.id.realname)
    AutoRelativeLayout realname;
    /**
     * Replaced on every successful load; onClick reads it for the birthday flag, audio sign,
     * avatar, sex, nickname and signature, so those rows depend on a completed load.
     */
    private UserInfoBean bean;
    /**
     * Rebuilt at the end of every successful getData, so it always opens on the most recently
     * loaded birthday.
     */
    private TimePickerView pvTime;
    /**
     * Birthday from the server parsed as a date; it is the picker's initial selection and keeps
     * its earlier value if parsing fails.
     */
    private Date date;
    /**
     * select_year, select_month and select_day hold the picked date as zero-padded text, for
     * example "1995", "03" and "07", and are sent as they are by sendData.
     */
    private String select_year="";
    private String select_month="";
    private String select_day="";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Needed for onEvent to receive SetRushEvent; the matching unregister in onDestroy keeps
        // the bus from holding this activity after it is gone.
        EventBus.getDefault().register(this);
        tv_title.setText("个人信息");
        getData();
    }
    /*------------------------------------------时间控件--------------------------------*/
    private void initTimePicker() {
        // 限制选择日期
        Calendar calendar = Calendar.getInstance();
        // The latest selectable birthday is today's day and month, 18 years back: on day 10 of the
        // sixth month of year Y the range ends at Y-18, 6, 10. Calendar.MONTH counts from 0, hence
        // the +1.
        int maxYear=calendar.get(Calendar.YEAR)-18;
        int maxMonth=calendar.get(Calendar.MONTH)+1;
        int maxDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The lambda's own date parameter hides the field. A confirmed pick is split by
        // formatDatePart and sent at once through sendData.
        OnTimeSelectListener selectListener = (date, v) -> {
            select_year = formatDatePart(date,"year");
            select_month = formatDatePart(date,"month");
            select_day = formatDatePart(date,"day");
            sendData();
            LogUtil.e("pvTime", select_year + "==" + select_month + "===" + select_day);
        };

        // Change listener that does nothing; only the final selection matters.
        OnTimeSelectChangeListener timeSelectListener=date -> {
        };
        Calendar selectedDate = Calendar.getInstance();
        // Uses date as parsed in getData just before initTimePicker is called; if it is still
        // unset, the picker opens on the current date.
        if (date != null) {
            selectedDate.setTime(date);
        }
        // The six setType flags show year, month and day and hide hour, minute and second; the
        // range runs from 1960-01-01 to the 18-years-ago bound computed above.
        pvTime = new TimePickerBuilder(InfoActivity.this, selectListener)
                .setTimeSelectChangeListener(timeSelectListener)
                .setType(new boolean[]{true, true, true, false, false, false}) //显示 年、月、日
                .isDialog(true)
                .setBgColor(Color.parseColor("#00000000"))
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .setDate(selectedDate)
                .setRangeStart(1960, 1, 1)
                .setRangeEnd(maxYear, maxMonth, maxDay)
                .setLayout(R.layout.pickerview_time_two)
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#333333"))
                .setDividerColor(Color.parseColor("#00000000"))
                .setTitleText("仅支持修改一次")
                .isAlphaGradient(true)
                .build();
        /*弹窗显示在底部*/
        Dialog dialog = pvTime.getDialog();
        // Positioning applies only when the picker returns a dialog. Its container then spans the
        // full width at content height, anchored to the bottom, with the slide animation and a 0.3
        // dim behind it.
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                window.setDimAmount(0.3f);
            }
        }
    }
    /*个人信息*/
    private void getData(){
        UserModel userModel=new UserModel();
        String url=MyApplication.path+"user-provider/api/user/getInfo";
        userModel.getInfo(InfoActivity.this, null, url, new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject json = JSON.parseObject(object.toString());
                // Any code other than "200" leaves the views and bean as they were.
                if(json.getString("code").equals("200")){
                    bean=json.getObject("data",UserInfoBean.class);
                    tv_name.setText(bean.getNickname());
                    // Sex 1 shows 男; every other value, including 0, shows 女.
                    if(bean.getSex()==1){
                        tv_sex.setText("男");
                    }else{
                        tv_sex.setText("女");
                    }
                    /*是否可以修改生日*/
                    if(bean.getIsCheckBirthday()==0){
                        // A flag of 0 means the birthday may still be changed: the row's arrow is
                        // shown and rl_brith opens the picker. Any other value hides the arrow and
                        // makes that row ignore clicks.
                        iv_4.setVisibility(View.VISIBLE);
                    }else{
                        iv_4.setVisibility(View.GONE);
                    }
                    tv_sign.setText(bean.getPersonalSign());
                    tv_brith.setText(bean.getBirthday());
                    // The WeChat value comes from shared preferences under "et_weChat", not from
                    // the server profile; it defaults to an empty string.
                    tv_vx.setText((String) shared.getSharedPreference("et_weChat",""));
                    // The birthday is expected as yyyy-MM-dd, for example "1995-03-07". A failed
                    // parse is only printed, and date keeps its previous value.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd" );
                    try {
                        date = sdf.parse(bean.getBirthday());
                        System.out.println("转换以后的时间：："+ String.valueOf(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    tv_num.setText(bean.getUiniNo());
                    Glide.with(InfoActivity.this).load(bean.getAvatar()).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(iv_head);
                    // Built after date is parsed because the picker's starting selection is taken
                    // from it.
                    initTimePicker();
                }
            }

            @Override
            public void fail(HwMessage e) {
                CustomToast.INSTANCE.showToast(InfoActivity.this,"加载失败，请稍后重试");
            }
        });
    }
    /**
     * One handler serves every clickable row; the ids listed here are the ones the binding class
     * wires to it.
     */
    @OnClick({R.id.rl_bg,R.id.rl_sign,R.id.rl_name,R.id.rl_brith,R.id.rl_head,R.id.title_close,R.id.rl_interest,R.id.rl_yuyin,R.id.rl_vx,R.id.realname})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.realname:/*实名认证*/
                Intent intent=new Intent();
                intent.setClass(InfoActivity.this,RealnameActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_bg:/*背景*/
                ARouter.getInstance().build("/setting/bg").navigation();
                break;
            case R.id.rl_brith:/*修改生日*/
                // Clicks are ignored once the server reports the birthday as already checked.
                if(bean!=null && pvTime!=null && bean.getIsCheckBirthday()==0){
                   pvTime.show(view);
                }
                break;
            case R.id.rl_yuyin:/*语音标签*/
                if(bean==null) break;
                // An empty audio sign opens the recording screen with type "0"; an existing sign
                // opens the sound screen instead.
                if(bean.getAudioSign().isEmpty()){
                    ARouter.getInstance().build("/interest/yuyin").withString("type","0").navigation();
                }else{
                 ARouter.getInstance().build("/interest/sound").navigation();
                }
                break;
            case R.id.title_close:/*返回*/
                finish();
                break;
            case R.id.rl_head:/*修改头像*/
                if(bean==null) break;
                // Passes the current avatar URL and the numeric sex converted to a string.
                ARouter.getInstance().build("/setting/head").withString("url",bean.getAvatar()).withString("sex",bean.getSex()+"").navigation();
                break;
            case R.id.rl_interest:/*选择兴趣标签*/
                ARouter.getInstance().build("/interest/tag").navigation();
                break;
            case R.id.rl_name:/*昵称*/
                if(bean==null) break;
                ARouter.getInstance().build("/setting/name").withString("name",bean.getNickname()).navigation();
                break;
            case R.id.rl_sign:/*签名*/
                if(bean==null) break;
                ARouter.getInstance().build("/setting/sign").withString("sign",bean.getPersonalSign()).navigation();
                break;
            case R.id.rl_vx:/*微信*/
                // Passes the same preference value that tv_vx displays.
                ARouter.getInstance().build("/setting/vx").withString("weChat",(String) shared.getSharedPreference("et_weChat","")).navigation();
                break;
        }
    }
    /**
     * Events are delivered on the main thread, and each one triggers a full reload of the profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetRushEvent event) {//更新给我的资料列表
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the superclass teardown, matching the register call in init.
        EventBus.getDefault().unregister(this);
    }
    /*日期截取*/
    private String formatDatePart(Date date,String part){
        // part picks the pattern: "year" gives yyyy, "month" gives MM, and any other value gives dd.
        // For 7 March 1995 the three calls return "1995", "03" and "07".
        if(part.equals("year")){
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
            return dateFormat.format(date);
        }else if(part.equals("month")){
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM");
            return dateFormat.format(date);
        }else{
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
            return dateFormat.format(date);
        }

    }
    /*修改生日*/
    private void sendData(){
        // The map carries the three zero-padded strings under day, month and year.
        Map<String,Object> params=new HashMap<>();
        params.put("day",select_day);
        params.put("month",select_month);
        params.put("year",select_year);
        UserModel userModel=new UserModel();
        String url=MyApplication.path+"user-provider/api/user/updateBirthday";
        userModel.registerput(InfoActivity.this, params, url, new ViewCallback() {
            @Override
            public void success(Object object) {
                JSONObject json = JSON.parseObject(object.toString());
                // On "200" a toast is shown, InfoRushEvent lets other screens refresh, and getData
                // reloads so the birthday text, the edit flag and the picker all reflect the
                // change.
                if(json.getString("code").equals("200")){
                    CustomToast.INSTANCE.showToast(InfoActivity.this,"修改成功");
                    /*我的刷新*/
                    EventBus.getDefault().post(new InfoRushEvent());
                    getData();
                }else{
                    // Any other code shows the server's message field as a toast.
                    CustomToast.INSTANCE.showToast(InfoActivity.this,json.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage e) {
                CustomToast.INSTANCE.showToast(InfoActivity.this,"修改失败，请稍后重试");
            }
        });
    }
}
