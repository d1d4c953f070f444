/*
 * Part of the stand-in of the app's backend (see StubServer): the real-CP cards, their recommendation
 * settings, the two-person CP chat groups and the small dictionaries behind the card wizard.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.*;

final class CpApi {

    private CpApi() {
    }

    static final String[] TEXT_FIELDS = {"nickName", "usex", "birthday", "height", "marriageStatus", "eduLevel", "eduSchool",
            "eduCode", "occupation", "occupationCode", "incomeYearType", "nowLive", "nowLivePro", "nowLiveCode", "nowLiveCodePro",
            "hometown", "hometownPro", "hometownCode", "hometownCodePro", "friendDec", "selfIntroduce", "expectExplain", "ifHide"};

    static void install(StubServer s) {
        Store st = s.store;
        String C = "user-provider/api/uini/real/couple/";

        s.on("GET", C + "getMyCoupleInfo", r -> ok(view(st, r.uid, card(st, r.uid), false)));
        s.on("GET", C + "getCoupleInfo", r -> {
            int uid = r.i("uid", 0);
            Store.User u = st.user(uid);
            if (u == null || u.cancelled) return fail("用户不存在");
            JSONObject k = view(st, uid, card(st, uid), true);
            k.put("ifOnline", st.online(u) ? "1" : "0");
            // the profile screen shows its chat button for "1" and hides it for "0"
            k.put("ifChat", st.blockedEither(r.uid, uid) || uid == r.uid ? "0" : "1");
            return ok(k);
        });
        s.on("POST", C + "saveInfo", r -> {
            JSONObject k = card(st, r.uid);
            merge(st, k, r);
            int step = r.i("status", 0);
            if (step > k.getIntValue("status")) k.put("status", step);
            if (step >= 7) {
                k.put("aliStatus", 2);
                if (!k.getJSONObject("myPicUrl").getString("picUrl").isEmpty()) k.getJSONObject("myPicUrl").put("status", 2);
            }
            return ok();
        });
        s.on("POST", C + "updateInfo", r -> {
            JSONObject k = card(st, r.uid);
            merge(st, k, r);
            return ok();
        });
        s.on("POST", C + "uploadPic", r -> {
            JSONObject k = card(st, r.uid);
            List<String> urls = r.strings("livePicUrl");
            JSONArray pics = k.getJSONArray("livePicUrl");
            if (pics.size() + urls.size() > 5) return fail("最多上传5张照片");
            for (String u : urls) pics.add(obj("id", st.nextId("cpPic"), "picUrl", u, "status", 1));
            return ok();
        });
        s.on("POST", C + "deletePic", r -> {
            JSONArray pics = card(st, r.uid).getJSONArray("livePicUrl");
            for (int i = 0; i < pics.size(); i++) {
                if (pics.getJSONObject(i).getIntValue("id") == r.i("picId", -1)) {
                    pics.remove(i);
                    return ok();
                }
            }
            return fail("照片不存在");
        });
        s.on("GET", C + "getRecommendationUsers", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject k : candidates(st, r.uid, r.s("nowLiveCode"))) {
                a.add(obj("uid", k.getIntValue("realUid"), "nickName", k.getString("nickName"), "age", k.getString("age"),
                        "livePicUrl", firstPic(k), "nowLive", k.getString("nowLive"), "friendDec", k.getString("friendDec"),
                        "sex", k.getString("usex"), "show", "1"));
            }
            return ok(a);
        });
        s.on("GET", C + "getRecommendationNearUsers", r -> {
            double lat = r.d("latitude", Double.NaN), lon = r.d("longitude", Double.NaN);
            List<JSONObject> found = candidates(st, r.uid, r.s("nowLiveCode"));
            found.sort((a, b) -> Double.compare(distance(st, a, lat, lon), distance(st, b, lat, lon)));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject k : found) {
                out.add(obj("uid", k.getIntValue("realUid"), "nickName", k.getString("nickName"), "age", k.getString("age"),
                        "livePicUrl", firstPic(k), "distance", Store.km(distance(st, k, lat, lon) >= 1e9 ? Double.NaN : distance(st, k, lat, lon)),
                        "friendDec", k.getString("friendDec"), "sex", k.getString("usex"), "show", "1"));
            }
            return rows(out, r);
        });
        s.on("GET", C + "recommendation-setting/getRecommendationSetting", r -> {
            JSONObject set = st.cpSettings.get(r.uid);
            return ok(set == null ? new JSONObject() : set);
        });
        s.on("POST", C + "recommendation-setting/add", r -> {
            JSONObject set = new JSONObject(true);
            for (String f : new String[]{"lowerAge", "upperAge", "lowerHeight", "upperHeight", "city", "hometown", "education", "income", "marriage"}) {
                set.put(f, r.has(f) ? r.s(f) : "1");
            }
            st.cpSettings.put(r.uid, set);
            return ok(true);
        });
        s.on("POST", C + "realCoupleChat", r -> {
            int other = r.i("chatUid", 0);
            Store.User u = st.user(other), me = st.user(r.uid);
            if (u == null || u.cancelled || other == r.uid) return fail("用户不存在");
            if (st.blockedEither(r.uid, other)) return fail("对方主页不可查看");
            Store.Group found = null;
            for (Store.Group g : st.groups.values()) {
                if (g.groupType == 2 && !g.dismissed && g.members.containsKey(r.uid) && (g.members.containsKey(other) || g.out.contains(other))) found = g;
            }
            if (found == null) {
                found = st.newGroup(r.uid, me.nickname + "&" + u.nickname, u.avatar, 2);
                found.upperNum = 2;
                st.join(found, other);
            }
            return ok(obj("groupId", found.groupId, "groupName", found.name, "helloMsg", Seed.CP_HELLOS[st.random.nextInt(Seed.CP_HELLOS.length)]));
        });
        s.on("POST", C + "getRealChatInfo", r -> {
            Store.Group g = st.groups.get(r.s("groupId"));
            if (g == null || g.groupType != 2) return fail("会话不存在");
            int other = 0;
            for (int uid : g.members.keySet()) if (uid != r.uid) other = uid;
            for (int uid : g.out) if (uid != r.uid) other = uid;
            JSONObject k = view(st, other, card(st, other), true);
            Store.User u = st.user(other);
            JSONArray live = new JSONArray();
            for (Object o : k.getJSONArray("livePicUrl")) live.add(obj("picUrl", ((JSONObject) o).getString("picUrl")));
            return ok(obj("ifOut", g.out.contains(other) || g.out.contains(r.uid) ? "1" : "0", "userRealChatVO",
                    obj("realUid", other, "nickName", k.getString("nickName").isEmpty() ? st.nickname(u) : k.getString("nickName"),
                            "avatar", st.avatar(u), "myPicUrl", obj("picUrl", k.getJSONObject("myPicUrl").getString("picUrl")),
                            "livePicUrl", live, "occupation", k.getString("occupation"), "nowLive", k.getString("nowLive"),
                            "friendDec", k.getString("friendDec"), "age", k.getString("age"), "height", k.getString("height"))));
        });
        s.on("POST", C + "outRealCoupleChat", r -> {
            Store.Group g = st.groups.get(r.s("groupId"));
            if (g == null || !g.members.containsKey(r.uid)) return fail("会话不存在");
            st.leave(g, r.uid);
            return ok();
        });

        String B = "user-provider/api/uini/real/base/";
        s.on("GET", B + "getRegionInfo", r -> ok(Seed.regions()));
        s.on("GET", B + "getUnvInfo", r -> {
            JSONArray a = new JSONArray();
            for (int i = 0; i < Seed.SCHOOLS.length; i++) {
                if (Seed.SCHOOLS[i].contains(r.s("unvName"))) a.add(obj("id", i + 1, "schoolName", Seed.SCHOOLS[i], "schoolCode", String.format("S%04d", i + 1)));
            }
            return ok(a);
        });
        s.on("GET", B + "getOccInfo", r -> {
            JSONArray a = new JSONArray();
            for (int i = 0; i < Seed.OCCUPATIONS.length; i++) {
                if (Seed.OCCUPATIONS[i].contains(r.s("occName"))) a.add(obj("id", i + 1, "occupationName", Seed.OCCUPATIONS[i], "occupationCode", String.format("O%04d", i + 1)));
            }
            return ok(a);
        });
    }

    /** The stored card K of a user, created empty (aliStatus 4 = not filled) on first use. */
    static JSONObject card(Store st, int uid) {
        JSONObject k = st.cpCards.get(uid);
        if (k == null) {
            k = new JSONObject(true);
            for (String f : TEXT_FIELDS) k.put(f, "");
            k.put("height", "0");
            k.put("marriageStatus", "3");
            k.put("eduLevel", "0");
            k.put("incomeYearType", "0");
            k.put("ifHide", "0");
            k.put("myPicUrl", obj("picUrl", "", "status", 0));
            k.put("livePicUrl", new JSONArray());
            k.put("status", 0);
            k.put("aliStatus", 4);
            st.cpCards.put(uid, k);
        }
        return k;
    }

    static void merge(Store st, JSONObject k, Req r) {
        for (String f : TEXT_FIELDS) if (r.p.containsKey(f)) k.put(f, r.s(f));
        Object my = r.json.get("myPicUrl");
        if (my instanceof JSONObject) my = ((JSONObject) my).getString("picUrl");
        // the photo is reviewed with the card: a new photo on an approved card is approved with it
        if (my != null && !String.valueOf(my).isEmpty()) {
            k.put("myPicUrl", obj("picUrl", String.valueOf(my), "status", k.getIntValue("aliStatus") == 2 ? 2 : 1));
        }
        if (r.json.containsKey("livePicUrl")) {
            JSONArray pics = new JSONArray();
            Object v = r.json.get("livePicUrl");
            if (v instanceof JSONArray) {
                for (Object o : (JSONArray) v) {
                    String url = o instanceof JSONObject ? ((JSONObject) o).getString("picUrl") : String.valueOf(o);
                    if (url != null && !url.isEmpty() && pics.size() < 5) pics.add(obj("id", st.nextId("cpPic"), "picUrl", url, "status", 1));
                }
            }
            k.put("livePicUrl", pics);
        }
    }

    /** The card as sent: stored fields plus realUid, age, constellation and avatar. */
    static JSONObject view(Store st, int uid, JSONObject k, boolean other) {
        JSONObject v = new JSONObject(true);
        Store.User u = st.user(uid);
        v.put("realUid", uid);
        v.putAll(k);
        if (v.getString("nickName").isEmpty() && u != null) v.put("nickName", u.nickname);
        if (v.getString("usex").isEmpty() && u != null) v.put("usex", String.valueOf(u.sex));
        String birthday = v.getString("birthday").isEmpty() && u != null ? u.birthday : v.getString("birthday");
        v.put("birthday", birthday);
        v.put("age", String.valueOf(Store.age(birthday)));
        v.put("constellation", Store.constellation(birthday));
        v.put("avatar", st.avatar(u));
        return v;
    }

    static String firstPic(JSONObject k) {
        JSONArray pics = k.getJSONArray("livePicUrl");
        if (pics != null && !pics.isEmpty()) return pics.getJSONObject(0).getString("picUrl");
        return k.getJSONObject("myPicUrl").getString("picUrl");
    }

    static double distance(Store st, JSONObject k, double lat, double lon) {
        Store.User u = st.user(k.getIntValue("realUid"));
        double d = u == null ? Double.NaN : Store.distanceKm(lat, lon, u.lat, u.lon);
        return Double.isNaN(d) ? 1e9 : d;
    }

    /** Visible, reviewed cards of others that match my recommendation setting (and nowLiveCode when given). */
    static List<JSONObject> candidates(Store st, int me, String nowLiveCode) {
        JSONObject set = st.cpSettings.get(me);
        JSONObject mine = st.cpCards.get(me);
        List<JSONObject> out = new ArrayList<>();
        for (Integer uid : st.cpCards.keySet()) {
            Store.User u = st.user(uid);
            if (uid == me || u == null || u.cancelled || st.blockedEither(me, uid)) continue;
            JSONObject k = view(st, uid, st.cpCards.get(uid), true);
            if (k.getIntValue("aliStatus") != 2 || "1".equals(k.getString("ifHide"))) continue;
            if (!nowLiveCode.isEmpty() && !nowLiveCode.equals("0") && !nowLiveCode.equals(k.getString("nowLiveCode"))) continue;
            if (set != null) {
                int age = k.getIntValue("age"), height = parse(k.getString("height"));
                if (age < parse(set.getString("lowerAge")) || (parse(set.getString("upperAge")) > 0 && age > parse(set.getString("upperAge")))) continue;
                if (height > 0 && (height < parse(set.getString("lowerHeight")) || (parse(set.getString("upperHeight")) > 0 && height > parse(set.getString("upperHeight"))))) continue;
                if (mine != null && !"1".equals(set.getString("city")) && !mine.getString("nowLiveCode").equals(k.getString("nowLiveCode"))) continue;
                if (mine != null && !"1".equals(set.getString("hometown")) && !mine.getString("hometownCode").equals(k.getString("hometownCode"))) continue;
                int edu = parse(k.getString("eduLevel"));
                if ("3".equals(set.getString("education")) && edu < 3) continue;
                if (!"1".equals(set.getString("education")) && !"3".equals(set.getString("education")) && set.getString("education") != null && edu < 4) continue;
                int[] incomeFloor = {0, 0, 5, 10, 15, 20, 30, 50}; // 万/year by incomeYearType 0..7
                int it = Math.max(0, Math.min(7, parse(k.getString("incomeYearType"))));
                if (!"1".equals(set.getString("income")) && parse(set.getString("income")) > 0 && incomeFloor[it] < parse(set.getString("income"))) continue;
                if (!"1".equals(set.getString("marriage")) && set.getString("marriage") != null && !"0".equals(k.getString("marriageStatus"))) continue;
            }
            out.add(k);
        }
        return out;
    }

    static int parse(String s) {
        try {
            return (int) Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }
}
