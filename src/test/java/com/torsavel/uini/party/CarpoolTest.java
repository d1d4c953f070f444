/*
 * Drives the app's ride-team flow end to end under Robolectric against TestServer, reusing
 * PartyTest's sign-in, navigation and looper helpers. Robolectric only records service starts and
 * binds, so serviceHost creates SocketService and registers its binder before the app binds to it,
 * and serviceStarted later hands it the start intent the app issued. The service is kept in a
 * field and destroyed after each test. Phone plays a second member: it writes one JSON object per
 * line to the carpool socket and reads the server's line-per-message replies. The api helper reads
 * server state over HTTP to check what the screens did.
 */
package com.torsavel.uini.party;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.WebviewActivity;
import com.torsavel.uini.Activity.chat.ConversationActivity;
import com.torsavel.uini.Activity.kill.CarpoolingActivity;
import com.torsavel.uini.Activity.kill.ScriptkillActivity;
import com.torsavel.uini.Activity.kill.service.SocketService;
import com.torsavel.uini.Activity.zuju.OneclickzujuActivity;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Predicate;

import static com.torsavel.uini.party.PartyTest.api;
import static com.torsavel.uini.party.PartyTest.dialog;
import static com.torsavel.uini.party.PartyTest.hub;
import static com.torsavel.uini.party.PartyTest.open;
import static com.torsavel.uini.party.PartyTest.pause;
import static com.torsavel.uini.party.PartyTest.started;
import static com.torsavel.uini.party.PartyTest.store;
import static com.torsavel.uini.party.PartyTest.tap;
import static com.torsavel.uini.party.PartyTest.toast;
import static com.torsavel.uini.party.PartyTest.user;
import static com.torsavel.uini.party.PartyTest.waitFor;
import static com.torsavel.uini.party.PartyTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The script-kill ride teams: from the party hub's ride-team strip to the team screen and the
 * carpool room, over the app's SocketService and the stand-in server's carpool socket. Another member's phone
 * is a plain socket client speaking the same protocol.
 */
@RunWith(RobolectricTestRunner.class)
public class CarpoolTest {

    /**
     * Set by serviceHost. It stays null only if a test fails before script reaches serviceHost,
     * which is why closeSocket checks it.
     */
    private SocketService service;

    @BeforeClass
    public static void server() {
        // Runs once for the class so that every sign-in, api call and socket connection below has
        // a server to reach.
        TestServer.start();
    }

    /** ARouter keeps the first test's Application (its init runs once per process): point it at this test's one. */
    @Before
    public void currentApplication() throws ClassNotFoundException {
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        ReflectionHelpers.setStaticField(router, "mContext", RuntimeEnvironment.getApplication());
        // A new Handler on this test's main looper, so work the router posts runs when the test
        // idles that looper.
        ReflectionHelpers.setStaticField(router, "mHandler", new android.os.Handler(Looper.getMainLooper()));
        // the toast throttle's flag would outlive the last test's looper, which never cleared it
        com.torsavel.uini.Util.CustomToast.INSTANCE.cancelToast();
    }

    @After
    public void closeSocket() {
        // Ends the hosted service's life as Android would when its clients go away, so no service
        // from this test carries into the next.
        if (service != null) service.onDestroy();
    }

    /**
     * Robolectric records startService/bindService without running the service; here it is run as Android
     * would: created now, bound to whoever binds it, and handed the start intent once the app sends it.
     */
    private void serviceHost() {
        Application app = RuntimeEnvironment.getApplication();
        // create() runs onCreate now, before the app asks for the service. That is the order a
        // real bind would see.
        service = Robolectric.buildService(SocketService.class).create().get();
        // The binder from one onBind call is registered for SocketService's component. Every
        // bindService from the app then receives this binder without Robolectric running the
        // service itself.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class), service.onBind(new Intent()));
    }

