package com.torsavel.uini.map;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.torsavel.uini.Activity.SplashActivity;
import com.torsavel.uini.Activity.UiniMapActivity;
import com.torsavel.uini.R;
import com.torsavel.uini.TestServer;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the map and red envelope tests: a place of its own for each test (far from the others, so the
 * users, barrages and envelopes of one test are not near another's), other users made and placed on the stand-in
 * server as their own phones would, the way from the launcher to the map, waiting on replies, taps, toasts.
 */
final class MapFlow {
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 100000));
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();
    /** The location setting as it was before a test of this area put the device at its own place. */
    private static String before;
    private static boolean placed;

    double lat;
    double lon;
    int place;

    private MapFlow() {
    }

    /** A new place, 1.5 degrees of latitude (~165 km) away from every other test's place, used as this device's fix. */
    static MapFlow here() {
        TestServer.start();
        MapFlow f = new MapFlow();
        f.place = nextPlace();
        f.lat = 10.0 + 1.5 * f.place;
        f.lon = 100.0;
        if (!placed) {
            placed = true;
            before = System.getProperty("uini.location");
        }
        System.setProperty("uini.location", f.lat + "," + f.lon + ",测试省,测试市,测试区,100000,0100");
        CustomToast.INSTANCE.cancelToast();
        ShadowToast.reset();
        return f;
    }

    /** Counted in a system property, so that test classes in other sandboxes of the same run get other places too. */
    private static synchronized int nextPlace() {
        synchronized (System.class) {
            int n = Integer.getInteger("uini.test.mapPlace", 0) + 1;
            System.setProperty("uini.test.mapPlace", String.valueOf(n));
            return n;
        }
    }

    /** A nickname of this test's own (nicknames are unique on the server, which every test of the run shares). */
    String n(String base) {
        return base + "m" + place;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static String phone() {
        return "137" + String.format("%08d", PHONES.incrementAndGet() % 100000000);
    }

    /** Another user, registered on the stand-in server, whose phone stands at (lat, lon). Returns the login data. */
    JSONObject other(String nickname, int sex, double dLat, double dLon) {
        JSONObject u = TestServer.signIn(app(), phone(), nickname, sex);
        get(u, "user-provider/api/uini/map/saveUserPos", "lat", String.valueOf(lat + dLat), "lon", String.valueOf(lon + dLon),
                "city", "测试市", "province", "测试省");
        return u;
    }

    /** Signs the device's user in (the session the launcher finds). */
    JSONObject me(String nickname, int sex) {
        return TestServer.signIn(app(), phone(), nickname, sex);
    }

    /** From the launcher to the main screen, as a returning user. */
    static Activity launch() {
        Application app = app();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        OPENED.add(Robolectric.buildActivity(SplashActivity.class).setup());
        Activity main = open(next(null));
        idle(300);
        return main;
    }

    /** Launcher, main screen, then the home tab's map button: the map screen. */
    static UiniMapActivity openMap() {
        Activity main = launch();
        View ditu = main.findViewById(R.id.ditu);
        assertNotNull("home tab map button", ditu);
        ditu.performClick();
        UiniMapActivity map = (UiniMapActivity) open(next(UiniMapActivity.class));
        return map;
    }

    /** The next activity the app started (of the given class, skipping others if cls is not null). */
    static Intent next(Class<?> cls) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            Intent i = shadowOf(app()).getNextStartedActivity();
            if (i != null && (cls == null || (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())))) {
                return i;
            }
            if (i == null) {
                step();
            }
        }
        fail("no activity started" + (cls == null ? "" : ": " + cls.getSimpleName()));
        return null;
    }

    /** Builds the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            OPENED.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends every screen a test opened (sockets closed, bus listeners gone), newest first, and gives the device its place back. */
    static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                ActivityController<?> c = OPENED.get(i);
                if (!c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
            } catch (RuntimeException ignored) {
            }
        }
        OPENED.clear();
        if (placed) {
            placed = false;
            if (before == null) {
                System.clearProperty("uini.location");
            } else {
                System.setProperty("uini.location", before);
            }
        }
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException ignored) {
            // what the closed screens still had queued
        }
    }

    static void step() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static void idle(int ms) {
        for (int i = 0; i < ms / 20; i++) {
            step();
        }
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Like waitFor, for what runs on the screen's clock (animations, delayed steps): each step lets 100 ms of it pass. */
    static void waitOnClock(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            step();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits out the app's repeat-click guard (it counts in wall-clock time), as a user's next tap would come later. */
    private static void guard() {
        while (System.currentTimeMillis() < AppUtil.lastClickTime + 1100) {
            step();
        }
    }

    /** A user's tap: later than the app's repeat-click guard interval after the last one. */
    static void tap(View v) {
        guard();
        step();
        assertNotNull("view to tap", v);
        v.performClick();
        step();
    }

    /** A tap on the map at the i-th marker's place (the stand-in map hands it to the marker click listener). */
    static void tapMarker(UiniMapActivity a, int i) {
        MapView mapView = a.findViewById(R.id.map);
        AMap map = mapView.getMap();
        List<Marker> markers = map.getMapScreenMarkers();
        Point p = map.getProjection().toScreenLocation(markers.get(i).getPosition());
        guard();
        long t = SystemClock.uptimeMillis();
        View touch = mapView.getChildCount() > 0 ? mapView.getChildAt(0) : mapView;
        int[] at = new int[2];
        touch.getLocationOnScreen(at);
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0);
        touch.dispatchTouchEvent(down);
        touch.dispatchTouchEvent(up);
        step();
    }

    /** The index of the marker standing at this latitude, or -1. */
    static int markerNear(UiniMapActivity a, double lat) {
        List<Marker> ms = markers(a);
        for (int i = 0; i < ms.size(); i++) {
            if (Math.abs(ms.get(i).getPosition().latitude - lat) < 0.0005) {
                return i;
            }
        }
        return -1;
    }

    static List<Marker> markers(UiniMapActivity a) {
        MapView mapView = a.findViewById(R.id.map);
        return mapView.getMap().getMapScreenMarkers();
    }

    /** The text of the last toast the app showed (its own toast layout), or "". */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null || t.getView() == null) {
            return "";
        }
        TextView tv = t.getView().findViewById(R.id.tv_toast_clear);
        return tv == null ? "" : tv.getText().toString();
    }

    /** Lets the next toast show (the app's toast drops any shown within two seconds of the last). */
    static void clearToast() {
        CustomToast.INSTANCE.cancelToast();
        ShadowToast.reset();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The shown dialog whose content holds a view with this id. */
    static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /** Every text shown under a view. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    // ---------------------------------------------------------------- the stand-in server, as another user's phone

    /** Another user's barrage socket, on the port the load balancer hands out, standing at its place. */
    static final class Peer implements AutoCloseable {
        final java.net.Socket socket;
        final java.util.concurrent.LinkedBlockingQueue<JSONObject> lines = new java.util.concurrent.LinkedBlockingQueue<>();
        final String uid;
        final double lat;
        final double lon;

        Peer(JSONObject user, double lat, double lon) {
            this.uid = user.getString("uid");
            this.lat = lat;
            this.lon = lon;
            JSONObject at = get(user, "im-loadblancer-provider/api/loadblancer/chooseDispatcherInstance", "bizType", "barrage", "uid", uid)
                    .getJSONObject("data");
            try {
                socket = new java.net.Socket(at.getString("ip"), at.getIntValue("port"));
                Thread reader = new Thread(() -> {
                    try {
                        java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                        String line;
                        while ((line = in.readLine()) != null) {
                            lines.add(JSON.parseObject(line));
                        }
                    } catch (IOException ignored) {
                    }
                });
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            send("{\"requestType\":1,\"uid\":" + uid + "}");
            send("{\"requestType\":3,\"uid\":" + uid + ",\"latitude\":\"" + lat + "\",\"longitude\":\"" + lon + "\"}");
        }

        void send(String line) {
            try {
                socket.getOutputStream().write((line + "\n").getBytes(StandardCharsets.UTF_8));
                socket.getOutputStream().flush();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        void barrage(String msg) {
            JSONObject m = new JSONObject();
            m.put("requestType", "2");
            m.put("uid", uid);
            m.put("msg", msg);
            m.put("longitude", String.valueOf(lon));
            m.put("latitude", String.valueOf(lat));
            m.put("redId", "");
            m.put("sys", "0");
            m.put("releaseStation", "测试市-测试区");
            send(m.toJSONString());
        }

        /** The next barrage this phone is shown (data.requestType 2) whose text holds the given words, waiting while the app runs. */
        JSONObject received(String words) {
            long end = System.currentTimeMillis() + 30000;
            while (System.currentTimeMillis() < end) {
                step();
                JSONObject line;
                while ((line = lines.poll()) != null) {
                    JSONObject data = line.getJSONObject("data");
                    if ("200".equals(line.getString("code")) && data != null && "2".equals(data.getString("requestType"))
                            && data.getString("msg").contains(words)) {
                        return data;
                    }
                }
            }
            fail("the other phone got no barrage with: " + words);
            return null;
        }

        @Override
        public void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    static JSONObject get(JSONObject user, String path, String... fields) {
        return call("GET", user, path, form(fields), null);
    }

    static JSONObject post(JSONObject user, String path, String... fields) {
        return call("POST", user, path, null, form(fields));
    }

    static JSONObject put(JSONObject user, String path, String... fields) {
        return call("PUT", user, path, null, form(fields));
    }

    /** A red envelope sent by another user's phone at (lat, lon) for the nearest stars: ordered, paid (the test's hook), sent. */
    static int sendEnvelope(JSONObject sender, double lat, double lon, int sumNum, String words) {
        JSONObject d = post(sender, "trade-provider/api/order/createRed", "orderType", "3", "payType", "0", "source", "",
                "productId", "301", "receiveUid", sender.getString("uid"), "costMoney", "10", "envelopeType", "普通红包",
                "sendWords", words, "sumNum", String.valueOf(sumNum), "targetUser", "1", "totalUiniCoin", "100",
                "latitude", String.valueOf(lat), "longitude", String.valueOf(lon), "fromRedId", "0").getJSONObject("data");
        TestServer.start().store().markOrderPaid(d.getString("orderNo"));
        put(sender, "user-provider/api/user/uini-red-envelope/complete-send", "redId", d.getString("redId"));
        return d.getIntValue("redId");
    }

    static JSONObject putJson(JSONObject user, String path, String json) {
        return call("PUT", user, path, null, json);
    }

    static JSONObject postJson(JSONObject user, String path, String json) {
        return call("POST", user, path, null, json);
    }

    private static String form(String... fields) {
        try {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                b.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            return b.toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JSONObject call(String method, JSONObject user, String path, String query, String body) {
        try {
            String url = "http://127.0.0.1:" + TestServer.start().port() + "/" + path + (query == null || query.isEmpty() ? "" : "?" + query);
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("devicetype", "2");
            if (user != null) {
                c.setRequestProperty("Authorization", user.getString("accessToken"));
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return JSON.parseObject(out.toString(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
