/*
 * Runs a matching screen: the user starts a single or group match, the server returns candidate
 * users, and the activity opens a private conversation or a grid dialog from which greetings are
 * sent through RongIM. init reads preferences, prepares the sound, the filter dialog and the
 * animations, then fetches the remaining match count. The match buttons play a sound through
 * MyHandler, call matchUser and hide themselves until a result dialog brings them back. The
 * preference keys uid, My_sex, screen_sex, vipStat and hepaitext carry state between calls, and
 * vipStat gates the greeting features; users without it are sent to getList, which loads products
 * and opens the payment dialog. Payment results arrive either as an EventMessage on the
 * main-thread subscriber or, for the AuthTask path, as an SDK_PAY_FLAG message on MyHandler, and
 * the success paths set vipStat and refresh the count.
 */
package com.torsavel.uini.Activity;

import android.app.Dialog;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.youth.banner.Banner;
import com.torsavel.uini.Activity.myaccount.adapter.VipAdapter;
import com.torsavel.uini.Adapter.HepaiBeanAdapter;
import com.torsavel.uini.Adapter.SupmatchAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.EventMessage;
import com.torsavel.uini.Model.AccountModel;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.GlideImageLoader;
import com.torsavel.uini.Util.LoadingDialog;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.Util.WXApiHelper;
import com.torsavel.uini.Util.statusbarutil.StatusBarUtil;
import com.torsavel.uini.View.CircleImageView;
import com.torsavel.uini.View.GridSpaceItemDecoration;
import com.torsavel.uini.View.HorizontalScrollListView;
import com.torsavel.uini.bean.PayInfo;
import com.torsavel.uini.bean.PayResult;
import com.torsavel.uini.bean.VipBean;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lifecycle must stay paired: init registers with EventBus and creates the SoundPool, and
 * onDestroy unregisters and releases them.
 */
public class HepaiActivity extends BaseActivity {

    private static final int AGAIN_SHAKE = 2;               //再次开始连续握手
    /**
     * Message codes for MyHandler: START_SHAKE plays the match sound and END_SHAKE stops the
     * stream it started.
     */
    private static final int START_SHAKE = 1;               //开始连续握手
    private static final int END_SHAKE = 3;                 //结束握手
    /**
     * Set in init and cleared in onDestroy; the delayed match callbacks check it so they skip UI
     * work once the activity is gone.
     */
    private HepaiActivity activeInstance;
    /**
     * Comma-joined uids of the group candidates, rebuilt from list when the one-tap greeting
     * button is pressed.
     */
    private String chatUids="";
    /**
     * Handler code for the AuthTask result that aliPay posts from its worker thread.
     */
    private static final int SDK_PAY_FLAG = 4;
    /**
     * Built with at most one simultaneous stream, so starting a new play can cut off an older one.
     */
    private SoundPool mSoundPool;
    private  MyHandler mHandler;
    /**
     * dialog is the gender filter and is created once in init and reused; dialogs, dialogno and
     * dialog_vip are rebuilt each time their method runs.
     */
    private Dialog dialog,dialogs,dialogno,dialog_vip;
    private HepaiActivity mActivity;
    /**
     * Both references are assigned by the MyHandler constructor, and handleMessage reaches the
     * activity's fields through mActivity.
     */
    private WeakReference<HepaiActivity> mReference;
    /**
     * Stream id returned by SoundPool.play, kept so END_SHAKE can stop that same stream.
     */
    private int lastSound;
    private int hepaiAudio;
    /**
     * Products loaded by getList; setSelect marks one of them as selected.
     */
    private List<VipBean> listvip=new ArrayList<>();
    /**
     * productId of the selected product; pay refuses to create an order while it is 0.
     */
    private int id=0;
    /**
     * 0 routes pay to WXApiHelper with the requestMap, and any other value routes it to aliPay
     * with the body string.
     */
    private int payType = 0;
    /**
     * Choice pending inside the filter dialog; it reaches preferences only when the confirm button
     * is pressed.
     */
    private String screenSex="";
    /**
     * Drawable ids shown in the payment dialog's banner.
     */
    private ArrayList<Integer> imagePath;
    private LoadingDialog loadingDialog;
    private SharedPreferencesHelper shared;
    private BlackDao blackDao;
    /**
     * Rows of the group result grid; each map holds the candidate's fields plus a "hi" flag that
     * starts as "false" and becomes "true" once a greeting is delivered.
     */
    private List<HashMap<String,String>> list=new ArrayList<>();
    /**
     * Grid adapter for list, replaced each time supmatchdialog runs and notified by the greeting
     * callbacks.
     */
    private SupmatchAdapter adapters=null;

