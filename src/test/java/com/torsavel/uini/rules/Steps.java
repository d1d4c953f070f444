/*
 * Shared helpers for these tests: users on TestServer (me signs in as the device's user, other
 * registers over the login endpoints), launching through SplashActivity into MainActivity, polling
 * Robolectric's main looper and started-activity queue, reading texts and list rows out of view
 * trees, and raw HTTP calls to the server. Every wait alternates running the main looper with
 * short real sleeps and gives up after 30 seconds, because server replies arrive on other threads.
 * Robolectric does not start activities by itself, so a screen the app opens is found with next
 * and built with open.
 */
package com.torsavel.uini.rules;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.MainActivity;
import com.torsavel.uini.Activity.SplashActivity;
import com.torsavel.uini.TestServer;
import com.torsavel.uini.Util.CustomToast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/** The few steps the tests of this folder share: users on the stand-in server, the launcher, waiting and reading views. */
final class Steps {
    /**
     * Start value 13900000000 plus (nanoTime % 1000000) * 100, so runs start at different 11-digit
     * numbers; for a remainder of 123456 it is 13912345600 and the first phone handed out is
     * 13912345601. Every helper takes incrementAndGet, so phones within one run never repeat.
     */
    private static final AtomicLong PHONES = new AtomicLong(13900000000L + System.nanoTime() % 1000000 * 100);

    private Steps() {
    }

    /** Signs a new user in as the device's user (the session the launcher finds). */
    static JSONObject me(String nickname, int sex) {
        // The nickname suffix reads the counter again after the increment, giving the phone's last
        // four digits unless another thread took a number in between: 13912345601 gives 5601.
        return TestServer.signIn(RuntimeEnvironment.getApplication(), String.valueOf(PHONES.incrementAndGet()), nickname + PHONES.get() % 10000, sex);
    }

    /** Another user on the server, made through its login endpoints; the device's session stays. */
    static JSONObject other(String nickname, int sex) {
        String phone = String.valueOf(PHONES.incrementAndGet());
        // An empty token, used because the login calls come before the user has a session.
        JSONObject none = new JSONObject();
        none.put("accessToken", "");
        api(none, "POST", "user-provider/api/user/login/sendSms", "phone", phone);
        // The SMS code is read straight from the server's store, and loginBySms answers with the
        // registerCode that registration needs.
        JSONObject data = api(none, "POST", "user-provider/api/user/login/loginBySms", "phone", phone,
                "smsCode", TestServer.start().store().lastSmsCode(phone)).getJSONObject("data");
        // phone.substring(7) is the last four digits of the 11-digit phone; the register reply's
        // data, with its accessToken and uid, is what callers pass back to api.
        return api(none, "POST", "user-provider/api/user/login/register", "phone", phone, "registerCode", data.getString("registerCode"),
                "nickname", nickname + phone.substring(7), "sex", String.valueOf(sex), "year", "1996", "month", "6", "day", "6",
                "labels", "1,2,3,4,5").getJSONObject("data");
    }

    /** The launcher as a returning user opens the main screen. */
    static MainActivity launch() {
        // Location permissions are granted before the splash screen runs, so the launch does not
        // depend on a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The splash screen starts MainActivity as a returning user would; next picks up that
        // intent and builds the screen from it.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = next(MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    /** The next activity the app started, skipping others when cls is given. */
    static Intent next(Class<?> cls) {
        // Each round runs the main looper and then takes one started intent; intents of other
        // classes are dropped, it sleeps only when the queue is empty, and a null cls accepts any
        // intent.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && (cls == null || cls.getName().equals(i.getComponent().getClassName()))) return i;
            if (i == null) sleep(20);
        }
        throw new AssertionError("not started: " + cls);
    }

    static <T extends android.app.Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls, next(cls)).setup().get();
    }

    /** The app's fragment of the class, among the screen's fragments and theirs. */
    static <T extends androidx.fragment.app.Fragment> T fragment(androidx.fragment.app.FragmentActivity screen, Class<T> cls) {
        // Breadth-first over the fragment tree; child managers are read only for added fragments,
        // since getChildFragmentManager throws for a fragment not attached to a host.
        List<androidx.fragment.app.Fragment> todo = new ArrayList<>(screen.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            androidx.fragment.app.Fragment f = todo.remove(0);
            if (cls.isInstance(f)) return cls.cast(f);
            if (f.isAdded()) todo.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static void idle() {
        // Runs every main-looper task that is due now, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The condition is checked after each idle and before the deadline, so a condition that
     * becomes true at the last moment still passes; the 20 ms sleeps give background threads time
     * to deliver.
     */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
            sleep(20);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Interruption is turned into an unchecked exception so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    static void tap(View v) {
        assertNotNull(v);
        // Any toast the app is showing is cancelled first, then the click and the work it posts
        // run at once.
        CustomToast.INSTANCE.cancelToast();
        v.performClick();
        idle();
    }

    /** A tap on a view whose click the app guards with AppUtil.isFastClick: waits until a second has passed since the last one. */
    static void guardedTap(View v) {
        while (System.currentTimeMillis() < com.torsavel.uini.Util.AppUtil.lastClickTime + 1100) sleep(50);
        // The 1100 ms wait leaves a margin over the one-second guard.
        tap(v);
    }

    static Dialog dialog() {
        // The last dialog Robolectric saw created; it can be null or already dismissed, so callers
        // check it.
        return ShadowDialog.getLatestDialog();
    }

    /** The texts shown under a view, laid out first. */
    static List<String> texts(View root) {
        // Only a view not yet laid out is measured: exactly 1080 wide and at most 1920 high.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Any VISIBLE TextView is collected, EditText and Button included; a parent's visibility
        // is not checked, so a visible child of a GONE group is still collected.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The row view of a list position, scrolled into view. */
    static View row(RecyclerView rv, int position) {
        // Scrolling alone does not bind the row, so the list is measured and laid out at 1080 by
        // 1920 to create its holder; the assert fails if the position is still not bound.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, h);
        return h.itemView;
    }

    /** The list position of the first row showing the text, or -1. */
    static int indexOf(RecyclerView rv, String text) {
        // Lays out each row in turn until one holds the text as a substring; -1 when there is no
        // adapter or no match.
        if (rv.getAdapter() == null) return -1;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            for (String t : texts(row(rv, i))) if (t.contains(text)) return i;
        }
        return -1;
    }

    /** Calls an endpoint of the stand-in server as the given user (form fields; GET puts them in the query). */
    static JSONObject api(JSONObject user, String method, String path, String... fields) {
        try {
            StringBuilder body = new StringBuilder();
            // Fields come as name and value pairs, with only values URL-encoded; an odd count
            // throws ArrayIndexOutOfBoundsException on the last name.
            for (int i = 0; i < fields.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            String url = "http://127.0.0.1:" + TestServer.start().port() + "/" + path;
            if (method.equals("GET") && body.length() > 0) url += "?" + body;
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            // The token goes raw into the Authorization header; other() sends an empty one.
            c.setRequestProperty("Authorization", user.getString("accessToken"));
            if (!method.equals("GET")) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // For an HTTP error status getInputStream throws IOException, which surfaces as
            // UncheckedIOException.
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Posts a JSON body to an endpoint of the stand-in server as the given user. */
    static JSONObject postJson(JSONObject user, String path, String json) {
        try {
            // Same request as api, but with a JSON body in place of form fields.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestServer.start().port() + "/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("Authorization", user.getString("accessToken"));
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static byte[] download(String url) {
        // Reads the whole response body into memory.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
