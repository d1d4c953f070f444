/*
 * Part of the stand-in of the app's backend (see StubServer): follows, friends, likes, backup names and the
 * black list, chat relations.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

final class RelationApi {

    private RelationApi() {
    }

    static void install(StubServer s) {
        Store st = s.store;
        String F = "user-provider/api/user/uini-user-concern/";

        s.on("POST", F + "concern2", r -> {
            String msg = follow(st, r.uid, r.i("concernUid", 0), r.s("buildFrom"), r.s("backupName"));
            if (msg != null && !msg.equals("重复操作")) return fail(msg);
            return ok(st.friends(r.uid, r.i("concernUid", 0)) ? "1" : "0");
        });
        s.on("POST", F + "unconcern2", r -> {
            LinkedHashMap<Integer, Store.Follow> m = st.follows.get(r.uid);
            if (m != null) m.remove(r.i("concernUid", 0));
            return ok("1");
        });
        s.on("POST", "zone-provider/api/dynamic/attention2", r -> {
            String msg = follow(st, r.uid, r.i("receiver", 0), r.s("buildFrom"), r.s("backupName"));
            return msg == null ? ok() : fail(msg);
        });
        s.on("GET", F + "my-concern-page", r -> rows(relationRows(st, r.uid, 1, ""), r));
        s.on("GET", F + "concern-me-page", r -> rows(relationRows(st, r.uid, 2, r.s("searchName")), r));
        s.on("GET", F + "my-friend-page", r -> rows(relationRows(st, r.uid, 3, r.s("searchName")), r));
        s.on("GET", "user-provider/api/user/group-concern/my-friend-page", r -> {
            Store.Group g = st.groups.get(r.s("groupId"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject row : relationRows(st, r.uid, 3, r.s("searchName"))) {
                if (g == null || !g.members.containsKey(row.getIntValue("uid"))) out.add(row);
            }
            return rows(out, r);
        });
        s.on("GET", F + "address-book", r -> {
            List<JSONObject> mine = relationRows(st, r.uid, 1, "");
            return ok(obj("myFriendCount", String.valueOf(relationRows(st, r.uid, 3, "").size()),
                    "concernMeCount", String.valueOf(relationRows(st, r.uid, 2, "").size()),
                    "myConcernCount", String.valueOf(mine.size()), "myConcernList", arr(page(mine, r))));
        });
        s.on("GET", F + "address-book-list", r -> {
            List<JSONObject> out = relationRows(st, r.uid, 1, r.s("searchName"));
            for (JSONObject row : relationRows(st, r.uid, 2, r.s("searchName"))) {
                boolean seen = false;
                for (JSONObject o : out) if (o.getIntValue("uid") == row.getIntValue("uid")) seen = true;
                if (!seen) out.add(row);
            }
            return ok(arr(out));
        });
        s.on("POST", "user-provider/api/user/uini-user-like/like", r -> {
            int target = r.i("likeUid", 0);
            if (st.user(target) == null || target == r.uid) return fail("操作失败");
            if (st.blockedEither(r.uid, target)) return fail("对方主页不可查看");
            st.likes.add(r.uid + ">" + target);
            return ok();
        });
        s.on("PUT", "user-provider/api/user/uini-user-like/unlike", r -> {
            st.likes.remove(r.uid + ">" + r.i("likeUid", 0));
            return ok();
        });
        s.on("POST", "user-provider/api/user/uini-user-relation-detail/set-backup-name", r -> {
            int to = r.i("toUid", 0);
            if (st.user(to) == null) return fail("用户不存在");
            if (r.s("backupName").length() > 20) return fail("备注名太长了");
            st.aliases.computeIfAbsent(r.uid, k -> new LinkedHashMap<>()).put(to, r.s("backupName"));
            return ok();
        });
        s.on("GET", "user-provider/api/user/uini-user-relation-detail/get-backup-name-sql", r -> {
            LinkedHashMap<Integer, String> m = st.aliases.get(r.uid);
            if (m == null || m.isEmpty()) return ok("delete from app_user_relation_detail where 1 = 0");
            StringBuilder sb = new StringBuilder("insert or replace into app_user_relation_detail (uid,backup_name) values ");
            boolean first = true;
            for (Map.Entry<Integer, String> e : m.entrySet()) {
                if (!first) sb.append(',');
                sb.append('(').append(e.getKey()).append(",'").append(e.getValue().replace("'", "''")).append("')");
                first = false;
            }
            return ok(sb.toString());
        });
        s.on("POST", "user-provider/api/user/uini-user-black-list/pull-black", r -> {
            int b = r.i("blackUid", 0);
            if (st.user(b) == null || b == r.uid) return fail("操作失败");
            st.blocks.computeIfAbsent(r.uid, k -> new LinkedHashMap<>()).put(b, System.currentTimeMillis());
            if (st.follows.containsKey(r.uid)) st.follows.get(r.uid).remove(b);
            if (st.follows.containsKey(b)) st.follows.get(b).remove(r.uid);
            return ok();
        });
        s.on("GET", "user-provider/api/user/uini-user-black-list/my-black-list", r -> {
            JSONArray a = new JSONArray();
            LinkedHashMap<Integer, Long> m = st.blocks.getOrDefault(r.uid, new LinkedHashMap<>());
            for (Map.Entry<Integer, Long> e : m.entrySet()) {
                Store.User u = st.user(e.getKey());
                a.add(0, obj("avatar", st.avatar(u), "buildTime", Store.time(e.getValue()), "concernFlag", st.follows(r.uid, u.uid) ? 1 : 0,
                        "starImage", st.starImage(u), "nickName", u.nickname, "targetUid", u.uid, "userStat", u.cancelled ? 1 : 0));
            }
            return ok(a);
        });

        // ------------------------------------------------------------ chat relations
        String H = "user-provider/api/user/uini-user-chat/";
        s.on("POST", H + "add-chat-relation3", r -> {
            JSONArray rels = r.json.getJSONArray("chatRelations");
            if (rels == null) return fail("参数错误");
            for (int i = 0; i < rels.size(); i++) {
                JSONObject c = rels.getJSONObject(i);
                int other = c.getIntValue("chatUid");
                if (st.user(other) == null || other == r.uid) continue;
                chat(st, r.uid, other, c.getString("buildFrom")).chatDate = System.currentTimeMillis();
                chat(st, other, r.uid, c.getString("buildFrom"));
                if (c.getString("backupName") != null && !c.getString("backupName").isEmpty()) {
                    st.aliases.computeIfAbsent(r.uid, k -> new LinkedHashMap<>()).put(other, c.getString("backupName"));
                }
            }
            return ok();
        });
        s.on("DELETE", H + "delete-chat-relation", r -> {
            st.chats.remove(r.uid + ">" + r.s("chatUid"));
            return ok();
        });
        s.on("GET", H + "init-chat-window", r -> {
            int other = r.i("chatUid", 0);
            Store.User u = st.user(other);
            if (u == null) return fail("用户不存在");
            Store.User me = st.user(r.uid);
            Store.Chat c = st.chats.get(r.uid + ">" + other);
            List<String> mine = st.labelNames(me), theirs = st.labelNames(u), same = new ArrayList<>();
            for (String l : theirs) if (mine.contains(l)) same.add(l);
            boolean posted = false;
            for (Store.Post p : st.posts.values()) if (p.uid == r.uid && !p.deleted) posted = true;
            boolean iFollow = st.follows(r.uid, other), theyFollow = st.follows(other, r.uid);
            return ok(obj("uid", u.uid, "nickname", u.nickname, "avatar", st.avatar(u), "starImage", st.starImage(u),
                    "sign", u.personalSign, "sameLabels", arr(same), "labels", arr(theirs), "vipFlag", st.vip(u) ? "1" : "0",
                    "concernFlag", iFollow ? "1" : "0", "blackFlag", st.blockedEither(r.uid, other) ? "1" : "0",
                    "cancelFlag", u.cancelled ? "1" : "0", "forbiddenFlag", u.forbidden || me.forbidden ? "1" : "0",
                    "friendFlag", iFollow && theyFollow ? "1" : "0", "chatFlag", c != null ? "1" : "0",
                    "addRelationFlag", c == null ? "1" : "0",
                    "updateChatTimeFlag", c != null && !Store.today().equals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(c.chatDate))) ? "1" : "0",
                    "needPublishFlag", !posted && (c == null || !c.dynamicPrompt) ? "1" : "0",
                    "needConcernFlag", !iFollow && (c == null || !c.concernPrompt) ? "1" : "0",
                    "needBackConcernFlag", theyFollow && !iFollow && (c == null || !c.backConcernPrompt) ? "1" : "0"));
        });
        s.on("POST", H + "update-chat-date", r -> {
            Store.Chat c = st.chats.get(r.uid + ">" + r.s("chatUid"));
            if (c == null) return fail("会话不存在");
            c.chatDate = System.currentTimeMillis();
            return ok("true");
        });
        s.on("POST", H + "add-concern-prompt", r -> {
            chat(st, r.uid, r.i("chatUid", 0), "0").concernPrompt = true;
            return ok();
        });
        s.on("POST", H + "add-back-concern-prompt", r -> {
            chat(st, r.uid, r.i("chatUid", 0), "0").backConcernPrompt = true;
            return ok();
        });
        s.on("POST", H + "add-dynamic-prompt", r -> {
            chat(st, r.uid, r.i("chatUid", 0), "0").dynamicPrompt = true;
            return ok();
        });
        s.on("GET", H + "get-hello-page", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (int i = 0; i < Seed.HELLOS.length; i++) out.add(obj("helloId", i + 1, "content", Seed.HELLOS[i]));
            return rows(out, r);
        });
        s.on("GET", H + "get-chat-infos", r -> {
            JSONArray a = new JSONArray();
            for (String id : r.strings("chatUids")) {
                Store.User u = userOf(st, id);
                if (u != null) a.add(obj("uid", u.uid, "nickName", u.nickname, "avatar", st.avatar(u), "starImage", st.starImage(u)));
            }
            return ok(a);
        });
        s.on("GET", "user-provider/api/user/chit-chat/get-chit-chat-info", r -> {
            JSONArray a = new JSONArray();
            for (String id : r.strings("chatUids")) {
                Store.Group g = st.groups.get(id);
                if (g != null) {
                    a.add(obj("uid", g.groupId, "nickName", g.name, "avatar", st.url(g.avatar), "starImage", "",
                            "buildFrom", buildFromOf(g), "onlineFlag", "0", "blackFlag", "0",
                            "cancelFlag", g.dismissed ? "1" : "0", "vipFlag", "0", "groupType", String.valueOf(g.groupType), "isFriend", "0"));
                    continue;
                }
                Store.User u = userOf(st, id);
                if (u == null) continue;
                Store.Chat c = st.chats.get(r.uid + ">" + u.uid);
                a.add(obj("uid", u.uid, "nickName", u.nickname, "avatar", st.avatar(u), "starImage", st.starImage(u),
                        "buildFrom", Views.buildFrom(c == null ? "0" : c.buildFrom), "onlineFlag", st.online(u) ? "1" : "0",
                        "blackFlag", st.blockedEither(r.uid, u.uid) ? "1" : "0", "cancelFlag", u.cancelled ? "1" : "0",
                        "vipFlag", st.vip(u) ? "1" : "0", "groupType", "0", "isFriend", st.friends(r.uid, u.uid) ? "1" : "0"));
            }
            return ok(a);
        });
    }

    static JSONObject buildFromOf(Store.Group g) {
        return Views.buildFrom(g.groupType == 1 ? "6" : g.groupType == 2 ? "9" : "10");
    }

    static Store.User userOf(Store st, String id) {
        try {
            return st.user(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Store.Chat chat(Store st, int me, int other, String buildFrom) {
        return st.chats.computeIfAbsent(me + ">" + other, k -> {
            Store.Chat c = new Store.Chat();
            c.buildFrom = buildFrom == null || buildFrom.isEmpty() ? "0" : buildFrom;
            return c;
        });
    }

    /** Follows target; null when done, "重复操作" when already following, else the refusal. */
    static String follow(Store st, int me, int target, String buildFrom, String backupName) {
        Store.User u = st.user(target);
        if (u == null || u.cancelled) return "用户不存在";
        if (target == me) return "不能关注自己";
        if (st.blockedEither(me, target)) return "对方主页不可查看";
        if (st.follows(me, target)) return "重复操作";
        Store.Follow f = new Store.Follow();
        f.buildFrom = buildFrom == null || buildFrom.isEmpty() ? "0" : buildFrom;
        f.time = System.currentTimeMillis();
        st.follows.computeIfAbsent(me, k -> new LinkedHashMap<>()).put(target, f);
        if (backupName != null && !backupName.isEmpty()) st.aliases.computeIfAbsent(me, k -> new LinkedHashMap<>()).put(target, backupName);
        return null;
    }

    /** kind 1 people I follow, 2 people following me, 3 friends (mutual); newest first; searchName on nickname/alias. */
    static List<JSONObject> relationRows(Store st, int me, int kind, String search) {
        List<JSONObject> out = new ArrayList<>();
        List<long[]> found = new ArrayList<>();
        if (kind == 1 || kind == 3) {
            for (Map.Entry<Integer, Store.Follow> e : st.follows.getOrDefault(me, new LinkedHashMap<>()).entrySet()) {
                if (kind == 1 || st.follows(e.getKey(), me)) found.add(new long[]{e.getKey(), e.getValue().time});
            }
        } else {
            for (Map.Entry<Integer, LinkedHashMap<Integer, Store.Follow>> e : st.follows.entrySet()) {
                Store.Follow f = e.getValue().get(me);
                if (f != null) found.add(new long[]{e.getKey(), f.time});
            }
        }
        found.sort((a, b) -> Long.compare(b[1], a[1]));
        for (long[] x : found) {
            Store.User u = st.user((int) x[0]);
            if (u == null) continue;
            if (!search.isEmpty() && !u.nickname.contains(search) && !st.alias(me, u.uid).contains(search)) continue;
            out.add(Views.row(st, me, u, x[1]));
        }
        return out;
    }
}
