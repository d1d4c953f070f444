/*
 * Shows a GroupUnderMessage as a bubble-less item whose yqmy view either opens
 * InvitationEnterGameActivity for the current group or, once the group counts as full, shows a
 * one-button dialog. Fullness is judged from the static listsize and peopleNum at click time. The
 * values they hold when tapped decide the outcome, not the message contents.
 */
package com.torsavel.uini.Rong;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsavel.uini.Activity.chat.InvitationEnterGameActivity;
import com.torsavel.uini.R;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 * 车队成员未满消息的展示：点击可邀请密友，满员时弹出提示
 */
public class GroupUnderMessageItemProvider extends BaseMessageItemProvider<GroupUnderMessage> {

    /**
     * Compared against peopleNum on each click; starts at 0.
     */
    public static int listsize;
    /**
     * Must parse as a decimal integer, since Integer.valueOf throws NumberFormatException
     * otherwise.
     */
    public static String peopleNum = "0";
    /**
     * Static and replaced on each holder creation with the application context; a click points it
     * at the clicked view's context only while building the dialog.
     */
    public static Context context;

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.groupundermessage, viewGroup, false);
        context = viewGroup.getContext().getApplicationContext();
        return new ViewHolder(viewGroup.getContext(),view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder viewHolder, ViewHolder parentHolder, GroupUnderMessage underMessage, final UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {

        parentHolder.getView(R.id.real).setVisibility(View.GONE);
        parentHolder.getView(R.id.rc_warning).setVisibility(View.GONE);
        parentHolder.getView(R.id.guajian).setVisibility(View.GONE);
        parentHolder.getView(R.id.rc_title).setVisibility(View.GONE);
        parentHolder.getView(R.id.rc_content).setBackground(null);

        TextView yqmy = (TextView)viewHolder.getView(R.id.yqmy);
        yqmy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the defaults (listsize 0, peopleNum "0"), 0 >= 0 holds, so the full dialog
                // appears. With listsize 4 and peopleNum "5", the invitation screen opens
                // instead.
                if (listsize >= Integer.valueOf(peopleNum)){
                    context = v.getContext();
                    addmiyou("车队已满员，不能邀请了哟～");
                    context = v.getContext().getApplicationContext();
                }else{
                    Intent intent = new Intent();
                    intent.setClass(v.getContext(), InvitationEnterGameActivity.class);
                    // Passes this message's conversation target id as groupId, with groupType
                    // fixed to "0".
                    intent.putExtra("groupId",uiMessage.getTargetId());
                    intent.putExtra("groupType","0");
                    v.getContext().startActivity(intent);
                }
            }
        });
    }


    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof GroupUnderMessage && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, GroupUnderMessage underMessage) {
        // The summary is fixed text and ignores the message's own messageText.
        return new SpannableString("车队成员未满，可邀请密友加入");
    }

    @Override
    protected boolean onItemClick(ViewHolder viewHolder, GroupUnderMessage underMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        return false;
    }
    /**
     * Builds a fresh dialog on each call, with the given text as its title and a button that only
     * dismisses it. The dialog uses the static context.
     */
    public void addmiyou(String name){
        final Dialog dialog = new Dialog(context, R.style.Tips);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_addmiyou, null);
        TextView follow = (TextView)contentView.findViewById(R.id.follow);
        TextView title = (TextView)contentView.findViewById(R.id.title);
        title.setText(name);
        follow.setText("我知道了");
        dialog.setContentView(contentView);
        dialog.show();
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
