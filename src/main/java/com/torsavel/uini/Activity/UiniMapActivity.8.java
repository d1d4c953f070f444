package com.torsavel.uini.Activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Map.ClusterClickListener;
import com.torsavel.uini.Map.ClusterRender;
import com.torsavel.uini.Model.AccountModel;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.BuriedpointUtil;
import com.torsavel.uini.Util.CountDownTextViewHelper;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.View.CircleImageView;
import com.torsavel.uini.bean.VipBean;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UiniMapActivity extends BaseActivity implements LocationSource, AMapLocationListener, ClusterRender, ClusterClickListener, AMap.OnMapLoadedListener {
    private Dialog dialog_seewechat,dialog_ding,dialog_hongbao,dialog_hyh,dialog_svga;
    private SharedPreferencesHelper shared;
    private boolean ishuayihua=false;
    private boolean istmd=false;
    @BindView(R.id.autorela)
    AutoRelativeLayout autorela;
    private List<VipBean> listvip=new ArrayList<>();
    private int id=0;//选中的VIP商品id
    private void dialog_home(JSONObject all){
        Window dialogWindow;
        //测量中、
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int heights = display.getHeight();
        dialog_ding=new Dialog(this,R.style.Tips);
        View inflate= LayoutInflater.from(this).inflate(R.layout.dialog_home,null);
        AutoRelativeLayout autorela=inflate.findViewById(R.id.autorela);
        AutoRelativeLayout auto=inflate.findViewById(R.id.auto);
        ImageView lad=inflate.findViewById(R.id.lad);
        Glide.with(this)
                .asGif()
                .load(R.drawable.sbwbg)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        resource.startFromFirstFrame();
                        resource.setLoopCount(1);// 设置播放loop次数为1次
                        resource.stop();
                        return false;
                    }
                })
                .into(lad);
        AutoRelativeLayout autorela_bg=inflate.findViewById(R.id.sbwbg_layout);
        TextView nickname=inflate.findViewById(R.id.nickname);
        TextView liaota=inflate.findViewById(R.id.liaota);

        ImageView avatar=inflate.findViewById(R.id.avatar);
        TextView sex=inflate.findViewById(R.id.sex);
        ImageView close_dialog=inflate.findViewById(R.id.close_dialog);

        ImageView sbw=inflate.findViewById(R.id.sbw);
        sbw.setBackgroundResource(R.drawable.sbwdrawable);
        AnimationDrawable ad=(AnimationDrawable)sbw.getBackground();
        ad.setOneShot(false);
        ad.start();

        // 向下移动背景高度加半个状态栏高度  单位是像素点
        ObjectAnimator translationY = ObjectAnimator.ofFloat(autorela, "translationY", 0, getVieHeight(autorela_bg)+ getStatusBarHeight(this)/2);
        translationY.setDuration(500);
        translationY.start();
        //倒计时
        CountDownTextViewHelper countDownTextViewHelpers = new CountDownTextViewHelper(3, 1);
        countDownTextViewHelpers.setOnFinishListener(new CountDownTextViewHelper.OnFinishListener() {
            @Override
            public void finish() {
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(auto, "scaleX", 0f, 1f);
                scaleX.setDuration(500);
                scaleX.start();
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(auto, "scaleY", 0f, 1f);
                scaleY.setDuration(500);
                scaleY.start();
                auto.setVisibility(View.VISIBLE);
                nickname.setVisibility(View.VISIBLE);
                sex.setVisibility(View.VISIBLE);
                liaota.setVisibility(View.VISIBLE);

                lad.setVisibility(View.GONE);
                lad.setImageBitmap(AppUtil.readBitMap(UiniMapActivity.this, R.drawable.tmding));
            }
        });
        countDownTextViewHelpers.start();

        Glide.with(this).load(all.get("avatar"))
                .apply(RequestOptions.bitmapTransform(new CenterCrop())
                        .error(R.drawable.uini_round)
                        .placeholder(R.drawable.uini_round))
                .into(avatar);

        if (new BlackDao(this).select(all.getString("id")).equals("")){
            nickname.setText(all.getString("nickname"));
        }else{
            nickname.setText(new BlackDao(this).select(all.getString("id")));
        }
        if (all.getString("sex").equals("0")){
            sex.setText("女 "+all.getString("birthdayLabel")+" 距离"+all.getString("distance"));

        }else{
            sex.setText("男 "+all.getString("birthdayLabel")+" 距离"+all.getString("distance"));

        }

        dialogWindow =dialog_ding.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp =dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.horizontalMargin = 0f; // 水平间距
        lp.gravity= Gravity.TOP;
        dialogWindow.setAttributes(lp);
        dialog_ding.setCancelable(false);
        dialog_ding.setContentView(inflate);
        if (dialog_hyh!=null && dialog_hyh.isShowing()){
            istmd=true;
        }else if (dialog_hongbao!=null &&dialog_hongbao.isShowing()){
            istmd=true;
        }else if (dialog_svga.isShowing()||ishuayihua){
            istmd=true;
        }else{
            BuriedpointUtil.zujureceive(this,"onlineBox","pop","/api/statistics/eventTracking/viewPage");
            istmd=false;
            dialog_ding.show();
        }
        dialog_ding.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode==KeyEvent.KEYCODE_BACK){
                    EventBus.getDefault().post(new MsgEvent("11"));
                    dialog_ding.dismiss();
                    BuriedpointUtil.zujureceive(UiniMapActivity.this,"onlineBox","close","/api/statistics/eventTracking/viewPage");
                    return true;
                }

                return false;
            }
        });
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MsgEvent("11"));
                dialog_ding.dismiss();
                BuriedpointUtil.zujureceive(UiniMapActivity.this,"onlineBox","close","/api/statistics/eventTracking/viewPage");

            }
        });
        liaota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.isFastClick()) {
                    EventBus.getDefault().post(new MsgEvent("11"));
                    MyApplication.bulid="9";
                    dialog_ding.dismiss();
                    BuriedpointUtil.zujureceive(UiniMapActivity.this,"onlineBox","chat","/api/statistics/eventTracking/viewPage");

                    //融云
                    Bundle bundle = new Bundle();
                    RouteUtils.routeToConversationActivity(UiniMapActivity.this, Conversation.ConversationType.PRIVATE,all.getString("id"),bundle);
                }
            }
        });
    }
    public void wechatdialog(){
        Dialog dialog_wechat;
        dialog_wechat=new Dialog(this,R.style.Tips);
        View inflate= LayoutInflater.from(this).inflate(R.layout.dialog_wechat,null);
        ImageView close_dialog=inflate.findViewById(R.id.close_dialog);
        EditText editwechat=inflate.findViewById(R.id.editwechat);
        TextView istrue=inflate.findViewById(R.id.istrue);


        Window dialogWindow =dialog_wechat.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.horizontalMargin = 0f; // 水平间距
        lp.gravity= Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialog_wechat.setCanceledOnTouchOutside(true);
        dialog_wechat.setContentView(inflate);
        dialog_wechat.show();
        editwechat.setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(20)});
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_wechat.dismiss();
            }
        });
        istrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!editwechat.getText().toString().trim().isEmpty()){
                    if (!AppUtil.isvxRegex(editwechat.getText().toString().trim())){
                        CustomToast.INSTANCE.showToast(UiniMapActivity.this,"微信号格式不正确");
                        return;
                    }
                    updateChat(dialog_wechat,editwechat.getText().toString().trim());

                }else{
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this,"请输入微信号内容");
                }
            }
        });
    }
    public void updateChat(Dialog dialog_wechat,String wechat){
        Map map = new HashMap<>();
        map.put("weChat", wechat);
        new UserModel().registerpost(this,map, MyApplication.path+"user-provider/api/user/center/updateChat",new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject all=com.alibaba.fastjson.JSON.parseObject(o.toString());
                if (all.getString("code").equals("200")) {
                    dialog_wechat.dismiss();
                    shared.put("et_weChat", wechat);
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this,all.getString("message"));
                }else{
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this,all.getString("message"));
                }
            }
            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(UiniMapActivity.this,hwMessage.result);
            }
        });
    }
    // 过滤掉换行输入
    private InputFilter filter=new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.toString().contentEquals("\n")) {
                    return "";
                }
                return null;
        }
    };
    private void getList() {
        Map<String, Object> map=new HashMap<>();
        map.put("deviceType ", "2");
        new AccountModel().getUiniBiList(this,null, MyApplication.path+"trade-provider/api/order/vipProduct", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject all=com.alibaba.fastjson.JSON.parseObject(o.toString());
                if (all.getString("code").equals("200")) {
                    listvip.clear();
                    JSONArray list=all.getJSONArray("data");
                    if (list!=null && list.size()>0) {
                        for (int i = 0; i < list.size(); i++) {
                            VipBean bean = list.getObject(i, VipBean.class);
                            listvip.add(bean);
                        }
                        id=listvip.get(0).getProductId();
                        listvip.get(0).setSelect(true);
                        initPopwindow();
                    }
                }else{
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this,all.getString("message"));

                }
            }

            @Override
            public void fail(HwMessage hwMessage) {
                CustomToast.INSTANCE.showToast(UiniMapActivity.this,hwMessage.result);
            }
        });
    }

    public void seewechat(String uId,String wechat, String avatar, String sex, String liaota) {
        CircleImageView headimg;
        ImageView close_dialog,img_sex;
        AutoLinearLayout autolin;
        TextView istrue,wechatcode;
        ImageView imgcopy ;
        View inflate= LayoutInflater.from(this).inflate(R.layout.dialog_seewechat,null);
        headimg=inflate.findViewById(R.id.headimg);
        close_dialog=inflate.findViewById(R.id.close_dialog);
        img_sex=inflate.findViewById(R.id.img_sex);
        autolin=inflate.findViewById(R.id.autolin);
        istrue=inflate.findViewById(R.id.istrue);
        imgcopy=inflate.findViewById(R.id.imgcopy);
        wechatcode=inflate.findViewById(R.id.wechatcode);

        Window dialogWindow =dialog_seewechat.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.horizontalMargin = 0f; // 水平间距
        lp.gravity= Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialog_seewechat.setCanceledOnTouchOutside(true);
        dialog_seewechat.setContentView(inflate);
        dialog_seewechat.show();
        if (sex.equals("0") ) {
            img_sex.setImageDrawable(getResources().getDrawable(R.drawable.iv_woman_kill));
        }else{
            img_sex.setImageDrawable(getResources().getDrawable(R.drawable.iv_man_kill));
        }
        Glide.with(this).load(avatar)
                .apply(RequestOptions.bitmapTransform(new CenterCrop())
                        .error(R.drawable.uini_round)
                        .placeholder(R.drawable.uini_round))
                .into(headimg);

        if (liaota.equals("1") ) {
            autolin.setClickable(false);
            autolin.setEnabled(false);
            imgcopy.setVisibility(View.GONE);
            wechatcode.setText("Ta未填写微信号");
            istrue.setText("搭讪");
        }else if (liaota.equals("2")) {
            autolin.setClickable(true);
            autolin.setEnabled(true);
            imgcopy.setVisibility(View.VISIBLE);
            wechatcode.setText("微信号:"+wechat);
            istrue.setText("搭讪");
        }else{
            autolin.setClickable(false);
            autolin.setEnabled(false);
            imgcopy.setVisibility(View.GONE);
            wechatcode.setText("微信号:"+wechat.substring(0,1)+"********"+wechat.substring(wechat.length()-1,wechat.length()));
            istrue.setText("开通VIP后解锁查看");
        }
        autolin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("Label", wechat));
                CustomToast.INSTANCE.showToast(UiniMapActivity.this,"复制成功");
            }
        });
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_seewechat.dismiss();
            }
        });
        istrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //搭讪
                if (liaota.equals("1")||liaota.equals("2")){
                    Bundle bundle = new Bundle();
                    RouteUtils.routeToConversationActivity(UiniMapActivity.this, Conversation.ConversationType.PRIVATE,uId,bundle);
                }else{
                    //开通VIP
                    getList();
                }
            }
        });
    }
}
