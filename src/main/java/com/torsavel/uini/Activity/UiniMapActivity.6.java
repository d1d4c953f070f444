/*
 * Handles the red-envelope flow and the overlay dialogs of a map screen. initred sends the current
 * coordinates to the server and branches on the reply's type. Type "0" hides the envelope bar and
 * goes on to getpendingredenvelope. Any other type collects envelope ids, shows the bar and starts
 * the animation. A pending envelope opens a confirm dialog, whose button calls complete_send,
 * which PUTs the id and then announces it over the socket. The bullet-chat dialog and the filter
 * dialog are independent; the filter dialog stores the chosen sex and online codes in shared
 * preferences before refreshing the map users.
 */
package com.torsavel.uini.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Map.ClusterClickListener;
import com.torsavel.uini.Map.ClusterRender;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Socket.MySocketClient;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Map screen activity that also serves as the map's location source, location listener, cluster
 * renderer, cluster click handler and map-loaded listener.
 */
public class UiniMapActivity extends BaseActivity implements
        LocationSource, AMapLocationListener , ClusterRender, ClusterClickListener,AMap.OnMapLoadedListener {
    private SharedPreferencesHelper shared;
    /**
     * Checked together with istmd: when it exists and is not showing, the server callbacks reopen
     * the home dialog with dinghongme.
     */
    private Dialog dialog_ding;
    /**
     * Data that is handed to dialog_home whenever the istmd one-shot fires from a callback.
     */
    private JSONObject dinghongme;
    /**
     * Can be null; complete_send only sends the announcement and closes its dialog when this is
     * set.
     */
    MySocketClient mSocketClient;
    @BindView(R.id.image_auto)
    ImageView image_auto;
    @BindView(R.id.autolinear)
    AutoLinearLayout autolinear;
    private Double Longitude;
    /**
     * The chained assignment gives both coordinates 0.0, so a request sent before any fix carries
     * "0.0" for lat and lon.
     */
    private Double Latitude = Longitude = 0.0;
    /**
     * Comma-terminated list of envelope ids from the last initred reply, e.g. "5,7,"; it is
     * rebuilt from empty on every call.
     */
    private String redIds = "";
    /**
     * Filled only for reply type "1", with the single first id plus a comma; for other types it
     * stays "".
     */
    private String redIdsys = "";
    private boolean isdialog = false;
    /**
     * When true, the fallback after an empty or failed envelope lookup goes to mapslip("") instead
     * of the home dialog.
     */
    private boolean ishuayihua = false;
    private boolean istruered = false;
    /**
     * Set once the confirm-send dialog has been shown.
     */
    public boolean isredbao = false;
    /**
     * Set just before the envelope announcement is written to the socket.
     */
    private boolean istype = false;
    /**
     * Sex filter chosen in the filter dialog but not yet saved: "2" all, "1" boy, "0" girl, or ""
     * if nothing was picked.
     */
    private String mapsex = "";
    /**
     * Online filter chosen but not yet saved: "1" online, "0" the other option, or "" if
     * untouched.
     */
    private String maponline = "";
    /**
     * One-shot flag: every path that reopens dialog_home clears it first, so the dialog is
     * reopened at most once per setting.
     */
    private boolean istmd = false;
    private int id = 0;
    public void initred(){
        // Both id lists are cleared here because the loop below appends to redIds; otherwise ids
        // from the previous call would accumulate.
        redIdsys = "";
        redIds = "";
        Map map = new HashMap();
        map.put("lat",String.valueOf(Latitude));
        map.put("lon", String.valueOf(Longitude));
        // The coordinates are sent as decimal strings; before the first location update they are
        // "0.0".
        new UserModel().registerget(this, map, MyApplication.path + "user-provider/api/user/uini-red-envelope/init-red-new", new ViewCallback() {
            @Override
            public void success(Object o) {
                final JSONObject object = JSONObject.parseObject(o.toString());
                // String.valueOf turns a missing code into "null", so a reply without a code takes
                // the else branch instead of throwing.
                if (String.valueOf(object.getString("code")).equals("200")) {
                    JSONObject jsdata = JSONObject.parseObject(object.getString("data"));
                    // Type "0" means the reply has no envelopes to show, so the bar is hidden and
                    // the user's own pending envelopes are checked instead.
                    if(jsdata.getString("type").equals("0")){
                        autolinear.setVisibility(View.GONE);
                        getpendingredenvelope();
                    }else{
                        JSONArray reds = JSONArray.parseArray(jsdata.getString("reds"));
                        // Type "1" keeps only the first id and stores it in both lists. Every
                        // other type appends all ids to redIds only, e.g. reds [5,7] gives "5,7,".
                        if (jsdata.getString("type").equals("1")) {
                            redIdsys = reds.get(0) + ",";
                            redIds = reds.get(0) + ",";
                        } else {
                            if (reds.size() > 0) {
                                for (int i = 0; i < reds.size(); i++) {
                                    redIds = redIds + reds.get(i) + ",";
                                }
                            }
                        }
                        // Marks that envelopes are active, swaps the image for the envelope bar,
                        // broadcasts event "9" and starts the envelope animation.
                        istruered = true;
                        image_auto.setVisibility(View.GONE);
                        autolinear.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new MsgEvent("9"));
                        dialgsvga("hongbaoyu.svga", "1");
                    }
                }else{
                    // Non-200 reply: the same fallback as an empty pending list, either mapslip or
                    // a single reopening of the home dialog.
                    if (ishuayihua){
                        mapslip("");
                    }else{
                        if (dialog_ding != null && istmd&&!dialog_ding.isShowing()) {
                            istmd = false;
                            dialog_home(dinghongme);
                        }
                    }
                }
            }
            @Override
            public void fail(HwMessage message) {
                if (ishuayihua){
                    mapslip("");
                }else{
                    if (dialog_ding != null && istmd&&!dialog_ding.isShowing()) {
                        istmd = false;
                        dialog_home(dinghongme);
                    }
                }
                isdialog = false;
            }
        });
    }
    /**
     * Cuts str down to about subSLength units. A char for which isEmojiCharacter is true is copied
     * together with the following char and counts 2, others count 1. The loop stops once count
     * reaches subSLength, so a pair starting on the last slot overshoots by one: "ab" followed by
     * such a pair with limit 3 yields all four chars, count 4.
     */
    public static String subStr(String str, int subSLength) {
        char[] chars = str.toCharArray();// 将字符串转换成字符数组
        StringBuilder sb = new StringBuilder();// 用于拼接截取后的字符串
        for (int i = 0, count = 0; i < chars.length && count <= subSLength - 1; i++) {
            if (isEmojiCharacter(chars[i])) {
                sb.append(chars[i]);// 这一位需要拼接两次
                i++;
                sb.append(chars[i]);
                count += 2;
            } else {
                sb.append(chars[i]);
                count++;
            }
        }
        return sb.toString();
    }
    //待发出的红包
    public void getpendingredenvelope() {
        // The request carries no parameters; the reply's data is a JSON array of envelopes waiting
        // to be sent.
        HashMap map = new HashMap();
        new UserModel().registerget(this, map, MyApplication.path + "user-provider/api/user/uini-red-envelope/get-pending-red-envelope", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject object = JSONObject.parseObject(o.toString());
                if (String.valueOf(object.getString("code")).equals("200")) {
                    JSONArray lists = JSONArray.parseArray(object.getString("data"));
                    // Only the first pending envelope is offered, with its redId and envelopeType
                    // passed to the confirm dialog.
                    if (lists.size() > 0) {
                        dismissdialog(lists.getJSONObject(0).getString("redId"), lists.getJSONObject(0).getString("envelopeType"));
                    } else {
                        // Nothing pending: falls back to mapslip or the one-shot home dialog, like
                        // initred does.
                        if (ishuayihua){
                            mapslip("");
                        }else{
                            if (dialog_ding != null && istmd&&!dialog_ding.isShowing()) {
                                istmd = false;
                                dialog_home(dinghongme);
                            }
                        }
                    }
                }
            }
            // Failures are ignored here, so no fallback dialog appears.
            @Override
            public void fail(HwMessage message) {
            }
        });
    }
    //确认发出红包
    public void dismissdialog(String redid, String envelopeType) {
        isredbao = true;
        // Confirm dialog for sending a pending envelope. Touching outside does not close it, but
        // the back key does.
        final Dialog dialog = new Dialog(UiniMapActivity.this, R.style.Tips);
        // 填充对话框的布局
        View view = LayoutInflater.from(UiniMapActivity.this).inflate(R.layout.dialog_dismiss, null);
        // 初始化控件
        TextView istrue = (TextView) view.findViewById(R.id.istrue);
        TextView title = (TextView) view.findViewById(R.id.title);
        istrue.setText("确认发出");
        title.setText("你有红包待发出，赶快发出吧～");
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        dialogWindow.setAttributes(lp);
        lp.gravity = Gravity.CENTER;//显示的位置
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
        //确认发出
        istrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is passed along so complete_send can close it only after the server
                // and the socket step both succeed.
                complete_send(redid, envelopeType, dialog);
            }
        });
    }

    //确认发出接口
    public void complete_send(final String redid, final String envelopeType, final Dialog dialog) {
        // Only the envelope id is sent; envelopeType is kept for the event posted afterwards.
        Map map = new HashMap();
        map.put("redId", redid);
        new UserModel().registerput(UiniMapActivity.this, map, MyApplication.path + "user-provider/api/user/uini-red-envelope/complete-send", new ViewCallback() {
            @Override
            public void success(Object o1) {
                JSONObject object = JSONObject.parseObject(o1.toString());
                if (String.valueOf(object.getString("code")).equals("200")) {
                    // With no socket client, a 200 reply leaves the dialog open and posts no
                    // event.
                    if (mSocketClient != null) {
                        istype = true;
                        // The announcement is a hand-built JSON line with requestType 2, the id,
                        // the stored uid, the application-wide coordinates and a "city-district"
                        // station, ended by a newline.
                        mSocketClient.sendMessage("{\"requestType\":2,\"redId\":\"" + redid + "\"" +
                                ",\"uid\":\"" + shared.getSharedPreference("uid", "") + "\"" +
                                ",\"msg\":\"红包弹幕\"" +
                                ",\"longitude\":\"" + MyApplication.lon + "\"" +
                                ",\"latitude\":\"" + MyApplication.lat + "\"" +
                                ",\"releaseStation\":\"" + MyApplication.city + "-" + MyApplication.district + "\"}\n");
                        // Event "6" carries the envelope type to subscribers once the announcement
                        // has been written.
                        EventBus.getDefault().post(new MsgEvent("6", envelopeType));
                        dialog.dismiss();
                    }

                } else {
                    // Non-200 replies show the server's message and leave the dialog open so the
                    // user can retry.
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this, object.getString("message"));
                }
            }
            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(UiniMapActivity.this, message.result);
            }
        });
    }
    //点击弹幕对话框
    public void dialogdanmu() {
        // Top-anchored bullet-chat dialog. The dim flag is cleared so the map stays fully visible
        // behind it, and a touch outside closes it.
        final Dialog dialog = new Dialog(UiniMapActivity.this, R.style.Tipzuju);
        // 填充对话框的布局
        View view = LayoutInflater.from(UiniMapActivity.this).inflate(R.layout.dialog_uinidanmu, null);
        // 初始化控件
        AutoLinearLayout cc_danmulist = (AutoLinearLayout) view.findViewById(R.id.cc_danmulist);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 去掉遮罩效果
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        dialogWindow.setAttributes(lp);
        lp.gravity = Gravity.TOP;//显示的位置
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
        cc_danmulist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While anonymous mode is "1", the tap only shows a toast and the dialog stays
                // open.
                if (shared.getSharedPreference("anonymousOnline","").equals("1")){
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this, "当前匿名在线，暂时无法使用其他功能");
                }else {
                    Intent intent = new Intent();
                    intent.setClass(UiniMapActivity.this, BulletCharListActivity.class);
                    // The current coordinates are passed as strings, so the list screen sees "0.0"
                    // before the first fix.
                    intent.putExtra("lat", "" + String.valueOf(Latitude));
                    intent.putExtra("lon", "" + String.valueOf(Longitude));
                    startActivity(intent);
                    dialog.dismiss();
                }
            }
        });
    }
    public void dialog_shaixuan() {
        // Bottom-anchored filter dialog. The sex and online buttons work as radio groups: the
        // selected one gets lime text on a dark background, the others dark text on a light
        // background.
        final Dialog dialog = new Dialog(UiniMapActivity.this, R.style.Tipss);
        // 填充对话框的布局
        View view = LayoutInflater.from(UiniMapActivity.this).inflate(R.layout.dialog_mapshaixuan, null);
        // 初始化控件
        TextView close_dialog = (TextView) view.findViewById(R.id.close_dialog);
        TextView istrue = (TextView) view.findViewById(R.id.istrue);

        TextView all = (TextView) view.findViewById(R.id.all);
        TextView boy = (TextView) view.findViewById(R.id.boy);
        TextView girl = (TextView) view.findViewById(R.id.girl);
        TextView online = (TextView) view.findViewById(R.id.online);
        TextView ononline = (TextView) view.findViewById(R.id.ononline);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0f;
        dialogWindow.setAttributes(lp);
        lp.gravity = Gravity.BOTTOM;//显示的位置
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();

        // The pending choices start from the saved values, so confirming without tapping stores
        // them back unchanged, including "".
        mapsex = shared.getSharedPreference("mapsex","").toString();
        maponline = shared.getSharedPreference("maponline","").toString();
        // With no saved sex filter, the highlight defaults from My_sex: "0" highlights boy and
        // anything else highlights girl. mapsex itself stays "" until a button is tapped.
        if(shared.getSharedPreference("mapsex","").equals("")){
            if (shared.getSharedPreference("My_sex","").equals("0")){
                all.setTextColor(Color.parseColor("#333333"));
                all.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                boy.setTextColor(Color.parseColor("#B8FF29"));
                boy.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                girl.setTextColor(Color.parseColor("#333333"));
                girl.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
            }else{
                all.setTextColor(Color.parseColor("#333333"));
                all.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                boy.setTextColor(Color.parseColor("#333333"));
                boy.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                girl.setTextColor(Color.parseColor("#B8FF29"));
                girl.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
            }

        }else{
            // Saved codes map "0" to girl and "1" to boy; any other value, such as "2", highlights
            // all.
            if(shared.getSharedPreference("mapsex","").equals("0")){
                all.setTextColor(Color.parseColor("#333333"));
                all.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                boy.setTextColor(Color.parseColor("#333333"));
                boy.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                girl.setTextColor(Color.parseColor("#B8FF29"));
                girl.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
            }else if(shared.getSharedPreference("mapsex","").equals("1")){
                all.setTextColor(Color.parseColor("#333333"));
                all.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                boy.setTextColor(Color.parseColor("#B8FF29"));
                boy.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                girl.setTextColor(Color.parseColor("#333333"));
                girl.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
            }else{
                all.setTextColor(Color.parseColor("#B8FF29"));
                all.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                boy.setTextColor(Color.parseColor("#333333"));
                boy.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                girl.setTextColor(Color.parseColor("#333333"));
                girl.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
            }
        }

        // An empty or "0" online filter highlights the second option; any other saved value
        // highlights online.
        if(shared.getSharedPreference("maponline","").equals("")){
            online.setTextColor(Color.parseColor("#333333"));
            online.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
            ononline.setTextColor(Color.parseColor("#B8FF29"));
            ononline.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
        }else{
            if(shared.getSharedPreference("maponline","").equals("0")){
                online.setTextColor(Color.parseColor("#333333"));
                online.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                ononline.setTextColor(Color.parseColor("#B8FF29"));
                ononline.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
            }else{
                online.setTextColor(Color.parseColor("#B8FF29"));
                online.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                ononline.setTextColor(Color.parseColor("#333333"));
                ononline.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
            }
        }

        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping only updates the pending code and highlight; nothing is saved until the
                // confirm button.
                mapsex = "2";
                all.setTextColor(Color.parseColor("#B8FF29"));
                all.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                boy.setTextColor(Color.parseColor("#333333"));
                boy.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                girl.setTextColor(Color.parseColor("#333333"));
                girl.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
            }
        });
        boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapsex = "1";
                all.setTextColor(Color.parseColor("#333333"));
                all.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                boy.setTextColor(Color.parseColor("#B8FF29"));
                boy.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                girl.setTextColor(Color.parseColor("#333333"));
                girl.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
            }
        });
        girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapsex = "0";
                all.setTextColor(Color.parseColor("#333333"));
                all.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                boy.setTextColor(Color.parseColor("#333333"));
                boy.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                girl.setTextColor(Color.parseColor("#B8FF29"));
                girl.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
            }
        });


        online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maponline = "1";
                online.setTextColor(Color.parseColor("#B8FF29"));
                online.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
                ononline.setTextColor(Color.parseColor("#333333"));
                ononline.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));

            }
        });
        ononline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maponline = "0";
                online.setTextColor(Color.parseColor("#333333"));
                online.setBackground(getResources().getDrawable(R.drawable.radius__26_d8d8d8_ffffff));
                ononline.setTextColor(Color.parseColor("#B8FF29"));
                ononline.setBackground(getResources().getDrawable(R.drawable.radius_26_333333));
            }
        });



        // Closing discards the pending choices; the field values are reloaded from preferences the
        // next time the dialog opens.
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        istrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both codes are saved before getMapUsers runs, so the refresh reads the new
                // filter.
                shared.put("mapsex", mapsex);
                shared.put("maponline", maponline);
                getMapUsers();//按筛选条件刷新地图用户
                dialog.dismiss();
            }
        });
    }
}
