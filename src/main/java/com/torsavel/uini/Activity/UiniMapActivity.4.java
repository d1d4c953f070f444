/*
 * Drives a map screen: it shows a pop-up "mini homepage" card for a tapped user, opens a bottom
 * dialog that sends barrage messages over a socket, and calls the server to save the user's
 * position and map privacy settings. Every server call goes through UserModel with a ViewCallback.
 * The response body is parsed with fastjson and checked for code "200"; otherwise the server's
 * message, or the failure result, is shown as a toast. chooseDispatcherInstance has to succeed
 * before the socket used by sendMsg exists. dialog_juhemini and sendMsg reuse the dialog_juhenimi
 * and dialog_sendmsg fields, so these must exist before either method runs.
 */
package com.torsavel.uini.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Activity.redenvelopes.RedbaoActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Map.ClusterClickListener;
import com.torsavel.uini.Map.ClusterRender;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Socket.MySocketClient;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.BuriedpointUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.LoadingDialog;
import com.torsavel.uini.Util.LogUtil;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.View.CircleImageView;
import com.torsavel.uini.View.RoundRectLayout;
import com.torsavel.uini.recyclerview.scroll.ScrollRecyclerView;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Declares the AMap location, cluster-render, cluster-click and map-loaded callback roles, so AMap
 * can call this activity directly.
 */
public class UiniMapActivity extends BaseActivity implements LocationSource, AMapLocationListener, ClusterRender, ClusterClickListener, AMap.OnMapLoadedListener{



    /**
     * Gets a new client on every successful dispatcher lookup, and that same object is also stored
     * in RedbaoActivity.socket.
     */
    MySocketClient mSocketClient;


    private SharedPreferencesHelper shared;

    /**
     * Picks a random background index for the mini-homepage card.
     */
    private Random randbg;
    private TextView nicknames;
    /**
     * Bitmap decoded for the card currently shown; it is recycled when the card is closed by the
     * back key or the dismiss button.
     */
    private Bitmap bit_mini=null;
    /**
     * The 0/1 flags sent by mapsetting; 1 means the matching checkbox is ticked once the server
     * accepts the change.
     */
    private int anonymousOnlines=0;
    private int closePositions=0;
    /**
     * Keeps the server nickname even when a locally stored name from BlackDao is the one
     * displayed.
     */
    private String names1="";
    /**
     * A single dialog reused for every card; dialog_juhemini only swaps its content view, so the
     * field must be created first.
     */
    private Dialog dialog_juhenimi;
    /**
     * Cancelled at the end of dialog_juhemini whenever it is set, so a pending loading spinner
     * closes once the card is filled.
     */
    private LoadingDialog loadingDialog;

    private Dialog dialog_sendmsg;
    @BindView(R.id.autolinear)
    AutoLinearLayout autolinear;
    @BindView(R.id.sendmsg)
    AutoLinearLayout sendmsg;
    /**
     * Emptied each time the barrage dialog opens.
     */
    private List<HashMap<String,String>> listreci=new ArrayList<HashMap<String,String>>();



    /**
     * The ip and port fields keep the dispatcher address from the latest successful
     * chooseDispatcherInstance response.
     */
    private String ip="";
    private int port=0;
    private int id=0;