    @BindView(R.id.matching)
    ImageView matching;
    @BindView(R.id.imgbq)
    ImageView imgbq;
    @BindView(R.id.rela)
    AutoRelativeLayout auto;
    @BindView(R.id.autore)
    AutoRelativeLayout autore;
    @BindView(R.id.imgbqing)
    ImageView imgbqing;
    @BindView(R.id.screen)
    ImageView screen;
    @BindView(R.id.supmatching)
    ImageView supmatching;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.headimg)
    ImageView headimg;
    @BindView(R.id.goback)
    ImageView goback;

    /**
     * Both match buttons run the same steps and differ only in the matchType passed to matchUser:
     * 0 for a single match, 1 for a group match.
     */
    @OnClick({R.id.goback,R.id.matching,R.id.screen,R.id.supmatching})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.goback:
                finish();
                break;
            case R.id.matching:
                // isFastClick filters repeated taps so that one press does not start two requests.
                if(AppUtil.isFastClick()) {
                    // The remaining count is read back from the num label, which holds the
                    // server's surplus value; with "0" left, a user whose vipStat is "1" only gets
                    // a toast, and any other user is offered the payment dialog.
                    if (num.getText().toString().equals("0")) {
                        if(shared.getSharedPreference("vipStat", "").equals("1")){
                            CustomToast.INSTANCE.showToast(this,"今日次数已用完，明天再试试吧~");
                        }else {
                            getList();
                        }
                    } else {
                        // The sound starts before the request; the buttons are hidden so no second
                        // match can start until matchdialog, supmatchdialog or pipeino shows them
                        // again.
                        mHandler.obtainMessage(START_SHAKE).sendToTarget();
                        matchUser(0, "true");
                        matching.setVisibility(View.GONE);
                        supmatching.setVisibility(View.GONE);
                        screen.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.screen:
                // The filter dialog is reused, so a second tap while it is open is ignored instead
                // of rebuilding its content.
                if(!dialog.isShowing()) {
                    screen();
                }
                break;
            case R.id.supmatching:
                if(AppUtil.isFastClick()){
                    if (num.getText().toString().equals("0")) {
                        if(shared.getSharedPreference("vipStat", "").equals("1")){
                            CustomToast.INSTANCE.showToast(this,"今日次数已用完，明天再试试吧~");
                        }else {
                            getList();
                        }
                    } else {
                        mHandler.obtainMessage(START_SHAKE).sendToTarget();
                        matchUser(1, "true");
                        supmatching.setVisibility(View.GONE);
                        matching.setVisibility(View.GONE);
                        screen.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hepai;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Immersive status bar; the top margin set further down keeps autore below the status bar.
        StatusBarUtil.setImmersiveStatusBar(this,false);
        // Preferences must exist before anything reads uid, avatar, vipStat or screen_sex.
        shared = new SharedPreferencesHelper(this, "uini");
        // buildFrom is "1" while this screen is alive; onDestroy sets it to "6".
        MyApplication.buildFrom="1";
        activeInstance=this;
        // Subscribes onReceiveMsg to receive payment-result events; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        loadingDialog=new LoadingDialog(this);
        // Must be created before dialog_oenhi or save, which read and change it.
        mHistoryKeywords=new ArrayList<>();
        blackDao=BlackDao.getInstance(this);
        AutoRelativeLayout.LayoutParams layoutParams=new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, AutoRelativeLayout.LayoutParams.WRAP_CONTENT);
        // Created on the main thread here, so every message it handles, including the one aliPay
        // posts from its worker thread, runs on the main thread.
        mHandler = new MyHandler(this);
        // One stream on the music channel; the third argument is the sample-rate quality value of
        // the legacy constructor.
        mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
        // load returns a sound id at once while decoding happens asynchronously; play uses this id
        // later.
        hepaiAudio = mSoundPool.load(HepaiActivity.this, R.raw.hepaimusic,1);
        layoutParams.setMargins(0,getStatusBarHeight(this),0,0);
        autore.setLayoutParams(layoutParams);
        dialog = new Dialog(this,R.style.Tips);
        // Full-screen devices get a different pair of waiting and matching GIFs; imgbqing holds
        // the matching animation that matchUser shows.
        if(isAllScreenDevice(this)){
            Glide.with(this).asGif().load(R.drawable.pipei_1).into(imgbq);
            Glide.with(this).asGif().load(R.drawable.pipei_1ing).into(imgbqing);
        }else {
            Glide.with(this).asGif().load(R.drawable.pipei).into(imgbq);
            Glide.with(this).asGif().load(R.drawable.pipeiing).into(imgbqing);
        }
        // Loads the stored avatar URL into the header image with a center crop.
        Glide.with(this).load(shared.getSharedPreference("avatar","")).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(headimg);
        // Fills num and vipStat so the first button press can check the quota.
        getMatchUserCount();
    }

    /**
     * 筛选匹配性别
     */
    public void screen(){
        View view=LayoutInflater.from(this).inflate(R.layout.dialog_screen,null);
        ImageView dismiss=view.findViewById(R.id.dismiss);
        AutoLinearLayout girl=view.findViewById(R.id.girl);
        AutoLinearLayout boy=view.findViewById(R.id.boy);
        AutoLinearLayout all=view.findViewById(R.id.all);
        ImageView girlimg=view.findViewById(R.id.girlimg);
        ImageView boyimg=view.findViewById(R.id.boyimg);
        ImageView allimg=view.findViewById(R.id.allimg);
        TextView girl_text=view.findViewById(R.id.girl_text);
        TextView boy_text=view.findViewById(R.id.boy_text);
        TextView all_text=view.findViewById(R.id.all_text);
        TextView screen_true=view.findViewById(R.id.screen_true);
        // The window is widened to full width before show so the filter sheet spans the screen.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width =  WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        dialog.setContentView(view);
        dialog.show();
        // The stored value preselects an option: "0" the girl row, "1" the boy row, "2" the all
        // row. If nothing is stored, no row is highlighted and screenSex keeps whatever value it
        // held before, which confirm will then save.
        if(shared.getSharedPreference("screen_sex","").equals("0")){
            girlimg.setImageDrawable(getResources().getDrawable(R.drawable.screen_girl_yes));
            boyimg.setImageDrawable(getResources().getDrawable(R.drawable.boy_screen_no));
            allimg.setImageDrawable(getResources().getDrawable(R.drawable.all_screen_no));
            girl_text.setTextColor(Color.parseColor("#333333"));
            boy_text.setTextColor(Color.parseColor("#999999"));
            all_text.setTextColor(Color.parseColor("#999999"));
            screenSex="0";
        }else if(shared.getSharedPreference("screen_sex","").equals("1")){
            boyimg.setImageDrawable(getResources().getDrawable(R.drawable.boy_screen_yes));
            girlimg.setImageDrawable(getResources().getDrawable(R.drawable.screen_girl_no));
            allimg.setImageDrawable(getResources().getDrawable(R.drawable.all_screen_no));
            boy_text.setTextColor(Color.parseColor("#333333"));
            girl_text.setTextColor(Color.parseColor("#999999"));
            all_text.setTextColor(Color.parseColor("#999999"));
            screenSex="1";
        }else if(shared.getSharedPreference("screen_sex","").equals("2")){
            allimg.setImageDrawable(getResources().getDrawable(R.drawable.all_screen_yes));
            boyimg.setImageDrawable(getResources().getDrawable(R.drawable.boy_screen_no));
            girlimg.setImageDrawable(getResources().getDrawable(R.drawable.screen_girl_no));
            all_text.setTextColor(Color.parseColor("#333333"));
            boy_text.setTextColor(Color.parseColor("#999999"));
            girl_text.setTextColor(Color.parseColor("#999999"));
            screenSex="2";
        }
        // Closing with this button discards the pending choice, because only confirm writes
        // screen_sex.
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Each option row changes only the icons, the text colors and screenSex; the selected row
        // gets dark text #333333 and the others grey #999999.
        girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                girlimg.setImageDrawable(getResources().getDrawable(R.drawable.screen_girl_yes));
                boyimg.setImageDrawable(getResources().getDrawable(R.drawable.boy_screen_no));
                allimg.setImageDrawable(getResources().getDrawable(R.drawable.all_screen_no));
                girl_text.setTextColor(Color.parseColor("#333333"));
                boy_text.setTextColor(Color.parseColor("#999999"));
                all_text.setTextColor(Color.parseColor("#999999"));
                screenSex="0";
            }
        });
        boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boyimg.setImageDrawable(getResources().getDrawable(R.drawable.boy_screen_yes));
                girlimg.setImageDrawable(getResources().getDrawable(R.drawable.screen_girl_no));
                allimg.setImageDrawable(getResources().getDrawable(R.drawable.all_screen_no));
                boy_text.setTextColor(Color.parseColor("#333333"));
                girl_text.setTextColor(Color.parseColor("#999999"));
                all_text.setTextColor(Color.parseColor("#999999"));
                screenSex="1";
            }
        });
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allimg.setImageDrawable(getResources().getDrawable(R.drawable.all_screen_yes));
                boyimg.setImageDrawable(getResources().getDrawable(R.drawable.boy_screen_no));
                girlimg.setImageDrawable(getResources().getDrawable(R.drawable.screen_girl_no));
                all_text.setTextColor(Color.parseColor("#333333"));
                boy_text.setTextColor(Color.parseColor("#999999"));
                girl_text.setTextColor(Color.parseColor("#999999"));
                screenSex="2";
            }
        });
        screen_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Saved value is read by matchUser on the next request as matchUserSex.
                shared.put("screen_sex",screenSex);
            }
        });
    }

    /**
     * 匹配人
     */
    public void matchUser(int matchType,String animated){
        // Cleared so a new match does not reuse uids from an earlier group.
        chatUids="";
        // animated is compared as a string; with "true" the matching GIF is shown and the result
        // display is delayed.
        if(animated.equals("true")){
            imgbqing.setVisibility(View.VISIBLE);
        }
        Map<String,Object> map=new HashMap<>();
        map.put("matchType",matchType);
        map.put("uid",shared.getSharedPreference("uid",""));
        map.put("sex",shared.getSharedPreference("My_sex",""));
        // A stored filter wins; without one, the opposite of My_sex is requested, e.g. My_sex "0"
        // sends matchUserSex "1". If My_sex is neither "0" nor "1", matchUserSex is left out of
        // the request.
        if(!shared.getSharedPreference("screen_sex","").equals("")){
            map.put("matchUserSex",shared.getSharedPreference("screen_sex",""));
        }else {
            if(shared.getSharedPreference("My_sex","").equals("0")){
                map.put("matchUserSex","1");
            }else if(shared.getSharedPreference("My_sex","").equals("1")){
                map.put("matchUserSex","0");
            }
        }


        new UserModel().registerget(this, map, MyApplication.path+"user-provider/api/user/matchUser", new ViewCallback() {
            @Override
            public void success(Object o) {
                // The animated branch holds every result back so the animation and sound keep
                // running: 4000 ms when candidates come back, 7000 ms when the list is empty or
                // the code is not "200".
                if(animated.equals("true")) {
                    JSONObject jsonObject = JSON.parseObject(o.toString());
                    if(String.valueOf(jsonObject.getString("code")).equals("200")){
                        JSONObject json=JSON.parseObject(jsonObject.getString("data"));
                        JSONArray jsonArray=JSON.parseArray(json.getString("userMatchs"));
                        // An empty userMatchs array counts as no match and shows the pipeino
                        // dialog instead.
                        if(jsonArray.size()>0){
                            new Handler().postDelayed(new Runnable(){
                                public void run() {
                                    // The runnable fires after the delay, so it checks that
                                    // onDestroy has not cleared activeInstance before it touches
                                    // views.
                                    if(activeInstance!=null) {
                                        // In this branch the remaining count is refreshed only
                                        // when candidates exist, after the delay.
                                        num.setText(json.getString("surplus"));
                                        // matchType chooses the result view: 0 opens a private
                                        // chat with the first candidate, any other value shows the
                                        // group grid.
                                        if(matchType==0) {
                                            matchdialog(json.getString("userMatchs"));
                                        }else {
                                            supmatchdialog(json.getString("userMatchs"));
                                        }
                                        imgbqing.setVisibility(View.GONE);
                                        // Stops the sound started by START_SHAKE in onClick.
                                        mHandler.obtainMessage(END_SHAKE).sendToTarget();
                                    }
                                }
                            },4000);

                        }else {
                            new Handler().postDelayed(new Runnable(){
                                public void run() {
                                    if(activeInstance!=null) {
                                        pipeino();
                                        imgbqing.setVisibility(View.GONE);
                                        mHandler.obtainMessage(END_SHAKE).sendToTarget();
                                    }

                                }
                            },7000);
                        }
                    }else {
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                if(activeInstance!=null) {
                                    pipeino();
                                    imgbqing.setVisibility(View.GONE);
                                    mHandler.obtainMessage(END_SHAKE).sendToTarget();
                                }

                            }
                        },7000);
                    }
                }else {
                    // Non-animated branch: the same handling runs immediately and surplus is
                    // updated before branching. Both calls in this class pass "true".
                    JSONObject jsonObject = JSON.parseObject(o.toString());
                    if(String.valueOf(jsonObject.getString("code")).equals("200")){
                        JSONObject json=JSON.parseObject(jsonObject.getString("data"));
                        JSONArray jsonArray=JSON.parseArray(json.getString("userMatchs"));
                        num.setText(json.getString("surplus"));
                        if(jsonArray.size()>0){

                                if(matchType==0) {
                                    matchdialog(json.getString("userMatchs"));
                                }else {
                                    supmatchdialog(json.getString("userMatchs"));
                                }
                                imgbqing.setVisibility(View.GONE);
                                mHandler.obtainMessage(END_SHAKE).sendToTarget();


                        }else {

                                pipeino();
                                imgbqing.setVisibility(View.GONE);
                                mHandler.obtainMessage(END_SHAKE).sendToTarget();


                        }
                    }else {

                            pipeino();
                            imgbqing.setVisibility(View.GONE);
                            mHandler.obtainMessage(END_SHAKE).sendToTarget();


                    }
                }

            }

            @Override
            public void fail(HwMessage msg) {
                // Failures also wait 4000 ms when animated, then show the no-match dialog together
                // with the server's message.
                if(animated.equals("true")) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (activeInstance != null) {
                                pipeino();
                                CustomToast.INSTANCE.showToast(HepaiActivity.this, msg.result);
                                imgbqing.setVisibility(View.GONE);
                                mHandler.obtainMessage(END_SHAKE).sendToTarget();
                            }
                        }
                    }, 4000);
                }else {
                    if (activeInstance != null) {
                        pipeino();
                        CustomToast.INSTANCE.showToast(HepaiActivity.this, msg.result);
                        imgbqing.setVisibility(View.GONE);
                        mHandler.obtainMessage(END_SHAKE).sendToTarget();
                    }
                }
            }
        });
    }


    /**
     * 匹配返回之后展示1V1聊天框
     */
    public void matchdialog(String matchesJson){
        // Only the first entry of the array is used; the rest of the candidates are ignored for a
        // single match.
        JSONArray jsonArray=JSON.parseArray(matchesJson);
        MyApplication.buildFrom="1";
        Bundle bundle = new Bundle();
        // Opens the private conversation with that uid; the bundle carries no extras.
        RouteUtils.routeToConversationActivity(this,
                Conversation.ConversationType.PRIVATE, jsonArray.getJSONObject(0).getString("uid"), bundle);

        // The buttons come back at once, so they are visible when the user returns from the
        // conversation.
        supmatching.setVisibility(View.VISIBLE);
        matching.setVisibility(View.VISIBLE);
        screen.setVisibility(View.VISIBLE);
    }

    /**
     * 获取剩余匹配次数
     */
    public void getMatchUserCount(){
        // Only uid is sent; the response supplies surplus for num and userVipStat for the vipStat
        // preference.
        Map<String,Object> map=new HashMap<>();
        map.put("uid",shared.getSharedPreference("uid",""));
        new UserModel().registerget(this, map, MyApplication.path+"user-provider/api/user/getMatchUserCount", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if(String.valueOf(jsonObject.getString("code")).equals("200")){
                    JSONObject json=JSON.parseObject(jsonObject.getString("data"));
                    num.setText(json.getString("surplus"));
                    // vipStat stored here is what the button and greeting handlers compare with
                    // "1".
                    shared.put("vipStat", json.getString("userVipStat"));
                }else {
                    CustomToast.INSTANCE.showToast(HepaiActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(HepaiActivity.this, message.result);
            }
        });
    }

    /**
     *群聊天框
     */
    public void supmatchdialog(String matchesJson){
        // adapters is cleared so a fresh SupmatchAdapter is built and bound to this dialog's new
        // GridView.
        adapters=null;
        list.clear();
        // Not cancelable by back or outside touch, so refresh1 is the only way to close it and
        // bring the buttons back.
        dialogs = new Dialog(this,R.style.Tips);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_supmatch,null);
        GridView gridView =view.findViewById(R.id.gridview);
        ImageView refresh1=view.findViewById(R.id.refresh1);
        ImageView onehi=view.findViewById(R.id.onehi);
        dialogs.setContentView(view);
        Window window = dialogs.getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width =  WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        dialogs.setCanceledOnTouchOutside(false);
        dialogs.setCancelable(false);
        window.setAttributes(lp);
        dialogs.show();
        JSONArray jsonArray=JSON.parseArray(matchesJson);
        // Copies each candidate's fields into a string map for the adapter and sets "hi" to
        // "false" so every row starts as not yet greeted.
        for(int i=0;i<jsonArray.size();i++){
            HashMap<String, String> map = new HashMap<>();
            map.put("uid",jsonArray.getJSONObject(i).getString("uid"));
            map.put("sex",jsonArray.getJSONObject(i).getString("sex"));
            map.put("nickname", jsonArray.getJSONObject(i).getString("nickname"));
            map.put("avatar", jsonArray.getJSONObject(i).getString("avatar"));
            map.put("onlineStatus", jsonArray.getJSONObject(i).getString("onlineStatus"));
            map.put("constellationLabel", jsonArray.getJSONObject(i).getString("constellationLabel"));
            map.put("birthdayLabel", jsonArray.getJSONObject(i).getString("birthdayLabel"));
            map.put("hi", "false");
            list.add(map);
        }
        if(adapters==null){
            adapters=new SupmatchAdapter(this,list);
            gridView.setAdapter(adapters);
        }else {
            adapters.notifyDataSetChanged();
        }

        // Closes the grid without starting a new match; the user has to press a match button
        // again.
        refresh1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogs.dismiss();
                supmatching.setVisibility(View.VISIBLE);
                matching.setVisibility(View.VISIBLE);
                screen.setVisibility(View.VISIBLE);
            }
        });
        // Users with vipStat "1" build chatUids; e.g. rows with uids a and b give "a,b," and the
        // trailing comma is cut, passing "a,b". Other users are sent to the product list.
        onehi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatUids="";
                if(shared.getSharedPreference("vipStat", "").equals("1")) {
                    for (int i = 0; i < list.size(); i++) {
                        chatUids = chatUids + list.get(i).get("uid") + ",";
                    }
                    if (!chatUids.equals("")&&AppUtil.isFastClick()) {
                        // dialog_oenhi sends to every row in list; the joined string and the "all"
                        // tag are passed along but its body does not read them.
                        dialog_oenhi(chatUids.substring(0, chatUids.length() - 1),"all");
                    }
                }else {
                    if(AppUtil.isFastClick()) {
                        getList();
                    }
                }
            }
        });
        // Tapping a candidate's greet control opens dialogone for that row, only for users with
        // vipStat "1".
        adapters.setOnClickMyTextView(new SupmatchAdapter.onClickMyTextView() {
            @Override
            public void myTextViewClick(HashMap<String, String> map) {
                if(AppUtil.isFastClick()) {
                    if (shared.getSharedPreference("vipStat", "").equals("1")) {
                        dialogone(map);
                    } else {
                        getList();
                    }
                }
            }
        });

        // The second adapter callback opens the candidate's space page by ARouter path with the
        // uid as "id"; users without vipStat "1" get the product list.
        adapters.setOnClickMyTextViews(new SupmatchAdapter.onClickMyTextViews() {
            @Override
            public void myTextViewClicks(String uid) {
                if(AppUtil.isFastClick()) {
                    if (shared.getSharedPreference("vipStat", "").equals("1")) {
                        ARouter.getInstance().build("/space/my_space")
                                .withString("id",uid)
                                .navigation();
                    } else {
                        getList();
                    }
                }
            }
        });
    }
    /**
     * 一键点击打招呼
     */
    public void dialog_oenhi(String chatUid,String type){
        // Local dialog that shadows the filter dialog field; each call builds a new bottom sheet.
        Dialog dialog=new Dialog(this,R.style.Tips);
        View view=LayoutInflater.from(this).inflate(R.layout.dialog_onehi,null);
        TextView img_bq=view.findViewById(R.id.img_bq);
        EditText send_edittext=view.findViewById(R.id.send_edittext);
        HorizontalScrollListView horizontal=view.findViewById(R.id.scroll_recycler_view);
        // History is stored as one comma-separated string, newest first because save prepends;
        // when nothing is stored, mHistoryKeywords keeps its current contents.
        String hepaitext = shared.getSharedPreference("hepaitext", "").toString();
        if (!TextUtils.isEmpty(hepaitext)) {
            List<String> historyItems = new ArrayList<String>();
            String[] tabHistorys;
            tabHistorys = hepaitext.split(",");
            for (String s : tabHistorys) {
                historyItems.add(s);
            }
            mHistoryKeywords = historyItems;
        }
        // Assigned to the field so that save can notify it after adding a phrase.
        adapter=new HepaiBeanAdapter(this,mHistoryKeywords);
        // Tapping a history phrase sends that phrase to every candidate in list and closes the
        // sheet without waiting for the sends.
        horizontal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    for(int i=0;i<list.size();i++){
                        // addchat registers the chat relation on the server for each recipient
                        // before the message is queued.
                        addchat(list.get(i).get("uid"));
                        TextMessage textMessage= TextMessage.obtain(mHistoryKeywords.get(position));
                        Message greeting= Message.obtain(list.get(i).get("uid"), Conversation.ConversationType.PRIVATE, textMessage);
                        int finalI = i;
                        // Rows with index 0 to 3 are sent at once and rows from index 4 onward
                        // after 1000 ms; e.g. six candidates give four immediate sends and two
                        // sends one second later.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                        RongIM.getInstance().sendMessage(greeting, (String) null, (String) null,new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {

                            }

                            @Override
                            public void onSuccess(Message message) {
                                // finalI is the row's index captured for the callback; a delivered
                                // message marks that row greeted and redraws the grid.
                                list.get(finalI).put("hi","true");
                                adapters.notifyDataSetChanged();
                            }
                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                            }

                        });
                            }
                        }, finalI >= 4 ? 1000 : 0);
                    }

                    dialog.dismiss();
            }
        });
        horizontal.setAdapter(adapter);
        send_edittext.setText("");
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width =  WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        img_bq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only text is rejected with a toast; otherwise the text goes into
                // history first, then to every candidate.
                if(!send_edittext.getText().toString().trim().equals("")){
                    save(send_edittext.getText().toString());
                    for(int i=0;i<list.size();i++) {
                        addchat(list.get(i).get("uid"));
                        TextMessage textMessage = TextMessage.obtain(send_edittext.getText().toString());
                        Message message = Message.obtain(list.get(i).get("uid"), Conversation.ConversationType.PRIVATE, textMessage);
                        int finalI = i;
                        // Same staggering as the history path: indices 0 to 3 go out at once and 4
                        // and above after one second.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                        RongIM.getInstance().sendMessage(message, (String) null, (String) null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {

                            }

                            @Override
                            public void onSuccess(Message message) {
                                list.get(finalI).put("hi","true");
                                adapters.notifyDataSetChanged();
                            }
                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                            }

                        });
                            }
                        }, finalI >= 4 ? 1000 : 0);
                    }

                    dialog.dismiss();
                }else {
                    CustomToast.INSTANCE.showToast(HepaiActivity.this,"不能发送空白信息哦~");
                }
            }
        });

        send_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only an Enter key-down event with a non-null event is handled, so IME actions
                // that arrive without a KeyEvent fall through and return false.
                if(event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if(!send_edittext.getText().toString().trim().equals("")) {
                        save(send_edittext.getText().toString());
                        for (int i = 0; i < list.size(); i++) {
                            addchat(list.get(i).get("uid"));
                            TextMessage textMessage = TextMessage.obtain(send_edittext.getText().toString());
                            Message greeting = Message.obtain(list.get(i).get("uid"), Conversation.ConversationType.PRIVATE, textMessage);
                            // On this path the one-second delay starts at index 5: indices 0 to 4
                            // are sent immediately.
                            int finalI = i;
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                            RongIM.getInstance().sendMessage(greeting, (String) null, (String) null, new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {

                                }

                                @Override
                                public void onSuccess(Message message) {
                                    list.get(finalI).put("hi","true");
                                    adapters.notifyDataSetChanged();
                                }
                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                }

                            });
                                }
                            }, finalI >= 5 ? 1000 : 0);
                        }

                        dialog.dismiss();
                        // Returning true consumes the Enter key after sending; blank input shows a
                        // toast and falls through to return false.
                        return true;
                    }else {
                        CustomToast.INSTANCE.showToast(HepaiActivity.this,"不能发送空白信息哦~");
                    }
                }
                return false;
            }
        });

    }

    /**
     * 添加通讯录
     */
    public void addchat(String uid){
        // The body has the form {"chatRelations":[{backupName, buildFrom "1", chatUid}]} with
        // exactly one entry, and backupName comes from blackDao.select for this uid.
        JSONObject json=new JSONObject();
        JSONArray array=new JSONArray();
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("backupName",blackDao.select(uid));
        jsonObject.put("buildFrom","1");
        jsonObject.put("chatUid",uid);
        array.add(jsonObject);
        json.put("chatRelations",array);

        new UserModel().registerpostjson(this, json.toString(), MyApplication.path+"user-provider/api/user/uini-user-chat/add-chat-relation3", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject=JSON.parseObject(o.toString());
                // Success with a code other than "200" only shows the server message; the caller
                // has already moved on and is not told.
                if(!String.valueOf(jsonObject.getString("code")).equals("200")){
                    CustomToast.INSTANCE.showToast(HepaiActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage msg) {
                CustomToast.INSTANCE.showToast(HepaiActivity.this, msg.result);
            }
        });
    }

    /**
     * Shows the no-match dialog; it cannot be cancelled by back or outside touch, so the iknow
     * button is the only way to close it and bring back the three hidden buttons.
     */
    public void pipeino(){
        dialogno=new Dialog(this,R.style.Tips);
        View view=LayoutInflater.from(this).inflate(R.layout.dialog_pipeino,null);
        TextView iknow=view.findViewById(R.id.iknow);
        dialogno.setContentView(view);
        Window window = dialogno.getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width =  WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        lp.gravity=Gravity.CENTER;
        dialogno.setCanceledOnTouchOutside(false);
        dialogno.setCancelable(false);
        window.setAttributes(lp);
        dialogno.show();
        iknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogno.dismiss();
                supmatching.setVisibility(View.VISIBLE);
                matching.setVisibility(View.VISIBLE);
                screen.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Runs on the looper of the thread that created it, the main thread in init, so results posted
     * from aliPay's worker thread are handled on the UI thread.
     */
    private class MyHandler extends Handler {
        public MyHandler(HepaiActivity activity) {
            // Fills the outer mReference and mActivity once, at construction.
            mReference = new WeakReference<HepaiActivity>(activity);
            if (mReference != null) {
                mActivity = mReference.get();
            }
        }

        @Override
       public  void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_SHAKE:
                    lastSound = mActivity.mSoundPool.play(mActivity.hepaiAudio, 1, 1, 0, 0, 1.0f); //第一个参数:输入指定播放的声音 :第二个参数：左声道音量：第三个参数：右声道音量：第四个参数：优先级 0最低：第五个参数：是否重复播放
                    break;
                case END_SHAKE:
                    // Stops the stream id saved by the last START_SHAKE; a later START_SHAKE
                    // overwrites lastSound.
                    mActivity.mSoundPool.stop(lastSound);
                    break;
                case SDK_PAY_FLAG:
                    // The AuthTask result map is wrapped in PayResult; only the status string
                    // "9000" leads to the success branch.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        // Success marks the user with vipStat "1" and reloads the count, so the
                        // quota checks in onClick see the new state.
                        mActivity.shared.put("vipStat", "1");
                        mActivity.getMatchUserCount();
                        if (mActivity.loadingDialog != null) {
                            mActivity.loadingDialog.dismiss();
                        }
                        // dialog_vip was created by initPopwindow, which runs before any payment
                        // can start.
                        mActivity.dialog_vip.dismiss();
                        CustomToast.INSTANCE.showToast(mActivity, "支付成功");
                    } else {
                        if (mActivity.loadingDialog != null) {
                            mActivity.loadingDialog.dismiss();
                        }
                        CustomToast.INSTANCE.showToast(mActivity, "支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 展示会员弹窗
     */
    private void initPopwindow() {
        // Each opening resets the method to payType 0, matching the selection icons the layout
        // starts with.
        payType=0;
        imagePath=new ArrayList<>();
        imagePath.add(R.drawable.vip3);
        imagePath.add(R.drawable.vip1);
        imagePath.add(R.drawable.vip2);
        imagePath.add(R.drawable.vip4);
        imagePath.add(R.drawable.vip5);
        imagePath.add(R.drawable.vip6);
        imagePath.add(R.drawable.vip7);
        imagePath.add(R.drawable.vip8);

        // A new bottom dialog is built every time getList succeeds; dialog_vip holds the latest
        // one for the payment callbacks to dismiss.
        dialog_vip = new Dialog(this, R.style.Tips);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_pay_vip, null);
        ImageView close = view.findViewById(R.id.close);
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        Banner banner = view.findViewById(R.id.banner);
        TextView tv_bt = view.findViewById(R.id.tv_bt);
        ImageView iv_bt_we = view.findViewById(R.id.iv_bt_wechat);
        ImageView iv_bt_ali = view.findViewById(R.id.iv_bt_ali);
        VipAdapter adapter = new VipAdapter(this, listvip);
        Window window = dialog_vip.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        dialog_vip.setCanceledOnTouchOutside(true);
        dialog_vip.setContentView(view);
        dialog_vip.show();
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());

        //设置图片集合
        banner.update(imagePath);

        //拦截返回键
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        adapter.setOnItemClickListener(new VipAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // setSelect moves the selection flag and updates id, then the adapter is redrawn
                // to show it.
                setSelect(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int i) {

            }
        });

        // Three-column grid; the item decoration is added after the adapter is set.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        // Preselects the first product so id holds a valid productId as soon as the dialog
        // appears.
        setSelect(0);
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(3, 100, 10));

        tv_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog is shown before the order request and dismissed by the
                // failure paths or by either payment result handler.
                loadingDialog.loading();
                pay();
            }
        });

        iv_bt_we.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two buttons only switch payType and swap icons; the order is created with
                // whichever value is current when tv_bt is pressed.
                payType = 0;
                iv_bt_we.setImageResource(R.drawable.istrue);
                iv_bt_ali.setImageResource(R.drawable.iv_unselect);
            }
        });

        iv_bt_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 1;
                iv_bt_we.setImageResource(R.drawable.iv_unselect);
                iv_bt_ali.setImageResource(R.drawable.istrue);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_vip.dismiss();
            }
        });
    }
    /**
     * 设置选中效果
     *
     * @param position 位置
     */
    public void setSelect(int position) {
        // Exactly one item ends up selected when position is in range; e.g. position 1 of three
        // items flags index 1 and copies its productId into id. With an index out of range every
        // flag is cleared and id keeps its old value.
        for (int i = 0; i < listvip.size(); i++) {
            if (i == position) {
                listvip.get(i).setSelect(true);
                id = listvip.get(i).getProductId();
            } else {
                listvip.get(i).setSelect(false);
            }
        }
    }

    /**
     * 支付体系 查询
     * */
    private void getList() {
        // The request below passes null, so this deviceType map is not sent.
        Map<String, Object> map = new HashMap<>();
        map.put("deviceType", "2");

        new AccountModel().getUiniBiList(this, null, MyApplication.path+"trade-provider/api/order/vipProduct", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                // On code "200" the old product list is replaced; an empty or missing data array
                // leaves it empty and opens no dialog.
                if (jsonObject.getString("code").equals("200")) {
                    listvip.clear();
                    JSONArray array = jsonObject.getJSONArray("data");
                    if (array != null && array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            VipBean vipBean = array.getObject(i,VipBean.class);
                            listvip.add(vipBean);
                        }
                        // id is reset before the dialog opens, and initPopwindow's setSelect(0)
                        // then sets it to the first product.
                        id = 0;
                        initPopwindow();
                    }
                } else {
                    CustomToast.INSTANCE.showToast(HepaiActivity.this, jsonObject.getString("message"));
                }
            }

            @Override
            public void fail(HwMessage msg) {
                CustomToast.INSTANCE.showToast(HepaiActivity.this, msg.result);
            }
        });
    }

    /**
     * 头像被点击
     */
    public void dialogone(HashMap<String,String> hash){
        // Local dialog that shadows the filter dialog field; it shows one candidate's profile and
        // a message box.
        Dialog dialog=new Dialog(this,R.style.Tips);
        View view=LayoutInflater.from(this).inflate(R.layout.dialog_hione,null);
        CircleImageView headimage=view.findViewById(R.id.headimg);
        ImageView dismiss=view.findViewById(R.id.dismiss);
        TextView nickname=view.findViewById(R.id.nickname);
        ImageView sex=view.findViewById(R.id.sex);
        TextView ljfs=view.findViewById(R.id.ljfs);
        EditText sendedit=view.findViewById(R.id.sendedit);
        TextView birthdayorconstellation=view.findViewById(R.id.birthdayorconstellation);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width =  WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        dialog.setContentView(view);
        dialog.show();
        nickname.setText(hash.get("nickname"));
        // sex "0" shows the women icon and any other value the man icon.
        if(hash.get("sex").equals("0")){
            sex.setImageDrawable(getResources().getDrawable(R.drawable.iv_women));
        }else {
            sex.setImageDrawable(getResources().getDrawable(R.drawable.iv_man));
        }
        // Constellation and birthday labels are joined with a middle dot, e.g. "A" and "B" display
        // as "A·B".
        birthdayorconstellation.setText(hash.get("constellationLabel")+"·"+hash.get("birthdayLabel"));
        Glide.with(this).load(hash.get("avatar")).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(headimage);
        ljfs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input is refused; otherwise the chat relation is registered and the
                // message is sent.
                if(!sendedit.getText().toString().trim().equals("")){
                    addchat(hash.get("uid"));
                    TextMessage textMessage= TextMessage.obtain(sendedit.getText().toString());
                    Message greeting= Message.obtain(hash.get("uid"), Conversation.ConversationType.PRIVATE, textMessage);
                    RongIM.getInstance().sendMessage(greeting, null, null, new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onSuccess(Message message) {
                                    // 消息发送服务成功
                                    for(int i=0;i<list.size();i++){
                                        // Marks every row with this uid that is still "false",
                                        // then redraws the grid.
                                        if(list.get(i).get("uid").equals(hash.get("uid"))&&list.get(i).get("hi").equals("false")){
                                            list.get(i).put("hi","true");
                                        }
                                    }
                                    adapters.notifyDataSetChanged();
                                }
                                @Override
                                public void onAttached(Message message) {
                                    // 消息在本地数据库存储成功

                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                    // 消息发送失败

                                }
                    });
                    // Navigation, the toast and the dismiss run right after sendMessage returns,
                    // before any of its callbacks.
                    Bundle bundle = new Bundle();
                    RouteUtils.routeToConversationActivity(HepaiActivity.this,
                            Conversation.ConversationType.PRIVATE, hash.get("uid"), bundle);

                    CustomToast.INSTANCE.showToast(HepaiActivity.this,"发送成功");
                    dialog.dismiss();
                }else {
                    CustomToast.INSTANCE.showToast(HepaiActivity.this,"不能发送空白信息哦~");
                }
            }
        });

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 调支付下单接口
     */


    private void pay() {

        // Without a selected product no order is created; the loading dialog shown by tv_bt is
        // left as it is on this path.
        if (id == 0) {
            CustomToast.INSTANCE.showToast(this, "请选择商品！");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("orderType", "1");
        // payType is sent as an integer, productId is the selected id and source comes from the
        // qudao preference.
        map.put("payType", payType);
        map.put("productId", id);
        map.put("source", shared.getSharedPreference("qudao", ""));
        map.put("receiveUid", shared.getSharedPreference("uid", ""));

        new AccountModel().postPay(this, map, MyApplication.path+"trade-provider/api/order/create", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject object = JSON.parseObject(o.toString());
                // A code other than "200" ends the flow here, dismissing the loading dialog and
                // showing the server message.
                if(!String.valueOf(object.getString("code")).equals("200")){
                    loadingDialog.dismiss();
                    CustomToast.INSTANCE.showToast(HepaiActivity.this, object.getString("message"));
                    return;
                }
                // payType 0 parses data.requestMap into PayInfo for WXApiHelper; any other value
                // passes data.body to aliPay, whose result comes back through MyHandler.
                if(payType == 0){
                    PayInfo info = object.getJSONObject("data").getObject("requestMap",PayInfo.class);
                    WXApiHelper.get().doWxPay(info);
                }else {
                    String body = object.getJSONObject("data").getString("body");
                    aliPay(body);
                }
            }

            @Override
            public void fail(HwMessage msg) {
                // A transport failure only dismisses the loading dialog, with no toast.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * authV2 blocks, so it runs on a new thread and hands its result map to mHandler under
     * SDK_PAY_FLAG, where it is read on the main thread.
     */
    public void aliPay(String authInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                AuthTask alipay = new AuthTask(HepaiActivity.this);
                // The second argument asks AuthTask to show its loading indicator while the call
                // runs.
                Map<String, String> result = alipay.authV2(authInfo,true);
                android.os.Message msg = new android.os.Message();

                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage message) {
        if(message.getType()==0){
            CustomToast.INSTANCE.showToast(this,"支付成功");
            shared.put("vipStat", "1");
            if(loadingDialog!=null)loadingDialog.dismiss();
            // dialog_vip is dismissed on success, so this event is expected only after
            // initPopwindow has run.
            dialog_vip.dismiss();
            getMatchUserCount();
        }else {
            if(loadingDialog!=null)loadingDialog.dismiss();
            CustomToast.INSTANCE.showToast(this,"支付失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // buildFrom is moved off "1" when the screen closes.
        MyApplication.buildFrom="6";
        // Clearing this makes pending delayed match runnables skip their UI work.
        activeInstance=null;
        // END_SHAKE is only queued here; MyHandler handles it after onDestroy returns.
        mHandler.obtainMessage(END_SHAKE).sendToTarget();
        EventBus.getDefault().unregister(this);
        mSoundPool.release();
    }

    /**
     * 保存打招呼历史
     *
     * @param str 发送的内容
     */
    public void save(String str) {
        // History is newest first: the first save into an empty store writes "hello,", and
        // split(",") drops the trailing empty piece, giving ["hello"].
        String text = shared.getSharedPreference("hepaitext", "").toString();
        if (!TextUtils.isEmpty(str)) {
            // The duplicate check is a substring test on the stored string, so "hi" is not saved
            // while "hihello" is already stored.
            if (!text.contains(str)) {

                // The limit of 10 counts mHistoryKeywords; at 10 entries a new phrase is refused
                // with a toast and nothing is stored.
                if (mHistoryKeywords.size() >= 10) {
                    CustomToast.INSTANCE.showToast(this,"最多保存10条历史");

                    return;
                } else {
                    shared.put("hepaitext", str+','+text);
                    mHistoryKeywords.add(0, str);
                }
            }
        }
         // The history adapter is redrawn on every path that does not hit the limit, even when
         // nothing was added.
         adapter.notifyDataSetChanged();
    }
    /**
     * Created in init, replaced from preferences by dialog_oenhi and extended at the front by
     * save.
     */
    private List<String> mHistoryKeywords;
    /**
     * History adapter built by dialog_oenhi and notified by save.
     */
    private HepaiBeanAdapter adapter;
}
