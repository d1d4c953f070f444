/*
 * Renders the "follow" prompt message and sends the follow request when it is tapped. Binding
 * shows the card only when the message's sender is the current user. Otherwise it deletes the
 * message locally and hides it. A tap first checks the public static blackFlag and concernFlag,
 * which this class reads but only partly assigns. It then posts a JSON body to the concern2
 * endpoint. On success the callback updates the static follow view, resets flags on
 * ConversationActivity and posts a MsgEvent. concern uses the static context, which is captured in
 * onCreateMessageContentViewHolder, so a view must have been created before it runs.
 */
package com.torsavel.uini.Rong;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Activity.chat.ConversationActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.MsgEvent;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.SharedPreferencesHelper;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GuanzhuMessageitemProvider extends BaseMessageItemProvider<GuanzhuMessage> {
    private SharedPreferencesHelper shared;

    /**
     * The follow request is sent only for "0". "1" and every other value show a toast instead.
     */
    public static String blackFlag;//拉黑状态  0未拉黑  1已拉黑  其他为被拉黑
    public static String concernFlag;//关注状态  1已关注

    /**
     * This field is not assigned in this class. concern writes the followed text, background and
     * colour into whatever view it holds.
     */
    public static TextView follow;
    public static Context context;
    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.guanzhurong1, parent, false);
        // Each new view overwrites this shared context, and later toasts and requests use the most
        // recently created one.
        context=parent.getContext();
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder contentHolder, GuanzhuMessage guanzhuMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        shared=new SharedPreferencesHelper(holder.getContext(), "uini");
        //隐藏布局
        contentHolder.getView(R.id.real).setVisibility(View.GONE);
        contentHolder.getView(R.id.rc_title).setVisibility(View.GONE);
        contentHolder.getView(R.id.rc_warning).setVisibility(View.GONE);
        contentHolder.getView(R.id.guajian).setVisibility(View.GONE);
        contentHolder.getView(R.id.rc_content).setBackground(null);
        AutoRelativeLayout autorelative=(AutoRelativeLayout)holder.getView(R.id.autorelative);
        AutoLinearLayout autorela=(AutoLinearLayout)holder.getView(R.id.autorela);
        // The card appears only when the current "uid" equals senderId. Otherwise this message id
        // is deleted through the kit, with the message's target id as the private conversation target and
        // no callback, and the card and its time are hidden.
        if(!shared.getSharedPreference("uid","").equals(guanzhuMessage.getsenderId())){
            int[] messageIds={uiMessage.getMessageId()};
            RongIM.getInstance().deleteMessages(Conversation.ConversationType.PRIVATE,uiMessage.getTargetId(),messageIds,null);
            contentHolder.getView(R.id.rc_time).setVisibility(View.GONE);
            autorelative.setVisibility(View.GONE);
        }else{
            autorelative.setVisibility(View.VISIBLE);
        }

       autorela.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
                  if(blackFlag.equals("0")){
                    // When concernFlag is already "1", the tap does nothing.
                    if(!concernFlag.equals("1")){
                        JSONObject object=new JSONObject();
                        // backupName is the local stored name for the conversation target ("" when
                        // none), concernUid is that target and myUid is the current user.
                        object.put("backupName",new BlackDao(holder.getContext()).select(uiMessage.getTargetId()));
                        object.put("buildFrom", MyApplication.buildFrom);
                        object.put("concernUid",uiMessage.getTargetId());
                        object.put("myUid",shared.getSharedPreference("uid",""));
                        concern(object.toString());
                    }
                  }else if(blackFlag.equals("1")){
                      CustomToast.INSTANCE.showToast(context.getApplicationContext(), "你已拉黑对方，无法发送消息");
                  }else{
                      CustomToast.INSTANCE.showToast(context.getApplicationContext(), "对方拉黑了你，无法发送消息");
                  }
           }
       });
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof GuanzhuMessage && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, GuanzhuMessage guanzhuMessage) {
        // The summary is the same fixed text whoever sent the message.
        return new SpannableString( "[关注TA]");
    }
    public void concern(String json) {
        // Posts the JSON body to MyApplication.path plus the concern2 path and handles the reply
        // in the callback.
        new UserModel().registerpostjson(context, json, MyApplication.path+"user-provider/api/user/uini-user-concern/concern2", new ViewCallback() {
            @Override
            public void success(Object result) {
                JSONObject jsonObject = JSON.parseObject(result.toString());
                // Only code "200" with data "1" counts as followed. A "200" reply with other data
                // changes nothing, and a non-"200" code shows the server's message.
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    if(String.valueOf(jsonObject.getString("data")).equals("1")){
                        CustomToast.INSTANCE.showToast(context, "关注成功");
                        follow.setText("已关注");
                        follow.setBackground(context.getResources().getDrawable(R.drawable.radius_36_f5f4f7));
                        follow.setTextColor(Color.parseColor("#999999"));
                        // Both conversation flags go to "0" and concernFlag to "1", so later taps
                        // on any follow card skip the request. MsgEvent("2") then tells EventBus
                        // subscribers about the change.
                        ConversationActivity.needBackConcernFlag = "0";
                        ConversationActivity.needConcernFlag = "0";
                        concernFlag = "1";
                        EventBus.getDefault().post(new MsgEvent("2"));
                    }

                } else {
                    CustomToast.INSTANCE.showToast(context, jsonObject.getString("message"));
                }
            }
            @Override
            public void fail(HwMessage message) {
                CustomToast.INSTANCE.showToast(context, message.result);
            }
        });
    }
    @Override
    protected boolean onItemClick(ViewHolder viewHolder, GuanzhuMessage guanzhuMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Returning false leaves item clicks unhandled, so only the autorela listener reacts to
        // taps.
        return false;
    }
}