    /**
     * Takes the "data" JSON string from the miniHomepage response and builds a fresh card view.
     * The dialog is shown before the fields are filled; the views are already attached, so later
     * setText and visibility changes still appear. All listeners capture the parsed datas object,
     * so clicks use the uid and values of this card only.
     */
    public void dialog_juhemini(String data){


        final com.alibaba.fastjson.JSONObject datas = JSON.parseObject(data);
        final View view = LayoutInflater.from(UiniMapActivity.this).inflate(R.layout.dialog_yaoyiyao, null);
        RoundRectLayout roundRectLayout = view.findViewById(R.id.roundrect);
        roundRectLayout.setCornerRadius(35);
        ListView lists= (ListView) view.findViewById(R.id.listview);
        ImageView imagev= (ImageView) view.findViewById(R.id.imagev);
        TextView signature= (TextView) view.findViewById(R.id.signature);
        TextView ifOnline= (TextView) view.findViewById(R.id.ifOnline);
        ImageView wechat=view.findViewById(R.id.wechat);
        AutoLinearLayout autolin=view.findViewById(R.id.autolin);
        AutoLinearLayout autolinear=view.findViewById(R.id.autolinear);
        CircleImageView headimg=view.findViewById(R.id.headimg);
        TextView birthdayLabel=view.findViewById(R.id.birthdayLabel);
        ImageView img_sex=view.findViewById(R.id.img_sex);
        AutoRelativeLayout seehomepage=view.findViewById(R.id.seehomepage);
        ImageView hi=view.findViewById(R.id.hi);
        TextView pubTime=view.findViewById(R.id.pubTime);
        ImageView sbw=view.findViewById(R.id.sbw);
        TextView content=view.findViewById(R.id.content);
        RoundRectLayout roundrectla=view.findViewById(R.id.roundrectla);
        ImageView imageurl=view.findViewById(R.id.imageurl);
        ImageView isvideo=view.findViewById(R.id.isvideo);
        nicknames=view.findViewById(R.id.nickname);
        ImageView dismiss=view.findViewById(R.id.dismiss);
        ImageView vipStat=view.findViewById(R.id.vipStat);


        // nextInt(bg.length) gives an index from 0 to bg.length - 1; for five backgrounds that is
        // 0 to 4.
        int num=randbg.nextInt(bg.length);
        bit_mini = AppUtil.readBitMap(this, bg[num]);
        imagev.setImageBitmap(bit_mini);
        // Clearing the decor padding and setting MATCH_PARENT width with zero margin makes the
        // card span the full screen width.
        Window window = dialog_juhenimi.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        dialog_juhenimi.setContentView(view);
        dialog_juhenimi.show();
        // The drawable has to be set as the background before it can be cast to AnimationDrawable;
        // setOneShot(false) makes it loop until the dialog goes.
        sbw.setBackgroundResource(R.drawable.poledrawable);
        AnimationDrawable mAirplane = (AnimationDrawable) sbw.getBackground();
        mAirplane.setOneShot(false);
        mAirplane.start();


        // Only a weChatFlag of "1" shows the WeChat button; every other value hides it.
        if (datas.getString("weChatFlag").equals("1")){
            wechat.setVisibility(View.VISIBLE);
        }else{
            wechat.setVisibility(View.GONE);
        }

        // "0" hides the status, "1" shows "online", and any other value shows "recently online".
        if (datas.getString("ifOnline").equals("0")){
            ifOnline.setVisibility(View.GONE);
        }else if (datas.getString("ifOnline").equals("1")){
            ifOnline.setText("在线");
            ifOnline.setVisibility(View.VISIBLE);
        }else{
            ifOnline.setText("刚刚在线");
            ifOnline.setVisibility(View.VISIBLE);
        }
        names1=datas.getString("nickname");
        // When BlackDao returns a non-empty value for this uid, that value replaces the server
        // nickname on screen.
        if (new BlackDao(this).select(datas.getString("uid")).equals("")){
            nicknames.setText(datas.getString("nickname"));
        }else{
            nicknames.setText(new BlackDao(this).select(datas.getString("uid")));
        }
        // The constellation label and birthday label are joined with one space into a single line.
        birthdayLabel.setText(datas.getString("constellationLabel")+" "+datas.getString("birthdayLabel"));
        // An empty personalSign falls back to a fixed placeholder sentence instead of a blank
        // line.
        if (datas.getString("personalSign").equals("")){
            signature.setText("这个家伙很懒，什么也没有留下");
        }else{
            signature.setText(datas.getString("personalSign"));
        }
        Glide.with(UiniMapActivity.this).load(datas.getString("avatar"))
                .apply(RequestOptions.bitmapTransform(new CenterCrop()).error(R.drawable.uini_round).placeholder(R.drawable.uini_round)).into(headimg);
        // Only sex "1" gets the male icon; any other value, including an unexpected one, gets the
        // female icon.
        if(datas.getString("sex").equals("1")){
            img_sex.setImageDrawable(getResources().getDrawable(R.drawable.iv_man_kill));
        }else{
            img_sex.setImageDrawable(getResources().getDrawable(R.drawable.iv_woman_kill));
        }

        // dynamics comes as a nested JSON string, so it is parsed separately from the outer
        // object.
        com.alibaba.fastjson.JSONObject dynamics_datas=JSON.parseObject(datas.getString("dynamics"));

        // A dynamicId of "0" means there is no latest post, so the whole post section is hidden.
        if (!dynamics_datas.getString("dynamicId").equals("0")){
            autolinear.setVisibility(View.VISIBLE);
            pubTime.setText(dynamics_datas.getString("pubTime"));
            // urlType "0" is text only, allowed up to nine lines. "1" shows an image thumbnail
            // with a one-line caption. Any other value shows the video cover plus the isvideo
            // marker.
            if (dynamics_datas.getString("urlType").equals("0")){
                content.setVisibility(View.VISIBLE);
                content.setText(dynamics_datas.getString("content"));
                content.setEllipsize(TextUtils.TruncateAt.END);
                content.setMaxLines(9);
                roundrectla.setVisibility(View.GONE);
            }else if (dynamics_datas.getString("urlType").equals("1")){
                content.setEllipsize(TextUtils.TruncateAt.END);
                content.setSingleLine(true);

                // An empty caption hides the text view, so no blank line appears above the
                // thumbnail.
                if (dynamics_datas.getString("content").equals("")){
                    content.setVisibility(View.GONE);
                }else{
                    content.setText(dynamics_datas.getString("content"));
                    content.setVisibility(View.VISIBLE);
                }
                Glide.with(UiniMapActivity.this).load(dynamics_datas.getString("imgVideoUrl")).apply(RequestOptions.errorOf(R.drawable.zwt).placeholder(R.drawable.zwt)).into(imageurl);
                roundrectla.setVisibility(View.VISIBLE);
                isvideo.setVisibility(View.GONE);
            }else{
                content.setEllipsize(TextUtils.TruncateAt.END);
                content.setSingleLine(true);
                if (dynamics_datas.getString("content").equals("")){
                    content.setVisibility(View.GONE);
                }else{
                    content.setText(dynamics_datas.getString("content"));
                    content.setVisibility(View.VISIBLE);
                }
                // The video branch loads videoImg rather than imgVideoUrl; both fall back to the
                // zwt placeholder on error.
                Glide.with(UiniMapActivity.this).load(dynamics_datas.getString("videoImg")).apply(RequestOptions.errorOf(R.drawable.zwt).placeholder(R.drawable.zwt)).into(imageurl);
                roundrectla.setVisibility(View.VISIBLE);
                isvideo.setVisibility(View.VISIBLE);

            }
        }else{
            autolinear.setVisibility(View.GONE);
        }

        // On the back key it recycles the background bitmap and then cancels the dialog. Returning
        // true consumes the key, so the activity does not also handle back; other keys return
        // false and pass through.
        dialog_juhenimi.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == event.KEYCODE_BACK) {
                    if (bit_mini != null) {
                        bit_mini.recycle();
                        System.gc();
                    }
                    dialog_juhenimi.cancel();
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Does the same bitmap recycling and cancel as the back key, so both close paths free the
        // background.
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bit_mini != null) {
                    bit_mini.recycle();
                    System.gc();
                }
                dialog_juhenimi.cancel();
            }
        });

        // Opens the space page through ARouter and passes this card's uid as "id".
        seehomepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/space/my_space")
                        .withString("id", datas.getString("uid")).navigation();
            }
        });

        // Starts a private RongCloud conversation with this card's uid, using an empty Bundle.
        hi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                RouteUtils.routeToConversationActivity(UiniMapActivity.this,Conversation.ConversationType.PRIVATE,datas.getString("uid"),bundle);
            }
        });

        // If the viewer has no et_weChat saved, wechatdialog runs first. Otherwise seewechat gets
        // a mode: "1" when the target's weChat is empty, "2" when the viewer's vipStat is "1", and
        // "3" in every other case.
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shared.getSharedPreference("et_weChat","").equals("")){
                    wechatdialog();
                }else{

                    if (datas.getString("weChat").equals("")){
                        seewechat(datas.getString("uid"),datas.getString("weChat"),datas.getString("avatar"),datas.getString("sex"),"1");
                    }else{
                        if (shared.getSharedPreference("vipStat","").equals("1")){
                            seewechat(datas.getString("uid"),datas.getString("weChat"),datas.getString("avatar"),datas.getString("sex"),"2");
                        }else{
                            seewechat(datas.getString("uid"),datas.getString("weChat"),datas.getString("avatar"),datas.getString("sex"),"3");
                        }
                    }

                }
            }
        });

        if (loadingDialog!=null){
            loadingDialog.cancel();
        }


    }

    /**
     * Sends a GET to miniHomepage with the uid as dynamicUid. On code "200" it hands the "data"
     * string to dialog_juhemini, so the card only opens after a successful response.
     */
    public void getUserMiniByUid(String uid){
        Map<String,String> maps=new HashMap<String,String>();
        maps.put("dynamicUid",uid);
        UserModel userModel=new UserModel();
        userModel.registerget(this, maps, MyApplication.path + "user-provider/api/uini/map/miniHomepage", new ViewCallback() {
            @Override
            public void success(Object data1) {


                com.alibaba.fastjson.JSONObject datas = JSON.parseObject(data1.toString());

                // String.valueOf turns a missing code into the text "null" rather than throwing,
                // so that case falls through to the message toast.
                if (String.valueOf(datas.getString("code")).equals("200")) {
                    dialog_juhemini(datas.getString("data"));
                }else{
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this,datas.getString("message"));
                }

            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(UiniMapActivity.this,message.result);
            }
        });
    }

    /**
     * Asks the load balancer for a barrage dispatcher for the current uid. A 200 reply gives the
     * ip and port used to build and connect a MySocketClient.
     */
    public void chooseDispatcherInstance(){
        Map<String,String> maps=new HashMap<String,String>();
        maps.put("bizType","barrage");
        maps.put("uid",shared.getSharedPreference("uid",""));
        UserModel userModel=new UserModel();
        userModel.registerget(this, maps, MyApplication.path + "im-loadblancer-provider/api/loadblancer/chooseDispatcherInstance", new ViewCallback() {
            @Override
            public void success(Object data1) {


                com.alibaba.fastjson.JSONObject datas = JSON.parseObject(data1.toString());

                if (String.valueOf(datas.getString("code")).equals("200")) {

                    com.alibaba.fastjson.JSONObject datas_data = JSON.parseObject(datas.getString("data"));
                    ip=datas_data.getString("ip");
                    // getInteger yields an Integer that is unboxed into the int field port.
                    port=datas_data.getInteger("port");
                    mSocketClient=new MySocketClient();
                    mSocketClient.setClientValue(UiniMapActivity.this,datas_data.getString("ip"),datas_data.getInteger("port"));
                    mSocketClient.connectServer();
                    // Publishing the client here lets RedbaoActivity send on the same connection.
                    RedbaoActivity.socket=mSocketClient;

                }else{
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this,datas.getString("message"));
                }

            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(UiniMapActivity.this,message.result);
            }
        });
    }
    /**
     * The mSocketClient parameter shadows the field, so sends and the null check use whatever
     * client the caller passes in. query fills the recycler before listreci is cleared. The dialog
     * is pinned to the bottom at full width and can be closed by touching outside.
     */
    public void sendMsg(final MySocketClient mSocketClient, String msg){
        final View view = LayoutInflater.from(UiniMapActivity.this).inflate(R.layout.dialog_senddanmu, null);
        ScrollRecyclerView scrollRecyclerView=view.findViewById(R.id.scroll_recycler_view);
        query(scrollRecyclerView);
        listreci.clear();
        final EditText editcontent=view.findViewById(R.id.editcontent);
        TextView sendmsg=view.findViewById(R.id.sendmsg);

        Window window = dialog_sendmsg.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        dialog_sendmsg.setCanceledOnTouchOutside(true);

        dialog_sendmsg.setContentView(view);

        dialog_sendmsg.show();

        // Opens the keyboard for the input without the user having to tap it first.
        showInput(editcontent);



        sendmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty and triggers the "enter barrage content"
                // toast; the network check comes only after the text passes.
                if (!editcontent.getText().toString().trim().equals("")) {
                    if (isNetworkConnected(UiniMapActivity.this)) {
                        com.alibaba.fastjson.JSONObject jsonObject=new com.alibaba.fastjson.JSONObject();
                        // The payload has requestType "2", an empty redId, sys "0", and a
                        // releaseStation of city and district joined by "-".
                        jsonObject.put("requestType","2");
                        jsonObject.put("uid",shared.getSharedPreference("uid",""));
                        // The text is trimmed, and inner newlines become spaces; "hi\nthere" is
                        // sent as "hi there", so the message stays on one line.
                        jsonObject.put("msg",editcontent.getText().toString().trim().replace("\n"," "));
                        jsonObject.put("longitude",MyApplication.lon);
                        jsonObject.put("latitude",MyApplication.lat);
                        jsonObject.put("redId","");
                        jsonObject.put("sys","0");
                        jsonObject.put("releaseStation",MyApplication.city+"-"+MyApplication.district);

                        if (mSocketClient!=null){
                            // A newline follows the JSON text, so each message goes out as one
                            // line; when the client is null nothing is sent.
                            mSocketClient.sendMessage(jsonObject+"\n");
                            LogUtil.e("caicai",jsonObject.toString());
                        }

                        // The tracking event is recorded after every send attempt with valid
                        // input, even when no client was there to send it.
                        BuriedpointUtil.buriedpointdanmu(UiniMapActivity.this);


                    } else {
                        CustomToast.INSTANCE.showToast(UiniMapActivity.this, "请检查网络连接");
                    }
                } else {
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this, "请输入弹幕内容");
                }
            }
        });




    }

    /**
     * Waits 100 ms on a background thread, then requests focus and shows the keyboard on the UI
     * thread. The short wait gives a just-shown dialog time to lay out before focus is requested.
     */
    public void showInput(final EditText et) {

        new Thread(new Runnable() {
            public void run() {
                SystemClock.sleep(100);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        et.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        }).start();
    }

    /**
     * Sends the position held in MyApplication (lat, lon, city, province). Success is silent; only
     * a non-200 code or a failure produces a toast.
     */
    public void saveUserPos(){
        Map<String,String> maps=new HashMap<String,String>();
        maps.put("lat",MyApplication.lat);
        maps.put("lon",MyApplication.lon);
        maps.put("city",MyApplication.city);
        maps.put("province",MyApplication.province);
        UserModel userModel=new UserModel();
        userModel.registerget(this, maps, MyApplication.path + "user-provider/api/uini/map/saveUserPos", new ViewCallback() {
            @Override
            public void success(Object data1) {
                com.alibaba.fastjson.JSONObject datas = JSON.parseObject(data1.toString());
                if (!String.valueOf(datas.getString("code")).equals("200")) {
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this,datas.getString("message"));
                }

            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(UiniMapActivity.this,message.result);
            }
        });
    }

    /**
     * Sends a PUT with the current anonymousOnlines and closePositions values as JSON. The values
     * are persisted and the checkboxes updated only after a 200 reply, so on failure the stored
     * settings and checkboxes stay as they were.
     */
    public void mapsetting(final Dialog dialog,final CheckBox close,final CheckBox anonymousOn){
        com.alibaba.fastjson.JSONObject jsonObject=new com.alibaba.fastjson.JSONObject();
        jsonObject.put("anonymousOnline",anonymousOnlines);
        jsonObject.put("closePosition",closePositions);
        jsonObject.put("userId",shared.getSharedPreference("uid",""));
        UserModel userModel=new UserModel();
        userModel.registerputjson(this, jsonObject.toString(), MyApplication.path + "user-provider/api/uini/map/setting-update", new ViewCallback() {
            @Override
            public void success(Object data) {
                com.alibaba.fastjson.JSONObject datas = JSON.parseObject(data.toString());
                if (String.valueOf(datas.getString("code")).equals("200")) {

                    // Values are stored as strings, so 1 becomes "1".
                    shared.put("anonymousOnline",String.valueOf(anonymousOnlines));
                    shared.put("closePosition",String.valueOf(closePositions));
                    if (anonymousOnlines==1){
                        anonymousOn.setChecked(true);
                    }else{
                        anonymousOn.setChecked(false);
                    }

                    if (closePositions==1){
                        close.setChecked(true);
                    }else{
                        close.setChecked(false);
                    }

                    dialog.cancel();

                    // Turning the position off ends the screen: it returns result code 1 with an
                    // empty "cc" extra on the original intent, then calls finish.
                    if (closePositions==1){
                        Intent intent=getIntent();
                        intent.putExtra("cc","");
                        setResult(1,intent);
                        finish();
                    }

                }else{

                    CustomToast.INSTANCE.showToast(UiniMapActivity.this, datas.getString("message"));
                }

            }

            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(UiniMapActivity.this,message.result);
            }
        });
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it returns
     * isAvailable of the active network.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            // 获取手机所有连接管理对象
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取NetworkInfo对象
            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            if (networkInfo != null) {
                boolean isAvil = networkInfo.isAvailable();
                return isAvil;
            }
        }
        return false;
    }

}
