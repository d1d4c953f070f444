/*
 * Robolectric tests of a one-to-one chat with a partner account against the in-process TestServer,
 * covering delivery of text, image, location and voice messages, the publish and follow prompts,
 * remark names, a cancelled partner, blocking and reporting, gifts and VIP orders, greeting
 * templates, GIF invitations and thanking a gift. Each test gets a fresh partner and me pair from
 * ChatSteps.pair, either inside openChat or at its own start. The partner greets me, the chat is
 * opened from the conversation list, and each result is checked from the partner's side through
 * its IM history. partnerHistory, partnerGot and window all read the partner and me fields, so
 * those must be set before any of them is called. Server-side flags come from the chat-window
 * endpoint, and reports and orders from the server's store.
 */
package com.torsavel.uini.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.InvisibleActivity;
import com.torsavel.uini.Activity.MainActivity;
import com.torsavel.uini.Activity.chat.ConversationActivity;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.R;
import com.torsavel.uini.TestServer;
import com.torsavel.uini.Util.CustomToast;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A private chat with the partner, opened from the conversation list after the partner's greeting. */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {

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
     * Set per test from ChatSteps.pair (partner at index 0, me at index 1) and read by the
     * history, window and send-check helpers.
     */
    private JSONObject partner;
    private JSONObject me;
    private MainActivity main;

    /** The partner greets me; I open the chat from my conversation list. */
    private ConversationActivity openChat(String greeting) {
        JSONObject[] p = ChatSteps.pair();
        partner = p[0];
        me = p[1];
        // The greeting is spliced into the JSON content by concatenation, so it must not contain
        // quotes or backslashes.
        ChatSteps.imSend(partner.getString("rongyunToken"), "private", me.getString("uid"), "RC:TxtMsg",
                "{\"content\":\"" + greeting + "\"}", greeting);
        main = ChatSteps.launch();
        ChatSteps.click(ChatSteps.text(main, "聊天"));
        ChatSteps.waitFor(() -> ChatSteps.text(main, partner.getString("nickname")) != null);
        ChatSteps.click(ChatSteps.text(main, partner.getString("nickname")));
        // Robolectric does not run started activities, so the chat is built from the intent the
        // list click produced.
        Intent open = shadowOf(main).getNextStartedActivity();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        ChatSteps.waitFor(() -> ChatSteps.text(chat, greeting) != null);
        return chat;
    }

    /** What the partner's client finds in its history with me: the object names, oldest first. */
    private List<String> partnerHistory() {
        // Asks for up to 100 messages of the partner's private history with me, then walks the
        // array from its end so the list comes out oldest first. Each entry becomes "objectName
        // content", for example "RC:TxtMsg {...}".
        JSONArray arr = ChatSteps.im(partner.getString("rongyunToken"), "GET", "history?type=private&targetId="
                + me.getString("uid") + "&count=100", null).getJSONArray("data");
        List<String> out = new ArrayList<>();
        for (int i = arr.size() - 1; i >= 0; i--) {
            out.add(arr.getJSONObject(i).getString("objectName") + " " + arr.getJSONObject(i).getString("content"));
        }
        return out;
    }

    /**
     * Matches the object name plus a space as a prefix, so one type name cannot match a longer
     * name that starts with it; an empty part matches any message of that type.
     */
    private boolean partnerGot(String objectName, String part) {
        for (String m : partnerHistory()) {
            if (m.startsWith(objectName + " ") && m.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private static void send(Activity chat, String text) {
        ChatSteps.input(chat.getWindow().getDecorView()).setText(text);
        ChatSteps.click(ChatSteps.text(chat, "发送"));
    }

    /**
     * "+" is tapped only when the entry is not already on screen, so a second call does not tap
     * "+" again.
     */
    private static void plugin(Activity chat, String title) {
        if (ChatSteps.text(chat, title) == null) {
            ChatSteps.click(ChatSteps.text(chat, "+"));
        }
        ChatSteps.click(ChatSteps.text(chat, title));
    }

    /**
     * The chat-window state as the server gives it to me for this partner; tests read
     * needPublishFlag, needConcernFlag, concernFlag and blackFlag from it.
     */
    private JSONObject window() {
        return ChatSteps.api(me.getString("accessToken"), "GET",
                "user-provider/api/user/uini-user-chat/init-chat-window?chatUid=" + partner.getString("uid"), null).getJSONObject("data");
    }

    /**
     * Depth-first search for the first AdapterView whose adapter has at least one item; empty
     * lists are skipped, so callers can wait until data has loaded. Null when none has items.
     */
    private static AdapterView<?> firstList(View root) {
        if (root instanceof AdapterView && ((AdapterView<?>) root).getCount() > 0) {
            return (AdapterView<?>) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                AdapterView<?> a = firstList(((ViewGroup) root).getChildAt(i));
                if (a != null) {
                    return a;
                }
            }
        }
        return null;
    }

    /** The header card names the partner and our shared labels; text, image, location and a recorded voice reach the partner. */
    @Test
    public void textImageAndLocationReachThePartner() throws Exception {
        ConversationActivity chat = openChat("嗨");
        assertEquals(partner.getString("nickname"), ((TextView) chat.findViewById(R.id.text_title)).getText().toString());
        assertTrue(((TextView) chat.findViewById(R.id.sameLabels)).getText().length() > 0);

        send(chat, "今晚有空吗");
        ChatSteps.waitFor(() -> partnerGot("RC:TxtMsg", "今晚有空吗"));

        // A small non-empty file is written so the picker result points at real content; its name
        // is what the image message must carry.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream os = new FileOutputStream(picture)) {
            os.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        plugin(chat, "图片");
        // The image entry starts a GET_CONTENT request for a result; receiveResult answers it with
        // the file's Uri as if a picker had returned it.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ChatSteps.waitFor(() -> partnerGot("RC:ImgMsg", "photo.png"));

        // Permissions are granted, the GPS provider enabled and a fix simulated before the
        // location entry is tapped, so a position is already there when the chat asks; the message
        // must carry the latitude 31.2304.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) chat.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        plugin(chat, "位置");
        ChatSteps.waitFor(() -> partnerGot("RC:LBSMsg", "31.2304"));

        TextView hold = ChatSteps.text(chat, "按住说话");
        // Press at time 0, clock advanced 3 s, release at event time 3000 ms: a 3-second hold that
        // must arrive as a voice message with "duration":3.
        hold.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(3));
        hold.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 3000, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        ChatSteps.waitFor(() -> partnerGot("RC:HQVCMsg", "\"duration\":3"));
        // History is oldest first, so its last entry is the voice message. The content after the
        // first space is parsed as JSON and must name a local file that is not empty.
        String voice = partnerHistory().get(partnerHistory().size() - 1);
        String path = com.alibaba.fastjson.JSON.parseObject(voice.substring(voice.indexOf(' ') + 1)).getString("localPath");
        assertTrue(new File(Uri.parse(path).getPath()).length() > 0);
    }

    /** After five messages each way the chat sends the publish prompt, after twenty each way the follow prompt; each opens what it names. */
    @Test
    public void publishAndFollowPromptsFollowTheCounts() {
        JSONObject[] p = ChatSteps.pair();
        partner = p[0];
        me = p[1];
        // The partner sends 20 messages first, so the partner's side of the counts is already met
        // for both prompts.
        for (int i = 1; i <= 20; i++) {
            ChatSteps.imSend(partner.getString("rongyunToken"), "private", me.getString("uid"), "RC:TxtMsg",
                    "{\"content\":\"消息" + i + "\"}", "消息" + i);
        }
        main = ChatSteps.launch();
        ChatSteps.click(ChatSteps.text(main, "聊天"));
        ChatSteps.waitFor(() -> ChatSteps.text(main, partner.getString("nickname")) != null);
        ChatSteps.click(ChatSteps.text(main, partner.getString("nickname")));
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ChatSteps.waitFor(() -> ChatSteps.text(chat, "消息20") != null);
        // My first five replies reach five each way, which must send the publish prompt and clear
        // needPublishFlag while no follow prompt has been sent yet.
        for (int i = 1; i <= 5; i++) {
            send(chat, "回复" + i);
        }
        ChatSteps.waitFor(() -> partnerGot("Uini:ReminderPublishMsg", ""));
        ChatSteps.waitFor(() -> "0".equals(window().getString("needPublishFlag")));
        assertFalse(partnerGot("Uini:FocusMsg", ""));
        // The publish prompt shows on my side and opens publishing
        ChatSteps.waitFor(() -> ChatSteps.bubbles(chat, R.id.autorela).size() == 1);
        ChatSteps.click(ChatSteps.bubbles(chat, R.id.autorela).get(0));
        Intent publish = ChatSteps.nextStarted();
        assertEquals("com.torsavel.uini.Activity.publish.PublishActivity", publish.getComponent().getClassName());
        // Replies 6 to 20 bring my count to 20, which must send the follow prompt, clear
        // needConcernFlag and add a second bubble. Tapping that bubble must set concernFlag to
        // "1".
        for (int i = 6; i <= 20; i++) {
            send(chat, "回复" + i);
        }
        ChatSteps.waitFor(() -> partnerGot("Uini:FocusMsg", ""));
        ChatSteps.waitFor(() -> "0".equals(window().getString("needConcernFlag")));
        // The follow prompt shows on my side; tapping it follows the partner
        ChatSteps.waitFor(() -> ChatSteps.bubbles(chat, R.id.autorela).size() == 2);
        ChatSteps.click(ChatSteps.bubbles(chat, R.id.autorela).get(1));
        ChatSteps.waitFor(() -> "1".equals(window().getString("concernFlag")));
    }

    /** The remark name is stored on the server and in the local remark store, and titles the chat. */
    @Test
    public void remarkNameIsKeptOnServerAndLocally() {
        ConversationActivity chat = openChat("你好");
        ChatSteps.click(chat.findViewById(R.id.backupName));
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(InvisibleActivity.class.getName(), open.getComponent().getClassName());
        InvisibleActivity remark = Robolectric.buildActivity(InvisibleActivity.class, open).setup().get();
        EditText name = remark.findViewById(R.id.editnickname);
        name.setText("同事小北");
        // The toast is cleared before saving, so the toast read next can only come from this save.
        CustomToast.INSTANCE.cancelToast();
        ChatSteps.click(remark.findViewById(R.id.complete));
        ChatSteps.waitFor(remark::isFinishing);
        assertEquals("备注修改成功", ChatSteps.toast());
        // The remark must be stored locally, keyed by the partner's uid, and returned by the
        // server's backup-name data; the server text is also the assertion message.
        assertEquals("同事小北", BlackDao.getInstance(remark).select(partner.getString("uid")));
        String sql = ChatSteps.api(me.getString("accessToken"), "GET",
                "user-provider/api/user/uini-user-relation-detail/get-backup-name-sql?uid=" + me.getString("uid"), null).getString("data");
        assertTrue(sql, sql.contains("同事小北"));
    }

    /** A remark longer than ten characters is cut back with a warning. */
    @Test
    public void remarkOverTenCharactersIsRefused() {
        ChatSteps.account("阿南", 0);
        // The remark screen is built directly, with an empty current nickname.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InvisibleActivity.class)
                .putExtra("nickname", "").putExtra("uid", "1");
        InvisibleActivity remark = Robolectric.buildActivity(InvisibleActivity.class, open).setup().get();
        EditText name = remark.findViewById(R.id.editnickname);
        // Exactly ten characters are allowed; appending an eleventh makes 11 > 10, so the field is
        // cut back to the ten and a warning toast shows.
        name.setText("一二三四五六七八九十");
        CustomToast.INSTANCE.cancelToast();
        name.append("多");
        assertEquals("一二三四五六七八九十", name.getText().toString());
        assertEquals("超出最大可输入限制", ChatSteps.toast());
    }

    /** When the partner has cancelled the account, the chat says so and nothing more is sent. */
    @Test
    public void cancelledPartnerCannotBeMessaged() {
        // The partner greets first so the chat is in my list, then cancels the account through the
        // logout call, which must return "200".
        JSONObject[] p = ChatSteps.pair();
        partner = p[0];
        me = p[1];
        ChatSteps.imSend(partner.getString("rongyunToken"), "private", me.getString("uid"), "RC:TxtMsg", "{\"content\":\"再见\"}", "再见");
        assertEquals("200", ChatSteps.api(partner.getString("accessToken"), "POST", "user-provider/api/user/center/logout", "reason=bye")
                .getString("code"));
        main = ChatSteps.launch();
        ChatSteps.click(ChatSteps.text(main, "聊天"));
        ChatSteps.waitFor(() -> ChatSteps.text(main, partner.getString("nickname")) != null);
        ChatSteps.click(ChatSteps.text(main, partner.getString("nickname")));
        // Cleared before the chat is built, so the toast awaited next can only come from opening
        // it.
        CustomToast.INSTANCE.cancelToast();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ChatSteps.waitFor(() -> "该用户已注销".equals(ChatSteps.lastToast()));
        CustomToast.INSTANCE.cancelToast();
        // With a cancelled partner, caidan gives the same toast and no menu.
        ChatSteps.click(chat.findViewById(R.id.caidan));
        assertEquals("该用户已注销", ChatSteps.toast());
        // Nothing sent after this point may reach the partner: the history size is taken before
        // sending and compared after letting the app settle.
        int before = partnerHistory().size();
        send(chat, "还在吗");
        ChatSteps.settle(20);
        assertEquals(before, partnerHistory().size());
    }

    /** The menu blocks the partner (the server keeps it, sending stops) and reports them with a reason and a photo. */
    @Test
    public void blockAndReportWithReasonAndPhoto() throws Exception {
        ConversationActivity chat = openChat("在吗");
        ChatSteps.waitFor(() -> ChatSteps.text(chat, partner.getString("nickname")) != null);
        ChatSteps.click(chat.findViewById(R.id.caidan));
        Dialog menu = ShadowDialog.getLatestDialog();
        ChatSteps.click(menu.findViewById(R.id.text_report));
        Dialog report = ShadowDialog.getLatestDialog();
        ((RadioButton) report.findViewById(R.id.zzmg)).setChecked(true);
        ((EditText) report.findViewById(R.id.edit)).setText("发广告");
        // a reason alone is not enough: without a photo the button stays "取消"
        assertEquals("取消", ((TextView) report.findViewById(R.id.text_dismiss)).getText().toString());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.jpg");
        try (FileOutputStream os = new FileOutputStream(photo)) {
            os.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        // Calls the chat's add-photo handler directly with null views and an empty list, which
        // starts a photo picker for a result; the result returns the file path under
        // "EXTRA_SELECTED_PHOTOS".
        chat.onClickAddNinePhotoItem(null, null, 0, new ArrayList<>());
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getAbsolutePath());
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", chosen));
        TextView submit = report.findViewById(R.id.text_dismiss);
        // With a reason and a photo both given, the dismiss button now reads "确认提交" and submits
        // the report.
        assertEquals("确认提交", submit.getText().toString());
        ChatSteps.click(submit);
        // Waits until the newest "user" report in the store targets the partner, then checks its
        // content and that it has pictures.
        ChatSteps.waitFor(() -> !TestServer.start().store().reports("user").isEmpty()
                && TestServer.start().store().reports("user").get(TestServer.start().store().reports("user").size() - 1)
                .getString("target").equals(partner.getString("uid")));
        List<JSONObject> reports = TestServer.start().store().reports("user");
        JSONObject filed = reports.get(reports.size() - 1);
        assertEquals("发广告", filed.getString("content"));
        assertFalse(filed.getString("pictures").isEmpty());

        ChatSteps.click(chat.findViewById(R.id.caidan));
        ChatSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.text_block));
        Dialog confirm = ShadowDialog.getLatestDialog();
        ChatSteps.click(confirm.findViewById(R.id.nofollow));
        // The block must show both in the server's chat-window blackFlag and in InputPanel's
        // static blackFlag before sending is tried.
        ChatSteps.waitFor(() -> "1".equals(window().getString("blackFlag")));
        ChatSteps.waitFor(() -> "1".equals(io.rong.imkit.conversation.extension.component.inputpanel.InputPanel.blackFlag));
        CustomToast.INSTANCE.cancelToast();
        int before = partnerHistory().size();
        send(chat, "还在吗");
        ChatSteps.settle(20);
        assertEquals(before, partnerHistory().size());
    }

    /** A gift needs coins (a top-up stays unpaid until paid); once paid the gift goes out; VIP for the partner stays unpaid and sends nothing. */
    @Test
    public void giftNeedsCoinsAndVipForPartnerStaysUnpaid() {
        ConversationActivity chat = openChat("hello");
        plugin(chat, "礼物");
        Dialog sheet = ShadowDialog.getLatestDialog();
        ChatSteps.waitFor(() -> firstList(sheet.getWindow().getDecorView()) != null);
        AdapterView<?> gifts = firstList(sheet.getWindow().getDecorView());
        gifts.performItemClick(gifts.getChildAt(0), 0, 0);
        CustomToast.INSTANCE.cancelToast();
        ChatSteps.click(sheet.findViewById(R.id.zengsong));
        // A gift sent with no coins gives the top-up toast instead of a gift message.
        ChatSteps.waitFor(() -> "U币不足，请先充值".equals(ChatSteps.lastToast()));

        // VIP for the partner: the order is made, stays unpaid, nothing is sent and the sheet stays
        ChatSteps.click(sheet.findViewById(R.id.zshu));
        ChatSteps.click(sheet.findViewById(R.id.iv_bt_ali));
        // The order count is taken before the VIP purchase so the new order can be detected; after
        // 30 settle steps there must be no VIP message and the sheet must stay open.
        int orders = TestServer.start().store().orderNos(me.getIntValue("uid")).size();
        ChatSteps.click(sheet.findViewById(R.id.tv_bt));
        ChatSteps.waitFor(() -> TestServer.start().store().orderNos(me.getIntValue("uid")).size() == orders + 1);
        ChatSteps.settle(30);
        assertFalse(partnerGot("Uini:GiveMembersMsg", ""));
        assertTrue(sheet.isShowing());

        // top-up: the order stays unpaid until the payment notice (marked by the test) brings the coins
        ChatSteps.click(sheet.findViewById(R.id.liwu));
        ChatSteps.click(sheet.findViewById(R.id.chongzhi));
        // The top-up dialog is told apart from the gift sheet by being a different dialog that has
        // its own tv_bt.
        ChatSteps.waitFor(() -> ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().findViewById(R.id.tv_bt) != null);
        Dialog topUp = ShadowDialog.getLatestDialog();
        ChatSteps.click(topUp.findViewById(R.id.iv_bt_ali));
        ChatSteps.click(topUp.findViewById(R.id.tv_bt));
        ChatSteps.waitFor(() -> TestServer.start().store().orderNos(me.getIntValue("uid")).size() == orders + 2);
        ChatSteps.settle(30);
        assertTrue(topUp.isShowing());
        List<String> mine = TestServer.start().store().orderNos(me.getIntValue("uid"));
        // The newest order, the top-up, is marked paid in the store; only then does zengsong send
        // the gift and close the sheet.
        assertTrue(TestServer.start().store().markOrderPaid(mine.get(mine.size() - 1)));
        topUp.dismiss();
        ChatSteps.click(sheet.findViewById(R.id.zengsong));
        ChatSteps.waitFor(() -> partnerGot("Uini:GiftMsg", "\"senderId\":\"" + me.getString("uid") + "\""));
        assertFalse(sheet.isShowing());
    }

    /** A greeting template picked from the server's list goes to the partner as text. */
    @Test
    public void greetingTemplateIsSent() {
        ConversationActivity chat = openChat("hi");
        plugin(chat, "打招呼");
        Dialog hello = ShadowDialog.getLatestDialog();
        ChatSteps.waitFor(() -> firstList(hello.getWindow().getDecorView()) != null);
        AdapterView<?> list = firstList(hello.getWindow().getDecorView());
        // The first row's first text is read before tapping it, so the test knows which phrase
        // must reach the partner.
        String phrase = ((TextView) ChatSteps.firstText(list.getChildAt(0))).getText().toString();
        list.performItemClick(list.getChildAt(0), 0, 0);
        ChatSteps.click(hello.findViewById(R.id.send));
        ChatSteps.waitFor(() -> partnerGot("RC:TxtMsg", phrase));
    }

    /** A GIF invitation sends one of the files the app copied from its assets. */
    @Test
    public void gifInvitationSendsAnAssetFile() {
        ConversationActivity chat = openChat("hey");
        plugin(chat, "邀约");
        Dialog gifs = ShadowDialog.getLatestDialog();
        ChatSteps.waitFor(() -> firstList(gifs.getWindow().getDecorView()) != null);
        AdapterView<?> grid = firstList(gifs.getWindow().getDecorView());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The first GIF must arrive as a GIF message naming chifan.gif, and that file must exist
        // with content in the app's files directory.
        ChatSteps.waitFor(() -> partnerGot("RC:GIFMsg", "chifan.gif"));
        assertTrue(new File(chat.getFilesDir(), "chifan.gif").length() > 0);
    }

    /** A received gift shows "感谢TA"; thanking sends the thank-you text and marks it thanked. */
    @Test
    public void receivedGiftIsThanked() {
        JSONObject[] p = ChatSteps.pair();
        partner = p[0];
        me = p[1];
        // The partner sends a gift message with isThanks "0", the state in which the chat shows
        // "感谢TA".
        ChatSteps.imSend(partner.getString("rongyunToken"), "private", me.getString("uid"), "Uini:GiftMsg",
                "{\"giftName\":\"玫瑰\",\"giftImageName\":\"\",\"giftSvgaUrl\":\"\",\"isThanks\":\"0\",\"senderId\":\""
                        + partner.getString("uid") + "\"}", "");
        main = ChatSteps.launch();
        ChatSteps.click(ChatSteps.text(main, "聊天"));
        ChatSteps.waitFor(() -> ChatSteps.text(main, partner.getString("nickname")) != null);
        ChatSteps.click(ChatSteps.text(main, partner.getString("nickname")));
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ChatSteps.waitFor(() -> ChatSteps.text(chat, "收到玫瑰") != null);
        // Thanking sends the thank-you text to the partner and changes the label to "已感谢".
        ChatSteps.click(ChatSteps.text(chat, "感谢TA"));
        ChatSteps.waitFor(() -> partnerGot("RC:TxtMsg", "感谢你送我礼物"));
        ChatSteps.waitFor(() -> ChatSteps.text(chat, "已感谢") != null);
    }
}
