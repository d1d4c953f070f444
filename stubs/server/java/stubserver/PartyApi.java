/*
 * Part of the stand-in of the app's backend (see StubServer): parties and their IM groups and the
 * HTTP side of the carpool teams (the live part is CarpoolServer).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static stubserver.StubServer.*;

final class PartyApi {

    private PartyApi() {
    }

    static void install(StubServer s) {
        Store st = s.store;
        String P = "user-provider/api/user/party/";
        String G = "user-provider/api/uini/group/";

        s.on("GET", "user-provider/api/user/partyType/getType", r -> {
            JSONArray a = new JSONArray();
            for (int i = 0; i < Seed.PARTY_TYPES.length; i++) a.add(obj("typeId", i + 1, "typeName", Seed.PARTY_TYPES[i]));
            return ok(a);
        });
        s.on("GET", P + "filter", r -> {
            double lat = r.d("latitude", Double.NaN), lon = r.d("longitude", Double.NaN);
            String end = r.s("partyEndTime");
            int type = r.i("partyType", 0);
            List<Store.Party> found = new ArrayList<>();
            for (Store.Party p : st.parties.values()) {
                if (p.status != 1 || p.activeType != 1) continue;
                if (type != 0 && p.typeId != type) continue;
                if (!inRange(p.deadline, end)) continue;
                found.add(p);
            }
            if ("distance".equals(r.s("partySort"))) {
                found.sort((a, b) -> Double.compare(dist(a, lat, lon), dist(b, lat, lon)));
            } else {
                found.sort((a, b) -> a.createTime != b.createTime ? Long.compare(b.createTime, a.createTime) : b.partyId - a.partyId);
                // 热门浏览: the most viewed details (getParty calls) first, the newest among equals
                if ("hotBrowse".equals(r.s("partySort"))) found.sort((a, b) -> b.views - a.views);
            }
            List<JSONObject> out = new ArrayList<>();
            for (Store.Party p : found) out.add(row(st, p, lat, lon));
            return rows(out, r);
        });
        s.on("GET", P + "search", r -> {
            double lat = r.d("latitude", Double.NaN), lon = r.d("longitude", Double.NaN);
            String k = r.s("keyWord");
            List<JSONObject> out = new ArrayList<>();
            for (Store.Party p : st.parties.values()) {
                if (p.status != 1 || k.isEmpty() || !(p.title.contains(k) || p.desc.contains(k))) continue;
                JSONObject row = row(st, p, lat, lon);
                row.put("starImage", st.starImage(st.user(p.leader)));
                out.add(0, row);
            }
            return rows(out, r);
        });
        s.on("GET", P + "mapParty", r -> {
            double lat = r.d("latitude", Double.NaN), lon = r.d("longitude", Double.NaN);
            double radius = Double.parseDouble(st.settings.get("nearbyKm"));
            JSONArray a = new JSONArray();
            for (Store.Party p : st.parties.values()) {
                double d = dist(p, lat, lon);
                if (p.status != 1 || p.activeType != 1 || d > radius) continue;
                a.add(obj("partyId", p.partyId, "title", p.title, "distance", Store.km(d), "assemble", p.assemble,
                        "deadline", p.deadline, "partyCover", st.url(p.cover), "latitude", p.lat, "longitude", p.lon));
            }
            return ok(a);
        });
        s.on("GET", P + "getParty", r -> {
            Store.Party p = st.parties.get(r.i("partyId", 0));
            if (p == null) return fail("组局不存在");
            p.views++;
            return ok(detail(st, p, r.uid));
        });
        s.on("GET", P + "get", r -> {
            Store.Party p = st.partyByGroup(r.s("groupId"));
            if (p == null) return fail("组局不存在");
            return ok(obj("id", p.partyId, "title", p.title, "partyCover", st.url(p.cover), "deadline", p.deadline,
                    "assemble", p.assemble, "partyType", p.typeId, "activeType", String.valueOf(p.activeType)));
        });
        s.on("GET", P + "getCover", r -> {
            JSONArray a = new JSONArray();
            for (int i = 0; i < Seed.PARTY_TYPES.length; i++) a.add(obj("id", i + 1, "coverUrl", st.url("stock/party/" + (i + 1) + ".png")));
            return ok(a);
        });
        s.on("POST", P + "addParty", r -> {
            int type = r.i("partyType", 0);
            int num = r.i("num", 0), male = r.i("maleNum", 0), female = r.i("femaleNum", 0);
            boolean split = r.s("sexRequirement").equals("1");
            String pay = r.has("pay") ? r.s("pay") : "免费";
            if (r.s("title").isEmpty()) return fail("请输入活动标题");
            if (typeName(type).isEmpty()) return fail("请选择活动类型");
            if (r.s("partyCover").isEmpty()) return fail("请选择封面");
            if (parse(r.s("deadline")) == null || expired(r.s("deadline"))) return fail("活动时间须晚于当前时间");
            if (r.s("assemble").isEmpty()) return fail("请选择集合地点");
            if (num < 2) return fail("活动人数至少2人");
            if (split && (male < 0 || female < 0 || male + female != num)) return fail("男女人数之和须等于活动人数");
            if (!pay.equals("免费") && r.s("fees").isEmpty()) return fail("请填写费用");
            int id = st.createParty(r.uid, type, r.s("title"), r.s("partyDesc"), r.s("partyCover"), num, split ? male : 0,
                    split ? female : 0, r.s("deadline"), r.s("assemble"), pay, pay.equals("免费") ? "0" : r.s("fees"),
                    r.d("latitude", Double.NaN), r.d("longitude", Double.NaN));
            return ok(obj("partyId", id, "groupId", st.parties.get(id).groupId));
        });
        s.on("POST", P + "joinParty", r -> {
            Store.Party p = st.parties.get(r.i("partyId", 0));
            if (p == null || p.status != 1) return fail("组局不存在或已解散");
            Store.Group g = st.groups.get(p.groupId);
            if (g.members.containsKey(r.uid)) return fail("你已经在组局中了");
            if (p.activeType != 1 || expired(p.deadline)) return fail("组局已截止报名");
            if (g.members.size() >= p.num) return fail("组局人数已满");
            Store.User me = st.user(r.uid);
            if (p.maleNum + p.femaleNum > 0) {
                int[] remain = remain(st, p);
                if (remain[me.sex == 1 ? 0 : 1] <= 0) return fail(me.sex == 1 ? "男生名额已满" : "女生名额已满");
            }
            st.join(g, r.uid);
            joinNotice(st, g, r.i("inviteUid", 0), r.uid);
            if (g.members.size() >= p.num) p.activeType = 2;
            return ok();
        });
        s.on("POST", P + "exitParty", r -> {
            Store.Party p = st.parties.get(r.i("partyId", 0));
            if (p == null) return fail("组局不存在");
            Store.Group g = st.groups.get(p.groupId);
            if (!g.members.containsKey(r.uid)) return fail("你不在该组局中");
            if (p.leader == r.uid) {
                p.status = 0;
                g.dismissed = true;
            } else {
                exitNotice(st, g, r.uid);
                st.leave(g, r.uid);
                if (p.activeType == 2 && g.members.size() < p.num && !expired(p.deadline)) p.activeType = 1;
            }
            return ok();
        });
        s.on("GET", P + "nearby", r -> {
            Store.Group g = st.groups.get(r.s("groupId"));
            Store.User me = st.user(r.uid);
            JSONArray a = new JSONArray();
            for (Store.User u : MapApi.nearby(st, me, r.d("lat", me.lat), r.d("lon", me.lon), -1, false)) {
                if (g != null && g.members.containsKey(u.uid)) continue;
                if (a.size() >= 50) break;
                a.add(obj("uidId", u.uid, "avatar", st.avatar(u), "nickname", u.nickname, "sex", u.sex));
            }
            return ok(a);
        });
        s.on("POST", P + "addReport", r -> {
            if (st.parties.get(r.i("partyId", 0)) == null) return fail("组局不存在");
            st.reports.add(obj("kind", "party", "reporter", r.uid, "target", r.s("partyId"), "pictures", r.s("remark"),
                    "content", r.s("reportDesc"), "reason", r.s("reportReason"), "time", Store.time(System.currentTimeMillis())));
            return ok();
        });

        // ------------------------------------------------------------ groups
        s.on("GET", G + "info", r -> {
            Store.Group g = st.groups.get(r.s("groupId"));
            if (g == null) return fail("群组不存在");
            return ok(obj("groupId", g.groupId, "groupName", g.name, "groupAvatar", st.url(g.avatar),
                    "groupType", String.valueOf(g.groupType), "notice", g.notice, "upperNum", g.upperNum));
        });
        s.on("GET", G + "userList", r -> {
            Store.Group g = st.groups.get(r.s("groupId"));
            if (g == null) return fail("群组不存在");
            JSONArray a = new JSONArray();
            for (int uid : g.members.keySet()) {
                Store.User u = st.user(uid);
                JSONObject m = obj("uid", u.uid, "nickname", u.nickname, "avatar", st.avatar(u), "starImage", st.starImage(u),
                        "sex", u.sex, "isLeader", uid == g.leader ? "1" : "0");
                if (uid == g.leader) a.add(0, m);
                else a.add(m);
            }
            return ok(a);
        });
        s.on("POST", G + "join", r -> {
            Store.Group g = st.groups.get(r.s("groupId"));
            if (g == null || g.dismissed) return fail("群组不存在");
            int uid = r.has("uid") ? r.i("uid", r.uid) : r.uid;
            if (st.user(uid) == null) return fail("用户不存在");
            if (g.members.containsKey(uid)) return fail("已经在群里了");
            if (g.members.size() >= g.upperNum) return fail("群成员已满");
            Store.Party p = st.partyByGroup(g.groupId);
            if (p != null && (p.status != 1 || p.activeType != 1)) return fail("组局已截止报名");
            st.join(g, uid);
            joinNotice(st, g, r.i("inviteUid", 0), uid);
            if (p != null && g.members.size() >= p.num) p.activeType = 2;
            return ok();
        });
        s.on("POST", G + "modify", r -> {
            Store.Group g = st.groups.get(r.s("groupId"));
            if (g == null) return fail("群组不存在");
            if (g.leader != r.uid) return fail("只有群主可以修改公告");
            g.notice = r.s("notice");
            return ok();
        });
        s.on("POST", G + "quit", r -> {
            Store.Group g = st.groups.get(r.s("groupId"));
            if (g == null || !g.members.containsKey(r.uid)) return fail("你不在该群中");
            exitNotice(st, g, r.uid);
            removeMember(st, g, r.uid);
            return ok();
        });
        s.on("POST", "user-provider/api/uini/gameGroup/quitGroup", r -> {
            Store.Group g = st.groups.get(r.s("groupId"));
            if (g == null) return fail("群组不存在");
            List<String> ids = r.strings("userIdList");
            for (String id : ids) {
                int uid = Integer.parseInt(id);
                if (uid != r.uid && g.leader != r.uid) return fail("只有群主可以移除成员");
            }
            for (String id : ids) {
                if (g.members.containsKey(Integer.parseInt(id))) exitNotice(st, g, Integer.parseInt(id));
                removeMember(st, g, Integer.parseInt(id));
            }
            return ok();
        });
        s.on("POST", "user-provider/api/uini/gameGroup/dismiss", r -> {
            Store.Group g = st.groups.get(r.s("groupId"));
            if (g == null) return fail("群组不存在");
            if (g.leader != r.uid) return fail("只有群主可以解散");
            ImRelay.post(String.valueOf(r.uid), "group", g.groupId, "Uini:GroupDissolutionTxtMsg",
                    obj("messageText", "该群已解散").toJSONString());
            g.dismissed = true;
            Store.Party p = st.partyByGroup(g.groupId);
            if (p != null) p.status = 0;
            return ok();
        });

        // ------------------------------------------------------------ carpool (HTTP part)
        String C = "bus-provider/api/carpool/";
        s.on("GET", C + "check-motorcade", r -> {
            JSONObject t = s.carpool.teamOf(r.i("uid", r.uid));
            return ok(obj("hasMotorcade", t == null ? "0" : "1", "carPoolType", t == null ? "" : t.getString("carPoolType"),
                    "motorcadeId", t == null ? "" : t.getString("motorcadeId")));
        });
        s.on("POST", C + "getTimes/getTimes", r -> {
            Store.User me = st.user(r.uid);
            return ok(obj("fastTotalTimes", CarpoolServer.triesLeft(st, me, 1), "conditionTotalTimes", CarpoolServer.triesLeft(st, me, 2),
                    "fastCoinAmount", Integer.parseInt(st.settings.get("carpoolFastCoin")),
                    "conditionCoinAmount", Integer.parseInt(st.settings.get("carpoolConditionCoin")), "vipStat", st.vip(me) ? 1 : 0));
        });
        s.on("POST", C + "getTimes/exchangeTimes", r -> {
            Store.User me = st.user(r.uid);
            int type = r.i("carpoolType", 1) == 2 ? 2 : 1;
            int price = Integer.parseInt(st.settings.get(type == 1 ? "carpoolFastCoin" : "carpoolConditionCoin"));
            if (me.coin < price) return ok(obj("exchangeCode", "501", "exchangeMsg", "U币不足，请先充值"));
            st.addCoins(r.uid, -price, "兑换拼车次数");
            st.useDaily("carpool" + type, r.uid, -1);
            return ok(obj("exchangeCode", "200", "exchangeMsg", "兑换成功"));
        });
        s.on("GET", C + "nearList", r -> ok(s.carpool.near(r.i("male", 0), r.i("female", 0), r.d("latitude", Double.NaN),
                r.d("longitude", Double.NaN), st.user(r.uid))));
        s.on("PUT", C + "update", r -> ok());
    }

    /**
     * The group notice the app shows when someone comes in (Uini:GroupJoinSuccessfulTxtMsg), or is
     * brought in by an inviter (Uini:GroupJuInviteSuccessTxtMsg in a party group, else
     * Uini:GroupInviteSuccessfulTxtMsg), sent into the group's IM channel.
     */
    static void joinNotice(Store st, Store.Group g, int inviter, int uid) {
        Store.User u = st.user(uid), by = inviter == uid ? null : st.user(inviter);
        if (by == null) {
            ImRelay.post(String.valueOf(uid), "group", g.groupId, "Uini:GroupJoinSuccessfulTxtMsg",
                    obj("joinUserId", String.valueOf(uid), "joinUserName", u.nickname).toJSONString());
        } else {
            ImRelay.post(String.valueOf(inviter), "group", g.groupId,
                    g.groupType == 1 ? "Uini:GroupJuInviteSuccessTxtMsg" : "Uini:GroupInviteSuccessfulTxtMsg",
                    obj("inviteUserId", String.valueOf(inviter), "inviteUserName", by.nickname,
                            "beInviteUserId", String.valueOf(uid), "beInviteUserName", u.nickname).toJSONString());
        }
    }

    /** The group notice of a member leaving (Uini:GroupJuExitTxtMsg in a party group, else Uini:GroupExitTxtMsg), sent before they leave. */
    static void exitNotice(Store st, Store.Group g, int uid) {
        ImRelay.post(String.valueOf(uid), "group", g.groupId, g.groupType == 1 ? "Uini:GroupJuExitTxtMsg" : "Uini:GroupExitTxtMsg",
                obj("exitId", String.valueOf(uid), "exitName", st.user(uid).nickname).toJSONString());
    }

    static void removeMember(Store st, Store.Group g, int uid) {
        st.leave(g, uid);
        Store.Party p = st.partyByGroup(g.groupId);
        if (p != null && p.activeType == 2 && g.members.size() < p.num && !expired(p.deadline)) p.activeType = 1;
        if (uid == g.leader) {
            if (g.members.isEmpty()) {
                g.dismissed = true;
                if (p != null) p.status = 0;
            } else {
                g.leader = g.members.keySet().iterator().next();
                if (p != null) p.leader = g.leader;
            }
        }
    }

    static double dist(Store.Party p, double lat, double lon) {
        double d = Store.distanceKm(lat, lon, p.lat, p.lon);
        return Double.isNaN(d) ? 1e9 : d;
    }

    static Date parse(String t) {
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f).parse(t);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    static boolean expired(String deadline) {
        Date d = parse(deadline);
        return d != null && d.getTime() < System.currentTimeMillis();
    }

    /** partyEndTime filter: allTime, today, tomorrow, weekend (the coming Saturday and Sunday). */
    static boolean inRange(String deadline, String range) {
        if (range.isEmpty() || range.equals("allTime")) return !expired(deadline);
        Date d = parse(deadline);
        if (d == null || d.getTime() < System.currentTimeMillis()) return false;
        Calendar c = Calendar.getInstance();
        String day = new SimpleDateFormat("yyyy-MM-dd").format(d);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        if (range.equals("today")) return day.equals(f.format(c.getTime()));
        if (range.equals("tomorrow")) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            return day.equals(f.format(c.getTime()));
        }
        if (range.equals("weekend")) {
            for (int i = 0; i < 7; i++) {
                int dow = c.get(Calendar.DAY_OF_WEEK);
                if ((dow == Calendar.SATURDAY || dow == Calendar.SUNDAY) && day.equals(f.format(c.getTime()))) return true;
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            return false;
        }
        return true;
    }

    /** {remainMale, remainFemale} of a party with a sex requirement. */
    static int[] remain(Store st, Store.Party p) {
        int male = 0, female = 0;
        for (int uid : st.groups.get(p.groupId).members.keySet()) {
            if (st.user(uid).sex == 1) male++;
            else female++;
        }
        return new int[]{Math.max(0, p.maleNum - male), Math.max(0, p.femaleNum - female)};
    }

    static String typeName(int typeId) {
        return typeId >= 1 && typeId <= Seed.PARTY_TYPES.length ? Seed.PARTY_TYPES[typeId - 1] : "";
    }

    /** Party list row L (members include the leader). */
    static JSONObject row(Store st, Store.Party p, double lat, double lon) {
        Store.Group g = st.groups.get(p.groupId);
        JSONArray members = new JSONArray();
        for (int uid : g.members.keySet()) members.add(Views.member(st, st.user(uid), uid == p.leader));
        double d = Store.distanceKm(lat, lon, p.lat, p.lon);
        return obj("partyId", p.partyId, "title", p.title, "partyDesc", p.desc, "partyType", p.typeId, "partyTypeName", typeName(p.typeId),
                "num", p.num, "partyCover", st.url(p.cover), "deadline", p.deadline, "assemble", p.assemble, "pay", p.pay,
                "fees", p.fees, "status", String.valueOf(p.status), "distance", Store.km(d),
                "partyUser", Views.member(st, st.user(p.leader), true), "partyUsers", members);
    }

    /** Party detail (members without the leader). */
    static JSONObject detail(Store st, Store.Party p, int viewer) {
        Store.Group g = st.groups.get(p.groupId);
        JSONArray members = new JSONArray();
        for (int uid : g.members.keySet()) if (uid != p.leader) members.add(Views.member(st, st.user(uid), false));
        int[] remain = remain(st, p);
        return obj("partyId", p.partyId, "title", p.title, "partyCover", st.url(p.cover), "partyDesc", p.desc,
                "atGroup", g.members.containsKey(viewer) ? "1" : "0", "activeType", String.valueOf(p.activeType),
                "groupId", p.groupId, "partyType", p.typeId, "deadline", p.deadline, "assemble", p.assemble, "num", p.num,
                "pay", p.pay, "fees", p.fees, "status", String.valueOf(p.status),
                "sexRequirement", p.maleNum + p.femaleNum > 0 ? "1" : "0", "remainMale", String.valueOf(remain[0]),
                "remainFemale", String.valueOf(remain[1]), "latitude", p.lat, "longitude", p.lon,
                "partyUser", Views.member(st, st.user(p.leader), true), "partyUsers", members);
    }
}
