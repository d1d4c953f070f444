/*
 * Renders GroupPromptMessage items in the chat list as a single text view and uses the same text
 * as the conversation-list summary. The kit asks isMessageViewType whether a message belongs here,
 * inflates the layout once per holder in onCreateMessageContentViewHolder, and then calls bind for
 * each displayed message.
 */
package com.torsavel.uini.Rong;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsavel.uini.R;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 * 群提示消息的展示：隐藏头像、标题等，只显示提示文字
 */
public class GroupPromptMessageItemProvider extends BaseMessageItemProvider<GroupPromptMessage> {

    /**
     * Static and replaced on every holder creation, so it refers to the application context
     * of the most recently created holder.
     */
    public static Context context;

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grouppromptmessage, viewGroup, false);
        context = viewGroup.getContext().getApplicationContext();
        return new ViewHolder(viewGroup.getContext(),view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder viewHolder, ViewHolder parentHolder, GroupPromptMessage groupPromptMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {

        parentHolder.getView(R.id.real).setVisibility(View.GONE);
        parentHolder.getView(R.id.rc_warning).setVisibility(View.GONE);
        parentHolder.getView(R.id.rc_title).setVisibility(View.GONE);
        parentHolder.getView(R.id.guajian).setVisibility(View.GONE);
        parentHolder.getView(R.id.rc_content).setBackground(null);

        TextView text_message = (TextView)viewHolder.getView(R.id.text_message);
        // Shows the text exactly as decoded; a payload without messageText leaves the view with
        // null text.
        text_message.setText(groupPromptMessage.getMessageText());
    }


    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Destruct-flagged messages are not matched even when they are GroupPromptMessage.
        return messageContent instanceof GroupPromptMessage && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, GroupPromptMessage groupPromptMessage) {
        // The summary is the raw prompt text with no formatting spans.
        String messageText = groupPromptMessage.getMessageText();
        return new SpannableString(messageText == null ? "" : messageText);
    }

    @Override
    protected boolean onItemClick(ViewHolder viewHolder, GroupPromptMessage groupPromptMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // Taps on the item are not consumed here.
        return false;
    }
}