    private void serviceStarted() throws InterruptedException {
        // A one-slot array, because the lambda cannot assign a local variable.
        Intent[] start = new Intent[1];
        // getNextStartedService removes each recorded start intent as it returns it, so a poll
        // that finds one consumes it.
        waitFor("SocketService started", () -> (start[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        // Fails if the first start the app recorded was for some other service.
        assertEquals(SocketService.class.getName(), start[0].getComponent().getClassName());
        // Delivers the intent with flags 0 and startId 1, as the first start of a service would
        // get. Only after this does the service act on what the app asked for.
        service.onStartCommand(start[0], 0, 1);
    }

    /** The ride-team screen, reached from the party hub's strip ("autopinche") as the app routes it. */
    private ScriptkillActivity script(String phone, String nickname, int sex) throws Exception {
        // Signs the caller in and opens the hub. That session is the one the ride-team screens
        // use.
        OneclickzujuActivity hub = hub(phone, nickname, sex);
        // Must come before the tap, because the strip's screen may bind to the service as it
        // opens.
        serviceHost();
        tap(hub.findViewById(R.id.autopinche));
        ScriptkillActivity kill = open(ScriptkillActivity.class);
        TextView create = kill.findViewById(R.id.tv_create_num);
        // The counters are filled only when the server's reply about today's tries arrives. An
        // empty text means the screen is not ready for taps.
        waitFor("today's tries", () -> create.getText().length() > 0);
        // Lets the click guard pass, so the caller's first tap on this screen is not dropped.
        pause();
        return kill;
    }

    private static PopupWindow popup() {
        // The popup the app showed last. Each tap that opens a sheet replaces it, so callers read
        // it right after the tap.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static JSONObject team(Intent carpooling) {
        // The room screen receives the team as a JSON string extra. Its "data" object holds
        // status, carPoolType, users, total, motorcadeId and groupId.
        return JSON.parseObject(carpooling.getStringExtra("json")).getJSONObject("data");
    }

    /** Another member's phone on the carpool socket. */
    static final class Phone implements AutoCloseable {
        /**
         * The member's id. send stamps it on every message.
         */
        final String uid;
        final Socket socket;
        final BufferedReader in;
        final OutputStream out;

        Phone(JSONObject user) throws Exception {
            uid = user.getString("uid");
            // Asks the server which carpool socket instance serves this uid, as the app does, and
            // connects to the ip and port in the reply.
            JSONObject at = api("GET", "im-loadblancer-provider/api/loadblancer/chooseDispatcherInstance", user.getString("accessToken"),
                    "uid=" + uid + "&bizType=carpool").getJSONObject("data");
            socket = new Socket(at.getString("ip"), at.getIntValue("port"));
            // A 10 s read timeout turns a missing reply into a SocketTimeoutException that fails
            // the test, rather than a hang.
            socket.setSoTimeout(10000);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            out = socket.getOutputStream();
            // The server's first line must carry requestType 1. Reading it here also consumes it,
            // so await starts at the next message.
            assertEquals(1, JSON.parseObject(in.readLine()).getJSONObject("data").getIntValue("requestType"));
        }

        void send(Object... kv) throws Exception {
            JSONObject o = new JSONObject();
            // Every message is marked bizType "2" and carries the uid. The key/value pairs follow,
            // and a later put of the same key replaces the earlier value.
            o.put("bizType", "2");
            o.put("uid", uid);
            // kv alternates key and value. For example, send("msgId", "7", "requestType", "0")
            // adds msgId=7 and requestType=0. An odd length throws at kv[i + 1].
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
            // Newline-terminated because the server reads one JSON object per line. The flush
            // sends it at once.
            out.write((o.toJSONString() + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        /** The next team snapshot that matches (each is acknowledged as the app does). */
        JSONObject await(Predicate<JSONObject> match) throws Exception {
            while (true) {
                // Each line's "data" object. Messages that do not match are read and dropped.
                JSONObject d = JSON.parseObject(in.readLine()).getJSONObject("data");
                // Every message with a msgId is acknowledged with requestType "0" before it is
                // tested, matching or not, as the app acknowledges them.
                if (d.containsKey("msgId")) send("msgId", d.getString("msgId"), "requestType", "0");
                if (match.test(d)) return d;
            }
        }

        @Override
        public void close() throws Exception {
            // Closing the socket also closes the reader and stream taken from it.
            socket.close();
        }
    }

    /** Creating a team with the head-count picker spends a free try and opens the carpool room. */
    @Test
    public void createTeamWithHeadCountUsesFreeTry() throws Exception {
        // Default settings give three free tries of each kind, so both counters start at 3.
        ScriptkillActivity kill = script("13820009001", "车长", 1);
        assertEquals("今日剩余3次", ((TextView) kill.findViewById(R.id.tv_create_num)).getText().toString());
        assertEquals("今日剩余3次", ((TextView) kill.findViewById(R.id.tv_pin_num)).getText().toString());

        tap(kill.findViewById(R.id.ll_creat));
        View picker = popup().getContentView();
        // The picker's wheel must be laid out (height above 0) before the confirm button is
        // tapped.
        waitFor("head-count picker", () -> picker.findViewById(R.id.scroll_picker_view).getHeight() > 0);
        tap(picker.findViewById(R.id.tv_bt));
        // The confirm tap is what starts SocketService. The room opens only after the service has
        // its intent.
        serviceStarted();
        Intent room = started(CarpoolingActivity.class);
        JSONObject t = team(room);
        // A new team waits with status 1. carPoolType 2 marks the head-count kind; quick match
        // below carries 1.
        assertEquals(1, t.getIntValue("status"));
        assertEquals(2, t.getIntValue("carPoolType"));
        assertEquals(1, t.getJSONArray("users").size());
        // Holds the leader alone, with room for at least one more.
        assertTrue(t.getIntValue("total") >= 2);
        JSONObject tries = api("POST", "bus-provider/api/carpool/getTimes/getTimes",
                RuntimeEnvironment.getApplication().getSharedPreferences("uini", 0).getString("accessToken", ""), "").getJSONObject("data");
        // The counter was 3 before the team was made; creating it spends one, leaving 2.
        assertEquals(2, tries.getIntValue("conditionTotalTimes"));
    }

    /** With no free tries left a try is bought with coins (refused while the coins are short); VIP stays unpaid. */
    @Test
    public void noFreeTriesExchangeCoinsOrBuyVip() throws Exception {
        // Free tries are set to zero for both kinds. The finally block restores 3, which the other
        // tests' counters expect.
        store().setting("carpoolConditionFree", "0");
        store().setting("carpoolFastFree", "0");
        try {
            // Made first to learn the uid. script signs in the same phone again, so the app acts
            // as this account.
            JSONObject me = user("13820009101", "没次数", 0);
            ScriptkillActivity kill = script("13820009101", "没次数", 0);
            assertEquals("20Uini币/次", ((TextView) kill.findViewById(R.id.tv_create_num)).getText().toString());
            assertEquals("10Uini币/次", ((TextView) kill.findViewById(R.id.tv_pin_num)).getText().toString());

            tap(kill.findViewById(R.id.ll_creat));
            View consume = popup().getContentView();
            // With no free tries, the create sheet offers a try for coins at the price shown on
            // the counter.
            assertEquals("立即创建，20Uini币/次", ((TextView) consume.findViewById(R.id.tv_uini)).getText().toString());
            tap(consume.findViewById(R.id.tv_uini));
            // A new account has too few coins. The app shows the toast, then a top-up sheet, which
            // is closed here.
            waitToast("U币不足，请先充值");
            waitFor("coin top-up sheet", () -> popup().getContentView().findViewById(R.id.iv_bt_wechat) != null);
            popup().dismiss();

            String token = RuntimeEnvironment.getApplication().getSharedPreferences("uini", 0).getString("accessToken", "");
            // Places an order as the app would and marks the account's newest order paid in the
            // store. assertTrue checks that the store found that order.
            api("POST", "trade-provider/api/order/create", token, "orderType=2&payType=0&productId=201&receiveUid=0");
            List<String> orders = store().orderNos(me.getIntValue("uid"));
            assertTrue(store().markOrderPaid(orders.get(orders.size() - 1)));

            // Lets the click guard and toast throttle pass before tapping create again.
            pause();
            tap(kill.findViewById(R.id.ll_creat));
            tap(popup().getContentView().findViewById(R.id.tv_uini));
            waitToast("兑换成功");
            // Exchanging coins buys one try. The counter changes from a price to one left today.
            waitFor("one try", () -> ((TextView) kill.findViewById(R.id.tv_create_num)).getText().toString().equals("今日剩余1次"));

            pause();
            tap(kill.findViewById(R.id.ll_fast));
            View fast = popup().getContentView();
            assertEquals(View.VISIBLE, fast.findViewById(R.id.tv_vip).getVisibility());
            // Counting orders before the tap lets the wait below detect exactly one new order.
            int before = store().orderNos(me.getIntValue("uid")).size();
            tap(fast.findViewById(R.id.tv_vip));
            waitFor("VIP products", () -> popup().getContentView().findViewById(R.id.iv_bt_wechat) != null);
            // Confirming on the VIP sheet places an order, which stays unpaid here.
            tap(popup().getContentView().findViewById(R.id.tv_bt)); // 开通会员
            waitFor("VIP order", () -> store().orderNos(me.getIntValue("uid")).size() == before + 1);
            pause();
            JSONObject tries = api("POST", "bus-provider/api/carpool/getTimes/getTimes", token, "").getJSONObject("data");
            // Because the order was never paid, VIP stays off and no fast tries were granted.
            assertEquals(0, tries.getIntValue("vipStat"));
            assertEquals(0, tries.getIntValue("fastTotalTimes"));
        } finally {
            store().setting("carpoolConditionFree", "3");
            store().setting("carpoolFastFree", "3");
        }
    }

    /** The leader waits in the room; when the last member joins both see the team full; the app enters its group chat. */
    @Test
    public void twoUsersFillTeamAndEnterGroupChat() throws Exception {
        // Her account exists before the leader signs in. The app's session is then the leader's,
        // and her token is used only by Phone.
        JSONObject her = user("13820010001", "乘客", 0);
        ScriptkillActivity kill = script("13820010002", "等人的车长", 1);
        tap(kill.findViewById(R.id.ll_creat));
        View picker = popup().getContentView();
        waitFor("head-count picker", () -> picker.findViewById(R.id.scroll_picker_view).getHeight() > 0);
        tap(picker.findViewById(R.id.tv_bt));
        serviceStarted();
        Intent roomIntent = started(CarpoolingActivity.class);
        JSONObject t = team(roomIntent);
        // Builds the room from the intent the app started, so the screen shows what the app
        // received.
        CarpoolingActivity room = Robolectric.buildActivity(CarpoolingActivity.class, roomIntent).setup().get();
        TextView enter = room.findViewById(R.id.tv_bt);
        assertEquals("等人的车长的车队", ((TextView) room.findViewById(R.id.title_name)).getText().toString());

        try (Phone phone = new Phone(her)) {
            // requestType 6 joins the team named by motorcadeId. The gender counts and location
            // are copied from the team and PartyTest's location.
            phone.send("carPoolType", "2", "requestType", "6", "motorcadeId", t.getString("motorcadeId"),
                    "motorcadeMale", t.getString("motorcadeMale"), "motorcadeFemale", t.getString("motorcadeFemale"),
                    "latitude", String.valueOf(PartyTest.LAT), "longitude", String.valueOf(PartyTest.LON));
            // Status 2 means full. Snapshots before it are acknowledged and skipped.
            JSONObject full = phone.await(d -> d.getIntValue("status") == 2);
            assertEquals(2, full.getJSONArray("users").size());
            assertFalse(full.getString("groupId").isEmpty());

            // The app's button text changes only when its own socket delivers the full team.
            waitFor("team full in the app", () -> enter.getText().toString().equals("立即进入"));
            tap(enter);
            Intent chat = started(ConversationActivity.class);
            // The chat opens on the team's group id.
            assertEquals(full.getString("groupId"), chat.getStringExtra("targetId"));
            String token = RuntimeEnvironment.getApplication().getSharedPreferences("uini", 0).getString("accessToken", "");
            // The server's group then holds both members.
            assertEquals(2, api("GET", "user-provider/api/uini/group/userList", token, "groupId=" + full.getString("groupId"))
                    .getJSONArray("data").size());
        }
    }

    /** A team found near the chosen head count is joined from the list; the last seat fills it for both. */
    @Test
    public void joinNearbyTeamFromListFillsIt() throws Exception {
        JSONObject leader = user("13820010201", "列表车长", 1);
        // This time the leader is the socket client, and the app joins as a second account that
        // signs in afterwards.
        try (Phone phone = new Phone(leader)) {
            // requestType 4 creates a team asking for one man and one woman at the test location.
            phone.send("carPoolType", "2", "requestType", "4", "motorcadeMale", 1, "motorcadeFemale", 1,
                    "latitude", String.valueOf(PartyTest.LAT), "longitude", String.valueOf(PartyTest.LON));
            // The reply to creation is matched by its requestType. A waiting team has status 1.
            JSONObject made = phone.await(d -> d.getIntValue("requestType") == 4);
            assertEquals(1, made.getIntValue("status"));

            ScriptkillActivity kill = script("13820010202", "来拼车的", 0);
            tap(kill.findViewById(R.id.ll_creat));
            View picker = popup().getContentView();
            waitFor("head-count picker", () -> picker.findViewById(R.id.scroll_picker_view).getHeight() > 0);
            tap(picker.findViewById(R.id.tv_bt));
            // With a matching team nearby, the picker leads to a list of teams (iv_rush marks that
            // sheet) instead of a new room.
            waitFor("nearby teams", () -> popup().getContentView().findViewById(R.id.iv_rush) != null);
            androidx.recyclerview.widget.RecyclerView teams = popup().getContentView().findViewById(R.id.rv);
            assertEquals(1, teams.getAdapter().getItemCount());
            // A RecyclerView makes view holders only in layout. Without measure and layout,
            // findViewHolderForAdapterPosition returns null.
            teams.measure(0, 0);
            teams.layout(0, 0, 1080, 1920);
            assertEquals("列表车长的车队", ((TextView) teams.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
            tap(teams.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_enter));
            serviceStarted();
            Intent roomIntent = started(CarpoolingActivity.class);
            // The app fills the last seat, so the room opens already full.
            assertEquals(2, team(roomIntent).getIntValue("status"));
            CarpoolingActivity room = Robolectric.buildActivity(CarpoolingActivity.class, roomIntent).setup().get();
            assertEquals("立即进入", ((TextView) room.findViewById(R.id.tv_bt)).getText().toString());

            JSONObject full = phone.await(d -> d.getIntValue("status") == 2);
            // The leader's socket sees the same team fill and shares its group id with the app's
            // room.
            assertEquals(made.getString("motorcadeId"), full.getString("motorcadeId"));
            assertEquals(team(roomIntent).getString("groupId"), full.getString("groupId"));
            tap(room.findViewById(R.id.tv_bt));
            assertEquals(full.getString("groupId"), started(ConversationActivity.class).getStringExtra("targetId"));
        }
    }

    /** Quick match waits in a room; ending it dissolves the team and closes the room. */
    @Test
    public void quickMatchThenLeaveTheRoom() throws Exception {
        // The quick-match button needs no picker. It starts the service and the room directly.
        ScriptkillActivity kill = script("13820010101", "快速拼车", 0);
        tap(kill.findViewById(R.id.ll_fast));
        serviceStarted();
        Intent roomIntent = started(CarpoolingActivity.class);
        assertEquals(1, team(roomIntent).getIntValue("carPoolType"));
        CarpoolingActivity room = Robolectric.buildActivity(CarpoolingActivity.class, roomIntent).setup().get();
        // A waiting quick-match room offers to wait in the background rather than enter.
        assertEquals("后台等待", ((TextView) room.findViewById(R.id.tv_bt)).getText().toString());
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("uini", 0).getString("accessToken", "");
        // The server reports a team for this uid while the room waits.
        assertEquals("1", api("GET", "bus-provider/api/carpool/check-motorcade", token, "uid="
                + RuntimeEnvironment.getApplication().getSharedPreferences("uini", 0).getString("uid", "")).getJSONObject("data").getString("hasMotorcade"));

        tap(room.findViewById(R.id.title_right));
        assertEquals("队友正在集合，是否结束拼车？", ((TextView) dialog().findViewById(R.id.tv_content)).getText().toString());
        // The cancel view is the "end" choice here. Tapping it dissolves the team.
        tap(dialog().findViewById(R.id.tv_cancel)); // 结束吧
        waitFor("room closed", room::isFinishing);
        // After the room closes, the server reports no team for this uid.
        assertEquals("0", api("GET", "bus-provider/api/carpool/check-motorcade", token, "uid="
                + RuntimeEnvironment.getApplication().getSharedPreferences("uini", 0).getString("uid", "")).getJSONObject("data").getString("hasMotorcade"));
    }

    /** "谁来玩过" opens the played-with-me page at the user's position. */
    @Test
    public void playedWithMePage() throws Exception {
        // title_right on the ride-team screen, not on the room.
        ScriptkillActivity kill = script("13820011001", "玩过的人", 1);
        tap(kill.findViewById(R.id.title_right));
        Intent web = started(WebviewActivity.class);
        assertEquals("谁来玩过", web.getStringExtra("title"));
        // The position goes into the path longitude first, then latitude. The assertion message
        // prints the full URL on failure.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("/app/playhistory/"
                + com.torsavel.uini.Application.MyApplication.lon + "," + com.torsavel.uini.Application.MyApplication.lat + "?isformal="));
        // Checks that the web screen starts from this intent without throwing.
        Robolectric.buildActivity(WebviewActivity.class, web).setup();
    }
}
