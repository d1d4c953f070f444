/*
 * Robolectric tests that seed chat traffic through a local test server, launch the app, open one
 * conversation and click special bubbles or names in it, checking which screen each click starts
 * and with which extras. Each test first creates accounts and messages or group and party events,
 * then launches MainActivity, so everything is already in the history when the conversation opens.
 * The ChatSteps helpers do the clicking, waiting and server calls, and TestServer is started once
 * for the class.
 */
package com.torsavel.uini.chat;

import android.content.Intent;
import android.view.View;


import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.MainActivity;
import com.torsavel.uini.Activity.chat.ConversationActivity;
import com.torsavel.uini.R;
import com.torsavel.uini.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Every special bubble opens what it names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class BubbleTest {

    @BeforeClass
    public static void server() {
        // Set before TestServer.start() so the value is in place from the first start on.
        System.setProperty("uini.im.poll", "200");
        TestServer.start();
    }

    /**
     * Every click below is followed by exactly one call here, so the intent checked belongs to
     * that click.
     */
    private static Intent opened() {
        return ChatSteps.nextStarted();
    }

    /**
     * Keeps only the simple class name, e.g. "com.a.CommentActivity" gives "CommentActivity"; a
     * name with no dot gives lastIndexOf -1, so the whole name is returned.
     */
    private static String screen(Intent intent) {
        String name = intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * Taps the chat tab, waits until the row titled title is listed, taps it, then builds the
     * conversation from the intent MainActivity recorded, because Robolectric records started
     * activities instead of running them.
     */
    private static ConversationActivity open(MainActivity main, String title) {
        ChatSteps.click(ChatSteps.text(main, "聊天"));
        ChatSteps.waitFor(() -> ChatSteps.text(main, title) != null);
        ChatSteps.click(ChatSteps.text(main, title));
        return Robolectric.buildActivity(ConversationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * The message is sent with the sender's own token, and the content travels as a JSON string.
     */
    private static void send(JSONObject from, String type, String target, String objectName, JSONObject content) {
        ChatSteps.imSend(from.getString("rongyunToken"), type, target, objectName, content.toJSONString(), "");
    }

    /**
     * Reads arguments as key, value pairs, e.g. json("a", "1", "b", 2) gives {"a":"1","b":2}; an
     * odd count fails on kv[i + 1] and a non-String key fails the cast.
     */
    private static JSONObject json(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** Shared post → its detail; party card → the party; tree card → its page; gift VIP → the VIP page; follow-back → follow. */
    @Test
    public void privateBubblesOpenWhatTheyName() {
        // The first account of the pair sends every message and the second, the logged-in user,
        // receives them.
        JSONObject[] p = ChatSteps.pair();
        JSONObject partner = p[0];
        JSONObject me = p[1];
        String to = me.getString("uid");
        String from = partner.getString("uid");
        // The post id is sent as the string "42" but is checked below as the int extra 42.
        send(partner, "private", to, "Uini:SendDynamicMsg", json("messageDynamicId", "42", "messageType", "0", "messageAvater", "",
                "messageNickName", partner.getString("nickname"), "messageContent", "看我的新动态", "imageVideoUrl", "", "senderId", from));
        send(partner, "private", to, "Uini:GroupInviteTxtMsg", json("juId", "7", "titleStr", "周末爬山", "timeStr", "2026-12-20 08:00",
                "locationStr", "南山", "imageUrl", "", "inviteUserId", from, "senderId", partner.getString("nickname")));
        send(partner, "private", to, "Uini:SendTreeCardMsg", json("shareImgUrl", "", "shareContent", "一起种树", "pageUrl", "http://127.0.0.1/tree/a",
                "pageUrl2", "http://127.0.0.1/tree/b", "type", "0", "uid", from, "senderId", from));
        send(partner, "private", to, "Uini:GiveMembersMsg", json("senderId", from));
        send(partner, "private", to, "Uini:BackOffMsg", json("senderId", from));
        MainActivity main = ChatSteps.launch();
        ConversationActivity chat = open(main, partner.getString("nickname"));
        // the bubbles are tall cards: the helper lays the whole list out before looking
        ChatSteps.waitFor(() -> ChatSteps.bubbles(chat, R.id.autolin).size() == 1);
        assertNotNull(ChatSteps.text(chat, "看我的新动态"));
        assertNotNull(ChatSteps.text(chat, "周末爬山"));
        assertNotNull(ChatSteps.text(chat, "一起种树"));
        // The party card, the gift VIP bubble and the follow-back bubble share this id, in the
        // order they were sent, which is why cards.get(0), get(1) and get(2) below map to party,
        // VIP and follow.
        assertEquals(3, ChatSteps.bubbles(chat, R.id.autorela).size());

        ChatSteps.click(ChatSteps.bubbles(chat, R.id.autolin).get(0));
        Intent post = opened();
        assertEquals("CommentActivity", screen(post));
        assertEquals(42, post.getIntExtra("id", 0));

        List<View> cards = ChatSteps.bubbles(chat, R.id.autorela);
        ChatSteps.click(cards.get(0));
        Intent party = opened();
        assertEquals("JuDetailsActivity", screen(party));
        assertEquals("7", party.getStringExtra("juid"));

        // The tree card uses its own left-side id, and its click carries pageUrl, not pageUrl2.
        ChatSteps.click(ChatSteps.bubbles(chat, R.id.autolin_left).get(0));
        Intent tree = opened();
        assertEquals("WebviewNoTitleActivity", screen(tree));
        assertEquals("http://127.0.0.1/tree/a", tree.getStringExtra("shareUrl"));

        ChatSteps.click(cards.get(1));
        assertEquals("VipActivity", screen(opened()));

        // Follow-back starts no screen, so the result is read from the server: the chat-window
        // data for the partner must report concernFlag "1".
        ChatSteps.click(cards.get(2));
        ChatSteps.waitFor(() -> "1".equals(ChatSteps.api(me.getString("accessToken"), "GET",
                "user-provider/api/user/uini-user-chat/init-chat-window?chatUid=" + from, null).getJSONObject("data").getString("concernFlag")));
    }

    /** Group notices from the server: the leaver's and the invitee's names open their spaces; "invite friends" opens the invite screen. */
    @Test
    public void groupNoticeNamesOpenSpacesAndInviteFriends() {
        JSONObject leader = ChatSteps.account("队长", 1);
        JSONObject leaver = ChatSteps.account("离开", 1);
        JSONObject newcomer = ChatSteps.account("新人", 0);
        JSONObject me = ChatSteps.account("阿南", 0);
        String name = "车队" + me.getString("uid");
        // The group is created with the logged-in user and the leaver as members, so the user sees
        // the later notices.
        String groupId = TestServer.start().store().createGroup(leader.getIntValue("uid"), name, 0, 5,
                me.getIntValue("uid"), leaver.getIntValue("uid"));
        // The quit and the join each produce one server notice in the group, giving the two names
        // clicked below.
        ChatSteps.api(leaver.getString("accessToken"), "POST", "user-provider/api/uini/group/quit",
                "groupId=" + groupId + "&uid=" + leaver.getString("uid"));
        ChatSteps.api(leader.getString("accessToken"), "POST", "user-provider/api/uini/group/join",
                "groupId=" + groupId + "&inviteUid=" + leader.getString("uid") + "&uid=" + newcomer.getString("uid"));
        MainActivity main = ChatSteps.launch();
        ConversationActivity chat = open(main, name);
        ChatSteps.waitFor(() -> ChatSteps.text(chat, leaver.getString("nickname")) != null
                && ChatSteps.text(chat, newcomer.getString("nickname")) != null);

        ChatSteps.click(ChatSteps.text(chat, leaver.getString("nickname")));
        Intent space = opened();
        assertEquals("MySpaceActivity", screen(space));
        assertEquals(leaver.getString("uid"), space.getStringExtra("id"));

        // This is the "invite friends" bubble, and its intent must carry the same groupId the
        // store returned.
        ChatSteps.click(ChatSteps.bubbles(chat, R.id.yqmiyou).get(0));
        Intent invite = opened();
        assertEquals("InvitationEnterGameActivity", screen(invite));
        assertEquals(groupId, invite.getStringExtra("groupId"));

        ChatSteps.click(ChatSteps.text(chat, newcomer.getString("nickname")));
        Intent space2 = opened();
        assertEquals("MySpaceActivity", screen(space2));
        assertEquals(newcomer.getString("uid"), space2.getStringExtra("id"));
    }

    /** Party-group notices: a joiner's name opens their space. */
    @Test
    public void partyJoinNoticeOpensSpace() {
        JSONObject leader = ChatSteps.account("局长", 1);
        JSONObject joiner = ChatSteps.account("来客", 1);
        JSONObject me = ChatSteps.account("阿南", 0);
        String title = "夜跑局" + me.getString("uid");
        // 86400000 ms is one day, so the deadline is three days ahead; Locale.ROOT keeps the
        // formatted digits plain whatever the device locale.
        String deadline = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ROOT)
                .format(new java.util.Date(System.currentTimeMillis() + 86400000L * 3));
        int partyId = TestServer.start().store().createParty(leader.getIntValue("uid"), 1, title, "夜跑", "", 6, 0, 0,
                deadline, deadline, "免费", "0", 31.23, 121.47);
        // The user joins first so the party chat is in their list; the second join then produces
        // the notice checked below.
        ChatSteps.api(me.getString("accessToken"), "POST", "user-provider/api/user/party/joinParty", "partyId=" + partyId + "&inviteUid=0");
        ChatSteps.api(joiner.getString("accessToken"), "POST", "user-provider/api/user/party/joinParty", "partyId=" + partyId + "&inviteUid=0");
        MainActivity main = ChatSteps.launch();
        ConversationActivity chat = open(main, title);
        // The notice shows the joiner's name inside curly quotes, so the text match must include
        // them.
        ChatSteps.waitFor(() -> ChatSteps.text(chat, "“" + joiner.getString("nickname") + "”") != null);
        ChatSteps.click(ChatSteps.text(chat, "“" + joiner.getString("nickname") + "”"));
        Intent space = opened();
        assertEquals("MySpaceActivity", screen(space));
        assertEquals(joiner.getString("uid"), space.getStringExtra("id"));
    }
}
