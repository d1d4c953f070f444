/*
 * Shows the result of opening a red envelope, read from a JSON string passed as the "data" extra.
 * It shows the sender's avatar and name, and either the amount with the sender's words or an
 * empty-state block. init copies the sender uid, envelope id, type and a tracking source type into
 * fields that onClick reads later. Avatar and chat taps first ask the server through validnextstep
 * whether the step is allowed. For a non-zero, non-system envelope opened with "issend" set to
 * "true", init sends a random thank-you text to the sender through RongIM, and after it is sent,
 * addchat registers a chat relation with the sender.
 */
package com.torsavel.uini.Activity.redenvelopes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Base.BaseActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.BuriedpointUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.View.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class UiniredbaoActivity extends BaseActivity {
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.fayige)
    TextView fayige;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.title)
    AutoRelativeLayout title;
    @BindView(R.id.liaoliao)
    TextView liaoliao;
    @BindView(R.id.autolinear)
    AutoLinearLayout autolinear;
    @BindView(R.id.uiniCoin)
    TextView uiniCoin;
    @BindView(R.id.sendWords)
    TextView sendWords;
    @BindView(R.id.autolin)
    AutoLinearLayout autolin;
    @BindView(R.id.autorelative)
    AutoRelativeLayout autorelative;
    /**
     * An empty string means "not loaded". onClick ignores actions that need these values until
     * init has set them.
     */
    private String sendUid = "";
    private String fromRedId = "";
    private String envelopeType = "";
    /**
     * "0" for envelopes of type 系统红包 and "1" for all others. It is passed to the click-tracking
     * call when the user goes on to send an envelope.
     */
    private String sourceType = "";
    /**
     * Set to the current instance in init, so it refers to the most recently initialised screen,
     * and cleared when that screen is destroyed.
     */
    public static UiniredbaoActivity instance;
    private String[] randomMessages = {"抢到红包，谢谢大佬~", "抢到红包，交个朋友~", "抢到你撒的红包啦~", "谢谢你的红包，我离大别墅又近了一步~", "红包抢得好，生活没烦恼", "红包在手，天下我有"};
    @OnClick({R.id.fayige,R.id.goback,R.id.avatar,R.id.liaoliao})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.fayige:
                // Opening RedbaoActivity needs an envelope id, which is handed over as the
                // "fromRedId" extra after the tracking call.
                if (!fromRedId.equals("")){
                    BuriedpointUtil.addClickSendRedEnvelope(this,getIntent().getStringExtra("pathType"),sourceType,"/api/statistics/eventTracking/addClickSendRedEnvelope");
                    Intent intent = new Intent();
                    intent.setClass(this,RedbaoActivity.class);
                    intent.putExtra("fromRedId",fromRedId);
                    startActivity(intent);
                }
                break;
            case R.id.goback:
                finish();
                break;
            case R.id.avatar:
                // Avatar taps do nothing for envelopes of type 系统红包. For other envelopes they go
                // through validnextstep in profile mode ("false").
                if (!envelopeType.equals("系统红包")){
                    if (!sendUid.equals("")){
                        validnextstep(sendUid,"false");
                    }
                }
                break;
            case R.id.liaoliao:
                if (!sendUid.equals("")){
                    // "true" selects chat mode in validnextstep. Unlike the avatar tap, this runs
                    // whatever the envelope type.
                    validnextstep(sendUid,"true");
                }
                break;

        }
    }
    /**
     * Sends the target uid to the valid-next-step endpoint and acts only when the reply's code is
     * "200". openChat is a string flag: "true" opens a private conversation, and any other value
     * reads the reply's data to decide about the profile page.
     */
    public void validnextstep(String targetUid,String  openChat){
        Map<String,String> map = new HashMap<>();
        map.put("targetUid",targetUid);
        UserModel userModel = new UserModel();
        userModel.registerget(UiniredbaoActivity.this, map, MyApplication.path + "user-provider/api/app/common/valid-next-step", new ViewCallback() {
            @Override
            public void success(Object o) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(o.toString());
                // String.valueOf turns a missing code into the text "null", so the comparison
                // fails quietly instead of throwing.
                if (String.valueOf(jsonObject.getString("code")).equals("200")){
                   if (openChat.equals("true")){
                       BuriedpointUtil.buriedpointreceive(UiniredbaoActivity.this);
                       Bundle extras = new Bundle();
                       // Opens a private RongIM conversation with targetUid, using an empty
                       // extras bundle.
                       RouteUtils.routeToConversationActivity(UiniredbaoActivity.this, Conversation.ConversationType.PRIVATE,targetUid,extras);
                   }else {
                       // A data value of "0" routes to the space page with id targetUid. "1"
                       // shows one toast, "2" and "3" show the same other toast, and any other
                       // value does nothing.
                       if (String.valueOf(jsonObject.getString("data")).equals("0")){
                           ARouter.getInstance().build("/space/my_space").withString("id", targetUid).navigation();
                       }else if (String.valueOf(jsonObject.getString("data")).equals("1")){
                           CustomToast.INSTANCE.showToast(UiniredbaoActivity.this,"该用户已注销");
                       }else if (String.valueOf(jsonObject.getString("data")).equals("2")){
                           CustomToast.INSTANCE.showToast(UiniredbaoActivity.this,"主页不可查看");
                       }else if (String.valueOf(jsonObject.getString("data")).equals("3")){
                           CustomToast.INSTANCE.showToast(UiniredbaoActivity.this,"主页不可查看");
                       }
                   }
                }
            }

            @Override
            public void fail(HwMessage iResponse) {
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_uiniredbao;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        instance = this;
        AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Moves the title bar down by the height getStatusBarHeight returns, giving it a fresh
        // full-width, wrap-content layout.
        layoutParams.setMargins(0, getStatusBarHeight(this), 0, 0);
        (this.title).setLayoutParams(layoutParams);
        // Without an "openFlag" extra nothing is filled in. The id fields stay empty, so the send,
        // avatar and chat actions never act.
        if (getIntent().getStringExtra("openFlag")!=null){
            com.alibaba.fastjson.JSONObject rawdata = JSON.parseObject(getIntent().getStringExtra("data"));
            // Flag "1" shows the full result. Any other non-null flag takes the else branch, which
            // always shows the empty-state block.
            if (getIntent().getStringExtra("openFlag").equals("1")){
                Glide.with(UiniredbaoActivity.this).load(rawdata.getString("avatar")).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(avatar);
                sendUid = rawdata.getString("sendUid");
                fromRedId = rawdata.getString("redEnvelopeId");
                envelopeType = rawdata.getString("envelopeType");
                // The amount is compared as text, so only the exact string "0" counts as zero.
                // Zero shows autolinear alone and hides the amount block (autolin) and the words
                // row (autorelative).
                if (rawdata.getString("uiniCoin").equals("0")){
                    autolin.setVisibility(View.GONE);
                    autorelative.setVisibility(View.GONE);
                    autolinear.setVisibility(View.VISIBLE);
                    if (rawdata.getString("envelopeType").equals("系统红包")){
                        nickname.setText(rawdata.getString("nickname"));
                        sourceType = "0";
                    }else {
                        sourceType = "1";
                        // A non-empty result from BlackDao.select for the sender uid replaces the
                        // nickname sent in the data. An empty result keeps the nickname from the
                        // data.
                        if (new BlackDao(UiniredbaoActivity.this).select(rawdata.getString("sendUid")).equals("")){
                            nickname.setText(rawdata.getString("nickname"));
                        }else {
                            nickname.setText(new BlackDao(UiniredbaoActivity.this).select(rawdata.getString("sendUid")));
                        }
                    }
                }else {
                    uiniCoin.setText(rawdata.getString("uiniCoin"));
                    autolinear.setVisibility(View.GONE);
                    autolin.setVisibility(View.VISIBLE);
                    if (rawdata.getString("envelopeType").equals("系统红包")){
                        sourceType = "0";
                        nickname.setText(rawdata.getString("nickname"));
                        autorelative.setVisibility(View.GONE);
                        // System envelopes show this fixed prompt instead of sender words, and the
                        // words row stays hidden.
                        sendWords.setText("抢到红包了，你也去发一个吧～");
                    }else {
                        sourceType = "1";
                        sendWords.setText(rawdata.getString("sendWords"));
                        autorelative.setVisibility(View.VISIBLE);
                        if (new BlackDao(UiniredbaoActivity.this).select(rawdata.getString("sendUid")).equals("")){
                            // For user envelopes, the chosen name is wrapped into the sentence
                            // shown under the avatar.
                            nickname.setText("你领取了"+rawdata.getString("nickname")+"的红包");
                        }else {
                            nickname.setText("你领取了"+new BlackDao(UiniredbaoActivity.this).select(rawdata.getString("sendUid"))+"的红包");
                        }
                        // The automatic thank-you runs only when the caller passed "issend" as
                        // "true" for a non-zero user envelope.
                        if (getIntent().getStringExtra("issend").equals("true")){
                            if (!rawdata.getString("uiniCoin").equals("0")){
                                Random random = new Random();
                                // nextInt(length) returns 0 to length-1. With six messages the
                                // index is 0 to 5, so it always falls inside the array.
                                int index = random.nextInt(randomMessages.length);
                                TextMessage textMessage = TextMessage.obtain(randomMessages[index]);
                                // The message targets the sender's uid as a private conversation,
                                // so the thanks goes straight to whoever sent the envelope.
                                Message thanksMessage = Message.obtain(rawdata.getString("sendUid"), Conversation.ConversationType.PRIVATE,textMessage);

                                // Sent with null push content and push data. addchat runs only
                                // after the send succeeds, and attach and error events do nothing.
                                RongIM.getInstance().sendMessage(thanksMessage, null, null, new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(Message message) {
                                    }

                                    @Override
                                    public void onSuccess(Message message) {
                                        addchat(rawdata.getString("sendUid"));
                                    }

                                    @Override
                                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                            }
                        }
                    }
                }
            }else {
                // The same extra is parsed a second time. Names come from this copy, while uid,
                // envelope id and avatar are read from rawdata, which holds the same content.
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(getIntent().getStringExtra("data"));
                if (jsonObject.getString("envelopeType").equals("系统红包")){
                    nickname.setText(jsonObject.getString("nickname"));
                    sourceType = "0";
                }else {
                    sourceType = "1";
                    if (new BlackDao(UiniredbaoActivity.this).select(jsonObject.getString("sendUid")).equals("")){
                        nickname.setText(jsonObject.getString("nickname"));
                    }else {
                        nickname.setText(new BlackDao(UiniredbaoActivity.this).select(jsonObject.getString("sendUid")));
                    }
                }
                // This branch always shows the empty-state layout, whatever amount the data
                // carries.
                autolin.setVisibility(View.GONE);
                autorelative.setVisibility(View.GONE);
                autolinear.setVisibility(View.VISIBLE);
                sendUid = rawdata.getString("sendUid");
                fromRedId = rawdata.getString("redEnvelopeId");
                Glide.with(UiniredbaoActivity.this).load(rawdata.getString("avatar")).apply(RequestOptions.bitmapTransform(new CenterCrop())).into(avatar);


            }

        }
    }
    //添加对方到通讯录
    public void addchat(String uid){
        // Builds {"chatRelations":[{backupName, buildFrom, chatUid}]} for a single uid. backupName
        // is whatever BlackDao.select returns for that uid, which may be empty.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        JSONArray jsonArray = new JSONArray();
        com.alibaba.fastjson.JSONObject relation = new com.alibaba.fastjson.JSONObject();
        relation.put("backupName", new BlackDao(UiniredbaoActivity.this).select(uid));
        relation.put("buildFrom", MyApplication.buildFrom);
        relation.put("chatUid", uid);
        jsonArray.add(relation);
        jsonObject.put("chatRelations",jsonArray);

        UserModel model = new UserModel();
        // A reply whose code is not "200" shows the server's message. A failed request shows
        // iResponse.result. A success with code "200" shows nothing.
        model.registerpostjson(UiniredbaoActivity.this, jsonObject.toString(), MyApplication.path+ "user-provider/api/user/uini-user-chat/add-chat-relation3", new ViewCallback() {
            @Override
            public void success(Object o) {
                JSONObject jsonObject = JSON.parseObject(o.toString());
                if (!String.valueOf(jsonObject.getString("code")).equals("200")) {
                    CustomToast.INSTANCE.showToast(UiniredbaoActivity.this, jsonObject.getString("message"));
                }

            }

            @Override
            public void fail (HwMessage iResponse){
                CustomToast.INSTANCE.showToast(UiniredbaoActivity.this, iResponse.result);
            }
        });
    }
}
