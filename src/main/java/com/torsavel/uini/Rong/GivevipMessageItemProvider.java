/*
 * Renders the chat bubble and the conversation-list summary for a GivevipMessage in the IM kit's
 * message list. The kit calls onCreateMessageContentViewHolder to inflate the givevip layout. It
 * then calls bindMessageContentViewHolder for each message, which compares the sender id with the
 * "uid" stored in the "uini" preferences to choose the sender panel or the receiver panel. Binding
 * a received gift also writes vipStat = "1" to those preferences, so just displaying the message
 * changes shared app state.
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
import com.torsavel.uini.R;
import com.torsavel.uini.Util.SharedPreferencesHelper;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class GivevipMessageItemProvider extends BaseMessageItemProvider<GivevipMessage> {

    /**
     * Reassigned to a new helper on every bind and summary call, so it carries nothing between
     * calls except the last context used.
     */
    private SharedPreferencesHelper shared;
    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.givevip, parent, false);
        return new ViewHolder(parent.getContext(), view);
    }


    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder contentViewHolder, GivevipMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Hides the kit's own real and guajian views and clears the rc_content background, so only
        // the inflated gift card shows.
        contentViewHolder.getView(R.id.real).setVisibility(View.GONE);

        contentViewHolder.getView(R.id.guajian).setVisibility(View.GONE);
        contentViewHolder.getView(R.id.rc_content).setBackground(null);
        shared=new SharedPreferencesHelper(holder.getContext(),"uini");
      final   AutoLinearLayout autoline = (AutoLinearLayout) holder.getView(R.id.autoline);
        final  AutoLinearLayout autorela = (AutoLinearLayout) holder.getView(R.id.autorela);
       // With a null content or a null sender id, neither panel's visibility is touched; both stay
       // as the layout or an earlier bind left them.
       if(content!=null){
           if(content.getsenderId()!=null){
               // A sender id equal to the stored uid means this device's user sent the gift, so
               // autoline is shown and autorela is hidden.
               if(content.getsenderId().equals(shared.getSharedPreference("uid",""))){
                   autorela.setVisibility(View.GONE);
                   autoline.setVisibility(View.VISIBLE);
               }    else {
                  //接受方  查看接受到的会员
                   autoline.setVisibility(View.GONE);
                   autorela.setVisibility(View.VISIBLE);
                   // Written again on every bind of a received gift, including re-binds while
                   // scrolling; nothing here clears it.
                   shared.put("vipStat","1");
               }
           }
       }
        // The listener is attached on every bind, whichever branch ran. Only the receiver panel
        // opens the /myaccount/vip route through ARouter.
        autorela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ARouter.getInstance()
                        .build("/myaccount/vip")
                        .navigation();
            }
        });


    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return (messageContent instanceof GivevipMessage) && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, GivevipMessage content) {
        //主界面显示
        shared=new SharedPreferencesHelper(context,"uini");
        // Uses the same sender check as binding: the sender sees the gift-succeeded text and
        // everyone else sees the gift-received text.
        if (content.getsenderId() != null && content.getsenderId().equals(shared.getSharedPreference("uid",""))){
            return new SpannableString("赠送成功 ");
        }else {
            return new SpannableString("收到会员赠送");
        }

    }

    @Override
    protected boolean onItemClick(ViewHolder holder, GivevipMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Returning false leaves taps on the bubble unhandled here; navigation happens only
        // through the autorela listener.
        return false;
    }
}
