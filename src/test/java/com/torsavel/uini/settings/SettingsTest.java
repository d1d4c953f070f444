/*
 * Drives the settings screens under Robolectric against a local test server. Each test signs a
 * user in, opens SettingActivity or a page reached from it, taps rows, and checks what follows:
 * the started activity intent, on-screen text, dialogs, toasts, shared preferences, or data read
 * back from the server. The helpers info, blackList and reopen chain these taps so a test can
 * start on a given page. The server is started once per class. Per-test static state is reset
 * before and after each test so one test's clicks and flags do not leak into the next.
 */
package com.torsavel.uini.settings;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.myaccount.InviteActivity;
import com.torsavel.uini.Activity.myaccount.MyAccountActivity;
import com.torsavel.uini.Activity.myaccount.VipActivity;
import com.torsavel.uini.Activity.setting.AboutUiniActivity;
import com.torsavel.uini.Activity.setting.HWActivity;
import com.torsavel.uini.Activity.setting.HeadActivity;
import com.torsavel.uini.Activity.setting.HeiMingDanActivity;
import com.torsavel.uini.Activity.setting.InfoActivity;
import com.torsavel.uini.Activity.setting.MyBackActivity;
import com.torsavel.uini.Activity.setting.NotifyActivity;
import com.torsavel.uini.Activity.setting.PrivateWithSafeActivity;
import com.torsavel.uini.Activity.setting.SetHelpActivity;
import com.torsavel.uini.Activity.setting.SetNameActivity;
import com.torsavel.uini.Activity.setting.SettingActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.DbHelper.BlackDao;
import com.torsavel.uini.R;
import com.torsavel.uini.TestServer;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.SharedPreferencesHelper;
import com.torsavel.uini.bean.TopicBean;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static com.torsavel.uini.wallet.WalletTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings hub (我的 → ⚙) and its pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The server is shared by every test in the class; sign-in and every api call here go to it.
     */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void fresh() {
        CustomToast.INSTANCE.cancelToast();
        // AppUtil.lastClickTime is static, so a click time left by the previous test would
        // otherwise carry into this one.
        AppUtil.lastClickTime = 0;
    }

    @After
    public void quiet() {
        // istruedata is a static flag the hub test turns on; clearing it keeps later tests from
        // running with it set.
        MyApplication.istruedata = false;
    }

    /** The hub asks the server for the OSS credentials (the app's debug log shows the reply) and each row opens its page. */
    @Test
    public void settingsHubGetsOssCredentialsAndOpensItsPages() {
        JSONObject me = signIn("设置", 1);
        // Turned on before settings() opens the hub and turned off again by quiet() after the
        // test.
        MyApplication.istruedata = true;
        SettingActivity set = settings();
        assertEquals("设置", ((TextView) set.findViewById(R.id.title_name)).getText().toString());
        boolean credentials = false;
        // A line counts only if it has both the key name and the stub value built from this user's
        // uid, so a reply logged for an earlier test's user does not satisfy the check.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains("OSSAccessKeyId") && item.msg.contains("stub-" + me.getString("uid"))) credentials = true;
        }
        assertTrue("the OSS credentials came back", credentials);

        // rows and pages are parallel arrays: entry i pairs a row id with the activity its tap
        // must start, so both must be edited together. rl_private and rl_safe both lead to
        // PrivateWithSafeActivity and differ only by the int extra "type", 1 and 2, checked below.
        int[] rows = {R.id.rl_info, R.id.rl_private, R.id.rl_safe, R.id.rl_notify, R.id.rl_help, R.id.rl_conpany, R.id.rl_vip, R.id.rl_uini};
        Class<?>[] pages = {InfoActivity.class, PrivateWithSafeActivity.class, PrivateWithSafeActivity.class, NotifyActivity.class,
                SetHelpActivity.class, AboutUiniActivity.class, VipActivity.class, MyAccountActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(set.findViewById(rows[i]));
            // getNextStartedActivity takes the intent off the application's queue, so each pass of
            // the loop sees only the intent started by its own tap.
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(open);
            assertEquals(pages[i].getName(), open.getComponent().getClassName());
            // The default of 0 makes a missing extra fail instead of passing by accident.
            if (rows[i] == R.id.rl_private) assertEquals(1, open.getIntExtra("type", 0));
            if (rows[i] == R.id.rl_safe) assertEquals(2, open.getIntExtra("type", 0));
        }
    }

    /** My profile info shows my data and opens the editors; the birthday can be changed only once. */
    @Test
    public void profileInfoShowsMyDataAndOpensTheEditors() {
        JSONObject me = signIn("资料", 1);
        InfoActivity info = info();
        // The profile fills in asynchronously, so the nickname is polled for before the other
        // fields are read.
        waitFor(() -> me.getString("nickname").contentEquals(((TextView) info.findViewById(R.id.tv_name)).getText()));
        assertEquals("男", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("1995-05-05", ((TextView) info.findViewById(R.id.tv_brith)).getText().toString());
        // The expected number is fetched from the server's invite info, not written as a constant,
        // so the check follows whatever number the server assigns.
        String uiniNo = api(token, "GET", "user-provider/api/invite/inviteInfo", null).getJSONObject("data").getString("uiniNo");
        assertEquals(uiniNo, ((TextView) info.findViewById(R.id.tv_num)).getText().toString());
        // iv_4 is VISIBLE while the birthday may still be changed; the second half of the test
        // expects GONE after one change.
        assertEquals(android.view.View.VISIBLE, info.findViewById(R.id.iv_4).getVisibility());

        tap(info.findViewById(R.id.rl_name));
        SetNameActivity name = next(SetNameActivity.class);
        assertEquals(me.getString("nickname"), name.getIntent().getStringExtra("name"));
        tap(info.findViewById(R.id.rl_head));
        // HeadActivity is only checked through its intent and is never built, so its screen is not
        // exercised here.
        Intent head = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HeadActivity.class.getName(), head.getComponent().getClassName());
        // The sex goes to the editor as the string "1", the same value the page shows as "男".
        assertEquals("1", head.getStringExtra("sex"));
        assertEquals(me.getString("avatar"), head.getStringExtra("url"));

        // the birthday picker is offered until the birthday has been changed once
        tap(info.findViewById(R.id.rl_brith));
        // ShadowDialog.getLatestDialog keeps returning the last dialog even after it is dismissed,
        // which is why the later check compares instances.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker != null && picker.isShowing());
        picker.dismiss();
        // The birthday is changed directly on the server. A fresh InfoActivity is then opened so
        // it loads the new value instead of relying on the one already on screen.
        assertEquals("200", api(token, "PUT", "user-provider/api/user/updateBirthday", "year=1996&month=6&day=6").getString("code"));
        InfoActivity again = info();
        waitFor(() -> "1996-06-06".contentEquals(((TextView) again.findViewById(R.id.tv_brith)).getText()));
        assertEquals(android.view.View.GONE, again.findViewById(R.id.iv_4).getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        tap(again.findViewById(R.id.rl_brith));
        Dialog after = ShadowDialog.getLatestDialog();
        // Passes if the tap created no new dialog (the same instance as before) or if the newest
        // dialog is not showing, meaning no picker was offered.
        assertTrue(after == before || !after.isShowing());
    }

    /** 隐私设置 → 黑名单 lists the people I blocked (a remark I gave shows instead of the name); none says there is nothing. */
    @Test
    public void blackListShowsBlockedUsers() {
        JSONObject other = member("拉黑", 0);
        JSONObject third = member("备注", 1);
        signIn("黑名单", 1);
        HeiMingDanActivity none = blackList();
        // With no blocked users the page shows "暂无数据" instead of an empty list.
        waitFor(() -> findText(none.getWindow().getDecorView(), "暂无数据") != null);

        assertEquals("200", api(token, "POST", "user-provider/api/user/uini-user-black-list/pull-black", "blackUid=" + other.getString("uid")).getString("code"));
        assertEquals("200", api(token, "POST", "user-provider/api/user/uini-user-black-list/pull-black", "blackUid=" + third.getString("uid")).getString("code"));
        // The remark is stored only in the local BlackDao under the third user's uid. The list
        // shows it in place of that user's nickname, which the last assertion confirms is absent.
        BlackDao.getInstance(RuntimeEnvironment.getApplication()).updata(third.getString("uid"), "老同学");
        // The list is reopened so it reloads after the two blocks and the remark were made.
        HeiMingDanActivity list = blackList();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getChildCount() == 2);
        assertNotNull(findText(rv, other.getString("nickname")));
        assertNotNull(findText(rv, "老同学"));
        assertNull(findText(rv, third.getString("nickname")));
    }

    /** The system switch opens the app's notification settings; the in-app push switch flips from its first tap. */
    @Test
    public void notificationSwitches() {
        signIn("通知", 0);
        SettingActivity set = settings();
        tap(set.findViewById(R.id.rl_notify));
        NotifyActivity notify = next(NotifyActivity.class);
        assertEquals("通知设置", ((TextView) notify.findViewById(R.id.title_name)).getText().toString());

        tap(notify.findViewById(R.id.iv_bt));
        // The system settings intent is started from the activity itself, so it is read from the
        // activity's shadow, not the application's.
        Intent system = shadowOf(notify).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.getAction());
        assertEquals(notify.getPackageName(), system.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        SharedPreferencesHelper prefs = new SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "uini");
        // With the Tuisong key removed, the page falls back to its default, which shows as on. The
        // first tap therefore writes "false".
        prefs.remove("Tuisong");
        // Reopened so the page reads the cleared preference and does not keep the state it loaded
        // earlier.
        NotifyActivity fresh = reopen(set, NotifyActivity.class);
        ImageView push = fresh.findViewById(R.id.iv_bt1);
        assertEquals(R.drawable.iv_info_on, shadowOf(push.getDrawable()).getCreatedFromResId());
        tap(push);
        // The preference is stored as the string "false" or "true", not as a boolean.
        assertEquals("false", prefs.getSharedPreference("Tuisong", ""));
        assertEquals(R.drawable.iv_info_off, shadowOf(push.getDrawable()).getCreatedFromResId());
        tap(push);
        assertEquals("true", prefs.getSharedPreference("Tuisong", ""));
        assertEquals(R.drawable.iv_info_on, shadowOf(push.getDrawable()).getCreatedFromResId());
        // After the third tap the stored value is "false" again. The reopened page must show off,
        // which proves the state survives through the preference and not only in the view.
        tap(push);
        NotifyActivity later = reopen(set, NotifyActivity.class);
        assertEquals(R.drawable.iv_info_off, shadowOf(((ImageView) later.findViewById(R.id.iv_bt1)).getDrawable()).getCreatedFromResId());
    }

    /** Feedback is sent (blank text is refused) and read back under 我的反馈. */
    @Test
    public void feedbackIsSentAndReadBack() {
        signIn("反馈", 1);
        SettingActivity set = settings();
        tap(set.findViewById(R.id.rl_help));
        SetHelpActivity help = next(SetHelpActivity.class);
        EditText text = help.findViewById(R.id.et_reason);
        // A blank or whitespace-only text is refused: the toast asks for content and the page
        // stays open.
        text.setText("   ");
        tap(help.findViewById(R.id.tv_bt));
        assertEquals("请输入内容", toast());
        assertFalse(help.isFinishing());

        text.setText("地图上的红包有时加载很慢");
        tap(help.findViewById(R.id.tv_bt));
        assertEquals("反馈成功", toast());
        // A successful send closes the page, which is why the next step reopens it from the hub.
        assertTrue(help.isFinishing());

        SetHelpActivity again = reopen(set, SetHelpActivity.class);
        tap(again.findViewById(R.id.title_right));
        MyBackActivity mine = next(MyBackActivity.class);
        RecyclerView rv = mine.findViewById(R.id.recyclerview);
        // Exactly one row is expected because the user was just created and sent only this
        // feedback.
        waitFor(() -> rv.getChildCount() == 1);
        assertNotNull(findText(rv, "地图上的红包有时加载很慢"));
    }

    /** About shows the version and opens the agreement, the privacy policy and invites; 清除TA的记录 clears the local topic records once confirmed. */
    @Test
    public void aboutAndClearingRecords() throws Exception {
        signIn("关于", 0);
        SettingActivity set = settings();
        tap(set.findViewById(R.id.rl_conpany));
        AboutUiniActivity about = next(AboutUiniActivity.class);
        // The expected version is read from the package manager so it follows the build; the page
        // adds a "V" in front.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals("V" + version, ((TextView) about.findViewById(R.id.tv_num)).getText().toString());
        tap(about.findViewById(R.id.rl_xieyi));
        HWActivity agreement = next(HWActivity.class);
        assertEquals(MyApplication.userxieyipath, agreement.getIntent().getStringExtra("url"));
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.title_name)).getText().toString());
        tap(about.findViewById(R.id.rl_private));
        HWActivity privacy = next(HWActivity.class);
        assertEquals(MyApplication.yinsixieyipath, privacy.getIntent().getStringExtra("url"));
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.title_name)).getText().toString());
        tap(about.findViewById(R.id.rl_tuijian));
        next(InviteActivity.class);

        // BlackDao also stores topic records; one is inserted here so there is something to clear.
        BlackDao dao = BlackDao.getInstance(RuntimeEnvironment.getApplication());
        TopicBean topic = new TopicBean();
        topic.setTopicId(7);
        topic.setName("周末去哪儿");
        dao.insert(topic);
        // set is still the hub opened above; it stays usable after other pages are started from
        // it.
        tap(set.findViewById(R.id.rl_clear));
        // Cancelling the confirmation leaves the record, so the count stays at 1. Only confirming
        // empties it and shows "清除成功".
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertEquals(1, dao.query().size());
        tap(set.findViewById(R.id.rl_clear));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("清除成功", toast());
        assertEquals(0, dao.query().size());
    }

    // ------------------------------------------------------------------ steps

    static InfoActivity info() {
        // Opens a new hub on each call and taps its profile row.
        SettingActivity set = settings();
        tap(set.findViewById(R.id.rl_info));
        return next(InfoActivity.class);
    }

    static HeiMingDanActivity blackList() {
        // Reaches the list through the privacy page. That page must first show exactly one row,
        // reading "黑名单", before that row is tapped.
        SettingActivity set = settings();
        tap(set.findViewById(R.id.rl_private));
        PrivateWithSafeActivity privacy = next(PrivateWithSafeActivity.class);
        assertEquals("隐私设置", ((TextView) privacy.findViewById(R.id.title_name)).getText().toString());
        RecyclerView rows = privacy.findViewById(R.id.set_rv);
        waitFor(() -> rows.getChildCount() == 1);
        assertNotNull(findText(rows, "黑名单"));
        tap(rows.getChildAt(0));
        return next(HeiMingDanActivity.class);
    }

    /** Opens the page again from the settings hub's row that leads to it. */
    static <T extends android.app.Activity> T reopen(SettingActivity set, Class<T> cls) {
        // Only NotifyActivity maps to rl_notify; any other class taps rl_help, so the helper fits
        // just these two pages.
        tap(set.findViewById(cls == NotifyActivity.class ? R.id.rl_notify : R.id.rl_help));
        return next(cls);
    }
}
