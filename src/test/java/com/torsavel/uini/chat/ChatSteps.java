package com.torsavel.uini.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.MainActivity;
import com.torsavel.uini.Activity.SplashActivity;
import com.torsavel.uini.R;
import com.torsavel.uini.TestServer;
import com.torsavel.uini.Util.CustomToast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the chat tests share: accounts on the stand-in server, the start, waiting, the partner's IM client. */
final class ChatSteps {
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private ChatSteps() {
    }

    static String newPhone() {
        return String.format("137%08d", PHONES.incrementAndGet() % 100000000);
    }

    /** Makes the partner's account first, then mine (whose session the launcher finds). Returns {partner, me}. */
    static JSONObject[] pair() {
        JSONObject partner = account("小北", 1);
        JSONObject me = account("阿南", 0);
        return new JSONObject[]{partner, me};
    }

    /** An account on the stand-in server with a unique nickname starting with name (the session saved is this one's). */
    static JSONObject account(String name, int sex) {
        routerOnThisApp();
        String phone = newPhone();
        return TestServer.signIn(RuntimeEnvironment.getApplication(), phone, name + phone.substring(7), sex);
    }

    /** ARouter keeps the first test's Application (its init runs once per process): point it at this test's one. */
    static void routerOnThisApp() {
        try {
            ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"),
                    "mContext", RuntimeEnvironment.getApplication());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The conversation screen's text field (the IM kit's input row). */
    static EditText input(View root) {
        if (root instanceof EditText && "说点什么...".contentEquals(((EditText) root).getHint())) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText e = input(((ViewGroup) root).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** The launcher with a saved session, then the MainActivity it opens, connected to the IM relay. */
    static MainActivity launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> io.rong.imlib.RongIMClient.getInstance().isConnected());
        return main;
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static void settle(int rounds) {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The first visible view showing exactly this text, or null. */
    static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = text(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    /** The conversation screen's message list (the IM kit's adapter). */
    static RecyclerView messages(View root) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof io.rong.imkit.widget.adapter.BaseAdapter) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView r = messages(((ViewGroup) root).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The shown views with this id that react to taps, in message order. */
    static List<View> bubbles(Activity chat, int id) {
        RecyclerView list = messages(chat.getWindow().getDecorView());
        List<View> out = new ArrayList<>();
        if (list == null) {
            return out;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(p);
            View v = h == null ? null : h.itemView.findViewById(id);
            if (v != null && v.isShown() && v.hasOnClickListeners()) {
                out.add(v);
            }
        }
        return out;
    }

    /** The next screen started (ARouter starts its screens after its interceptors, a moment later). */
    static Intent nextStarted() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /** The first TextView with text under root, or null. */
    static TextView firstText(View root) {
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = firstText(((ViewGroup) root).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Clicks the view or its nearest clickable parent. */
    static void click(View view) {
        View v = view;
        while (v != null && !v.isClickable()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        (v == null ? view : v).performClick();
        settle(3);
    }

    /** The text of the toast shown last (CustomToast puts it in its own view); lets the next toast through its throttle. */
    static String toast() {
        String text = lastToast();
        CustomToast.INSTANCE.cancelToast();
        return text;
    }

    /** The text of the toast shown last, leaving the throttle as it is. */
    static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        String text = null;
        if (t != null && t.getView() != null) {
            TextView tv = t.getView().findViewById(R.id.tv_toast_clear);
            text = tv == null ? null : tv.getText().toString();
        } else if (t != null) {
            text = ShadowToast.getTextOfLatestToast();
        }
        return text;
    }

    /** A message from the partner, sent through the IM relay the way the partner's client sends it. */
    static JSONObject imSend(String rongToken, String type, String targetId, String objectName, String content, String searchText) {
        JSONObject body = new JSONObject();
        body.put("type", type);
        body.put("targetId", targetId);
        body.put("objectName", objectName);
        body.put("content", content);
        body.put("counted", true);
        body.put("searchText", searchText);
        return im(rongToken, "POST", "send", body);
    }

    static JSONObject im(String rongToken, String method, String path, JSONObject body) {
        return http(method, "im/" + path, "RC-Token", rongToken, body == null ? null : body.toJSONString(), "application/json");
    }

    /** A call of the app's backend as another user's client makes it (form body for POST). */
    static JSONObject api(String accessToken, String method, String path, String form) {
        return http(method, path, "Authorization", accessToken, form, "application/x-www-form-urlencoded");
    }

    static JSONObject apiJson(String accessToken, String path, String json) {
        return http("POST", path, "Authorization", accessToken, json, "application/json");
    }

    private static JSONObject http(String method, String path, String header, String value, String body, String type) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("uini.server") + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty(header, value);
            c.setRequestProperty("devicetype", "2");
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", type);
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
