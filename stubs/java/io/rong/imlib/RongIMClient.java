/*
 * Stand-in of RongCloud IMKit/IMLib: the IM client. It talks to the IM relay of the stand-in
 * server (stubserver.ImRelay, path "im/" under the server the system property uini.server or the
 * string resource server_url names): connect maps the token to the user id, sends store messages
 * in the relay, a background poll fetches the messages sent to this user, and conversation lists,
 * history, unread counts, pin, do-not-disturb, clearing, removal and search are relay calls. Work
 * runs on a background thread; callbacks come on the main thread. The kit (IMCenter) listens to
 * what changes through ChangeListener.
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.message.GIFMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.UnknownMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Unlike RongCloud's client, which keeps its own long-lived connection to RongCloud's servers and
 * has new messages pushed over it, this stub makes one plain HTTP request per call and learns of
 * new messages only at the next poll, every uini.im.poll milliseconds (1000 by default).
 */
public class RongIMClient {
    private static final String TAG = "RongIMClient";
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new ConcurrentHashMap<>();

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(GIFMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(LocationMessage.class);
        registerMessageType(HQVoiceMessage.class);
    }

    /**
     * Only five codes exist here, where RongCloud's enum has many; a relay reply of 31004 becomes
     * NOT_CONNECTED, any other non-200 reply becomes UNKNOWN, and any other exception, such as an
     * IOException, becomes RC_NET_UNAVAILABLE.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        PARAMETER_ERROR(33003, "parameter error"),
        RC_NET_UNAVAILABLE(30002, "IM server unreachable"),
        RC_MSG_BLOCKED_SENSITIVE_WORD(21502, "message blocked"),
        NOT_CONNECTED(30000, "not connected");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004),
        RC_NET_UNAVAILABLE(30002),
        UNKNOWN(-1);

        private final int code;

        ConnectionErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS,
        DATABASE_OPEN_ERROR
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus code);
    }

    /** What changes in the IM store; the kit (IMCenter) registers the one listener. */
    public interface ChangeListener {
        void onReceived(Message message, int left);

        void onMessageSent(Message message);

        void onMessagesDeleted(int[] messageIds);

        void onConversationChanged(Conversation.ConversationType type, String targetId, boolean historyCleared);

        void onConnectionChanged(boolean connected);
    }

    private static class ImException extends Exception {
        final ErrorCode code;

