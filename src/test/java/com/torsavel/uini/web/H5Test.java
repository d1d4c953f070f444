/*
 * Robolectric tests, with native graphics so bitmaps can be drawn and decoded, for the app's H5
 * pages: the game page loaded from the local bundle and the messages page on the remote site.
 * Bridge events are fed straight into the JSInterface the web view registered as appobj, as the
 * page's script would send them. Each test then checks the screens started, the javascript:
 * callbacks loaded back into the page, dialogs, toasts and the local test server's data. Each test
 * signs in a fresh user, launches through the splash screen and reaches a page from the home or
 * square tab. The last two tests drive the QR scanner from the chat tab and from the fortune
 * screen with generated QR images.
 */
package com.torsavel.uini.web;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.EasyCaptureActivity;
import com.torsavel.uini.Activity.MainActivity;
import com.torsavel.uini.Activity.QianActivity;
import com.torsavel.uini.Activity.SplashActivity;
import com.torsavel.uini.Activity.WebviewActivity;
import com.torsavel.uini.Activity.WebviewNoTitleActivity;
import com.torsavel.uini.Activity.my.ShareTreeCardListActivity;
import com.torsavel.uini.Activity.publish.PublishActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.Event.InfoRushEvent;
import com.torsavel.uini.Event.Judetailh5Event;
import com.torsavel.uini.R;
import com.torsavel.uini.TestServer;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.JSInterface;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H5 pages (local bundle and remote site), every event of their JS bridge, and the QR scan. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5Test {
    /**
     * Phone numbers for new users. The base depends on System.nanoTime(), so it differs from run
     * to run: nanoTime ending in 123456 gives 13701234560, and the next user gets 13701234561.
     * Bases lie between 13700000000 and 13709999990.
     */
    private static final AtomicLong PHONES = new AtomicLong(13700000000L + (System.nanoTime() % 1000000) * 10);

    /**
     * The application of the current test, set in setUp.
     */
    private Application app;

    /**
     * Runs once before the class's tests; the helpers call TestServer.start() again wherever they
     * need the server's port or store.
     */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // uini.server is set to the local server's base URL, ending with /, before any screen of
        // the test is built.
        System.setProperty("uini.server", "http://127.0.0.1:" + TestServer.start().port() + "/");
        // Clears the held toast and the tap guard left by an earlier test, so the first toast and
        // tap here count.
        CustomToast.INSTANCE.cancelToast();
        AppUtil.lastClickTime = 0;
        // Clearing EventBus's default instance makes the next getDefault() build a new bus, so
        // subscribers left registered by earlier tests' screens receive nothing here.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null); // 每个测试像新进程一样只有本测试的页面订阅
        try {
            // Butter Knife's debouncer turns this static flag off on a click and back on from a
            // posted task. Setting it true means a click from the previous test, whose posted task
            // may never have run, cannot swallow this test's first click.
            ReflectionHelpers.setStaticField(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The tree card game opens the local bundle's page with the token; its JS opens the note game, which shakes. */
    @Test
    public void localGamePagesOpenAndNoteShakes() {
        // The user signed in by me() is the session the launcher finds. The game URL is checked by
        // prefix because the test does not pin topFit's value, and the web view must have loaded
        // that same URL.
        JSONObject me = me("摇签的人");
        WebviewNoTitleActivity tree = localPage(launch());
        String url = tree.getIntent().getStringExtra("url");
        assertTrue(url, url.startsWith(MyApplication.URL_WEB_Location + "/pack/tree?isformal=" + MyApplication.isformal
                + "&token=" + me.getString("accessToken") + "&topFit="));
        assertEquals(url, lastUrl(tree));
        // Opening the tree game is expected to set MyApplication.buildFrom to 10.
        assertEquals("10", MyApplication.buildFrom);

        // An accelerometer is added before the note page is built, so the page has one to register
        // for.
        SensorManager sensors = (SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // newWebviewPage with a /pack path opens another no-title page on the local bundle, with
        // the same isformal and token query, and passes statusBar through. clear false, or no
        // clear at all, keeps the calling page open.
        pipe(tree, "{\"eventName\":\"newWebviewPage\",\"url\":\"/pack/Note\",\"statusBar\":\"1\",\"clear\":false}");
        Intent noteIntent = next(WebviewNoTitleActivity.class);
        assertTrue(noteIntent.getStringExtra("url").startsWith(MyApplication.URL_WEB_Location + "/pack/Note?isformal="
                + MyApplication.isformal + "&token=" + me.getString("accessToken") + "&topFit="));
        assertEquals("1", noteIntent.getStringExtra("statusBar"));
        assertFalse(tree.isFinishing());
        pipe(tree, "{\"eventName\":\"newWebviewPage\",\"url\":\"/pack/Note\",\"statusBar\":\"1\"}"); // 不带 clear
        assertEquals(noteIntent.getStringExtra("url"), next(WebviewNoTitleActivity.class).getStringExtra("url"));
        assertFalse(tree.isFinishing());
        // The note page is built from the first intent only; the second, identical intent is
        // consumed by next() only to check it.
        WebviewNoTitleActivity note = Robolectric.buildActivity(WebviewNoTitleActivity.class, noteIntent).setup().get();
        assertEquals(noteIntent.getStringExtra("url"), lastUrl(note));

        // wobbleSwitch false turns shaking off, so a shake leaves the last URL unchanged; true
        // makes the next shake load the rock event into the page.
        pipe(note, "{\"eventName\":\"wobbleSwitch\",\"status\":false}");
        shake(sensors);
        assertEquals(noteIntent.getStringExtra("url"), lastUrl(note)); // 摇一摇关着
        pipe(note, "{\"eventName\":\"wobbleSwitch\",\"status\":true}");
        shake(sensors);
        assertEquals("javascript:callh5('dispatchEvent',{'name':'rock','data':''})", lastUrl(note));
        ((WebView) note.findViewById(R.id.webview)).loadUrl("about:blank");
        shake(sensors); // 同一次摇动的后续读数
        assertEquals("about:blank", lastUrl(note));
        // Advancing the looper's clock by 1000 ms lets the next reading count as a new shake, so
        // rock fires again; the reading just before, with no time passed, loaded nothing.
        later(1000);
        shake(sensors);
        assertEquals("javascript:callh5('dispatchEvent',{'name':'rock','data':''})", lastUrl(note));

        // returnPage finishes the calling page.
        pipe(note, "{\"eventName\":\"returnPage\"}");
        assertTrue(note.isFinishing());
    }

    /** The square's messages page opens the remote site with its title; the page's newPage opens the star list. */
    @Test
    public void remotePagesOpenWithTitleAndNewPage() {
        JSONObject me = me("看星光的人");
        // The square's page loads pathh5 + /app/messageList with isformal and token; served()
        // fetches that URL from the local server over HTTP to check that the page carries the same
        // title.
        WebviewActivity page = remotePage(launch());
        String token = me.getString("accessToken");
        assertEquals(MyApplication.pathh5 + "/app/messageList?isformal=" + MyApplication.isformal + "&token=" + token, lastUrl(page));
        assertEquals("广场消息", ((TextView) page.findViewById(R.id.title_name)).getText().toString());
        assertTrue(served(lastUrl(page)).contains("<h1>广场消息</h1>"));
        // 页内链接：同站的在本页打开，别的站不进这个带桥的页面
        WebView web = page.findViewById(R.id.webview);
        // The page's WebViewClient is called directly: a link to another host leaves the bridge
        // page on its current URL, while a link on pathh5 is loaded into this page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/page");
        assertTrue(lastUrl(page).startsWith(MyApplication.pathh5 + "/app/messageList?"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, MyApplication.pathh5 + "/app/helpindex");
        assertEquals(MyApplication.pathh5 + "/app/helpindex", lastUrl(page));

        // newPage opens a titled page on pathh5 with isformal and token added, passing a title
        // that depends on name and an id; for /app/selfStarList/0/12/0 the id is 12, the middle
        // number.
        pipe(page, "{\"eventName\":\"newPage\",\"url\":\"/app/selfStarList/0/12/0\",\"name\":\"selfStarList\"}");
        Intent list = next(WebviewActivity.class);
        assertEquals(MyApplication.pathh5 + "/app/selfStarList/0/12/0?isformal=" + MyApplication.isformal + "&token=" + token,
                list.getStringExtra("url"));
        assertEquals("星光列表", list.getStringExtra("title"));
        assertEquals("12", list.getStringExtra("id"));
        // The star list page shows the title bar's right button.
        WebviewActivity stars = Robolectric.buildActivity(WebviewActivity.class, list).setup().get();
        assertEquals(View.VISIBLE, stars.findViewById(R.id.title_right).getVisibility());

        pipe(page, "{\"eventName\":\"newPage\",\"url\":\"/app/helpindex\",\"name\":\"helpindex\"}");
        assertEquals("星光说明", next(WebviewActivity.class).getStringExtra("title"));

        // 远程页打开本地页并关掉自己
        pipe(page, "{\"eventName\":\"newWebviewPage\",\"url\":\"/pack/Fortune\",\"statusBar\":\"0\",\"clear\":true}");
        // From the remote page, newWebviewPage with clear true opens the local-bundle page and
        // finishes the caller.
        assertTrue(next(WebviewNoTitleActivity.class).getStringExtra("url").startsWith(MyApplication.URL_WEB_Location + "/pack/Fortune?"));
        assertTrue(page.isFinishing());
    }

    // ------------------------------------------------------------------ the bridge's other events

    /** The events that open the app's own screens, each with the ids the page sends. */
    @Test
    public void bridgeEventsOpenAppScreens() {
        JSONObject me = me("点网页的人");
        // A second user is registered through the login endpoints, so the uid-based events point
        // at a real user.
        JSONObject other = other("被点的人", 0);
        WebviewActivity page = remotePage(launch());

        // toDynamicDetails passes the post id as the int extra id and the message id as mesgId;
        // msgToDynamic passes the id and the whole event JSON as json.
        pipe(page, "{\"eventName\":\"toDynamicDetails\",\"dynamicId\":21,\"messageId\":\"m1\"}");
        Intent detail = next(com.torsavel.uini.Activity.comment.CommentActivity.class);
        assertEquals(21, detail.getIntExtra("id", 0));
        assertEquals("m1", detail.getStringExtra("mesgId"));
        pipe(page, "{\"eventName\":\"msgToDynamic\",\"dynamicId\":22,\"messageId\":\"m2\"}");
        detail = next(com.torsavel.uini.Activity.comment.CommentActivity.class);
        assertEquals(22, detail.getIntExtra("id", 0));
        assertTrue(detail.getStringExtra("json").contains("\"messageId\":\"m2\""));

        // The user, topic and group events each open their screen with the page's id as a string
        // extra; a topic opened from the page also carries type 7.
        pipe(page, "{\"eventName\":\"toUserCenter\",\"uid\":\"" + other.getString("uid") + "\"}");
        assertEquals(other.getString("uid"), next(com.torsavel.uini.Activity.space.MySpaceActivity.class).getStringExtra("id"));
        pipe(page, "{\"eventName\":\"toTopicDetails\",\"topicId\":\"3\"}");
        Intent topic = next(com.torsavel.uini.Activity.topic.TopicDetailActivity.class);
        assertEquals("3", topic.getStringExtra("id"));
        assertEquals("7", topic.getStringExtra("type"));
        pipe(page, "{\"eventName\":\"toSelfCenter\"}");
        next(com.torsavel.uini.Activity.my.MySelfActivity.class);
        pipe(page, "{\"eventName\":\"groupDetail\",\"groupId\":\"g9\"}");
        assertEquals("g9", next(com.torsavel.uini.Activity.zuju.JuDetailsActivity.class).getStringExtra("juid"));

        // toTalk and enterToGroup open a conversation whose target id is the uid or the group id,
        // the latter typed GROUP; callShareFriend opens one carrying the event JSON as keyjson.
        pipe(page, "{\"eventName\":\"toTalk\",\"uid\":\"" + other.getString("uid") + "\"}");
        Intent talk = next(com.torsavel.uini.Activity.chat.ConversationActivity.class);
        assertEquals(other.getString("uid"), talk.getStringExtra(io.rong.imkit.utils.RouteUtils.TARGET_ID));
        pipe(page, "{\"eventName\":\"enterToGroup\",\"groupId\":\"g9\"}");
        Intent group = next(com.torsavel.uini.Activity.chat.ConversationActivity.class);
        assertEquals("g9", group.getStringExtra(io.rong.imkit.utils.RouteUtils.TARGET_ID));
        assertEquals(io.rong.imlib.model.Conversation.ConversationType.GROUP.getName(),
                group.getStringExtra(io.rong.imkit.utils.RouteUtils.CONVERSATION_TYPE));
        pipe(page, "{\"eventName\":\"callShareFriend\",\"uid\":\"" + other.getString("uid") + "\",\"shareTitle\":\"局\"}");
        Intent friend = next(com.torsavel.uini.Activity.chat.ConversationActivity.class);
        assertTrue(String.valueOf(friend.getSerializableExtra("keyjson")).contains("\"shareTitle\":\"局\""));

        // toContentDetails type 2 opens the video screen with the post id; type 1 opens an image
        // preview over the comma-separated image URLs, at index 1.
        pipe(page, "{\"eventName\":\"toContentDetails\",\"callBack\":\"counts\",\"type\":2,\"imgVideoUrl\":\"\",\"index\":0,\"dynamicId\":23}");
        assertEquals("23", next(com.torsavel.uini.Activity.my.VideoActivity.class).getStringExtra("id"));
        pipe(page, "{\"eventName\":\"toContentDetails\",\"callBack\":\"counts\",\"type\":1,\"imgVideoUrl\":\"" + image(1) + "," + image(2)
                + "\",\"index\":1,\"dynamicId\":23}");
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().contains("ImagePreview"));
        // A SingleRushEvent posted on return from the details is passed on to the page as callh5
        // with the callBack name from toContentDetails (counts) and the post's counters as JSON,
        // here starC 40.
        com.torsavel.uini.bean.SpaceBean post = new com.torsavel.uini.bean.SpaceBean();
        post.setStarC("40");
        EventBus.getDefault().post(new com.torsavel.uini.Event.SingleRushEvent(0, post)); // 详情页改了计数
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastUrl(page), lastUrl(page).startsWith("javascript:callh5('counts','{") && lastUrl(page).contains("\"starC\":\"40\""));

        // toDynamicRelease opens the publish screen and finishes the page; the uid kept in the
        // uini preferences is the signed-in user's.
        pipe(page, "{\"eventName\":\"toDynamicRelease\"}");
        next(PublishActivity.class);
        assertTrue(page.isFinishing());
        assertEquals(me.getString("uid"), prefs("uid"));
    }

    /** Toasts, the page's stored data, remark names, the head refresh, the group sync and the SVGA popup. */
    @Test
    public void bridgeEventsAnswerThePage() {
        JSONObject me = me("存数据的人");
        JSONObject other = other("有备注的人", 0);
        WebviewActivity page = remotePage(launch());

        // pipe cancels the held toast first, so the toast read here is the one showToast made.
        pipe(page, "{\"eventName\":\"showToast\",\"msg\":\"网页说你好\"}");
        assertEquals("网页说你好", toast());

        // getStorage answers with the stored string for dataname, or [] when there is none;
        // changeStorage stores the data and echoes it back. Both answer through the named
        // callBack.
        pipe(page, "{\"eventName\":\"getStorage\",\"dataname\":\"gameLog\",\"callBack\":\"got\"}");
        assertEquals("javascript:callh5('got','[]')", lastUrl(page));
        pipe(page, "{\"eventName\":\"changeStorage\",\"dataname\":\"gameLog\",\"data\":\"[{\\\"card\\\":3}]\",\"callBack\":\"saved\"}");
        assertEquals("javascript:callh5('saved','[{\"card\":3}]')", lastUrl(page));
        pipe(page, "{\"eventName\":\"getStorage\",\"dataname\":\"gameLog\",\"callBack\":\"got\"}");
        assertEquals("javascript:callh5('got','[{\"card\":3}]')", lastUrl(page));

        // BlackDao stores a remark for the other user. getUserNote takes comma-separated uids and
        // answers, after a delayed post that later(600) lets run, with an object keyed by uid that
        // holds an empty string where no remark exists. getUserNote2 answers with an array of
        // remarks.
        new BlackDao(app).updata(other.getString("uid"), "老同学");
        pipe(page, "{\"eventName\":\"getUserNote\",\"uid\":\"" + other.getString("uid") + "," + me.getString("uid") + "\",\"callBack\":\"notes\"}");
        later(600);
        String notes = lastUrl(page);
        assertTrue(notes, notes.startsWith("javascript:callh5('notes',{") && notes.endsWith("})"));
        // The object is cut out between the callback name and the closing parenthesis, so
        // callh5('notes',{...}) yields {...}.
        JSONObject names = JSON.parseObject(notes.substring("javascript:callh5('notes',".length(), notes.length() - 1));
        assertEquals("老同学", names.getString(other.getString("uid")));
        assertEquals("", names.getString(me.getString("uid")));
        pipe(page, "{\"eventName\":\"getUserNote2\",\"uid\":\"" + other.getString("uid") + "\",\"callBack\":\"notes2\"}");
        later(600);
        assertEquals("javascript:callh5('notes2',[\"老同学\"])", lastUrl(page));

        // Registered only while the two events are sent, and unregistered in finally so a failure
        // leaves no subscriber on the bus. refreshHead must post one InfoRushEvent, and
        // syncGroupDetail a Judetailh5Event carrying groupId and title.
        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        try {
            pipe(page, "{\"eventName\":\"refreshHead\"}");
            pipe(page, "{\"eventName\":\"syncGroupDetail\",\"title\":\"周末爬山\",\"pic\":\"p.png\",\"isOwn\":\"1\",\"inGroup\":\"1\","
                    + "\"activeType\":\"1\",\"groupId\":\"g7\",\"desc\":\"一起\",\"partyType\":\"2\"}");
        } finally {
            EventBus.getDefault().unregister(catcher);
        }
        assertEquals(1, catcher.heads);
        assertNotNull(catcher.group);
        assertEquals("g7", ReflectionHelpers.getField(catcher.group, "groupId"));
        assertEquals("周末爬山", ReflectionHelpers.getField(catcher.group, "title"));

        // showSvga shows a dialog holding the svgaim view for the given .svga URL.
        pipe(page, "{\"eventName\":\"showSvga\",\"img\":\"" + MyApplication.pathh5 + "/stock/gift/1.svga\"}");
        Dialog svga = ShadowDialog.getLatestDialog();
        assertNotNull(svga.findViewById(R.id.svgaim));
    }

    /** A local game page keeps its data and gets the post counters as the remote pages do, and can replace itself. */
    @Test
    public void localPageStorageCountersAndClear() {
        me("玩塔罗的人");
        WebviewNoTitleActivity tree = localPage(launch());
        // The same storage events work on the local-bundle page, and so does the counts relay,
        // here with likeC 3 reaching the page.
        pipe(tree, "{\"eventName\":\"changeStorage\",\"dataname\":\"tarotLog\",\"data\":\"[1,2]\",\"callBack\":\"saved\"}");
        assertEquals("javascript:callh5('saved','[1,2]')", lastUrl(tree));
        pipe(tree, "{\"eventName\":\"getStorage\",\"dataname\":\"tarotLog\",\"callBack\":\"got\"}");
        assertEquals("javascript:callh5('got','[1,2]')", lastUrl(tree));

        pipe(tree, "{\"eventName\":\"toContentDetails\",\"callBack\":\"counts\",\"type\":2,\"imgVideoUrl\":\"\",\"index\":0,\"dynamicId\":8}");
        next(com.torsavel.uini.Activity.my.VideoActivity.class);
        com.torsavel.uini.bean.SpaceBean post = new com.torsavel.uini.bean.SpaceBean();
        post.setLikeC("3");
        EventBus.getDefault().post(new com.torsavel.uini.Event.SingleRushEvent(0, post));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastUrl(tree), lastUrl(tree).startsWith("javascript:callh5('counts','{") && lastUrl(tree).contains("\"likeC\":\"3\""));

        // clear true on the local page opens the next local page and finishes this one.
        pipe(tree, "{\"eventName\":\"newWebviewPage\",\"url\":\"/pack/unbox\",\"statusBar\":\"1\",\"clear\":true}");
        assertTrue(next(WebviewNoTitleActivity.class).getStringExtra("url").startsWith(MyApplication.URL_WEB_Location + "/pack/unbox?"));
        assertTrue(tree.isFinishing());
    }

    /** Inviting to a party's group opens the invitation while it takes sign-ups; an unknown group shows the server's message. */
    @Test
    public void inviteToGroupFollowsTheParty() {
        JSONObject me = me("组局的人");
        // The party is made directly in the server's store; its groupId comes from getParty,
        // called as a GET with partyId in the query.
        int party = TestServer.start().store().createParty(me.getIntValue("uid"), 1, "周末桌游", "来玩", "stock/party/1.png", 4, 0, 0,
                "2099-01-01 10:00", "2099-01-02 10:00", "免费", "0", 30.5, 104.0);
        String groupId = api(me.getString("accessToken"), "GET", "user-provider/api/user/party/getParty", "partyId", String.valueOf(party))
                .getJSONObject("data").getString("groupId");
        WebviewActivity page = remotePage(launch());

        // inviteToGroup opens the invitation with the groupId and the party as JSON in data; an
        // unknown id ends in the server's message as a toast, which is waited for.
        pipe(page, "{\"eventName\":\"inviteToGroup\",\"groupId\":\"" + groupId + "\"}");
        Intent invite = next(com.torsavel.uini.Activity.chat.InvitationEnterGameActivity.class);
        assertEquals(groupId, invite.getStringExtra("groupId"));
        assertEquals("周末桌游", JSON.parseObject(invite.getStringExtra("data")).getString("title"));

        pipe(page, "{\"eventName\":\"inviteToGroup\",\"groupId\":\"nope\"}");
        waitFor("server message", () -> "组局不存在".equals(toast()));
    }

    /** A gift from H5 bought with coins; without a gift chosen, or without coins, the app says so. */
    @Test
    public void giftFromPageWithCoins() {
        JSONObject me = me("送礼的人");
        JSONObject other = other("收礼的人", 0);
        WebviewActivity page = remotePage(launch());
        // giftModel with source 1 and the other user's uid; sure names the callback that receives
        // true after a gift is sent.
        String gift = "{\"eventName\":\"giftModel\",\"uid\":\"" + other.getString("uid") + "\",\"sure\":\"gifted\",\"source\":\"1\","
                + "\"type\":\"1\",\"dynamicId\":\"\",\"actionId\":\"\",\"dynamicImg\":\"\"}";

        // A user without coins sees 0. Sending with no gift chosen is refused at once, and a
        // chosen gift ends, after a wait, in the recharge prompt.
        Dialog dialog = giftDialog(page, gift);
        TextView num = dialog.findViewById(R.id.num);
        waitFor("coins", () -> "0".equals(num.getText().toString()));
        dialog.findViewById(R.id.zengsong).performClick();
        assertEquals("请先选择礼物", toast());
        chooseGift(dialog, 0);
        dialog.findViewById(R.id.zengsong).performClick();
        waitFor("no coins", () -> "U币不足，请先充值".equals(toast()));

        // After 60 coins are paid in, a new dialog shows 60. The gift at position 1 costs 5, and
        // 60 − 5 = 55 shows in the dialog's count and the server's balance; the page gets
        // callh5('gifted','true') and the dialog closes.
        addCoins(me, 60);
        dialog = giftDialog(page, gift);
        TextView num2 = dialog.findViewById(R.id.num);
        waitFor("coins", () -> "60".equals(num2.getText().toString()));
        chooseGift(dialog, 1); // 比心, 5 U币
        dialog.findViewById(R.id.zengsong).performClick();
        Dialog sent = dialog;
        waitFor("gift sent", () -> !sent.isShowing());
        assertEquals("55", num2.getText().toString());
        assertEquals("javascript:callh5('gifted','true')", lastUrl(page));
        assertEquals(55, coins(me));
    }

    /** A star gift (source 0) on a post goes through present and tells the page the starlight it added. */
    @Test
    public void starGiftOnPost() {
        JSONObject me = me("送星光的人");
        JSONObject other = other("发动态的人", 0);
        // The other user publishes a post through zone-provider's public endpoint; its dynamicId
        // ties the star gift to that post.
        int post = api(other.getString("accessToken"), "POST", "zone-provider/api/dynamic/public", "content", "看我的卡", "type", "0",
                "pubAuthority", "0", "urlType", "0").getJSONObject("data").getIntValue("dynamicId");
        addCoins(me, 60);
        WebviewActivity page = remotePage(launch());
        // Source 0 with the post id sends the gift as starlight. Position 2 costs 10 coins and
        // adds 100 starlight, so the page gets callh5('star','100') and the balance goes from 60
        // to 50.
        Dialog dialog = giftDialog(page, "{\"eventName\":\"giftModel\",\"uid\":\"" + other.getString("uid") + "\",\"sure\":\"star\","
                + "\"source\":\"0\",\"type\":\"2\",\"dynamicId\":\"" + post + "\",\"actionId\":\"\",\"dynamicImg\":\"\"}");
        TextView num = dialog.findViewById(R.id.num);
        waitFor("coins", () -> "60".equals(num.getText().toString()));
        chooseGift(dialog, 2); // 啤酒, 10 U币, 100 星光
        dialog.findViewById(R.id.zengsong).performClick();
        waitFor("star sent", () -> !dialog.isShowing());
        assertEquals("javascript:callh5('star','100')", lastUrl(page));
        assertEquals(50, coins(me));
    }

    /** Buying VIP or coins from H5 makes an order that stays unpaid: no VIP, no coins, the page isn't told of success. */
    @Test
    public void vipAndCoinsFromPageStayUnpaid() {
        JSONObject me = me("想开会员的人");
        WebviewActivity page = remotePage(launch());
        // Orders are counted first, so the later checks measure only the orders this test adds.
        int orders = TestServer.start().store().orderNos(me.getIntValue("uid")).size();

        // openVip shows its dialog after a delayed post, hence later(600), and JSInterface keeps
        // it in the static dialog_vip. Confirming makes one order; 300 ms later the dialog is
        // still open, the page got no vipDone callback, vipStat stays 0 and the server reports no
        // expiry.
        pipe(page, "{\"eventName\":\"openVip\",\"sucess\":\"vipDone\",\"type\":\"visit\"}");
        later(600);
        waitFor("vip products", () -> JSInterface.dialog_vip != null && JSInterface.dialog_vip.isShowing());
        Dialog vip = JSInterface.dialog_vip;
        vip.findViewById(R.id.tv_bt).performClick();
        waitFor("vip order", () -> TestServer.start().store().orderNos(me.getIntValue("uid")).size() == orders + 1);
        idle(300);
        assertTrue(vip.isShowing());
        assertFalse(lastUrl(page).contains("vipDone"));
        assertEquals("0", prefs("vipStat"));
        assertEquals("", api(me.getString("accessToken"), "GET", "user-provider/api/member/recharge/expire").getString("data"));
        vip.findViewById(R.id.close).performClick();

        // The gift dialog's recharge button opens the coin sheet, kept in
        // JSInterface.dialogchognzhi; confirming there makes a second order and no coins arrive.
        Dialog gift = giftDialog(page, "{\"eventName\":\"giftModel\",\"uid\":\"1\",\"sure\":\"g\",\"source\":\"1\",\"type\":\"1\","
                + "\"dynamicId\":\"\",\"actionId\":\"\",\"dynamicImg\":\"\"}");
        AppUtil.lastClickTime = 0;
        gift.findViewById(R.id.chongzhi).performClick();
        waitFor("coin products", () -> JSInterface.dialogchognzhi != null && JSInterface.dialogchognzhi.isShowing());
        JSInterface.dialogchognzhi.findViewById(R.id.tv_bt).performClick();
        waitFor("coin order", () -> TestServer.start().store().orderNos(me.getIntValue("uid")).size() == orders + 2);
        idle(300);
        assertEquals(0, coins(me));
    }

    /** A game result shared to the square becomes the user's post with the result picture. */
    @Test
    public void shareResultToSquare() {
        JSONObject me = me("晒结果的人");
        WebviewNoTitleActivity tree = localPage(launch());
        String img = image(3);
        // callShareGround opens the share sheet. Its square entry opens the publish screen with
        // the result image as shareImgUrl, and the send button is enabled at once.
        Dialog sheet = shareSheet(tree, img, "1");
        sheet.findViewById(R.id.ll_uini_space).performClick();
        Intent publish = next(PublishActivity.class);
        assertEquals(img, publish.getStringExtra("shareImgUrl"));
        PublishActivity screen = Robolectric.buildActivity(PublishActivity.class, publish).setup().get();
        View send = screen.findViewById(R.id.tv_publish);
        assertTrue(send.isEnabled());
        // The publish screen's pending work runs for 500 ms before sending; the post is then found
        // among the first 50 recommended posts by uid and image, with shareType 1.
        idle(500);
        send.performClick();
        waitFor("post", () -> myPost(me, img) != null);
        assertEquals("1", myPost(me, img).getString("shareType"));
    }

    /** A game result shared to a friend arrives as the app's tree-card message; WeChat and QQ say they're not installed. */
    @Test
    public void shareResultToFriendAndOtherApps() {
        JSONObject me = me("分享的人");
        JSONObject friend = other("好友", 0);
        // Each user follows the other through concern2 with a JSON body before the app is
        // launched.
        apiJson(me.getString("accessToken"), "user-provider/api/user/uini-user-concern/concern2", "{\"backupName\":\"\",\"buildFrom\":\"0\","
                + "\"concernUid\":\"" + friend.getString("uid") + "\",\"myUid\":\"" + me.getString("uid") + "\"}");
        apiJson(friend.getString("accessToken"), "user-provider/api/user/uini-user-concern/concern2", "{\"backupName\":\"\",\"buildFrom\":\"0\","
                + "\"concernUid\":\"" + me.getString("uid") + "\",\"myUid\":\"" + friend.getString("uid") + "\"}");
        MainActivity main = launch();
        // The test waits for the IM client's connection before opening the game.
        waitFor("IM", () -> io.rong.imlib.RongIMClient.getInstance().isConnected());
        WebviewNoTitleActivity tree = localPage(main);
        String img = image(4);

        Dialog sheet = shareSheet(tree, img, "1");
        // With neither outside app installed, each entry shows its install hint; the in-app entry
        // opens the friend list with the card's pageUrl.
        sheet.findViewById(R.id.ll_wechat).performClick();
        assertEquals("请检测微信是否安装", toast());
        sheet.findViewById(R.id.ll_qq).performClick();
        assertEquals("请检测QQ是否安装", toast());
        sheet.findViewById(R.id.ll_uini).performClick();
        Intent share = next(ShareTreeCardListActivity.class);
        assertEquals("/pack/tree?card=1", share.getStringExtra("pageUrl"));
        ShareTreeCardListActivity list = Robolectric.buildActivity(ShareTreeCardListActivity.class, share).setup().get();
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor("friends", () -> rv.getAdapter().getItemCount() > 0);
        // The list is measured and laid out at 1080×1920 by hand, so its first row exists as a
        // child to click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(0).performClick();
        waitFor("sent", list::isFinishing);
        assertEquals("分享成功", toast());
        // The friend's messages are read from the server's IM poll with the friend's IM token. At
        // least one must come from the app's user as a Uini:SendTreeCardMsg whose content carries
        // the page URL and the image.
        JSONArray got = im(friend.getString("rongyunToken"), "poll?after=0").getJSONObject("data").getJSONArray("messages");
        boolean card = false;
        for (int i = 0; i < got.size(); i++) {
            JSONObject m = got.getJSONObject(i);
            JSONObject content = JSON.parseObject(m.getString("content"));
            card |= me.getString("uid").equals(m.getString("senderUserId")) && "Uini:SendTreeCardMsg".equals(m.getString("objectName"))
                    && "/pack/tree?card=1".equals(content.getString("pageUrl")) && img.equals(content.getString("shareImgUrl"));
        }
        assertTrue(got.toJSONString(), card);
    }

    /** The page's other share sheets: outside apps (callShareOut) and a post share (callShare). */
    @Test
    public void shareSheetsFromPage() {
        me("分享网页的人");
        WebviewActivity page = remotePage(launch());
        // callShareOut opens a sheet for outside apps only, with the in-app entry hidden, and its
        // tv_bt button closes it; callShare then opens a different sheet that includes the in-app
        // entry.
        pipe(page, "{\"eventName\":\"callShareOut\",\"shareContent\":\"来玩\",\"shareTitle\":\"标题\",\"shareImgUrl\":\"" + image(1)
                + "\",\"shareUrl\":\"" + MyApplication.pathh5 + "/h5/meet\",\"shareHb\":\"\"}");
        Dialog out = ShadowDialog.getLatestDialog();
        assertTrue(out.isShowing());
        assertEquals(View.GONE, out.findViewById(R.id.ll_uini).getVisibility());
        assertEquals(View.VISIBLE, out.findViewById(R.id.ll_wechat).getVisibility());
        out.findViewById(R.id.tv_bt).performClick();
        assertFalse(out.isShowing());

        pipe(page, "{\"eventName\":\"callShare\",\"dynamicId\":5,\"shareContent\":\"好文\",\"shareImgUrl\":\"" + image(1)
                + "\",\"shareTitle\":\"t\",\"imgVideoUrl\":\"\",\"uid\":\"1\",\"urlType\":0,\"success\":\"shared\",\"nickName\":\"n\",\"avatar\":\"\"}");
        Dialog post = ShadowDialog.getLatestDialog();
        assertTrue(post != out && post.isShowing());
        assertNotNull(post.findViewById(R.id.ll_uini));
    }

    /** The pictures the page offers are saved to the phone's picture folder, then the app says so. */
    @Test
    public void savePicturesFromPage() {
        me("存图的人");
        WebviewNoTitleActivity tree = localPage(launch());
        // Files in PHOTOPATH are counted first; the download event saves each listed image there
        // and then shows a toast, which lastToast reads without cancelling.
        File dir = new File(MyApplication.PHOTOPATH);
        int before = count(dir);
        pipe(tree, "{\"eventName\":\"download\",\"list\":[\"" + image(1) + "\",\"" + image(2) + "\"]}");
        waitFor("saved", () -> "图片保存成功".equals(lastToast()));
        assertEquals(before + 2, count(dir));
    }

    /** Chat "+" → scan: another user's card opens their space; my own card opens my page; other codes are refused. */
    @Test
    public void scanUserCardOpensSpace() throws Exception {
        JSONObject me = me("扫码的人");
        JSONObject other = other("被扫的人", 0);
        MainActivity main = launch();
        // Camera permission is granted after launch and before the scanner is opened from the chat
        // tab.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        // Another user's card link opens a screen with that uid as id and sets buildFrom to 5, and
        // the user's own card opens MySelfActivity. A foreign URL opens nothing and shows the
        // unreadable-code toast, cleared beforehand so the read is fresh.
        assertEquals(other.getString("uid"), scanFromChat(main, card(other)).getStringExtra("id"));
        assertEquals("5", MyApplication.buildFrom);
        assertEquals(com.torsavel.uini.Activity.my.MySelfActivity.class.getName(), scanFromChat(main, card(me)).getComponent().getClassName());
        CustomToast.INSTANCE.cancelToast();
        assertEquals(null, scanFromChat(main, "https://example.org/x"));
        assertEquals("二维码无法识别", toast());
    }

    /** On the fortune screen a note's QR picked from the gallery opens the fortune popup. */
    @Test
    @Config(shadows = H5Test.GalleryBitmap.class)
    public void noteFromGalleryOpensFortunePopup() throws Exception {
        me("抽签的人");
        // Location is enabled and granted before launch; the test waits for the fortune entry to
        // be visible and the user count to have text.
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = launch();
        View jieqian = main.homemapfragment.getView().findViewById(R.id.jieqian);
        waitFor("fortune entry", () -> jieqian.getVisibility() == View.VISIBLE
                && ((TextView) main.homemapfragment.getView().findViewById(R.id.totalUser)).getText().length() > 0);
        AppUtil.lastClickTime = 0;
        jieqian.performClick();
        QianActivity qian = Robolectric.buildActivity(QianActivity.class, next(QianActivity.class)).setup().get();
        // Camera and storage are granted before the scan button, which starts the scanner for a
        // result with KEY_type qian; its photos button starts a gallery pick.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        qian.findViewById(R.id.sammiao).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(qian).getNextStartedActivityForResult();
        assertEquals("qian", scan.intent.getStringExtra("KEY_type"));
        EasyCaptureActivity capture = Robolectric.buildActivity(EasyCaptureActivity.class, scan.intent).setup().get();
        capture.findViewById(R.id.photos).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked content URI is served from a generated QR of the note URL, and with
        // GalleryBitmap installed, MediaStore's getBitmap decodes that file. Delivering the pick
        // result makes the scanner read the code and finish.
        File poster = qr(MyApplication.pathh5 + "/h5/note?class=2&name=zhongqian");
        Uri picked = Uri.parse("content://media/external/images/media/77"); // 相册返回的图片
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try {
                return new java.io.FileInputStream(poster);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        shadowOf(capture).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor("decoded", capture::isFinishing);
        // The fortune popup is the screen's dialog1 field. Its web view loads pathh5 +
        // /popup/index/<class>/<name>, here 2 and zhongqian from the QR's query, and the popup is
        // expected to be showing once onPageFinished has been called.
        Dialog popup = (Dialog) ReflectionHelpers.getField(qian, "dialog1");
        WebView web = popup.findViewById(R.id.webview);
        assertEquals(MyApplication.pathh5 + "/popup/index/2/zhongqian", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertTrue(popup.isShowing());
    }

    // ------------------------------------------------------------------ steps

    /**
     * MediaStore's getBitmap as the platform does it (open the picked image and decode it); Robolectric's own
     * shadow hands back a blank bitmap instead, which no QR reader can read.
     */
    @Implements(android.provider.MediaStore.Images.Media.class)
    public static class GalleryBitmap {
        @Implementation
        protected static Bitmap getBitmap(android.content.ContentResolver cr, Uri url) throws IOException {
            // The content resolver reaches the supplier the test registered for the picked URI;
            // the stream is closed after decoding.
            try (InputStream in = cr.openInputStream(url)) {
                return android.graphics.BitmapFactory.decodeStream(in);
            }
        }
    }

    /** Receives the events the bridge posts for other screens. */
    public static class Catcher {
        /**
         * Number of InfoRushEvents received.
         */
        int heads;
        /**
         * The last Judetailh5Event received, null until one arrives.
         */
        Judetailh5Event group;

        @Subscribe
        public void onHead(InfoRushEvent e) {
            heads++;
        }

        @Subscribe
        public void onGroup(Judetailh5Event e) {
            group = e;
        }
    }

    private JSONObject me(String nickname) {
        // Each call takes a new phone number, so every test signs in a new user with sex 1, and
        // that session is the one the launcher finds.
        return TestServer.signIn(app, String.valueOf(PHONES.incrementAndGet()), nickname, 1);
    }

    /** Another user registered through the login endpoints (the app's own session stays as it is). */
    private static JSONObject other(String nickname, int sex) {
        // The SMS code is read from the server's store. loginBySms for a new phone yields a
        // registerCode, which register exchanges for the new user's data; the calls carry an empty
        // Authorization header.
        String phone = String.valueOf(PHONES.incrementAndGet());
        api("", "POST", "user-provider/api/user/login/sendSms", "phone", phone);
        JSONObject data = api("", "POST", "user-provider/api/user/login/loginBySms", "phone", phone,
                "smsCode", TestServer.start().store().lastSmsCode(phone)).getJSONObject("data");
        return api("", "POST", "user-provider/api/user/login/register", "phone", phone, "registerCode", data.getString("registerCode"),
                "nickname", nickname, "sex", String.valueOf(sex), "year", "1996", "month", "6", "day", "6",
                "labels", "1,2,3,4,5").getJSONObject("data");
    }

    /** The launcher with the saved session, then the main screen it opens. */
    private MainActivity launch() {
        // The splash screen must hand over to MainActivity; idle(300) lets the main screen's
        // startup run, then the loop drains every started intent so next() sees only what the test
        // starts.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(300);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // 首页启动时打开的页面不算
        }
        return main;
    }

    /** The home tab's tree card game, once the H5 bundle is unpacked. */
    private WebviewNoTitleActivity localPage(MainActivity main) {
        // The tree game needs the bundle unpacked under FILEPATH/dist; the guard is reset so the
        // tap on the home tab's paidui button is not taken as a double tap.
        waitFor("H5 bundle", () -> new File(MyApplication.FILEPATH + "dist").exists());
        AppUtil.lastClickTime = 0;
        main.homemapfragment.getView().findViewById(R.id.paidui).performClick();
        return Robolectric.buildActivity(WebviewNoTitleActivity.class, next(WebviewNoTitleActivity.class)).setup().get();
    }

    /** The square tab's messages page (the remote site). */
    private WebviewActivity remotePage(MainActivity main) {
        // The indicator's nested children lead to its tab views; the one at index 1 is clicked to
        // switch tabs, then iv_info opens the messages page.
        MagicIndicator bar = main.findViewById(R.id.magicIndicator);
        ((ViewGroup) ((ViewGroup) bar.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        idle(300);
        AppUtil.lastClickTime = 0;
        main.findViewById(R.id.iv_info).performClick();
        return Robolectric.buildActivity(WebviewActivity.class, next(WebviewActivity.class)).setup().get();
    }

    /** What a page's script does: window.appobj.pipeline(json) on the bridge the screen registered. */
    private static void pipe(Activity page, String json) {
        // Calls pipeline on the bridge directly, after resetting the tap guard and any held toast;
        // the idle runs what the bridge posted to the main thread.
        AppUtil.lastClickTime = 0;
        CustomToast.INSTANCE.cancelToast();
        WebView web = page.findViewById(R.id.webview);
        JSInterface bridge = (JSInterface) shadowOf(web).getJavascriptInterface("appobj");
        bridge.pipeline(json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A page of the H5 site as its web view gets it, answering 200. */
    private static String served(String url) {
        // A plain HTTP GET on the page's URL; any status but 200 fails.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, c.getResponseCode());
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String lastUrl(Activity page) {
        // The last URL the shadow web view was asked to load, javascript: callbacks included, so
        // it holds the bridge's latest answer.
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private Intent next(Class<?> cls) {
        // Polls for up to 30 s, idling 50 ms per round, for screens started only after a
        // background reply; the first started intent must target cls. Only the intent is returned,
        // and the screen is not built.
        Intent i = shadowOf(app).getNextStartedActivity();
        long end = System.currentTimeMillis() + 30000;
        while (i == null && System.currentTimeMillis() < end) {
            idle(50);
            i = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("nothing opened, wanted " + cls.getSimpleName(), i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void shake(SensorManager sensors) {
        // One accelerometer reading of 20 on x with gravity on z, sent to every registered
        // listener; the idle runs what the listener posts.
        SensorEvent e = org.robolectric.shadows.SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                new float[]{20f, 0f, 9.8f}).build();
        shadowOf(sensors).sendSensorEventToListeners(e);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog giftDialog(WebviewActivity page, String json) {
        // The dialog appears after a delayed post, so the looper's clock is advanced 600 ms. The
        // latest dialog must hold the send button, and the wait covers the gift list loading into
        // its pager.
        pipe(page, json);
        later(600);
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d.findViewById(R.id.zengsong));
        ViewPager pager = d.findViewById(R.id.viewPager);
        waitFor("gift list", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        return d;
    }

    private static void chooseGift(Dialog dialog, int position) {
        // The pager's adapter keeps its pages in the mPages field; the gift at position in the
        // first page's grid is clicked, with the position also used as the item id.
        ViewPager pager = dialog.findViewById(R.id.viewPager);
        List<View> pages = ReflectionHelpers.getField(pager.getAdapter(), "mPages");
        GridView grid = (GridView) pages.get(0);
        grid.performItemClick(null, position, position);
    }

    private Dialog shareSheet(Activity page, String img, String type) {
        // Sends callShareGround with the given image and type and the tree card's page URLs; the
        // latest dialog must be the share sheet, showing.
        pipe(page, "{\"eventName\":\"callShareGround\",\"shareContent\":\"我抽到了树洞卡\",\"shareImgUrl\":\"" + img + "\","
                + "\"pageUrl\":\"/pack/tree?card=1\",\"pageUrl2\":\"/pack/tree\",\"type\":\"" + type + "\",\"uid\":\"\"}");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /** Chat tab "+" → 扫一扫, the camera seeing the QR of the text; the screen the main screen opens with the result, or null. */
    private Intent scanFromChat(MainActivity main, String text) throws Exception {
        // Tab index 3 of the indicator is the chat tab; its add button opens a dialog whose scan
        // entry starts the scanner for a result.
        MagicIndicator bar = main.findViewById(R.id.magicIndicator);
        ((ViewGroup) ((ViewGroup) bar.getChildAt(0)).getChildAt(0)).getChildAt(3).performClick();
        idle(200);
        main.findViewById(R.id.addfriend).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EasyCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // uini.camera.image names the QR file for the scanner's camera to read; it is cleared in
        // finally so no later scan gets the same picture.
        System.setProperty("uini.camera.image", qr(text).getPath());
        try {
            EasyCaptureActivity capture = Robolectric.buildActivity(EasyCaptureActivity.class, scan.intent).setup().get();
            waitFor("scan", capture::isFinishing);
            // The scanner's result code and data are handed back to the main screen as the result
            // of its request.
            shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        } finally {
            System.clearProperty("uini.camera.image");
        }
        idle(200);
        Intent opened;
        // Started intents for the scanner itself are skipped; the first other one, or null when
        // nothing else started, is what the scan opened.
        do {
            opened = shadowOf(app).getNextStartedActivity();
        } while (opened != null && EasyCaptureActivity.class.getName().equals(opened.getComponent().getClassName()));
        return opened;
    }

    /** The user's card link as the server makes it for the card screen. */
    private static String card(JSONObject user) {
        // The server's createCenterCard url for that user, the text a card's QR holds.
        return api(user.getString("accessToken"), "POST", "user-provider/api/user/center/createCenterCard").getJSONObject("data").getString("url");
    }

    private static File qr(String text) throws Exception {
        // ZXing encodes the text into a 300×300 matrix, which is painted pixel by pixel in black
        // or white and written to a temp file as a lossless PNG.
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        File file = File.createTempFile("qrcode", ".png");
        try (java.io.FileOutputStream os = new java.io.FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return file;
    }

    /** A picture the stand-in server serves. */
    private static String image(int n) {
        // The URL /stock/gift/<n>.png on the local server.
        return "http://127.0.0.1:" + TestServer.start().port() + "/stock/gift/" + n + ".png";
    }

    /** Coins bought by an order that the test (never the app) marks paid. */
    private static void addCoins(JSONObject user, int coins) {
        // Picks the product whose coinNum equals coins from coinProduct, the last match winning;
        // no match leaves 0 and fails. The order names the user as receiver and is marked paid in
        // the store.
        int product = 0;
        for (Object o : api(user.getString("accessToken"), "GET", "trade-provider/api/order/coinProduct").getJSONArray("data")) {
            JSONObject p = (JSONObject) o;
            if (p.getIntValue("coinNum") == coins) product = p.getIntValue("productId");
        }
        assertTrue("a product of " + coins + " coins", product != 0);
        String orderNo = api(user.getString("accessToken"), "POST", "trade-provider/api/order/create", "orderType", "2", "payType", "0",
                "productId", String.valueOf(product), "receiveUid", user.getString("uid")).getJSONObject("data").getString("orderNo");
        assertTrue(TestServer.start().store().markOrderPaid(orderNo));
    }

    private static int coins(JSONObject user) {
        // The balance, read as userCoin from the gift list.
        return api(user.getString("accessToken"), "GET", "trade-provider/api/order/gift/list").getJSONObject("data").getIntValue("userCoin");
    }

    private static JSONObject myPost(JSONObject user, String img) {
        // Searches only the first 50 recommended posts; String.valueOf turns a missing imgVideoUrl
        // into "null", so contains cannot throw. Returns null when no post matches.
        JSONArray rows = api(user.getString("accessToken"), "GET", "zone-provider/api/dynamic/recommendList", "pageNum", "1", "pageSize", "50")
                .getJSONArray("data");
        for (Object o : rows) {
            JSONObject p = (JSONObject) o;
            if (user.getString("uid").equals(p.getString("uid")) && String.valueOf(p.getString("imgVideoUrl")).contains(img)) return p;
        }
        return null;
    }

    private static int count(File dir) {
        // list() is null for a missing directory, which counts as 0.
        String[] names = dir.list();
        return names == null ? 0 : names.length;
    }

    private String prefs(String key) {
        // Reads the app's uini preferences; a missing key reads as empty.
        return app.getSharedPreferences("uini", 0).getString(key, "");
    }

    private static String toast() {
        // Reads then cancels, so the next read needs a new toast.
        String text = lastToast();
        CustomToast.INSTANCE.cancelToast();
        return text;
    }

    private static String lastToast() {
        // null when no toast has been shown; otherwise the custom view's tv_toast_clear text, or
        // the plain toast's text.
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() != null) {
            TextView tv = t.getView().findViewById(R.id.tv_toast_clear);
            if (tv != null) return tv.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static void waitFor(String what, BooleanSupplier condition) {
        // Checks before idling, so a condition already true returns at once; each round runs due
        // tasks for 20 ms of real time without moving the looper's clock, and after 30 s of real
        // time it fails, naming what it waited for.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            idle(20);
        }
    }

    private static void idle(long ms) {
        // Runs at least one round: due tasks run, then a 20 ms sleep lets background threads post
        // more, until ms of real time have passed.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Lets time pass on the main looper (the bridge's delayed posts). */
    private static void later(long ms) {
        // Moves the main looper's clock forward by ms, running every post delayed by up to that
        // much.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    private static JSONObject api(String token, String method, String path, String... fields) {
        // Fields come as name/value pairs, URL-encoded and joined with &: ("phone","1") gives
        // phone=1, and an odd count throws ArrayIndexOutOfBoundsException. GET sends them as the
        // query, and other methods send them as a form body.
        StringBuilder body = new StringBuilder();
        try {
            for (int i = 0; i < fields.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String p = method.equals("GET") && body.length() > 0 ? path + "?" + body : path;
        return http(method, p, "Authorization", token, method.equals("GET") ? null : body.toString(), "application/x-www-form-urlencoded");
    }

    private static JSONObject apiJson(String token, String path, String json) {
        // A POST whose body is the JSON text as given.
        return http("POST", path, "Authorization", token, json, "application/json");
    }

    private static JSONObject im(String rongToken, String path) {
        // IM calls go under im/ and authenticate with the RC-Token header instead of
        // Authorization.
        return http("GET", "im/" + path, "RC-Token", rongToken, null, null);
    }

    private static JSONObject http(String method, String path, String header, String value, String body, String type) {
        // Every call sends devicetype 2 and one auth header; a body, when present, gets the given
        // Content-Type. An error status throws from getInputStream and is rethrown unchecked.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestServer.start().port() + "/" + path).openConnection();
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
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
