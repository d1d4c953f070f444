/*
 * Shows a GroupDissolutionMessage in a group chat and supplies its list summary. It also provides
 * dismissdialog, which tells the user the group is gone and wipes the conversation. Rendering
 * inflates grouppromptmessage and fills text_message only when the message's target id equals the
 * static groupid, which code outside this class must set. dismissdialog uses the static context
 * captured at the latest view-holder creation, so at least one such item must have been created
 * before it is called. The summary shows the message's own text.
 */
package com.torsavel.uini.Rong;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torsavel.uini.Activity.chat.ConversationActivity;
import com.torsavel.uini.R;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class GroupDissolutionMessageItemProvider extends BaseMessageItemProvider<GroupDissolutionMessage> {

    public static Context context;
    /**
     * Id of the group whose dissolution text is shown. It starts empty, so nothing is filled in
     * until other code assigns it.
     */
    public static String groupid = "";
    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grouppromptmessage, parent, false);
        context = parent.getContext();
        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder contentViewHolder, GroupDissolutionMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        contentViewHolder.getView(R.id.real).setVisibility(View.GONE);
        contentViewHolder.getView(R.id.rc_warning).setVisibility(View.GONE);
        contentViewHolder.getView(R.id.rc_title).setVisibility(View.GONE);
        contentViewHolder.getView(R.id.guajian).setVisibility(View.GONE);
        contentViewHolder.getView(R.id.rc_content).setBackground(null);
         // For messages from any other target, text_message is left as it was, so a recycled view
         // keeps whatever text it held before.
         if(groupid.equals(message.getTargetId())){
             TextView text_message = (TextView) holder.getView(R.id.text_message);
             text_message.setText(content.getMessageText());


        }

    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return (messageContent instanceof GroupDissolutionMessage) && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, GroupDissolutionMessage content) {
        //主界面显示
        String text = content.getMessageText();
        return new SpannableString(text == null ? "" : text);
    }

    public void dismissdialog(String groupId) {
        // Builds a full-width, non-cancellable dialog in the Tips style, so the user can leave it
        // only through the istrue button.
        Dialog dialog = new Dialog(context,R.style.Tips);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_dismiss, null);
        TextView  confirmButton=(TextView)view.findViewById(R.id.istrue);
        TextView  title=(TextView)view.findViewById(R.id.title);
        title.setText("当前此群聊已解散");
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.horizontalMargin = 0;
        window.setAttributes(windowLayoutParams);
        windowLayoutParams.gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // The cleanup runs only while ConversationActivity.instance is set.
                if (ConversationActivity.instance!=null){
                    // Removes the local messages, then the server-side history, then the
                    // conversation entry itself, all with null callbacks so no result is observed.
                    // The chat activity is then finished.
                    RongIMClient.getInstance().deleteMessages(Conversation.ConversationType.GROUP, groupId, null);
                    RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.GROUP, groupId, 0, null);
                    IMCenter.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId, (RongIMClient.ResultCallback<Boolean>) null);
                    if(ConversationActivity.instance!=null){
                        ConversationActivity.instance.finish();
                    }
                }

            }
        });
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, GroupDissolutionMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        return false;
    }
}
