/*
 * Robolectric tests of red envelopes on the map against the local test server. Envelopes are sent
 * through sendEnvelope or the app's send page, then grabbed, closed, paid through the store's
 * markOrderPaid hook and browsed in the records screen. A Peer on the barrage socket checks what a
 * nearby phone hears, and get/post calls made as either user check the server's view. As in
 * MapTest, the server starts once per class, here() builds each test's fixture, and closeAll runs
 * after each test. waitOnClock is used where the envelope dialog only appears after its rain
 * animation.
 */
package com.torsavel.uini.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.UiniMapActivity;
import com.torsavel.uini.Activity.chat.ConversationActivity;
import com.torsavel.uini.Activity.redenvelopes.FaredbaoActivity;
import com.torsavel.uini.Activity.redenvelopes.RedbaoActivity;
import com.torsavel.uini.Activity.redenvelopes.RedbaojiluActivity;
import com.torsavel.uini.Activity.redenvelopes.UiniredbaoActivity;
import com.torsavel.uini.Fragment.SendredbaoFragment;
import com.torsavel.uini.R;
import com.torsavel.uini.TestServer;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.torsavel.uini.map.MapFlow.*;
import static org.junit.Assert.*;

/** Red envelopes on the map, from the launcher and the home tab's map button. */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void close() {
        closeAll();
    }

    /** An envelope dropped nearby: the rain, grabbing it, the result with an automatic thanks, chatting, sending one back. */
    @Test
    public void grabThankChatAndSendBack() {
        MapFlow f = here();
        JSONObject her = f.other(f.n("发红包的她"), 0, 0.01, 0);
        // Her envelope is placed at her +0.01 offset; the returned redId is checked later against
        // the send-back intent.
        int redId = sendEnvelope(her, f.lat + 0.01, f.lon, 5, "新年快乐");
        JSONObject me = f.me(f.n("抢红包的人"), 1);
        try (Peer phone = new Peer(her, f.lat + 0.01, f.lon)) {
            UiniMapActivity a = openMap();
            waitOnClock("the envelope after its rain", () -> dialogWith(R.id.qiang) != null);
            Dialog envelope = dialogWith(R.id.qiang);
            assertEquals("新年快乐", ((TextView) envelope.findViewById(R.id.sendWords)).getText().toString());
            tap(envelope.findViewById(R.id.qiang));
            // Grabbing opens the result screen with openFlag "1".
            Intent result = next(UiniredbaoActivity.class);
            assertEquals("1", result.getStringExtra("openFlag"));
            Activity r = open(result);
            assertEquals(("你领取了" + f.n("发红包的她") + "的红包"), ((TextView) r.findViewById(R.id.nickname)).getText().toString());
            int coins = Integer.parseInt(((TextView) r.findViewById(R.id.uiniCoin)).getText().toString());
            assertTrue(coins > 0);
            assertEquals(coins, get(me, "trade-provider/api/user/coin/coinIndex").getJSONObject("data").getIntValue("totalNum"));
            // The nearby phone hears the grab announcement, made of my name and a fixed suffix.
            phone.received((f.n("抢红包的人") + "抢到红包啦~"));
            // The automatic thanks opens a chat, which her side reports as chatFlag "1".
            waitFor("the thanks made a chat", () -> "1".equals(get(her, "user-provider/api/user/uini-user-chat/init-chat-window",
                    "chatUid", me.getString("uid")).getJSONObject("data").getString("chatFlag")));

            tap(r.findViewById(R.id.liaoliao));
            Intent chat = next(ConversationActivity.class);
            assertTrue((String.valueOf(chat.getExtras()) + chat.getData()).contains(her.getString("uid")));
            tap(r.findViewById(R.id.fayige));
            Intent back = next(RedbaoActivity.class);
            // Sending one back opens the send page with fromRedId set to the envelope just
            // grabbed.
            assertEquals(String.valueOf(redId), back.getStringExtra("fromRedId"));
        }
    }

    /** Closing an envelope without grabbing it keeps it waiting on the map's envelope bar, which opens it again. */
    @Test
    public void closedEnvelopeStaysPending() {
        MapFlow f = here();
        JSONObject her = f.other(f.n("等人抢的她"), 0, 0.01, 0);
        sendEnvelope(her, f.lat + 0.01, f.lon, 2, "快来抢");
        f.me(f.n("犹豫的人"), 1);
        UiniMapActivity a = openMap();
        waitOnClock("the envelope after its rain", () -> dialogWith(R.id.qiang) != null);
        Dialog envelope = dialogWith(R.id.qiang);
        tap(envelope.findViewById(R.id.close_dialog));
        assertFalse(envelope.isShowing());
        // A closed envelope is kept on the autolinear bar, and tapping the bar shows the same
        // envelope again.
        assertEquals(View.VISIBLE, a.findViewById(R.id.autolinear).getVisibility());
        tap(a.findViewById(R.id.autolinear));
        waitFor("the same envelope again", () -> dialogWith(R.id.qiang) != null);
        assertEquals("快来抢", ((TextView) dialogWith(R.id.qiang).findViewById(R.id.sendWords)).getText().toString());
    }

    /** Sending an envelope stays pending while unpaid; once paid (the test's hook), the map offers to finish it and it goes out. */
    @Test
    public void sendPayLaterAndFinishPending() {
        MapFlow f = here();
        JSONObject her = f.other(f.n("附近的她"), 0, 0.01, 0);
        JSONObject me = f.me(f.n("发红包的人"), 1);
        try (Peer phone = new Peer(her, f.lat + 0.01, f.lon)) {
            Activity main = launch();
            // This test reaches the map through the launcher's ditu button rather than openMap,
            // and comes back the same way later.
            tap(main.findViewById(R.id.ditu));
            UiniMapActivity a = (UiniMapActivity) open(next(UiniMapActivity.class));
            idle(500);
            tap(a.findViewById(R.id.redbao));
            Intent send = next(RedbaoActivity.class);
            // fromRedId "0" marks a new envelope, not a reply to one.
            assertEquals("0", send.getStringExtra("fromRedId"));
            RedbaoActivity r = (RedbaoActivity) open(send);
            androidx.recyclerview.widget.RecyclerView products = r.findViewById(R.id.mScrollRecyclerView);
            // The page is ready once the three envelope products have loaded.
            waitFor("the envelope products", () -> products.getAdapter() != null && products.getAdapter().getItemCount() == 3);
            ((EditText) r.findViewById(R.id.edit_fujian)).setText("交个朋友吧");
            tap(r.findViewById(R.id.fahongbaos));
            int uid = me.getIntValue("uid");
            waitFor("the order", () -> TestServer.start().store().orderNos(uid).size() == 1);
            idle(300);
            assertTrue("unpaid: nothing pending", get(me, "user-provider/api/user/uini-red-envelope/get-pending-red-envelope").getJSONArray("data").isEmpty());
            assertEquals("unpaid: nothing to grab", "0", herReds(her, f).getString("type"));

            // After payment the test backs out of both screens and reopens the map, which is where
            // the offer to finish the pending envelope appears.
            assertTrue(TestServer.start().store().markOrderPaid(TestServer.start().store().orderNos(uid).get(0)));
            tap(r.findViewById(R.id.goback));
            tap(a.findViewById(R.id.goback));
            tap(main.findViewById(R.id.ditu));
            open(next(UiniMapActivity.class));
            waitFor("the offer to finish it", () -> dialogWith(R.id.istrue) != null
                    && texts(dialogWith(R.id.istrue).getWindow().getDecorView()).contains("你有红包待发出，赶快发出吧～"));
            Dialog pending = dialogWith(R.id.istrue);
            tap(pending.findViewById(R.id.istrue));
            // Confirming the offer sends the envelope out; the peer receives a red-envelope
            // barrage carrying its redId.
            JSONObject announced = phone.received("红包弹幕");
            assertFalse(announced.getString("redId").isEmpty());
            // Her envelope query now reports type "2" and lists the announced envelope first.
            assertEquals("2", herReds(her, f).getString("type"));
            assertEquals(announced.getString("redId"), herReds(her, f).getJSONArray("reds").getString(0));
        }
    }

    /**
     * Queries envelopes as her, at her own position at the +0.01 offset.
     */
    private static JSONObject herReds(JSONObject her, MapFlow f) {
        return get(her, "user-provider/api/user/uini-red-envelope/init-red-new", "lat", String.valueOf(f.lat + 0.01),
                "lon", String.valueOf(f.lon)).getJSONObject("data");
    }

    /** Words the server finds sensitive are refused before any order is made. */
    @Test
    public void sensitiveWordsRefused() {
        MapFlow f = here();
        JSONObject me = f.me(f.n("乱写附言的人"), 1);
        UiniMapActivity a = openMap();
        idle(500);
        tap(a.findViewById(R.id.redbao));
        RedbaoActivity r = (RedbaoActivity) open(next(RedbaoActivity.class));
        androidx.recyclerview.widget.RecyclerView products = r.findViewById(R.id.mScrollRecyclerView);
        waitFor("the envelope products", () -> products.getAdapter() != null && products.getAdapter().getItemCount() == 3);
        ((EditText) r.findViewById(R.id.edit_fujian)).setText("来玩赌博");
        clearToast();
        tap(r.findViewById(R.id.fahongbaos));
        waitFor("refused", () -> "红包附言过于敏感，无法发送".equals(toast()));
        // The refusal comes before ordering, so the store holds no order for me.
        assertTrue(TestServer.start().store().orderNos(me.getIntValue("uid")).isEmpty());
    }

    /** Records: a sent envelope with who took it, a received one with its detail. */
    @Test
    public void sentAndReceivedRecords() {
        MapFlow f = here();
        JSONObject her = f.other(f.n("互发红包的她"), 0, 0.01, 0);
        int hers = sendEnvelope(her, f.lat + 0.01, f.lon, 3, "她的红包");
        JSONObject me = f.me(f.n("看记录的人"), 1);
        // Each side opens the other's envelope through the server, so each records list gets
        // exactly one row.
        post(me, "user-provider/api/user/uini-red-envelope/open-red-envelope", "redId", String.valueOf(hers),
                "sendUid", her.getString("uid"), "envelopeType", "普通红包", "sendWords", "她的红包");
        int mine = sendEnvelope(me, f.lat, f.lon, 3, "我的红包");
        post(her, "user-provider/api/user/uini-red-envelope/open-red-envelope", "redId", String.valueOf(mine),
                "sendUid", me.getString("uid"), "envelopeType", "普通红包", "sendWords", "我的红包");

        Activity records = records();
        // lists collects the ListViews in view-tree order; the code takes the first as the sent
        // list and the second as the received list.
        waitFor("both lists", () -> lists(records.getWindow().getDecorView()).size() == 2
                && lists(records.getWindow().getDecorView()).stream().allMatch(l -> rows(l) == 1));
        List<ListView> lists = lists(records.getWindow().getDecorView());
        ListView sent = lists.get(0);
        ListView received = lists.get(1);

        // A sent row opens FaredbaoActivity with that envelope's redId, and its detail names her
        // as the one who took it.
        sent.performItemClick(sent.getAdapter().getView(0, null, sent), 0, 0);
        Intent detail = next(FaredbaoActivity.class);
        assertEquals(String.valueOf(mine), detail.getStringExtra("redId"));
        Activity d = open(detail);
        waitFor("who took it", () -> texts(d.getWindow().getDecorView()).contains(f.n("互发红包的她")));

        received.performItemClick(received.getAdapter().getView(0, null, received), 0, 0);
        Intent got = next(UiniredbaoActivity.class);
        Activity g = open(got);
        waitFor("the received one", () -> texts(g.getWindow().getDecorView()).contains("她的红包"));
    }

    /** An empty sent list that a pull-down refills shows its rows, no longer covered by the empty state. */
    @Test
    public void emptySentRecordsRefreshToRows() {
        MapFlow f = here();
        JSONObject me = f.me(f.n("头回发红包的人"), 1);
        Activity records = records();
        // The sent page is taken from the SendredbaoFragment's view, so the lookups below stay
        // inside that page.
        View page = ((androidx.fragment.app.FragmentActivity) records).getSupportFragmentManager().getFragments().stream()
                .filter(fr -> fr instanceof SendredbaoFragment).findFirst().get().getView();
        waitFor("the empty state", () -> page.findViewById(R.id.errorContainer).getVisibility() == View.VISIBLE);
        assertTrue(texts(page).contains("暂无数据"));

        // The first envelope is sent only after the empty state has shown, so only the pull-down
        // can bring it in.
        sendEnvelope(me, f.lat, f.lon, 3, "第一个红包");
        PtrFrameLayout pull = page.findViewById(R.id.ptr_customer);
        pull.setDurationToClose(0); // the header's scroll ends at once: its Scroller reposts itself on a clock that stands still here
        pull.setDurationToCloseHeader(0);
        // Triggers the pull-down refresh directly, with both close durations already set to 0.
        pull.autoRefresh(true, 0);
        ListView sent = page.findViewById(R.id.listview);
        waitFor("the sent row", () -> rows(sent) == 1);
        // With a row loaded, the empty state must be hidden, not left drawn over the list.
        assertEquals("the empty state over the rows", View.GONE, page.findViewById(R.id.errorContainer).getVisibility());
    }

    /** The envelope records screen, opened from the map's red-envelope page. */
    private static Activity records() {
        UiniMapActivity a = openMap();
        idle(500);
        tap(a.findViewById(R.id.redbao));
        // The records screen is reached only through the send page, so each call opens the map and
        // the send page first.
        RedbaoActivity r = (RedbaoActivity) open(next(RedbaoActivity.class));
        tap(r.findViewById(R.id.redbaojilu));
        return open(next(RedbaojiluActivity.class));
    }

    /** The list's own rows (without the load-more footer). */
    private static int rows(ListView l) {
        // A load-more footer wraps the adapter in a HeaderViewListAdapter, so the wrapped adapter
        // is counted to leave the footer out; a list with no adapter counts as 0.
        if (l.getAdapter() instanceof android.widget.HeaderViewListAdapter) {
            return ((android.widget.HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter().getCount();
        }
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount();
    }

    /**
     * Depth-first collection of the ListViews with id listview, in tree order. It does not look
     * inside a ListView it has already matched.
     */
    private static List<ListView> lists(View v) {
        List<ListView> out = new ArrayList<>();
        if (v instanceof ListView && v.getId() == R.id.listview) {
            out.add((ListView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(lists(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
