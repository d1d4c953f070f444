/*
 * Part of the stand-in of the app's backend (see StubServer): login, registration and account,
 * profiles, invites and banners, app version and OSS credentials.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static stubserver.StubServer.*;

/**
 * Registers the account-side HTTP handlers on a StubServer, all working off one shared Store: SMS
 * login and registration, leaving and deleting the account, phone change, profile reads and edits,
 * labels, avatar and background lists, feedback, invite codes with coin rewards, banners, app
 * version and OSS credentials. Login data flows from sendSms to checkCode: the code saved under
 * phone|type is used up by loginBySms or updatePhone. An unknown phone at loginBySms gets a
 * registerCode that register must send back. encodeUid and decodeUid turn uids into the profile
 * codes that createCenterCard hands out and appOtherUserCenter reads.
 */
final class AccountApi {

    private AccountApi() {
    }

    /**
     * Only registers handlers; each lambda runs later for a request and reads or writes the Store
     * st, so state one endpoint sets (SMS codes, registerCodes, tokens) is what the others check.
     */
    static void install(StubServer s) {
        Store st = s.store;
        String L = "user-provider/api/user/login/";
        String C = "user-provider/api/user/center/";
        String U = "user-provider/api/user/";

        // ------------------------------------------------------------ login, registration
        s.open("POST", L + "sendSms", r -> {
            String phone = r.s("phone");
            // The type is part of the stored key, so a login code and a changePhone code for the
            // same phone are kept apart; a missing type means "login".
            String type = r.has("type") ? r.s("type") : "login";
            // Accepts exactly 11 digits starting with 1, e.g. 13800000000; a leading +86 or any
            // spaces fail.
            if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
            // nextInt(9000) gives 0..8999, so the code is always four digits in 1000..9999.
            String code = String.valueOf(1000 + st.random.nextInt(9000));
            // Stored as {code, expiry in ms}, with expiry now + 300000 ms (5 minutes); a new
            // request for the same phone and type overwrites the earlier code.
            st.smsCodes.put(phone + "|" + type, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60 * 1000L)});
            // lastSms keeps only the newest code per phone across all types; the code is also
            // printed to standard output.
            st.lastSms.put(phone, code);
            System.out.println("[stubserver] SMS code for " + phone + " (" + type + "): " + code);
            return ok();
        });
        s.open("POST", L + "loginBySms", r -> {
            String phone = r.s("phone");
            // checkCode removes the code on success, so the same code cannot log in twice.
            if (!checkCode(st, phone, "login", r.s("smsCode"))) return fail("验证码错误或已过期");
            Store.User u = st.userByPhone(phone);
            // No user is created for an unknown phone; the client gets goRegister "1" and a
            // registerCode kept per phone, and a second loginBySms overwrites that code.
            if (u == null) {
                String rc = st.token();
                st.registerCodes.put(phone, rc);
                return ok(obj("goRegister", "1", "registerCode", rc, "phone", phone));
            }
            // Checked after the SMS code has been used up, so a banned user needs a new code for
            // any later try.
            if (u.forbidden) return fail("账号已被封禁");
            u.registerId = r.s("registerId");
            u.phoneModel = r.s("phoneModel");
            // setPos keeps the old position when lat/lon are missing, unparsable or both zero.
            setPos(u, r.s("lat"), r.s("lon"));
            return ok(Views.login(st, u, st.login(u)));
        });
        // One-tap phone-number login always fails here, which steers the client to the SMS flow.
        s.open("POST", L + "tokenVerify", r -> fail("本机号码一键登录不可用，请使用验证码登录"));
        s.open("POST", L + "checkNickname", r -> {
            // self 0 means no user is excluded from the duplicate check, unless one has uid 0.
            String msg = nicknameProblem(st, r.s("nickname"), 0);
            return msg == null ? ok() : fail(msg);
        });
        s.open("POST", L + "checkAvatar", r -> r.has("avatar") ? ok() : fail("请选择头像"));
        // Groups the avatar URLs into pages of four, e.g. 10 avatars give pages of 4, 4 and 2.
        s.open("GET", L + "newGetRegisterAvatars", r -> {
            JSONArray pages = new JSONArray();
            JSONArray page = new JSONArray();
            for (String a : Seed.avatars(r.i("sex", 0))) {
                page.add(st.url(a));
                if (page.size() == 4) {
                    pages.add(page);
                    page = new JSONArray();
                }
            }
            // Adds the last partial page; when the count is a multiple of four the page is empty
            // and is skipped. No avatars give an empty array.
            if (!page.isEmpty()) pages.add(page);
            return ok(pages);
        });
        s.open("GET", L + "getRegisterLabels", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject l : Seed.labels()) a.add(obj("labelId", l.getString("labelId"), "labelName", l.getString("labelName")));
            return ok(a);
        });
        s.open("POST", L + "register", r -> {
            String phone = r.s("phone");
            String rc = st.registerCodes.get(phone);
            // The registerCode must be the one loginBySms issued for this phone; after a
            // successful register it is removed, so it works once.
            if (rc == null || !rc.equals(r.s("registerCode"))) return fail("注册信息已过期，请重新登录");
            // Covers a phone registered by another flow between loginBySms and register.
            if (st.userByPhone(phone) != null) return fail("该手机号已注册");
            String msg = nicknameProblem(st, r.s("nickname"), 0);
            if (msg != null) return fail(msg);
            Store.User u = new Store.User();
            u.uid = st.nextId("uid");
            u.phone = phone;
            u.nickname = r.s("nickname");
            u.avatar = r.s("avatar");
            u.sex = r.i("sex", 0);
            // Birthday is set only when all three parts are sent, e.g. 1999, 3, 7 becomes
            // "1999-03-07". birthdayChecked stays false, so updateBirthday can still change it
            // once.
            if (r.has("year") && r.has("month") && r.has("day")) {
                u.birthday = String.format("%04d-%02d-%02d", r.i("year", 2000), r.i("month", 1), r.i("day", 1));
            }
            u.city = r.s("city");
            u.district = r.s("district");
            u.province = r.s("province");
            u.source = r.s("source");
            u.registerId = r.s("registerId");
            u.phoneModel = r.s("phoneModel");
            // Ids that are not numbers or not known labels are dropped without an error; repeats
            // are kept here, unlike updateUserLabel.
            for (String id : r.strings("labels")) {
                try {
                    if (Seed.label(Integer.parseInt(id)) != null) u.labels.add(Integer.parseInt(id));
                } catch (NumberFormatException ignored) {
                }
            }
            // The invite code that invite matches: uid 42 gives "U000042", and uids over 999999
            // simply get more digits.
            u.uiniNo = String.format("U%06d", u.uid);
            u.createTime = System.currentTimeMillis();
            // Longitude is read from "log" when present, otherwise from "lon".
            setPos(u, r.s("lat"), r.has("log") ? r.s("log") : r.s("lon"));
            st.users.put(u.uid, u);
            st.registerCodes.remove(phone);
            return ok(Views.login(st, u, st.login(u)));
        });
        s.on("POST", C + "exit", r -> {
            // Drops only the token of this request; logout drops every token of the user.
            st.tokens.remove(r.token);
            return ok();
        });
        s.on("POST", C + "checkLogout", r -> {
            // Account deletion is refused while the user leads a party with status 1 and
            // activeType 1, or is in a carpool team that is still forming (inTeam only sees status
            // 1 teams).
            for (Store.Party p : st.parties.values()) {
                if (p.leader == r.uid && p.status == 1 && p.activeType == 1) return fail("你还有进行中的组局，暂不能注销");
            }
            if (s.carpool.inTeam(r.uid)) return fail("你还在拼车中，暂不能注销");
            return ok();
        });
        s.on("POST", C + "logout", r -> {
            Store.User u = st.user(r.uid);
            // The user is only marked cancelled and stays in users; nicknameProblem and invite
            // then skip them, and their profile reports them as cancelled.
            u.cancelled = true;
            st.events.add(obj("event", "logout", "uid", r.uid, "reason", r.s("reason"), "time", Store.time(System.currentTimeMillis())));
            st.dropTokens(r.uid);
            return ok();
        });
        s.on("POST", C + "updatePhone", r -> {
            String phone = r.s("phone");
            // Needs a code requested through sendSms with type "changePhone"; a login code does
            // not match this key.
            if (!checkCode(st, phone, "changePhone", r.s("smsCode"))) return fail("验证码错误或已过期");
            if (st.userByPhone(phone) != null) return fail("该手机号已被绑定");
            st.user(r.uid).phone = phone;
            return ok();
        });

        // ------------------------------------------------------------ profiles
        s.on("POST", C + "my", r -> ok(Views.my(st, st.user(r.uid))));
        s.on("POST", C + "appOtherUserCenter", r -> {
            // decodeUid returns 0 for any unreadable code, and the null check covers a uid with no
            // user.
            int uid = decodeUid(r.s("code"));
            Store.User u = st.user(uid);
            if (u == null) return err("600", "用户不存在");
            if (u.cancelled) return err("600", "该用户已注销");
            if (st.blockedEither(r.uid, uid)) return err("600", "主页不可查看");
            // The view count goes up on every visit except the user's own.
            if (uid != r.uid) u.lookMeNum++;
            return ok(Views.other(st, r.uid, u, r.s("code")));
        });
        s.on("GET", U + "getInfo", r -> {
            Store.User u = st.user(r.uid);
            return ok(obj("nickname", u.nickname, "sex", u.sex, "avatar", st.avatar(u), "birthday", u.birthday,
                    "isCheckBirthday", u.birthdayChecked ? 1 : 0, "personalSign", u.personalSign,
                    "audioSign", st.url(u.audioUrl), "uiniNo", u.uiniNo));
        });
        s.on("GET", U + "getInfoByUid", r -> {
            Store.User u = st.user(r.i("uid", 0));
            if (u == null) return fail("用户不存在");
            return ok(obj("uid", u.uid, "nickname", u.nickname, "avatar", st.avatar(u), "starImage", st.starImage(u)));
        });
        s.on("PUT", U + "updateNickname", r -> {
            String msg = nicknameProblem(st, r.s("nickname"), r.uid);
            if (msg != null) return fail(msg);
            st.user(r.uid).nickname = r.s("nickname");
            return ok();
        });
        s.on("PUT", U + "updateAvatar", r -> {
            if (!r.has("avatar")) return fail("请选择头像");
            st.user(r.uid).avatar = r.s("avatar");
            return ok();
        });
        s.on("PUT", U + "updateBackground", r -> {
            if (!r.has("background")) return fail("请选择背景");
            st.user(r.uid).background = r.s("background");
            return ok();
        });
        s.on("PUT", U + "updateBirthday", r -> {
            // Missing parts default to 0 and so fail the range check.
            int y = r.i("year", 0), m = r.i("month", 0), d = r.i("day", 0);
            if (y < 1900 || m < 1 || m > 12 || d < 1 || d > 31) return fail("请选择正确的生日");
            Store.User u = st.user(r.uid);
            // Only one change is allowed: the first success sets birthdayChecked and later calls
            // fail.
            if (u.birthdayChecked) return fail("生日只能修改一次");
            u.birthday = String.format("%04d-%02d-%02d", y, m, d);
            u.birthdayChecked = true;
            return ok();
        });
        s.on("POST", U + "updateSign", r -> {
            // Length is counted in UTF-16 units, so 60 Chinese characters pass and 61 fail.
            if (r.s("sign").length() > 60) return fail("签名太长了");
            st.user(r.uid).personalSign = r.s("sign");
            return ok();
        });
        s.on("GET", U + "getRandomSign", r -> ok(obj("sign", Seed.SIGNS[st.random.nextInt(Seed.SIGNS.length)])));
        s.on("GET", U + "getRandomAudioSign", r -> ok(obj("sign", Seed.AUDIO_TEXTS[st.random.nextInt(Seed.AUDIO_TEXTS.length)])));
        s.on("POST", U + "updateAudioSign", r -> {
            if (!r.has("audioSign")) return fail("请先录制语音");
            Store.User u = st.user(r.uid);
            u.audioUrl = r.s("audioSign");
            u.audioSeconds = r.i("audioSeconds", 0);
            // Every new recording resets the status to 0, whatever the earlier one was.
            u.audioStatus = 0;
            return ok();
        });
        s.on("GET", U + "getUnapprovedAudioSign", r -> {
            Store.User u = st.user(r.uid);
            // A negative status is reported as status 1 with no audio and zero seconds.
            if (u.audioStatus < 0) return ok(obj("audioSeconds", 0, "status", 1, "personalAudioSign", ""));
            return ok(obj("audioSeconds", u.audioSeconds, "status", u.audioStatus, "personalAudioSign", st.url(u.audioUrl)));
        });
        s.on("POST", C + "updateChat", r -> {
            st.user(r.uid).weChat = r.s("weChat");
            return ok();
        });
        s.on("POST", C + "getAllLabels", r -> ok(Seed.labelCategories()));
        s.on("POST", C + "myLabels", r -> ok(st.labelObjects(st.user(r.uid))));
        s.on("POST", C + "updateUserLabel", r -> {
            List<Integer> ids = new ArrayList<>();
            for (String id : r.strings("ids")) {
                try {
                    int n = Integer.parseInt(id);
                    // Keeps the first appearance of each known id in order and drops bad or
                    // repeated ones, e.g. ["3","3","x","7"] gives [3, 7].
                    if (Seed.label(n) != null && !ids.contains(n)) ids.add(n);
                } catch (NumberFormatException ignored) {
                }
            }
            // Counts distinct known labels only, so the example above fails; on failure the old
            // labels stay.
            if (ids.size() < 5) return fail("请至少选择5个标签");
            st.user(r.uid).labels = ids;
            return ok();
        });
        s.on("GET", U + "getAllAvatarV1", r -> {
            JSONArray pages = new JSONArray();
            JSONArray page = new JSONArray();
            // Without a sex parameter the list follows the user's own sex; paging matches
            // newGetRegisterAvatars, but each entry is an object with avatarUrl.
            for (String a : Seed.avatars(r.i("sex", st.user(r.uid).sex))) {
                page.add(obj("avatarUrl", st.url(a)));
                if (page.size() == 4) {
                    pages.add(page);
                    page = new JSONArray();
                }
            }
            if (!page.isEmpty()) pages.add(page);
            return ok(pages);
        });
        s.on("GET", U + "getAllBackground", r -> {
            JSONArray a = new JSONArray();
            for (String b : Seed.backgrounds()) a.add(obj("backgroundUrl", st.url(b)));
            return ok(a);
        });
        s.on("POST", C + "createCenterCard", r -> {
            Store.User u = st.user(r.uid);
            JSONArray labels = new JSONArray();
            for (Object o : st.labelObjects(u)) {
                JSONObject l = (JSONObject) o;
                labels.add(obj("labelName", l.getString("labelName"), "labelColor", l.getString("labelColor")));
            }
            // The share url ends in encodeUid(uid), which appOtherUserCenter can turn back into
            // the uid.
            return ok(obj("nickname", u.nickname, "avatar", st.avatar(u), "sex", u.sex,
                    "constellationLabel", Store.constellation(u.birthday), "birthdayLabel", Store.birthdayLabel(u.birthday),
                    "personalSign", u.personalSign, "label", labels, "url", st.base + "h5/usercenter/" + encodeUid(u.uid)));
        });
        s.on("GET", "user-provider/api/app/common/valid-next-step", r -> {
            Store.User t = st.user(r.i("targetUid", 0));
            // The order of checks decides the code: missing or cancelled target gives "1", then
            // the caller blocking the target gives "2" (even if the block is mutual), then the
            // reverse gives "3", else "0".
            if (t == null || t.cancelled) return ok("1");
            if (st.blocks(r.uid, t.uid)) return ok("2");
            if (st.blocks(t.uid, r.uid)) return ok("3");
            return ok("0");
        });
        s.on("PUT", U + "addFeedBack", r -> {
            if (!r.has("content")) return fail("请输入反馈内容");
            // Saved with an empty reply and a formatted creation time.
            st.feedback.add(obj("uid", r.uid, "content", r.s("content"), "createTime", Store.time(System.currentTimeMillis()), "reply", ""));
            return ok();
        });
        s.on("GET", U + "getFeedBack", r -> {
            List<JSONObject> mine = new ArrayList<>();
            // Walks the list backwards so the user's newest feedback comes first.
            for (int i = st.feedback.size() - 1; i >= 0; i--) {
                JSONObject f = st.feedback.get(i);
                if (f.getIntValue("uid") == r.uid) mine.add(f);
            }
            return rows(mine, r);
        });

        // ------------------------------------------------------------ invites, banners
        String I = "user-provider/api/invite/";
        // 1 once an inviter has been recorded, so the invite code can only be entered once.
        s.on("GET", I + "inviteState", r -> ok(st.user(r.uid).inviterUid > 0 ? 1 : 0));
        s.on("GET", I + "invite", r -> {
            Store.User me = st.user(r.uid);
            if (me.inviterUid > 0) return fail("你已经填写过邀请码");
            Store.User inviter = null;
            // Matches case-insensitively and skips cancelled users; if several match, the last one
            // found wins.
            for (Store.User u : st.users.values()) if (!u.cancelled && u.uiniNo.equalsIgnoreCase(r.s("uiniNo"))) inviter = u;
            if (inviter == null) return fail("邀请码不存在");
            if (inviter.uid == me.uid) return fail("不能填写自己的邀请码");
            // inviterUid is set before the coins are paid, and inviteState and the check above
            // rely on it.
            me.inviterUid = inviter.uid;
            // The reward setting is read on each call, and both the new user and the inviter get
            // the same amount.
            int reward = Integer.parseInt(st.settings.get("inviteReward"));
            st.addCoins(me.uid, reward, "邀请奖励");
            st.addCoins(inviter.uid, reward, "邀请奖励");
            return ok();
        });
        s.on("GET", I + "inviteInfo", r -> {
            Store.User me = st.user(r.uid);
            int total = 0, invited = 0;
            // Adds up every ledger entry of this user with the coin type that invite writes, so it
            // counts rewards earned as inviter and as invitee.
            for (Store.Ledger l : st.ledger) if (l.uid == r.uid && l.coinType.equals("邀请奖励")) total += l.num;
            for (Store.User u : st.users.values()) if (u.inviterUid == r.uid) invited++;
            return ok(obj("uiniCoin", st.settings.get("inviteReward"), "coinTotal", total, "inviteTotal", invited, "uiniNo", me.uiniNo));
        });
        s.on("GET", I + "inviteList", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (Store.User u : st.users.values()) {
                // Inserting at index 0 reverses the iteration order of users in the list.
                if (u.inviterUid == r.uid) out.add(0, obj("uid", u.uid, "nickname", u.nickname, "avatar", st.avatar(u),
                        "createTime", Store.time(u.createTime), "uiniCoin", st.settings.get("inviteReward")));
            }
            return list(out, r);
        });
        s.on("GET", "user-provider/api/uini/banner/list", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject b : Seed.banners(r.s("type"))) a.add(obj("bannerImg", st.url(b.getString("bannerImg")), "bannerType", b.getString("bannerType")));
            return ok(a);
        });

        // ------------------------------------------------------------ app version, OSS
        s.open("GET", "user-provider/api/app-version/get-latest-version", r -> ok(version(st, false)));
        s.open("GET", "user-provider/api/app-version/get-version", r -> ok(version(st, true)));
        s.on("GET", "system-provider/admin/oss/ossAuth", r -> {
            // Drops the last character of st.base; other paths are added straight onto st.base (as
            // in createCenterCard), so this removes the trailing separator.
            String endpoint = st.base.substring(0, st.base.length() - 1);
            // Expires is one hour ahead in Unix seconds; policy and Signature are empty, and the
            // key secret and security token are new random tokens on every call.
            return ok(obj("policy", "", "Expires", String.valueOf(System.currentTimeMillis() / 1000 + 3600),
                    "OSSAccessKeyId", "stub-" + r.uid, "Signature", "", "visitUrl", st.base + "oss/", "region", "local",
                    "endpoint", endpoint, "bucketName", "oss", "ossAccessKeySecret", st.token(), "security-token", st.token()));
        });
    }

    static JSONObject version(Store st, boolean h5) {
        JSONObject v = obj("versionNo", st.settings.get("versionNo"), "description", st.settings.get("description"),
                "forceFlag", st.settings.get("forceFlag"), "downloadUrl", st.settings.get("downloadUrl"));
        // Only get-version sends h5 true, which adds the two h5 fields.
        if (h5) {
            v.put("h5VersionNo", st.settings.get("h5VersionNo"));
            v.put("h5DownloadUrl", st.settings.get("h5DownloadUrl"));
        }
        return v;
    }

    static boolean checkCode(Store st, String phone, String type, String code) {
        String[] c = st.smsCodes.get(phone + "|" + type);
        // Fails on no stored code, empty input, a mismatch or an expiry already passed, e.g. a
        // code sent 301 seconds ago. A wrong guess does not remove the code, so it can still be
        // used until it expires.
        if (c == null || code.isEmpty() || !c[0].equals(code) || Long.parseLong(c[1]) < System.currentTimeMillis()) return false;
        // Removed only on success, which makes each code single-use.
        st.smsCodes.remove(phone + "|" + type);
        return true;
    }

    static String nicknameProblem(Store st, String nickname, int self) {
        // Returns null when the nickname is acceptable; a name of only spaces counts as empty.
        if (nickname.trim().isEmpty()) return "昵称不能为空";
        // Twelve UTF-16 units is the limit, and the text is not trimmed for this check.
        if (nickname.length() > 12) return "昵称不能超过12个字";
        for (Store.User u : st.users.values()) {
            // Exact, case-sensitive comparison; excluding self lets a user submit their current
            // nickname again, and cancelled users free their names.
            if (!u.cancelled && u.uid != self && u.nickname.equals(nickname)) return "该昵称已被使用";
        }
        return null;
    }

    static void setPos(Store.User u, String lat, String lon) {
        try {
            // Any parse error, including null input, leaves the old position unchanged.
            double a = Double.parseDouble(lat), o = Double.parseDouble(lon);
            // (0, 0) is treated as no location fix, so it never replaces a stored position.
            if (a != 0 || o != 0) {
                u.lat = a;
                u.lon = o;
            }
        } catch (Exception ignored) {
        }
    }

    /** The app's profile code: Base64 (no padding) of the decimal text of uid*999999999. */
    static String encodeUid(int uid) {
        // BigInteger avoids int overflow: from uid 3 up, uid*999999999 is above Integer.MAX_VALUE.
        // For example uid 2 gives the text "1999999998", and that text is what gets
        // Base64-encoded.
        String n = BigInteger.valueOf(uid).multiply(BigInteger.valueOf(999999999L)).toString();
        return Base64.getEncoder().withoutPadding().encodeToString(n.getBytes(StandardCharsets.UTF_8));
    }

    static int decodeUid(String code) {
        try {
            // Removes line breaks and maps the URL-safe characters - and _ back to + and /, so
            // codes in either alphabet decode.
            String c = code.replace("\n", "").replace("\r", "").trim().replace('-', '+').replace('_', '/');
            String n = new String(Base64.getDecoder().decode(c), StandardCharsets.UTF_8).trim();
            BigInteger[] qr = new BigInteger(n).divideAndRemainder(BigInteger.valueOf(999999999L));
            // A valid code leaves remainder 0, e.g. "1999999998" gives 2; "1999999999" leaves
            // remainder 1 and gives 0. Bad Base64 or non-numeric text also ends at 0 through the
            // catch.
            return qr[1].signum() == 0 ? qr[0].intValue() : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
