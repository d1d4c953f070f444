/*
 * Part of the stand-in of the app's backend (see StubServer): the reply shapes several endpoints share
 * (login data, UserBean, OtherBean, relation row R, swipe card C, member M, post S, comment row C,
 * red envelope E), built from the store with every field present.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static stubserver.StubServer.obj;

final class Views {

    private Views() {
    }

    static final String[] BUILD_FROM = {"", "附近的人", "地图", "匹配", "广场", "", "组局", "红包", "弹幕", "真实CP", "拼车", "通讯录"};

    static JSONObject buildFrom(String code) {
        int i;
        try {
            i = Integer.parseInt(code);
        } catch (Exception e) {
            i = 0;
        }
        return obj("value", code == null || code.isEmpty() ? "0" : code, "desc", i > 0 && i < BUILD_FROM.length ? BUILD_FROM[i] : "");
    }

    static JSONObject login(Store st, Store.User u, String token) {
        return obj("goRegister", "0", "accessToken", token, "rongyunToken", u.rongToken, "uid", String.valueOf(u.uid),
                "nickname", u.nickname, "avatar", st.avatar(u), "sex", String.valueOf(u.sex), "phone", u.phone,
                "starImage", st.starImage(u), "vipStat", st.vip(u) ? "1" : "0", "weChat", u.weChat);
    }

    static JSONObject my(Store st, Store.User u) {
        return obj("uid", u.uid, "nickname", u.nickname, "avatar", st.avatar(u), "sex", u.sex, "starImage", st.starImage(u),
                "star", u.star, "coin", u.coin, "isVip", st.vip(u) ? 1 : 0, "background", st.url(u.background),
                "birthdayLabel", Store.birthdayLabel(u.birthday), "constellationLabel", Store.constellation(u.birthday),
                "personalSign", u.personalSign, "personalAudioSign", st.url(u.audioApprovedUrl),
                "personalAudioSeconds", u.audioApprovedSeconds, "lookMeNum", String.valueOf(u.lookMeNum),
                "likeMeNum", String.valueOf(st.likeCount(u.uid)), "violation", violations(st, u.uid), "label", st.labelObjects(u));
    }

    static int violations(Store st, int uid) {
        int n = 0;
        for (Store.Post p : st.posts.values()) if (p.uid == uid && p.violation && !p.deleted) n++;
        return n;
    }

    static JSONObject other(Store st, int viewer, Store.User u, String code) {
        JSONArray labels = new JSONArray();
        for (Object o : st.labelObjects(u)) {
            JSONObject l = (JSONObject) o;
            labels.add(obj("labelName", l.getString("labelName"), "labelColor", l.getString("labelColor")));
        }
        return obj("uid", u.uid, "nickname", u.nickname, "avatar", st.avatar(u), "sex", u.sex, "vipStat", st.vip(u) ? "1" : "0",
                "starImage", st.starImage(u), "star", u.star, "birthdayLabel", Store.birthdayLabel(u.birthday),
                "constellationLabel", Store.constellation(u.birthday), "personalSign", u.personalSign,
                "personalAudioSign", st.url(u.audioApprovedUrl), "personalAudioSignStatus", u.audioStatus == 1 ? "1" : "0",
                "personalAudioSeconds", u.audioApprovedSeconds, "background", st.url(u.background),
                "url", st.base + "h5/usercenter/" + (code == null || code.isEmpty() ? AccountApi.encodeUid(u.uid) : code.trim()),
                "attentioned", st.follows(viewer, u.uid) ? 1 : 0, "liked", st.likes.contains(viewer + ">" + u.uid) ? 1 : 0,
                "label", labels);
    }

    /** Relation row R of the follow/friend lists. */
    static JSONObject row(Store st, int viewer, Store.User u, long orderTime) {
        Store.Follow f = st.follows.getOrDefault(viewer, new java.util.LinkedHashMap<>()).get(u.uid);
        if (f == null) f = st.follows.getOrDefault(u.uid, new java.util.LinkedHashMap<>()).get(viewer);
        return obj("uid", u.uid, "avatar", st.avatar(u), "nickname", u.nickname, "backupName", st.alias(viewer, u.uid),
                "isFriend", st.friends(viewer, u.uid) ? "1" : "0", "buildFrom", buildFrom(f == null ? "0" : f.buildFrom),
                "sign", u.personalSign, "orderTime", Store.time(orderTime), "blackFlag", st.blockedEither(viewer, u.uid) ? "1" : "0",
                "cancelFlag", u.cancelled ? "1" : "0", "starImage", st.starImage(u), "vipFlag", st.vip(u) ? "1" : "0");
    }

    /** Swipe card C. */
    static JSONObject card(Store st, int viewer, Store.User u) {
        Store.Post last = null;
        for (Store.Post p : st.posts.values()) {
            if (p.uid == u.uid && !p.deleted && !p.violation && p.pubAuthority != 1 && (last == null || p.time >= last.time)) last = p;
        }
        JSONObject dyn = last == null
                ? obj("dynamicId", 0, "pubTime", "", "urlType", 0, "content", "", "imgVideoUrl", "", "videoImg", "")
                : obj("dynamicId", last.dynamicId, "pubTime", Store.timeDesc(last.time), "urlType", last.urlType, "content", last.content,
                "imgVideoUrl", last.imgVideoUrl, "videoImg", last.videoImg);
        boolean showWeChat = !u.weChat.isEmpty(); // the app masks it for viewers who are not VIP (C7)
        return obj("uid", u.uid, "nickname", u.nickname, "avatar", st.avatar(u), "sex", u.sex, "ifOnline", st.online(u) ? "1" : "0",
                "birthdayLabel", Store.birthdayLabel(u.birthday), "constellationLabel", Store.constellation(u.birthday),
                "personalSign", u.personalSign, "weChat", showWeChat ? u.weChat : "", "weChatFlag", showWeChat ? "1" : "0", "dynamics", dyn);
    }

    /** Party member M. */
    static JSONObject member(Store st, Store.User u, boolean leader) {
        return obj("uidId", u.uid, "name", u.nickname, "sex", u.sex, "avatar", st.avatar(u), "starImage", st.starImage(u),
                "constellationLabel", Store.constellation(u.birthday), "birthdayLabel", Store.birthdayLabel(u.birthday),
                "leader", leader ? "1" : "0");
    }

    /** Red envelope E. */
    static JSONObject red(Store st, Store.Red r, int coins) {
        Store.User s = st.user(r.sendUid);
        return obj("redEnvelopeId", r.redId, "envelopeType", r.envelopeType, "sendUid", r.sendUid, "nickname", st.nickname(s),
                "avatar", st.avatar(s), "sendWords", r.sendWords, "uiniCoin", String.valueOf(coins));
    }
}
