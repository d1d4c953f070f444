/*
 * Part of the stand-in of the app's backend (see StubServer): the carpool (script-kill ride team) TCP server:
 * creates, joins, quick-matches, departs, leaves and dissolves teams ("motorcades") from the
 * clients' orders, spends the daily free tries, opens the team's IM group when it is complete, and sends every
 * member a snapshot of the team after each change (clients ack snapshots by msgId).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.obj;

/**
 * Keeps carpool teams in memory and drives them from client orders: "4" creates a conditional
 * team, "6" joins one or quick-matches, "5" lets the leader depart early, "7" leaves, "9" resends
 * the current team, and "0" acks a snapshot. A team moves from status 1 (forming) to 2 when full
 * or departed, creating its IM group, and to 3 when dissolved. Each change goes through send,
 * which gives every member a snapshot with its own msgId held in unacked until acked. inTeam,
 * teamOf and near serve the HTTP endpoints from the same maps.
 */
final class CarpoolServer extends LineServer {

    /**
     * Quick-match teams always have 6 seats and need at least 4 members to depart early.
     */
    static final int QUICK_TOTAL = 6, QUICK_LOWER = 4;

    static final class Team {
        int motorcadeId, carPoolType, male, female, total, lowerLimit, status = 1, leader;
        String name = "", groupId = "";
        double lat = Double.NaN, lon = Double.NaN;
        /**
         * Insertion order matters: when the leader leaves a complete team, the earliest remaining
         * member becomes leader.
         */
        final LinkedHashMap<Integer, Integer> users = new LinkedHashMap<>(); // uid -> sex
        long createTime;
    }

    final Map<Integer, Team> teams = new LinkedHashMap<>();
    /**
     * Sent snapshots by msgId, removed by a "0" ack and capped at 500 entries in send.
     */
    final Map<String, JSONObject> unacked = new LinkedHashMap<>();

    CarpoolServer(Store store) throws IOException {
        super(store, "carpool");
    }

    @Override
    void connected(Client c) {
        // Greets each new connection with requestType 1 and no team data.
        c.send(wrap("200", obj("requestType", 1)));
    }

    @Override
    void received(Client c, JSONObject m) {
        String type = String.valueOf(m.getString("requestType"));
        if (type.equals("0")) {
            // An ack only removes the entry; an unknown msgId is ignored.
            unacked.remove(String.valueOf(m.getString("msgId")));
            return;
        }
        Store.User u = store.user(c.uid);
        if (u == null || u.cancelled) return;
        double lat = num(m, "latitude"), lon = num(m, "longitude");
        // Only latitude is tested, so a message with latitude but no usable longitude stores a NaN
        // longitude.
        if (!Double.isNaN(lat)) {
            c.lat = lat;
            c.lon = lon;
        }
        // Any value other than "1", including none, means the conditional type 2.
        int carPoolType = "1".equals(m.getString("carPoolType")) ? 1 : 2;
        switch (type) {
            case "4": { // create a team with a head count
                if (teamFor(u.uid) != null) {
                    failed(c, 4, "你已经在车队中了");
                    return;
                }
                int male = m.getIntValue("motorcadeMale"), female = m.getIntValue("motorcadeFemale");
                // Both counts come from the client; the leader is added whatever their sex.
                if (male + female < 2) {
                    failed(c, 4, "车队人数至少2人");
                    return;
                }
                // Conditional teams spend a type-2 daily try, and a refusal has already been sent
                // when this returns false.
                if (!spendTry(c, u, 2, 4)) return;
                Team t = newTeam(u, 2, male, female, c);
                changed(t, 4, u.uid, "");
                break;
            }
            case "6": { // join a team, or quick match (carPoolType 1)
                if (teamFor(u.uid) != null) {
                    failed(c, 6, "你已经在车队中了");
                    return;
                }
                Team t;
                if (carPoolType == 1) {
                    t = null;
                    // No break, so the last open quick team with a free seat in insertion order is
                    // chosen; sex quotas do not apply to quick teams.
                    for (Team x : teams.values()) if (x.carPoolType == 1 && x.status == 1 && x.users.size() < x.total) t = x;
                    // The try is spent before the team is known, so a quick match that finds no
                    // team still uses one and makes the user leader of a new 6-seat team.
                    if (!spendTry(c, u, 1, 6)) return;
                    if (t == null) {
                        t = newTeam(u, 1, 0, 0, c);
                        changed(t, 6, u.uid, "");
                        return;
                    }
                } else {
                    t = teams.get(m.getIntValue("motorcadeId"));
                    if (t == null || t.status != 1) {
                        failed(c, 6, "车队不存在或已发车");
                        return;
                    }
                    if (!room(t, u.sex)) {
                        failed(c, 6, u.sex == 1 ? "男生座位已满" : "女生座位已满");
                        return;
                    }
                    if (!spendTry(c, u, 2, 6)) return;
                }
                t.users.put(u.uid, u.sex);
                // Filling the last seat completes the team before the snapshot goes out, so
                // members see status 2 and the groupId.
                if (t.users.size() >= t.total) complete(t);
                changed(t, 6, u.uid, "");
                break;
            }
            case "5": { // the leader departs early
                Team t = teams.get(m.getIntValue("motorcadeId"));
                if (t == null || t.status != 1 || t.leader != u.uid) {
                    failed(c, 5, "只有车长可以提前发车");
                    return;
                }
                // For a conditional team lowerLimit equals total, so early departure needs every
                // seat filled; a quick team needs 4.
                if (t.users.size() < Math.max(2, t.lowerLimit)) {
                    failed(c, 5, "人数不足，暂不能发车");
                    return;
                }
                complete(t);
                changed(t, 5, u.uid, "");
                break;
            }
            case "9": { // back on line after the app restarted (MainActivity.quiteEenter): the team as it stands, to this client
                Team t = teamFor(u.uid);
                if (t == null) {
                    failed(c, 9, "你不在车队中");
                    return;
                }
                // Sent only to this connection, but still held in unacked like other snapshots.
                JSONObject d = snapshot(t);
                d.put("requestType", 9);
                d.put("uid", u.uid);
                String msgId = String.valueOf(store.nextId("carpoolMsg"));
                d.put("msgId", msgId);
                unacked.put(msgId, d);
                c.send(wrap("200", d));
                break;
            }
            case "7": { // leave / end
                Team t = m.containsKey("motorcadeId") ? teams.get(m.getIntValue("motorcadeId")) : teamFor(u.uid);
                // An unknown motorcadeId falls back to the forming team the user is in; an
                // explicit id can also reach a complete team.
                if (t == null) t = teamFor(u.uid);
                if (t == null || !t.users.containsKey(u.uid)) {
                    failed(c, 7, "你不在车队中");
                    return;
                }
                // The member list is taken before removal so the member who leaves also gets the
                // final snapshot.
                List<Integer> before = new ArrayList<>(t.users.keySet());
                t.users.remove(u.uid);
                // A forming team dissolves when its leader leaves or it empties; a non-leader
                // leaving just frees the seat.
                if (t.status == 1 && (u.uid == t.leader || t.users.isEmpty())) {
                    t.status = 3;
                } else if (u.uid == t.leader && !t.users.isEmpty()) {
                    // In a complete team the leader leaving hands the role to the first remaining
                    // member.
                    t.leader = t.users.keySet().iterator().next();
                }
                if (t.status == 2 && t.users.isEmpty()) t.status = 3;
                send(t, 7, u.uid, t.status == 3 ? "车队已解散" : "", before);
                break;
            }
            default:
                break;
        }
    }

