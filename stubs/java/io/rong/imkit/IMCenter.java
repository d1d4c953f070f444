/*
 * Stand-in of RongCloud IMKit/IMLib: the kit's centre. It sits on the IM client: outgoing messages
 * pass the app's MessageInterceptor, received ones too; what is not intercepted goes to the kit's
 * screens (open conversation, conversation list) and, outside the open conversation, to the app's
 * notification interceptor and then the system notification. Conversation operations (pin,
 * remove, mark read, delete messages) go to the client, which stores them in the IM relay.
 */
package io.rong.imkit;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.notification.NotificationConfig;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IMCenter {
    private static final String TAG = "IMCenter";
    private static final String CHANNEL_ID = "rc_notification_id";
    private static final IMCenter INSTANCE = new IMCenter();

    /** What the kit's screens hear: messages received/sent/deleted, conversations changed, connection. */
    public interface KitEventListener {
        default void onReceived(Message message) {
        }

        default void onMessageSent(Message message) {
        }

        default void onMessagesDeleted(int[] messageIds) {
        }

        default void onConversationChanged(Conversation.ConversationType type, String targetId, boolean historyCleared) {
        }

        default void onConnectionChanged(boolean connected) {
        }
    }

    private final List<KitEventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean initialized;
    private Context context;
    private MessageInterceptor interceptor;
    private Conversation.ConversationType openType;
    private String openTargetId;

    private final RongIMClient.ChangeListener clientListener = new RongIMClient.ChangeListener() {
        @Override
        public void onReceived(Message message, int left) {
            MessageInterceptor i = interceptor;
            // This stub always passes false for hasPackage and offline, whereas the real kit
            // passes the flags that came with the received message.
            if (i != null && i.interceptReceivedMessage(message, left, false, false)) {
                return;
            }
            for (KitEventListener l : listeners) {
                l.onReceived(message);
            }
            if (!isOpen(message.getConversationType(), message.getTargetId())) {
                notifyMessage(message);
            }
        }

        @Override
        public void onMessageSent(Message message) {
            for (KitEventListener l : listeners) {
                l.onMessageSent(message);
            }
        }

        @Override
        public void onMessagesDeleted(int[] messageIds) {
            for (KitEventListener l : listeners) {
                l.onMessagesDeleted(messageIds);
            }
        }

        @Override
        public void onConversationChanged(Conversation.ConversationType type, String targetId, boolean historyCleared) {
            for (KitEventListener l : listeners) {
                l.onConversationChanged(type, targetId, historyCleared);
            }
        }

        @Override
        public void onConnectionChanged(boolean connected) {
            for (KitEventListener l : listeners) {
                l.onConnectionChanged(connected);
            }
        }
    };

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    /**
     * enablePush is ignored in this stub, whereas the real kit uses it to decide whether to start
     * push.
     */
    public static void init(Context context, String appKey, boolean enablePush) {
        Context before = INSTANCE.context;
        RongIMClient.init(context, appKey);
        INSTANCE.context = RongIMClient.getInstance().getContext();
        if (before != null && before != INSTANCE.context) {
            // 新的应用实例（同一进程里重新启动，如测试）：上一个实例的界面不再接收事件
            INSTANCE.listeners.clear();
            INSTANCE.openType = null;
            INSTANCE.openTargetId = null;
            RongUserInfoManager.getInstance().clear();
        }
        RongIMClient.getInstance().setChangeListener(INSTANCE.clientListener);
        INSTANCE.initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Context getContext() {
        return context;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        RongConfigCenter.conversationListConfig().setBehaviorListener(listener);
    }

    public void setMessageInterceptor(MessageInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void addKitEventListener(KitEventListener listener) {
        listeners.add(listener);
    }

    public void removeKitEventListener(KitEventListener listener) {
        listeners.remove(listener);
    }

    /** The conversation screen on top: its messages are read at once and not notified. */
    public void setOpenConversation(Conversation.ConversationType type, String targetId) {
        openType = type;
        openTargetId = targetId;
    }

    private boolean isOpen(Conversation.ConversationType type, String targetId) {
        return type == openType && targetId != null && targetId.equals(openTargetId);
    }

    // ------------------------------------------------------------------ sending

    public void sendMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        if (message.getContent() != null) {
            message.setObjectName(RongIMClient.objectNameOf(message.getContent().getClass()));
        }
        message.setSenderUserId(RongIMClient.getInstance().getCurrentUserId());
        message.setMessageDirection(Message.MessageDirection.SEND);
        final MessageInterceptor i = interceptor;
        if (i != null && i.interceptOnSendMessage(message)) {
            return;
        }
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
                if (callback != null) {
                    callback.onAttached(m);
                }
                clientListener.onMessageSent(m);
            }

            @Override
            public void onSuccess(Message m) {
                MessageInterceptor now = interceptor;
                if (now != null) {
                    now.interceptOnSentMessage(m);
                }
                if (callback != null) {
                    callback.onSuccess(m);
                }
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(m, errorCode);
                }
            }
        });
    }

    public void sendMediaMessage(final Message message, String pushContent, String pushData,
                                 final IRongCallback.ISendMediaMessageCallback callback) {
        sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
                if (callback != null) {
                    callback.onAttached(m);
                    // This stub reports progress 100 as soon as the message is attached, with
                    // nothing in between, whereas the real kit reports progress as the media
                    // uploads.
                    callback.onProgress(m, 100);
                }
            }

            @Override
            public void onSuccess(Message m) {
                if (callback != null) {
                    callback.onSuccess(m);
                }
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(m, errorCode);
                }
            }
        });
    }

    // ------------------------------------------------------------------ conversations

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, boolean needCreate,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, isTop, needCreate, callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, int[] messageIds,
                               RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(messageIds, callback);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, callback);
    }

    // ------------------------------------------------------------------ notifications

    private void notifyMessage(Message message) {
        NotificationConfig.Interceptor i = RongConfigCenter.notificationConfig().getInterceptor();
        if (i != null && i.isNotificationIntercepted(message)) {
            return;
        }
        if (context == null || RongIMClient.getInstance().isDoNotDisturb(message.getConversationType(), message.getTargetId())) {
            return;
        }
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_DEFAULT);
            if (i != null) {
                NotificationChannel changed = i.onRegisterChannel(channel);
                if (changed != null) {
                    channel = changed;
                }
            }
            nm.createNotificationChannel(channel);
            Intent source = RouteUtils.conversationIntent(context, message.getConversationType(), message.getTargetId(), null);
            PendingIntent base = PendingIntent.getActivity(context, message.getMessageId(), source,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PendingIntent intent = i != null ? i.onPendingIntent(base, source) : base;
            String title;
            if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                Group group = RongUserInfoManager.getInstance().getGroupInfo(message.getTargetId());
                title = group == null ? message.getTargetId() : group.getName();
            } else {
                UserInfo user = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
                title = user == null ? message.getSenderUserId() : user.getName();
            }
            CharSequence text = RongConfigCenter.conversationConfig().getMessageSummary(context, message.getContent());
            int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_action_chat;
            Notification n = new Notification.Builder(context, channel.getId())
                    .setSmallIcon(icon)
                    .setContentTitle(TextUtils.isEmpty(title) ? "新消息" : title)
                    .setContentText(text)
                    .setContentIntent(intent)
                    .setAutoCancel(true)
                    .build();
            nm.notify(message.getTargetId() == null ? 0 : message.getTargetId().hashCode(), n);
        } catch (RuntimeException e) {
            Log.w(TAG, "notification not shown: " + e);
        }
    }

    /** Takes this app's IM notifications away (the conversation list does when it shows). */
    public void clearAllNotification() {
        if (context != null) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancelAll();
            }
        }
    }
}
