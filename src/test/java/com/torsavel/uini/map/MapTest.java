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

/** Section C of the jobs: the map screen, reached from the launcher and the home tab's map button. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void close() {
        closeAll();
    }

    private static String count(UiniMapActivity a) {
        return ((TextView) a.findViewById(R.id.text_num)).getText().toString();
    }

    /** C1: nearby users as clusters; a cluster's grid of users; a user's mini homepage card. */
    @Test
    public void clustersGridAndCard() {
        MapFlow f = here();
        f.other("甲同学", 0, 0.002, 0);
        f.other("乙同学", 0, 0.002, 0);
        f.other("丙同学", 0, -0.08, 0);
        f.other("丁男生", 1, 0.01, 0);
        f.me("看地图的人", 1);
        UiniMapActivity a = openMap();
        waitFor("map users", () -> count(a).equals("3") && markerNear(a, f.lat + 0.002) >= 0 && markerNear(a, f.lat - 0.08) >= 0);
        int pair = markerNear(a, f.lat + 0.002);
        int single = markerNear(a, f.lat - 0.08);

        tapMarker(a, pair);
        waitFor("cluster grid", () -> dialogWith(R.id.grid_viewpager) != null);
        Dialog grid = dialogWith(R.id.grid_viewpager);
        assertEquals("该区域有2个用户", ((TextView) grid.findViewById(R.id.title_num)).getText().toString());
        GridView page = findGrid(grid.findViewById(R.id.grid_viewpager));
        assertEquals(2, page.getAdapter().getCount());
        tap(page.getAdapter().getView(0, null, page).findViewById(R.id.image_view));
        waitFor("card from the grid", () -> dialogWith(R.id.seehomepage) != null);
        String card = texts(dialogWith(R.id.seehomepage).getWindow().getDecorView());
        assertTrue(card, card.contains("甲同学") || card.contains("乙同学"));
        tap(dialogWith(R.id.seehomepage).findViewById(R.id.dismiss));

        tapMarker(a, single);
        waitFor("card of the single user", () -> dialogWith(R.id.seehomepage) != null
                && texts(dialogWith(R.id.seehomepage).getWindow().getDecorView()).contains("丙同学"));
    }

    /** C2: the sex / online filter, saved and sent with the next refresh (the "all" choice sends sex 2). */
    @Test
    public void filterBySexAndOnline() {
        MapFlow f = here();
        f.other("在线女生", 0, 0.01, 0.01);
        f.other("在线男生", 1, -0.01, 0.01);
        JSONObject hidden = f.other("匿名女生", 0, 0.01, -0.01);
        putJson(hidden, "user-provider/api/uini/map/setting-update",
                "{\"anonymousOnline\":1,\"closePosition\":0,\"userId\":" + hidden.getString("uid") + "}");
        f.me("筛选的人", 1);
        UiniMapActivity a = openMap();
        waitFor("women nearby (the default: the other sex)", () -> count(a).equals("2"));

        tap(a.findViewById(R.id.bulletchatlist));
        Dialog d = dialogWith(R.id.ononline);
        tap(d.findViewById(R.id.all));
        tap(d.findViewById(R.id.istrue));
        waitFor("everyone nearby", () -> count(a).equals("3"));
        assertEquals("2", a.getSharedPreferences("uini", 0).getString("mapsex", ""));

        tap(a.findViewById(R.id.bulletchatlist));
        d = dialogWith(R.id.ononline);
        tap(d.findViewById(R.id.online));
        tap(d.findViewById(R.id.istrue));
        waitFor("only those online (the anonymous one is not)", () -> count(a).equals("2"));
        assertEquals("1", a.getSharedPreferences("uini", 0).getString("maponline", ""));
    }

    /** C3: anonymous online (blocks the other map features) and hiding my position (leaves the map, others no longer see me). */
    @Test
    public void anonymousOnlineAndHiddenPosition() {
        MapFlow f = here();
        JSONObject her = f.other("看见他的人", 0, 0.01, 0);
        f.me("隐身的人", 1);
        UiniMapActivity a = openMap();
        waitFor("the map's first fix", () -> a.lats.length() > 0);
        idle(500);
        assertEquals(1, herMap(her).getIntValue("totalUser"));

        tap(a.findViewById(R.id.setup));
        Dialog d = dialogWith(R.id.anonymousOnline);
        ((android.widget.CheckBox) d.findViewById(R.id.anonymousOnline)).setChecked(true);
        tap(d.findViewById(R.id.istrue));
        waitFor("saved", () -> "1".equals(a.getSharedPreferences("uini", 0).getString("anonymousOnline", "")));
        assertEquals("anonymous: not counted as online", 0, herMap(her, "1").getIntValue("totalUser"));
        tap(a.findViewById(R.id.starlightcharslist));
        assertEquals("当前匿名在线，暂时无法使用其他功能", toast());

        tap(a.findViewById(R.id.setup));
        d = dialogWith(R.id.anonymousOnline);
        ((android.widget.CheckBox) d.findViewById(R.id.anonymousOnline)).setChecked(false);
        ((android.widget.CheckBox) d.findViewById(R.id.closePosition)).setChecked(true);
        tap(d.findViewById(R.id.istrue));
        waitFor("the map closed", a::isFinishing);
        assertEquals(1, org.robolectric.Shadows.shadowOf(a).getResultCode());
        assertEquals("my position hidden from her map", 0, herMap(her).getIntValue("totalUser"));
    }

    private static JSONObject herMap(JSONObject her, String... online) {
        return post(her, "user-provider/api/uini/map/newGetMapUsers", "lat", "", "lon", "", "sex", "1",
                "onlineStat", online.length > 0 ? online[0] : "0").getJSONObject("data");
    }

    /** C4: a barrage sent on the map reaches another phone nearby through the barrage socket, and its barrage shows on the map. */
    @Test
    public void barrageBothWays() {
        MapFlow f = here();
        JSONObject her = f.other("弹幕女孩", 0, 0.01, 0);
        f.me("弹幕男孩", 1);
        try (Peer phone = new Peer(her, f.lat + 0.01, f.lon)) {
            UiniMapActivity a = openMap();
            phone.received("弹幕男孩来了");

            tap(a.findViewById(R.id.sendmsg));
            Dialog d = dialogWith(R.id.editcontent);
            ((android.widget.EditText) d.findViewById(R.id.editcontent)).setText("附近有人一起跑步吗");
            tap(d.findViewById(R.id.sendmsg));
            JSONObject got = phone.received("附近有人一起跑步吗");
            assertEquals(a.getSharedPreferences("uini", 0).getString("uid", ""), got.getString("senderId"));
            assertEquals("弹幕男孩", got.getString("nickname"));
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
            phone.barrage("来自弹幕女孩的问候");
            waitFor("her barrage flying across my map", () -> flown.toString().contains("来自弹幕女孩的问候"));
        }
    }

    /** C4 rules: empty text is not sent; text the server finds sensitive comes back refused. */
    @Test
    public void barrageEmptyAndSensitive() {
        MapFlow f = here();
        JSONObject her = f.other("旁观者", 0, 0.01, 0);
        f.me("说错话的人", 1);
        try (Peer phone = new Peer(her, f.lat + 0.01, f.lon)) {
            UiniMapActivity a = openMap();
            phone.received("说错话的人来了");
            tap(a.findViewById(R.id.sendmsg));
            Dialog d = dialogWith(R.id.editcontent);
            ((android.widget.EditText) d.findViewById(R.id.editcontent)).setText("   ");
            tap(d.findViewById(R.id.sendmsg));
            assertEquals("请输入弹幕内容", toast());

            clearToast();
            ((android.widget.EditText) d.findViewById(R.id.editcontent)).setText("这里有赌博");
            tap(d.findViewById(R.id.sendmsg));
            waitFor("refusal", () -> "内容过于敏感，无法发布".equals(toast()));
            assertTrue(d.isShowing());
            assertTrue(phone.lines.stream().noneMatch(l -> String.valueOf(l).contains("赌博")));
        }
    }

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