    private Team newTeam(Store.User u, int type, int male, int female, Client c) {
        Team t = new Team();
        t.motorcadeId = store.nextId("motorcade");
        t.carPoolType = type;
        t.male = male;
        t.female = female;
        // For example quick gives total 6 and lowerLimit 4; conditional male 2, female 1 gives
        // total 3 and lowerLimit 3.
        t.total = type == 1 ? QUICK_TOTAL : male + female;
        t.lowerLimit = type == 1 ? QUICK_LOWER : t.total;
        t.leader = u.uid;
        t.name = u.nickname + "的车队";
        t.lat = c.lat;
        t.lon = c.lon;
        t.createTime = System.currentTimeMillis();
        t.users.put(u.uid, u.sex);
        teams.put(t.motorcadeId, t);
        return t;
    }

    private boolean room(Team t, int sex) {
        // A full team has no room; a quick team ignores sex.
        if (t.users.size() >= t.total) return false;
        if (t.carPoolType == 1) return true;
        int same = 0;
        for (int s : t.users.values()) if (s == sex) same++;
        // Sex 1 is checked against the male seats and any other value against the female seats,
        // e.g. male 2 with two men already in refuses a third man.
        return same < (sex == 1 ? t.male : t.female);
    }

    private void complete(Team t) {
        t.status = 2;
        Store.User leader = store.user(t.leader);
        // The group takes the leader's avatar, has room for total members, and adds every current
        // member.
        Store.Group g = store.newGroup(t.leader, t.name, leader.avatar, 0); // groupType "0": the team group (GroupMessageActivity)
        g.upperNum = t.total;
        for (int uid : t.users.keySet()) store.join(g, uid);
        t.groupId = g.groupId;
    }

    private boolean spendTry(Client c, Store.User u, int type, int requestType) {
        if (triesLeft(store, u, type) <= 0) {
            failed(c, requestType, "今日次数已用完");
            return false;
        }
        // The daily counter is kept per try type, so quick and conditional tries are spent
        // separately.
        store.useDaily("carpool" + type, u.uid, 1);
        return true;
    }