        ImException(ErrorCode code) {
            super(code.getMessage());
            this.code = code;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rong-im-worker");
        t.setDaemon(true);
        return t;
    });
    private final ScheduledExecutorService poller = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "rong-im-poll");
        t.setDaemon(true);
        return t;
    });
    private ScheduledFuture<?> pollTask;
    private volatile Context context;
    private volatile String appKey;
    private volatile String token;
    private volatile String currentUserId;
    private volatile int lastSeen;
    private volatile boolean connected;
    private volatile ChangeListener changeListener;
    private int localIds = 0;
    private final Map<String, Boolean> doNotDisturb = new ConcurrentHashMap<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (INSTANCE.context != null && INSTANCE.context != app) {
            // 新的应用实例（同一进程里重新启动，如测试）：旧的连接不再有效
            INSTANCE.logout();
            INSTANCE.doNotDisturb.clear();
        }
        INSTANCE.context = app;
        // The app key is only stored and no request sends it, whereas RongCloud's client needs it
        // to reach the app's service.
        INSTANCE.appKey = appKey;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        String name = objectNameOf(type);
        // A class without @MessageTag is skipped silently here, whereas RongCloud's
        // registerMessageType throws AnnotationNotFoundException for it.
        if (name != null) {
            TYPES.put(name, type);
        }
    }

    public static String objectNameOf(Class<?> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }

    public static int flagOf(Class<?> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.NONE : tag.flag();
    }

    /** Builds a registered message type from its encoded JSON through its byte[] constructor. */
    public static MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> type = objectName == null ? null : TYPES.get(objectName);
        if (type != null) {
            try {
                return type.getConstructor(byte[].class).newInstance((Object) data);
            } catch (Exception e) {
                Log.e(TAG, "decode " + objectName + ": " + e);
            }
        }
        return new UnknownMessage(data);
    }

    public Context getContext() {
        return context;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Whether the user muted this conversation (as the relay last reported it). */
    public boolean isDoNotDisturb(Conversation.ConversationType type, String targetId) {
        return doNotDisturb.containsKey(type.getName() + ":" + targetId);
    }

    public void setChangeListener(ChangeListener listener) {
        this.changeListener = listener;
    }

    // ------------------------------------------------------------------ connection

    public static void connect(final String token, final ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
    }

    private void doConnect(final String token, final ConnectCallback callback) {
        this.token = token;
        worker.execute(() -> {
            JSONObject reply;
            try {
                reply = request("POST", "connect", new JSONObject());
            } catch (IOException e) {
                main.post(() -> {
                    if (callback != null) {
                        callback.onError(ConnectionErrorCode.RC_NET_UNAVAILABLE);
                    }
                });
                return;
            }
            if (reply.getIntValue("code") != 200) {
                main.post(() -> {
                    if (callback != null) {
                        callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
                    }
                });
                return;
            }
            final String uid = reply.getString("data");
            currentUserId = uid;
            lastSeen = reply.getIntValue("last");
            connected = true;
            startPolling();
            main.post(() -> {
                if (callback != null) {
                    callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                    callback.onSuccess(uid);
                }
                ChangeListener l = changeListener;
                if (l != null) {
                    l.onConnectionChanged(true);
                }
            });
        });
    }

    public void logout() {
        disconnect();
        token = null;
        currentUserId = null;
    }

    public void disconnect() {
        synchronized (this) {
            if (pollTask != null) {
                pollTask.cancel(false);
                pollTask = null;
            }
        }
        connected = false;
    }

    private synchronized void startPolling() {
        if (pollTask != null) {
            pollTask.cancel(false);
        }
        long every = Long.getLong("uini.im.poll", 1000L);
        pollTask = poller.scheduleWithFixedDelay(this::pollOnce, every, every, TimeUnit.MILLISECONDS);
    }

    private void pollOnce() {
        if (token == null) {
            return;
        }
        JSONObject reply;
        try {
            reply = request("GET", "poll?after=" + lastSeen, null);
        } catch (IOException e) {
            if (connected) {
                connected = false;
                main.post(() -> {
                    ChangeListener l = changeListener;
                    if (l != null) {
                        l.onConnectionChanged(false);
                    }
                });
            }
            return;
        }
        if (reply.getIntValue("code") != 200) {
            return;
        }
        if (!connected) {
            connected = true;
            main.post(() -> {
                ChangeListener l = changeListener;
                if (l != null) {
                    l.onConnectionChanged(true);
                }
            });
        }
        JSONObject data = reply.getJSONObject("data");
        JSONArray list = data.getJSONArray("messages");
        final List<Message> received = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            received.add(toMessage(list.getJSONObject(i)));
        }
        lastSeen = Math.max(lastSeen, data.getIntValue("last"));
        if (!received.isEmpty()) {
            main.post(() -> {
                ChangeListener l = changeListener;
                for (int i = 0; i < received.size(); i++) {
                    if (l != null) {
                        l.onReceived(received.get(i), received.size() - 1 - i);
                    }
                }
            });
        }
    }

    // ------------------------------------------------------------------ messages

    /**
     * Sends a message: fills sender, direction and object name, reports onAttached at once, stores
     * the message in the relay, then reports onSuccess (or onError) with the relay's id and time.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are never read here; in RongCloud they give the text and extra
        // data of the remote push notification that an offline recipient gets.
        final MessageContent content = message.getContent();
        if (content == null || TextUtils.isEmpty(message.getTargetId()) || message.getConversationType() == null) {
            if (callback != null) {
                callback.onError(message, ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        message.setObjectName(objectNameOf(content.getClass()));
        message.setSenderUserId(currentUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setSentTime(System.currentTimeMillis());
        synchronized (this) {
            // Until the relay answers, the message carries a negative id counted down from -1 (-1,
            // then -2, and so on); RongCloud's client has already stored the message in its local
            // database, with that database's id, when onAttached is called.
            message.setMessageId(--localIds);
        }
        if (callback != null) {
            callback.onAttached(message);
        }
        if (token == null || currentUserId == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            main.post(() -> {
                if (callback != null) {
                    callback.onError(message, ErrorCode.NOT_CONNECTED);
                }
                notifySent(message);
            });
            return;
        }
        final JSONObject body = new JSONObject();
        body.put("type", message.getConversationType().getName());
        body.put("targetId", message.getTargetId());
        body.put("objectName", message.getObjectName());
        body.put("content", new String(content.encode(), StandardCharsets.UTF_8));
        body.put("counted", (flagOf(content.getClass()) & 2) != 0);
        List<String> words = content.getSearchableWord();
        body.put("searchText", words == null ? "" : TextUtils.join(" ", words));
        worker.execute(() -> {
            try {
                JSONObject o = (JSONObject) data(request("POST", "send", body));
                message.setMessageId(o.getIntValue("messageId"));
                message.setUId(o.getString("messageUId"));
                message.setSentTime(o.getLongValue("sentTime"));
                message.setSentStatus(Message.SentStatus.SENT);
                main.post(() -> {
                    if (callback != null) {
                        callback.onSuccess(message);
                    }
                    notifySent(message);
                });
            } catch (Exception e) {
                message.setSentStatus(Message.SentStatus.FAILED);
                main.post(() -> {
                    if (callback != null) {
                        callback.onError(message, code(e));
                    }
                    notifySent(message);
                });
            }
        });
    }

    /** Media travels as its uri (the relay carries no files), so a media send is a send with progress 100. */
    public void sendMediaMessage(final Message message, String pushContent, String pushData,
                                 final IRongCallback.ISendMediaMessageCallback callback) {
        // Nothing in this client calls onCanceled or cancels a media send, whereas RongCloud can
        // cancel an upload in progress and then reports onCanceled.
        sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
                if (callback != null) {
                    callback.onAttached(m);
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
            public void onError(Message m, ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(m, errorCode);
                }
            }
        });
    }

    private void notifySent(Message message) {
        ChangeListener l = changeListener;
        if (l != null) {
            l.onMessageSent(message);
        }
    }

    /** Newest first, older than oldestMessageId (-1: from the newest). */
    public void getHistoryMessages(final Conversation.ConversationType type, final String targetId, final int oldestMessageId,
                                   final int count, ResultCallback<List<Message>> callback) {
        // RongCloud reads this history from its local database, so it works offline; here it is a
        // relay request, and when the relay is unreachable the callback gets RC_NET_UNAVAILABLE.
        async(() -> {
            JSONArray arr = (JSONArray) data(request("GET", "history?type=" + type.getName() + "&targetId=" + enc(targetId)
                    + "&before=" + oldestMessageId + "&count=" + count, null));
            List<Message> list = new ArrayList<>();
            for (int i = 0; i < arr.size(); i++) {
                list.add(toMessage(arr.getJSONObject(i)));
            }
            return list;
        }, callback);
    }

    public void deleteMessages(final Conversation.ConversationType type, final String targetId, final ResultCallback<Boolean> callback) {
        // Here this clears the conversation's history in the relay, just as
        // cleanRemoteHistoryMessages does, and reports onConversationChanged with historyCleared
        // true; RongCloud's version deletes only the local copies of the messages.
        clearHistory(type, targetId, callback);
    }

    public void deleteMessages(final int[] messageIds, final ResultCallback<Boolean> callback) {
        final JSONObject body = new JSONObject();
        JSONArray ids = new JSONArray();
        for (int id : messageIds) {
            ids.add(id);
        }
        body.put("ids", ids);
        async(() -> {
            data(request("POST", "delete", body));
            main.post(() -> {
                ChangeListener l = changeListener;
                if (l != null) {
                    l.onMessagesDeleted(messageIds);
                }
            });
            return Boolean.TRUE;
        }, callback);
    }

    public void cleanRemoteHistoryMessages(final Conversation.ConversationType type, final String targetId, long recordTime,
                                           final OperationCallback callback) {
        // recordTime is ignored, so the whole history is cleared, whereas RongCloud clears only
        // the messages sent up to recordTime.
        clearHistory(type, targetId, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(ErrorCode e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    private void clearHistory(final Conversation.ConversationType type, final String targetId, ResultCallback<Boolean> callback) {
        final JSONObject body = convBody(type, targetId);
        async(() -> {
            data(request("POST", "clear", body));
            changed(type, targetId, true);
            return Boolean.TRUE;
        }, callback);
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus status, ResultCallback<Boolean> callback) {
        final JSONObject body = new JSONObject();
        body.put("messageId", messageId);
        body.put("status", status == null ? 0 : status.getFlag());
        async(() -> {
            data(request("POST", "status", body));
            return Boolean.TRUE;
        }, callback);
    }

    // ------------------------------------------------------------------ conversations

    public void getConversationList(final ResultCallback<List<Conversation>> callback, final Conversation.ConversationType... types) {
        async(() -> {
            JSONArray arr = (JSONArray) data(request("GET", "conversations?types=" + typeList(types), null));
            List<Conversation> list = new ArrayList<>();
            for (int i = 0; i < arr.size(); i++) {
                list.add(toConversation(arr.getJSONObject(i)));
            }
            return list;
        }, callback);
    }

    public void getConversation(final Conversation.ConversationType type, final String targetId, ResultCallback<Conversation> callback) {
        async(() -> {
            Object o = data(request("GET", "conversation?type=" + type.getName() + "&targetId=" + enc(targetId), null));
            return o instanceof JSONObject ? toConversation((JSONObject) o) : null;
        }, callback);
    }

    public void removeConversation(final Conversation.ConversationType type, final String targetId, ResultCallback<Boolean> callback) {
        final JSONObject body = convBody(type, targetId);
        async(() -> {
            data(request("POST", "remove", body));
            changed(type, targetId, false);
            return Boolean.TRUE;
        }, callback);
    }

    public void setConversationToTop(final Conversation.ConversationType type, final String targetId, boolean isTop,
                                     boolean needCreate, ResultCallback<Boolean> callback) {
        // needCreate is ignored here; in RongCloud it creates the conversation when none exists
        // yet.
        final JSONObject body = convBody(type, targetId);
        body.put("top", isTop);
        async(() -> {
            data(request("POST", "top", body));
            changed(type, targetId, false);
            return Boolean.TRUE;
        }, callback);
    }

    public void clearMessagesUnreadStatus(final Conversation.ConversationType type, final String targetId, ResultCallback<Boolean> callback) {
        final JSONObject body = convBody(type, targetId);
        async(() -> {
            data(request("POST", "read", body));
            changed(type, targetId, false);
            return Boolean.TRUE;
        }, callback);
    }

    public void setConversationNotificationStatus(final Conversation.ConversationType type, final String targetId,
                                                  final Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        final JSONObject body = convBody(type, targetId);
        body.put("status", status.getValue());
        async(() -> {
            Object o = data(request("POST", "notify", body));
            if (((Number) o).intValue() == 0) {
                doNotDisturb.put(type.getName() + ":" + targetId, Boolean.TRUE);
            } else {
                doNotDisturb.remove(type.getName() + ":" + targetId);
            }
            changed(type, targetId, false);
            return Conversation.ConversationNotificationStatus.setValue(((Number) o).intValue());
        }, callback);
    }

    public void getConversationNotificationStatus(final Conversation.ConversationType type, final String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        async(() -> {
            Object o = data(request("GET", "notify-status?type=" + type.getName() + "&targetId=" + enc(targetId), null));
            return Conversation.ConversationNotificationStatus.setValue(((Number) o).intValue());
        }, callback);
    }

    public void getUnreadCount(final Conversation.ConversationType[] types, final boolean containBlocked, ResultCallback<Integer> callback) {
        async(() -> {
            Object o = data(request("GET", "unread?types=" + typeList(types) + "&containBlocked=" + containBlocked, null));
            return ((Number) o).intValue();
        }, callback);
    }

    public void searchConversations(final String keyword, final Conversation.ConversationType[] types, final String[] objectNames,
                                    ResultCallback<List<SearchConversationResult>> callback) {
        async(() -> {
            String names = objectNames == null ? "" : TextUtils.join(",", objectNames);
            JSONArray arr = (JSONArray) data(request("GET", "search?keyword=" + enc(keyword) + "&types=" + typeList(types)
                    + "&objectNames=" + enc(names), null));
            List<SearchConversationResult> list = new ArrayList<>();
            for (int i = 0; i < arr.size(); i++) {
                JSONObject o = arr.getJSONObject(i);
                list.add(new SearchConversationResult(toConversation(o), o.getIntValue("matchCount")));
            }
            return list;
        }, callback);
    }

    private void changed(final Conversation.ConversationType type, final String targetId, final boolean cleared) {
        main.post(() -> {
            ChangeListener l = changeListener;
            if (l != null) {
                l.onConversationChanged(type, targetId, cleared);
            }
        });
    }

    // ------------------------------------------------------------------ relay plumbing

    private JSONObject convBody(Conversation.ConversationType type, String targetId) {
        JSONObject body = new JSONObject();
        body.put("type", type.getName());
        body.put("targetId", targetId);
        return body;
    }

    private static String typeList(Conversation.ConversationType[] types) {
        List<String> names = new ArrayList<>();
        if (types != null) {
            for (Conversation.ConversationType t : types) {
                names.add(t.getName());
            }
        }
        return TextUtils.join(",", names);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    private <T> void async(final Callable<T> work, final ResultCallback<T> callback) {
        worker.execute(() -> {
            try {
                final T result = work.call();
                main.post(() -> {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                });
            } catch (Exception e) {
                Log.w(TAG, "IM call failed: " + e);
                final ErrorCode code = code(e);
                main.post(() -> {
                    if (callback != null) {
                        callback.onError(code);
                    }
                });
            }
        });
    }

    private static ErrorCode code(Exception e) {
        return e instanceof ImException ? ((ImException) e).code : ErrorCode.RC_NET_UNAVAILABLE;
    }

    private Object data(JSONObject reply) throws ImException {
        int code = reply.getIntValue("code");
        if (code == 31004) {
            throw new ImException(ErrorCode.NOT_CONNECTED);
        }
        if (code != 200) {
            throw new ImException(ErrorCode.UNKNOWN);
        }
        return reply.get("data");
    }

    /** The stand-in server's address: system property uini.server, else the string resource server_url. */
    private String server() {
        String base = System.getProperty("uini.server");
        if (TextUtils.isEmpty(base) && context != null) {
            int id = context.getResources().getIdentifier("server_url", "string", context.getPackageName());
            if (id != 0) {
                base = context.getString(id);
            }
        }
        if (TextUtils.isEmpty(base)) {
            base = "http://127.0.0.1:8090/";
        }
        return base.endsWith("/") ? base : base + "/";
    }

    private JSONObject request(String method, String path, JSONObject body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(server() + "im/" + path).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod(method);
        conn.setRequestProperty("RC-Token", token == null ? "" : token);
        if (body != null) {
            byte[] bytes = body.toJSONString().getBytes(StandardCharsets.UTF_8);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(bytes);
            }
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            return JSON.parseObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            conn.disconnect();
        }
    }

    private Message toMessage(JSONObject o) {
        Message m = new Message();
        m.setMessageId(o.getIntValue("messageId"));
        m.setUId(o.getString("messageUId"));
        m.setSenderUserId(o.getString("senderUserId"));
        m.setConversationType(Conversation.ConversationType.fromName(o.getString("conversationType")));
        m.setTargetId(o.getString("targetId"));
        m.setObjectName(o.getString("objectName"));
        m.setSentTime(o.getLongValue("sentTime"));
        m.setReceivedTime(o.getLongValue("sentTime"));
        m.setMessageDirection("send".equals(o.getString("direction")) ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        m.setReceivedStatus(new Message.ReceivedStatus(o.getIntValue("receivedStatus")));
        // Messages from the relay come back only as READ or SENT, whereas RongCloud's local
        // history also keeps messages whose send failed, with status FAILED.
        m.setSentStatus("READ".equals(o.getString("sentStatus")) ? Message.SentStatus.READ : Message.SentStatus.SENT);
        if (o.containsKey("notify")) {
            String key = m.getConversationType().getName() + ":" + m.getTargetId();
            if (o.getIntValue("notify") == 0) {
                doNotDisturb.put(key, Boolean.TRUE);
            } else {
                doNotDisturb.remove(key);
            }
        }
        String content = o.getString("content");
        m.setContent(decode(m.getObjectName(), (content == null ? "{}" : content).getBytes(StandardCharsets.UTF_8)));
        return m;
    }

    private Conversation toConversation(JSONObject o) {
        Conversation c = new Conversation();
        c.setConversationType(Conversation.ConversationType.fromName(o.getString("conversationType")));
        c.setTargetId(o.getString("targetId"));
        c.setUnreadMessageCount(o.getIntValue("unreadMessageCount"));
        c.setTop(o.getBooleanValue("isTop"));
        c.setNotificationStatus(Conversation.ConversationNotificationStatus.setValue(o.getIntValue("notificationStatus")));
        c.setSentTime(o.getLongValue("sentTime"));
        c.setReceivedTime(o.getLongValue("sentTime"));
        JSONObject latest = o.getJSONObject("latestMessage");
        if (latest != null) {
            Message m = toMessage(latest);
            c.setLatestMessage(m.getContent());
            c.setLatestMessageId(m.getMessageId());
            c.setObjectName(m.getObjectName());
            c.setSenderUserId(m.getSenderUserId());
        }
        return c;
    }
}
