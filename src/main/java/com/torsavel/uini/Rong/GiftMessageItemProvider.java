/*
 * Renders gift messages in a chat and handles the thank-you flow. For each bound gift it checks
 * whether the current user sent it, using the uid in shared preferences. For an unthanked gift
 * received by that user, it plays the gift animation once when the gift is the newest one in the
 * list and still unread. Tapping the thank label calls validnextstep. That method checks the
 * sender's account over HTTP and, on success, sends a text reply and marks the gift thanked in
 * memory. The summary text uses the same sent-or-received check.
 */
package com.torsavel.uini.Rong;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Model.UserModel;
import com.torsavel.uini.Presenter.Okhttp.HwMessage;
import com.torsavel.uini.Presenter.ViewCallback;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.DialogUtil;
import com.torsavel.uini.Util.SharedPreferencesHelper;

import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftMessageItemProvider extends BaseMessageItemProvider<GiftMessage> {

    /**
     * Replaced with a fresh helper on every bind and summary call; it only reads the "uid" key
     * from the "uini" store.
     */
    private SharedPreferencesHelper shared;

    public GiftMessageItemProvider(){
        // Enables the read-state indicator the base provider shows for these messages.
        mConfig.showReadState = true;
    }
    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rong_gift, parent, false);
        return new ViewHolder(parent.getContext() , view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder viewHolder, ViewHolder parentHolder, final GiftMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Removes the default bubble background from the content container so only the gift layout
        // is visible.
        parentHolder.getView(R.id.rc_content).setBackground(null);
        TextView giftName = viewHolder.getView(R.id.giftName);
        TextView djck = viewHolder.getView(R.id.djck);
        ImageView gifticon = viewHolder.getView(R.id.giftImg);
        AutoLinearLayout giftBody = viewHolder.getView(R.id.autolin);
        shared = new SharedPreferencesHelper(djck.getContext(), "uini");
        if(content != null){
            // With no senderId nothing is filled in and no image is loaded, though the click
            // listeners are still attached.
            if(content.getsenderId() != null){
                // A match with the stored uid means the current user sent the gift, so it is shown
                // as sent with a "view" label.
                if(content.getsenderId().equals(shared.getSharedPreference("uid",""))){
                    djck.setText("点击查看");
                    giftName.setText("送出"+content.getgiftName());
                }else {
                    if(content.getisThanks().equals("0")){
                        djck.setText("感谢TA");
                        //最新一条未读礼物消息：标记已读并播放礼物动画
                        int lastGiftMessageId = 0;
                        // lastGiftMessageId ends as the id of the last gift message in the list.
                        // Only on the final iteration is the current message compared with it.
                        // Example: gifts with ids 10 and 12 at positions 1 and 3 of five items
                        // give lastGiftMessageId 12, so only message 12 can trigger.
                        for (int i = 0;i < list.size();i++){
                            if(list.get(i).getObjectName() != null && list.get(i).getObjectName().equals("Uini:GiftMsg")){
                                lastGiftMessageId = list.get(i).getMessage().getMessageId();
                            }
                            // The unread check stops the animation replaying when the same row is
                            // bound again after it has been marked read.
                            if(i == list.size()-1 && !message.getMessage().getReceivedStatus().isRead() && message.getMessage().getMessageId() == lastGiftMessageId){
                                message.getMessage().getReceivedStatus().setRead();
                                // Saves the read status to the SDK without a callback, so a
                                // failure here goes unnoticed.
                                RongIMClient.getInstance().setMessageReceivedStatus(message.getMessage().getMessageId(), message.getMessage().getReceivedStatus(), null);
                                //清除对应会话的未读消息数
                                IMCenter.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, content.getsenderId(), null);
                                new DialogUtil(viewHolder.getContext()).dialgsvga(content.getgiftSvgaUrl(), viewHolder.getContext());
                            }
                        }
                    } else {
                        djck.setText("已感谢");
                    }
                    giftName.setText("收到"+content.getgiftName());
                }
                // Loads the gift image center-cropped, using the same drawable as placeholder and
                // error image.
                Glide.with(viewHolder.getContext()).load(content.getgiftImageName()).apply(RequestOptions.bitmapTransform(new CenterCrop()).error(R.drawable.zwt).placeholder(R.drawable.zwt)).into(gifticon);
            }
        }
        // Tapping the gift body always replays the animation, whether sent or received and whether
        // thanked or not.
        giftBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogUtil(viewHolder.getContext()).dialgsvga(content.getgiftSvgaUrl(), viewHolder.getContext());
            }
        });
        djck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text acts as the state: only the unthanked prompt starts the thank
                // flow, so taps on sent or already-thanked gifts do nothing.
                if(djck.getText().toString().equals("感谢TA")){
                   validnextstep(viewHolder.getContext(),content,djck);
                }
            }
        });
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Burn-after-reading gift messages are excluded and left to other providers.
        return messageContent instanceof GiftMessage && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, GiftMessage giftMessage) {
        shared = new SharedPreferencesHelper(context, "uini");
        // Chooses the sent or received summary by comparing senderId with the stored uid, as the
        // bind does.
        if(giftMessage.getsenderId() != null && giftMessage.getsenderId().equals(shared.getSharedPreference("uid",""))){
            return new SpannableString("送出["+giftMessage.getgiftName()+"]");
        } else {
            return new SpannableString("收到["+giftMessage.getgiftName()+"]");
        }
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, GiftMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Returning false does not consume the click on the message item.
        return false;
    }

    //校验对方账号状态，未注销则发送感谢消息
    public void validnextstep(Context context,GiftMessage content,TextView djck) {
        // The request carries only the sender's id, as targetUid.
        Map<String, Object> map = new HashMap<>();
        map.put("targetUid",content.getsenderId());

        new UserModel().registerget(context, map, MyApplication.path + "user-provider/api/app/common/valid-next-step", new ViewCallback() {
            @Override
            public void success(Object data) {
                JSONObject jsonObject = JSON.parseObject(data.toString());
                // Only a response code of "200" continues. A data value of "1" means the sender's
                // account is gone, so the user sees a toast and the gift stays unthanked.
                if (String.valueOf(jsonObject.getString("code")).equals("200")) {
                    if (String.valueOf(jsonObject.getString("data")).equals("1")){
                        CustomToast.INSTANCE.showToast(context,"该用户已注销");
                    } else {
                        // Marks the gift thanked on this in-memory content and updates the label
                        // before sending, so the label changes even if the send later fails.
                        content.setisThanks("1");
                        djck.setText("已感谢");
                        Message message = Message.obtain(content.getsenderId(), Conversation.ConversationType.PRIVATE, TextMessage.obtain("感谢你送我礼物"));
                        // All send callbacks are empty, so the send result is not reported to the
                        // user.
                        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {

                            }

                            @Override
                            public void onSuccess(Message message) {
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }
                }
            }

            // On request failure nothing changes, so the label stays as the thank prompt and the
            // user can tap again.
            @Override
            public void fail(HwMessage message) {

            }
        });
    }
}
