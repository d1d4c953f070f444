/*
 * Displays a GroupCpExitMsg as a fixed system-style line in the conversation and as the
 * conversation-list summary. The kit inflates the groupjoinsuccessfulmessage layout, and
 * bindMessageContentViewHolder then hides the default chrome and sets the text. The message's
 * exitId is never read, so every such message renders the same way. The static context is
 * overwritten with the latest parent's context on each view-holder creation and is shared by all
 * instances.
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

public class GroupCpEditMessageitemProvider extends BaseMessageItemProvider<GroupCpExitMsg> {
    public static Context context;
    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.groupjoinsuccessfulmessage, parent, false);
        context = parent.getContext();
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder contentViewHolder, GroupCpExitMsg content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Hides the kit's real, title, warning and guajian views and clears the bubble background,
        // so only the text line remains.
        contentViewHolder.getView(R.id.real).setVisibility(View.GONE);
        contentViewHolder.getView(R.id.rc_title).setVisibility(View.GONE);
        contentViewHolder.getView(R.id.rc_warning).setVisibility(View.GONE);
        contentViewHolder.getView(R.id.guajian).setVisibility(View.GONE);
        contentViewHolder.getView(R.id.rc_content).setBackground(null);
        // text_quit is looked up on the outer holder, not on contentViewHolder; the text says the
        // other side ended the CP relationship.
        TextView text_quit = (TextView) holder.getView(R.id.text_quit);
        text_quit.setText("对方解除了CP关系");


    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return (messageContent instanceof GroupCpExitMsg) && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, GroupCpExitMsg content) {
        //主界面显示
        return new SpannableString("[对方解除了CP关系]");
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, GroupCpExitMsg content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Returning false means taps on this item do nothing.
        return false;
    }
}
