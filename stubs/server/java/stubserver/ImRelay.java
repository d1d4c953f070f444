/*
 * Stand-in of RongCloud's IM server: an in-memory message relay under /im/ on the stand-in server.
 * The RongCloud stand-in client (stubs/java/io/rong/**) connects with the token the login reply
 * handed out (rongTokenToUid maps it to the user id), sends messages to private, group and system
 * targets, polls for the messages sent to it, and reads conversation lists (unread counts, last
 * message, pin, do-not-disturb), history, search; it marks conversations read, clears and removes
 * them. Group ids are open channels: whoever sends to a group or opens its history is a member and
 * gets its later messages; the stand-in server may also add members with joinGroup.
 * Every request carries the IM token in the header "RC-Token"; replies are {"code":200,"data":...}.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public class ImRelay {

    /** The relay of the server started last; the stand-in server's own code posts through it. */
    private static volatile ImRelay current;

    private final Function<String, String> rongTokenToUid;
    private int seq = 0;
    private final List<Msg> messages = new ArrayList<>();
    private final Map<Integer, Msg> byId = new HashMap<>();
    /** uid -> (type:targetId -> conversation of that user). */
    private final Map<String, Map<String, Conv>> convs = new HashMap<>();
    /** group id -> member uids. */
    private final Map<String, Set<String>> groups = new HashMap<>();

    private static class Msg {
        int id;
        String from;
        String type;
        String target;
        String objectName;
        String content;
        String searchText;
        long sentTime;
        Set<String> recipients = new LinkedHashSet<>();
    }

    private static class Conv {
        String type;
        String target;
        int unread;
        boolean top;
        long topTime;
        int notify = 1;
        int clearedBefore;
        boolean removed;
        int lastId;
        int lastReadId;
        Set<Integer> deleted = new HashSet<>();
        Map<Integer, Integer> received = new HashMap<>();
    }

    private ImRelay(Function<String, String> rongTokenToUid) {
        this.rongTokenToUid = rongTokenToUid;
    }

    public static void install(HttpServer http, Function<String, String> rongTokenToUid) {
        ImRelay relay = new ImRelay(rongTokenToUid);
        current = relay;
        http.createContext("/im/", relay::handle);
    }

    /** Adds members to a group channel (the stand-in server calls it when its group endpoints add people). */
    public static void joinGroup(String groupId, Collection<String> uids) {
        ImRelay relay = current;
        if (relay == null || groupId == null) {
            return;
        }
        synchronized (relay) {
            for (String uid : uids) {
                relay.groupMembers(groupId).add(uid);
                relay.conv(uid, "group", groupId).removed = false;
            }
        }
    }

    /** Takes a member out of a group channel. */
    public static void quitGroup(String groupId, String uid) {
        ImRelay relay = current;
        if (relay == null || groupId == null) {
            return;
        }
        synchronized (relay) {
            relay.groupMembers(groupId).remove(uid);
        }
    }

    /**
     * Sends a message on behalf of a user (the stand-in server's notices: group prompts, system
     * helper messages). type is "private", "group" or "system"; content is the message's JSON.
     */
    public static void post(String fromUid, String type, String targetId, String objectName, String content) {
        ImRelay relay = current;
        if (relay == null) {
            return;
        }
        synchronized (relay) {
            relay.send(fromUid, type, targetId, objectName, content, "");
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        JSONObject reply;
        try {
            String path = ex.getRequestURI().getPath().substring("/im/".length());
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            JSONObject body = new JSONObject();
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                String text = readBody(ex.getRequestBody());
                if (!text.trim().isEmpty()) {
                    body = JSON.parseObject(text);
                }
            }
            String token = ex.getRequestHeaders().getFirst("RC-Token");
            String uid = token == null ? null : rongTokenToUid.apply(token);
            if (uid == null || uid.isEmpty()) {
                reply = result(31004, null);
            } else {
                synchronized (this) {
                    reply = route(path, uid, q, body);
                }
            }
        } catch (RuntimeException e) {
            reply = result(500, e.toString());
        }
        byte[] bytes = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject route(String path, String uid, Map<String, String> q, JSONObject body) {
        String type = lower(first(body.getString("type"), q.get("type")));
        String targetId = first(body.getString("targetId"), q.get("targetId"));
        switch (path) {
            case "connect": {
                JSONObject r = result(200, uid);
                r.put("last", seq);
                return r;
            }
            case "send": {
                JSONArray members = body.getJSONArray("members");
                if ("group".equals(type) && members != null) {
                    for (int i = 0; i < members.size(); i++) {
                        groupMembers(targetId).add(members.getString(i));
                    }
                }
                Msg m = send(uid, type, targetId, body.getString("objectName"), body.getString("content"),
                        body.getString("searchText"));
                if (Boolean.FALSE.equals(body.getBoolean("counted"))) {
                    for (String r : m.recipients) {
                        if (!r.equals(uid)) {
                            conv(r, m.type, convTarget(m, r)).unread--;
                        }
                    }
                }
                return result(200, msgJson(m, uid));
            }
            // Clients collect their messages by polling for ids after the last one they saw.
            // RongCloud's own service pushes messages to the client over its long-lived connection
            // instead.
            case "poll": {
                int after = toInt(q.get("after"), 0);
                JSONArray list = new JSONArray();
                for (Msg m : messages) {
                    if (m.id > after && !m.from.equals(uid) && m.recipients.contains(uid)) {
                        list.add(msgJson(m, uid));
                    }
                }
                JSONObject data = new JSONObject();
                data.put("messages", list);
                data.put("last", seq);
                return result(200, data);
            }
            case "conversations": {
                Set<String> types = typeSet(q.get("types"));
                List<Conv> list = new ArrayList<>();
                for (Conv c : userConvs(uid).values()) {
                    if (!c.removed && (types.isEmpty() || types.contains(c.type))) {
                        list.add(c);
                    }
                }
                list.sort((a, b) -> {
                    if (a.top != b.top) {
                        return a.top ? -1 : 1;
                    }
                    return Long.compare(sentTime(b), sentTime(a));
                });
                JSONArray arr = new JSONArray();
                for (Conv c : list) {
                    arr.add(convJson(uid, c, null, -1));
                }
                return result(200, arr);
            }
            case "conversation": {
                Conv c = userConvs(uid).get(type + ":" + targetId);
                return result(200, c == null || c.removed ? null : convJson(uid, c, null, -1));
            }
            case "history": {
                if ("group".equals(type)) {
                    groupMembers(targetId).add(uid);
                }
                int before = toInt(q.get("before"), -1);
                int count = toInt(q.get("count"), 20);
                Conv c = quiet(uid, type, targetId);
                JSONArray arr = new JSONArray();
                for (int i = messages.size() - 1; i >= 0 && arr.size() < count; i--) {
                    Msg m = messages.get(i);
                    if ((before <= 0 || m.id < before) && visible(uid, c, m)) {
                        arr.add(msgJson(m, uid));
                    }
                }
                return result(200, arr);
            }
            case "read": {
                Conv c = quiet(uid, type, targetId);
                c.unread = 0;
                c.lastReadId = seq;
                return result(200, true);
            }
            case "remove": {
                Conv c = userConvs(uid).get(type + ":" + targetId);
                if (c != null) {
                    c.removed = true;
                    c.unread = 0;
                    c.top = false;
                }
                return result(200, true);
            }
            case "clear": {
                Conv c = quiet(uid, type, targetId);
                c.clearedBefore = seq;
                c.unread = 0;
                return result(200, true);
            }
            case "delete": {
                JSONArray ids = body.getJSONArray("ids");
                for (int i = 0; ids != null && i < ids.size(); i++) {
                    Msg m = byId.get(ids.getInteger(i));
                    if (m != null) {
                        Conv c = quiet(uid, convType(m), convTarget(m, uid));
                        c.deleted.add(m.id);
                    }
                }
                return result(200, true);
            }
            case "top": {
                Conv c = quiet(uid, type, targetId);
                c.top = body.getBooleanValue("top");
                c.topTime = System.currentTimeMillis();
                return result(200, true);
            }
            case "notify": {
                Conv c = quiet(uid, type, targetId);
                c.notify = body.getIntValue("status");
                return result(200, c.notify);
            }
            case "notify-status": {
                Conv c = userConvs(uid).get(type + ":" + targetId);
                return result(200, c == null ? 1 : c.notify);
            }
            case "unread": {
                Set<String> types = typeSet(q.get("types"));
                boolean containBlocked = "true".equals(q.get("containBlocked"));
                int total = 0;
                for (Conv c : userConvs(uid).values()) {
                    if (!c.removed && (types.isEmpty() || types.contains(c.type)) && (containBlocked || c.notify != 0)) {
                        total += c.unread;
                    }
                }
                return result(200, total);
            }
            case "search": {
                String keyword = first(q.get("keyword"), "");
                Set<String> types = typeSet(q.get("types"));
                Set<String> names = new HashSet<>();
                if (q.get("objectNames") != null && !q.get("objectNames").isEmpty()) {
                    names.addAll(Arrays.asList(q.get("objectNames").split(",")));
                }
                JSONArray arr = new JSONArray();
                if (keyword.isEmpty()) {
                    return result(200, arr);
                }
                for (Conv c : userConvs(uid).values()) {
                    if (c.removed || !(types.isEmpty() || types.contains(c.type))) {
                        continue;
                    }
                    Msg latest = null;
                    int count = 0;
                    for (Msg m : messages) {
                        if (visible(uid, c, m) && (names.isEmpty() || names.contains(m.objectName))
                                && m.searchText != null && m.searchText.contains(keyword)) {
                            count++;
                            latest = m;
                        }
                    }
                    if (count > 0) {
                        arr.add(convJson(uid, c, latest, count));
                    }
                }
                return result(200, arr);
            }
            case "status": {
                Msg m = byId.get(body.getInteger("messageId"));
                if (m != null) {
                    quiet(uid, convType(m), convTarget(m, uid)).received.put(m.id, body.getIntValue("status"));
                }
                return result(200, true);
            }
            default:
                return result(404, "no such IM call: " + path);
        }
    }

    // ---------------------------------------------------------------- store

    private Msg send(String from, String type, String targetId, String objectName, String content, String searchText) {
        Msg m = new Msg();
        m.id = ++seq;
        m.from = from;
        m.type = type == null ? "private" : type;
        m.target = targetId;
        m.objectName = objectName;
        m.content = content == null ? "{}" : content;
        m.searchText = searchText;
        m.sentTime = System.currentTimeMillis();
        if ("group".equals(m.type)) {
            groupMembers(targetId).add(from);
            m.recipients.addAll(groupMembers(targetId));
        } else {
            m.recipients.add(from);
            m.recipients.add(targetId);
        }
        messages.add(m);
        byId.put(m.id, m);
        for (String r : m.recipients) {
            Conv c = conv(r, m.type, convTarget(m, r));
            c.removed = false;
            c.lastId = m.id;
            if (!r.equals(from)) {
                c.unread++;
            } else {
                c.lastReadId = m.id;
            }
        }
        return m;
    }

    private Set<String> groupMembers(String groupId) {
        return groups.computeIfAbsent(groupId, k -> new LinkedHashSet<>());
    }

    private Map<String, Conv> userConvs(String uid) {
        return convs.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    private Conv conv(String uid, String type, String targetId) {
        String t = type == null ? "private" : type;
        return userConvs(uid).computeIfAbsent(t + ":" + targetId, k -> {
            Conv c = new Conv();
            c.type = t;
            c.target = targetId;
            return c;
        });
    }

    /** The user's conversation; one made here stays out of the list until a message comes. */
    private Conv quiet(String uid, String type, String targetId) {
        Conv c = userConvs(uid).get((type == null ? "private" : type) + ":" + targetId);
        if (c == null) {
            c = conv(uid, type, targetId);
            c.removed = true;
        }
        return c;
    }

    private static String convType(Msg m) {
        return m.type;
    }

    /** The conversation's target as the viewer sees it: the group, or the other side of a private chat. */
    private static String convTarget(Msg m, String viewer) {
        if ("group".equals(m.type)) {
            return m.target;
        }
        return m.from.equals(viewer) ? m.target : m.from;
    }

    private boolean visible(String uid, Conv c, Msg m) {
        if (!m.type.equals(c.type) || m.id <= c.clearedBefore || c.deleted.contains(m.id)) {
            return false;
        }
        if ("group".equals(m.type)) {
            return m.target.equals(c.target);
        }
        return (m.from.equals(uid) && m.target.equals(c.target)) || (m.target.equals(uid) && m.from.equals(c.target));
    }

    private Msg latestVisible(String uid, Conv c) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            Msg m = messages.get(i);
            if (visible(uid, c, m)) {
                return m;
            }
        }
        return null;
    }

    private long sentTime(Conv c) {
        Msg m = byId.get(c.lastId);
        return m == null ? 0 : m.sentTime;
    }

    private JSONObject msgJson(Msg m, String viewer) {
        JSONObject o = new JSONObject();
        o.put("messageId", m.id);
        o.put("messageUId", "IM" + m.id);
        o.put("senderUserId", m.from);
        o.put("conversationType", m.type);
        o.put("targetId", convTarget(m, viewer));
        o.put("objectName", m.objectName);
        o.put("content", m.content);
        o.put("sentTime", m.sentTime);
        o.put("direction", m.from.equals(viewer) ? "send" : "receive");
        Conv c = userConvs(viewer).get(m.type + ":" + convTarget(m, viewer));
        Integer received = c == null ? null : c.received.get(m.id);
        boolean readByViewer = c != null && c.lastReadId >= m.id;
        o.put("receivedStatus", (received == null ? 0 : received) | (readByViewer ? 1 : 0));
        o.put("notify", c == null ? 1 : c.notify);
        boolean readByOther = false;
        if (m.from.equals(viewer) && !"group".equals(m.type)) {
            Conv other = userConvs(m.target).get(m.type + ":" + m.from);
            readByOther = other != null && other.lastReadId >= m.id;
        }
        o.put("sentStatus", readByOther ? "READ" : "SENT");
        return o;
    }

    private JSONObject convJson(String uid, Conv c, Msg latest, int matchCount) {
        JSONObject o = new JSONObject();
        o.put("conversationType", c.type);
        o.put("targetId", c.target);
        o.put("unreadMessageCount", c.unread);
        o.put("isTop", c.top);
        o.put("notificationStatus", c.notify);
        Msg m = latest != null ? latest : latestVisible(uid, c);
        o.put("latestMessage", m == null ? null : msgJson(m, uid));
        o.put("sentTime", m == null ? sentTime(c) : m.sentTime);
        if (matchCount >= 0) {
            o.put("matchCount", matchCount);
        }
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject result(int code, Object data) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("data", data);
        return o;
    }

    private static Set<String> typeSet(String types) {
        Set<String> set = new HashSet<>();
        if (types != null) {
            for (String t : types.split(",")) {
                if (!t.trim().isEmpty()) {
                    set.add(t.trim().toLowerCase());
                }
            }
        }
        return set;
    }

    private static String first(String a, String b) {
        return a != null ? a : b;
    }

    private static String lower(String s) {
        return s == null ? null : s.toLowerCase();
    }

    private static int toInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
