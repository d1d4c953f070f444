/*
 * Shows a shared-post chat message as a card and routes taps on it to the comment screen. Binding
 * fills the nickname, loads the avatar and preview image with Glide, and uses the message type to
 * decide whether the media frame and video badge appear. The conversation-list summary depends on
 * whether the sender id equals the "uid" stored in the "uini" preferences. Taps are handled by a
 * listener on the card, while the kit's item click is returned as not handled.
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.View.CircleImageView;
import com.torsavel.uini.View.RoundRectLayout;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class GuangchuangItemProvider extends BaseMessageItemProvider<GuangchanMessage> {
    private SharedPreferencesHelper shared;

    public GuangchuangItemProvider() {
        super();
        // Turns on the kit's read-state display for this message type, so sent share cards show
        // read status like ordinary messages.
        mConfig.showReadState = true;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attach set to false because the list adapter attaches item
        // views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.guangchanmessage, parent, false);
        ViewHolder viewHolder = new ViewHolder(parent.getContext(), view);
        return viewHolder;
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder contentHolder, GuangchanMessage guangchanMessage, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        //去掉气泡背景
        contentHolder.getView(R.id.rc_content).setBackground(null);
        // The card views are looked up in holder, while the bubble frame rc_content above comes
        // from contentHolder, whose background is cleared so the card shows without a bubble.
        TextView nickname = (TextView) holder.getView(R.id.nickname);
        CircleImageView avater = (CircleImageView) holder.getView(R.id.messageAvater);
        TextView ckxq = (TextView) holder.getView(R.id.ckxq);
        RoundRectLayout round = (RoundRectLayout) holder.getView(R.id.round);
        TextView messageContent = (TextView) holder.getView(R.id.messageContent);
        ImageView imageVideoUrl = (ImageView) holder.getView(R.id.imageVideoUrl);
        ImageView video = (ImageView) holder.getView(R.id.video);

        AutoLinearLayout autolin = (AutoLinearLayout) holder.getView(R.id.autolin);

        // BlackDao.select returns a locally stored name for the sender, or "" when there is none.
        // For example, "" shows the nickname carried in the message, while a stored "Alice"
        // replaces it.
        if (new BlackDao(holder.getContext()).select(guangchanMessage.getSenderId()).equals("")) {
            nickname.setText(guangchanMessage.getMessageNickName());
        } else {
            nickname.setText(new BlackDao(holder.getContext()).select(guangchanMessage.getSenderId()));
        }
        // The same drawable serves as placeholder and error image, so a missing or failed avatar
        // looks the same as one that is still loading.
        RequestOptions avatarOptions = RequestOptions.bitmapTransform(new CenterCrop()).error(R.drawable.uini_round).placeholder(R.drawable.uini_round);
        Glide.with(holder.getContext()).load(guangchanMessage.getMessageAvater()).apply(avatarOptions).into(avater);
        RequestOptions coverOptions = RequestOptions.bitmapTransform(new CenterCrop()).error(R.drawable.zwt).placeholder(R.drawable.zwt);
        Glide.with(holder.getContext()).load(guangchanMessage.getImageVideoUrl()).apply(coverOptions).into(imageVideoUrl);
        // Type "0" is text only and hides the media frame. "1" is an image, showing the frame
        // without the play badge. "2" is a video, showing both. Any other value leaves the two
        // views as an earlier bind of this holder set them.
        if (guangchanMessage != null && guangchanMessage.getMessageType() != null) {
            messageContent.setText(guangchanMessage.getMessageContent());
            //文字
            if (guangchanMessage.getMessageType().equals("0")) {
                round.setVisibility(View.GONE);
                //图片
            } else if (guangchanMessage.getMessageType().equals("1")) {
                round.setVisibility(View.VISIBLE);
                video.setVisibility(View.GONE);
                //视频
            } else if (guangchanMessage.getMessageType().equals("2")) {
                round.setVisibility(View.VISIBLE);
                video.setVisibility(View.VISIBLE);
            }
        }
        // The listener is set again on every bind so that it captures this message and its
        // position.
        autolin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post id arrives as a string and is parsed to an int for the route, so "123"
                // is passed as id 123. The type is fixed at 0, and json and mesgId are empty.
                ARouter.getInstance()
                        .build("/comment/comment")
                        .withInt("type", 0)
                        .withInt("id", Integer.valueOf(guangchanMessage.getMessageDynamicId()))
                        .withInt("position", position)
                        .withString("json", "")
                        .withString("mesgId", "")
                        .navigation();
            }
        });
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Self-destructing messages are excluded, so this provider only renders ordinary share
        // messages.
        return messageContent instanceof GuangchanMessage && !messageContent.isDestruct();
    }

    //会话列表摘要
    @Override
    public Spannable getSummarySpannable(Context context, GuangchanMessage message) {
        // The stored "uid" is the current user, and matching the sender selects the "you shared"
        // summary over the "they shared" one.
        shared=new SharedPreferencesHelper(context,"uini");
        if( shared.getSharedPreference("uid", "").equals(message.getSenderId())){
            return new SpannableString("[你分享给Ta一条动态]");
        }else{
            return new SpannableString("[Ta分享给你一条动态]");
        }
    }
    //点击事件
    @Override
    protected boolean onItemClick(ViewHolder holder, GuangchanMessage messageContent, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Returning false reports the item click as not handled, leaving taps to the card listener
        // set during binding.
        return false;
    }
}
