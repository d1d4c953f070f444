/*
 * Robolectric tests that drive the app's group chat screens against the in-process TestServer: a
 * carpool-team group seen by a member, notice editing by the leader and a member, a party group's
 * leader removing members and dismissing it, a party member quitting, and an @mention. Each test
 * makes accounts with ChatSteps.account and creates the group or party in the server's store.
 * openGroup then has one member send a first group message and opens the chat from the
 * conversation list. From there, each tap's started intent is read from the Robolectric shadow and
 * built into the next activity with next. Outcomes are checked against the server's group and
 * party endpoints and the IM history, not only against what the screens show.
 */
package com.torsavel.uini.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.MainActivity;
import com.torsavel.uini.Activity.chat.CheduigonggaoActivity;
import com.torsavel.uini.Activity.chat.ConversationActivity;
import com.torsavel.uini.Activity.chat.GonggaoActivity;
import com.torsavel.uini.Activity.chat.GroupMessageActivity;
import com.torsavel.uini.Activity.chat.InvitationEnterGameActivity;
import com.torsavel.uini.Activity.chat.QuitePeople;
import com.torsavel.uini.Activity.chat.TixingpeopleActivity;
import com.torsavel.uini.Activity.chat.ZujuAllgroupPeopleActivity;
import com.torsavel.uini.Activity.chat.ZujuGroupMessageActivity;
import com.torsavel.uini.R;
import com.torsavel.uini.TestServer;
import com.torsavel.uini.Util.CustomToast;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group (carpool team) info, party-group info, @mention. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class GroupChatTest {

    /**
     * Runs once, before any test in the class; the poll property is set first so it is already in
     * place when TestServer.start runs.
     */
    @BeforeClass
    public static void server() {
        System.setProperty("uini.im.poll", "200");
        TestServer.start();
    }

    /**
     * Holds the main screen that openGroup launches; only openGroup reads it.
     */
    private MainActivity main;

    /**
     * Asks the server for the group's member list with asUser's access token and returns the
     * "data" array as is, which can be null; isMember allows for that.
     */
    private static JSONArray members(JSONObject asUser, String groupId) {
        return ChatSteps.api(asUser.getString("accessToken"), "GET", "user-provider/api/uini/group/userList?groupId=" + groupId, null)
                .getJSONArray("data");
    }

    /**
     * Scans the member list for an entry whose uid string equals who's uid; a null or empty list
     * gives false. Passing the leader as asUser lets a test check someone who has already left.
     */
    private static boolean isMember(JSONObject asUser, String groupId, JSONObject who) {
        JSONArray a = members(asUser, groupId);
        // The null check sits in the loop condition, so a response with no "data" skips the loop
        // and falls through to false.
        for (int i = 0; a != null && i < a.size(); i++) {
            if (a.getJSONObject(i).getString("uid").equals(who.getString("uid"))) {
                return true;
            }
        }
        return false;
    }

    /** The leader's first group message puts the group in my list; I open it from there. */
    private ConversationActivity openGroup(JSONObject leader, String groupId, String groupName) {
        // The same text is later the condition for the opened chat, so the method returns only
        // after the chat shows this message.
        ChatSteps.imSend(leader.getString("rongyunToken"), "group", groupId, "RC:TxtMsg", "{\"content\":\"大家好\"}", "大家好");
        main = ChatSteps.launch();
        ChatSteps.click(ChatSteps.text(main, "聊天"));
        ChatSteps.waitFor(() -> ChatSteps.text(main, groupName) != null);
        ChatSteps.click(ChatSteps.text(main, groupName));
        // Robolectric records started activities instead of running them, so the test takes the
        // intent the list click produced, checks it is a group conversation and builds the
        // ConversationActivity itself.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("group", open.getStringExtra("ConversationType"));
        // setup() takes the activity through create, start and resume before it is used.
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        ChatSteps.waitFor(() -> ChatSteps.text(chat, "大家好") != null);
        return chat;
    }

    /**
     * Pops the next intent that from started, asserts it targets type and builds that activity.
     * The previous click must have started exactly this activity; each call consumes one intent,
     * so a second call looks at a later start.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the grid's last tile (invite, or remove for a party's leader). */
    private static void tapLastTile(RecyclerView grid) {
        // Last adapter position is count minus one, so a grid of 3 tiles taps position 2; the
        // adapter needs at least one item.
        int last = grid.getAdapter().getItemCount() - 1;
        // Scrolling alone does not create view holders in a detached RecyclerView; the exact
        // 1080x4000 measure and layout pass below binds the visible items so
        // findViewHolderForAdapterPosition can return one.
        grid.scrollToPosition(last);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        // The click listener may sit on a child rather than on the item root, so tappable searches
        // for it.
        ChatSteps.click(tappable(grid.findViewHolderForAdapterPosition(last).itemView));
    }

    /**
     * Depth-first, parent before children, returning the first view that has a click listener, or
     * null when no view in the subtree has one.
     */
    private static View tappable(View root) {
        if (root.hasOnClickListeners()) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = tappable(((android.view.ViewGroup) root).getChildAt(i));
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Three days from now (86,400,000 ms is one day), formatted as "yyyy-MM-dd HH:mm" with
     * Locale.ROOT so the digits do not depend on the device locale; each party gets this value for
     * both of its dates.
     */
    private static String deadline() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(System.currentTimeMillis() + 86400000L * 3));
    }

    /** As a member: members, do-not-disturb, pin, the notice, inviting a friend, leaving. */
    @Test
    public void teamGroupInfoAsMember() {
        JSONObject leader = ChatSteps.account("队长", 1);
        JSONObject friend = ChatSteps.account("密友", 0);
        JSONObject me = ChatSteps.account("阿南", 0);
        for (JSONObject[] f : new JSONObject[][]{{me, friend}, {friend, me}}) {
            ChatSteps.apiJson(f[0].getString("accessToken"), "user-provider/api/user/uini-user-concern/concern2",
                    "{\"backupName\":\"\",\"buildFrom\":\"0\",\"concernUid\":\"" + f[1].getString("uid") + "\",\"myUid\":\"" + f[0].getString("uid") + "\"}");
        }
        // Putting my uid in the name keeps each group's name distinct on the shared server, since
        // the conversation list is searched by this text.
        String name = "车队" + me.getString("uid");
        // The group is made directly in the server's store with the leader's uid first and mine
        // last; the info screen later shows both nicknames as members.
        String groupId = TestServer.start().store().createGroup(leader.getIntValue("uid"), name, 0, 4, me.getIntValue("uid"));
        ChatSteps.api(leader.getString("accessToken"), "POST", "user-provider/api/uini/group/modify",
                "groupId=" + groupId + "&notice=%E5%85%AB%E7%82%B9%E9%9B%86%E5%90%88&uid=" + leader.getString("uid"));
        ConversationActivity chat = openGroup(leader, groupId, name);
        ChatSteps.waitFor(() -> "八点集合".equals(((TextView) chat.findViewById(R.id.notice)).getText().toString()));

        ChatSteps.click(chat.findViewById(R.id.caidan));
        GroupMessageActivity info = next(chat, GroupMessageActivity.class);
        ChatSteps.waitFor(() -> ChatSteps.text(info, leader.getString("nickname")) != null && ChatSteps.text(info, me.getString("nickname")) != null);

        // Tapping miandarao should make the IM side report a notify-status of 0 for this group as
        // seen with my token.
        ChatSteps.click(info.findViewById(R.id.miandarao));
        ChatSteps.waitFor(() -> ChatSteps.im(me.getString("rongyunToken"), "GET", "notify-status?type=group&targetId=" + groupId, null)
                .getIntValue("data") == 0);
        // Tapping zhiding should make the IM conversation for this group report isTop true.
        ChatSteps.click(info.findViewById(R.id.zhiding));
        ChatSteps.waitFor(() -> ChatSteps.im(me.getString("rongyunToken"), "GET", "conversation?type=group&targetId=" + groupId, null)
                .getJSONObject("data").getBooleanValue("isTop"));

        // For a member, gonggao opens CheduigonggaoActivity, which shows the notice text under the
        // "车队公告" heading.
        ChatSteps.click(info.findViewById(R.id.gonggao));
        CheduigonggaoActivity notice = next(info, CheduigonggaoActivity.class);
        assertNotNull(ChatSteps.text(notice, "八点集合"));
        assertNotNull(ChatSteps.text(notice, "车队公告"));

        // The grid is read from info, not from the notice screen; for this member its last tile
        // starts InvitationEnterGameActivity.
        tapLastTile(info.findViewById(R.id.recycle));
        InvitationEnterGameActivity invite = next(info, InvitationEnterGameActivity.class);
        ChatSteps.waitFor(() -> ChatSteps.text(invite, friend.getString("nickname")) != null);
        // The pager can hold several lists, so findList takes the first one that is actually
        // shown; row 0 is expected to be the friend.
        ListView friends = findList(invite.findViewById(R.id.viewPager));
        friends.performItemClick(friends.getChildAt(0), 0, 0);
        ChatSteps.click(invite.findViewById(R.id.text_true));
        // Membership is confirmed on the server, queried as the leader, before checking that the
        // info screen's grid also shows the friend.
        ChatSteps.waitFor(() -> isMember(leader, groupId, friend));
        ChatSteps.waitFor(() -> ChatSteps.text(info, friend.getString("nickname")) != null);

        ChatSteps.click(info.findViewById(R.id.but_exit));
        ChatSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.nofollow));
        ChatSteps.waitFor(() -> !isMember(leader, groupId, me));
        ChatSteps.waitFor(info::isFinishing);
        assertTrue(chat.isFinishing());
    }

    /**
     * Depth-first search for the first ListView that isShown, meaning it and all its ancestors are
     * visible, so lists on hidden pager pages are skipped; null when none is shown.
     */
    private static ListView findList(View root) {
        if (root instanceof ListView && root.isShown()) {
            return (ListView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) root).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** The leader edits the notice (kept on the server, shown at once); a member with no notice is told only the leader may. */
    @Test
    public void leaderEditsNoticeMemberMayNot() {
        JSONObject member = ChatSteps.account("队员", 1);
        JSONObject me = ChatSteps.account("阿南", 0);
        String name = "车队" + me.getString("uid");
        String groupId = TestServer.start().store().createGroup(me.getIntValue("uid"), name, 0, 4, member.getIntValue("uid"));
        ConversationActivity chat = openGroup(member, groupId, name);
        // The title carries the member count, so with two members "车队<uid>" must read
        // "车队<uid>(2)".
        ChatSteps.waitFor(() -> ((TextView) chat.findViewById(R.id.text_title)).getText().toString().equals(name + "(2)"));
        ChatSteps.click(chat.findViewById(R.id.caidan));
        GroupMessageActivity info = next(chat, GroupMessageActivity.class);
        ChatSteps.waitFor(() -> ChatSteps.text(info, member.getString("nickname")) != null);
        ChatSteps.click(info.findViewById(R.id.gonggao));
        // As the owner, gonggao opens the GonggaoActivity editor instead of the read-only notice
        // screen a member gets.
        GonggaoActivity edit = next(info, GonggaoActivity.class);
        ((EditText) edit.findViewById(R.id.edit_gonggao)).setText("周六出发");
        ChatSteps.click(edit.findViewById(R.id.text_true));
        ChatSteps.waitFor(edit::isFinishing);
        ChatSteps.waitFor(() -> "周六出发".equals(((TextView) info.findViewById(R.id.text_gonggao)).getText().toString()));
        assertEquals(View.VISIBLE, info.findViewById(R.id.text_gonggao).getVisibility()); // the group had no notice before
        assertEquals(View.GONE, info.findViewById(R.id.text_setting).getVisibility());
        // The notice is read back from the server's group info, so the check covers what is stored
        // as well as what the screen shows.
        JSONObject group = ChatSteps.api(me.getString("accessToken"), "GET", "user-provider/api/uini/group/info?groupId=" + groupId, null)
                .getJSONObject("data");
        assertEquals("周六出发", group.getString("notice"));

        // The member's info screen is built from a hand-made intent whose notice extra is empty,
        // the case where a member is told only the leader may edit.
        Intent asMember = new Intent().putExtra("targetId", groupId).putExtra("notice", "").putExtra("upperNum", "4").putExtra("groupType", "0");
        // Switches the app's signed-in account to the member before that screen is built, so it
        // runs as a non-owner.
        TestServer.signIn(org.robolectric.RuntimeEnvironment.getApplication(), member.getString("phone"), member.getString("nickname"), 1);
        GroupMessageActivity other = Robolectric.buildActivity(GroupMessageActivity.class, asMember).setup().get();
        ChatSteps.waitFor(() -> ChatSteps.text(other, me.getString("nickname")) != null);
        ChatSteps.click(other.findViewById(R.id.gonggao));
        assertNotNull(ChatSteps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "只有队长才能修改群公告哟～"));
        // The refusal dialog is the only effect: no editor activity was started.
        assertEquals(null, shadowOf(other).getNextStartedActivity());
    }

    /** As the party's leader: all members, removing members (fifteen at most at a time), dismissing the group. */
    @Test
    public void partyGroupLeaderRemovesAndDismisses() {
        JSONObject me = ChatSteps.account("局长", 0);
        String title = "爬山局" + me.getString("uid");
        // The party is created in the store with me as its leader; the server gives the party its
        // own group, read back below as groupId.
        int partyId = TestServer.start().store().createParty(me.getIntValue("uid"), 1, title, "一起爬山", "", 30, 0, 0,
                deadline(), deadline(), "免费", "0", 31.23, 121.47);
        // Nineteen guests join through joinParty, each expected to return code "200"; with me that
        // makes 20 members, which the info title must show as "群信息(20)".
        JSONObject[] guests = new JSONObject[19];
        for (int i = 0; i < guests.length; i++) {
            guests[i] = ChatSteps.account("客" + i, i % 2);
            assertEquals("200", ChatSteps.api(guests[i].getString("accessToken"), "POST", "user-provider/api/user/party/joinParty",
                    "partyId=" + partyId + "&inviteUid=0").getString("code"));
        }
        // Signs me in as the app's user before the main screen launches, so the screens that
        // follow run as the party's leader.
        TestServer.signIn(org.robolectric.RuntimeEnvironment.getApplication(), me.getString("phone"), me.getString("nickname"), 0);
        String groupId = ChatSteps.api(me.getString("accessToken"), "GET", "user-provider/api/user/party/getParty?partyId=" + partyId, null)
                .getJSONObject("data").getString("groupId");
        ConversationActivity chat = openGroup(guests[0], groupId, title);
        ChatSteps.click(chat.findViewById(R.id.caidan));
        ZujuGroupMessageActivity info = next(chat, ZujuGroupMessageActivity.class);
        ChatSteps.waitFor(() -> ChatSteps.text(info, "群信息(20)") != null);
        // "解散群组" appears only on the leader's info screen; the member test instead expects
        // "删除并退出".
        assertNotNull(ChatSteps.text(info, "解散群组"));

        ChatSteps.click(info.findViewById(R.id.ckgdcy));
        ZujuAllgroupPeopleActivity all = next(info, ZujuAllgroupPeopleActivity.class);
        ChatSteps.waitFor(() -> ChatSteps.text(all, guests[18].getString("nickname")) != null);

        // For a party leader the grid's last tile starts QuitePeople, the removal list.
        tapLastTile(info.findViewById(R.id.recycle));
        QuitePeople remove = next(info, QuitePeople.class);
        ListView rows = remove.findViewById(R.id.list_customer);
        // Nineteen rows: every member except me, the leader.
        ChatSteps.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 19);
        // at most fifteen at a time: the sixteenth pick is refused
        for (int i = 0; i < 16; i++) {
            if (i == 15) {
                CustomToast.INSTANCE.cancelToast();
            }
            rows.performItemClick(null, i, 0);
        }
        assertEquals("最多可选15人", ChatSteps.toast());
        ChatSteps.click(remove.findViewById(R.id.text_true));
        // Fifteen of the 20 members are removed, leaving 5.
        ChatSteps.waitFor(() -> members(me, groupId).size() == 5);

        ChatSteps.click(info.findViewById(R.id.but_exit));
        // The dismiss dialog is waited for rather than read at once, and must be showing with its
        // nofollow button before it is tapped.
        ChatSteps.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.nofollow) != null);
        ChatSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.nofollow));
        // After the confirm, the party as read from getParty should report status "0".
        ChatSteps.waitFor(() -> "0".equals(ChatSteps.api(me.getString("accessToken"), "GET",
                "user-provider/api/user/party/getParty?partyId=" + partyId, null).getJSONObject("data").getString("status")));
    }

    /** As a party's member: quitting the party group leaves it on the server. */
    @Test
    public void partyGroupMemberQuits() {
        JSONObject leader = ChatSteps.account("局长", 1);
        JSONObject me = ChatSteps.account("阿南", 0);
        String title = "电影局" + me.getString("uid");
        int partyId = TestServer.start().store().createParty(leader.getIntValue("uid"), 1, title, "看电影", "", 5, 0, 0,
                deadline(), deadline(), "AA", "50", 31.23, 121.47);
        // My joining is what puts me in the party's group; the leader's first message then makes
        // it show in my conversation list.
        ChatSteps.api(me.getString("accessToken"), "POST", "user-provider/api/user/party/joinParty", "partyId=" + partyId + "&inviteUid=0");
        String groupId = ChatSteps.api(me.getString("accessToken"), "GET", "user-provider/api/user/party/getParty?partyId=" + partyId, null)
                .getJSONObject("data").getString("groupId");
        ConversationActivity chat = openGroup(leader, groupId, title);
        ChatSteps.click(chat.findViewById(R.id.caidan));
        ZujuGroupMessageActivity info = next(chat, ZujuGroupMessageActivity.class);
        ChatSteps.waitFor(() -> ChatSteps.text(info, "删除并退出") != null);
        ChatSteps.click(info.findViewById(R.id.but_exit));
        ChatSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.nofollow));
        ChatSteps.waitFor(() -> !isMember(leader, groupId, me));
    }

    /** Typing "@" opens the member picker; the chosen member is written into the message the group gets. */
    @Test
    public void mentionAMember() {
        JSONObject leader = ChatSteps.account("局长", 1);
        JSONObject me = ChatSteps.account("阿南", 0);
        String title = "饭局" + me.getString("uid");
        int partyId = TestServer.start().store().createParty(leader.getIntValue("uid"), 1, title, "吃饭", "", 5, 0, 0,
                deadline(), deadline(), "免费", "0", 31.23, 121.47);
        ChatSteps.api(me.getString("accessToken"), "POST", "user-provider/api/user/party/joinParty", "partyId=" + partyId + "&inviteUid=0");
        String groupId = ChatSteps.api(me.getString("accessToken"), "GET", "user-provider/api/user/party/getParty?partyId=" + partyId, null)
                .getJSONObject("data").getString("groupId");
        ConversationActivity chat = openGroup(leader, groupId, title);
        // The field is cleared and "@" is appended to it, as if typed; that alone starts
        // TixingpeopleActivity, which next asserts.
        EditText input = ChatSteps.input(chat.getWindow().getDecorView());
        input.setText("");
        input.append("@");
        TixingpeopleActivity pick = next(chat, TixingpeopleActivity.class);
        ListView rows = pick.findViewById(R.id.listview);
        ChatSteps.waitFor(() -> ChatSteps.text(pick, leader.getString("nickname")) != null);
        // Scans the visible rows for the leader's nickname and keeps the index of the last row
        // that matches.
        int row = -1;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (ChatSteps.text(rows.getChildAt(i), leader.getString("nickname")) != null) {
                row = i;
            }
        }
        // Choosing a row closes the picker and writes "@<nickname> " into the field, ending with a
        // space.
        rows.performItemClick(rows.getChildAt(row), row, 0);
        assertTrue(pick.isFinishing());
        assertEquals("@" + leader.getString("nickname") + " ", input.getText().toString());
        input.append("几点到");
        ChatSteps.click(ChatSteps.text(chat, "发送"));
        // The message is read back from the group's IM history as the leader, and the first
        // returned entry must hold the mention followed by the text.
        ChatSteps.waitFor(() -> ChatSteps.im(leader.getString("rongyunToken"), "GET", "history?type=group&targetId=" + groupId + "&count=5", null)
                .getJSONArray("data").getJSONObject(0).getString("content").contains("@" + leader.getString("nickname") + " 几点到"));
        // After sending, the field no longer holds the mention.
        assertFalse(input.getText().toString().contains("@"));
    }
}
