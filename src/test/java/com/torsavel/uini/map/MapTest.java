/*
 * Robolectric tests that drive the map screen end to end against a local test server. Each test
 * seeds nearby users, parties, WeChat ids or orders through MapFlow helpers and direct server
 * calls, opens the map, and taps its views and dialogs. It then checks both what the screen shows
 * and what the server reports when queried as another user. The server starts once for the class,
 * and each test builds its own fixture from here(). Results that arrive asynchronously are polled
 * with waitFor, and short idle calls cover steps that have no observable signal.
 */
package com.torsavel.uini.map;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.Marker;
import com.torsavel.uini.Activity.UiniMapActivity;
import com.torsavel.uini.R;
import com.torsavel.uini.TestServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.torsavel.uini.map.MapFlow.*;
import static org.junit.Assert.*;

/** The map screen, reached from the launcher and the home tab's map button. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * Starts the shared server before any test runs; the later TestServer.start() calls in the
     * tests are used only to reach its store().
     */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void close() {
        // Runs closeAll after every test, so the next test starts from its own here() fixture.
        closeAll();
    }

    /**
     * Returns the map's user-count label as text, which is why callers compare it with strings
     * such as "3".
     */
    private static String count(UiniMapActivity a) {
        return ((TextView) a.findViewById(R.id.text_num)).getText().toString();
    }

    /** Nearby users as clusters; a cluster's grid of users; a user's mini homepage card. */
    @Test
    public void clustersGridAndCard() {
        MapFlow f = here();
        // The two users at the same +0.002 offset are expected to merge into one cluster, and the
        // one at -0.08 stays a single marker. The fourth has sex 1, like the viewer, so the
        // default other-sex filter leaves him out and the count reads 3.
        f.other(f.n("甲同学"), 0, 0.002, 0);
        f.other(f.n("乙同学"), 0, 0.002, 0);
        f.other(f.n("丙同学"), 0, -0.08, 0);
        f.other(f.n("丁男生"), 1, 0.01, 0);
        f.me(f.n("看地图的人"), 1);
        UiniMapActivity a = openMap();
        // markerNear gives a negative index while no marker sits near that latitude, so this waits
        // until both the cluster and the single marker have been placed.
        waitFor("map users", () -> count(a).equals("3") && markerNear(a, f.lat + 0.002) >= 0 && markerNear(a, f.lat - 0.08) >= 0);
        int pair = markerNear(a, f.lat + 0.002);
        int single = markerNear(a, f.lat - 0.08);

        tapMarker(a, pair);
        waitFor("cluster grid", () -> dialogWith(R.id.grid_viewpager) != null);
        Dialog grid = dialogWith(R.id.grid_viewpager);
        assertEquals("该区域有2个用户", ((TextView) grid.findViewById(R.id.title_num)).getText().toString());
        // The grid sits inside a pager, so findGrid walks down the view tree to the first GridView
        // it finds.
        GridView page = findGrid(grid.findViewById(R.id.grid_viewpager));
        assertEquals(2, page.getAdapter().getCount());
        // Either of the two clustered users may be in cell 0, which is why the card check below
        // accepts either name.
        tap(page.getAdapter().getView(0, null, page).findViewById(R.id.image_view));
        waitFor("card from the grid", () -> dialogWith(R.id.seehomepage) != null);
        String card = texts(dialogWith(R.id.seehomepage).getWindow().getDecorView());
        assertTrue(card, card.contains(f.n("甲同学")) || card.contains(f.n("乙同学")));
        // Dismissing the card matters: otherwise dialogWith could return this old card when the
        // single marker is tapped.
        tap(dialogWith(R.id.seehomepage).findViewById(R.id.dismiss));

        tapMarker(a, single);
        // Checking for the third user's name makes sure the card found is the new one, not a
        // leftover.
        waitFor("card of the single user", () -> dialogWith(R.id.seehomepage) != null
                && texts(dialogWith(R.id.seehomepage).getWindow().getDecorView()).contains(f.n("丙同学")));
    }

    /** The sex / online filter, saved and sent with the next refresh (the "all" choice sends sex 2). */
    @Test
    public void filterBySexAndOnline() {
        MapFlow f = here();
        f.other(f.n("在线女生"), 0, 0.01, 0.01);
        f.other(f.n("在线男生"), 1, -0.01, 0.01);
        JSONObject hidden = f.other(f.n("匿名女生"), 0, 0.01, -0.01);
        // Turning anonymous online on for this user keeps her on the map but out of the
        // online-only result, which the last step relies on.
        putJson(hidden, "user-provider/api/uini/map/setting-update",
                "{\"anonymousOnline\":1,\"closePosition\":0,\"userId\":" + hidden.getString("uid") + "}");
        f.me(f.n("筛选的人"), 1);
        UiniMapActivity a = openMap();
        // Two users of the other sex are present: the online woman and the anonymous one.
        waitFor("women nearby (the default: the other sex)", () -> count(a).equals("2"));

        tap(a.findViewById(R.id.bulletchatlist));
        Dialog d = dialogWith(R.id.ononline);
        tap(d.findViewById(R.id.all));
        tap(d.findViewById(R.id.istrue));
        // The "all" choice adds the man, giving 3, and is saved as mapsex "2".
        waitFor("everyone nearby", () -> count(a).equals("3"));
        assertEquals("2", a.getSharedPreferences("uini", 0).getString("mapsex", ""));

        tap(a.findViewById(R.id.bulletchatlist));
        d = dialogWith(R.id.ononline);
        tap(d.findViewById(R.id.online));
        tap(d.findViewById(R.id.istrue));
        // The online-only filter keeps the online woman and man and drops the anonymous one,
        // giving 2; it is saved as maponline "1".
        waitFor("only those online (the anonymous one is not)", () -> count(a).equals("2"));
        assertEquals("1", a.getSharedPreferences("uini", 0).getString("maponline", ""));
    }

    /** Anonymous online (blocks the other map features) and hiding my position (leaves the map, others no longer see me). */
    @Test
    public void anonymousOnlineAndHiddenPosition() {
        MapFlow f = here();
        JSONObject her = f.other(f.n("看见他的人"), 0, 0.01, 0);
        f.me(f.n("隐身的人"), 1);
        UiniMapActivity a = openMap();
        // a.lats is filled once the map has its first position. The extra idle gives the position
        // upload time to reach the server before her query.
        waitFor("the map's first fix", () -> a.lats.length() > 0);
        idle(500);
        // Her query asks for sex 1, so the one user she sees is me.
        assertEquals(1, herMap(her).getIntValue("totalUser"));

        tap(a.findViewById(R.id.setup));
        Dialog d = dialogWith(R.id.anonymousOnline);
        ((android.widget.CheckBox) d.findViewById(R.id.anonymousOnline)).setChecked(true);
        tap(d.findViewById(R.id.istrue));
        waitFor("saved", () -> "1".equals(a.getSharedPreferences("uini", 0).getString("anonymousOnline", "")));
        assertEquals("anonymous: not counted as online", 0, herMap(her, "1").getIntValue("totalUser"));
        tap(a.findViewById(R.id.starlightcharslist));
        // While anonymous, other map features answer only with a toast.
        assertEquals("当前匿名在线，暂时无法使用其他功能", toast());

        tap(a.findViewById(R.id.setup));
        d = dialogWith(R.id.anonymousOnline);
        ((android.widget.CheckBox) d.findViewById(R.id.anonymousOnline)).setChecked(false);
        ((android.widget.CheckBox) d.findViewById(R.id.closePosition)).setChecked(true);
        tap(d.findViewById(R.id.istrue));
        // Hiding my position finishes the map with result code 1, and her unfiltered query then
        // finds nobody.
        waitFor("the map closed", a::isFinishing);
        assertEquals(1, org.robolectric.Shadows.shadowOf(a).getResultCode());
        assertEquals("my position hidden from her map", 0, herMap(her).getIntValue("totalUser"));
    }

    /**
     * Queries map users as her, with sex "1" and empty lat/lon. The optional argument becomes
     * onlineStat and defaults to "0"; the anonymous test passes "1" to count only users shown as
     * online.
     */
    private static JSONObject herMap(JSONObject her, String... online) {
        return post(her, "user-provider/api/uini/map/newGetMapUsers", "lat", "", "lon", "", "sex", "1",
                "onlineStat", online.length > 0 ? online[0] : "0").getJSONObject("data");
    }

    /** A barrage sent on the map reaches another phone nearby through the barrage socket, and its barrage shows on the map. */
    @Test
    public void barrageBothWays() {
        MapFlow f = here();
        JSONObject her = f.other(f.n("弹幕女孩"), 0, 0.01, 0);
        f.me(f.n("弹幕男孩"), 1);
        // The Peer is closed by try-with-resources and acts as her phone on the barrage socket,
        // placed at her offset.
        try (Peer phone = new Peer(her, f.lat + 0.01, f.lon)) {
            UiniMapActivity a = openMap();
            // Opening the map announces me, so the peer first gets my name followed by the arrival
            // text; this wait also ensures the socket is live before anything is sent.
            phone.received((f.n("弹幕男孩") + "来了"));

            tap(a.findViewById(R.id.sendmsg));
            Dialog d = dialogWith(R.id.editcontent);
            ((android.widget.EditText) d.findViewById(R.id.editcontent)).setText("附近有人一起跑步吗");
            tap(d.findViewById(R.id.sendmsg));
            // received returns the message as JSON, so sender id and nickname can be checked
            // against my stored uid and name.
            JSONObject got = phone.received("附近有人一起跑步吗");
            assertEquals(a.getSharedPreferences("uini", 0).getString("uid", ""), got.getString("senderId"));
            assertEquals(f.n("弹幕男孩"), got.getString("nickname"));
            waitFor("my own barrage back: the send dialog closes", () -> !d.isShowing());

            StringBuilder flown = new StringBuilder();
            ((android.view.ViewGroup) a.findViewById(R.id.barrage)).setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(android.view.View parent, android.view.View child) {
                    flown.append(texts(child));
                }

                @Override
                public void onChildViewRemoved(android.view.View parent, android.view.View child) {
                }
            });
            phone.barrage(("来自" + f.n("弹幕女孩") + "的问候"));
            waitFor("her barrage flying across my map", () -> flown.toString().contains(("来自" + f.n("弹幕女孩") + "的问候")));
        }
    }

    /** Empty text is not sent; text the server finds sensitive comes back refused. */
    @Test
    public void barrageEmptyAndSensitive() {
        MapFlow f = here();
        JSONObject her = f.other(f.n("旁观者"), 0, 0.01, 0);
        f.me(f.n("说错话的人"), 1);
        try (Peer phone = new Peer(her, f.lat + 0.01, f.lon)) {
            UiniMapActivity a = openMap();
            phone.received((f.n("说错话的人") + "来了"));
            tap(a.findViewById(R.id.sendmsg));
            Dialog d = dialogWith(R.id.editcontent);
            ((android.widget.EditText) d.findViewById(R.id.editcontent)).setText("   ");
            tap(d.findViewById(R.id.sendmsg));
            assertEquals("请输入弹幕内容", toast());

            // The old toast is cleared so the wait below can only match the refusal.
            clearToast();
            ((android.widget.EditText) d.findViewById(R.id.editcontent)).setText("这里有赌博");
            tap(d.findViewById(R.id.sendmsg));
            waitFor("refusal", () -> "内容过于敏感，无法发布".equals(toast()));
            assertTrue(d.isShowing());
            // The refused text keeps the dialog open and never reaches the peer; the check scans
            // every line the peer has collected.
            assertTrue(phone.lines.stream().noneMatch(l -> String.valueOf(l).contains("赌博")));
        }
    }

    /** The barrage history near me, a sender's card from it, and reporting the sender's barrage. */
    @Test
    public void barrageHistoryCardAndReport() {
        MapFlow f = here();
        JSONObject her = f.other(f.n("发弹幕的她"), 0, 0.01, 0);
        try (Peer phone = new Peer(her, f.lat + 0.01, f.lon)) {
            phone.barrage("今晚的月亮好圆");
            phone.received("今晚的月亮好圆");
        }
        f.me(f.n("翻看历史的人"), 1);
        UiniMapActivity a = openMap();
        tap(a.findViewById(R.id.caidan));
        tap(dialogWith(R.id.cc_danmulist).findViewById(R.id.cc_danmulist));
        android.content.Intent history = next(com.torsavel.uini.Activity.BulletCharListActivity.class);
        // The history screen is opened with my latitude, passed as a string extra.
        assertEquals(String.valueOf(f.lat), history.getStringExtra("lat"));
        android.app.Activity list = open(history);
        android.widget.ListView lv = list.findViewById(R.id.list_customer);
        waitFor("her barrage in the history", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0
                && texts(lv).contains("今晚的月亮好圆"));

        // A plain performItemClick could be swallowed by the app's repeat-click guard, so the
        // click goes through guardedItemClick.
        guardedItemClick(lv, 0);
        waitFor("the sender's card", () -> dialogWith(R.id.dazhaohu) != null);
        Dialog card = dialogWith(R.id.dazhaohu);
        assertEquals(f.n("发弹幕的她"), ((TextView) card.findViewById(R.id.nickname)).getText().toString());
        tap(card.findViewById(R.id.report));
        waitFor("report reasons", () -> dialogWith(R.id.labelsView) != null
                && ((android.view.ViewGroup) dialogWith(R.id.labelsView).findViewById(R.id.labelsView)).getChildCount() > 0);
        Dialog report = dialogWith(R.id.labelsView);
        // A reason must be picked before the confirm button reads 确定 and submits the report.
        tap(((android.view.ViewGroup) report.findViewById(R.id.labelsView)).getChildAt(0));
        TextView confirm = report.findViewById(R.id.text_dismissreport);
        assertEquals("确定", confirm.getText().toString());
        tap(confirm);
        waitFor("report accepted", () -> "举报成功".equals(toast()));
    }

    /**
     * Clicks a list row once AppUtil.lastClickTime is more than 1100 ms in the past: step()
     * advances time until then, so a guard keyed on that timestamp lets the row click through.
     */
    private static void guardedItemClick(android.widget.ListView lv, int position) {
        tap(lv);
        clearToast();
        while (System.currentTimeMillis() < com.torsavel.uini.Util.AppUtil.lastClickTime + 1100) {
            step();
        }
        // The row view comes from the adapter itself, since the list may not have laid out any
        // children, and the row position is passed as the id as well.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        step();
    }

    /** Swiping cards; the hi button sends a random greeting and makes a chat, and a swiped user leaves the deck. */
    @Test
    public void swipeCardsAndGreeting() {
        MapFlow f = here();
        JSONObject her = f.other(f.n("被划到的她"), 0, 0.01, 0);
        JSONObject me = f.me(f.n("划一划的人"), 1);
        UiniMapActivity a = openMap();
        idle(500);
        tap(a.findViewById(R.id.shakes));
        waitFor("the card deck", () -> dialogWith(R.id.frame) != null);
        com.wenchao.cardstack.CardStack deck = dialogWith(R.id.frame).findViewById(R.id.frame);
        // Exactly one card is expected, because she is the only user of the other sex nearby.
        waitFor("her card on top", () -> deck.getAdapter() != null && deck.getAdapter().getCount() == 1);
        // The top card of the stack is its last child.
        android.view.View top = deck.getChildAt(deck.getChildCount() - 1);
        assertTrue(texts(top).contains(f.n("被划到的她")));
        tap(top.findViewById(R.id.hinext));
        waitFor("greeting sent", () -> toast().equals(("已向" + f.n("被划到的她") + "发送心动信号")));
        // Seen from her side, chatFlag "1" shows that the greeting opened a chat with me.
        waitFor("a chat between us", () -> "1".equals(get(her, "user-provider/api/user/uini-user-chat/init-chat-window",
                "chatUid", me.getString("uid")).getJSONObject("data").getString("chatFlag")));
        // The slip endpoint returns my next deck, which must be empty once she has been swiped.
        waitFor("she is swiped: not in my next deck", () -> get(me, "user-provider/api/uini/map/slip", "insertUid", "",
                "lat", String.valueOf(f.lat), "lon", String.valueOf(f.lon)).getJSONArray("data").isEmpty());
    }

    /** Nobody of the other sex nearby: the deck stays closed with a notice. */
    @Test
    public void swipeWithNobodyNearby() {
        MapFlow f = here();
        f.me(f.n("孤单的人"), 1);
        UiniMapActivity a = openMap();
        idle(500);
        // The toast is cleared first so the notice checked below must come from this tap.
        clearToast();
        tap(a.findViewById(R.id.shakes));
        waitFor("notice", () -> "附近还没有合适的异性哦".equals(toast()));
        assertNull(dialogWith(R.id.frame));
    }

    /** Setting my WeChat id (format checked), then another user's id: masked and the VIP purchase (unpaid) for a non-VIP. */
    @Test
    public void weChatIdMineAndTheirs() {
        MapFlow f = here();
        JSONObject her = f.other(f.n("有微信的她"), 0, -0.05, 0);
        post(her, "user-provider/api/user/center/updateChat", "weChat", "wxher2024");
        JSONObject me = f.me(f.n("想加微信的人"), 1);
        UiniMapActivity a = openMap();
        // Her marker sits at the -0.05 offset, away from the viewer's own position.
        waitFor("her on the map", () -> markerNear(a, f.lat - 0.05) >= 0);
        tapMarker(a, markerNear(a, f.lat - 0.05));
        waitFor("her card", () -> dialogWith(R.id.seehomepage) != null);
        Dialog card = dialogWith(R.id.seehomepage);
        android.view.View wechat = card.findViewById(R.id.wechat);
        assertEquals(android.view.View.VISIBLE, wechat.getVisibility());

        tap(wechat);
        Dialog mine = dialogWith(R.id.editwechat);
        ((android.widget.EditText) mine.findViewById(R.id.editwechat)).setText("1bad");
        tap(mine.findViewById(R.id.istrue));
        // The format check fails on the client: the toast appears at once and the dialog stays
        // open.
        assertEquals("微信号格式不正确", toast());
        clearToast();
        ((android.widget.EditText) mine.findViewById(R.id.editwechat)).setText("mywx_2024");
        tap(mine.findViewById(R.id.istrue));
        waitFor("mine saved", () -> !mine.isShowing());
        // The new id is saved locally as et_weChat and on the server, where her miniHomepage query
        // for me returns it.
        assertEquals("mywx_2024", a.getSharedPreferences("uini", 0).getString("et_weChat", ""));
        assertEquals("mywx_2024", get(her, "user-provider/api/uini/map/miniHomepage", "dynamicUid", me.getString("uid"))
                .getJSONObject("data").getString("weChat"));

        tap(wechat);
        Dialog theirs = dialogWith(R.id.wechatcode);
        assertEquals("微信号:w********4", ((TextView) theirs.findViewById(R.id.wechatcode)).getText().toString());
        assertEquals("开通VIP后解锁查看", ((TextView) theirs.findViewById(R.id.istrue)).getText().toString());
        tap(theirs.findViewById(R.id.istrue));
        waitFor("the VIP purchase", () -> dialogWith(R.id.tv_bt) != null);
        tap(dialogWith(R.id.tv_bt).findViewById(R.id.tv_bt));
        // Tapping buy creates one order in the store, but nothing pays it.
        waitFor("an order", () -> TestServer.start().store().orderNos(me.getIntValue("uid")).size() == 1);
        idle(300);
        assertEquals("unpaid: still not VIP", "0", a.getSharedPreferences("uini", 0).getString("vipStat", ""));
        assertTrue(theirs.isShowing());
    }

    /** The nearby parties strip opens a party; the create button opens only the create screen; the party hub. */
    @Test
    public void partiesStripCreateAndHub() {
        MapFlow f = here();
        JSONObject host = f.other(f.n("组局的人"), 0, 0.01, 0);
        // The party is placed at the host's +0.01 offset, so the map's nearby strip lists it.
        int party = TestServer.start().store().createParty(host.getIntValue("uid"), 1, "周末爬山", "一起去爬山", "", 6, 0, 0,
                "2030-01-01 10:00", "2030-01-02 08:00", "免费", "0", f.lat + 0.01, f.lon);
        f.me(f.n("找局的人"), 1);
        UiniMapActivity a = openMap();
        androidx.recyclerview.widget.RecyclerView strip = a.findViewById(R.id.fujinju_lv);
        waitFor("the strip", () -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 1
                && strip.getVisibility() == android.view.View.VISIBLE);
        // Robolectric does no real layout pass here, so the strip is measured and laid out by hand
        // before its item views exist.
        strip.measure(0, 0);
        strip.layout(0, 0, 1000, 300);
        waitFor("the item laid out", () -> strip.getChildCount() > 0);
        assertTrue(texts(strip.getChildAt(0)).contains("周末爬山"));
        tap(strip.getChildAt(0));
        android.content.Intent detail = next(com.torsavel.uini.Activity.zuju.JuDetailsActivity.class);
        // The detail screen gets the party id as a string extra named juid.
        assertEquals(String.valueOf(party), detail.getStringExtra("juid"));

        tap(a.findViewById(R.id.send_zuju));
        next(com.torsavel.uini.Activity.zuju.SendzujuActivity.class);
        idle(200);
        // After the create screen starts, the same tap must not also start a second activity.
        assertNull("the missing break lets the guard refuse the hub in the same tap",
                org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity());

        // The hub has its own entry point, tv_see.
        tap(a.findViewById(R.id.tv_see));
        next(com.torsavel.uini.Activity.zuju.OneclickzujuActivity.class);
    }

    /** The VIP side: a VIP sees the whole id and can copy it. */
    @Test
    public void vipSeesWeChatId() {
        MapFlow f = here();
        JSONObject her = f.other(f.n("有微信的她"), 0, -0.05, 0);
        post(her, "user-provider/api/user/center/updateChat", "weChat", "wxher2024");
        // A fresh phone number gives a new account, which is then made VIP through a paid order.
        String phone = phone();
        JSONObject me = TestServer.signIn(app(), phone, f.n("会员"), 1);
        post(me, "user-provider/api/user/center/updateChat", "weChat", "vipwx_01");
        JSONObject order = post(me, "trade-provider/api/order/create", "orderType", "1", "payType", "0", "productId",
                get(me, "trade-provider/api/order/vipProduct").getJSONArray("data").getJSONObject(0).getString("productId"),
                "source", "", "receiveUid", me.getString("uid")).getJSONObject("data");
        // markOrderPaid is the store's hook that settles an order as paid without any payment
        // step.
        assertTrue(TestServer.start().store().markOrderPaid(order.getString("orderNo")));
        // Signing in again returns vipStat "1", confirming the paid order took effect.
        assertEquals("1", TestServer.signIn(app(), phone, f.n("会员"), 1).getString("vipStat"));
        // With et_weChat set locally, the wechat button opens her id directly instead of the
        // dialog for setting mine.
        app().getSharedPreferences("uini", 0).edit().putString("et_weChat", "vipwx_01").commit();
        UiniMapActivity a = openMap();
        waitFor("her on the map", () -> markerNear(a, f.lat - 0.05) >= 0);
        tapMarker(a, markerNear(a, f.lat - 0.05));
        waitFor("her card", () -> dialogWith(R.id.seehomepage) != null);
        tap(dialogWith(R.id.seehomepage).findViewById(R.id.wechat));
        Dialog theirs = dialogWith(R.id.wechatcode);
        assertEquals("微信号:wxher2024", ((TextView) theirs.findViewById(R.id.wechatcode)).getText().toString());
        // The copy button puts the bare id, without the label prefix, on the clipboard.
        tap(theirs.findViewById(R.id.autolin));
        android.content.ClipboardManager cm = (android.content.ClipboardManager) app().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("wxher2024", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The star ranking nearby; boosting a user with a gift (coins short, then a coin recharge paid by the test's hook). */
    @Test
    public void starRankingGiftAndRecharge() {
        MapFlow f = here();
        JSONObject star = f.other(f.n("星光女孩"), 0, 0.01, 0);
        JSONObject me = f.me(f.n("送礼的人"), 1);
        UiniMapActivity a = openMap();
        waitFor("the map's first fix", () -> a.lats.length() > 0);
        tap(a.findViewById(R.id.starlightcharslist));
        android.content.Intent ranking = next(com.torsavel.uini.Activity.StarlightChartsActivity.class);
        // The ranking is passed to the charts screen as a string extra named starlight, which must
        // include her.
        assertTrue(ranking.getStringExtra("starlight").contains(f.n("星光女孩")));
        android.app.Activity charts = open(ranking);
        assertEquals(f.n("星光女孩"), ((TextView) charts.findViewById(R.id.name)).getText().toString());

        tap(charts.findViewById(R.id.zhuli1));
        waitFor("the gifts", () -> dialogWith(R.id.zengsong) != null && findGrid(dialogWith(R.id.zengsong).findViewById(R.id.viewPager)) != null);
        Dialog gifts = dialogWith(R.id.zengsong);
        GridView grid = findGrid(gifts.findViewById(R.id.viewPager));
        // The first gift is selected before the send button is tapped.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        tap(gifts.findViewById(R.id.zengsong));
        // A new user has no coins, so the boost is refused until a recharge is made.
        waitFor("coins short", () -> "U币不足，请先充值".equals(toast()));

        tap(gifts.findViewById(R.id.chongzhi));
        waitFor("the recharge", () -> dialogWith(R.id.rv) != null && dialogWith(R.id.rv).findViewById(R.id.iv_bt_ali) != null);
        tap(dialogWith(R.id.rv).findViewById(R.id.tv_bt));
        waitFor("a coin order", () -> TestServer.start().store().orderNos(me.getIntValue("uid")).size() == 1);
        // The recharge order exists but is unpaid, so the balance stays 0 until markOrderPaid
        // settles it.
        assertEquals("unpaid: no coins", 0, coins(me));
        assertTrue(TestServer.start().store().markOrderPaid(TestServer.start().store().orderNos(me.getIntValue("uid")).get(0)));
        assertTrue(coins(me) > 0);

        clearToast();
        // Retried with the coins now paid in, the same gift boosts her.
        tap(gifts.findViewById(R.id.zengsong));
        waitFor("boosted", () -> "助力成功".equals(toast()));
        // Her own top-ranking query now lists her first with a star score above 0.
        JSONObject first = get(star, "user-provider/api/uini/map/top", "lat", String.valueOf(f.lat), "lon", String.valueOf(f.lon))
                .getJSONArray("data").getJSONObject(0);
        assertEquals(star.getString("uid"), first.getString("uid"));
        assertTrue(first.getIntValue("star") > 0);
    }

    /**
     * Reads the user's coin balance, totalNum, from the coin index endpoint.
     */
    private static int coins(JSONObject user) {
        return get(user, "trade-provider/api/user/coin/coinIndex").getJSONObject("data").getIntValue("totalNum");
    }

    /** The daily recommended user pops up over the map; "chat with her" opens the chat. */
    @Test
    public void recommendedUserPopup() {
        MapFlow f = here();
        JSONObject her = f.other(f.n("今日推荐"), 0, 0.01, 0);
        f.me(f.n("被推荐的人"), 1);
        UiniMapActivity a = openMap();
        // On opening, the map shows the swipe deck before the recommendation, so the deck is
        // closed first.
        waitFor("the swipe deck the map opens first", () -> dialogWith(R.id.frame) != null);
        com.wenchao.cardstack.CardStack deck = dialogWith(R.id.frame).findViewById(R.id.frame);
        waitFor("her card", () -> deck.getAdapter() != null && deck.getAdapter().getCount() > 0);
        tap(deck.getChildAt(deck.getChildCount() - 1).findViewById(R.id.close));
        // The popup appears on a timer, so the main looper's clock is moved on one second at a
        // time, up to 20 times, until the popup shows up.
        for (int i = 0; i < 20 && dialogWith(R.id.liaota) == null; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            idle(100);
        }
        Dialog popup = dialogWith(R.id.liaota);
        assertNotNull("the recommended user popup", popup);
        assertEquals(f.n("今日推荐"), ((TextView) popup.findViewById(R.id.nickname)).getText().toString());
        tap(popup.findViewById(R.id.liaota));
        android.content.Intent chat = next(com.torsavel.uini.Activity.chat.ConversationActivity.class);
        // Her uid may arrive in the extras or in the data URI, so both are joined before the
        // check.
        assertTrue(String.valueOf(chat.getExtras()) + chat.getData(), (String.valueOf(chat.getExtras()) + chat.getData()).contains(her.getString("uid")));
    }

    /**
     * Depth-first search that returns the first GridView under v, or null if there is none.
     */
    private static GridView findGrid(android.view.View v) {
        if (v instanceof GridView) return (GridView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((android.view.ViewGroup) v).getChildAt(i));
                if (g != null) return g;
            }
        }
        return null;
    }
}
