/*
 * Robolectric tests for the address book, contact search and card screens, run against the test
 * server. Each test creates fresh accounts through ChatSteps.account and creates "me" last, since
 * each sign-in saves its session and the screens act as the last one. Follow relations are set up
 * through the backend API before any screen is built. The activities are then driven by clicks and
 * editor actions, and each result is awaited with ChatSteps.waitFor polling the view tree.
 */
package com.torsavel.uini.chat;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.MainActivity;
import com.torsavel.uini.Activity.MycardActivity;
import com.torsavel.uini.Activity.chat.FollowmeActivity;
import com.torsavel.uini.Activity.chat.MailsearchActivity;
import com.torsavel.uini.R;
import com.torsavel.uini.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address book (following, close friends, followers, follow back, search) and my QR card. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @BeforeClass
    public static void server() {
        // Set in the class setup before the server starts, so every test in this class runs with a
        // 200 poll value.
        System.setProperty("uini.im.poll", "200");
        TestServer.start();
    }

    /**
     * Makes who follow whom with a JSON concern2 call signed with who's token. Asserting code
     * "200" stops a failed setup here, instead of letting it show up later as a UI timeout.
     */
    private static void follow(JSONObject who, JSONObject whom) {
        JSONObject r = ChatSteps.apiJson(who.getString("accessToken"), "user-provider/api/user/uini-user-concern/concern2",
                "{\"backupName\":\"\",\"buildFrom\":\"0\",\"concernUid\":\"" + whom.getString("uid") + "\",\"myUid\":\"" + who.getString("uid") + "\"}");
        assertEquals("200", r.getString("code"));
    }

    /** Counts and following list, the followers screen with its follow-back, and the contact search. */
    @Test
    public void addressBookCountsFollowBackAndSearch() {
        // The four follows below give me two followings (friend, idol), two followers (fan,
        // friend) and one mutual follow (friend), which are the three counts asserted next.
        JSONObject fan = ChatSteps.account("粉丝", 1);
        JSONObject friend = ChatSteps.account("密友", 0);
        JSONObject idol = ChatSteps.account("偶像", 1);
        JSONObject me = ChatSteps.account("阿南", 0);
        follow(fan, me);
        follow(friend, me);
        follow(me, friend);
        follow(me, idol);

        MainActivity main = ChatSteps.launch();
        ChatSteps.click(ChatSteps.text(main, "聊天"));
        ChatSteps.click(ChatSteps.text(main, "通讯录"));
        // The address book loads asynchronously, so wait for one count before checking the others
        // directly.
        ChatSteps.waitFor(() -> ChatSteps.text(main, "我的关注(2)") != null);
        assertNotNull(ChatSteps.text(main, "我的密友(1)"));
        assertNotNull(ChatSteps.text(main, "关注我的(2)"));
        ChatSteps.waitFor(() -> ChatSteps.text(main, idol.getString("nickname")) != null);

        ChatSteps.click(ChatSteps.text(main, "关注我的(2)"));
        // getNextStartedActivity consumes the intent, so it is read once and reused to build the
        // screen.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(FollowmeActivity.class.getName(), open.getComponent().getClassName());
        FollowmeActivity followers = Robolectric.buildActivity(FollowmeActivity.class, open).setup().get();
        ChatSteps.waitFor(() -> ChatSteps.text(followers, fan.getString("nickname")) != null);
        ListView rows = followers.findViewById(R.id.list_customer);
        TextView back = null;
        // Scans the attached list rows for the fan's row and takes the "回关" button inside it; if
        // no row matches, back stays null and the assert fails.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (ChatSteps.text(rows.getChildAt(i), fan.getString("nickname")) != null) {
                back = ChatSteps.text(rows.getChildAt(i), "回关");
            }
        }
        assertNotNull(back);
        // Copied into an effectively final local so the lambda below can use it.
        TextView backButton = back;
        backButton.performClick();
        // Following back makes the fan a mutual follow, so the button text turns to "密友".
        ChatSteps.waitFor(() -> "密友".contentEquals(backButton.getText()));
        JSONObject book = ChatSteps.api(me.getString("accessToken"), "GET",
                "user-provider/api/user/uini-user-concern/address-book?pageNum=1&pageSize=10", null).getJSONObject("data");
        // Checked on the server as well: close friends go from 1 (friend) to 2 (friend and fan).
        assertEquals("2", book.getString("myFriendCount"));

        // Built without an intent; it searches as the saved session's user.
        MailsearchActivity search = Robolectric.buildActivity(MailsearchActivity.class).setup().get();
        EditText edit = search.findViewById(R.id.editcontent);
        edit.setText(idol.getString("nickname"));
        // Sending IME_ACTION_SEARCH acts like the keyboard's search key, which starts the search.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ChatSteps.waitFor(() -> ChatSteps.text(search, idol.getString("nickname")) != null);
    }

    /** A search text with '#' reaches the server whole: only the contact whose nickname holds it shows. */
    @Test
    public void contactSearchKeepsHash() {
        JSONObject idol = ChatSteps.account("偶像", 1);
        JSONObject hash = ChatSteps.account("Y#B", 0);
        JSONObject me = ChatSteps.account("阿南", 0);
        follow(me, idol);
        follow(me, hash);
        MailsearchActivity search = Robolectric.buildActivity(MailsearchActivity.class).setup().get();
        EditText edit = search.findViewById(R.id.editcontent);
        // Nicknames are name plus the phone's last four digits, for example "Y#B1234", so "#B"
        // matches only that contact and not the idol's "偶像…".
        edit.setText("#B");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ChatSteps.waitFor(() -> ChatSteps.text(search, hash.getString("nickname")) != null);
        // Checked after the wait, so the results are already shown when the idol is found absent.
        assertNull(ChatSteps.text(search, idol.getString("nickname")));
    }

    /** A search with only blanks asks for text and sends nothing. */
    @Test
    public void blankContactSearchIsRefused() {
        ChatSteps.account("阿南", 0);
        MailsearchActivity search = Robolectric.buildActivity(MailsearchActivity.class).setup().get();
        EditText edit = search.findViewById(R.id.editcontent);
        // Resets the toast throttle so the toast read below comes from this search and is not held
        // back.
        com.torsavel.uini.Util.CustomToast.INSTANCE.cancelToast();
        edit.setText("   ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // There is no view to wait for, so the main looper runs a fixed 5 rounds to let the toast
        // post.
        ChatSteps.settle(5);
        assertEquals("请输入搜索内容", ChatSteps.toast());
    }

    /** Chat "+" opens my card; it shows my name, saves as an image, and the shares say the apps are not installed. */
    @Test
    public void myCardSavesImageAndSharesNeedTheApps() {
        JSONObject me = ChatSteps.account("阿南", 0);
        MainActivity main = ChatSteps.launch();
        ChatSteps.click(ChatSteps.text(main, "聊天"));
        ChatSteps.click(main.findViewById(R.id.addfriend));
        ChatSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.mycard));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MycardActivity.class.getName(), open.getComponent().getClassName());
        // Storage permissions are granted before the card screen is built, so saving the image can
        // write to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MycardActivity card = Robolectric.buildActivity(MycardActivity.class, open).setup().visible().get();
        ChatSteps.waitFor(() -> ChatSteps.text(card, me.getString("nickname")) != null);

        com.torsavel.uini.Util.CustomToast.INSTANCE.cancelToast();
        ChatSteps.click(card.findViewById(R.id.savepicture));
        assertEquals("保存成功", ChatSteps.toast());
        // Exactly one non-empty file must land in DCIM/Uini under the external storage directory.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Uini").listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);

        // Neither app is installed in the test environment, so each share button only shows its
        // toast.
        ChatSteps.click(card.findViewById(R.id.wx));
        assertEquals("请检测微信是否安装", ChatSteps.toast());
        ChatSteps.click(card.findViewById(R.id.qq));
        assertEquals("请检测QQ是否安装", ChatSteps.toast());
    }
}
