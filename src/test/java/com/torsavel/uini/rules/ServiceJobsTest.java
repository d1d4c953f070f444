/*
 * Drives three app screens against TestServer: a star gift on a square post that ends in an SVGA
 * animation popup, a video post whose GSY player follows the video screen's lifecycle, and the
 * publish screen's place sheet with keyword search. Each test first creates users and posts over
 * HTTP through Steps, then launches MainActivity, switches to the second tab of the MagicIndicator
 * and works the UI with Steps' polling waits. Before each test the uini.location system property
 * is set to a fixed position in Zibo, and afterwards it is restored, so the tests do not leak the
 * position into each other.
 */
package com.torsavel.uini.rules;

import static com.torsavel.uini.rules.Steps.dialog;
import static com.torsavel.uini.rules.Steps.idle;
import static com.torsavel.uini.rules.Steps.indexOf;
import static com.torsavel.uini.rules.Steps.row;
import static com.torsavel.uini.rules.Steps.tap;
import static com.torsavel.uini.rules.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.torsavel.uini.Activity.MainActivity;
import com.torsavel.uini.Activity.publish.PublishActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.R;
import com.torsavel.uini.TestServer;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The outside services' stand-ins as the app's own screens use them (what other areas' tests leave out: POI keyword search, SVGA playback, video playback). */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    /**
     * The property's value before the test, or null if it was unset; back() puts it back.
     */
    private String location;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** The device stands in Zhangdian, Zibo (a place of stubs/data/places.tsv). */
    @Before
    public void inZibo() {
        location = System.getProperty("uini.location");
        // The last field, 0533, is the value placeKeywordSearchOnThePublishScreen waits to see in
        // MyApplication.CityCode.
        System.setProperty("uini.location", "36.81310,118.05480,山东省,淄博市,张店区,370303,0533");
    }

    @After
    public void back() {
        // System.setProperty rejects a null value, so an unset property is cleared rather than
        // set.
        if (location == null) System.clearProperty("uini.location");
        else System.setProperty("uini.location", location);
    }

    /** SVGA: a star gift on a square post plays the gift's animation from the server once, then its popup closes. */
    @Test
    public void starGiftAnimationPlaysOnce() {
        // The author posts the post the gift goes to; me is the device's user, who sends the gift.
        JSONObject author = Steps.other("收星星", 0);
        Steps.api(author, "POST", "zone-provider/api/dynamic/public", "content", "给我动画", "type", "0", "pubAuthority", "0", "urlType", "0");
        JSONObject me = Steps.me("送星星", 1);
        Steps.api(me, "POST", "trade-provider/api/order/create", "orderType", "2", "payType", "1", "productId", "201");
        // The order is marked paid directly in the server's store, with no payment flow; get(0)
        // relies on me being a fresh user with just this one order.
        assertTrue(TestServer.start().store().markOrderPaid(TestServer.start().store().orderNos(me.getIntValue("uid")).get(0)));
        MainActivity main = Steps.launch();
        // The nested getChildAt chain reaches the indicator's tab views, and index 1 is the second
        // tab, the square feed.
        MagicIndicator bar = main.findViewById(R.id.magicIndicator);
        ((ViewGroup) ((ViewGroup) bar.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        // Runs the tab switch on the main looper so the feed fragment is attached before it is
        // looked up.
        idle();
        RecyclerView rv = Steps.fragment(main, com.torsavel.uini.Fragment.SquareListFragment.class).getView().findViewById(R.id.recyclerview);
        waitFor("the post", () -> indexOf(rv, "给我动画") >= 0);
        // The star area of the post's row opens the gift dialog.
        tap(row(rv, indexOf(rv, "给我动画")).findViewById(R.id.ll_xingxing));
        android.app.Dialog gifts = dialog();
        androidx.viewpager.widget.ViewPager pager = gifts.findViewById(R.id.viewPager);
        // The gift pages fill in later, so the wait needs both an adapter and a first page view
        // before the grid is read.
        waitFor("the gifts", () -> pager.getAdapter() != null && pager.getChildCount() > 0);
        android.widget.GridView grid = (android.widget.GridView) pager.getChildAt(0);
        // Called for its layout pass: texts measures and lays out the grid when its width is 0, so
        // getChildAt(0) below has a child view to click.
        Steps.texts(grid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        tap(gifts.findViewById(R.id.zengsong));
        // The latest dialog changes from the gift sheet to the animation popup; the wait holds
        // until its ImageView carries an SVGADrawable, which is set only once the animation is
        // loaded.
        waitFor("the animation", () -> dialog().findViewById(R.id.svgaim) != null
                && ((android.widget.ImageView) dialog().findViewById(R.id.svgaim)).getDrawable() instanceof com.opensource.svgaplayer.SVGADrawable);
        android.app.Dialog animation = dialog();
        assertTrue(animation.isShowing());
        // idleFor moves the main looper's clock 30 seconds ahead and runs the delayed tasks due in
        // that span, so the animation ends and the popup closes without waiting in real time.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
        assertTrue(!animation.isShowing());
    }

    /** GSYVideoPlayer: a video post opens the video screen, which plays the post's video at once, pauses with the screen and goes on after. */
    @Test
    public void videoPostPlaysAndPausesWithTheScreen() {
        JSONObject author = Steps.other("拍视频", 0);
        // The URL points at the test server's port and is compared with the player's URL below.
        String video = "http://127.0.0.1:" + TestServer.start().port() + "/DynamicVideo/v.mp4";
        Steps.api(author, "POST", "zone-provider/api/dynamic/public", "content", "看我视频", "type", "0", "pubAuthority", "0",
                "urlType", "2", "imgVideoUrl", video, "videoImg", "http://127.0.0.1:" + TestServer.start().port() + "/stock/topic/3.png");
        Steps.me("看视频", 1);
        MainActivity main = Steps.launch();
        MagicIndicator bar = main.findViewById(R.id.magicIndicator);
        ((ViewGroup) ((ViewGroup) bar.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        idle();
        RecyclerView rv = Steps.fragment(main, com.torsavel.uini.Fragment.SquareListFragment.class).getView().findViewById(R.id.recyclerview);
        waitFor("the post", () -> indexOf(rv, "看我视频") >= 0);
        tap(row(rv, indexOf(rv, "看我视频")).findViewById(R.id.rl_video));
        // The row tap only records a start intent; next finds it, and buildActivity with setup
        // runs the video screen through create, start and resume.
        org.robolectric.android.controller.ActivityController<com.torsavel.uini.Activity.my.VideoActivity> screen = org.robolectric.Robolectric
                .buildActivity(com.torsavel.uini.Activity.my.VideoActivity.class, Steps.next(com.torsavel.uini.Activity.my.VideoActivity.class)).setup();
        StandardGSYVideoPlayer player = first(screen.get().getWindow().getDecorView());
        // Playback starts asynchronously, so the state is polled; the pause and resume checks
        // after it read the state with no idle, so they expect the change to happen within onPause
        // and onResume.
        waitFor("playing", () -> player.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals(video, player.getPlayUrl());
        screen.pause();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PAUSE, player.getCurrentState());
        screen.resume();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
    }

    /**
     * Depth-first search of the view tree that returns the first player in pre-order, or null if
     * there is none.
     */
    private static StandardGSYVideoPlayer first(android.view.View v) {
        if (v instanceof StandardGSYVideoPlayer) return (StandardGSYVideoPlayer) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                StandardGSYVideoPlayer p = first(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    /** AMap POI search: the publish screen's place sheet lists nearby places, and a keyword finds a far one of the data file. */
    @Test
    public void placeKeywordSearchOnThePublishScreen() {
        Steps.me("找地方", 1);
        MainActivity main = Steps.launch();
        // The location fix must be in before publishing, since the place sheet lists places near
        // it.
        waitFor("the location fix", () -> "0533".equals(MyApplication.CityCode));
        MagicIndicator bar = main.findViewById(R.id.magicIndicator);
        ((ViewGroup) ((ViewGroup) bar.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        idle();
        tap(main.findViewById(R.id.send_square));
        tap(main.findViewById(R.id.senddynamic));
        // open picks up the intent the menu tap started and builds the publish screen from it.
        PublishActivity publish = Steps.open(PublishActivity.class);

        tap(publish.findViewById(R.id.ll_address));
        // The sheet counts as open once the latest dialog is showing and holds the keyword field.
        waitFor("the place sheet", () -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.et) != null);
        RecyclerView places = dialog().findViewById(R.id.rv);
        waitFor("nearby places", () -> indexOf(places, "人民公园") >= 0);
        // Before any keyword the far place is not among the nearby places.
        assertTrue(indexOf(places, "周村古商城") < 0);

        ((EditText) dialog().findViewById(R.id.et)).setText("古商城");
        // setText is the only input given; the wait covers the search's round trip until the far
        // place is listed.
        waitFor("the keyword's place", () -> indexOf(places, "周村古商城") >= 0);
        // Choosing the row puts the place's name into the publish screen's address label.
        row(places, indexOf(places, "周村古商城")).performClick();
        idle();
        assertEquals("周村古商城", ((TextView) publish.findViewById(R.id.tv_address)).getText().toString());
    }
}
