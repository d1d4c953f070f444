/*
 * Shows JuMessage invitations as a card with title, time, location and image, and opens
 * JuDetailsActivity for that invitation when the card is tapped. isMessageViewType sends
 * non-destruct JuMessages here, and onCreateMessageContentViewHolder inflates item_message_ju. The
 * bind method fills that layout from the message fields. getSummarySpannable picks the
 * conversation-list preview text according to whether the current user is the inviter.
 */
package com.torsavel.uini.Rong;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.Activity.zuju.JuDetailsActivity;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.SharedPreferencesHelper;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 * 这里针对 JuMessage 消息做了一个消息展示
 */
public class JuItemProvider extends BaseMessageItemProvider<JuMessage> {
    /**
     * Recreated on each summary call from the "uini" preferences file and read for "uid".
     */
    private SharedPreferencesHelper shared;
    public JuItemProvider(){
        // 将该配置修改为true，聊天界面中才会显示该消息的已读小标。。
        mConfig.showReadState = true;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // 对当前定义好的Layout做一个布局设定
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_ju, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder viewHolder, JuMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {

        // Drops the standard bubble background so the card layout draws its own frame.
        viewHolder.getView(R.id.rc_content).setBackground(null);

        TextView title;
        TextView timeStr;
        TextView locationStr;
        ImageView imagestr;
        AutoRelativeLayout autoRelativeLayout;
        title=(TextView)holder.getView(R.id.title) ;
        timeStr=(TextView)holder.getView(R.id.timeStr) ;
        locationStr=(TextView)holder.getView(R.id.locationStr) ;
        imagestr=(ImageView)holder.getView(R.id.imagestr);
        autoRelativeLayout=(AutoRelativeLayout)holder.getView(R.id.autorela);
        title.setText(content.getTitleStr());
        timeStr.setText(content.getTimeStr());
        locationStr.setText(content.getLocationStr());
        // Glide loads imageUrl into the card, showing drawable zwt while loading and on error. It
        // caches with DiskCacheStrategy.ALL, which keeps both the fetched data and the decoded
        // resource on disk.
        Glide.with(holder.getContext())
                .load(content.getImageUrl())
                .apply(RequestOptions
                        .errorOf(R.drawable.zwt)
                        .placeholder(R.drawable.zwt)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imagestr);
        // The card passes juId and inviteUserId under the exact extra keys "juid" and "inviterId",
        // so any reader must use those strings.
        autoRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(holder.getContext(), JuDetailsActivity.class);
                intent.putExtra("juid",content.getJuId());
                intent.putExtra("inviterId",content.getInviteUserId());
                holder.getContext().startActivity(intent);
            }
        });
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // 这里通过 instanceof 来判断消息的类型，如果消息是 JuMessage 则返回 true。
        // 阅后即焚的消息不在这里展示
        if (messageContent instanceof JuMessage && !(messageContent.isDestruct())) {
            return true;
        }
        return false;
    }

    @Override
    public Spannable getSummarySpannable(Context context, JuMessage data) {
        shared = new SharedPreferencesHelper(context, "uini");
        // A null inviter id falls through to the "sent" text. Otherwise the text is "sent" when
        // the inviter id equals the stored uid and "received" when it does not.
        if (data.getInviteUserId()!=null){
            if(data.getInviteUserId().equals(shared.getSharedPreference("uid", ""))){
                return new SpannableString("[发送了局邀请]");
            }else {
                return new SpannableString("[收到了局邀请]");
            }
        }
        return new SpannableString("[发送了局邀请]");
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, JuMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Returns false; the tap is handled by the card's own click listener set in bind.
        return false;
    }

}
