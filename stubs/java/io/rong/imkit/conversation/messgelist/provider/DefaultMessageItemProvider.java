/*
 * Stand-in of RongCloud IMKit/IMLib: the kit's own message items: text, image, animated image,
 * voice and location messages, and a line for messages of unknown types. It comes last, after the app's
 * providers.
 */
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.KitViews;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GIFMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.UnknownMessage;

import java.util.List;

public class DefaultMessageItemProvider extends BaseMessageItemProvider<MessageContent> {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        Context c = parent.getContext();
        LinearLayout box = new LinearLayout(c);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(c);
        text.setId(KitViews.id(c, "rc_text"));
        text.setTextSize(15);
        text.setTextColor(Color.parseColor("#333333"));
        text.setMaxWidth(KitViews.dp(c, 220));
        box.addView(text);
        ImageView image = new ImageView(c);
        image.setId(KitViews.id(c, "rc_image"));
        image.setAdjustViewBounds(true);
        image.setMaxWidth(KitViews.dp(c, 160));
        image.setMaxHeight(KitViews.dp(c, 160));
        box.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(c, box);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, MessageContent content, UiMessage uiMessage,
                                                int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        Context c = holder.getContext();
        TextView text = holder.getView(KitViews.id(c, "rc_text"));
        ImageView image = holder.getView(KitViews.id(c, "rc_image"));
        Object picture = null;
        if (content instanceof ImageMessage) {
            ImageMessage m = (ImageMessage) content;
            picture = m.getRemoteUri() != null ? m.getRemoteUri() : m.getLocalUri();
        } else if (content instanceof GIFMessage) {
            GIFMessage m = (GIFMessage) content;
            picture = m.getRemoteUri() != null ? m.getRemoteUri() : m.getLocalUri();
        }
        if (picture != null) {
            text.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            KitViews.image(image, picture);
        } else {
            image.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
            text.setText(getSummarySpannable(c, content));
        }
    }

    @Override
    protected boolean isMessageViewType(MessageContent content) {
        return content instanceof TextMessage || content instanceof ImageMessage || content instanceof GIFMessage
                || content instanceof LocationMessage || content instanceof HQVoiceMessage || content instanceof UnknownMessage;
    }

    @Override
    protected boolean onItemClick(ViewHolder holder, MessageContent content, UiMessage uiMessage, int position, List<UiMessage> list,
                                  IViewProviderListener<UiMessage> listener) {
        return false;
    }

    @Override
    public Spannable getSummarySpannable(Context context, MessageContent content) {
        if (content instanceof TextMessage) {
            String s = ((TextMessage) content).getContent();
            return new SpannableString(s == null ? "" : s);
        }
        if (content instanceof ImageMessage) {
            return new SpannableString("[图片]");
        }
        if (content instanceof GIFMessage) {
            return new SpannableString("[动画表情]");
        }
        if (content instanceof HQVoiceMessage) {
            return new SpannableString("[语音] " + ((HQVoiceMessage) content).getDuration() + "\"");
        }
        if (content instanceof LocationMessage) {
            String poi = ((LocationMessage) content).getPoi();
            return new SpannableString("[位置] " + (poi == null ? "" : poi));
        }
        return new SpannableString("[当前版本暂不支持查看此消息]");
    }
}
