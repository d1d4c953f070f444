/*
 * Robolectric tests of the matching screen that the home tab's match button opens, run against a
 * local test server started once for the class. Each test signs in other users nearby, opens
 * HepaiActivity from a launched MainActivity, taps its buttons, and checks the screen (count text,
 * dialogs, toasts, started intents) against what the server itself answers over direct HTTP calls
 * made with the device user's token. The helpers find the newest showing dialog by a view id, read
 * the user rows of a grid dialog's adapter, read the app's custom toast text and fetch the last
 * private IM message.
 */
package com.torsavel.uini.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.HepaiActivity;
import com.torsavel.uini.Activity.MainActivity;
import com.torsavel.uini.R;
import com.torsavel.uini.TestServer;

import io.rong.imkit.utils.RouteUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.torsavel.uini.home.HomeTabTest.launch;
import static com.torsavel.uini.home.HomeTabTest.later;
import static com.torsavel.uini.home.HomeTabTest.prefs;
import static com.torsavel.uini.home.HomeTabTest.send;
import static com.torsavel.uini.home.HomeTabTest.signInOther;
import static com.torsavel.uini.home.HomeTabTest.idle;
import static com.torsavel.uini.home.HomeTabTest.waitFor;
import static com.torsavel.uini.home.HomeTabTest.waitLater;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of matching: HepaiActivity as the home tab's match button opens it. */
@RunWith(RobolectricTestRunner.class)
public class MatchingTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void setUp() {
        HomeTabTest.ownServer();
        HomeTabTest.clicksEnabled();
    }

    @After
    public void tearDown() {
        HomeTabTest.settle();
    }

    /** The home tab's match button opens matching with today's free count; a match opens the chat with a woman. */
    @Test
    public void normalMatchOpensChatAndCountsDown() {
        // A woman (sex 0) at the same spot gives the normal match a candidate whose sex the
        // assertion below can check.
        signInOther("她", 0, 30.1, 104.1);
        HepaiActivity hepai = openMatching();
        TextView num = hepai.findViewById(R.id.num);
        // A new free user starts with three matches for the day.
        waitFor("free count", () -> "3".contentEquals(num.getText()));

        hepai.findViewById(R.id.matching).performClick();
        waitLater("chat", () -> shadowOf(hepai).peekNextStartedActivity() != null);
        Intent chat = shadowOf(hepai).getNextStartedActivity();
        // The chat's target id is looked up on the server, so this checks who was really matched,
        // not what the screen shows.
        assertEquals("0", sexOf(chat.getStringExtra(RouteUtils.TARGET_ID)));
        // One normal match takes one from the count: 3 becomes 2.
        assertEquals("2", num.getText().toString());
    }

    /** The sex chosen in the filter is kept and used; a super match shows a grid of several users. */
    @Test
    public void superMatchWithChosenSexShowsGrid() {
        // Two men, so the super match grid can list at least two users of the chosen sex.
        signInOther("他一", 1, 30.1, 104.1);
        signInOther("他二", 1, 30.1, 104.1);
        HepaiActivity hepai = openMatching();
        waitFor("free count", () -> "3".contentEquals(((TextView) hepai.findViewById(R.id.num)).getText()));

        hepai.findViewById(R.id.screen).performClick();
        Dialog filter = showing(R.id.screen_true);
        filter.findViewById(R.id.boy).performClick();
        filter.findViewById(R.id.screen_true).performClick();
        // Choosing the boy option and confirming stores "1" under screen_sex before the dialog
        // closes.
        assertEquals("1", prefs().getString("screen_sex", ""));
        assertTrue(!filter.isShowing());

        // Lets 1100 ms pass before the next tap, the same interval MapFlow's guard waits after
        // AppUtil.lastClickTime.
        idle(1100);
        hepai.findViewById(R.id.supmatching).performClick();
        waitLater("matched users", () -> showingOrNull(R.id.gridview) != null);
        Dialog grid = showing(R.id.gridview);
        List<JSONObject> users = matched(grid);
        assertTrue(users.size() >= 2);
        // Every listed user has sex "1", so the stored filter reached the server's match.
        for (JSONObject u : users) assertEquals("1", u.getString("sex"));
        // A super match also takes one from the count, 3 to 2.
        assertEquals("2", ((TextView) hepai.findViewById(R.id.num)).getText().toString());
    }

    /**
     * With today's matches used up, a free user is offered VIP; paying through Alipay stays unpaid
     * (the app says so) and nothing is credited.
     */
    @Test
    public void matchesUsedUpOfferVipAndPaymentStaysUnpaid() {
        signInOther("她", 0, 30.1, 104.1);
        MainActivity main = launch();
        String token = prefs().getString("accessToken", "");
        // Three matches made straight on the server use up the free ones before the screen opens,
        // so it must show 0.
        for (int i = 0; i < 3; i++) send("GET", "user-provider/api/user/matchUser?matchType=0&matchUserSex=0", null, token);
        HepaiActivity hepai = openMatching(main);
        TextView num = hepai.findViewById(R.id.num);
        waitFor("count", () -> "0".contentEquals(num.getText()));

        idle(1100);
        hepai.findViewById(R.id.matching).performClick();
        waitFor("VIP offer", () -> showingOrNull(R.id.tv_bt) != null);
        Dialog vip = showing(R.id.tv_bt);
        vip.findViewById(R.id.iv_bt_ali).performClick();
        vip.findViewById(R.id.tv_bt).performClick();
        // toastText returns null until a toast with the app's layout shows, so this keeps polling
        // until the payment answer arrives.
        waitFor("payment answer", () -> "支付失败".equals(toastText()));
        assertTrue(vip.isShowing());
        // Neither the stored status nor the server's count changed: still a free user with no
        // matches left.
        assertEquals("0", prefs().getString("vipStat", ""));
        JSONObject count = send("GET", "user-provider/api/user/getMatchUserCount", null, token).getJSONObject("data");
        assertEquals("0", count.getString("userVipStat"));
        assertEquals("0", count.getString("surplus"));
    }

    /**
     * Greeting all matched users is for VIPs (a free user is offered VIP); once VIP, one message greets them all
     * (each becomes a chat contact and gets it), and a tap on an avatar opens that user's space.
     */
    @Test
    public void greetAllMatchedIsVipAndAvatarOpensSpace() {
        signInOther("她甲", 0, 30.1, 104.1);
        signInOther("她乙", 0, 30.1, 104.1);
        MainActivity main = launch();
        HepaiActivity hepai = openMatching(main);
        // As a free user, greeting all from the grid brings the VIP offer, which is then closed.
        Dialog grid = superMatch(hepai);
        grid.findViewById(R.id.onehi).performClick();
        waitFor("VIP offer", () -> showingOrNull(R.id.tv_bt) != null);
        showing(R.id.tv_bt).findViewById(R.id.close).performClick();

        // 会员：服务器上有一笔付清的会员订单（测试代替支付渠道），再进合拍页时 app 读到会员身份
        String token = prefs().getString("accessToken", "");
        // Creates a VIP order for the first product the server lists, with the device user as
        // receiver.
        send("POST", "trade-provider/api/order/create", "orderType=1&payType=1&productId=" + vipProduct(token) + "&receiveUid=" + prefs().getString("uid", ""), token);
        int uid = Integer.parseInt(prefs().getString("uid", ""));
        List<String> orders = TestServer.start().store().orderNos(uid);
        // Marks the newest order of this uid paid directly in the server's store; markOrderPaid
        // must return true.
        assertTrue(TestServer.start().store().markOrderPaid(orders.get(orders.size() - 1)));
        // Reopening the screen makes the app read the user's status again, now VIP.
        hepai.finish();
        idle(1100);
        HepaiActivity again = openMatching(main);
        waitFor("VIP known", () -> "1".equals(prefs().getString("vipStat", "")));
        // Ten a day for a VIP, less the super match this test already made.
        waitFor("VIP count (10 a day, one used)", () -> "9".contentEquals(((TextView) again.findViewById(R.id.num)).getText()));

        Dialog grid2 = superMatch(again);
        List<JSONObject> users = matched(grid2);
        grid2.findViewById(R.id.onehi).performClick();
        // As a VIP, greeting all opens a message dialog instead of the offer.
        Dialog hi = showing(R.id.send_edittext);
        ((EditText) hi.findViewById(R.id.send_edittext)).setText("你好呀，合拍的朋友");
        hi.findViewById(R.id.img_bq).performClick();
        assertTrue(!hi.isShowing());
        for (JSONObject u : users) {
            String other = u.getString("uid");
            // Sending is asynchronous, so each matched user is polled until the server marks the
            // pair as chat contacts and the IM history holds the greeting.
            waitFor("chat contact " + other, () -> "1".equals(send("GET", "user-provider/api/user/uini-user-chat/init-chat-window?chatUid=" + other, null, token)
                    .getJSONObject("data").getString("chatFlag")));
            waitFor("greeting to " + other, () -> lastMessageTo(other).contains("你好呀，合拍的朋友"));
        }

        idle(1100);
        GridView gv = grid2.findViewById(R.id.gridview);
        // Builds the view for position 0 through the adapter itself and taps its avatar; the space
        // screen gets that user's uid as "id".
        View row = gv.getAdapter().getView(0, null, gv);
        row.findViewById(R.id.avatar).performClick();
        Intent space = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(users.get(0).getString("uid"), space.getStringExtra("id"));

        // 单独打招呼：空白不发，写了字就发给这一个人并进入和他的聊天
        idle(1100);
        row.findViewById(R.id.auto_dzh).performClick();
        Dialog one = showing(R.id.ljfs);
        one.findViewById(R.id.ljfs).performClick();
        // Blank text gives a toast and leaves the dialog open.
        assertEquals("不能发送空白信息哦~", toastText());
        assertTrue(one.isShowing());
        ((EditText) one.findViewById(R.id.sendedit)).setText("单独问候");
        one.findViewById(R.id.ljfs).performClick();
        // With text, the app opens the chat with that single user.
        Intent chat = shadowOf(again).getNextStartedActivity();
        assertEquals(users.get(0).getString("uid"), chat.getStringExtra(RouteUtils.TARGET_ID));
        waitFor("greeting to one", () -> lastMessageTo(users.get(0).getString("uid")).contains("单独问候"));
    }

    // ------------------------------------------------------------------ helpers

    /** Taps super match and waits for the grid of matched users. */
    private static Dialog superMatch(HepaiActivity hepai) {
        // Waits until the count text is filled, so the screen has its server data before the tap.
        waitFor("free count", () -> ((TextView) hepai.findViewById(R.id.num)).getText().length() > 0);
        idle(1100);
        hepai.findViewById(R.id.supmatching).performClick();
        waitLater("matched users", () -> showingOrNull(R.id.gridview) != null);
        idle(1100);
        return showing(R.id.gridview);
    }

    private static String vipProduct(String token) {
        // Takes the productId of the first entry in data; an empty list throws.
        return send("GET", "trade-provider/api/order/vipProduct", null, token).getJSONArray("data").getJSONObject(0).getString("productId");
    }

    /** The text of the last message in my private conversation with the user, as the IM server keeps it. */
    private static String lastMessageTo(String uid) {
        // Queries the IM history at the uini.server address for one private message, sending the
        // stored rongyunToken; an absent or empty data array gives "" so callers keep waiting, and
        // IO errors end the wait as unchecked exceptions.
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("uini.server")
                    + "im/history?type=private&targetId=" + uid + "&count=1").openConnection();
            c.setRequestProperty("RC-Token", prefs().getString("rongyunToken", ""));
            try (java.io.InputStream in = c.getInputStream()) {
                com.alibaba.fastjson.JSONArray a = com.alibaba.fastjson.JSON.parseObject(new String(in.readAllBytes(),
                        java.nio.charset.StandardCharsets.UTF_8)).getJSONArray("data");
                return a == null || a.isEmpty() ? "" : a.getJSONObject(0).getString("content");
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static HepaiActivity openMatching() {
        return openMatching(launch());
    }

    /** Taps the home tab's match button and builds the screen it starts. */
    private static HepaiActivity openMatching(MainActivity main) {
        // The tap only queues an intent; it is taken from the application's queue, checked to name
        // HepaiActivity, then built and brought to resumed state.
        main.homemapfragment.getView().findViewById(R.id.hepai).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HepaiActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HepaiActivity.class, next).setup().get();
    }

    /** The showing dialog that holds the view id (the newest one). */
    static Dialog showing(int id) {
        Dialog d = showingOrNull(id);
        // Fails the test with the view id in the message.
        assertNotNull("no showing dialog with view " + id, d);
        return d;
    }

    static Dialog showingOrNull(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks the shown dialogs from the end, newest first, so a dialog over another wins and
        // closed ones are skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    /** The users a match dialog lists. */
    @SuppressWarnings("unchecked")
    static List<JSONObject> matched(Dialog dialog) {
        GridView grid = dialog.findViewById(R.id.gridview);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each adapter item is cast to a map and wrapped in a JSONObject; an item that is not
            // a map throws ClassCastException.
            out.add(new JSONObject((java.util.Map<String, Object>) (java.util.Map<String, ?>) grid.getAdapter().getItem(i)));
        }
        return out;
    }

    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Null for no toast, a toast without a view, or a view without tv_toast_clear, so equality
        // checks against it stay false.
        if (toast == null || toast.getView() == null) return null;
        TextView text = toast.getView().findViewById(R.id.tv_toast_clear);
        return text == null ? null : text.getText().toString();
    }

    static String sexOf(String uid) {
        // Reads the user's sex from the mini homepage, asked with the device user's token.
        return send("GET", "user-provider/api/uini/map/miniHomepage?dynamicUid=" + uid, null, prefs().getString("accessToken", ""))
                .getJSONObject("data").getString("sex");
    }
}
