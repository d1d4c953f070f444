/*
 * Part of the stand-in of the app's backend (see StubServer): posts ("dynamics"), likes, shares, gifts,
 * comments, interaction notices and topics, and the reports.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.*;

final class ZoneApi {

    private ZoneApi() {
    }

    /** pubAuthority's descriptions, indexed by the value (the visibility sheet of MyFragment and MySelfActivity sends 0, 2–5). */
    static final String[] AUTHORITY = {"公开", "匿名", "仅话题广场可见", "仅陌生人可见", "仅好友可见", "仅自己可见"};

    /** The following feed's promo rows (Seed.promos) stand on its first page after this many posts. */
    static final int PROMO_AFTER = 3;

    static void install(StubServer s) {
        Store st = s.store;
        String D = "zone-provider/api/dynamic/";

        s.on("POST", D + "public", r -> {
            if (!r.has("content") && !r.has("imgVideoUrl")) return fail("请输入内容");
            if (MapApi.sensitive(r.s("content"))) return fail("内容包含敏感词，请修改后再发布");
            Store.Post p = new Store.Post();
            p.dynamicId = st.nextId("post");
            p.uid = r.uid;
            p.content = r.s("content");
            p.imgVideoUrl = r.s("imgVideoUrl");
            p.videoImg = r.s("videoImg");
            p.urlType = r.i("urlType", p.imgVideoUrl.isEmpty() ? 0 : 1);
            p.type = r.i("type", 0);
            p.address = r.s("address");
            p.location = r.s("location");
            p.locationEnable = r.has("locationEnable") ? r.s("locationEnable") : "0";
            p.pubAuthority = Math.max(0, Math.min(AUTHORITY.length - 1, r.i("pubAuthority", 0)));
            p.shareType = r.s("shareType");
            p.toUid = r.s("toUid");
            p.lat = r.d("latitude", Double.NaN);
            p.lon = r.d("longitude", Double.NaN);
            p.time = System.currentTimeMillis();
            for (String id : r.strings("topic")) {
                Store.Topic t = st.topics.get(CpApi.parse(id));
                if (t != null && t.status == 1 && !p.topics.contains(t.topicId)) {
                    p.topics.add(t.topicId);
                    t.pubNum++;
                    t.hotNum += 10;
                }
            }
            st.posts.put(p.dynamicId, p);
            return ok(obj("dynamicId", p.dynamicId));
        });
        s.on("GET", D + "recommendList", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (Store.Post p : newest(st)) {
                if (p.pubAuthority == 2 || !visible(st, p, r.uid)) continue;
                out.add(post(st, p, r.uid));
            }
            return ok(arr(page(out, r)));
        });
        s.on("GET", D + "attentionList", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (Store.Post p : newest(st)) {
                if (!st.follows(r.uid, p.uid) || p.pubAuthority == 1 || p.pubAuthority == 2 || !visible(st, p, r.uid)) continue;
                out.add(post(st, p, r.uid));
            }
            List<JSONObject> rows = page(out, r);
            if (r.pageNum() == 1 && !rows.isEmpty()) {
                int at = Math.min(PROMO_AFTER, rows.size());
                for (JSONObject promo : Seed.promos()) {
                    rows.add(at++, obj("type", promo.get("type"), "dynamicId", 0, "uid", 0, "content", promo.get("content"),
                            "imgUrl", st.url(promo.getString("imgUrl"))));
                }
            }
            return ok(obj("dynamicList", arr(rows), "topicList", arr(hotTopics(st, 10))));
        });
        s.on("GET", D + "homePage", r -> {
            int owner = r.i("dynamicUid", r.uid);
            List<Store.Post> mine = new ArrayList<>();
            for (Store.Post p : newest(st)) {
                if (p.uid != owner || p.deleted) continue;
                if (owner != r.uid && (p.pubAuthority == 1 || p.pubAuthority == 2 || !visible(st, p, r.uid))) continue;
                if (owner == r.uid && p.violation) continue;
                mine.add(p);
            }
            mine.sort((a, b) -> a.top != b.top ? b.top - a.top : Long.compare(b.time, a.time));
            List<JSONObject> out = new ArrayList<>();
            for (Store.Post p : mine) out.add(post(st, p, r.uid));
            return rows(out, r);
        });
        s.on("GET", D + "detail", r -> {
            Store.Post p = st.posts.get(r.i("dynamicId", 0));
            if (p == null || p.deleted || (p.uid != r.uid && !visible(st, p, r.uid))) return err("600", "该动态已删除或不可见");
            markRead(st, r.uid, p.dynamicId, r.i("messageId", 0));
            return ok(post(st, p, r.uid));
        });
        s.on("GET", D + "topicSquare", r -> {
            Store.Topic t = st.topics.get(r.i("topicId", 0));
            if (t == null) return fail("话题不存在");
            if (r.pageNum() == 1) {
                t.scanNum++;
                t.hotNum += 1;
            }
            List<JSONObject> out = new ArrayList<>();
            for (Store.Post p : newest(st)) {
                if (p.topics.contains(t.topicId) && visible(st, p, r.uid)) out.add(post(st, p, r.uid));
            }
            JSONObject reply = list(out, r);
            JSONObject d = reply.getJSONObject("data");
            d.put("dynamicImgUrl", st.url(t.dynamicImgUrl));
            d.put("hotNum", t.hotNum);
            d.put("name", t.name);
            d.put("pubNum", t.pubNum);
            d.put("scanNum", t.scanNum);
            d.put("topicId", t.topicId);
            return reply;
        });
        s.on("GET", D + "violation", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (Store.Post p : newest(st)) if (p.uid == r.uid && p.violation && !p.deleted) out.add(post(st, p, r.uid));
            return rows(out, r);
        });
        s.on("GET", D + "violation/del", r -> owned(st, r, p -> p.deleted = true));
        s.on("POST", D + "del", r -> owned(st, r, p -> p.deleted = true));
        s.on("POST", D + "top", r -> owned(st, r, p -> {
            for (Store.Post o : st.posts.values()) if (o.uid == p.uid) o.top = 0;
            p.top = 1;
        }));
        s.on("POST", D + "cancelTop", r -> owned(st, r, p -> p.top = 0));
        s.on("POST", D + "updatePubAuthority", r -> owned(st, r, p -> p.pubAuthority = Math.max(0, Math.min(AUTHORITY.length - 1, r.i("pubAuthority", 0)))));
        s.on("POST", D + "addLike", r -> {
            Store.Post p = st.posts.get(r.i("dynamicId", 0));
            if (p == null || p.deleted) return fail("该动态已删除");
            Store.Action like = find(st, p.dynamicId, r.uid, 1, 0);
            if (r.i("type", 1) == 1) {
                if (like != null) return fail("重复操作");
                action(st, p, r, 1, p.uid);
                p.likeC++;
            } else {
                if (like == null) return fail("重复操作");
                like.deleted = true;
                p.likeC = Math.max(0, p.likeC - 1);
            }
            return ok();
        });
        s.on("POST", D + "addShare", r -> {
            Store.Post p = st.posts.get(r.i("dynamicId", 0));
            if (p == null || p.deleted) return fail("该动态已删除");
            if (p.pubAuthority == 1) return fail("匿名动态不能分享");
            action(st, p, r, 6, p.uid);
            p.shareC++;
            return ok();
        });
        s.on("POST", D + "present", r -> {
            Store.Post p = st.posts.get(r.i("dynamicId", 0));
            JSONObject gift = Seed.gift(r.i("giftId", 0));
            if (p == null || p.deleted) return fail("该动态已删除");
            if (gift == null) return fail("礼物不存在");
            Store.User me = st.user(r.uid);
            if (p.uid == r.uid) return fail("不能给自己送礼物");
            int price = gift.getIntValue("giftPrice"), star = gift.getIntValue("starlightValue");
            if (me.coin < price) return fail("U币不足，请先充值");
            st.addCoins(r.uid, -price, "赠送礼物");
            Store.Action a = action(st, p, r, 2, p.uid);
            a.giftId = gift.getIntValue("id");
            a.giftName = gift.getString("giftName");
            a.starlight = star;
            p.starC += star;
            st.user(p.uid).star += star;
            return ok(obj("starlightValue", star, "giftGif", st.url(gift.getString("giftGif")), "userCoin", me.coin));
        });
        s.on("POST", D + "addComment", r -> {
            Store.Post p = st.posts.get(r.i("dynamicId", 0));
            if (p == null || p.deleted) return fail("该动态已删除");
            if (!r.has("content")) return fail("请输入评论内容");
            if (MapApi.sensitive(r.s("content"))) return fail("评论包含敏感词");
            if (st.blockedEither(r.uid, p.uid)) return fail("对方主页不可查看");
            int type = r.i("type", 3) == 4 ? 4 : 3;
            Store.Action target = null;
            if (type == 4) {
                target = st.actions.get(r.i("commentId", 0));
                if (target == null || target.deleted || target.dynamicId != p.dynamicId) return fail("评论不存在");
            }
            Store.Action a = action(st, p, r, type, type == 4 ? (r.has("replyUid") ? r.i("replyUid", target.sender) : target.sender) : p.uid);
            a.content = r.s("content");
            if (type == 4) {
                a.commentId = target.actionId;
                a.replyUid = a.receiver;
            }
            return ok(comment(st, a, r.uid));
        });
        s.on("GET", D + "commentList", r -> {
            Store.Post p = st.posts.get(r.i("dynamicId", 0));
            if (p == null) return fail("该动态已删除");
            List<JSONObject> out = new ArrayList<>();
            for (Store.Action a : st.actions.values()) {
                if (a.dynamicId == p.dynamicId && !a.deleted && (a.type == 3 || a.type == 4)) out.add(comment(st, a, r.uid));
            }
            return rows(out, r);
        });
        s.on("GET", D + "likeList", r -> {
            Store.Post p = st.posts.get(r.i("dynamicId", 0));
            if (p == null) return fail("该动态已删除");
            List<JSONObject> out = new ArrayList<>();
            for (Store.Action a : st.actions.values()) {
                if (a.dynamicId == p.dynamicId && !a.deleted && (a.type == 1 || a.type == 2)) out.add(0, comment(st, a, r.uid));
            }
            return rows(out, r);
        });
        s.on("POST", D + "commentLike", r -> {
            Store.Action c = st.actions.get(r.i("commentId", 0));
            if (c == null || c.deleted) return fail("评论不存在");
            Store.Post p = st.posts.get(c.dynamicId);
            Store.Action like = find(st, c.dynamicId, r.uid, 5, c.actionId);
            if (r.i("type", 5) == 5) {
                if (like != null) return fail("重复操作");
                Store.Action a = action(st, p, r, 5, c.sender);
                a.commentId = c.actionId;
            } else {
                if (like == null) return fail("重复操作");
                like.deleted = true;
            }
            return ok();
        });
        s.on("POST", D + "commentDelete", r -> {
            Store.Action c = st.actions.get(r.i("commentId", 0));
            if (c == null || c.deleted || (c.type != 3 && c.type != 4)) return fail("评论不存在");
            Store.Post p = st.posts.get(c.dynamicId);
            if (c.sender != r.uid && (p == null || p.uid != r.uid)) return fail("只能删除自己的评论");
            c.deleted = true;
            for (Store.Action a : st.actions.values()) if (a.commentId == c.actionId && a.type == 4) a.deleted = true;
            return ok();
        });
        s.on("GET", D + "feelingImgs", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject f : Seed.feelingImgs()) {
                JSONObject x = (JSONObject) f.clone();
                x.put("url", st.url(f.getString("url")));
                x.put("simpleUrl", st.url(f.getString("simpleUrl")));
                a.add(x);
            }
            return ok(a);
        });
        s.on("POST", "zone-provider/api/message/unreadCount", r -> {
            int n = 0;
            for (Store.Action a : st.actions.values()) if (notice(a, r.uid) && !a.read) n++;
            return ok(n);
        });
        s.on("GET", "zone-provider/api/message/dynamicDetail", r -> {
            Store.Post p = st.posts.get(r.i("dynamicId", 0));
            markRead(st, r.uid, r.i("dynamicId", 0), r.i("actionId", 0));
            List<JSONObject> comments = new ArrayList<>(), likes = new ArrayList<>();
            if (p != null) {
                for (Store.Action a : st.actions.values()) {
                    if (a.dynamicId != p.dynamicId || a.deleted) continue;
                    if (a.type == 3 || a.type == 4) comments.add(comment(st, a, r.uid));
                    if (a.type == 1 || a.type == 2) likes.add(0, comment(st, a, r.uid));
                }
            }
            return ok(obj("deleteDesc", p == null || p.deleted ? "该动态已删除" : "", "commentTotal", comments.size(),
                    "commentList", arr(comments), "likeTotal", likes.size(), "likeList", arr(likes)));
        });

        // ------------------------------------------------------------ topics
        String T = "zone-provider/api/topic/";
        s.on("GET", T + "topic/pubRecommendTopic", r -> ok(arr(hotTopics(st, 10))));
        s.on("GET", T + "search", r -> {
            String k = r.s("keyWords");
            List<JSONObject> out = new ArrayList<>();
            boolean exact = false;
            for (Store.Topic t : st.topics.values()) {
                if (t.status != 1 || (!k.isEmpty() && !t.name.contains(k))) continue;
                if (t.name.equals(k)) exact = true;
                out.add(topic(st, t));
            }
            JSONObject reply = list(out, r);
            reply.getJSONObject("data").put("createTopicFlag", !k.isEmpty() && !exact);
            return reply;
        });
        s.on("GET", T + "checkTopic", r -> {
            Store.Topic t = st.topics.get(r.i("topicId", 0));
            return ok(t != null && t.status == 1);
        });
        s.on("POST", T + "createTopic", r -> {
            String name = r.s("name").replace("#", "").trim();
            if (name.isEmpty()) return fail("请输入话题名称");
            if (name.length() > 15) return fail("话题名称不能超过15个字");
            if (MapApi.sensitive(name)) return fail("话题包含敏感词");
            for (Store.Topic t : st.topics.values()) if (t.name.equals(name)) return ok(topic(st, t));
            Store.Topic t = new Store.Topic();
            t.topicId = st.nextId("topic");
            t.name = name;
            t.creator = r.uid;
            st.topics.put(t.topicId, t);
            return ok(topic(st, t));
        });

        // ------------------------------------------------------------ reports
        s.on("GET", D + "reportReason", r -> {
            JSONArray a = new JSONArray();
            for (int i = 0; i < Seed.REPORT_REASONS.length; i++) a.add(obj("reasonId", i + 1, "reason", Seed.REPORT_REASONS[i]));
            return ok(a);
        });
        s.on("POST", D + "report", r -> {
            if (!r.has("reportId") && !r.has("dynamicId")) return fail("参数错误");
            st.reports.add(obj("kind", "1".equals(r.s("reportType")) ? "comment" : "post", "reporter", r.uid,
                    "target", r.has("reportId") ? r.s("reportId") : r.s("dynamicId"), "dynamicId", r.s("dynamicId"),
                    "reportedUid", r.s("reportedUid"), "reason", r.s("reasonId"), "content", r.s("reportContent"),
                    "pictures", r.s("imgVideoUrl"), "time", Store.time(System.currentTimeMillis())));
            return ok();
        });
        s.on("POST", "user-provider/api/user/uini-user-report/report", r -> {
            if (st.user(r.i("reportUid", 0)) == null) return fail("用户不存在");
            st.reports.add(obj("kind", "user", "reporter", r.uid, "target", r.s("reportUid"), "reason", r.s("reason"),
                    "content", r.s("content"), "pictures", r.s("pictures"), "time", Store.time(System.currentTimeMillis())));
            return ok();
        });
    }

    interface Edit {
        void apply(Store.Post p);
    }

    static JSONObject owned(Store st, Req r, Edit e) {
        Store.Post p = st.posts.get(r.i("dynamicId", 0));
        if (p == null || p.deleted) return fail("该动态已删除");
        if (p.uid != r.uid) return fail("只能操作自己的动态");
        e.apply(p);
        return ok();
    }

    static List<Store.Post> newest(Store st) {
        List<Store.Post> l = new ArrayList<>(st.posts.values());
        l.sort((a, b) -> Long.compare(b.time, a.time) != 0 ? Long.compare(b.time, a.time) : b.dynamicId - a.dynamicId);
        return l;
    }

    /** Whether viewer may see the post in a list (author not blocked, not deleted/violating, strangers-only rule). */
    static boolean visible(Store st, Store.Post p, int viewer) {
        if (p.deleted || p.violation) return false;
        Store.User a = st.user(p.uid);
        if (a == null || a.cancelled || st.blockedEither(viewer, p.uid)) return false;
        return !(p.pubAuthority == 3 && p.uid != viewer && st.friends(viewer, p.uid));
    }

    static Store.Action find(Store st, int dynamicId, int sender, int type, int commentId) {
        for (Store.Action a : st.actions.values()) {
            if (a.dynamicId == dynamicId && a.sender == sender && a.type == type && !a.deleted && a.commentId == commentId) return a;
        }
        return null;
    }

    static Store.Action action(Store st, Store.Post p, Req r, int type, int receiver) {
        Store.Action a = new Store.Action();
        a.actionId = st.nextId("action");
        a.dynamicId = p.dynamicId;
        a.type = type;
        a.sender = r.uid;
        a.receiver = receiver;
        a.dynamicImg = r.s("dynamicImg");
        a.time = System.currentTimeMillis();
        a.read = receiver == r.uid;
        st.actions.put(a.actionId, a);
        return a;
    }

    /** An interaction that shows as a notice to uid. */
    static boolean notice(Store.Action a, int uid) {
        return a.receiver == uid && a.sender != uid && !a.deleted && a.type != 6;
    }

    static void markRead(Store st, int uid, int dynamicId, int actionId) {
        for (Store.Action a : st.actions.values()) {
            if (a.receiver == uid && (a.actionId == actionId || a.dynamicId == dynamicId)) a.read = true;
        }
    }

    static List<JSONObject> hotTopics(Store st, int n) {
        List<Store.Topic> l = new ArrayList<>();
        for (Store.Topic t : st.topics.values()) if (t.status == 1) l.add(t);
        l.sort((a, b) -> Double.compare(b.hotNum, a.hotNum));
        List<JSONObject> out = new ArrayList<>();
        for (Store.Topic t : l.subList(0, Math.min(n, l.size()))) out.add(topic(st, t));
        return out;
    }

    static JSONObject topic(Store st, Store.Topic t) {
        return obj("topicId", t.topicId, "name", t.name, "hotNum", t.hotNum, "status", t.status, "pubNum", t.pubNum,
                "scanNum", t.scanNum, "dynamicImgUrl", st.url(t.dynamicImgUrl), "imgUrl", st.url(t.dynamicImgUrl), "color", t.color);
    }

    /** Post S as the viewer sees it. */
    static JSONObject post(Store st, Store.Post p, int viewer) {
        Store.User u = st.user(p.uid);
        boolean anonymous = p.pubAuthority == 1 && p.uid != viewer;
        int comments = 0;
        for (Store.Action a : st.actions.values()) if (a.dynamicId == p.dynamicId && !a.deleted && (a.type == 3 || a.type == 4)) comments++;
        JSONArray topicList = new JSONArray();
        for (int id : p.topics) {
            Store.Topic t = st.topics.get(id);
            if (t != null) topicList.add(obj("topicId", t.topicId, "name", t.name));
        }
        String firstImg = p.urlType == 2 ? p.videoImg : p.imgVideoUrl.split(",")[0];
        return obj("dynamicId", p.dynamicId, "uid", p.uid, "nickname", anonymous ? "匿名用户" : u.nickname,
                "backname", anonymous ? "" : st.alias(viewer, p.uid), "starImgUrl", anonymous ? "" : st.starImage(u),
                "avatar", anonymous ? st.url("stock/anonymous.png") : st.avatar(u), "sex", u.sex, "age", String.valueOf(Store.age(u.birthday)),
                "constellation", Store.constellation(u.birthday), "vip", st.vip(u) ? "1" : "0", "pendantImage", "",
                "content", p.content, "urlType", p.urlType, "imgVideoUrl", p.imgVideoUrl, "videoImg", p.videoImg, "type", p.type,
                "address", p.address, "location", p.location, "locationEnable", CpApi.parse(p.locationEnable), "pubAuthority", p.pubAuthority,
                "pubAuthorityDesc", AUTHORITY[p.pubAuthority], "timeDesc", Store.timeDesc(p.time), "pubTimeDesc", Store.time(p.time),
                "shareType", CpApi.parse(p.shareType), "top", p.top, "likeC", String.valueOf(p.likeC), "commentC", String.valueOf(comments),
                "shareC", String.valueOf(p.shareC), "starC", String.valueOf(p.starC),
                "liked", find(st, p.dynamicId, viewer, 1, 0) != null ? 1 : 0, "gifted", find(st, p.dynamicId, viewer, 2, 0) != null ? 1 : 0,
                "attentioned", st.follows(viewer, p.uid) ? 1 : 0, "shareTitle", (anonymous ? "匿名用户" : u.nickname) + "的动态",
                "shareContent", p.content, "shareImgUrl", firstImg, "topicList", topicList, "toUid", p.toUid,
                "checkTime", p.checkTime == 0 ? "" : Store.time(p.checkTime), "failReason", p.failReason,
                "list", new JSONArray(), "imgUrl", "", "color", "", "name", "", "pubNum", 0, "scanNum", 0, "topicId", 0, "hotNum", 0);
    }

    /** Comment/like row C. */
    static JSONObject comment(Store st, Store.Action a, int viewer) {
        Store.User u = st.user(a.sender), to = st.user(a.replyUid);
        int likes = 0;
        boolean mine = false;
        for (Store.Action x : st.actions.values()) {
            if (x.type == 5 && !x.deleted && x.commentId == a.actionId) {
                likes++;
                if (x.sender == viewer) mine = true;
            }
        }
        boolean returned = false;
        for (Store.Action x : st.actions.values()) {
            if (x.type == 2 && !x.deleted && x.sender == a.receiver && x.receiver == a.sender) returned = true;
        }
        return obj("actionId", a.actionId, "uid", a.sender, "nickname", st.nickname(u), "avatar", st.avatar(u), "pendantImage", "",
                "vip", st.vip(u) ? "1" : "0", "online", st.online(u) ? "1" : "0", "content", a.content, "timeDesc", Store.timeDesc(a.time),
                "type", a.type, "commentId", a.commentId, "replyUid", a.type == 4 ? String.valueOf(a.replyUid) : "",
                "replayNickname", a.type == 4 ? st.nickname(to) : "", "privacy", "0", "replayPrivacy", "0",
                "commentLikeC", String.valueOf(likes), "myLike", mine ? 1 : 0, "starC", String.valueOf(a.starlight),
                "giftName", a.giftName, "returnGift", returned ? 1 : 0, "gifted", a.type == 2 ? 1 : 0);
    }
}