    static int triesLeft(Store st, Store.User u, int type) {
        int free = Integer.parseInt(st.settings.get(type == 1 ? "carpoolFastFree" : "carpoolConditionFree"));
        if (st.vip(u)) free += Integer.parseInt(st.settings.get("carpoolVipExtra"));
        // For example carpoolFastFree 3 plus carpoolVipExtra 2 with 4 used leaves 1; the result is
        // never below 0.
        return Math.max(0, free - st.dailyUsed("carpool" + type, u.uid));
    }

    private void failed(Client c, int requestType, String tips) {
        // Status 4 with empty team fields; sent only to the requesting connection and not stored
        // in unacked.
        JSONObject d = obj("requestType", requestType, "status", 4, "msgId", String.valueOf(store.nextId("carpoolMsg")), "uid", c.uid,
                "motorcadeId", "", "motorcadeName", "", "carPoolType", "", "lowerLimit", 0, "total", 0, "groupId", "", "tips", tips,
                "users", new JSONArray());
        c.send(wrap("200", d));
    }

    private void changed(Team t, int requestType, int actor, String tips) {
        send(t, requestType, actor, tips, new ArrayList<>(t.users.keySet()));
    }

    private void send(Team t, int requestType, int actor, String tips, List<Integer> to) {
        JSONObject snap = snapshot(t);
        snap.put("requestType", requestType);
        snap.put("uid", actor);
        snap.put("tips", tips);
        for (int uid : to) {
            // Each member gets its own copy with its own msgId, so one ack clears exactly one
            // entry.
            JSONObject d = (JSONObject) snap.clone();
            String msgId = String.valueOf(store.nextId("carpoolMsg"));
            d.put("msgId", msgId);
            unacked.put(msgId, d);
            // Goes to every connection of that uid; a member with no connection still gets an
            // entry in unacked.
            for (Client c : clients) if (c.uid == uid) c.send(wrap("200", d));
        }
        while (unacked.size() > 500) unacked.remove(unacked.keySet().iterator().next());
    }

    JSONObject snapshot(Team t) {
        JSONArray users = new JSONArray();
        for (int uid : t.users.keySet()) {
            Store.User u = store.user(uid);
            // Members are listed in join order, and exactly one of them is marked as teamLeader.
            users.add(obj("uid", uid, "nickname", u.nickname, "avatar", store.avatar(u), "sex", u.sex, "teamLeader", uid == t.leader ? 1 : 0));
        }
        return obj("status", t.status, "motorcadeId", t.motorcadeId, "motorcadeName", t.name, "carPoolType", t.carPoolType,
                "lowerLimit", t.lowerLimit, "total", t.total, "motorcadeMale", t.male, "motorcadeFemale", t.female,
                "groupId", t.groupId, "tips", "", "users", users, "homePageTips", homePageTips(t));
    }

    /** The line the home tab's team banner shows. */
    static String homePageTips(Team t) {
        // Status 2 invites the user into the group chat, status 3 says the team is gone, and a
        // forming team shows its count, e.g. "2/6".
        if (t.status == 2) return "车队已集合完毕，点击进入群聊";
        if (t.status == 3) return "车队已解散";
        return "车队等待中，已有" + t.users.size() + "/" + t.total + "人";
    }

    private Team teamFor(int uid) {
        // Only forming teams count, and the first one found in insertion order is returned.
        for (Team t : teams.values()) if (t.status == 1 && t.users.containsKey(uid)) return t;
        return null;
    }

    // ------------------------------------------------------------ used by the HTTP endpoints (under the store lock)

    boolean inTeam(int uid) {
        // A user whose team is complete or dissolved is not in a team by this check.
        return teamFor(uid) != null;
    }

    JSONObject teamOf(int uid) {
        Team t = teamFor(uid);
        return t == null ? null : snapshot(t);
    }

    /** Open teams near the point made up of that many men and women, with a seat left for the user's sex. */
    JSONArray near(int male, int female, double lat, double lon, Store.User u) {
        double radius = Double.parseDouble(store.settings.get("nearbyKm"));
        List<Team> found = new ArrayList<>();
        for (Team t : teams.values()) {
            if (t.status != 1 || t.carPoolType != 2) continue;
            if (t.male != male || t.female != female || t.users.containsKey(u.uid) || !room(t, u.sex)) continue;
            double d = Store.distanceKm(lat, lon, t.lat, t.lon);
            if (!Double.isNaN(d) && d > radius) continue;
            found.add(t);
        }
        found.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        JSONArray a = new JSONArray();
        for (Team t : found) {
            JSONObject s = snapshot(t);
            s.put("distance", Store.km(Store.distanceKm(lat, lon, t.lat, t.lon)));
            a.add(s);
        }
        return a;
    }

    private static double num(JSONObject m, String k) {
        try {
            return Double.parseDouble(m.getString(k));
        } catch (Exception e) {
            // A missing or unparsable value gives NaN, which the callers treat as no position.
            return Double.NaN;
        }
    }
}
