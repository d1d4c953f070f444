/*
 * Robolectric tests for the 我的 tab (MyFragment) and the screens it opens, run against a TestServer
 * started once for the class. Each test signs in, drives real views through the statically
 * imported helpers from CpTest (tap, waitFor, next, dialogView and others), then checks the result
 * through the server's HTTP API or its data store. The static field my caches the profile fragment
 * between header() calls within a test, and fresh() clears it before every test. Helpers that read
 * the next started activity or the latest dialog or popup depend on the order in which the test
 * taps, so each read must follow the tap that caused it.
 */
package com.torsavel.uini.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.MainActivity;
import com.torsavel.uini.Activity.MycardActivity;
import com.torsavel.uini.Activity.WebviewActivity;
import com.torsavel.uini.Activity.interest.InterestTagActivity;
import com.torsavel.uini.Activity.interest.SoundActivity;
import com.torsavel.uini.Activity.interest.SoundSignActivity;
import com.torsavel.uini.Activity.my.MyCheckActivity;
import com.torsavel.uini.Activity.space.MySpaceActivity;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.torsavel.uini.Activity.my.MySelfActivity;
import com.torsavel.uini.Activity.setting.HeadActivity;
import com.torsavel.uini.Activity.setting.InfoActivity;
import com.torsavel.uini.Activity.setting.RealnameActivity;
import com.torsavel.uini.Activity.setting.SetNameActivity;
import com.torsavel.uini.Activity.setting.SetVXActivity;
import com.torsavel.uini.Activity.setting.SettingActivity;
import org.robolectric.shadows.ShadowDialog;
import com.torsavel.uini.Activity.setting.MainBGActivity;
import com.torsavel.uini.Activity.setting.SeeBgActivity;
import com.torsavel.uini.Activity.setting.SetSignActivity;
import com.torsavel.uini.Fragment.MyFragment;
import com.torsavel.uini.R;
import com.torsavel.uini.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.torsavel.uini.profile.CpTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My page and the pages it opens (the 我的 tab). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Runs once before any test so every API call and screen load has a server to reach; later
     * tests call TestServer.start().store() to seed or inspect its data directly.
     */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * Clears the cached fragment so the first header() in each test launches a new main screen
     * instead of reusing one from an earlier test's signed-in user.
     */
    @Before
    public void fresh() {
        my = null;
    }

    /**
     * Covers the post's more menu: pin it, change who can see it, check that sharing is refused at
     * level 5, then delete it.
     */
    @Test
    public void myPostsCanBePinnedHiddenAndDeleted() {
        signIn("小林", 1);
        post("早安淄博");
        post("晚安淄博");
        header();
        RecyclerView rv = my.getView().findViewById(R.id.recyclerview);

        // The ll_top entry of the more dialog pins the post; myPosts() then lists it first with
        // top set to 1, which shows that the server orders pinned posts ahead of the rest.
        tap(postRow(rv, "早安淄博").findViewById(R.id.iv_more));
        tap(dialogView(R.id.ll_top));
        JSONObject first = myPosts().getJSONObject(0);
        assertEquals("早安淄博", first.getString("content"));
        assertEquals(1, first.getIntValue("top"));

        // tv_quanxian opens the visibility choice and ll_2 stores pubAuthority 2; because the
        // other post is pinned at index 0, this post is read back at index 1.
        tap(postRow(rv, "晚安淄博").findViewById(R.id.iv_more));
        tap(dialogView(R.id.tv_quanxian));
        tap(dialogView(R.id.ll_2));
        assertEquals(2, myPosts().getJSONObject(1).getIntValue("pubAuthority"));

        // 5 comes back as set and shows on the post, which the app then refuses to share
        tap(postRow(rv, "晚安淄博").findViewById(R.id.iv_more));
        tap(dialogView(R.id.tv_quanxian));
        tap(dialogView(R.id.ll_5));
        assertEquals(5, myPosts().getJSONObject(1).getIntValue("pubAuthority"));
        waitFor(() -> findText(postRow(rv, "晚安淄博"), "仅自己可见") != null);
        tap(postRow(rv, "晚安淄博").findViewById(R.id.ll_share));
        tap(dialogView(R.id.ll_uini));
        // A shareC that stays at 0 after the in-app share attempt is how the test sees the
        // refusal.
        assertEquals(0, myPosts().getJSONObject(1).getIntValue("shareC"));

        // In the dialog that follows tv_delete, the button with id tv_cancel is the one that
        // removes the post, as the count dropping to 1 shows.
        tap(postRow(rv, "晚安淄博").findViewById(R.id.iv_more));
        tap(dialogView(R.id.tv_delete));
        tap(dialogView(R.id.tv_cancel));
        assertEquals(1, myPosts().size());
        // The list reloads asynchronously after a deletion, so the test waits rather than checking
        // once.
        waitFor(() -> !shows(rv, "晚安淄博"));
    }

    /**
     * Scrolls to each adapter position in turn, because RecyclerView binds only rows near the
     * viewport; pass() lets the layout run before the holder is read. It returns false for an
     * empty adapter or when no bound row holds the text.
     */
    static boolean shows(RecyclerView rv, String content) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            pass();
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null && findText(h.itemView, content) != null) return true;
        }
        return false;
    }

    /** The row of my list showing the post (scrolled to, as a user scrolls to it), once the list's refresh has ended. */
    static View postRow(RecyclerView rv, String content) {
        View[] found = new View[1];
        waitFor(() -> {
            // Walks up the parents and refuses to search while any SmartRefreshLayout ancestor is
            // in a state other than None, because rows found during a refresh can be rebound to
            // other posts before the tap lands.
            for (android.view.ViewParent p = rv.getParent(); p instanceof View; p = p.getParent()) {
                if (p instanceof com.scwang.smart.refresh.layout.SmartRefreshLayout
                        && ((com.scwang.smart.refresh.layout.SmartRefreshLayout) p).getState()
                        != com.scwang.smart.refresh.layout.constant.RefreshState.None) return false;
            }
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                rv.scrollToPosition(i);
                pass();
                RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
                if (h != null && findText(h.itemView, content) != null) {
                    found[0] = h.itemView;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Reads only the first page of ten of my posts, so tests that index into it rely on having at
     * most ten posts, in the order the server returns them.
     */
    static com.alibaba.fastjson.JSONArray myPosts() {
        return api(token(), "GET", "zone-provider/api/dynamic/homePage?pageNum=1&pageSize=10", null).getJSONArray("rows");
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the card is drawn to a picture and saved
    public void shareMyProfileAsALinkAndAsACard() throws Exception {
        JSONObject data = signIn("小林", 1);
        header();
        tap(my.getView().findViewById(R.id.iv_share));
        tap(dialogView(R.id.ll_lianjie));
        android.content.ClipboardManager clip = (android.content.ClipboardManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Builds the expected tail of the link: the uid times 999999999, written as a decimal
        // string and Base64 encoded without line breaks. For example, uid 2 gives the ASCII text
        // "1999999998" before encoding.
        String code = android.util.Base64.encodeToString(String.valueOf(Long.parseLong(uid()) * 999999999L).getBytes(),
                android.util.Base64.NO_WRAP);
        // Only the end of the copied link is checked, so the host in front of /h5/usercenter/ may
        // be anything.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/h5/usercenter/" + code));

        tap(my.getView().findViewById(R.id.iv_share));
        tap(dialogView(R.id.ll_card));
        MycardActivity card = next(MycardActivity.class);
        // The card fills in asynchronously, so the test waits for the nickname returned at sign-in
        // to show.
        waitFor(() -> data.getString("nickname").equals(((TextView) card.findViewById(R.id.nickname)).getText().toString()));

        // the saved card holds the QR of my card address, as the app got it and drew it into iv_qrcode
        String address = apiForm(token(), "user-provider/api/user/center/createCenterCard", "").getJSONObject("data").getString("url");
        // A BitmapDrawable in iv_qrcode signals that the QR has been rendered; saving earlier
        // could capture the card without it.
        waitFor(() -> ((android.widget.ImageView) card.findViewById(R.id.iv_qrcode)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // Granting storage access up front lets savepicture write the file without stopping at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(card.findViewById(R.id.savepicture));
        // Expecting exactly one file assumes the DCIM/Uini folder starts empty in each test's
        // storage.
        java.io.File[] saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Uini").listFiles();
        assertEquals(1, saved.length);
        byte[] jpeg = java.nio.file.Files.readAllBytes(saved[0].toPath());
        // Decodes the saved JPEG back to ARGB pixels so ZXing can read it; TRY_HARDER widens the
        // search, because JPEG artefacts and the card design around the code make detection less
        // reliable.
        android.graphics.Bitmap picture = android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        int w = picture.getWidth(), h = picture.getHeight();
        int[] pixels = new int[w * h];
        picture.getPixels(pixels, 0, w, 0, 0, w, h);
        assertEquals(address, new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(w, h, pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText());
    }

    /**
     * Each tap starts a WebviewActivity, and webPage() takes the next started intent, so every tap
     * must be followed by its own read in the same order.
     */
    @Test
    public void headerOpensLikedMeInteractionsVisitorsAndStarPages() {
        signIn("小林", 1);
        View head = header();
        tap(head.findViewById(R.id.loveme));
        assertTrue(webPage().contains("/app/guanzhu?"));
        tap(head.findViewById(R.id.ll_dong));
        assertTrue(webPage().contains("/app/hudong?"));
        tap(head.findViewById(R.id.ll_see));
        assertTrue(webPage().contains("/app/history?"));
        // The star entry sits on the fragment view rather than in the header row, and its address
        // must also carry the signed-in token.
        tap(my.getView().findViewById(R.id.ll_xing));
        String star = webPage();
        assertTrue(star, star.contains("/app/star?") && star.contains("token=" + token()));
    }

    @Test
    public void changeAvatarToAPreset() {
        signIn("小林", 1);
        // Tapping the avatar opens a choice dialog, and tv_bt in that dialog leads to the preset
        // grid.
        tap(header().findViewById(R.id.iv_head));
        tap(dialogView(R.id.tv_bt));
        HeadActivity head = next(HeadActivity.class);
        // The grid is searched for under headgrid because it may be nested inside that view; the
        // wait for more than one item makes sure position 1 exists before it is clicked.
        GridView grid = first(head.findViewById(R.id.headgrid), GridView.class);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        // Saving is confirmed twice: the screen finishes, and the server avatar, a stock/ path,
        // matches the copy stored locally in the "uini" preferences.
        tap(head.findViewById(R.id.title_right));
        assertTrue(head.isFinishing());
        String avatar = me().getString("avatar");
        assertTrue(avatar, avatar.contains("stock/"));
        assertEquals(avatar, new com.torsavel.uini.Util.SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "uini")
                .getSharedPreference("avatar", ""));
    }

    // ------------------------------------------------------------------ signature

    @Test
    public void editSignatureWithARandomSuggestionAndSeeItOnMyPage() {
        signIn("小林", 1);
        tap(header().findViewById(R.id.ll_edit));
        SetSignActivity sign = next(SetSignActivity.class);
        EditText text = sign.findViewById(R.id.et_name);
        // rl_rush fills the field with a random suggestion; the test only requires it to be
        // non-empty, so any suggestion passes.
        tap(sign.findViewById(R.id.rl_rush));
        String suggested = text.getText().toString();
        assertNotEquals("", suggested);
        tap(sign.findViewById(R.id.title_right));
        assertTrue(sign.isFinishing());
        assertEquals(suggested, me().getString("personalSign"));
        // header() is read again on each poll so that the row rebound after returning from the
        // edit screen is the one checked.
        waitFor(() -> suggested.equals(((TextView) header().findViewById(R.id.tv_sign)).getText().toString()));

        // an empty signature is refused before anything is sent
        tap(header().findViewById(R.id.ll_edit));
        SetSignActivity again = next(SetSignActivity.class);
        ((EditText) again.findViewById(R.id.et_name)).setText("");
        tap(again.findViewById(R.id.title_right));
        assertTrue(!again.isFinishing());
        assertEquals(suggested, me().getString("personalSign"));
    }

    @Test
    public void chooseTheProfileBackground() {
        signIn("小林", 1);
        tap(header().findViewById(R.id.iv_bg));
        MainBGActivity grid = next(MainBGActivity.class);
        RecyclerView rv = grid.findViewById(R.id.recyclerview);
        // Waits for at least two backgrounds and picks the second child, so a stock entry at index
        // 1 must exist.
        waitFor(() -> rv.getChildCount() > 1);
        tap(rv.getChildAt(1));
        SeeBgActivity see = next(SeeBgActivity.class);
        // The preview screen receives the chosen background through its url extra, and tv_bt
        // stores that same url as my background.
        String url = see.getIntent().getStringExtra("url");
        assertTrue(url, url.contains("stock/"));
        tap(see.findViewById(R.id.tv_bt));
        assertTrue(see.isFinishing());
        assertEquals(url, me().getString("background"));
    }

    @Test
    public void recordAVoiceSignatureAndReplayIt() {
        signIn("小林", 1);
        // Recording and saving the audio file need these runtime permissions; granting them avoids
        // a prompt in the middle of the press.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // the device's media player reads a recording of about four seconds
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(4000, 0));
        tap(header().findViewById(R.id.ll_sound));
        SoundActivity sound = next(SoundActivity.class);
        View press = sound.findViewById(R.id.iv_enter);

        // Holding for 4200 ms runs past the roughly four-second recording reported by the media
        // player, after which iv_end must be visible to finish the recording.
        hold(press, 4200);
        assertEquals(View.VISIBLE, sound.findViewById(R.id.iv_end).getVisibility());
        tap(sound.findViewById(R.id.iv_end));
        waitFor(sound::isFinishing);
        // The recording waits for review: the unapproved-signature endpoint reports status 0, at
        // least 3 seconds allowing some slack against 4200 ms, and an uploaded file that can be
        // fetched with content.
        JSONObject pending = api(token(), "GET", "user-provider/api/user/getUnapprovedAudioSign", null).getJSONObject("data");
        assertEquals(0, pending.getIntValue("status"));
        assertTrue(pending.getIntValue("audioSeconds") >= 3);
        assertTrue(fetch(pending.getString("personalAudioSign")).length > 0);

        // once approved, my page opens the replay screen
        TestServer.start().store().reviewAudioSign(Integer.parseInt(uid()), true);
        my = null;
        tap(header().findViewById(R.id.ll_sound));
        SoundSignActivity replay = next(SoundSignActivity.class);
        // A seconds label ending in "s" shows the signature's length has loaded before play is
        // tapped.
        waitFor(() -> ((TextView) replay.findViewById(R.id.tv_miao)).getText().toString().endsWith("s"));
        tap(replay.findViewById(R.id.iv_play));
    }

    /** Holds a finger on the record button for the given time. */
    static void hold(View v, long ms) {
        // Presses at event time 0, advances the main looper's clock by ms so the record button's
        // timers run, waits 200 ms of real time, then lifts with event time ms so the gesture
        // spans the full hold.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        sleep(200);
        v.dispatchTouchEvent(MotionEvent.obtain(0, ms, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    @Test
    public void postsThatFailedReviewShowAndCanBeDeleted() {
        signIn("小林", 1);
        int id = post("今天的晚霞");
        // flagPost marks the post as failing review; the boolean result confirms the store found
        // the post.
        assertTrue(TestServer.start().store().flagPost(id, "含有广告"));
        MySelfActivity self = myOwnPage();
        View head = header(self.findViewById(R.id.recyclerview));
        // The failed-review badge appears only after the page's data arrives, so the test waits
        // for it and then expects a count of exactly 1.
        waitFor(() -> head.findViewById(R.id.rl_num_one).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) head.findViewById(R.id.tv_num)).getText().toString());
        tap(head.findViewById(R.id.rl_num_one));
        MyCheckActivity check = next(MyCheckActivity.class);
        RecyclerView rv = check.findViewById(R.id.recyclerview);
        waitFor(() -> findText(rv, "今天的晚霞") != null);
        tap(rv.getChildAt(0).findViewById(R.id.iv_more));
        // On this screen the popup's ll_top entry deletes the failed post, which returns my
        // violation count to 0; the test then expects the check screen to close by itself.
        tap(popupView(R.id.ll_top));
        assertEquals(0, me().getIntValue("violation"));
        waitFor(check::isFinishing);
    }

    @Test
    public void chooseInterestLabelsFiveToFifty() {
        signIn("小林", 1);
        tap(header().findViewById(R.id.iv_tag_add));
        InterestTagActivity tags = next(InterestTagActivity.class);
        TagFlowLayout mine = tags.findViewById(R.id.id_flowlayout);
        // A new account is expected to start with five labels.
        waitFor(() -> mine.getChildCount() == 5);
        // four are too few: refused on the screen, nothing stored
        tap(mine.getChildAt(0));
        assertEquals(4, mine.getChildCount());
        tap(tags.findViewById(R.id.title_right));
        assertTrue(!tags.isFinishing());
        assertEquals(5, me().getJSONArray("label").size());
        // two more from a category page make six
        waitFor(() -> first(tags.findViewById(R.id.vp), TagFlowLayout.class) != null
                && first(tags.findViewById(R.id.vp), TagFlowLayout.class).getChildCount() > 2);
        TagFlowLayout page = first(tags.findViewById(R.id.vp), TagFlowLayout.class);
        int added = 0;
        // Compares the text collected from each candidate with all the chosen labels' text and
        // skips any candidate already present, stopping after two taps. The test uses a substring
        // check, so a candidate whose text appears inside a chosen label is also skipped.
        for (int i = 0; i < page.getChildCount() && added < 2; i++) {
            StringBuilder chosen = new StringBuilder(), label = new StringBuilder();
            collect(mine, chosen);
            collect(page.getChildAt(i), label);
            if (chosen.toString().contains(label)) continue;
            tap(page.getChildAt(i));
            added++;
        }
        assertEquals(6, mine.getChildCount());
        tap(tags.findViewById(R.id.title_right));
        assertTrue(tags.isFinishing());
        assertEquals(6, me().getJSONArray("label").size());
    }

    @Test
    public void anotherUsersSpaceShowsTheirEditsAndTakesFollowAndLike() {
        // TestServer.signIn stores the new account's token and uid in the "uini" preferences; they
        // are read right away because the later signIn as 小林 replaces them. The nanoTime suffix
        // varies the other account's nickname between runs.
        TestServer.signIn(RuntimeEnvironment.getApplication(), phone(), "阿朵" + System.nanoTime() % 1000, 1);
        String other = new com.torsavel.uini.Util.SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "uini")
                .getSharedPreference("accessToken", "").toString();
        String otherUid = new com.torsavel.uini.Util.SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "uini")
                .getSharedPreference("uid", "").toString();
        apiForm(other, "user-provider/api/user/updateSign", "sign=" + "爱吃火锅");
        signIn("小林", 1);
        MySpaceActivity space = spaceOf(otherUid);
        View head = header(space.findViewById(R.id.recyclerview));
        waitFor(() -> "爱吃火锅".equals(((TextView) head.findViewById(R.id.tv_sign)).getText().toString()));

        // Follow and like are tapped once each; the other account then sees likeMeNum "1" and
        // finds my uid among its followers.
        tap(space.findViewById(R.id.tv_atten));
        tap(space.findViewById(R.id.tv_like));
        JSONObject theirs = apiForm(other, "user-provider/api/user/center/my", "").getJSONObject("data");
        assertEquals("1", theirs.getString("likeMeNum"));
        JSONObject fans = api(other, "GET", "user-provider/api/user/uini-user-concern/concern-me-page?pageNum=1&pageSize=10&searchName=", null);
        // Matches the uid as an unquoted JSON number inside the follower rows.
        assertTrue(fans.toString(), fans.getJSONArray("rows").toString().contains("\"uid\":" + uid()));
    }

    // ------------------------------------------------------------------ share a post, chat, gift, block, report, remark, share, star, voice, labels

    @Test
    public void shareMyPostToAFriendInChat() throws Exception {
        // Both accounts follow each other so that the friend is the only entry in the share list,
        // which the test expects to hold exactly one row.
        JSONObject friend = TestServer.signIn(RuntimeEnvironment.getApplication(), phone(), "阿朵" + System.nanoTime() % 1000, 0);
        signIn("小林", 1);
        apiForm(token(), "user-provider/api/user/uini-user-concern/concern2", "concernUid=" + friend.getString("uid"));
        apiForm(friend.getString("accessToken"), "user-provider/api/user/uini-user-concern/concern2", "concernUid=" + uid());
        post("分享给你看");
        header();
        RecyclerView rv = my.getView().findViewById(R.id.recyclerview);

        // QQ is not on this device: the share is counted and the app asks for QQ
        tap(postRow(rv, "分享给你看").findViewById(R.id.ll_share));
        // The toast is cleared first so the check reads the message raised by this tap and not an
        // earlier one.
        com.torsavel.uini.Util.CustomToast.INSTANCE.cancelToast();
        tap(dialogView(R.id.ll_qq));
        waitFor(() -> "请先安装QQ".equals(com.torsavel.uini.wallet.WalletTest.toast()));

        tap(postRow(rv, "分享给你看").findViewById(R.id.ll_share));
        tap(dialogView(R.id.ll_uini));
        com.torsavel.uini.Activity.my.ShareListActivity share = nextAfterRequest(com.torsavel.uini.Activity.my.ShareListActivity.class);
        RecyclerView friends = share.findViewById(R.id.recyclerview);
        waitFor(() -> friends.getChildCount() == 1);
        tap(friends.getChildAt(0));
        waitFor(share::isFinishing);
        // A count of 2 covers both share attempts: the QQ one that was counted before the app
        // asked for QQ, and the one sent to the friend in chat.
        assertEquals(2, myPosts().getJSONObject(0).getIntValue("shareC"));
        // The chat share is checked from the friend's side, by reading the friend's private
        // history with me from the relay.
        assertTrue(imHistory(friend, uid()).contains("分享给你看"));
    }

    @Test
    public void chatRemarkAndBlockInAnotherUsersSpace() {
        JSONObject other = TestServer.signIn(RuntimeEnvironment.getApplication(), phone(), "阿朵" + System.nanoTime() % 1000, 1);
        signIn("小林", 1);
        MySpaceActivity space = spaceOf(other.getString("uid"));

        tap(space.findViewById(R.id.tv_chat));
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(chat);
        // The chat screen's extras are checked as text only for the other uid, without depending
        // on the extra's key.
        assertTrue(String.valueOf(chat.getExtras()), String.valueOf(chat.getExtras()).contains(other.getString("uid")));

        tap(space.findViewById(R.id.iv_set));
        // The settings popup's ll_top entry opens the remark editor; after saving, the space title
        // shows the remark instead of the nickname.
        tap(popupView(R.id.ll_top));
        com.torsavel.uini.Activity.InvisibleActivity remark = next(com.torsavel.uini.Activity.InvisibleActivity.class);
        ((EditText) remark.findViewById(R.id.editnickname)).setText("火锅搭子");
        tap(remark.findViewById(R.id.complete));
        assertTrue(remark.isFinishing());
        waitFor(() -> "火锅搭子".equals(((TextView) space.findViewById(R.id.tv_title)).getText().toString()));

        tap(space.findViewById(R.id.iv_set));
        // tv_quanxian in the popup starts blocking, and tv_cancel in the dialog that follows
        // confirms it; the space then closes and the block list holds the other uid.
        tap(popupView(R.id.tv_quanxian));
        tap(dialogView(R.id.tv_cancel));
        waitFor(space::isFinishing);
        String blocked = api(token(), "GET", "user-provider/api/user/uini-user-black-list/my-black-list", null).toString();
        assertTrue(blocked, blocked.contains("\"targetUid\":" + other.getString("uid")));
    }

    @Test
    public void giftAPostAfterATopUpAndOpenTheStarBillboard() {
        JSONObject other = TestServer.signIn(RuntimeEnvironment.getApplication(), phone(), "阿朵" + System.nanoTime() % 1000, 1);
        apiForm(other.getString("accessToken"), "zone-provider/api/dynamic/public", "content=看海去&urlType=0&pubAuthority=0");
        signIn("小林", 1);
        MySpaceActivity space = spaceOf(other.getString("uid"));
        tap(postRow(space.findViewById(R.id.recyclerview), "看海去").findViewById(R.id.ll_xingxing));
        android.app.Dialog gifts = ShadowDialog.getLatestDialog();
        // The gift grid is created inside the ViewPager after the dialog opens, so the test waits
        // for it and sends the first gift.
        waitFor(() -> first(gifts.findViewById(R.id.viewPager), GridView.class) != null);
        GridView grid = first(gifts.findViewById(R.id.viewPager), GridView.class);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

        // no coins yet: refused by the server, shown to the user
        com.torsavel.uini.Util.CustomToast.INSTANCE.cancelToast();
        tap(gifts.findViewById(R.id.zengsong));
        waitFor(() -> "U币不足，请先充值".equals(com.torsavel.uini.wallet.WalletTest.toast()));

        // top-up from the gift sheet: the order is made and stays unpaid until the test pays it
        tap(gifts.findViewById(R.id.chongzhi));
        // The amount list is filled asynchronously, so the test waits for rows in the popup before
        // choosing the first amount; tv_bt then creates the order.
        waitFor(() -> popupView(R.id.rv) != null && ((RecyclerView) popupView(R.id.rv)).getChildCount() > 0);
        tap(((RecyclerView) popupView(R.id.rv)).getChildAt(0));
        tap(popupView(R.id.tv_bt));
        // Exactly one order is expected for my uid; marking it paid in the store stands for a
        // completed payment, so the second zengsong succeeds.
        java.util.List<String> orders = TestServer.start().store().orderNos(Integer.parseInt(uid()));
        assertEquals(1, orders.size());
        assertTrue(TestServer.start().store().markOrderPaid(orders.get(0)));

        tap(gifts.findViewById(R.id.zengsong));
        // The gift sheet closing is the sign that the gift went through; the receiver's star count
        // above 0 confirms it on the server.
        waitFor(() -> !gifts.isShowing());
        JSONObject theirs = apiForm(other.getString("accessToken"), "user-provider/api/user/center/my", "").getJSONObject("data");
        assertTrue(theirs.toString(), theirs.getIntValue("star") > 0);

        tap(space.findViewById(R.id.ll_xing));
        String star = webPage();
        // The billboard address must name the other uid in its path and carry my token.
        assertTrue(star, star.contains("/app/starBillboard/" + other.getString("uid") + "?") && star.contains("token=" + token()));
    }

    @Test
    public void shareTheirSpaceHearTheirVoiceSignAndSeeTheirLabels() {
        JSONObject other = TestServer.signIn(RuntimeEnvironment.getApplication(), phone(), "阿朵" + System.nanoTime() % 1000, 1);
        // The voice address is built from the uini.server system property and set through the
        // other account's API with four seconds, then approved so it shows on their space.
        String voice = System.getProperty("uini.server") + "files/voice-" + other.getString("uid") + ".mp3";
        apiForm(other.getString("accessToken"), "user-provider/api/user/updateAudioSign", "audioSign=" + voice + "&audioSeconds=4");
        TestServer.start().store().reviewAudioSign(other.getIntValue("uid"), true);
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(4000, 0));
        signIn("小林", 1);
        MySpaceActivity space = spaceOf(other.getString("uid"));
        View head = header(space.findViewById(R.id.recyclerview));

        waitFor(() -> head.findViewById(R.id.ll_sound).getVisibility() == View.VISIBLE);
        tap(head.findViewById(R.id.ll_sound));
        com.torsavel.uini.Activity.interest.SoundSignOtherActivity hear = next(com.torsavel.uini.Activity.interest.SoundSignOtherActivity.class);
        assertEquals(voice, hear.getIntent().getStringExtra("mp3"));
        // "4s" comes from the audioSeconds stored with the signature, passed to the replay screen
        // together with the mp3 extra.
        assertEquals("4s", ((TextView) hear.findViewById(R.id.tv_miao)).getText().toString());
        tap(hear.findViewById(R.id.iv_play));

        tap(space.findViewById(R.id.iv_share));
        tap(popupView(R.id.ll_lianjie));
        android.content.ClipboardManager clip = (android.content.ClipboardManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Only the link's path segment is checked here, not the encoded code after it.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains("/h5/usercenter/"));

        tap(head.findViewById(R.id.iv_tag_see));
        Intent labels = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.torsavel.uini.Activity.interest.ShowInteresttwoActivity.class.getName(), labels.getComponent().getClassName());
        // The label screen receives the other user's labels as a serializable list; a new account
        // is expected to have five.
        assertEquals(5, ((java.util.List<?>) labels.getSerializableExtra("list")).size());
    }

    @Test
    public void reportFromTheirSpaceNeedsAPhotoBeforeItIsSent() {
        JSONObject other = TestServer.signIn(RuntimeEnvironment.getApplication(), phone(), "阿朵" + System.nanoTime() % 1000, 1);
        signIn("小林", 1);
        MySpaceActivity space = spaceOf(other.getString("uid"));
        // The report count is taken before the flow so the final check shows that no report was
        // added.
        int before = TestServer.start().store().reportList().size();
        tap(space.findViewById(R.id.iv_set));
        tap(popupView(R.id.tv_delete));
        android.app.Dialog report = ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) report.findViewById(R.id.ggyl)).setChecked(true);
        TextView submit = report.findViewById(R.id.text_dismiss);
        // a reason alone is not enough: the button stays a cancel and nothing is filed
        assertEquals("取消", submit.getText().toString());
        tap(submit);
        assertTrue(!report.isShowing());
        assertEquals(before, TestServer.start().store().reportList().size());
    }

    /** Their space, as a link to their profile opens it while the app runs. */
    static MySpaceActivity spaceOf(String otherUid) {
        // launch() makes sure the app is already running, so the deep link reaches MainActivity as
        // it would from outside the app; settle() lets MainActivity route it to the space screen.
        launch();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("uini://h5/homepage?uid=" + otherUid));
        link.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        Robolectric.buildActivity(MainActivity.class, link).setup();
        settle();
        MySpaceActivity space = next(MySpaceActivity.class);
        // Waiting for the header means the returned space has loaded the other user's profile.
        header(space.findViewById(R.id.recyclerview));
        return space;
    }

    /** The IM messages between viewer and other, as the viewer's IM client reads them from the relay. */
    static String imHistory(JSONObject viewer, String other) throws Exception {
        // Reads the private history with other from the relay, authenticated by the viewer's
        // rongyunToken in the RC-Token header, and returns the raw body as UTF-8.
        // HttpURLConnection throws an IOException from getInputStream on an error status, so the
        // test fails there.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("uini.server")
                + "im/history?type=private&targetId=" + other).openConnection();
        c.setRequestProperty("RC-Token", viewer.getString("rongyunToken"));
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    // ------------------------------------------------------------------ my details

    @Test
    public void editNicknameWeChatAndBirthdayInMyDetails() {
        signIn("小林", 1);
        InfoActivity info = details();
        // The nanoTime suffix gives a nickname that differs from earlier runs, so a match cannot
        // come from an old value.
        String name = "林" + (System.nanoTime() % 100000);
        tap(info.findViewById(R.id.rl_name));
        SetNameActivity setName = next(SetNameActivity.class);
        ((EditText) setName.findViewById(R.id.et_name)).setText(name);
        tap(setName.findViewById(R.id.title_right));
        assertTrue(setName.isFinishing());
        assertEquals(name, me().getString("nickname"));
        waitFor(() -> name.equals(((TextView) info.findViewById(R.id.tv_name)).getText().toString()));

        tap(info.findViewById(R.id.rl_vx));
        SetVXActivity vx = next(SetVXActivity.class);
        ((EditText) vx.findViewById(R.id.et_name)).setText("lin_2024");
        tap(vx.findViewById(R.id.title_right));
        assertTrue(vx.isFinishing());
        // The WeChat id is checked in the local "uini" preferences under et_weChat, not on the
        // server.
        assertEquals("lin_2024", new com.torsavel.uini.Util.SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "uini")
                .getSharedPreference("et_weChat", ""));

        // the birthday can be changed once: the picker's confirm saves it, after that the row stays shut
        tap(info.findViewById(R.id.rl_brith));
        // The picker's confirm button is looked up by name at runtime with getIdentifier instead
        // of through a constant from R.id.
        tap(dialogView(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier("btnSubmit", "id", RuntimeEnvironment.getApplication().getPackageName())));
        JSONObject saved = api(token(), "GET", "user-provider/api/user/getInfo", null).getJSONObject("data");
        assertEquals(1, saved.getIntValue("isCheckBirthday"));
        // The picker is closed by hand after the save, and the details row then shows the
        // birthday.
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        picker.dismiss();
        waitFor(() -> !"".equals(((TextView) info.findViewById(R.id.tv_brith)).getText().toString()));
        // Reopening the details screen reloads the profile, which now reports isCheckBirthday 1;
        // the row must then open no new picker, so the latest dialog is either the old one or not
        // showing.
        info.finish();
        InfoActivity again = details();
        tap(again.findViewById(R.id.rl_brith));
        assertTrue(ShadowDialog.getLatestDialog() == picker || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void realNameVerificationOpensFromMyDetails() {
        signIn("小林", 1);
        InfoActivity info = details();
        // Only checks that the verification screen opens from the details row and that goback
        // closes it.
        tap(info.findViewById(R.id.realname));
        RealnameActivity real = next(RealnameActivity.class);
        tap(real.findViewById(R.id.goback));
        assertTrue(real.isFinishing());
    }

    /** 我的 → settings → my details. */
    static InfoActivity details() {
        // Goes from my page through settings to my details, as a user would, and returns the
        // details screen.
        header();
        tap(my.getView().findViewById(R.id.iv_set));
        SettingActivity set = next(SettingActivity.class);
        tap(set.findViewById(R.id.rl_info));
        return next(InfoActivity.class);
    }

    // ------------------------------------------------------------------ helpers

    private static MyFragment my;

    /** My page's header (the first row of its list), once my profile has come back. */
    static View header() {
        // Relaunches when nothing is cached or when the cached fragment belongs to a main screen
        // other than the current one, so a tap never lands on a view that is gone.
        if (my == null || my.getActivity() != mainScreen().get()) {
            MainActivity main = launch();
            my = (MyFragment) tab(main, "我的", MyFragment.class);
        }
        return header((RecyclerView) my.getView().findViewById(R.id.recyclerview));
    }

    /** My own page as a link to my profile opens it (uini://h5/homepage?uid=me) while the app runs. */
    static MySelfActivity myOwnPage() {
        launch();
        // The same deep link as spaceOf, but with my own uid, opens MySelfActivity instead of
        // MySpaceActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("uini://h5/homepage?uid=" + uid()));
        link.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        Robolectric.buildActivity(MainActivity.class, link).setup();
        settle();
        return next(MySelfActivity.class);
    }

    /**
     * Waits until row 0 is bound and its tv_name has text, which signals the profile data has
     * arrived. Row 0 must contain a TextView tv_name, or the cast fails.
     */
    static View header(RecyclerView rv) {
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null
                && ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().length() > 0);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Uses the most recent PopupWindow, failing the test if none has been shown; it returns null
     * when that popup has no view with the id.
     */
    static View popupView(int id) {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", p);
        return p.getContentView().findViewById(id);
    }

    /**
     * Depth-first search that checks a view before its children and returns the first view of the
     * class, the root included; it returns null when none matches.
     */
    static <T extends View> T first(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = first(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Takes the next started activity, which removes it from the recorded starts, and checks it is
     * the web view before returning its url extra.
     */
    static String webPage() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(WebviewActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("url");
    }

    /**
     * Reads my profile from the server, so checks made with it do not depend on what the screens
     * show.
     */
    static JSONObject me() {
        return apiForm(token(), "user-provider/api/user/center/my", "").getJSONObject("data");
    }

    /** A post of mine, published on the server. */
    static int post(String content) {
        JSONObject r = apiForm(token(), "zone-provider/api/dynamic/public", "content=" + content + "&urlType=0&pubAuthority=0");
        assertEquals(r.toString(), "200", r.getString("code"));
        return r.getJSONObject("data").getIntValue("dynamicId");
    }
}
