/*
 * Draws the reminder-to-publish message in a Rong conversation list and gives its text for the
 * conversation summary. While binding, it strips the usual bubble decorations and compares the
 * message senderId with the uid stored in the "uini" preferences. The sender keeps a visible card
 * that opens the publish page. Any other viewer has the card hidden and the message deleted from
 * the local private conversation. Only SenddongtaiMessage content that is not marked destruct is
 * claimed by this provider.
 */
package com.torsavel.uini.Rong;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.torsavel.uini.R;
import com.torsavel.uini.Util.SharedPreferencesHelper;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 *  提醒发布动态的融云消息展示
 */
public class SenddongtaiItemProvider extends BaseMessageItemProvider<SenddongtaiMessage> {
    private SharedPreferencesHelper shared;

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup group, int i) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.dongtaifabu, group, false);
        return new ViewHolder(group.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder viewHolder, ViewHolder parentHolder, SenddongtaiMessage senddongtaiMessage,
                                                UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Preferences are reopened on every bind; the stored uid identifies the logged-in user,
        // and an empty string is used when none is saved.
        shared = new SharedPreferencesHelper(viewHolder.getContext(),"uini");
        // Hides the parent item's real, read-receipt, warning and guajian views and drops the
        // bubble background, so only this layout's own views remain.
        parentHolder.getView(R.id.real).setVisibility(View.GONE);
        parentHolder.getView(R.id.rc_read_receipt).setVisibility(View.GONE);
        parentHolder.getView(R.id.rc_warning).setVisibility(View.GONE);
        parentHolder.getView(R.id.guajian).setVisibility(View.GONE);
        parentHolder.getView(R.id.rc_content).setBackground(null);
        AutoRelativeLayout autoorela = viewHolder.getView(R.id.autorelative);
        AutoLinearLayout autorela=viewHolder.getView(R.id.autorela);
        // Example: stored uid "7" with senderId "42" takes this branch, and so does a message with
        // a null senderId, so the reminder stays visible only to the user whose uid matches the
        // sender.
        if(!shared.getSharedPreference("uid","").equals(senddongtaiMessage.getsenderId())) {
            parentHolder.getView(R.id.rc_time).setVisibility(View.GONE);
                autoorela.setVisibility(View.GONE);
            int[] messageIds=new int[1];
            messageIds[0]=uiMessage.getMessageId();
            // Deletes by the local message id with a null callback, so the outcome of the deletion
            // is not reported; the views were already hidden before this call runs.
            RongIM.getInstance().deleteMessages(Conversation.ConversationType.PRIVATE,uiMessage.getMessage().getTargetId(),messageIds, null);
        }else{
            autoorela.setVisibility(View.VISIBLE);
        }
        // Tapping the card opens the publish page with a null topic.
        autorela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/publish/my_publish")
                        .withSerializable("topic", null)
                        .navigation();
            }
        });

    }

    /**
     * Returns true only for SenddongtaiMessage content that is not marked destruct; destruct
     * copies are not claimed here.
     */
    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        if (messageContent instanceof SenddongtaiMessage)
        {
            if (!messageContent.isDestruct()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Spannable getSummarySpannable(Context context, SenddongtaiMessage senddongtaiMessage) {
        return new SpannableString("[去发布动态吧~]");
    }

    @Override
    protected boolean onItemClick(ViewHolder viewHolder, SenddongtaiMessage senddongtaiMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        return false;
    }
}
