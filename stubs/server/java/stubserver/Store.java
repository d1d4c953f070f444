/*
 * Part of the stand-in of the app's backend (see StubServer): the one in-memory store every endpoint and both
 * socket servers share. Callers hold the store's lock (StubServer serves each request inside
 * synchronized (store)). The few public methods are the hooks a test uses in-process (mark an order paid,
 * approve an audio sign, create a party, read the last SMS code).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class Store {

    // ---------------------------------------------------------------- entities

    static final class User {
        int uid;
        String phone = "", nickname = "", avatar = "", birthday = "", personalSign = "", background = "";
        int sex;
        String audioUrl = "", audioApprovedUrl = "";
        int audioSeconds, audioApprovedSeconds, audioStatus = -1; // -1 none, 0 reviewing, 1 approved, 2 rejected
        int star, coin, lookMeNum;
        long vipExpire;
        String weChat = "", uiniNo = "", city = "", province = "", district = "";
        int inviterUid;
        double lat = Double.NaN, lon = Double.NaN;
        long lastActive, createTime;
        int anonymousOnline, closePosition;
        boolean cancelled, forbidden, birthdayChecked;
        String registerId = "", phoneModel = "", source = "";
        String rongToken = "";
        List<Integer> labels = new ArrayList<>();
    }

    static final class Follow {
        String buildFrom = "0";
        long time;
    }

    static final class Chat {
        String buildFrom = "0";
        long chatDate;
        boolean concernPrompt, backConcernPrompt, dynamicPrompt;
    }

    static final class Post {
        int dynamicId, uid, urlType, type, pubAuthority, top, shareC, starC, likeC;
        String content = "", imgVideoUrl = "", videoImg = "", address = "", location = "", locationEnable = "0";
        String shareType = "", toUid = "", failReason = "";
        double lat = Double.NaN, lon = Double.NaN;
        List<Integer> topics = new ArrayList<>();
        long time, checkTime;
        boolean deleted, violation;
    }

    static final class Action {
        int actionId, dynamicId, type, sender, receiver, commentId, replyUid, giftId, starlight;
        String content = "", giftName = "", dynamicImg = "";
        long time;
        boolean read, deleted;
    }

    static final class Topic {
        int topicId, status = 1, pubNum, scanNum, creator;
        double hotNum;
        String name = "", dynamicImgUrl = "", color = "#FF8A65";
    }

    static final class Party {
        int partyId, leader, typeId, num, maleNum, femaleNum, status = 1, activeType = 1, views;
        String groupId = "", title = "", desc = "", cover = "", pay = "免费", fees = "0", deadline = "", assemble = "";
        double lat = Double.NaN, lon = Double.NaN;
        long createTime;
    }

    static final class Group {
        String groupId = "", name = "", avatar = "", notice = "";
        int groupType = 1, upperNum = 50, leader, partyId;
        LinkedHashMap<Integer, Long> members = new LinkedHashMap<>();
        Set<Integer> out = new HashSet<>();
        boolean dismissed;
    }

    static final class Red {
        int redId, sendUid, productId, totalUiniCoin, sumNum, fromRedId, state; // state 0 unpaid, 1 paid, 2 sent
        String envelopeType = "", costMoney = "", sendWords = "", targetUser = "2", orderNo = "";
        double lat = Double.NaN, lon = Double.NaN;
        long time;
        List<Receipt> receipts = new ArrayList<>();
    }

    static final class Receipt {
        int receiveId, redId, uid, coins;
        long time;
    }

    static final class Order {
        String orderNo = "", orderType = "", payType = "", source = "", state = "unpaid";
        int uid, productId, receiveUid, redId;
        String price = "";
        long time;
    }

    static final class Ledger {
        int uid, num; // num > 0 income, < 0 expense
        String coinType = "";
        long time;
    }

    static final class Barrage {
        int msgId, sender;
        String msg = "", station = "", redId = "";
        double lat = Double.NaN, lon = Double.NaN;
        long time;
    }

    // ---------------------------------------------------------------- tables

    String base = "http://127.0.0.1:8090/";
    int barragePort, carpoolPort;
    final Map<String, String> settings = new LinkedHashMap<>();

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Integer> rongTokens = new java.util.concurrent.ConcurrentHashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>();          // phone|type -> {code, expiry}
    final Map<String, String> lastSms = new HashMap<>();              // phone -> last code (log/test)
    final Map<String, String> registerCodes = new HashMap<>();        // phone -> registerCode
    final Map<Integer, LinkedHashMap<Integer, Follow>> follows = new HashMap<>();
    final Set<String> likes = new HashSet<>();                        // "me>target"
    final Map<Integer, LinkedHashMap<Integer, String>> aliases = new HashMap<>();
    final Map<Integer, LinkedHashMap<Integer, Long>> blocks = new HashMap<>();
    final Map<String, Chat> chats = new LinkedHashMap<>();           // "me>other"
    final Set<String> swipes = new HashSet<>();                      // "me>other>day"
    final Map<String, Integer> used = new HashMap<>();               // daily counters "kind|uid|day"
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final Map<Integer, Action> actions = new LinkedHashMap<>();
    final Map<Integer, Topic> topics = new LinkedHashMap<>();
    final Map<Integer, Party> parties = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<Integer, Red> reds = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Ledger> ledger = new ArrayList<>();
    final List<JSONObject> vipRecords = new ArrayList<>();
    final List<Barrage> barrages = new ArrayList<>();
    final Map<Integer, JSONObject> cpCards = new HashMap<>();
    final Map<Integer, JSONObject> cpSettings = new HashMap<>();
    final List<JSONObject> reports = new ArrayList<>();
    final List<JSONObject> feedback = new ArrayList<>();
    final List<JSONObject> events = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();

    private final Map<String, Integer> ids = new HashMap<>();
    final Random random = new SecureRandom();

    Store() {
        Seed.settings(settings);
        Seed.topics(this);
        User official = new User();
        official.uid = nextId("uid");
        official.nickname = settings.get("officialName");
        official.avatar = "stock/official.png";
        official.sex = 1;
        official.uiniNo = "U000001";
        official.createTime = System.currentTimeMillis();
        official.closePosition = 1;
        users.put(official.uid, official);
    }

    int nextId(String kind) {
        int n = ids.getOrDefault(kind, 0) + 1;
        ids.put(kind, n);
        return n;
    }

    String token() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) sb.append("0123456789abcdef".charAt(random.nextInt(16)));
        return sb.toString();
    }

    // ---------------------------------------------------------------- sessions

    int uidForToken(String token) {
        Integer u = token == null ? null : tokens.get(token);
        if (u == null) return 0;
        User user = users.get(u);
        if (user == null || user.cancelled) return 0;
        user.lastActive = System.currentTimeMillis();
        return u;
    }

    /** The IM relay's look-up: the uid (as text) whose rongyunToken this is, or null. */
    public String uidForRongToken(String rongToken) {
        // no store lock here: the IM relay calls this while holding its own lock
        Integer u = rongToken == null ? null : rongTokens.get(rongToken.trim());
        return u == null ? null : String.valueOf(u);
    }

    String login(User u) {
        String t = token();
        tokens.put(t, u.uid);
        if (u.rongToken.isEmpty()) {
            u.rongToken = "rong" + token();
            rongTokens.put(u.rongToken, u.uid);
        }
        u.lastActive = System.currentTimeMillis();
        return t;
    }

    void dropTokens(int uid) {
        tokens.values().removeIf(v -> v == uid);
    }

    User user(int uid) {
        return users.get(uid);
    }

    User userByPhone(String phone) {
        for (User u : users.values()) if (!u.cancelled && u.phone.equals(phone)) return u;
        return null;
    }

    /** The last SMS code sent to a phone (what the server's log shows). */
    public String lastSmsCode(String phone) {
        synchronized (this) {
            return lastSms.get(phone);
        }
    }

    // ---------------------------------------------------------------- relations

    boolean follows(int a, int b) {
        LinkedHashMap<Integer, Follow> m = follows.get(a);
        return m != null && m.containsKey(b);
    }

    boolean friends(int a, int b) {
        return follows(a, b) && follows(b, a);
    }

    boolean blocks(int a, int b) {
        LinkedHashMap<Integer, Long> m = blocks.get(a);
        return m != null && m.containsKey(b);
    }

    boolean blockedEither(int a, int b) {
        return blocks(a, b) || blocks(b, a);
    }

    String alias(int me, int other) {
        LinkedHashMap<Integer, String> m = aliases.get(me);
        String a = m == null ? null : m.get(other);
        return a == null ? "" : a;
    }

    int likeCount(int uid) {
        int n = 0;
        for (String k : likes) if (k.endsWith(">" + uid)) n++;
        return n;
    }

    // ---------------------------------------------------------------- derived user values

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String timeDesc(long ms) {
        long s = (System.currentTimeMillis() - ms) / 1000;
        if (s < 60) return "刚刚";
        if (s < 3600) return s / 60 + "分钟前";
        if (s < 86400) return s / 3600 + "小时前";
        if (s < 86400 * 30) return s / 86400 + "天前";
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    boolean vip(User u) {
        return u.vipExpire > System.currentTimeMillis();
    }

    boolean online(User u) {
        return u.anonymousOnline == 0 && System.currentTimeMillis() - u.lastActive < 10 * 60 * 1000L;
    }

    static int[] ymd(String birthday) {
        try {
            String[] p = birthday.split("-");
            return new int[]{Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])};
        } catch (Exception e) {
            return null;
        }
    }

    static int age(String birthday) {
        int[] b = ymd(birthday);
        if (b == null) return 0;
        Calendar c = Calendar.getInstance();
        int a = c.get(Calendar.YEAR) - b[0];
        if (c.get(Calendar.MONTH) + 1 < b[1] || (c.get(Calendar.MONTH) + 1 == b[1] && c.get(Calendar.DAY_OF_MONTH) < b[2])) a--;
        return Math.max(0, a);
    }

    static String birthdayLabel(String birthday) {
        int[] b = ymd(birthday);
        if (b == null) return "";
        return String.format("%02d后", (b[0] % 100) / 5 * 5);
    }

    static String constellation(String birthday) {
        int[] b = ymd(birthday);
        if (b == null) return "";
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] edge = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int m = b[1];
        return b[2] < edge[m - 1] ? names[m - 1] : names[m];
    }

    String url(String relative) {
        if (relative == null || relative.isEmpty()) return "";
        if (relative.startsWith("http://") || relative.startsWith("https://")) return relative;
        return base + (relative.startsWith("/") ? relative.substring(1) : relative);
    }

    String avatar(User u) {
        return u == null ? "" : url(u.avatar);
    }

    /** The starlight level badge, derived from the starlight value (level 1 up to 10). */
    String starImage(User u) {
        if (u == null) return "";
        int level = Math.min(10, 1 + (int) Math.sqrt(u.star / 10.0));
        return base + "stock/star/level" + level + ".png";
    }

    String nickname(User u) {
        return u == null ? "" : u.nickname;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        if (Double.isNaN(lat1) || Double.isNaN(lat2) || Double.isNaN(lon1) || Double.isNaN(lon2)) return Double.NaN;
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    static String km(double d) {
        if (Double.isNaN(d)) return "";
        return String.format("%.1f", d);
    }

    List<String> labelNames(User u) {
        List<String> out = new ArrayList<>();
        for (int id : u.labels) {
            JSONObject l = Seed.label(id);
            if (l != null) out.add(l.getString("labelName"));
        }
        return out;
    }

    JSONArray labelObjects(User u) {
        JSONArray a = new JSONArray();
        for (int id : u.labels) {
            JSONObject l = Seed.label(id);
            if (l != null) a.add(l);
        }
        return a;
    }

    // ---------------------------------------------------------------- coins

    void addCoins(int uid, int num, String coinType) {
        User u = user(uid);
        if (u == null || num == 0) return;
        u.coin += num;
        Ledger l = new Ledger();
        l.uid = uid;
        l.num = num;
        l.coinType = coinType;
        l.time = System.currentTimeMillis();
        ledger.add(l);
    }

    int dailyUsed(String kind, int uid) {
        return used.getOrDefault(kind + "|" + uid + "|" + today(), 0);
    }

    void useDaily(String kind, int uid, int n) {
        used.merge(kind + "|" + uid + "|" + today(), n, Integer::sum);
    }

    // ---------------------------------------------------------------- groups

    Group newGroup(int leader, String name, String avatar, int groupType) {
        Group g = new Group();
        g.groupId = "g" + nextId("group");
        g.name = name;
        g.avatar = avatar;
        g.groupType = groupType;
        g.leader = leader;
        join(g, leader);
        groups.put(g.groupId, g);
        return g;
    }

    /** Adds a member to a group and to its IM channel. */
    void join(Group g, int uid) {
        g.members.put(uid, System.currentTimeMillis());
        g.out.remove(uid);
        ImRelay.joinGroup(g.groupId, java.util.Collections.singletonList(String.valueOf(uid)));
    }

    /** Takes a member out of a group and its IM channel. */
    void leave(Group g, int uid) {
        g.members.remove(uid);
        g.out.add(uid);
        ImRelay.quitGroup(g.groupId, String.valueOf(uid));
    }

    Party partyByGroup(String groupId) {
        for (Party p : parties.values()) if (p.groupId.equals(groupId)) return p;
        return null;
    }

    // ---------------------------------------------------------------- test hooks

    /**
     * Creates a party led by uid with its IM group (party/addParty uses it; tests may too).
     * deadline/assemble as "yyyy-MM-dd HH:mm" text; maleNum/femaleNum 0 = no sex requirement.
     */
    public int createParty(int leader, int typeId, String title, String desc, String cover, int num, int maleNum,
                           int femaleNum, String deadline, String assemble, String pay, String fees, double lat, double lon) {
        synchronized (this) {
            Party p = new Party();
            p.partyId = nextId("party");
            p.leader = leader;
            p.typeId = typeId;
            p.title = title;
            p.desc = desc;
            p.cover = cover;
            p.num = num;
            p.maleNum = maleNum;
            p.femaleNum = femaleNum;
            p.deadline = deadline;
            p.assemble = assemble;
            p.pay = pay;
            p.fees = fees;
            p.lat = lat;
            p.lon = lon;
            p.createTime = System.currentTimeMillis();
            Group g = newGroup(leader, title, cover, 1);
            g.partyId = p.partyId;
            g.upperNum = num;
            p.groupId = g.groupId;
            parties.put(p.partyId, p);
            return p.partyId;
        }
    }

    /**
     * Makes an IM group of a type (0 a carpool team, as a formed team makes one) led by leader, with
     * these members besides the leader; returns its group id (for tests).
     */
    public String createGroup(int leader, String name, int groupType, int upperNum, int... members) {
        synchronized (this) {
            Group g = newGroup(leader, name, "", groupType);
            g.upperNum = upperNum;
            for (int m : members) join(g, m);
            return g.groupId;
        }
    }

    /** Marks an order paid, as a payment notice would, and applies what it bought. */
    public boolean markOrderPaid(String orderNo) {
        synchronized (this) {
            Order o = orders.get(orderNo);
            if (o == null || !o.state.equals("unpaid")) return false;
            o.state = "paid";
            JSONObject product = Seed.product(o.productId);
            if (o.orderType.equals("1") && product != null) {
                int to = o.receiveUid > 0 ? o.receiveUid : o.uid;
                User u = user(to);
                long from = Math.max(System.currentTimeMillis(), u.vipExpire);
                u.vipExpire = from + product.getIntValue("days") * 86400000L;
                vipRecords.add(StubServer.obj("uid", to, "title", product.getString("title"), "price", product.getString("price"),
                        "createTime", time(System.currentTimeMillis()), "expireTime", time(u.vipExpire), "payUid", o.uid));
            } else if (o.orderType.equals("2") && product != null) {
                addCoins(o.uid, product.getIntValue("coinNum"), "充值");
            } else if (o.orderType.equals("3")) {
                Red r = reds.get(o.redId);
                if (r != null && r.state == 0) r.state = 1;
            }
            return true;
        }
    }

    /** Every order of a user, newest last (for tests that pay one). */
    public List<String> orderNos(int uid) {
        synchronized (this) {
            List<String> out = new ArrayList<>();
            for (Order o : orders.values()) if (o.uid == uid) out.add(o.orderNo);
            return out;
        }
    }

    /** The reports filed of one kind ("party", "user", ...), oldest first (for tests). */
    public List<JSONObject> reports(String kind) {
        synchronized (this) {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject r : reports) if (kind.equals(r.getString("kind"))) out.add(r);
            return out;
        }
    }

    /** Changes one of the server's settings (Seed.settings: versionNo, h5VersionNo, matchFree, ...). */
    public void setting(String key, String value) {
        synchronized (this) {
            settings.put(key, value);
        }
    }

    /** The reports received so far (what a moderator would read), as JSON text, oldest first. */
    public List<String> reportList() {
        synchronized (this) {
            List<String> out = new ArrayList<>();
            for (JSONObject r : reports) out.add(r.toJSONString());
            return out;
        }
    }

    /** Flags a post as violating, as a moderator would (it leaves the feeds and shows on the violation page). */
    public boolean flagPost(int dynamicId, String reason) {
        synchronized (this) {
            Post p = posts.get(dynamicId);
            if (p == null) return false;
            p.violation = true;
            p.failReason = reason == null ? "" : reason;
            p.checkTime = System.currentTimeMillis();
            return true;
        }
    }

    /** Approves (true) or rejects (false) a pending audio sign, as a moderator would. */
    public void reviewAudioSign(int uid, boolean approve) {
        synchronized (this) {
            User u = user(uid);
            if (u == null || u.audioStatus != 0) return;
            u.audioStatus = approve ? 1 : 2;
            if (approve) {
                u.audioApprovedUrl = u.audioUrl;
                u.audioApprovedSeconds = u.audioSeconds;
            }
        }
    }
}
