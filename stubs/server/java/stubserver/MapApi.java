/*
 * Part of the stand-in of the app's backend (see StubServer): positions, map users, swiping and matching,
 * barrage phrases/history/reports and red envelopes.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.StubServer.*;

final class MapApi {

    private MapApi() {
    }

    static void install(StubServer s) {
        Store st = s.store;
        String M = "user-provider/api/uini/map/";

        s.on("GET", M + "saveUserPos", r -> {
            Store.User u = st.user(r.uid);
            AccountApi.setPos(u, r.s("lat"), r.s("lon"));
            if (r.has("city")) u.city = r.s("city");
            if (r.has("province")) u.province = r.s("province");
            u.lastActive = System.currentTimeMillis();
            return ok();
        });
        s.on("PUT", M + "setting-update", r -> {
            Store.User u = st.user(r.uid);
            if (r.has("anonymousOnline")) u.anonymousOnline = r.i("anonymousOnline", 0);
            if (r.has("closePosition")) u.closePosition = r.i("closePosition", 0);
            return ok();
        });
        s.on("POST", "user-provider/api/uini/index/getMapUsers", r -> mapUsers(st, r, false));
        s.on("POST", M + "newGetMapUsers", r -> mapUsers(st, r, "1".equals(r.s("onlineStat"))));
        s.on("GET", M + "slip", r -> {
            Store.User me = st.user(r.uid);
            double lat = r.d("lat", me.lat), lon = r.d("lon", me.lon);
            JSONArray a = new JSONArray();
            Store.User first = RelationApi.userOf(st, r.s("insertUid"));
            if (first != null && first.uid != r.uid && !first.cancelled) a.add(Views.card(st, r.uid, first));
            for (Store.User u : nearby(st, me, lat, lon, 1 - me.sex, false)) {
                if (a.size() >= 20) break;
                if (first != null && u.uid == first.uid) continue;
                if (st.swipes.contains(r.uid + ">" + u.uid + ">" + Store.today())) continue;
                a.add(Views.card(st, r.uid, u));
            }
            return ok(a);
        });
        s.on("GET", M + "sliped", r -> {
            if (st.user(r.i("slipedUid", 0)) == null) return fail("用户不存在");
            st.swipes.add(r.uid + ">" + r.i("slipedUid", 0) + ">" + Store.today());
            return ok();
        });
        s.on("GET", M + "miniHomepage", r -> {
            Store.User u = st.user(r.i("dynamicUid", 0));
            if (u == null || u.cancelled) return fail("用户不存在");
            return ok(Views.card(st, r.uid, u));
        });
        s.on("GET", M + "top", r -> {
            Store.User me = st.user(r.uid);
            List<Store.User> near = nearby(st, me, r.d("lat", me.lat), r.d("lon", me.lon), -1, true);
            if (!near.contains(me)) near.add(me);
            near.sort((a, b) -> b.star - a.star);
            JSONArray out = new JSONArray();
            for (Store.User u : near) {
                if (out.size() >= 50) break;
                out.add(obj("uid", u.uid, "nickname", u.nickname, "avatar", st.avatar(u), "star", u.star));
            }
            return ok(out);
        });
        s.on("GET", "user-provider/api/user/today/recommend/recommendUser", r -> {
            Store.User me = st.user(r.uid);
            for (Store.User u : nearby(st, me, me.lat, me.lon, 1 - me.sex, false)) {
                if (st.follows(r.uid, u.uid)) continue;
                String key = "recommend|" + r.uid + "|" + Store.today();
                if (st.used.containsKey(key) && st.used.get(key) != u.uid) continue;
                st.used.put(key, u.uid);
                return ok(obj("id", u.uid, "avatar", st.avatar(u), "nickname", u.nickname, "sex", u.sex,
                        "birthdayLabel", Store.birthdayLabel(u.birthday), "distance",
                        Store.km(Store.distanceKm(me.lat, me.lon, u.lat, u.lon)) + "km"));
            }
            return fail("今日暂无推荐");
        });
        s.on("GET", "user-provider/api/user/matchUser", r -> {
            Store.User me = st.user(r.uid);
            int left = matchLeft(st, me);
            if (left <= 0) return ok(obj("surplus", 0, "userMatchs", new JSONArray()));
            int sex = r.has("matchUserSex") ? r.i("matchUserSex", 1 - me.sex) : 1 - me.sex;
            if (sex != 0 && sex != 1) sex = -1; // the sex filter's "2" is both sexes
            List<Store.User> pool = new ArrayList<>();
            for (Store.User u : st.users.values()) {
                if (u.uid != r.uid && u.uid != 1 && !u.cancelled && (sex < 0 || u.sex == sex) && !st.blockedEither(r.uid, u.uid)) pool.add(u);
            }
            Collections.shuffle(pool, st.random);
            int n = "1".equals(r.s("matchType")) ? Integer.parseInt(st.settings.get("superMatchSize")) : 1;
            JSONArray a = new JSONArray();
            for (Store.User u : pool.subList(0, Math.min(n, pool.size()))) {
                a.add(obj("uid", u.uid, "avatar", st.avatar(u), "nickname", u.nickname, "sex", u.sex,
                        "birthdayLabel", Store.birthdayLabel(u.birthday), "constellationLabel", Store.constellation(u.birthday),
                        "onlineStatus", st.online(u) ? "1" : "0"));
            }
            if (!a.isEmpty()) st.useDaily("match", r.uid, 1);
            return ok(obj("surplus", matchLeft(st, me), "userMatchs", a));
        });
        s.on("GET", "user-provider/api/user/getMatchUserCount", r -> {
            Store.User me = st.user(r.uid);
            return ok(obj("surplus", matchLeft(st, me), "userVipStat", st.vip(me) ? 1 : 0));
        });
        s.on("GET", "user-provider/api/user/prize/prizeState", r -> ok(Integer.parseInt(st.settings.get("prizeState"))));
        s.on("POST", "user-provider/api/icon/getConfig", r -> ok(st.settings.get("iconConfig")));

        // ------------------------------------------------------------ barrage
        String B = "user-provider/api/user/barrage/";
        s.on("GET", B + "barrage-word/query", r -> {
            JSONArray a = new JSONArray();
            for (int i = 0; i < Seed.BARRAGE_WORDS.length; i++) {
                a.add(obj("barrageId", i + 1, "name", Seed.BARRAGE_WORDS[i], "orderNum", i + 1, "status", 1, "isDel", 0,
                        "createOperator", "system", "updateOperator", "system", "createTime", Store.time(0), "updateTime", Store.time(0)));
            }
            return ok(a);
        });
        s.on("GET", B + "history", r -> {
            double lat = r.d("latitude", Double.NaN), lon = r.d("longitude", Double.NaN);
            double radius = Double.parseDouble(st.settings.get("nearbyKm"));
            List<JSONObject> out = new ArrayList<>();
            for (int i = st.barrages.size() - 1; i >= 0; i--) {
                Store.Barrage b = st.barrages.get(i);
                double d = Store.distanceKm(lat, lon, b.lat, b.lon);
                if (!Double.isNaN(d) && d > radius) continue;
                Store.User u = st.user(b.sender);
                if (u == null || st.blockedEither(r.uid, u.uid)) continue;
                out.add(obj("uid", u.uid, "sex", u.sex, "avatar", st.avatar(u), "vipStat", st.vip(u) ? "1" : "0",
                        "constellationLabel", Store.constellation(u.birthday), "birthdayLabel", Store.birthdayLabel(u.birthday),
                        "msgId", b.msgId, "content", b.msg, "nickname", u.nickname, "personalSign", u.personalSign));
            }
            return records(out, r);
        });
        s.on("POST", B + "barrage-report/add", r -> {
            if (!r.has("msgId")) return fail("参数错误");
            st.reports.add(obj("kind", "barrage", "reporter", r.uid, "target", r.s("msgId"), "phone", r.s("phone"),
                    "reason", r.s("reportReason"), "time", Store.time(System.currentTimeMillis())));
            return ok();
        });

        // ------------------------------------------------------------ red envelopes (createRed is in TradeApi)
        String R = "user-provider/api/user/uini-red-envelope/";
        s.on("POST", R + "valid-send-words", r -> ok(sensitive(r.s("sendWords")) ? "false" : "true"));
        s.on("PUT", R + "complete-send", r -> {
            Store.Red red = st.reds.get(r.i("redId", 0));
            if (red == null || red.sendUid != r.uid) return fail("红包不存在");
            if (red.state == 0) return fail("红包尚未支付");
            red.state = 2;
            red.time = System.currentTimeMillis();
            return ok();
        });
        s.on("GET", R + "get-pending-red-envelope", r -> {
            JSONArray a = new JSONArray();
            for (Store.Red red : st.reds.values()) {
                if (red.sendUid == r.uid && red.state == 1) a.add(obj("redId", red.redId, "envelopeType", red.envelopeType));
            }
            return ok(a);
        });
        s.on("GET", R + "init-red-new", r -> {
            Store.User me = st.user(r.uid);
            double lat = r.d("lat", me.lat), lon = r.d("lon", me.lon);
            double radius = Double.parseDouble(st.settings.get("redRadiusKm"));
            JSONArray ids = new JSONArray();
            boolean system = false;
            for (Store.Red red : st.reds.values()) {
                if (red.state != 2 || red.sendUid == r.uid || red.receipts.size() >= red.sumNum || opened(red, r.uid)) continue;
                double d = Store.distanceKm(lat, lon, red.lat, red.lon);
                if (!red.targetUser.equals("2") && !Double.isNaN(d) && d > radius) continue;
                ids.add(red.redId);
                if (red.envelopeType.equals("系统红包")) system = true;
            }
            String type = ids.isEmpty() ? "0" : ids.size() == 1 && system ? "1" : "2";
            return ok(obj("type", type, "reds", ids));
        });
        s.on("GET", R + "get-red-envelope", r -> {
            List<String> ids = r.strings("redIds");
            if (ids.isEmpty()) return fail("红包不存在");
            Store.Red red = st.reds.get(Integer.parseInt(ids.get(0)));
            if (red == null) return fail("红包不存在");
            JSONObject e = Views.red(st, red, 0);
            e.remove("uiniCoin");
            e.put("openFlag", red.state == 2 && red.receipts.size() < red.sumNum && !opened(red, r.uid) && red.sendUid != r.uid ? "1" : "0");
            JSONArray left = new JSONArray();
            for (String id : ids.subList(1, ids.size())) left.add(Integer.parseInt(id));
            e.put("leftRedIds", left);
            return ok(e);
        });
        s.on("POST", R + "open-red-envelope", r -> {
            Store.Red red = st.reds.get(r.i("redId", 0));
            if (red == null || red.state != 2) return fail("红包不存在");
            if (red.sendUid == r.uid) return fail("不能领取自己的红包");
            if (opened(red, r.uid)) return fail("你已经领取过这个红包了");
            if (red.receipts.size() >= red.sumNum) return fail("红包已被抢完");
            int taken = 0;
            for (Store.Receipt x : red.receipts) taken += x.coins;
            int left = red.totalUiniCoin - taken, people = red.sumNum - red.receipts.size();
            int coins = people <= 1 ? left : Math.max(left > 0 ? 1 : 0, Math.min(left - (people - 1), 1 + st.random.nextInt(Math.max(1, 2 * left / people))));
            Store.Receipt rc = new Store.Receipt();
            rc.receiveId = st.nextId("receipt");
            rc.redId = red.redId;
            rc.uid = r.uid;
            rc.coins = coins;
            rc.time = System.currentTimeMillis();
            red.receipts.add(rc);
            st.addCoins(r.uid, coins, "领取红包");
            return ok(Views.red(st, red, coins));
        });
        s.on("GET", R + "get-receive-page", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (Store.Red red : st.reds.values()) {
                for (Store.Receipt rc : red.receipts) {
                    if (rc.uid != r.uid) continue;
                    Store.User sender = st.user(red.sendUid);
                    out.add(0, obj("sendUid", red.sendUid, "receiveId", rc.receiveId, "avatar", st.avatar(sender),
                            "nickname", st.nickname(sender), "uiniCoin", String.valueOf(rc.coins), "createTime", Store.time(rc.time)));
                }
            }
            out.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
            return rows(out, r);
        });
        s.on("GET", R + "get-receive-detail", r -> {
            for (Store.Red red : st.reds.values()) {
                for (Store.Receipt rc : red.receipts) {
                    if (rc.receiveId == r.i("receiveId", 0) && rc.uid == r.uid) return ok(Views.red(st, red, rc.coins));
                }
            }
            return fail("记录不存在");
        });
        s.on("GET", R + "get-send-page", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (Store.Red red : st.reds.values()) {
                if (red.sendUid == r.uid && red.state > 0) {
                    out.add(0, obj("redEnvelopeId", red.redId, "costMoney", red.costMoney, "totalUiniCoin", red.totalUiniCoin,
                            "createTime", Store.time(red.time)));
                }
            }
            return rows(out, r);
        });
        s.on("GET", R + "get-by-id", r -> {
            Store.Red red = st.reds.get(r.i("redId", 0));
            if (red == null) return fail("红包不存在");
            Store.User sender = st.user(red.sendUid);
            JSONArray rec = new JSONArray();
            for (Store.Receipt rc : red.receipts) {
                Store.User u = st.user(rc.uid);
                rec.add(obj("receiveUid", rc.uid, "avatar", st.avatar(u), "nickname", st.nickname(u), "uiniCoin", String.valueOf(rc.coins),
                        "createTime", Store.time(rc.time)));
            }
            return ok(obj("sendUid", red.sendUid, "nickname", st.nickname(sender), "avatar", st.avatar(sender), "sendWords", red.sendWords,
                    "totalUiniCoin", red.totalUiniCoin, "sumNum", red.sumNum, "receivers", rec));
        });
    }

    static boolean opened(Store.Red red, int uid) {
        for (Store.Receipt rc : red.receipts) if (rc.uid == uid) return true;
        return false;
    }

    static boolean sensitive(String text) {
        for (String w : Seed.SENSITIVE) if (text.contains(w)) return true;
        return false;
    }

    static int matchLeft(Store st, Store.User me) {
        int allowance = Integer.parseInt(st.settings.get(st.vip(me) ? "matchVip" : "matchFree"));
        return Math.max(0, allowance - st.dailyUsed("match", me.uid));
    }

    /**
     * Users other than me near (lat, lon), nearest first: not cancelled, not blocked either way, with a known
     * position that they do not hide; sex -1 = any. Users without a position come last when includeUnplaced.
     */
    static List<Store.User> nearby(Store st, Store.User me, double lat, double lon, int sex, boolean includeUnplaced) {
        double radius = Double.parseDouble(st.settings.get("nearbyKm"));
        List<Store.User> out = new ArrayList<>();
        for (Store.User u : st.users.values()) {
            if (u.uid == me.uid || u.uid == 1 || u.cancelled || st.blockedEither(me.uid, u.uid)) continue;
            if (sex >= 0 && u.sex != sex) continue;
            if (u.closePosition == 1 && !includeUnplaced) continue;
            double d = Store.distanceKm(lat, lon, u.lat, u.lon);
            if (Double.isNaN(d) ? !includeUnplaced : d > radius) continue;
            out.add(u);
        }
        out.sort((a, b) -> {
            double da = Store.distanceKm(lat, lon, a.lat, a.lon), db = Store.distanceKm(lat, lon, b.lat, b.lon);
            return Double.compare(Double.isNaN(da) ? 1e9 : da, Double.isNaN(db) ? 1e9 : db);
        });
        return out;
    }

    static JSONObject mapUsers(Store st, Req r, boolean onlineOnly) {
        Store.User me = st.user(r.uid);
        double lat = r.d("lat", me.lat), lon = r.d("lon", me.lon);
        int sex = r.has("sex") ? r.i("sex", -1) : -1;
        if (sex != 0 && sex != 1) sex = -1; // the map filter sends "2" for both sexes
        JSONArray a = new JSONArray();
        int total = 0;
        for (Store.User u : nearby(st, me, lat, lon, sex, false)) {
            if (onlineOnly && !st.online(u)) continue;
            total++;
            if (a.size() < 100) {
                a.add(obj("uid", u.uid, "avatar", st.avatar(u), "lat", u.lat, "lon", u.lon, "ifOnline", st.online(u) ? "1" : "0"));
            }
        }
        return ok(obj("totalUser", total, "drawLotsConfig", st.settings.get("drawLotsConfig"), "userInfoVOList", a));
    }
}
