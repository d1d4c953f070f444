/*
 * Robolectric tests for the chat tab's conversation list, its long-press menu, notifications and
 * the record and contact search. Each test makes a partner and me with ChatSteps.pair or account,
 * and messages are sent as the partner straight to the IM relay over HTTP. The app is then
 * launched, and the UI and the server are polled until both match. row looks a conversation up by
 * title among the list's attached children, and window reads the backend's chat-window data, whose
 * addRelationFlag shows whether a chat relation exists.
 */
package com.torsavel.uini.chat;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.GdltjlActivity;
import com.torsavel.uini.Activity.MainActivity;
import com.torsavel.uini.Activity.SearchresultActivity;
import com.torsavel.uini.Activity.chat.ConversationActivity;
import com.torsavel.uini.R;
import com.torsavel.uini.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The conversation list (flags, open, pin, delete), search of records and contacts, and two users' unread counts. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

    @BeforeClass
    public static void server() {
        // Set before the server starts and shared by all tests in the class.
        System.setProperty("uini.im.poll", "200");
        TestServer.start();
    }

    /**
     * Launches with the saved session, connects to IM, and switches to the chat tab.
     */
    private static MainActivity chatTab() {
        MainActivity main = ChatSteps.launch();
        ChatSteps.click(ChatSteps.text(main, "聊天"));
        return main;
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.rc_conversation_list);
    }

    /**
     * Looks only at the RecyclerView's attached children, so a row that is not laid out counts as
     * missing; it returns null rather than failing, so it can be used inside waitFor.
     */
    private static View row(MainActivity main, String title) {
        RecyclerView list = list(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ChatSteps.text(list.getChildAt(i), title) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static JSONObject window(JSONObject me, JSONObject other) {
        return ChatSteps.api(me.getString("accessToken"), "GET",
                "user-provider/api/user/uini-user-chat/init-chat-window?chatUid=" + other.getString("uid"), null).getJSONObject("data");
    }

    /** The two-user exchange: the partner's message shows with its unread count; my reply shows in the partner's list, unread. */
    @Test
    public void messagesShowInEachOthersListsWithUnreadCounts() {
        // p[0] is the partner and p[1] is me, the signed-in user.
        JSONObject[] p = ChatSteps.pair();
        String name = p[0].getString("nickname");
        MainActivity main = chatTab();
        // The partner's token sends a private text message to my uid, as the partner's client
        // would.
        ChatSteps.imSend(p[0].getString("rongyunToken"), "private", p[1].getString("uid"), "RC:TxtMsg",
                "{\"content\":\"你好呀\"}", "你好呀");
        ChatSteps.waitFor(() -> row(main, name) != null && ChatSteps.text(row(main, name), "你好呀") != null);
        // The row's unread badge reads "1" for the single incoming message.
        assertNotNull(ChatSteps.text(row(main, name), "1"));

        ChatSteps.click(row(main, name));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), open.getComponent().getClassName());
        // The chat opens on the partner, whose uid travels as the targetId extra.
        assertEquals(p[0].getString("uid"), open.getStringExtra("targetId"));
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        ChatSteps.waitFor(() -> ChatSteps.text(chat, "你好呀") != null);
        EditText input = ChatSteps.input(chat.getWindow().getDecorView());
        input.setText("你也好");
        ChatSteps.click(ChatSteps.text(chat, "发送"));

        // Polled over HTTP as the partner: there must be exactly one private conversation, aimed
        // at my uid, holding my one reply as unread.
        ChatSteps.waitFor(() -> {
            JSONArray convs = ChatSteps.im(p[0].getString("rongyunToken"), "GET", "conversations?types=private", null).getJSONArray("data");
            return convs.size() == 1 && convs.getJSONObject(0).getIntValue("unreadMessageCount") == 1
                    && convs.getJSONObject(0).getString("targetId").equals(p[1].getString("uid"));
        });
        // the first message sent makes the chat relation on the server, and my side of the list is read now
        assertEquals("0", window(p[1], p[0]).getString("addRelationFlag"));
        JSONArray mine = ChatSteps.im(p[1].getString("rongyunToken"), "GET", "conversations?types=private", null).getJSONArray("data");
        assertEquals(0, mine.getJSONObject(0).getIntValue("unreadMessageCount"));
    }

    /** The row shows the friend flag; a long press pins the conversation; a second one deletes it, also the server's chat relation. */
    @Test
    public void longPressPinsThenDeletesWithServerRelation() {
        JSONObject[] p = ChatSteps.pair();
        String name = p[0].getString("nickname");
        // The chat relation is added directly through the API before any message, so the later
        // delete has a server relation to remove.
        ChatSteps.apiJson(p[1].getString("accessToken"), "user-provider/api/user/uini-user-chat/add-chat-relation3",
                "{\"chatRelations\":[{\"backupName\":\"\",\"buildFrom\":\"0\",\"chatUid\":\"" + p[0].getString("uid") + "\"}]}");
        ChatSteps.imSend(p[0].getString("rongyunToken"), "private", p[1].getString("uid"), "RC:TxtMsg",
                "{\"content\":\"在吗\"}", "在吗");
        // Each account follows the other, two concern2 calls, which makes the follow mutual.
        for (JSONObject[] f : new JSONObject[][]{{p[0], p[1]}, {p[1], p[0]}}) {
            ChatSteps.apiJson(f[0].getString("accessToken"), "user-provider/api/user/uini-user-concern/concern2",
                    "{\"backupName\":\"\",\"buildFrom\":\"0\",\"concernUid\":\"" + f[1].getString("uid") + "\",\"myUid\":\"" + f[0].getString("uid") + "\"}");
        }
        MainActivity main = chatTab();
        // the row carries the server's flags: a mutual follow shows "密友"
        ChatSteps.waitFor(() -> row(main, name) != null && ChatSteps.text(row(main, name), "密友") != null);

        // The long press opens the menu as a dialog, read back as the latest one shown.
        row(main, name).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ChatSteps.click(menu.findViewById(R.id.zdlt));
        // Waits until the server reports the first private conversation as pinned.
        ChatSteps.waitFor(() -> ChatSteps.im(p[1].getString("rongyunToken"), "GET", "conversations?types=private", null)
                .getJSONArray("data").getJSONObject(0).getBooleanValue("isTop"));

        // the list takes the pin from the IM side: the menu now offers to unpin
        ChatSteps.waitFor(() -> {
            // Each poll reopens the menu, reads the pin item's text and dismisses the dialog
            // again, so the next long press shows a fresh menu.
            row(main, name).performLongClick();
            Dialog shown = ShadowDialog.getLatestDialog();
            boolean pinned = "取消置顶聊天".contentEquals(((android.widget.TextView) shown.findViewById(R.id.zdlt)).getText());
            shown.dismiss();
            return pinned;
        });
        row(main, name).performLongClick();
        Dialog menu2 = ShadowDialog.getLatestDialog();
        // The delete item removes the row; the server then reports addRelationFlag "1", whereas a
        // live relation gives "0" as in the first test.
        ChatSteps.click(menu2.findViewById(R.id.schh));
        ChatSteps.waitFor(() -> row(main, name) == null);
        ChatSteps.waitFor(() -> "1".equals(window(p[1], p[0]).getString("addRelationFlag")));
        // The IM side must also hold no private conversation for me.
        assertTrue(ChatSteps.im(p[1].getString("rongyunToken"), "GET", "conversations?types=private", null).getJSONArray("data").isEmpty());
    }

    /** From a notification: a message that arrives on the home tab is notified, and the notification opens the chat tab. */
    @Test
    public void notificationOpensTheChatTab() {
        JSONObject[] p = ChatSteps.pair();
        // The app stays on its home tab, so the incoming message must raise a notification.
        ChatSteps.launch();
        android.app.NotificationManager nm = (android.app.NotificationManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        ChatSteps.imSend(p[0].getString("rongyunToken"), "private", p[1].getString("uid"), "RC:TxtMsg",
                "{\"content\":\"在吗\"}", "在吗");
        ChatSteps.waitFor(() -> shadowOf(nm).size() == 1);
        // The notification's contentIntent is a PendingIntent; its shadow gives back the Intent it
        // wraps, which a new MainActivity is built from.
        Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        ChatSteps.waitFor(() -> main.findViewById(R.id.rc_conversation_list) != null
                && main.findViewById(R.id.rc_conversation_list).isShown() && row(main, p[0].getString("nickname")) != null);
    }

    /** A keyword finds the records of three chats (two shown, "more" opens all) and the contact by name. */
    @Test
    public void searchFindsRecordsAndContacts() {
        // Three accounts share the name "周友" and differ by phone suffix; each sends me the same
        // message, so "爬山" matches three chats.
        JSONObject[] others = new JSONObject[3];
        for (int i = 0; i < 3; i++) {
            others[i] = ChatSteps.account("周友", 1);
        }
        JSONObject me = ChatSteps.account("阿南", 0);
        for (JSONObject o : others) {
            ChatSteps.imSend(o.getString("rongyunToken"), "private", me.getString("uid"), "RC:TxtMsg",
                    "{\"content\":\"周末去爬山\"}", "周末去爬山");
        }
        MainActivity main = chatTab();
        // The third sender's row appearing means all three messages have arrived.
        ChatSteps.waitFor(() -> row(main, others[2].getString("nickname")) != null);
        ChatSteps.click(main.findViewById(R.id.search));
        Intent open = shadowOf(main).getNextStartedActivity();
        SearchresultActivity search = Robolectric.buildActivity(SearchresultActivity.class, open).setup().get();
        EditText edit = search.findViewById(R.id.editcontent);
        edit.setText("爬山");
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        ListView records = search.findViewById(R.id.listviewltjl);
        // Three chats match but only 2 records are listed, and the "more" view becomes visible.
        ChatSteps.waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, search.findViewById(R.id.gdltjl).getVisibility());

        ChatSteps.click(search.findViewById(R.id.gdltjl));
        Intent more = shadowOf(search).getNextStartedActivity();
        assertEquals(GdltjlActivity.class.getName(), more.getComponent().getClassName());
        GdltjlActivity all = Robolectric.buildActivity(GdltjlActivity.class, more).setup().get();
        // The full list shows the first and third senders, including those beyond the two shown
        // before.
        ChatSteps.waitFor(() -> ChatSteps.text(all, others[0].getString("nickname")) != null && ChatSteps.text(all, others[2].getString("nickname")) != null);

        // The same search field is reused; a sender's full nickname returns exactly one contact.
        edit.setText(others[1].getString("nickname"));
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        ListView contacts = search.findViewById(R.id.listviewlxr);
        ChatSteps.waitFor(() -> contacts.getAdapter() != null && contacts.getAdapter().getCount() == 1);
        assertEquals(View.GONE, search.findViewById(R.id.autolinear).getVisibility());
    }
}
