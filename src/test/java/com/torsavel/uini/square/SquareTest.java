/*
 * Exercises the square tab end to end under Robolectric. Helpers create users and posts directly
 * on the local test server over HTTP, then launch the app from SplashActivity into MainActivity
 * and drive it with clicks, typing and drags. Results are checked both on screen and by reading
 * the server back. Asynchronous work is awaited by waitFor, nextActivity and idle, which advance
 * the main looper and sleep between polls, with a 30-second wall-clock limit. Every user gets a
 * new phone number from the shared PHONES counter, so tests can share the one server without
 * meeting each other's accounts.
 */
package com.torsavel.uini.square;

import android.app.Activity;
import com.torsavel.uini.Activity.WebviewNoTitleActivity;
import com.torsavel.uini.Activity.my.VideoActivity;
import com.torsavel.uini.Activity.publish.PublishMoodActivity;
import com.torsavel.uini.BigImage.view.ImagePreviewActivity;
import org.robolectric.shadows.ShadowToast;
import android.Manifest;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.widget.EditText;
import com.donkingliang.labels.LabelsView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.torsavel.uini.Activity.WebviewActivity;
import com.torsavel.uini.Activity.comment.CommentActivity;
import com.torsavel.uini.Activity.comment.CommentFragment;
import com.torsavel.uini.Activity.comment.DianzanFragment;
import com.torsavel.uini.Activity.publish.PublishActivity;
import org.robolectric.shadows.ShadowActivity;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.PopupWindow;
import androidx.viewpager.widget.ViewPager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torsavel.uini.Activity.HepaiActivity;
import com.torsavel.uini.Activity.MainActivity;
import com.torsavel.uini.Activity.SplashActivity;
import com.torsavel.uini.Activity.UiniMapActivity;
import com.torsavel.uini.Fragment.SquareListFragment;
import com.torsavel.uini.Fragment.FoucsListFragment;
import com.torsavel.uini.Activity.topic.TopicDetailActivity;
import com.torsavel.uini.bean.SpaceBean;
import com.torsavel.uini.Activity.my.ShareListActivity;
import com.torsavel.uini.R;
import com.torsavel.uini.TestServer;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Before;
import butterknife.internal.DebouncingOnClickListener;
import org.junit.BeforeClass;
import org.robolectric.util.ReflectionHelpers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The square tab and its posts. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest {

    /**
     * Source of phone numbers for new users. incrementAndGet gives each call of me or other a
     * number this counter has not handed out before, starting at 13613000001.
     */
    private static final AtomicLong PHONES = new AtomicLong(13613000000L);

    @BeforeClass
    public static void server() {
        // The test server is started once here. Later calls to TestServer.start() in this class
        // are used to reach the same running server for its port and store.
        TestServer.start();
    }

    /** ButterKnife's click debounce waits for a main-looper post that a previous test may have left undone. */
    @Before
    public void clicksEnabled() {
        // The static flag is forced back to true by reflection, so this test's first performClick
        // is not dropped while ButterKnife waits.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @Test
    public void recommendedFeedRefreshesAndLoadsMore() {
        JSONObject author = other("作者一", 0);
        // Twelve posts make a first page of 10 with 2 left over, so loading more must bring the
        // count to exactly 12.
        for (int i = 1; i <= 12; i++) publish(author, "推荐动态" + i);
        MainActivity main = openSquare(me("看客一"));
        SquareListFragment feed = fragment(main, SquareListFragment.class);
        RecyclerView rv = feed.getView().findViewById(R.id.recyclerview);
        waitFor(() -> rv.getAdapter().getItemCount() >= 10);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertTrue(texts(rv).contains("推荐动态12"));

        SmartRefreshLayout refresh = feed.getView().findViewById(R.id.refreshLayout);
        // The last row of the first page is scrolled into view before dragging up (-1). Only a
        // drag at the end of the list asks for more.
        rv.scrollToPosition(9);
        drag(refresh, -1);
        waitFor(() -> rv.getAdapter().getItemCount() >= 12);

        publish(author, "刚发的动态");
        rv.scrollToPosition(0);
        // Pulling down from the top reloads the first page: the count goes from 12 back to 10, and
        // that page now includes the newest post.
        drag(refresh, 1);
        waitFor(() -> texts(rv).contains("刚发的动态"));
        assertEquals(10, rv.getAdapter().getItemCount());
    }


    @Test
    public void followingFeedShowsFollowedAuthorsAndTopicStrip() {
        JSONObject author = other("关注作者", 0);
        JSONObject stranger = other("陌生作者", 0);
        publish(author, "关注的人发的动态");
        publish(stranger, "陌生人发的动态");
        JSONObject me = me("粉丝一");
        // Follows the author with the same attention2 call the other tests use, so only that
        // author's post should reach the following feed.
        api(me, "POST", "zone-provider/api/dynamic/attention2", "receiver", author.getString("uid"), "type", "7", "buildFrom", "4");
        MainActivity main = openSquare(me);
        ViewGroup tabs = main.findViewById(R.id.xTablayout);
        // Child 0 of the tab layout is the following feed.
        tabs.getChildAt(0).performClick();
        FoucsListFragment feed = fragment(main, FoucsListFragment.class);
        RecyclerView rv = feed.getView().findViewById(R.id.recyclerview);
        waitFor(() -> texts(rv).contains("关注的人发的动态"));
        assertFalse(texts(rv).contains("陌生人发的动态"));
        RecyclerView strip = feed.getView().findViewById(R.id.rv);
        // The expected first topic is read from the same server list, not fixed in the test, so it
        // follows the server's ordering.
        JSONObject first = api(me, "GET", "zone-provider/api/dynamic/attentionList", "pageNum", "1").getJSONObject("data")
                .getJSONArray("topicList").getJSONObject(0);
        waitFor(() -> texts(strip).contains("#" + first.getString("name")));
        row(strip, 0).performClick();
        Intent topic = nextActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        // The topic id travels as a string extra named "id".
        assertEquals(first.getString("topicId"), topic.getStringExtra("id"));

        // the promo rows after the posts: the map's opens the map, the match's 和拍
        row(rv, indexOf(rv, "打开地图，看看附近的人")).findViewById(R.id.tv_see).performClick();
        Intent map = nextActivity();
        assertEquals(UiniMapActivity.class.getName(), map.getComponent().getClassName());
        // The map is opened with an empty uid extra, not a missing one.
        assertEquals("", map.getStringExtra("uid"));
        row(rv, indexOf(rv, "去和拍，遇见合拍的人")).findViewById(R.id.tv_see).performClick();
        assertEquals(HepaiActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void likeAndUnlikeAPost() {
        JSONObject author = other("被赞作者", 0);
        int id = publish(author, "等你来点赞");
        MainActivity main = openSquare(me("点赞人"));
        RecyclerView rv = recommended(main, "等你来点赞");
        View row = row(rv, indexOf(rv, "等你来点赞"));
        row.findViewById(R.id.ll_aixin).performClick();
        // The count is checked first on the server and then on screen, because the row updates
        // only after the request returns.
        waitFor(() -> "1".equals(detail(author, id).getString("likeC")));
        waitFor(() -> "1".equals(((TextView) row(rv, indexOf(rv, "等你来点赞")).findViewById(R.id.tv_aixin)).getText().toString()));
        row(rv, indexOf(rv, "等你来点赞")).findViewById(R.id.ll_aixin).performClick();
        waitFor(() -> "0".equals(detail(author, id).getString("likeC")));
        // At zero likes the row shows the label "喜欢" instead of the number "0".
        waitFor(() -> "喜欢".equals(((TextView) row(rv, indexOf(rv, "等你来点赞")).findViewById(R.id.tv_aixin)).getText().toString()));
    }

    @Test
    public void starGiftNeedsCoinsAndTopUpStaysUnpaid() {
        JSONObject author = other("收礼作者", 0);
        int id = publish(author, "送我星星吧");
        JSONObject me = me("送礼人");
        MainActivity main = openSquare(me);
        RecyclerView rv = recommended(main, "送我星星吧");
        row(rv, indexOf(rv, "送我星星吧")).findViewById(R.id.ll_xingxing).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        ViewPager pager = gifts.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        assertEquals("0", ((TextView) gifts.findViewById(R.id.num)).getText().toString());
        // nothing chosen yet: refused in the app
        gifts.findViewById(R.id.zengsong).performClick();
        GridView grid = (GridView) pager.getChildAt(0);
        // texts is called for its layout pass, so the grid's children exist before the first cell
        // is clicked.
        texts(grid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        gifts.findViewById(R.id.zengsong).performClick();
        idle();
        // no coins: the server refuses and nothing is given
        assertEquals("0", detail(author, id).getString("starC"));

        // top-up: an order is made and stays unpaid
        int uid = me.getIntValue("uid");
        gifts.findViewById(R.id.chongzhi).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pay.getContentView().findViewById(R.id.iv_bt_ali).performClick();
        pay.getContentView().findViewById(R.id.tv_bt).performClick();
        // Waits until the store holds exactly one order for this uid. The star count is checked
        // again to show that an unpaid order gives nothing.
        waitFor(() -> TestServer.start().store().orderNos(uid).size() == 1);
        idle();
        assertEquals("0", detail(author, id).getString("starC"));

        // once the order is paid (by the test, as the payment notice would) the gift goes through
        TestServer.start().store().markOrderPaid(TestServer.start().store().orderNos(uid).get(0));
        gifts.findViewById(R.id.zengsong).performClick();
        waitFor(() -> !"0".equals(detail(author, id).getString("starC")));
        waitFor(() -> !"0".equals(((TextView) row(rv, indexOf(rv, "送我星星吧")).findViewById(R.id.tv_xingxing)).getText().toString()));
    }

    @Test
    public void sharingAPostToWeChatAndToAFriendInChat() {
        JSONObject author = other("分享作者", 0);
        // urlType "1" with an image from the test server's stock files gives the post a picture to
        // share.
        int id = publish(author, "分享这条动态", "urlType", "1",
                "imgVideoUrl", "http://127.0.0.1:" + TestServer.start().port() + "/stock/topic/1.png");
        JSONObject friend = other("分享好友", 1);
        JSONObject me = me("分享人");
        // Following each other makes the two users friends, so the friend shows in the share list
        // below.
        api(me, "POST", "zone-provider/api/dynamic/attention2", "receiver", friend.getString("uid"), "type", "7", "buildFrom", "4");
        api(friend, "POST", "zone-provider/api/dynamic/attention2", "receiver", me.getString("uid"), "type", "7", "buildFrom", "4");
        MainActivity main = openSquare(me);
        RecyclerView rv = recommended(main, "分享这条动态");

        // WeChat: counted, then reported as not installed
        row(rv, indexOf(rv, "分享这条动态")).findViewById(R.id.ll_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat).performClick();
        // The WeChat path still counts the share (shareC 1) before the app reports that WeChat is
        // not installed.
        waitFor(() -> "1".equals(detail(author, id).getString("shareC")));
        waitFor(() -> "您还没有安装微信".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // a friend in chat: the app's own post message
        row(rv, indexOf(rv, "分享这条动态")).findViewById(R.id.ll_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_uini).performClick();
        // The in-app share counts a second share (shareC 2) and opens ShareListActivity with the
        // post as a serializable SpaceBean.
        waitFor(() -> "2".equals(detail(author, id).getString("shareC")));
        Intent open = nextActivity();
        assertEquals(ShareListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, ((SpaceBean) open.getSerializableExtra("space")).getDynamicId().intValue());
        // Robolectric only records started activities, so the screen is built from the captured
        // intent to go on.
        ShareListActivity share = Robolectric.buildActivity(ShareListActivity.class, open).setup().get();
        RecyclerView friends = share.findViewById(R.id.recyclerview);
        waitFor(() -> shows(friends, "分享好友"));
        row(friends, indexOf(friends, "分享好友")).performClick();
        // Picking the friend sends the post and closes the list.
        waitFor(share::isFinishing);
    }

    @Test
    public void followTheAuthorThenChat() {
        JSONObject author = other("想被关注", 0);
        int id = publish(author, "关注我再聊");
        JSONObject me = me("关注人");
        MainActivity main = openSquare(me);
        RecyclerView rv = recommended(main, "关注我再聊");
        TextView chat = row(rv, indexOf(rv, "关注我再聊")).findViewById(R.id.tv_chat);
        // An unfollowed author's row shows "+关注"; after the follow the same button reads "聊聊" and
        // opens a conversation.
        assertEquals("+关注", chat.getText().toString());
        chat.performClick();
        waitFor(() -> detail(me, id).getIntValue("attentioned") == 1);
        waitFor(() -> "聊聊".equals(((TextView) row(rv, indexOf(rv, "关注我再聊")).findViewById(R.id.tv_chat)).getText().toString()));
        row(rv, indexOf(rv, "关注我再聊")).findViewById(R.id.tv_chat).performClick();
        Intent conversation = nextActivity();
        // The conversation screen is matched by class-name suffix, and the author's uid is
        // searched in the extras' string form, so the check does not depend on the extra's key.
        assertTrue(conversation.getComponent().getClassName().endsWith("ConversationActivity"));
        assertTrue(String.valueOf(conversation.getExtras()).contains(author.getString("uid")));
    }

    @Test
    public void reportAPostWithAReason() {
        JSONObject author = other("被举报作者", 0);
        int id = publish(author, "这条要被举报");
        MainActivity main = openSquare(me("举报人"));
        RecyclerView rv = recommended(main, "这条要被举报");
        row(rv, indexOf(rv, "这条要被举报")).findViewById(R.id.iv_more).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.ll_jubao).performClick();
        // The more dialog stays the latest one until the reasons dialog opens, so the test waits
        // for a different instance.
        waitFor(() -> ShadowDialog.getLatestDialog() != more);
        Dialog reasons = ShadowDialog.getLatestDialog();
        ViewGroup tags = reasons.findViewById(R.id.id_flowlayout);
        waitFor(() -> tags.getChildCount() > 0);
        // Any reason works; the second tag is picked.
        tags.getChildAt(1).performClick();
        TextView ok = reasons.findViewById(R.id.tv_bt);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        // The store's report list is searched as JSON text for the post id written as a quoted
        // string.
        waitFor(() -> TestServer.start().store().reportList().toString().contains("\"target\":\"" + id + "\""));
        // A reported post is taken out of the reporter's list.
        waitFor(() -> !texts(rv).contains("这条要被举报"));
    }


    @Test
    public void postDetailCommentReplyLikeAndLikesTab() {
        JSONObject author = other("详情作者", 0);
        JSONObject friend = other("评论路人", 1);
        int id = publish(author, "来评论这条");
        // The like and the comment are made before the detail opens, so the detail's first load
        // already contains them.
        api(friend, "POST", "zone-provider/api/dynamic/addLike", "dynamicId", String.valueOf(id), "receiver", author.getString("uid"), "type", "1");
        api(friend, "POST", "zone-provider/api/dynamic/addComment", "dynamicId", String.valueOf(id), "content", "路人的评论",
                "receiver", author.getString("uid"), "type", "3", "giftId", "1");
        JSONObject me = me("评论者");
        CommentActivity detail = openDetail(openSquare(me), "来评论这条");
        RecyclerView comments = fragment(detail, CommentFragment.class).getView().findViewById(R.id.recyclerview);
        waitFor(() -> texts(comments).contains("路人的评论"));

        // a comment of my own
        EditText input = detail.findViewById(R.id.et_content);
        type(input, "我的评论");
        detail.findViewById(R.id.tv_send).performClick();
        waitFor(() -> comments(me, id).contains("我的评论"));
        waitFor(() -> texts(comments).contains("我的评论"));

        // a reply to the other user's comment
        row(comments, indexOf(comments, "路人的评论")).performClick();
        assertTrue(input.getHint().toString().contains("评论路人"));
        type(input, "回复路人");
        // The one-second pause also applies here, after the first send.
        sleep(1100); // the app ignores a second tap within a second
        detail.findViewById(R.id.tv_send).performClick();
        waitFor(() -> comments(me, id).contains("回复路人"));
        // The reply is stored with type 4, against the 3 used for a plain comment, and with
        // replyUid set to the user whose comment was tapped.
        JSONObject reply = commentRow(me, id, "回复路人");
        assertEquals(4, reply.getIntValue("type"));
        assertEquals(friend.getString("uid"), reply.getString("replyUid"));

        // a like on the other user's comment
        waitFor(() -> shows(comments, "回复路人"));
        row(comments, indexOf(comments, "路人的评论")).findViewById(R.id.iv_aixin).performClick();
        waitFor(() -> "1".equals(commentRow(me, id, "路人的评论").getString("commentLikeC")));

        // the likes tab lists who liked the post
        detail.findViewById(R.id.ll_dianzan).performClick();
        RecyclerView likes = fragment(detail, DianzanFragment.class).getView().findViewById(R.id.recyclerview);
        waitFor(() -> shows(likes, "评论路人"));

        // a link to the post (a VIEW intent with its dynamicId) opens it with its comments
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("uini://dynamic?dynamicId=" + id)).setClass(detail, CommentActivity.class);
        CommentActivity linked = Robolectric.buildActivity(CommentActivity.class, link).setup().get();
        // The comment fragment is attached after setup, so the test waits for it before looking
        // for it.
        waitFor(() -> linked.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CommentFragment));
        RecyclerView linkedComments = fragment(linked, CommentFragment.class).getView().findViewById(R.id.recyclerview);
        waitFor(() -> texts(linkedComments).contains("路人的评论"));
    }

    @Test
    public void commentLongPressCopiesDeletesOwnAndReportsOthers() {
        JSONObject author = other("长按作者", 0);
        JSONObject friend = other("被举报评论人", 1);
        int id = publish(author, "长按评论试试");
        api(friend, "POST", "zone-provider/api/dynamic/addComment", "dynamicId", String.valueOf(id), "content", "不好的评论",
                "receiver", author.getString("uid"), "type", "3", "giftId", "1");
        JSONObject me = me("长按者");
        api(me, "POST", "zone-provider/api/dynamic/addComment", "dynamicId", String.valueOf(id), "content", "我说错了",
                "receiver", author.getString("uid"), "type", "3", "giftId", "1");
        CommentActivity detail = openDetail(openSquare(me), "长按评论试试");
        RecyclerView comments = fragment(detail, CommentFragment.class).getView().findViewById(R.id.recyclerview);
        waitFor(() -> texts(comments).contains("我说错了") && texts(comments).contains("不好的评论"));

        // copy
        longPress(row(comments, indexOf(comments, "不好的评论")));
        // For another user's comment the menu's second action reads "举报"; the first action copies
        // the text to the clipboard.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("举报", ((TextView) menu.getContentView().findViewById(R.id.tv_two)).getText().toString());
        menu.getContentView().findViewById(R.id.tv_one).performClick();
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("不好的评论", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // delete my own
        longPress(row(comments, indexOf(comments, "我说错了")));
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView action = menu.getContentView().findViewById(R.id.tv_two);
        // For the user's own comment the second action reads "删除" and deletes it on the server and
        // on screen.
        assertEquals("删除", action.getText().toString());
        action.performClick();
        waitFor(() -> !comments(me, id).contains("我说错了"));
        waitFor(() -> !texts(comments).contains("我说错了"));

        // report the other user's
        int commentId = commentRow(me, id, "不好的评论").getIntValue("actionId");
        longPress(row(comments, indexOf(comments, "不好的评论")));
        PopupWindow report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        report.getContentView().findViewById(R.id.tv_two).performClick();
        // The reasons popup replaces the menu popup as the latest one; the test waits for the
        // change before reading its content.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != report);
        View reasons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup tags = reasons.findViewById(R.id.id_flowlayout);
        waitFor(() -> tags.getChildCount() > 0);
        tags.getChildAt(0).performClick();
        reasons.findViewById(R.id.tv_bt).performClick();
        // The report must be recorded with kind comment and this user as reporter, and the target
        // must be the comment's id.
        waitFor(() -> TestServer.start().store().reportList().toString().contains("\"kind\":\"comment\",\"reporter\":" + me.getString("uid")));
        assertTrue(TestServer.start().store().reportList().toString().contains("\"target\":\"" + commentId + "\""));
    }

    @Test
    public void publishAPostWithPhotosAndATopicThatOthersSee() throws Exception {
        JSONObject me = me("发布者");
        MainActivity main = openSquare(me);
        // The square's send button opens a choice first; senddynamic then starts PublishActivity.
        main.findViewById(R.id.send_square).performClick();
        idle();
        main.findViewById(R.id.senddynamic).performClick();
        Intent open = nextActivity();
        assertEquals(PublishActivity.class.getName(), open.getComponent().getClassName());
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, open).setup().get();
        idle();
        type(publish.findViewById(R.id.et_content), "今天的照片");

        // two photos from the picker
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ViewGroup grid = publish.findViewById(R.id.snpl_moment_add_photos);
        // The last child of the photo grid is the add tile.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        assertNotNull(picker);
        List<LocalMedia> picked = new ArrayList<>();
        // The two photos are 40x30 and 41x30 pixels, so they are different files.
        for (int i = 0; i < 2; i++) picked.add(photo(publish, "p" + i + ".jpg", 40 + i, 30));
        // The picker's result is handed back as if the picker activity had returned RESULT_OK with
        // these two items.
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        idle();

        // a recommended topic
        RecyclerView topics = publish.findViewById(R.id.rv);
        waitFor(() -> texts(topics).contains("#今日份心情"));
        row(topics, indexOf(topics, "#今日份心情")).performClick();

        publish.findViewById(R.id.tv_publish).performClick();
        JSONObject other = other("看发布的人", 0);
        // The post is looked up as a different user, to show that others see it.
        waitFor(() -> findPost(other, "今天的照片") != null);
        JSONObject post = findPost(other, "今天的照片");
        assertEquals(1, post.getIntValue("urlType"));
        String[] urls = post.getString("imgVideoUrl").split(",");
        assertEquals(2, urls.length);
        // The first uploaded url must download to exactly as many bytes as p0.jpg, a 40x30 photo,
        // so the upload kept the file whole.
        assertEquals(photoBytes(40, 30).length, download(urls[0]).length);
        assertEquals("今日份心情", post.getJSONArray("topicList").getJSONObject(0).getString("name"));
        waitFor(publish::isFinishing);
    }


    @Test
    public void publishKeepsToFiveTopicsAndCreatesASearchedOne() {
        JSONObject me = me("五个话题的人");
        MainActivity main = openSquare(me);
        main.findViewById(R.id.send_square).performClick();
        idle();
        main.findViewById(R.id.senddynamic).performClick();
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, nextActivity()).setup().get();
        idle();
        TextView send = publish.findViewById(R.id.tv_publish);
        // Publishing stays disabled until some text is written.
        assertFalse(send.isEnabled()); // nothing written yet
        type(publish.findViewById(R.id.et_content), "五个话题");
        assertTrue(send.isEnabled());

        // the hottest topic comes chosen; four more from the recommended strip
        RecyclerView recommended = publish.findViewById(R.id.rv);
        RecyclerView selected = publish.findViewById(R.id.rv_select);
        // The hottest topic starts selected (1); four taps on the first recommended row take the
        // count to 5.
        waitFor(() -> selected.getAdapter().getItemCount() == 1 && recommended.getAdapter().getItemCount() >= 4);
        for (int i = 0; i < 4; i++) row(recommended, 0).performClick();
        assertEquals(5, selected.getAdapter().getItemCount());

        // a sixth, searched and created: refused while five are chosen
        publish.findViewById(R.id.tv_add_topic).performClick();
        Dialog topics = ShadowDialog.getLatestDialog();
        EditText search = topics.findViewById(R.id.et);
        RecyclerView found = topics.findViewById(R.id.rv);
        type(search, "晚风新话题");
        waitFor(() -> found.getAdapter().getItemCount() == 1 && shows(found, "晚风新话题"));
        // Choosing the created topic while five are selected leaves the count at 5, and the topic
        // is not created on the server either.
        row(found, 0).findViewById(R.id.tv_name).performClick();
        idle();
        assertEquals(5, selected.getAdapter().getItemCount());
        assertFalse(api(me, "GET", "zone-provider/api/topic/search", "keyWords", "晚风新话题").toJSONString().contains("\"name\":\"晚风新话题\""));

        // with one taken off, the created topic joins
        topics.findViewById(R.id.title_right).performClick();
        row(selected, 0).performClick();
        assertEquals(4, selected.getAdapter().getItemCount());
        publish.findViewById(R.id.tv_add_topic).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        RecyclerView found2 = again.findViewById(R.id.rv);
        type(again.findViewById(R.id.et), "晚风新话题");
        waitFor(() -> shows(found2, "晚风新话题"));
        row(found2, 0).findViewById(R.id.tv_name).performClick();
        waitFor(() -> selected.getAdapter().getItemCount() == 5);
        again.findViewById(R.id.title_right).performClick();
        send.performClick();
        waitFor(() -> findPost(me, "五个话题") != null);
        JSONArray posted = findPost(me, "五个话题").getJSONArray("topicList");
        assertEquals(5, posted.size());
        assertTrue(posted.toJSONString().contains("晚风新话题"));
    }


    @Test
    public void publishWithAPlaceAVisibilityAndAFriendToRemind() {
        JSONObject friend = other("提醒的好友", 0);
        JSONObject me = me("带位置的人");
        api(me, "POST", "zone-provider/api/dynamic/attention2", "receiver", friend.getString("uid"), "type", "7", "buildFrom", "4");
        api(friend, "POST", "zone-provider/api/dynamic/attention2", "receiver", me.getString("uid"), "type", "7", "buildFrom", "4");
        MainActivity main = openSquare(me);
        main.findViewById(R.id.send_square).performClick();
        idle();
        main.findViewById(R.id.senddynamic).performClick();
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, nextActivity()).setup().get();
        idle();
        type(publish.findViewById(R.id.et_content), "附近的好地方");

        // a place from the nearby search (rows 0 and 1 are "no place" and the city)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        publish.findViewById(R.id.ll_address).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView places = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        waitFor(() -> places.getAdapter().getItemCount() > 2);
        // The place texts are read before the tap, because the shown address must be one of them.
        List<String> placeTexts = texts(row(places, 2));
        row(places, 2).performClick();
        String place = ((TextView) publish.findViewById(R.id.tv_address)).getText().toString();
        assertTrue(placeTexts.contains(place));

        // visibility: strangers only
        publish.findViewById(R.id.ll_yinsi).performClick();
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        row(choices, indexOf(choices, "仅陌生人可见")).performClick();
        assertEquals("仅陌生人可见", ((TextView) publish.findViewById(R.id.tv_yinsi)).getText().toString());

        // the friends to remind come from the friend list
        publish.findViewById(R.id.tv_at).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.title_name) != null
                && "提醒谁看".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_name)).getText().toString()));
        Dialog remind = ShadowDialog.getLatestDialog();
        RecyclerView friends = remind.findViewById(R.id.rv);
        waitFor(() -> shows(friends, "提醒的好友"));
        // The friend list only needs to load; confirming with no one picked still publishes.
        remind.findViewById(R.id.title_right).performClick();

        publish.findViewById(R.id.tv_publish).performClick();
        JSONObject stranger = other("路过的陌生人", 1);
        waitFor(() -> findPost(stranger, "附近的好地方") != null);
        JSONObject post = findPost(stranger, "附近的好地方");
        assertEquals(place, post.getString("address"));
        // A chosen place sets locationEnable to 1. "仅陌生人可见" is stored as pubAuthority 3.
        assertEquals(1, post.getIntValue("locationEnable"));
        assertEquals(3, post.getIntValue("pubAuthority"));
        assertNull(findPost(friend, "附近的好地方")); // a friend is no stranger
    }


    @Test
    public void publishOneVideoWithoutText() throws Exception {
        JSONObject me = me("发视频的人");
        MainActivity main = openSquare(me);
        main.findViewById(R.id.send_square).performClick();
        idle();
        main.findViewById(R.id.senddynamic).performClick();
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, nextActivity()).setup().get();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ViewGroup grid = publish.findViewById(R.id.snpl_moment_add_photos);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        // The clip is a small text file named .mp4. Only its path and mime type matter to the
        // picker result, and its byte count is checked after upload.
        File clip = new File(publish.getCacheDir(), "clip.mp4");
        byte[] bytes = "a short clip".getBytes(StandardCharsets.UTF_8);
        try (FileOutputStream os = new FileOutputStream(clip)) {
            os.write(bytes);
        }
        LocalMedia video = new LocalMedia();
        video.setPath(clip.getAbsolutePath());
        video.setRealPath(clip.getAbsolutePath());
        video.setMimeType("video/mp4");
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(video))));
        idle();
        // With one video the video area is shown and publishing is allowed with no text.
        assertEquals(View.VISIBLE, publish.findViewById(R.id.rl_video).getVisibility());
        assertTrue(publish.findViewById(R.id.tv_publish).isEnabled());

        publish.findViewById(R.id.tv_publish).performClick();
        waitFor(publish::isFinishing);
        JSONObject other = other("看视频的人", 1);
        JSONObject post = null;
        // With no text to match, the post is found by the author's uid in another user's feed.
        for (Object o : api(other, "GET", "zone-provider/api/dynamic/recommendList", "pageNum", "1", "pageSize", "50").getJSONArray("data")) {
            if (me.getIntValue("uid") == ((JSONObject) o).getIntValue("uid")) post = (JSONObject) o;
        }
        assertNotNull(post);
        assertEquals(2, post.getIntValue("urlType"));
        assertTrue(post.getString("imgVideoUrl").endsWith(".mp4"));
        // The cover is not uploaded separately: videoImg is the video url followed by a snapshot
        // query.
        assertTrue(post.getString("videoImg").startsWith(post.getString("imgVideoUrl") + "?x-oss-process=video/snapshot"));
        assertEquals(bytes.length, download(post.getString("imgVideoUrl")).length);
    }

    @Test
    public void topicPageShowsItsPostsAndPublishesIntoIt() {
        JSONObject author = other("话题作者", 0);
        // The topic field is the id followed by a comma.
        int id = publish(author, "话题里的动态", "topic", "2,");
        MainActivity main = openSquare(me("话题访客"));
        RecyclerView rv = recommended(main, "话题里的动态");
        LabelsView labels = row(rv, indexOf(rv, "话题里的动态")).findViewById(R.id.labelsView);
        // The first label on the row is the post's topic.
        labels.getChildAt(0).performClick();
        Intent open = nextActivity();
        assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        RecyclerView posts = topic.findViewById(R.id.recyclerview);
        waitFor(() -> texts(posts).contains("话题里的动态"));
        // the page's own actions on a post: like, share in the app, the gift sheet
        row(posts, indexOf(posts, "话题里的动态")).findViewById(R.id.ll_aixin).performClick();
        waitFor(() -> "1".equals(detail(author, id).getString("likeC")));
        row(posts, indexOf(posts, "话题里的动态")).findViewById(R.id.ll_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_uini).performClick();
        waitFor(() -> "1".equals(detail(author, id).getString("shareC")));
        assertEquals(ShareListActivity.class.getName(), nextActivity().getComponent().getClassName());
        row(posts, indexOf(posts, "话题里的动态")).findViewById(R.id.ll_xingxing).performClick();
        ViewPager gifts = ShadowDialog.getLatestDialog().findViewById(R.id.viewPager);
        waitFor(() -> gifts.getAdapter() != null && gifts.getAdapter().getCount() > 0);
        // The gift sheet only has to load; it is closed without sending.
        ShadowDialog.getLatestDialog().dismiss();
        topic.findViewById(R.id.tv_publish).performClick();
        Intent publish = nextActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        PublishActivity screen = Robolectric.buildActivity(PublishActivity.class, publish).setup().get();
        idle();
        type(screen.findViewById(R.id.et_content), "发进话题");
        screen.findViewById(R.id.tv_publish).performClick();
        waitFor(() -> findPost(author, "发进话题") != null);
        // Publishing from the topic page files the post under topic 2 without picking the topic by
        // hand.
        assertEquals(2, findPost(author, "发进话题").getJSONArray("topicList").getJSONObject(0).getIntValue("topicId"));
    }

    @Test
    public void noticeBadgeCountsInteractionsAndOpensNoticesAndSearch() {
        JSONObject me = me("有通知的人");
        int id = publish(me, "等人来互动");
        JSONObject fan = other("互动的人", 1);
        api(fan, "POST", "zone-provider/api/dynamic/addLike", "dynamicId", String.valueOf(id), "receiver", me.getString("uid"), "type", "1");
        api(fan, "POST", "zone-provider/api/dynamic/addComment", "dynamicId", String.valueOf(id), "content", "赞一个",
                "receiver", me.getString("uid"), "type", "3", "giftId", "1");
        MainActivity main = openSquare(me);
        TextView badge = main.findViewById(R.id.tv_tip);
        // The badge counts one like plus one comment, so it shows "2".
        waitFor(() -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString()));
        main.findViewById(R.id.iv_info).performClick();
        Intent notices = nextActivity();
        assertEquals(WebviewActivity.class.getName(), notices.getComponent().getClassName());
        assertTrue(notices.getStringExtra("url").contains("/app/messageList?"));
        // The notices page url ends with the user's access token.
        assertTrue(notices.getStringExtra("url").endsWith("token=" + me.getString("accessToken")));
        idle();
        sleep(1100); // the app ignores a second tap within a second
        main.findViewById(R.id.iv_search).performClick();
        Intent search = nextActivity();
        assertTrue(search.getStringExtra("url").contains("/app/search?"));
    }



    @Test
    public void deletedPostShowsAsGoneAndEmptyCommentIsNotSent() {
        JSONObject author = other("会删帖的人", 0);
        int gone = publish(author, "马上删掉");
        int kept = publish(author, "留着的动态");
        JSONObject me = me("晚到的人");
        MainActivity main = openSquare(me);
        RecyclerView rv = recommended(main, "马上删掉");

        // an empty comment is refused in the app
        CommentActivity detail = openDetail(main, "留着的动态");
        type(detail.findViewById(R.id.et_content), "   ");
        detail.findViewById(R.id.tv_send).performClick();
        idle();
        // The whitespace-only comment never reaches the server, so the comment list stays "[]".
        assertEquals("[]", comments(me, kept));

        // the author deletes the post while it is still in my list: the detail says so and closes
        api(author, "POST", "zone-provider/api/dynamic/del", "dynamicId", String.valueOf(gone));
        row(rv, indexOf(rv, "马上删掉")).findViewById(R.id.ll_pinlun).performClick();
        CommentActivity deleted = Robolectric.buildActivity(CommentActivity.class, nextActivity()).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该动态已删除"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(deleted.isFinishing());
    }

    @Test
    public void photosOpenFullScreenAndAVideoPostPlays() throws Exception {
        JSONObject author = other("晒图作者", 0);
        String base = "http://127.0.0.1:" + TestServer.start().port() + "/";
        publish(author, "两张照片", "urlType", "1", "imgVideoUrl", base + "stock/topic/1.png," + base + "stock/topic/2.png");
        int video = publish(author, "一段视频", "urlType", "2", "imgVideoUrl", base + "DynamicVideo/v.mp4",
                "videoImg", base + "stock/topic/3.png");
        MainActivity main = openSquare(me("看图的人"));
        RecyclerView rv = recommended(main, "两张照片");
        ViewGroup photos = row(rv, indexOf(rv, "两张照片")).findViewById(R.id.nine_photo_one);
        assertEquals(View.VISIBLE, photos.getVisibility());
        // Child 1 is the second photo, so the preview opens on "2/2".
        photos.getChildAt(1).performClick();
        Intent preview = nextActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        ImagePreviewActivity big = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        waitFor(() -> texts(big.getWindow().getDecorView()).contains("2/2") && shows(big.getWindow().getDecorView(), "晒图作者"));

        row(rv, indexOf(rv, "一段视频")).findViewById(R.id.rl_video).performClick();
        Intent play = nextActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        // The video screen gets the post id as a string extra named "id".
        assertEquals(String.valueOf(video), play.getStringExtra("id"));
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class, play).setup().get();
        waitFor(() -> shows(screen.getWindow().getDecorView(), "一段视频"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the mood card is drawn to a picture and saved to the gallery
    public void publishAMoodOverABackground() {
        // The location is passed through a system property and cleared in finally, so other tests
        // never see it, even when this one fails.
        System.setProperty("uini.location", "31.23040,121.47370,上海市,上海市,黄浦区,310101,021"); // far from Zibo
        try {
            publishAMoodAwayFromZibo();
        } finally {
            System.clearProperty("uini.location");
        }
    }

    private void publishAMoodAwayFromZibo() {
        JSONObject me = me("写心情的人");
        MainActivity main = openSquare(me);
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs(); // as on a device
        main.findViewById(R.id.send_square).performClick();
        idle();
        main.findViewById(R.id.sendtext).performClick();
        Intent open = nextActivity();
        assertEquals(PublishMoodActivity.class.getName(), open.getComponent().getClassName());
        PublishMoodActivity mood = Robolectric.buildActivity(PublishMoodActivity.class, open).setup().get();
        RecyclerView backgrounds = mood.findViewById(R.id.rv_photo);
        waitFor(() -> backgrounds.getAdapter() != null && backgrounds.getAdapter().getItemCount() > 1);
        // Row 1 is a background picked from the list.
        row(backgrounds, 1).performClick();
        type(mood.findViewById(R.id.et_content), "今天心情不错");
        // the place list's fixed city row (row 1, "淄博市") has no point of its own: the post takes the current place
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        mood.findViewById(R.id.ll_address).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        RecyclerView places = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv);
        waitFor(() -> places.getAdapter() != null && places.getAdapter().getItemCount() > 1);
        // The place list's row 1 shows "淄博市" on screen, while the published post carries "上海市"
        // from the property set above.
        row(places, 1).performClick();
        assertEquals("淄博市", ((TextView) mood.findViewById(R.id.tv_address)).getText().toString());
        mood.findViewById(R.id.tv_publish).performClick();
        JSONObject other = other("看心情的人", 0);
        waitFor(() -> findPost(other, "今天心情不错") != null);
        JSONObject post = findPost(other, "今天心情不错");
        assertEquals("上海市", post.getString("location"));
        // A mood post is stored with type 1, and its image url contains moodImg/android.
        assertEquals(1, post.getIntValue("type"));
        assertTrue(post.getString("imgVideoUrl").contains("moodImg/android"));
    }

    @Test
    public void gameResultCardOpensTheGamePage() {
        JSONObject author = other("玩游戏的人", 0);
        // shareType "1" makes the row show the game card instead of plain text.
        publish(author, "我摘了果果", "shareType", "1");
        JSONObject me = me("看结果的人");
        MainActivity main = openSquare(me);
        RecyclerView rv = recommended(main, "我摘了果果");
        View card = row(rv, indexOf(rv, "我摘了果果")).findViewById(R.id.webview_url);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();
        Intent game = nextActivity();
        assertEquals(WebviewNoTitleActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(game.getStringExtra("url").contains("/pack/tree?"));
        // The game page url carries the viewer's token, not the author's.
        assertTrue(game.getStringExtra("url").contains("token=" + me.getString("accessToken")));
    }

    // ------------------------------------------------------------------ helpers

    /** Signs in a new user in the app's session. */
    static JSONObject me(String nickname) {
        // Uses the next phone number and always signs up with sex 1.
        return TestServer.signIn(RuntimeEnvironment.getApplication(), String.valueOf(PHONES.incrementAndGet()), nickname, 1);
    }

    /** Makes another user on the server through the app's login endpoints (the app's session stays untouched). */
    static JSONObject other(String nickname, int sex) {
        String phone = String.valueOf(PHONES.incrementAndGet());
        JSONObject none = new JSONObject();
        // The login calls are made with an empty token, since the user is not signed in yet.
        none.put("accessToken", "");
        api(none, "POST", "user-provider/api/user/login/sendSms", "phone", phone);
        JSONObject data = api(none, "POST", "user-provider/api/user/login/loginBySms", "phone", phone,
                "smsCode", TestServer.start().store().lastSmsCode(phone)).getJSONObject("data");
        // A goRegister of "0" means the phone already has an account and data is returned as it
        // is. Otherwise the user is registered with a fixed birthday and labels 1 to 5.
        if ("0".equals(data.getString("goRegister"))) return data;
        return api(none, "POST", "user-provider/api/user/login/register", "phone", phone, "registerCode", data.getString("registerCode"),
                "nickname", nickname, "sex", String.valueOf(sex), "year", "1996", "month", "6", "day", "6",
                "labels", "1,2,3,4,5").getJSONObject("data");
    }

    static int publish(JSONObject user, String content, String... more) {
        // The first eight entries are the default name/value pairs, and the extras are copied
        // after them. more must also hold name/value pairs, and a name given again, such as
        // urlType, is sent twice in that order.
        String[] fields = new String[more.length + 8];
        fields[0] = "content";
        fields[1] = content;
        fields[2] = "type";
        fields[3] = "0";
        fields[4] = "pubAuthority";
        fields[5] = "0";
        fields[6] = "urlType";
        fields[7] = "0";
        System.arraycopy(more, 0, fields, 8, more.length);
        // Returns the new post's dynamicId from the reply's data.
        return api(user, "POST", "zone-provider/api/dynamic/public", fields).getJSONObject("data").getIntValue("dynamicId");
    }

    /** Calls an endpoint of the stand-in server as the given user. */
    static JSONObject api(JSONObject user, String method, String path, String... fields) {
        try {
            StringBuilder body = new StringBuilder();
            // fields are read as name/value pairs, and values are URL-encoded as UTF-8. An odd
            // count makes fields[i + 1] go out of range.
            for (int i = 0; i < fields.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            String url = "http://127.0.0.1:" + TestServer.start().port() + "/" + path;
            // GET sends the fields as a query string. Only POST writes a body; for PUT or other
            // methods the fields are not sent.
            if (method.equals("GET") && body.length() > 0) url += "?" + body;
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            // The access token is sent as the raw Authorization value, with no scheme in front.
            c.setRequestProperty("Authorization", user.getString("accessToken"));
            if (method.equals("POST")) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // HttpURLConnection throws an IOException on an error status; it is rethrown
            // unchecked, so a refused call fails the test.
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** From the launcher to the main screen, then a tap on the square tab. */
    static MainActivity openSquare(JSONObject me) {
        // The splash screen is only set up to produce the intent for MainActivity, which is then
        // built by hand.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        MagicIndicator bar = main.findViewById(R.id.magicIndicator);
        ((ViewGroup) ((ViewGroup) bar.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        idle();
        return main;
    }

    /** The recommended list once it shows the given text. */
    static RecyclerView recommended(MainActivity main, String text) {
        SquareListFragment feed = fragment(main, SquareListFragment.class);
        // Only the first page is waited for; a text past it never shows up, and the wait times
        // out.
        RecyclerView rv = feed.getView().findViewById(R.id.recyclerview);
        waitFor(() -> texts(rv).contains(text));
        return rv;
    }

    /** The row view at a list position (scrolled into view). */
    static View row(RecyclerView rv, int position) {
        // Scrolls first, then lays out through texts, so the row is bound before its view holder
        // is looked up; an unbound row fails the assertion.
        rv.scrollToPosition(position);
        texts(rv);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, h);
        return h.itemView;
    }

    /** A post as the given user sees it on the server. */
    static JSONObject detail(JSONObject user, int dynamicId) {
        // detailType "0" asks for the plain detail; the result is read as this user sees the post,
        // which matters for per-user fields such as attentioned.
        return api(user, "GET", "zone-provider/api/dynamic/detail", "dynamicId", String.valueOf(dynamicId), "detailType", "0").getJSONObject("data");
    }

    /**
     * Polls for 30 seconds, idling the main looper each round, because activities are often
     * started only after a request returns.
     */
    static Intent nextActivity() {
        Intent next = null;
        long end = System.currentTimeMillis() + 30000;
        while (next == null && System.currentTimeMillis() < end) {
            idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no activity started", next);
        return next;
    }

    /** Taps the post in the recommended list and opens the detail screen the app starts. */
    static CommentActivity openDetail(MainActivity main, String text) {
        RecyclerView rv = recommended(main, text);
        row(rv, indexOf(rv, text)).findViewById(R.id.ll_pinlun).performClick();
        Intent open = nextActivity();
        assertEquals(CommentActivity.class.getName(), open.getComponent().getClassName());
        CommentActivity detail = Robolectric.buildActivity(CommentActivity.class, open).setup().get();
        // The detail is idled once so its fragments attach before callers look for them.
        idle();
        return detail;
    }

    /** The adapter position of the row showing the text. */
    static int indexOf(RecyclerView rv, String text) {
        // Walks every adapter position, scrolling each into view, and returns the first row
        // containing an exact match of the text. It fails if no row has it.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (texts(row(rv, i)).contains(text)) return i;
        }
        throw new AssertionError("no row with " + text);
    }

    static void longPress(View row) {
        // The long press goes to the row's tv_content, which is where the menu is attached.
        View content = row.findViewById(R.id.tv_content);
        content.performLongClick();
        idle();
    }

    /**
     * Returns the rows of the first 50 comments as JSON text: "[]" when there are none, so callers
     * can compare or search it as a string.
     */
    static String comments(JSONObject user, int id) {
        return api(user, "GET", "zone-provider/api/dynamic/commentList", "dynamicId", String.valueOf(id), "pageNum", "1",
                "pageSize", "50").getJSONArray("rows").toJSONString();
    }

    static JSONObject commentRow(JSONObject user, int id, String content) {
        for (Object o : api(user, "GET", "zone-provider/api/dynamic/commentList", "dynamicId", String.valueOf(id), "pageNum", "1",
                "pageSize", "50").getJSONArray("rows")) {
            // Matches the content exactly and returns the first such comment among the first 50.
            if (content.equals(((JSONObject) o).getString("content"))) return (JSONObject) o;
        }
        throw new AssertionError("no comment " + content);
    }

    /** A post in the user's recommended feed, or null. */
    static JSONObject findPost(JSONObject user, String content) {
        // Looks only at the first 50 posts of the user's recommended feed and matches the content
        // exactly.
        for (Object o : api(user, "GET", "zone-provider/api/dynamic/recommendList", "pageNum", "1", "pageSize", "50").getJSONArray("data")) {
            if (content.equals(((JSONObject) o).getString("content"))) return (JSONObject) o;
        }
        return null;
    }

    static byte[] photoBytes(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A solid-colour JPEG at quality 90. The same size always gives the same bytes, so a
        // length can be compared with an upload.
        b.eraseColor(0xFF3366CC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** A photo file as the picker would hand it back. */
    static LocalMedia photo(Context context, String name, int w, int h) throws IOException {
        // Written to the context's cache dir, so the file exists at the path the picker result
        // gives.
        File f = new File(context.getCacheDir(), name);
        try (FileOutputStream os = new FileOutputStream(f)) {
            os.write(photoBytes(w, h));
        }
        LocalMedia m = new LocalMedia();
        m.setPath(f.getAbsolutePath());
        m.setRealPath(f.getAbsolutePath());
        m.setMimeType("image/jpeg");
        m.setWidth(w);
        m.setHeight(h);
        return m;
    }

    static byte[] download(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Text typed into a field (the keyboard edits the field's own text, as an input method does). */
    static void type(View field, String text) {
        EditText et = (EditText) field;
        et.requestFocus();
        // Inserts at the cursor, or at the end when there is no selection, by editing the field's
        // Editable, so the app's text listeners fire as they would for real typing.
        et.getText().insert(et.getSelectionStart() < 0 ? et.length() : et.getSelectionStart(), text);
        idle();
    }

    /** A finger drag over the view: down (direction 1, pull to refresh) or up (-1, pull to load more). */
    static void drag(View view, int direction) {
        idle();
        long t = SystemClock.uptimeMillis();
        // Starts at the centre of the view. Twenty moves of 40 px, 16 ms apart, reach 800 px, and
        // the release is sent there too; the direction only flips the sign.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + direction * i * 40, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + direction * 800, 0));
        idle();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        // Searches breadth-first through the activity's fragments and then their child fragments.
        // Only added fragments are opened, because a fragment that is not attached has no usable
        // child manager.
        List<Fragment> todo = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.remove(0);
            if (cls.isInstance(f)) return (T) f;
            if (f.isAdded()) todo.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The texts shown under a view (laid out again first). */
    static List<String> texts(View root) {
        // Laid out 1080 px wide and up to 20000 px tall, so a list can bind far more rows than a
        // screen would show.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** Whether some text under the view contains the given text. */
    static boolean shows(View root, String text) {
        // Substring match, unlike texts(...).contains, which needs the whole text to be equal.
        for (String t : texts(root)) if (t.contains(text)) return true;
        return false;
    }

    private static void collect(View v, List<String> out) {
        // Collects depth-first, so EditTexts and buttons are included along with labels.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static void idle() {
        // Five rounds of 50 ms of looper time and 20 ms of real sleep: 250 ms of looper time in
        // about 100 ms, giving network threads time to post back.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(20);
        }
    }

    static void waitFor(BooleanSupplier condition) {
        // Checks after each looper step and gives up after 30 seconds of wall-clock time with
        // "timed out".
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            sleep(20);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it, so later code can still see
            // it.
            Thread.currentThread().interrupt();
        }
    }
}
