/*
 * Part of the stand-in of the app's backend (see StubServer): the barrage (danmaku) TCP server:
 * answers the login and heartbeat lines, stores each barrage for barrage/history and relays it to the clients
 * near where it was sent; sensitive text is refused with code "403".
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import static stubserver.StubServer.obj;

/**
 * Handles each JSON line a connected client sends. A message carrying both latitude and longitude
 * first updates that connection's position. requestType "1" and "3" are answered with the client's
 * uid, and "2" is passed to barrage. barrage checks the sender and text, stores the message unless
 * it is marked sys, and sends one data object to every logged-in connection in range.
 */
final class BarrageServer extends LineServer {

    BarrageServer(Store store) throws IOException {
        super(store, "barrage");
    }

    @Override
    void received(Client c, JSONObject m) {
        // String.valueOf turns a missing requestType into "null", which falls to the default case
        // and is ignored.
        String type = String.valueOf(m.getString("requestType"));
        if (m.containsKey("latitude") && m.containsKey("longitude")) {
            try {
                c.lat = Double.parseDouble(m.getString("latitude"));
                c.lon = Double.parseDouble(m.getString("longitude"));
            } catch (Exception ignored) {
            }
        }
        switch (type) {
            case "1":
                c.send(wrap("200", obj("requestType", "1", "uid", c.uid)));
                break;
            case "3":
                c.send(wrap("200", obj("requestType", "3", "uid", c.uid)));
                break;
            case "2":
                barrage(c, m);
                break;
            default:
                break;
        }
    }

    private void barrage(Client c, JSONObject m) {
        Store.User u = store.user(c.uid);
        if (u == null || u.cancelled) return;
        String msg = m.getString("msg") == null ? "" : m.getString("msg").trim();
        // Null, empty or blank text is dropped silently with no reply.
        if (msg.isEmpty()) return;
        // Sensitive text or a banned sender gets only a "403" back to the sender; nothing is
        // stored or relayed.
        if (MapApi.sensitive(msg) || u.forbidden) {
            c.send(wrap("403", obj("uid", u.uid)));
            return;
        }
        Store.Barrage b = new Store.Barrage();
        b.msgId = store.nextId("barrage");
        b.sender = u.uid;
        b.msg = msg;
        b.redId = m.getString("redId") == null ? "" : m.getString("redId");
        b.station = m.getString("releaseStation") == null ? "" : m.getString("releaseStation");
        // Uses the connection's position when known, otherwise the user's stored one.
        b.lat = Double.isNaN(c.lat) ? u.lat : c.lat;
        b.lon = Double.isNaN(c.lon) ? u.lon : c.lon;
        b.time = System.currentTimeMillis();
        boolean sys = "1".equals(m.getString("sys"));
        // sys barrages are relayed but not kept, so they never appear in the stored history.
        if (!sys) store.barrages.add(b);
        JSONObject data = obj("requestType", "2", "msgId", b.msgId, "senderId", u.uid, "msg", msg, "redId", b.redId,
                "avatar", store.avatar(u), "nickname", u.nickname, "sex", u.sex, "birthdayLabel", Store.birthdayLabel(u.birthday),
                "constellationLabel", Store.constellation(u.birthday), "vipStat", store.vip(u) ? "1" : "0",
                "personalSign", u.personalSign, "sys", sys ? "1" : "0", "redFlag", m.getString("redFlag") == null ? "0" : m.getString("redFlag"),
                "releaseStation", b.station);
        double radius = Double.parseDouble(store.settings.get("nearbyKm"));
        for (Client other : clients) {
            // Connections with uid 0 or less, i.e. not logged in, get nothing.
            if (other.uid <= 0) continue;
            // The sender is never filtered by blocks, so it normally gets its own barrage back.
            if (other.uid != u.uid && store.blockedEither(other.uid, u.uid)) continue;
            double d = Store.distanceKm(b.lat, b.lon, other.lat, other.lon);
            // An unknown distance (NaN) still delivers. A barrage with a redId reaches every
            // range, e.g. with nearbyKm 5 a client 8 km away gets it only when redId is set.
            if (!Double.isNaN(d) && d > radius && b.redId.isEmpty()) continue;
            other.send(wrap("200", data));
        }
    }
}
