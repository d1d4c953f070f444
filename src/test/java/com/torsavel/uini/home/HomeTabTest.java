/*
 * Drives the home tab as a returning user sees it. Each test signs a user in against the
 * TestServer, fixes a position through the "uini.location" property, and starts SplashActivity,
 * which opens MainActivity. The tests then click views and check the intents that the clicks
 * start. Other users, red envelopes and carpool teams are set up by direct HTTP or socket calls to
 * the same server. The static helpers also serve FortuneSlipTest: idle runs the main looper in
 * real time, later advances the looper's own clock, and waitFor polls a condition for up to 30
 * seconds.
 */
package com.torsavel.uini.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.graphics.Point;
import android.provider.Settings;
import android.webkit.WebView;

import org.robolectric.annotation.GraphicsMode;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.torsavel.uini.Activity.EasyCaptureActivity;
import com.torsavel.uini.Activity.QianActivity;
import com.torsavel.uini.Activity.UiniMapActivity;
import com.torsavel.uini.Activity.kill.CarpoolingActivity;
import com.torsavel.uini.Activity.kill.service.SocketService;
import com.torsavel.uini.Activity.WebviewNoTitleActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Fragment.HomeMapFragment;
import com.torsavel.uini.Activity.MainActivity;
import com.torsavel.uini.Activity.SplashActivity;
import com.torsavel.uini.R;
import com.torsavel.uini.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the home tab: the main screen as the launcher opens it for a returning user. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * The seed comes from the clock, giving a value from 0 to 999990. This keeps phone numbers
     * from one run apart from those of earlier runs against the same server.
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.currentTimeMillis() % 100000) * 10);

    private Application app;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ownServer();
        clicksEnabled();
    }

    @After
    public void tearDown() {
        // The fixed position is cleared after every test, so a test that sets none gets no
        // leftover position.
        System.clearProperty("uini.location");
        settle();
    }

    @Test
    public void mainScreenShowsTabsAndHome() {
        MainActivity main = launch();
        // The tab labels are found by text anywhere in the window, not by id.
        TextView tab0 = findText(main.getWindow().getDecorView(), "UINI");
        assertTrue(tab0 != null);
        for (String label : new String[]{"广场", "真人CP", "聊天", "我的"}) {
            assertTrue(label, findText(main.getWindow().getDecorView(), label) != null);
        }
        assertTrue(main.homemapfragment.isVisible());
    }

    /** Users placed near me show on the home mini-map; a tap on one opens the full map on that user. */
    @Test
    public void nearbyUsersOnMiniMapAndTapOpensFullMap() {
        System.setProperty("uini.location", "29.5000,106.5000");
        // Two users sit near my position and one sits far away. The count of "2" waited for below
        // shows that the far one is left out.
        String near1 = other("近邻一", 0, 29.5010, 106.5010);
        String near2 = other("近邻二", 0, 29.3500, 106.3500);
        other("远方", 0, 31.2000, 121.5000);
        MainActivity main = launch();
        HomeMapFragment home = main.homemapfragment;
        TextView total = home.getView().findViewById(R.id.totalUser);
        waitFor("nearby count", () -> "2".contentEquals(total.getText()));
        TextureMapView map = home.getView().findViewById(R.id.map);
        // Advancing the looper clock lets the delayed map drawing run, after which the cluster
        // markers exist.
        later(3000);
        waitFor("user markers", () -> userMarkers(map).size() == 2);
        Marker marker = userMarkers(map).get(0);
        // The marker's map position is turned into screen pixels so the touch lands on it.
        Point p = map.getMap().getProjection().toScreenLocation(marker.getPosition());
        // A down event followed by an up event 10 ms later at the same point forms a tap.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, p.x, p.y, 0));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(UiniMapActivity.class.getName(), next.getComponent().getClassName());
        String uid = next.getStringExtra("uid");
        // The order of the markers is not fixed, so either near user is accepted.
        assertTrue(uid, uid.equals(near1) || uid.equals(near2));
    }

    /** The map button opens the full map; a position hidden in the map's privacy switch is shown again first. */
    @Test
    public void mapButtonOpensFullMapAndShowsHiddenPosition() {
        System.setProperty("uini.location", "25.6000,110.6000");
        String watcher = otherToken("旁观", 0, 25.6010, 110.6010);
        MainActivity main = launch();
        // The uid was stored in the app's preferences when launch() signed in.
        String me = prefs().getString("uid", "");
        // 地图里“隐藏位置”开着：服务器和本地设置都记着
        put("user-provider/api/uini/map/setting-update", "{\"closePosition\":1,\"anonymousOnline\":0}", prefs().getString("accessToken", ""));
        prefs().edit().putString("closePosition", "1").apply();
        // Before the click, another user nearby does not see me on the map.
        assertTrue(!mapUids(watcher, 25.6010, 110.6010).contains(me));

        main.homemapfragment.getView().findViewById(R.id.text_map).performClick();
        // The full map is opened only after a background step, so the test waits for it instead of
        // checking at once.
        waitFor("full map", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(UiniMapActivity.class.getName(), next.getComponent().getClassName());
        // An empty uid means the map opens on no chosen user.
        assertEquals("", next.getStringExtra("uid"));
        // Switching hiding back off shows up both locally as "0" and on the server, as the next
        // line checks.
        assertEquals("0", prefs().getString("closePosition", ""));
        assertTrue(mapUids(watcher, 25.6010, 110.6010).contains(me));
    }

    /** Without location access the home tab shows the prompt; its setting button opens the system page for it. */
    @Test
    public void locationPromptLeadsToSettings() {
        // Permission is denied explicitly, and launchAs(false) does not grant it.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = launchAs(false);
        View home = main.homemapfragment.getView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.auto_map).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.map).getVisibility());

        // The prompt dialog is the most recent one Robolectric recorded.
        home.findViewById(R.id.ditu).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        idle(1100);
        prompt.findViewById(R.id.setting).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The settings page is opened for this app's own package.
        assertEquals("package:com.torsavel.uini", settings.intent.getDataString());

        // 用户在设置里打开了定位权限，回到首页：地图出现
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The return from the settings page is delivered by hand, with permission already granted.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
        idle(200);
        assertEquals(View.VISIBLE, home.findViewById(R.id.map).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.auto_map).getVisibility());

        // 定位服务关着时，提示把人带到系统的定位设置
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        home.findViewById(R.id.text_map).performClick();
        idle(1100);
        ShadowDialog.getLatestDialog().findViewById(R.id.setting).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    /** The daily recommended user pops up a while after the start; its chat button opens the chat with that user. */
    @Test
    public void dailyRecommendedUserPopupOpensChat() {
        System.setProperty("uini.location", "35.7000,100.7000");
        // This is the only user placed near this position, so it is the one the server recommends.
        String pick = other("灯塔", 0, 35.7010, 100.7010);
        MainActivity main = launch();
        // The popup appears only after a delay, so eight seconds of looper time are run first.
        later(8000);
        waitFor("lighthouse popup", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.liaota) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        // More looper time lets the popup's content fill in. The nickname only starts with the
        // given name because the helper appends the last four digits of the phone number.
        later(4000);
        assertTrue(((TextView) popup.findViewById(R.id.nickname)).getText().toString().startsWith("灯塔"));
        idle(1100);
        popup.findViewById(R.id.liaota).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(pick, chat.getStringExtra(RouteUtils.TARGET_ID));
        assertEquals(Conversation.ConversationType.PRIVATE.getName(), chat.getStringExtra(RouteUtils.CONVERSATION_TYPE));
        // Opening the chat also dismisses the popup.
        assertTrue(!popup.isShowing());
    }

    /** With nobody to recommend today (the server answers with an error code) no popup shows. */
    @Test
    public void noRecommendationNoPopup() {
        System.setProperty("uini.location", "20.1000,80.1000");
        launch();
        // Looper time, real time, then looper time again give the delayed request and its reply
        // the chance to produce a popup, so its absence is meaningful.
        later(8000);
        idle(500);
        later(1000);
        assertTrue(MatchingTest.showingOrNull(R.id.liaota) == null);
    }

    /** A red envelope sent nearby shows the teaser on the home tab, which opens the full map; none nearby, none shown. */
    @Test
    public void redEnvelopeTeaserOpensMap() {
        System.setProperty("uini.location", "40.8000,95.8000");
        JSONObject sender = signInOther("红包主", 0, 40.8010, 95.8010);
        String token = sender.getString("accessToken");
        // The order's position is the sender's own, next to the position the app will report.
        JSONObject order = send("POST", "trade-provider/api/order/createRed", "orderType=3&payType=1&productId=301&sumNum=1"
                + "&sendWords=" + java.net.URLEncoder.encode("大家好", StandardCharsets.UTF_8) + "&targetUser=1&latitude=40.8010&longitude=95.8010", token);
        String redId = order.getJSONObject("data").getString("redId");
        // The newest order of the sender is the one just created. It is marked paid directly in
        // the server's store instead of going through payment.
        List<String> orders = TestServer.start().store().orderNos(sender.getIntValue("uid"));
        assertTrue(TestServer.start().store().markOrderPaid(orders.get(orders.size() - 1)));
        // The send is completed only once the order is paid; this request has no body.
        put("user-provider/api/user/uini-red-envelope/complete-send?redId=" + redId, null, token);

        MainActivity main = launch();
        View redbao = main.homemapfragment.getView().findViewById(R.id.redbao);
        TextView total = main.homemapfragment.getView().findViewById(R.id.totalUser);
        // A count of "1" shows the nearby reply has arrived, with the sender as the only user
        // nearby.
        waitFor("nearby answer", () -> "1".contentEquals(total.getText()));
        // The teaser's visibility is set right after that reply, so the looper is run once more
        // before checking it.
        idle(300);
        assertEquals(View.VISIBLE, redbao.getVisibility());
        redbao.performClick();
        waitFor("full map", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(UiniMapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", next.getStringExtra("uid"));
    }

    @Test
    public void noRedEnvelopeNearbyHidesTeaser() {
        // Nobody has sent an envelope near this position.
        System.setProperty("uini.location", "45.9000,90.9000");
        MainActivity main = launch();
        View redbao = main.homemapfragment.getView().findViewById(R.id.redbao);
        waitFor("teaser hidden", () -> redbao.getVisibility() == View.GONE);
    }

    /** The H5 game entries open the local H5 bundle's pages with the user's token, as the code builds them. */
    @Test
    public void h5GameEntriesOpenLocalPages() {
        MainActivity main = launch();
        File dist = new File(MyApplication.FILEPATH + "dist");
        waitFor("H5 bundle", dist::exists);
        String token = prefs().getString("accessToken", "");
        View home = main.homemapfragment.getView();

        idle(1100);
        home.findViewById(R.id.paidui).performClick();
        Intent tree = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewNoTitleActivity.class.getName(), tree.getComponent().getClassName());
        // The URL carries the environment flag and the user's token; only its start is fixed
        // because a value follows "topFit=".
        assertTrue(tree.getStringExtra("url"), tree.getStringExtra("url").startsWith("file://" + MyApplication.FILEPATH
                + "dist/index.html#/pack/tree?isformal=" + MyApplication.isformal + "&token=" + token + "&topFit="));
        assertEquals("0", tree.getStringExtra("statusBar"));

        idle(1100);
        home.findViewById(R.id.yuyin).performClick();
        Intent fortune = shadowOf(app).getNextStartedActivity();
        assertTrue(fortune.getStringExtra("url"), fortune.getStringExtra("url").contains("dist/index.html#/pack/Fortune?isformal="
                + MyApplication.isformal + "&token=" + token + "&topFit="));
        // The two entries differ in the statusBar extra, "0" for the first and "1" for the second.
        assertEquals("1", fortune.getStringExtra("statusBar"));
    }

    /** The prize activity entry shows as the server's prize state says (0 hidden, 1 shown, 2 shown with its badge). */
    @Test
    public void prizeActivityEntryFollowsPrizeState() {
        MainActivity main = launch();
        View home = main.homemapfragment.getView();
        View entry = home.findViewById(R.id.home_activityEnter_layout);
        View badge = home.findViewById(R.id.home_activityEnter_text);
        // With prizeState at its default value of 0, the entry is hidden.
        waitFor("entry hidden", () -> entry.getVisibility() == View.GONE);
        try {
            TestServer.start().store().setting("prizeState", "2");
            // onResume is called by hand so the fragment asks for the prize state again after each
            // change.
            main.homemapfragment.onResume();
            waitFor("entry with badge", () -> entry.getVisibility() == View.VISIBLE && badge.getVisibility() == View.VISIBLE);
            TestServer.start().store().setting("prizeState", "1");
            main.homemapfragment.onResume();
            waitFor("entry without badge", () -> badge.getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, entry.getVisibility());
            waitFor("H5 bundle", () -> new File(MyApplication.FILEPATH + "dist").exists());
            idle(1100);
            entry.performClick();
            Intent page = shadowOf(app).getNextStartedActivity();
            assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("dist/index.html#/pack/activityEnter?isformal="));
        } finally {
            // The store setting is shared with every later test, so it is put back to 0 even when
            // an assertion fails.
            TestServer.start().store().setting("prizeState", "0");
        }
    }

    /**
     * A user whose carpool team is still forming comes back to the app: the home tab shows the team's banner
     * (and, while the team waits, tapping it returns to the carpool room); once the team is complete, its
     * button opens the team's group chat.
     */
    @Test
    public void runningCarpoolTeamBannerLeadsBackToTeam() throws Exception {
        String phone = phone();
        // The user signs in through the app's own context, so the team belongs to the user that
        // MainActivity will load.
        JSONObject me = TestServer.signIn(app, phone, "车长" + phone.substring(7), 1);
        String token = me.getString("accessToken");
        // requestType 4 creates a team that needs one man and one woman. The creator makes it 1 of
        // 2.
        JSONObject created = carpool(token, "{\"bizType\":\"2\",\"uid\":\"" + me.getString("uid") + "\",\"requestType\":\"4\","
                + "\"carPoolType\":\"2\",\"motorcadeMale\":1,\"motorcadeFemale\":1,\"longitude\":\"85.5\",\"latitude\":\"50.5\"}");
        assertEquals(1, created.getIntValue("status"));
        String motorcadeId = created.getString("motorcadeId");

        // 系统起服务、绑定服务：Robolectric 里由测试交付
        SocketService service = Robolectric.buildService(SocketService.class).create().get();
        // Binding to SocketService returns this hand-built instance, since Robolectric does not
        // start services itself.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class), service.onBind(null));
        // Sign-in is skipped so the launch keeps the user who owns the team.
        MainActivity main = launchAs(true, false);
        waitFor("socket service started", () -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("127.0.0.1", start.getStringExtra("intentIp"));
        // The start intent is delivered to the service by hand; its IP shows the app took the
        // dispatcher's local address.
        service.onStartCommand(start, 0, 1);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, SocketService.class);
        // The app is made to see SocketService as running, which the banner path relies on.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(java.util.Collections.singletonList(running));

        View home = main.homemapfragment.getView();
        TextView tips = home.findViewById(R.id.homePageTips);
        waitFor("team banner", () -> home.findViewById(R.id.autore).getVisibility() == View.VISIBLE && tips.getText().length() > 0);
        assertEquals("车队等待中，已有1/2人", tips.getText().toString());
        // While the team is still waiting, the enter button stays hidden and the banner text
        // itself leads back to the room.
        assertEquals(View.GONE, home.findViewById(R.id.jinruchedui).getVisibility());
        tips.performClick();
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(CarpoolingActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(motorcadeId, JSON.parseObject(room.getStringExtra("json")).getJSONObject("data").getString("motorcadeId"));

        // 一位女生加入，车队满员：横幅换成进入车队
        JSONObject her = signInOther("乘客", 0, 50.5, 85.5);
        // requestType 6 with the team's id joins her to the team, which fills its second place.
        carpool(her.getString("accessToken"), "{\"bizType\":\"2\",\"uid\":\"" + her.getString("uid") + "\",\"requestType\":\"6\","
                + "\"carPoolType\":\"2\",\"motorcadeId\":\"" + motorcadeId + "\",\"motorcadeMale\":1,\"motorcadeFemale\":1}");
        waitFor("team complete", () -> home.findViewById(R.id.jinruchedui).getVisibility() == View.VISIBLE);
        assertEquals("车队已集合完毕，点击进入群聊", tips.getText().toString());
        home.findViewById(R.id.jinruchedui).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(Conversation.ConversationType.GROUP.getName(), chat.getStringExtra(RouteUtils.CONVERSATION_TYPE));
        assertTrue(chat.getStringExtra(RouteUtils.TARGET_ID).length() > 0);
        // Entering the group chat also hides the banner.
        assertEquals(View.GONE, home.findViewById(R.id.autore).getVisibility());
        service.onDestroy();
    }

    // ------------------------------------------------------------------ helpers

    /** One order to the carpool line server (as the app's SocketService sends it); returns the team snapshot it answers. */
    static JSONObject carpool(String token, String order) throws Exception {
        // The load balancer answers with the host and port of the carpool dispatcher to connect
        // to.
        JSONObject at = send("GET", "im-loadblancer-provider/api/loadblancer/chooseDispatcherInstance?bizType=carpool", null, token).getJSONObject("data");
        try (java.net.Socket socket = new java.net.Socket(at.getString("ip"), at.getIntValue("port"))) {
            // The 10-second timeout makes a missing reply fail the test instead of blocking it.
            socket.setSoTimeout(10000);
            java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            in.readLine(); // 连上：requestType 1
            // Each order is one newline-terminated JSON line, and the answer is read as the next
            // line.
            socket.getOutputStream().write((order + "\n").getBytes(StandardCharsets.UTF_8));
            socket.getOutputStream().flush();
            return JSON.parseObject(in.readLine()).getJSONObject("data");
        }
    }

    /**
     * Points the app at this sandbox's stand-in server: a test in another Robolectric sandbox (another graphics mode,
     * SDK or config) has its own TestServer, which re-pointed the setting when it started.
     */
    static void ownServer() {
        // The URL always ends in "/", and send() appends paths such as "user-provider/..." to it.
        System.setProperty("uini.server", "http://127.0.0.1:" + TestServer.start().port() + "/");
    }

    /**
     * ButterKnife's click listeners ignore clicks until a post on the main looper enables them again; a test that
     * ended right after a click left that post unrun (the looper is emptied between tests), so clicks start enabled.
     */
    static void clicksEnabled() {
        try {
            // The field is static, so it is set with a null target.
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing class or field fails the test outright instead of leaving clicks silently
            // blocked.
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper's pending posts run before the test ends (click re-enable, the toast throttle's reset). */
    static void settle() {
        // 2500 ms of looper time covers the pending posts named above.
        later(2500);
    }

    static SharedPreferences prefs() {
        // This is the "uini" preferences file of the app's own user, where launch() leaves its uid
        // and accessToken.
        return RuntimeEnvironment.getApplication().getSharedPreferences("uini", Context.MODE_PRIVATE);
    }

    /** The uids another user sees on the home mini-map around (lat, lon). */
    static java.util.List<String> mapUids(String token, double lat, double lon) {
        // The position is sent as a form body and the request is made with the other user's token.
        JSONObject reply = send("POST", "user-provider/api/uini/index/getMapUsers", "lat=" + lat + "&lon=" + lon, token);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (Object o : reply.getJSONObject("data").getJSONArray("userInfoVOList")) out.add(((JSONObject) o).getString("uid"));
        return out;
    }

    /** The markers of the map's user clusters (the geofence's marker carries no object). */
    static java.util.List<Marker> userMarkers(TextureMapView map) {
        java.util.List<Marker> out = new java.util.ArrayList<>();
        // Only markers that carry an object are kept, which drops the geofence marker.
        for (Marker m : map.getMap().getMapScreenMarkers()) if (m.getObject() != null) out.add(m);
        return out;
    }

    /** Another user, made on the stand-in server as the app makes one (its own phone), who reports a position. */
    static String other(String nickname, int sex, double lat, double lon) {
        return signInOther(nickname, sex, lat, lon).getString("uid");
    }

    static String otherToken(String nickname, int sex, double lat, double lon) {
        return signInOther(nickname, sex, lat, lon).getString("accessToken");
    }

    static JSONObject signInOther(String nickname, int sex, double lat, double lon) {
        // Every preferences file opened through this context gets the "other-" prefix. Whatever
        // signIn stores for this user therefore stays apart from the "uini" file that prefs()
        // reads.
        Context fresh = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                return super.getSharedPreferences("other-" + name, mode);
            }
        };
        String phone = phone();
        // The nickname gets the last four digits of the phone number; for example "13900123451"
        // gives "3451".
        JSONObject data = TestServer.signIn(fresh, phone, nickname + phone.substring(7), sex);
        // The position is reported with this user's token, so it appears on nearby maps.
        send("GET", "user-provider/api/uini/map/saveUserPos?lat=" + lat + "&lon=" + lon, null, data.getString("accessToken"));
        return data;
    }

    static JSONObject put(String path, String json, String token) {
        return send("PUT", path, json, token);
    }

    /** One request to the stand-in server with a user's token; a body starting with "{" goes as JSON, else as a form. */
    static JSONObject send(String method, String path, String body, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("uini.server") + path).openConnection();
            c.setRequestMethod(method);
            // The token is sent as the Authorization value with no scheme prefix.
            c.setRequestProperty("Authorization", token);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
                try (java.io.OutputStream os = c.getOutputStream()) {
                    os.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // An HTTP error status makes getInputStream throw. That exception comes out of send as
            // an UncheckedIOException.
            try (InputStream in = c.getInputStream()) {
                JSONObject reply = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                // Any reply code other than "200" fails the test, with the path and full reply in
                // the message.
                assertEquals(path + ": " + reply, "200", reply.getString("code"));
                return reply;
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    static String phone() {
        // The counter is padded to eight digits after "139", which gives an 11-digit number. For
        // example, 123451 gives "13900123451".
        return "139" + String.format("%08d", PHONES.incrementAndGet());
    }

    /** Signs in and starts the launcher, which opens MainActivity for the returning user. */
    static MainActivity launch() {
        return launchAs(true);
    }

    static MainActivity launchAs(boolean locationAllowed) {
        return launchAs(locationAllowed, true);
    }

    static MainActivity launchAs(boolean locationAllowed, boolean signIn) {
        Application app = RuntimeEnvironment.getApplication();
        if (signIn) {
            String phone = phone();
            TestServer.signIn(app, phone, "主角" + phone.substring(7), 1);
        }
        // GPS is switched back on at every launch because a test may have turned it off.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        if (locationAllowed) {
            // When location is not allowed, nothing is granted, and the permission stays as the
            // test left it.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash screen must have started MainActivity next, and MainActivity is built from
        // that same intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The loop empties the for-result queue, so later peek or get calls see only what the
        // test's own actions start.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // 启动页打开首页那一次也记在这里
        }
        idle(500);
        return main;
    }

    /**
     * This runs in real time: each pass runs the tasks ready on the main looper, then sleeps 20 ms
     * so replies from background threads can post back.
     */
    static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    /** Lets time pass on the main looper (delayed posts, animations, count-downs). */
    static void later(long ms) {
        // Unlike idle, this advances the looper's clock by the given amount and runs the posts
        // that become due, without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** Waits while time passes on the main looper too (a reply that starts a delayed step). */
    static void waitLater(String what, BooleanSupplier condition) {
        // This polls for up to 30 seconds of real time, advancing the looper clock by 250 ms on
        // each pass.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            later(250);
            sleep(20);
        }
    }

    /**
     * This polls for up to 30 seconds of real time, running only the tasks that are already due,
     * without moving the looper clock.
     */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static TextView findText(View view, String text) {
        // The comparison is by content, so any CharSequence text matches a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                // The search is depth-first in child order and returns the first match.
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
