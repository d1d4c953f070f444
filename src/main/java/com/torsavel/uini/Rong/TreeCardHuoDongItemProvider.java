/*
 * Renders the shared game card message on either side of a Rong conversation and supplies its
 * summary line. For each bind it compares the message senderId with the uid saved in the "uini"
 * preferences: a match shows the right-hand card, and anything else, including a null senderId,
 * shows the left-hand one. The card picture is chosen from the message type only. Tapping the
 * visible card opens a web page whose address depends on the type and on whether the message uid
 * is the current user. The summary text also depends on who sent the message.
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
import com.torsavel.uini.R;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.SharedPreferencesHelper;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 *  分享卡片的融云消息展示，自己发送的在右侧，对方发送的在左侧
 */
public class TreeCardHuoDongItemProvider extends BaseMessageItemProvider<TreeCardHuoDongMessage> {
    private SharedPreferencesHelper shared;

    /**
     * Turns on read-state display in the provider config inherited from BaseMessageItemProvider,
     * so read status can be shown for these cards.
     */
    public TreeCardHuoDongItemProvider() {
        mConfig.showReadState=true;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup group, int i) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.tree_card_huodong_message, group, false);
        return new ViewHolder(group.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder viewHolder, ViewHolder parentHolder, TreeCardHuoDongMessage treeCardHuoDongMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {

        // Removes the default bubble background, so only the card layout itself is drawn.
        parentHolder.getView(R.id.rc_content).setBackground(null);
        // The preferences helper is kept in a field and reopened on each bind; the click listeners
        // below read the uid through this field when tapped, not at bind time.
        shared = new SharedPreferencesHelper(viewHolder.getContext(),"uini");
        // Both left and right views are looked up on every bind because one layout is shown and
        // the other hidden, depending on the sender.
        TextView left_shareContent = viewHolder.getView(R.id.shareContent_left);
        ImageView left_shareImgUrl = viewHolder.getView(R.id.shareImgUrl_left);
        AutoLinearLayout left_layout = viewHolder.getView(R.id.autolin_left);
        TextView right_shareContent= viewHolder.getView(R.id.shareContent_right);
        ImageView right_shareImgUrl = viewHolder.getView(R.id.shareImgUrl_right);
        AutoLinearLayout right_layout = viewHolder.getView(R.id.autolin_right);
        // senderId is checked for null before equals, so a message without a sender always falls
        // to the left-hand branch.
        if(treeCardHuoDongMessage.getSenderId()!=null&&treeCardHuoDongMessage.getSenderId().equals(shared.getSharedPreference("uid",""))){
            left_layout.setVisibility(View.GONE);
            right_layout.setVisibility(View.VISIBLE);
            right_shareContent.setText(treeCardHuoDongMessage.getShareContent());
            // Types "1", "2" and "3" each load a fixed hosted picture with centre crop and the zwt
            // drawable as placeholder and error image; for any other type no load is started for
            // this view.
            if(treeCardHuoDongMessage.getType().equals("1")){
                Glide.with(viewHolder.getContext())
                        .load("http://files.example/clientUse/ossimages/public/game_tree_share.jpg")
                        .apply(RequestOptions.bitmapTransform(new CenterCrop())
                                .error(R.drawable.zwt)
                                .placeholder(R.drawable.zwt))
                        .into(right_shareImgUrl);
            }else if(treeCardHuoDongMessage.getType().equals("2")){
                Glide.with(viewHolder.getContext())
                        .load("http://files.example/clientUse/ossimages/public/game_note_share.jpg")
                        .apply(RequestOptions.bitmapTransform(new CenterCrop())
                                .error(R.drawable.zwt)
                                .placeholder(R.drawable.zwt))
                        .into(right_shareImgUrl);
            } else if(treeCardHuoDongMessage.getType().equals("3")){
                Glide.with(viewHolder.getContext())
                        .load("http://files.example/clientUse/ossimages/public/game_tarot_share.jpg")
                        .apply(RequestOptions.bitmapTransform(new CenterCrop())
                                .error(R.drawable.zwt)
                                .placeholder(R.drawable.zwt))
                        .into(right_shareImgUrl);
}
            // The handler acts only when AppUtil.isFastClick() returns true; taps for which it
            // returns false do nothing.
            right_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtil.isFastClick()) {
                        // Only type "1" has two targets: pageUrl when the message uid equals the
                        // current uid, and pageUrl2 otherwise. For example, uid "42" viewed by
                        // user "42" opens pageUrl, while user "7" gets pageUrl2; types "2" and "3"
                        // always open pageUrl.
                        if(treeCardHuoDongMessage.getType().equals("1")){

                            if(treeCardHuoDongMessage.getUid()!=null&&treeCardHuoDongMessage.getUid().equals(shared.getSharedPreference("uid",""))){
                                ARouter.getInstance()
                                        .build("/webNoTitle/webNoTitle")
                                        .withString("shareUrl", treeCardHuoDongMessage.getPageUrl())
                                        .navigation();
                            }else{
                                ARouter.getInstance()
                                        .build("/webNoTitle/webNoTitle")
                                        .withString("shareUrl", treeCardHuoDongMessage.getPageUrl2())
                                        .navigation();
                            }
                        }else{
                            ARouter.getInstance()
                                    .build("/webNoTitle/webNoTitle")
                                    .withString("shareUrl", treeCardHuoDongMessage.getPageUrl())
                                    .navigation();
                        }

                    }


                }
            });
        }else{
            // The left-hand branch mirrors the right-hand one, with the same pictures by type and
            // the same link choice on tap, applied to the left views.
            left_layout.setVisibility(View.VISIBLE);
            right_layout.setVisibility(View.GONE);
            left_shareContent.setText(treeCardHuoDongMessage.getShareContent());
            if(treeCardHuoDongMessage.getType().equals("1")){
                Glide.with(viewHolder.getContext())
                        .load("http://files.example/clientUse/ossimages/public/game_tree_share.jpg")
                        .apply(RequestOptions.bitmapTransform(new CenterCrop())
                                .error(R.drawable.zwt)
                                .placeholder(R.drawable.zwt))
                        .into(left_shareImgUrl);
            }else if(treeCardHuoDongMessage.getType().equals("2")){
                Glide.with(viewHolder.getContext())
                        .load("http://files.example/clientUse/ossimages/public/game_note_share.jpg")
                        .apply(RequestOptions.bitmapTransform(new CenterCrop())
                                .error(R.drawable.zwt)
                                .placeholder(R.drawable.zwt))
                        .into(left_shareImgUrl);
            } else if(treeCardHuoDongMessage.getType().equals("3")){
                Glide.with(viewHolder.getContext())
                        .load("http://files.example/clientUse/ossimages/public/game_tarot_share.jpg")
                        .apply(RequestOptions.bitmapTransform(new CenterCrop())
                                .error(R.drawable.zwt)
                                .placeholder(R.drawable.zwt))
                        .into(left_shareImgUrl);
            }
            // The link choice here matches the right-hand handler, so a change to either must be
            // made in both.
            left_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtil.isFastClick()) {
                        if(treeCardHuoDongMessage.getType().equals("1")){

                            if(treeCardHuoDongMessage.getUid()!=null&&treeCardHuoDongMessage.getUid().equals(shared.getSharedPreference("uid",""))){
                                ARouter.getInstance()
                                        .build("/webNoTitle/webNoTitle")
                                        .withString("shareUrl", treeCardHuoDongMessage.getPageUrl())
                                        .navigation();
                            }else{
                                ARouter.getInstance()
                                        .build("/webNoTitle/webNoTitle")
                                        .withString("shareUrl", treeCardHuoDongMessage.getPageUrl2())
                                        .navigation();
                            }
                        }else{
                            ARouter.getInstance()
                                    .build("/webNoTitle/webNoTitle")
                                    .withString("shareUrl", treeCardHuoDongMessage.getPageUrl())
                                    .navigation();
                        }
                    }
                }
            });
        }
    }

    /**
     * Claims only TreeCardHuoDongMessage content that is not marked destruct.
     */
    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        if (messageContent instanceof TreeCardHuoDongMessage)
        {
            if (!messageContent.isDestruct()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the conversation summary: the current user's own share reads as sent to Ta, and
     * anything else, including a null senderId, reads as received from Ta. It reopens the
     * preferences from the given context instead of relying on the field set during binding.
     */
    @Override
    public Spannable getSummarySpannable(Context context, TreeCardHuoDongMessage treeCardHuoDongMessage) {
        shared = new SharedPreferencesHelper(context,"uini");
        Spannable content ;
        if(treeCardHuoDongMessage.getSenderId()!=null&&treeCardHuoDongMessage.getSenderId().equals(shared.getSharedPreference("uid",""))){
            content = new SpannableString("[你分享给Ta一条动态]");
        }else{
            content = new SpannableString("[Ta分享给你一条动态]");
        }
        return content;
    }

    /**
     * Returns false without acting; navigation comes only from the card listeners set while
     * binding.
     */
    @Override
    protected boolean onItemClick(ViewHolder viewHolder, TreeCardHuoDongMessage treeCardHuoDongMessage, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        return false;
    }

}
