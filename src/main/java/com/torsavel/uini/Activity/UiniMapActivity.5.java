/*
 * Drives the red-envelope part of the map screen and reacts to app-wide bus events. getredenvelope
 * sends the pending ids in redIds to the server, and redbaodialog shows the returned envelope in
 * dialog_hongbao, styled by its type. Grabbing an envelope either posts to the server through
 * openredenvelope or hands the raw data to UiniredbaoActivity. Every exit path then rebuilds
 * redIds from the server's leftRedIds and moves to the next step: getpendingredenvelope when
 * isredbao is false, otherwise mapslip("") or reopening dialog_home with the stored dinghongme
 * payload. Fields such as redIds, redIdsys, isdialog, istmd and ishuayihua carry state between
 * these callbacks.
 */
package com.torsavel.uini.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.amap.api.maps.MapView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.wenchao.cardstack.CardStack;
import com.torsavel.uini.R;
import com.torsavel.uini.Activity.redenvelopes.UiniredbaoActivity;
import com.torsavel.uini.Adapter.MaphuayihuaAdapter;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Map.ClusterClickListener;
import com.torsavel.uini.Map.ClusterRender;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.Socket.MySocketClient;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.DialogUtil;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.View.CircleImageView;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 地图界面
 */
public class UiniMapActivity extends BaseActivity implements LocationSource,
        AMapLocationListener, ClusterRender, ClusterClickListener, AMap.OnMapLoadedListener {
    private MaphuayihuaAdapter adapter;
    MySocketClient mSocketClient;
    @BindView(R.id.autolinear)
    AutoLinearLayout autolinear;
    @BindView(R.id.map)
    MapView map;
    private Dialog dialog_ding;
    /**
     * Parsed payload from the last type "10" event, kept so dialog_home can be shown again after
     * an envelope dialog closes.
     */
    private JSONObject dinghongme;
    private CardStack frame;
    private TextView nicknames;
    private SharedPreferencesHelper shared;
    /**
     * Comma-terminated list of pending envelope ids, for example "5,7,". getredenvelope strips the
     * last comma before sending, so it needs at least one id.
     */
    private String redIds = "";
    /**
     * Cleared when it equals the current envelope id plus a comma, when no ids are left, or when
     * an opened envelope has an unlisted type.
     */
    private String redIdsys = "";
    /**
     * Reset to false when a fetch fails and again after redbaodialog has built its dialog.
     */
    private boolean isdialog = false;
    /**
     * When true, closing an envelope dialog continues with mapslip("") instead of reopening
     * dialog_home.
     */
    private boolean ishuayihua = false;
    private String names1="";
    /**
     * When true and dialog_ding is not showing, closing an envelope dialog reopens dialog_home
     * with dinghongme and clears this flag, so it reopens only once.
     */
    private boolean istmd = false;
    private int id = 0;

    /**
     * EventBus subscriber that dispatches on the event's type string: "1" refreshes displayed
     * nicknames, "6" plays an envelope animation, and "10" shows the home dialog. Other types are
     * ignored.
     */
    @Subscribe
    public void onEvent(MsgEvent msgEvent) {
        if (msgEvent.type.equals("1")) {
            if(nicknames!=null) {
                // An empty backupname means no alternative name is set, so the label falls back to
                // names1.
                if (msgEvent.backupname.equals("")) {
                    nicknames.setText(names1);
                } else {
                    nicknames.setText(msgEvent.backupname);
                }
            }
            // Refreshes the card stack's adapter so that cards already drawn pick up the new name.
            if(adapter!=null) {
                if (frame != null) {
                    frame.getAdapter().notifyDataSetChanged();
                }
            }
            // DialogUtil.nickname is a static view held by another dialog. It falls back to
            // DialogUtil.names2 in the same way.
            if(DialogUtil.nickname!=null) {
                if (msgEvent.backupname.equals("")) {
                    DialogUtil.nickname.setText(DialogUtil.names2);
                } else {
                    DialogUtil.nickname.setText(msgEvent.backupname);
                }
            }
        } else if(msgEvent.type.equals("6")){
            // The notice text picks the animation file. Any text other than the first two names
            // plays tuhaosvga.svga.
            if (msgEvent.notice.equals("普通红包")) {
                dialgsvga("putongsvga.svga", "2");
            } else if (msgEvent.notice.equals("铂金红包")) {
                dialgsvga("bojinsvga.svga", "2");
            } else {
                dialgsvga("tuhaosvga.svga", "2");
            }
        } else if(msgEvent.type.equals("10")){
            // The notice is stored for later reuse and is also parsed a second time for the dialog
            // shown now.
            dinghongme=com.alibaba.fastjson.JSON.parseObject(msgEvent.notice);
            dialog_home(com.alibaba.fastjson.JSON.parseObject(msgEvent.notice));
        }
    }
    public boolean isredbao=false;
    private   Dialog dialog_hongbao;
    /**
     * Sends the joined pending ids to the get endpoint. The redIds "5,7," becomes the parameter
     * "5,7". A code of "200" passes the data string to redbaodialog, and any other code shows the
     * server message.
     */
    public void getredenvelope(){
        Map map = new HashMap<String, String>();
        map.put("redIds",redIds.substring(0,redIds.length()-1));
        UserModel model=new UserModel();
         model.registerget(this,map,MyApplication.path+"user-provider/api/user/uini-red-envelope/get-red-envelope",new ViewCallback() {
            @Override
            public void success(Object data) {
                com.alibaba.fastjson.JSONObject datas= com.alibaba.fastjson.JSON.parseObject(data.toString());
                // String.valueOf turns a missing code into "null", so the comparison simply fails
                // instead of throwing.
                if(String.valueOf(datas.getString("code")).equals("200")){
                    redbaodialog(datas.getString("data"));
                }else {
                    CustomToast.INSTANCE.showToast(UiniMapActivity.this, datas.getString("message"));
                }
            }
            @Override
            public void fail(HwMessage message) {
                // Clears isdialog so a later attempt can start another fetch.
                isdialog = false;
                CustomToast.INSTANCE.showToast(UiniMapActivity.this, message.result);
            }
        });
    }
    /**
     * Builds and shows the envelope dialog from the server JSON, which carries leftRedIds,
     * envelopeType, sendUid, nickname, sendWords, avatar, redEnvelopeId and openFlag. Its buttons
     * then decide which step follows.
     */
    public  void redbaodialog(String datas){
        // Resets AppUtil.lastClickTime before the new dialog's buttons are wired up.
        AppUtil.lastClickTime = 0;
         JSONObject data=JSONObject.parseObject(datas);
        JSONArray array=JSONArray.parseArray(data.getString("leftRedIds"));
         // Rebuilds the pending list from leftRedIds. [5,7] gives "5,7,". A non-empty list also
         // posts MsgEvent "9" and shows autolinear.
         redIds="";
         if(array.size()>0){
             EventBus.getDefault().post(new MsgEvent("9"));
              for(int i=0;i<array.size();i++){
                  redIds=redIds+array.get(i)+",";
              }
              autolinear.setVisibility(View.VISIBLE);
         }else {
             redIds="";
         }
         View view = LayoutInflater.from(this).inflate(R.layout.dialog_hongbao, null);
        CircleImageView avatar=view.findViewById(R.id.avatar);
         TextView sendWords=view.findViewById(R.id.sendWords);
         TextView qiang=view.findViewById(R.id.qiang);
         TextView nickname=view.findViewById(R.id.nickname);
         ImageView clolse=view.findViewById(R.id.close_dialog);
          ImageView img_gif=view.findViewById(R.id.img_gif);
        ImageView close_dialog=view.findViewById(R.id.close_dialog);
         AutoLinearLayout hongbao=view.findViewById(R.id.autohongbao);
        // dialog_hongbao must already exist. Its window is made full width with no decor padding
        // before the content is set.
        Window dialogWindow = dialog_hongbao.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin=0;
        dialogWindow.setAttributes(lp);
         dialog_hongbao.setContentView(view);
         dialog_hongbao.show();
         // Each envelope type gets its own GIF, background, text colour and close icon. An
         // unrecognised type uses the same look as the first one.
         if(data.getString("envelopeType").equals("普通红包")){
              Glide.with(this).asGif().load(R.drawable.putongbeijing).into(img_gif);
              hongbao.setBackground(getResources().getDrawable(R.drawable.putongredbao1));
              sendWords.setTextColor(Color.parseColor("#FFFFFF"));
              nickname.setTextColor(Color.parseColor("#FFFFFF"));
              close_dialog.setImageDrawable(getResources().getDrawable(R.drawable.ccclose));
         }else {
             if(data.getString("envelopeType").equals("铂金红包")){
                 Glide.with(this).asGif().load(R.drawable.tuhaobeijing).into(img_gif);
                 hongbao.setBackground(getResources().getDrawable(R.drawable.bojinredbao1));
                 sendWords.setTextColor(Color.parseColor("#622A01"));
                 nickname.setTextColor(Color.parseColor("#622A01"));
                 close_dialog.setImageDrawable(getResources().getDrawable(R.drawable.close_redbao));
            }else {
                 if(data.getString("envelopeType").equals("土豪红包")){
                     Glide.with(this).asGif().load(R.drawable.bojinbeijing).into(img_gif);
                     sendWords.setTextColor(Color.parseColor("#622A01"));
                     hongbao.setBackground(getResources().getDrawable(R.drawable.tuhaobao1));
                     nickname.setTextColor(Color.parseColor("#622A01"));
                     close_dialog.setImageDrawable(getResources().getDrawable(R.drawable.close_redbao));
                }else{
                     Glide.with(this).asGif().load(R.drawable.putongbeijing).into(img_gif);
                     hongbao.setBackground(getResources().getDrawable(R.drawable.putongredbao1));
                     sendWords.setTextColor(Color.parseColor("#FFFFFF"));
                     nickname.setTextColor(Color.parseColor("#FFFFFF"));
                     close_dialog.setImageDrawable(getResources().getDrawable(R.drawable.ccclose));
                 }

            }
         }

          // BlackDao.select returns "" when no name is stored for the sender. Otherwise the stored
          // name replaces the server's nickname.
          BlackDao black=new BlackDao(this);
         if(black.select(data.getString("sendUid")).equals("")){
             nickname.setText(data.getString("nickname"));
         }else {
             nickname.setText(new BlackDao(this).select(data.getString("sendUid")));
         }
            sendWords.setText(data.getString("sendWords"));
        Glide.with(this).load(data.getString("avatar")).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(avatar);
        // Closing without grabbing puts the current id back at the end of redIds, so "5,7,"
        // becomes "5,7,9," and the envelope stays pending. The chain step then follows.
        clolse.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 redIds=redIds+data.getString("redEnvelopeId")+",";
                 dialog_hongbao.cancel();
                 if(!isredbao){
                     getpendingredenvelope();
                 }else {
                     if (ishuayihua) {
                         mapslip("");
                     }else {
                            if(dialog_ding!=null&&istmd){
                                if(!dialog_ding.isShowing()){
                                    istmd = false;
                                    dialog_home(dinghongme);
                                }
                            }
                     }
                 }
             }
         });
          // The back key cancels the dialog and continues the chain, but unlike the close button
          // it does not add the id back to redIds. Returning true consumes the key, and other keys
          // fall through.
          dialog_hongbao.setOnKeyListener(new DialogInterface.OnKeyListener() {
              @Override
              public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                  if(keyCode==KeyEvent.KEYCODE_BACK){
                    if(ishuayihua){
                        mapslip("");
                        dialog_hongbao.cancel();
                    }else {
                        dialog_hongbao.cancel();
                        if(dialog_ding!=null&&istmd){
                            if(!dialog_ding.isShowing()){
                                istmd = false;
                                dialog_home(dinghongme);
                            }
                        }
                    }
                    return true;
                  }
                  return false;

              }
          });
         // Ignored unless AppUtil.isFastClick() allows the tap. An openFlag of "1" opens the
         // envelope on the server. Any other value opens UiniredbaoActivity directly with the raw
         // JSON and openFlag "0".
         qiang.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if(AppUtil.isFastClick()) {
                     if (data.getString("openFlag").equals("1")) {
                         Map<String, Object> map = new HashMap<>();
                         map.put("envelopeType", data.getString("envelopeType"));
                         map.put("redId", data.getString("redEnvelopeId"));
                         map.put("sendUid", data.getString("sendUid"));
                         map.put("envelopeType", data.getString("envelopeType"));
                         map.put("sendWords", data.getString("sendWords"));
                         openredenvelope(map, array, dialog_hongbao);
                     } else {
                         Intent intent = new Intent();
                         intent.setClass(UiniMapActivity.this, UiniredbaoActivity.class);
                         intent.putExtra("data", datas);
                         intent.putExtra("openFlag", "0");
                         intent.putExtra("issend", "false");
                         intent.putExtra("pathType","0");
                         startActivity(intent);
                         dialog_hongbao.cancel();
                         // redIdsys is cleared only when it holds exactly this envelope's id.
                         if(redIdsys.equals(data.getString("redEnvelopeId")+",")){
                             redIdsys="";
                         }
                        // Rebuilds redIds from the leftRedIds captured when the dialog was shown.
                        // This drops the current id even if the close path had added it back. An
                        // empty list clears both id strings and hides autolinear.
                        redIds="";
                         if(array.size()>0){
                             for(int i=0;i<array.size();i++){
                                 redIds=redIds+array.get(i)+",";
                             }
                             autolinear.setVisibility(View.VISIBLE);
                         }else {
                             redIds="";
                             redIdsys="";
                             autolinear.setVisibility(View.GONE);
                         }
                         if(!isredbao){
                             getpendingredenvelope();
                         }else {
                             if (ishuayihua) {
                                 mapslip("");
                             }else {
                                 if(dialog_ding!=null&&istmd){
                                     if(!dialog_ding.isShowing()){
                                         istmd = false;
                                         dialog_home(dinghongme);
                                     }
                                 }
                             }
                         }
                         // Posted on this path whether or not ids remain.
                         EventBus.getDefault().post(new MsgEvent("9"));
                     }
                 }
             }
         });
        // Runs as soon as the dialog is set up, before any button is pressed.
        isdialog=false;
     }
    /**
     * Posts the grab request. On "200" it opens UiniredbaoActivity with the returned data, cancels
     * the given dialog, broadcasts a line over the socket, rebuilds redIds from array and
     * continues the chain.
     */
    public void openredenvelope(final Map<String, Object> map, final JSONArray array, final Dialog alertDialog){
         UserModel model=new UserModel();
         model.registerpost(UiniMapActivity.this,map,MyApplication.path+"user-provider/api/user/uini-red-envelope/open-red-envelope",new ViewCallback() {
             @Override
             public void success(Object data) {
                 com.alibaba.fastjson.JSONObject datas= com.alibaba.fastjson.JSON.parseObject(data.toString());
                 if(String.valueOf(datas.getString("code")).equals("200")){
                     // The envelope type in the response, not the one in the request, chooses the
                     // broadcast text.
                     com.alibaba.fastjson.JSONObject data1=com.alibaba.fastjson.JSON.parseObject(datas.getString("data"));
                     Intent intent = new Intent();
                     intent.setClass(UiniMapActivity.this, UiniredbaoActivity.class);
                     intent.putExtra("data", datas.getString("data"));
                     intent.putExtra("openFlag", "1");
                     intent.putExtra("issend", "true");
                     intent.putExtra("pathType","0");
                     startActivity(intent);
                     alertDialog.cancel();
                     if(data1.getString("envelopeType").equals("普通红包")){
                         // Each broadcast is one newline-terminated JSON line. It holds
                         // requestType 2, the uid and nickname from shared preferences, the stored
                         // longitude and latitude, and a "city-district" station string.
                         mSocketClient.sendMessage("{\"requestType\":2,\"sys\":1,\"redId\":\"\",\"redFlag\":\"1\",\"uid\":\""+shared.getSharedPreference("uid","")+"\",\"msg\":\""+shared.getSharedPreference("nickname","")+"抢到红包啦~\",\"longitude\":\""+MyApplication.lon+"\",\"latitude\":\""+MyApplication.lat+"\",\"releaseStation\":\""+MyApplication.city+"-"+MyApplication.district+"\"}\n");

                     }else {
                         if(data1.getString("envelopeType").equals("铂金红包")){
                             mSocketClient.sendMessage("{\"requestType\":2,\"sys\":1,\"redId\":\"\",\"redFlag\":\"1\",\"uid\":\""+shared.getSharedPreference("uid","")+"\",\"msg\":\""+shared.getSharedPreference("nickname","")+"抢到幸运铂金包~\",\"longitude\":\""+MyApplication.lon+"\",\"latitude\":\""+MyApplication.lat+"\",\"releaseStation\":\""+MyApplication.city+"-"+MyApplication.district+"\"}\n");
                         }else {
                             if(data1.getString("envelopeType").equals("土豪红包")){
                                 mSocketClient.sendMessage("{\"requestType\":2,\"sys\":1,\"redId\":\"\",\"redFlag\":\"1\",\"uid\":\""+shared.getSharedPreference("uid","")+"\",\"msg\":\""+shared.getSharedPreference("nickname","")+"抢到超级土豪包~\",\"longitude\":\""+MyApplication.lon+"\",\"latitude\":\""+MyApplication.lat+"\",\"releaseStation\":\""+MyApplication.city+"-"+MyApplication.district+"\"}\n");
                             }else {
                                 // Only an unrecognised envelope type clears redIdsys here.
                                 redIdsys="";
                                 mSocketClient.sendMessage("{\"requestType\":2,\"sys\":1,\"redId\":\"\",\"redFlag\":\"1\",\"uid\":\"" + shared.getSharedPreference("uid", "") + "\",\"msg\":\"" + shared.getSharedPreference("nickname", "") + "抢到了Uini红包~\"" + ",\"longitude\":\"" + MyApplication.lon + "\",\"latitude\":\"" + MyApplication.lat + "\",\"releaseStation\":\"" + MyApplication.city + "-" + MyApplication.district + "\"}\n");
                             }
                         }

                     }
                      // Same rebuild as in the manual path. [] clears both id strings and hides
                      // autolinear, and [5] gives "5,".
                      redIds="";
                     if(array.size()>0){
                         for(int i=0;i<array.size();i++){
                             redIds=redIds+array.get(i)+",";
                         }
                         autolinear.setVisibility(View.VISIBLE);
                     }else {
                         redIds="";
                         redIdsys="";
                         autolinear.setVisibility(View.GONE);
                     }
                     if(!isredbao){
                         getpendingredenvelope();
                     }else {
                         if (ishuayihua) {
                             mapslip("");
                         }else {
                             if(dialog_ding!=null&&istmd){
                                 if(!dialog_ding.isShowing()){
                                     istmd = false;
                                     dialog_home(dinghongme);
                                 }
                             }
                         }
                     }
                     EventBus.getDefault().post(new MsgEvent("9"));

                 }else if(String.valueOf(datas.getString("code")).equals("500")){
                     CustomToast.INSTANCE.showToast(UiniMapActivity.this, datas.getString("message"));
                 }
             }
             // A failed request does nothing, so the dialog stays open and isdialog is left
             // unchanged.
             @Override
             public void fail(HwMessage message) {
             }
         });

}
   }
