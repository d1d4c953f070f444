/*
 * Customises the chat SDK's default conversation-list row for group, system and private
 * conversations. The base provider inflates and fills each row first, then bindViewHolder adjusts
 * badges, title and colours by conversation type. The layout ids used here must exist in the
 * layout the base provider inflates.
 */
package com.torsavel.uini.Rong;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.torsavel.uini.R;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.provider.BaseConversationProvider;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class CustomConversationProvider extends BaseConversationProvider  {


    @Override
    public boolean isItemViewType(@NonNull BaseUiConversation baseUiConversation) {
        // Returns true only for these three types; any other conversation type is left to other
        // registered providers.
        return baseUiConversation.mCore.getConversationType().equals(Conversation.ConversationType.GROUP) ||
                baseUiConversation.mCore.getConversationType().equals(Conversation.ConversationType.SYSTEM) ||
                baseUiConversation.mCore.getConversationType().equals(Conversation.ConversationType.PRIVATE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Delegates entirely to the base provider, so the row layout is the SDK default.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, BaseUiConversation data, int position, List<BaseUiConversation> list, IViewProviderListener<BaseUiConversation> listener) {
        // The base bind must run first, because the calls below overwrite the title, visibility
        // and colours it has just set.
        super.bindViewHolder(holder, data, position,list,listener);
        // Group rows hide the online and star indicators as well as the group marker.
        if(data.mCore.getConversationType().equals(Conversation.ConversationType.GROUP)){
            ((ImageView)holder.getView(R.id.isgroup)).setVisibility(View.GONE);
            holder.setVisible(R.id.online,false);
            holder.setVisible(R.id.starimage,false);
        }else {
            ((ImageView)holder.getView(R.id.isgroup)).setVisibility(View.GONE);
            // System conversations get a fixed title and badge text, a highlight colour and
            // background, and the vip and online views hidden, whatever the base provider filled
            // in.
            if(data.mCore.getConversationType().equals(Conversation.ConversationType.SYSTEM)){
                holder.setText(R.id.rc_conversation_title,"Uini小助手");
                holder.setText(R.id.buildFrom,"官方认证");
                holder.setTextColor(R.id.buildFrom, Color.parseColor("#B8FE29"));
                holder.setBackgroundRes(R.id.buildFrom, R.drawable.radius_26_333333);
                holder.setVisible(R.id.vip,false);
                holder.setVisible(R.id.buildFrom,true);
                holder.setVisible(R.id.online,false);
            }else {
                // Private rows keep the base title but restyle the badge with a muted colour and
                // matching background.
                holder.setTextColor(R.id.buildFrom, Color.parseColor("#9B9CA5"));
                holder.setBackgroundRes(R.id.buildFrom, R.drawable.radius_26_9b9ca5);
            }
        }

    }

}
