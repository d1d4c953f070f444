/*
 * Stand-in of RongCloud IMKit/IMLib: the base of message item providers. It makes the message
 * frame (the app's layout rc_item_message, else the same built in code: time, portraits, sender
 * name, VIP mark, pendant, content container, warning, read mark; ids rc_time, rc_left_portrait,
 * rc_right_portrait, rc_title, real, guajian, rc_content, rc_warning, rc_read_receipt, taken from
 * the app's resources by name), lets the subclass put its content view inside and bind it, and
 * routes portrait and message taps to the app's ConversationClickListener. The app sets the static
 * fields from its chat screen: groupType ("0" private, "1" group, "2" couple group: names of
 * received messages show in "1"), head (own portrait), vipstar (own VIP state, "1" shows the mark)
 * and myguajian (own pendant image).
 */
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.MessageItemLongClickActionManager;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.KitViews;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public abstract class BaseMessageItemProvider<T extends MessageContent> implements IMessageProvider<T> {
    public static String groupType = "0";
    public static String head = "";
    public static String vipstar = "";
    public static String myguajian = "";

    protected MessageItemProviderConfig mConfig = new MessageItemProviderConfig();

    protected abstract ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, T t, UiMessage uiMessage,
                                                         int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener);

    protected abstract boolean isMessageViewType(MessageContent messageContent);

    protected abstract boolean onItemClick(ViewHolder holder, T t, UiMessage uiMessage, int position, List<UiMessage> list,
                                           IViewProviderListener<UiMessage> listener);

    @Override
    public abstract Spannable getSummarySpannable(Context context, T t);

    @Override
    public boolean isItemViewType(UiMessage item) {
        return item != null && item.getContent() != null && isMessageViewType(item.getContent());
    }

    @Override
    public boolean isSummaryType(MessageContent content) {
        return isMessageViewType(content);
    }

    /** The frame's parts (looked up by id), kept on the frame's root view. */
    private static class Frame {
        ViewHolder content;
        ViewGroup container;
        ImageView leftImage;
        ImageView rightImage;
        ImageView guajian;
        View warning;
        View readReceipt;
    }

    /**
     * The frame is the app's layout rc_item_message when it has one (with a ViewGroup rc_content),
     * else the same arrangement built in code.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context c = parent.getContext();
        View root = null;
        int layout = KitViews.layout(c, "rc_item_message");
        if (layout != 0) {
            root = LayoutInflater.from(c).inflate(layout, parent, false);
            if (!(root.findViewById(KitViews.id(c, "rc_content")) instanceof ViewGroup)) {
                root = null;
            }
        }
        if (root == null) {
            root = buildFrame(c);
        }
        Frame f = new Frame();
        f.container = root.findViewById(KitViews.id(c, "rc_content"));
        f.leftImage = root.findViewById(KitViews.id(c, "rc_left_portrait"));
        f.rightImage = root.findViewById(KitViews.id(c, "rc_right_portrait"));
        View pendant = root.findViewById(KitViews.id(c, "guajian"));
        f.guajian = pendant instanceof ImageView ? (ImageView) pendant : null;
        f.warning = root.findViewById(KitViews.id(c, "rc_warning"));
        f.readReceipt = root.findViewById(KitViews.id(c, "rc_read_receipt"));
        f.content = onCreateMessageContentViewHolder(f.container, viewType);
        View contentView = f.content.itemView;
        if (contentView.getParent() == null) {
            f.container.addView(contentView);
        }
        root.setTag(f);
        return new ViewHolder(c, root);
    }

    private static View buildFrame(Context c) {
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setPadding(KitViews.dp(c, 10), KitViews.dp(c, 6), KitViews.dp(c, 10), KitViews.dp(c, 6));

        TextView time = new TextView(c);
        time.setId(KitViews.id(c, "rc_time"));
        time.setTextSize(12);
        time.setTextColor(Color.GRAY);
        time.setGravity(Gravity.CENTER);
        root.addView(time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(c);
        row.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int size = KitViews.dp(c, 40);
        ImageView left = new ImageView(c);
        left.setId(KitViews.id(c, "rc_left_portrait"));
        row.addView(left, new LinearLayout.LayoutParams(size, size));

        LinearLayout middle = new LinearLayout(c);
        middle.setOrientation(LinearLayout.VERTICAL);
        middle.setPadding(KitViews.dp(c, 8), 0, KitViews.dp(c, 8), 0);
        LinearLayout nameRow = new LinearLayout(c);
        nameRow.setOrientation(LinearLayout.HORIZONTAL);
        TextView title = new TextView(c);
        title.setId(KitViews.id(c, "rc_title"));
        title.setTextSize(12);
        title.setTextColor(Color.GRAY);
        nameRow.addView(title);
        TextView real = new TextView(c);
        real.setId(KitViews.id(c, "real"));
        real.setText("VIP");
        real.setTextSize(10);
        real.setTextColor(Color.parseColor("#FFB400"));
        real.setPadding(KitViews.dp(c, 4), 0, 0, 0);
        nameRow.addView(real);
        ImageView guajian = new ImageView(c);
        guajian.setId(KitViews.id(c, "guajian"));
        nameRow.addView(guajian, new LinearLayout.LayoutParams(KitViews.dp(c, 16), KitViews.dp(c, 16)));
        middle.addView(nameRow);

        LinearLayout contentRow = new LinearLayout(c);
        contentRow.setOrientation(LinearLayout.HORIZONTAL);
        contentRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView warning = new TextView(c);
        warning.setId(KitViews.id(c, "rc_warning"));
        warning.setText("!");
        warning.setTextColor(Color.RED);
        warning.setPadding(KitViews.dp(c, 4), 0, KitViews.dp(c, 4), 0);
        contentRow.addView(warning);
        FrameLayout container = new FrameLayout(c);
        container.setId(KitViews.id(c, "rc_content"));
        contentRow.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView read = new TextView(c);
        read.setId(KitViews.id(c, "rc_read_receipt"));
        read.setText("已读");
        read.setTextSize(10);
        read.setTextColor(Color.GRAY);
        read.setPadding(KitViews.dp(c, 4), 0, KitViews.dp(c, 4), 0);
        contentRow.addView(read);
        middle.addView(contentRow);
        row.addView(middle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        ImageView right = new ImageView(c);
        right.setId(KitViews.id(c, "rc_right_portrait"));
        row.addView(right, new LinearLayout.LayoutParams(size, size));
        return root;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindViewHolder(final ViewHolder holder, final UiMessage uiMessage, final int position, final List<UiMessage> list,
                               final IViewProviderListener<UiMessage> listener) {
        final Context c = holder.getContext();
        final Frame f = (Frame) holder.itemView.getTag();
        final Message message = uiMessage.getMessage();
        final boolean send = message.getMessageDirection() == Message.MessageDirection.SEND;
        final UserInfo user = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());

        // 时间：第一条或与上一条相隔三分钟以上时显示
        TextView time = holder.getView(KitViews.id(c, "rc_time"));
        boolean showTime = position == 0 || position > list.size() - 1
                || message.getSentTime() - list.get(position - 1).getSentTime() > 3 * 60 * 1000;
        time.setVisibility(showTime ? View.VISIBLE : View.GONE);
        time.setText(KitViews.time(message.getSentTime()));

        // 头像与挂件
        if (f.leftImage != null) {
            f.leftImage.setVisibility(mConfig.showPortrait && !send ? View.VISIBLE : View.GONE);
        }
        if (f.rightImage != null) {
            f.rightImage.setVisibility(mConfig.showPortrait && send ? View.VISIBLE : View.GONE);
        }
        ImageView portrait = send ? f.rightImage : f.leftImage;
        if (portrait != null) {
            if (send && !TextUtils.isEmpty(head)) {
                KitViews.portrait(portrait, head);
            } else {
                KitViews.portrait(portrait, user == null ? null : user.getPortraitUri());
            }
            portrait.setOnClickListener(v -> {
                ConversationClickListener l = RongConfigCenter.conversationConfig().getConversationClickListener();
                UserInfo who = user != null ? user : new UserInfo(message.getSenderUserId(), "", null);
                if (l != null) {
                    l.onUserPortraitClick(v.getContext(), message.getConversationType(), who, message.getTargetId());
                }
            });
            portrait.setOnLongClickListener(v -> {
                ConversationClickListener l = RongConfigCenter.conversationConfig().getConversationClickListener();
                UserInfo who = user != null ? user : new UserInfo(message.getSenderUserId(), "", null);
                return l != null && l.onUserPortraitLongClick(v.getContext(), message.getConversationType(), who, message.getTargetId());
            });
        }
        String pendant = send ? myguajian : (user == null ? null : user.getExtra());
        if (f.guajian != null) {
            f.guajian.setVisibility(TextUtils.isEmpty(pendant) ? View.GONE : View.VISIBLE);
            KitViews.image(f.guajian, pendant);
        }

        // 名称与VIP标识
        TextView title = holder.getView(KitViews.id(c, "rc_title"));
        boolean showName = !send && "1".equals(groupType) && RongConfigCenter.conversationConfig().isShowReceiverUserTitle();
        if (title != null) {
            title.setVisibility(showName ? View.VISIBLE : View.GONE);
            title.setText(user == null ? message.getSenderUserId() : user.getName());
        }
        holder.setVisible(KitViews.id(c, "real"), send && "1".equals(vipstar));

        // 左右对齐与气泡
        if (f.container.getParent() instanceof LinearLayout) {
            LinearLayout row = (LinearLayout) f.container.getParent();
            row.setGravity((send ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
            if (row.getParent() instanceof LinearLayout) {
                ((LinearLayout) row.getParent()).setGravity(send ? Gravity.END : Gravity.START);
            }
        }
        f.container.setBackground(mConfig.showContentBubble ? KitViews.bubble(c, send) : null);
        if (f.warning != null) {
            f.warning.setVisibility(mConfig.showWarning && message.getSentStatus() == Message.SentStatus.FAILED ? View.VISIBLE : View.GONE);
        }
        if (f.readReceipt != null) {
            f.readReceipt.setVisibility(mConfig.showReadState && send && message.getSentStatus() == Message.SentStatus.READ
                    ? View.VISIBLE : View.GONE);
            if (f.readReceipt instanceof TextView) {
                ((TextView) f.readReceipt).setText("已读");
            }
        }

        if (f.readReceipt != null) {
            f.readReceipt.setOnClickListener(v -> {
                ConversationClickListener l = RongConfigCenter.conversationConfig().getConversationClickListener();
                if (l != null) {
                    l.onReadReceiptStateClick(v.getContext(), message);
                }
            });
        }
        f.container.setOnClickListener(v -> {
            ConversationClickListener l = RongConfigCenter.conversationConfig().getConversationClickListener();
            if (l == null || !l.onMessageClick(v.getContext(), v, message)) {
                onItemClick(f.content, (T) message.getContent(), uiMessage, position, list, listener);
            }
        });
        f.container.setOnLongClickListener(v -> {
            ConversationClickListener l = RongConfigCenter.conversationConfig().getConversationClickListener();
            if (l == null || !l.onMessageLongClick(v.getContext(), v, message)) {
                MessageItemLongClickActionManager.showActions(v.getContext(), uiMessage);
            }
            return true;
        });

        bindMessageContentViewHolder(f.content, holder, (T) message.getContent(), uiMessage, position, list, listener);
    }
}
