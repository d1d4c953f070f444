/*
 * Drives the login, registration and account settings screens under Robolectric against the local
 * StubServer. The helpers move screen to screen: a screen starts another, awaitIntent drains
 * started intents until it finds one for the expected class, and open builds that class with the
 * intent. Each test uses fresh phone numbers, so accounts on the shared server don't collide. The
 * app's saved session, the "uini" preferences, is read through pref. The private api, register and
 * smsLogin calls act as a separate client and leave the app's preferences alone.
 */
package com.torsavel.uini.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.android.arouter.launcher.ARouter;
import com.donkingliang.labels.LabelsView;
import com.torsavel.uini.Activity.MainActivity;
import com.torsavel.uini.Activity.SplashActivity;
import com.torsavel.uini.Activity.login.AddheadActivity;
import com.torsavel.uini.Activity.login.BirthdayActivity;
import com.torsavel.uini.Activity.login.GirlorBoyActivity;
import com.torsavel.uini.Activity.login.InterestsignActivity;
import com.torsavel.uini.Activity.login.LoginActivity;
import com.torsavel.uini.Activity.login.NicknameActivity;
import com.torsavel.uini.Activity.setting.CancleAccountActivity;
import com.torsavel.uini.Activity.setting.HWActivity;
import com.torsavel.uini.Activity.setting.PrivateWithSafeActivity;
import com.torsavel.uini.Activity.setting.SetPhoneActivity;
import com.torsavel.uini.Activity.setting.SetReasonActivity;
import com.torsavel.uini.Activity.setting.SettingActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.R;
import com.torsavel.uini.TestServer;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;
import com.torsavel.uini.Util.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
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
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and the account jobs. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Each phone() call returns the next 11-digit number: 13700100001, then 13700100002, and so
     * on, so no two tests register the same phone.
     */
    private static final AtomicLong PHONES = new AtomicLong(13700100000L);

    @BeforeClass
    public static void server() {
        // Started once for the class; start also sets the uini.server property the app reads for
        // its server address.
        TestServer.start();
    }

    @Before
    public void resetThrottles() {
        // the toast throttle and the double-click guard are static: a test starts with neither in force
        CustomToast.INSTANCE.cancelToast();
        AppUtil.lastClickTime = 0;
        // ARouter keeps the context of its first init (a static): point it at this test's application
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.alibaba.android.arouter.launcher._ARouter"), "mContext", app());
    }

    // ------------------------------------------------------------------ the start

    @Test
    public void launcherWithoutSessionOpensLogin() {
        // With no saved session the launcher goes to the login screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        LoginActivity login = open(LoginActivity.class);
        assertTrue(login.findViewById(R.id.text_login).isShown());
    }

    @Test
    public void launcherWithSavedSessionOpensMainAndConnectsIm() {
        // signIn writes the session before the splash runs, so the splash finds a logged-in user.
        JSONObject me = TestServer.signIn(app(), phone(), "回头客", 1);
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = open(MainActivity.class);
        // The IM connection is made in the background, so the test polls until the client reports
        // connected, then checks that it connected as the signed-in user.
        waitFor(() -> io.rong.imlib.RongIMClient.getInstance().isConnected());
        assertEquals(me.getString("uid"), io.rong.imlib.RongIMClient.getInstance().getCurrentUserId());
        assertTrue(main.findViewById(R.id.magicIndicator).isShown());
    }

    @Test
    public void logInWithPhoneAndSmsCode() {
        String phone = phone();
        // The account exists on the server only; the app's preferences are empty, so the login
        // screen must do the whole login.
        JSONObject account = register(phone, "老用户", 0);
        LoginActivity login = launchLogin();
        loginWithCode(login, phone);

        MainActivity main = open(MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(account.getString("uid"), pref("uid"));
        assertEquals("老用户", pref("nickname"));
        // The account was registered with sex 0, and the app stores the other sex, "1", as
        // screen_sex.
        assertEquals("1", pref("screen_sex"));
        // the saved token is a live session on the server
        assertEquals("老用户", api(pref("accessToken"), "POST", "user-provider/api/user/center/my").getJSONObject("data").getString("nickname"));
        assertTrue(main.findViewById(R.id.magicIndicator).isShown());
    }

    @Test
    public void loginChecksPhoneCodeAgreementAndServerCode() {
        String phone = phone();
        register(phone, "检查者", 1);
        LoginActivity login = launchLogin();

        // A 10-digit number is refused by the code button before any request, so the server logs
        // no code for it.
        type(login, R.id.editphone, "1380013800");
        assertEquals("请输入正确格式的手机号", toastOf(login, R.id.text_code));
        assertNull(TestServer.start().store().lastSmsCode("1380013800"));
        // Eleven digits that fail the phone format are refused at the login button too.
        type(login, R.id.editphone, "12345678901");
        assertEquals("请输入正确格式的手机号", toastOf(login, R.id.text_login));

        type(login, R.id.editphone, phone);
        // The checks run in order: phone, then code length, then agreement. A 3-digit code fails
        // the second; a 4-digit code passes it and reaches the agreement check.
        type(login, R.id.editcode, "123");
        assertEquals("请输入验证码", toastOf(login, R.id.text_login));

        type(login, R.id.editcode, "1234");
        assertEquals("同意用户协议及隐私政策后，才可注册登录哦~", toastOf(login, R.id.text_login));

        // a code the server never sent is refused and the user stays here
        click(login, R.id.autorela);
        String before = TestServer.start().store().lastSmsCode(phone);
        click(login, R.id.text_code);
        String sent = smsCode(phone, before);
        // Picks a 4-digit code that differs from the one the server sent: 4321 if the sent code
        // was 1234, else 1234.
        type(login, R.id.editcode, sent.equals("1234") ? "4321" : "1234");
        // The earlier clicks fall inside the double-click guard and the toast throttle. Both are
        // cleared so this click runs and its toast shows.
        AppUtil.lastClickTime = 0;
        CustomToast.INSTANCE.cancelToast();
        click(login, R.id.text_login);
        // The server's refusal arrives asynchronously, so the test polls for its toast.
        waitFor(() -> "验证码错误或已过期".equals(toast()));
        assertEquals("", pref("accessToken"));
        assertNoNextActivity();
    }

    @Test
    public void loginScreenAsksForLocationAndSendsTheFix() {
        // Coordinates are reset to "0.00" so that a later change shows a fix arrived.
        MyApplication.lat = "0.00";
        MyApplication.lon = "0.00";
        LoginActivity login = launchLogin();
        String[] asked = shadowOf(login).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(android.Manifest.permission.ACCESS_FINE_LOCATION));
        // the user allows them; Android hands the answer back
        shadowOf(app()).grantPermissions(asked);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested permission
        // is reported as allowed.
        int[] granted = new int[asked.length];
        login.onRequestPermissionsResult(shadowOf(login).getLastRequestedPermission().requestCode, asked, granted);
        waitFor(() -> !"0.00".equals(MyApplication.lat));
        assertEquals("淄博市", MyApplication.city);

        String phone = phone();
        // A fresh, unregistered phone sends a successful login into registration: the sex screen
        // opens and goRegister is "1".
        loginWithCode(login, phone);
        awaitIntent(GirlorBoyActivity.class);
        assertEquals("1", pref("goRegister"));
        assertEquals(phone, pref("phone"));
    }

    @Test
    public void oneTapLoginNotAvailableFallsBackToSms() {
        LoginActivity login = launchLogin();
        // One-tap login can't complete here. The app shows its fallback toast, starts no screen
        // and keeps the phone field on view.
        click(login, R.id.oneclicklogin);
        assertEquals("一键登录跳转失败，请用其他方式登陆", toast());
        assertNoNextActivity();
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.editphone).isShown());
    }

    @Test
    public void agreementAndPrivacyPages() {
        LoginActivity login = launchLogin();
        click(login, R.id.yhxy);
        HWActivity page = open(HWActivity.class);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.title_name)).getText().toString());
        assertEquals(MyApplication.userxieyipath, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        // Clears the double-click guard so the second link's click isn't dropped.
        AppUtil.lastClickTime = 0;
        click(login, R.id.ysxy);
        page = open(HWActivity.class);
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.title_name)).getText().toString());
        assertEquals(MyApplication.yinsixieyipath, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void registerSexNicknameBirthdayAvatarLabelsThenMain() {
        String phone = phone();
        loginWithCode(launchLogin(), phone);
        GirlorBoyActivity sex = open(GirlorBoyActivity.class);
        click(sex, R.id.girl);
        click(sex, R.id.text_next);

        NicknameActivity nickname = open(NicknameActivity.class);
        type(nickname, R.id.editnickname, "小新人");
        click(nickname, R.id.text_next);

        BirthdayActivity birthday = open(BirthdayActivity.class);
        click(birthday, R.id.text_next);

        AddheadActivity head = open(AddheadActivity.class);
        // The avatar screen sets the tag of its next button to "true"; the test waits for that
        // before clicking next.
        waitFor(() -> "true".equals(head.findViewById(R.id.text_next).getTag()));
        click(head, R.id.text_next);

        InterestsignActivity labels = open(InterestsignActivity.class);
        LabelsView view = labels.findViewById(R.id.labelsView);
        waitFor(() -> view.getChildCount() >= 5);
        // Five labels are chosen, the number the labels screen needs before it moves on.
        for (int i = 0; i < 5; i++) view.getChildAt(i).performClick();
        click(labels, R.id.text_next);

        open(MainActivity.class);
        JSONObject my = api(pref("accessToken"), "POST", "user-provider/api/user/center/my").getJSONObject("data");
        assertEquals("小新人", my.getString("nickname"));
        assertEquals(phone, pref("phone"));
        // Choosing the girl button is saved as sex "0".
        assertEquals("0", pref("My_sex"));
        assertEquals(5, api(pref("accessToken"), "POST", "user-provider/api/user/center/myLabels").getJSONArray("data").size());
        // The birthday screen is left at its default, which must be 18 years before the current
        // year.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 18;
        assertTrue(api(pref("accessToken"), "GET", "user-provider/api/user/getInfo").getJSONObject("data").getString("birthday").startsWith(year + "-"));
    }

    @Test
    public void registrationRules() {
        String taken = phone();
        register(taken, "占用名", 1);
        // Registration runs for a new phone, not the taken one, so only the nickname collides.
        loginWithCode(launchLogin(), phone());

        // no sex chosen: stays
        GirlorBoyActivity sex = open(GirlorBoyActivity.class);
        click(sex, R.id.text_next);
        assertEquals("请选择性别", toast());
        assertNoNextActivity();
        click(sex, R.id.boy);
        click(sex, R.id.text_next);

        // nickname: more than 10 characters are cut back, a taken one is refused by the server
        NicknameActivity nickname = open(NicknameActivity.class);
        EditText edit = nickname.findViewById(R.id.editnickname);
        // Ten characters is the limit. Appending an eleventh leaves the text unchanged and shows
        // the limit toast.
        edit.setText("一二三四五六七八九十");
        CustomToast.INSTANCE.cancelToast();
        edit.append("多");
        assertEquals("一二三四五六七八九十", edit.getText().toString());
        assertEquals("超出最大可输入限制", toast());
        CustomToast.INSTANCE.cancelToast();
        edit.getText().insert(0, "多"); // typed before the first character: the name itself stays
        assertEquals("一二三四五六七八九十", edit.getText().toString());
        assertEquals("超出最大可输入限制", toast());
        CustomToast.INSTANCE.cancelToast();
        type(nickname, R.id.editnickname, "占用名");
        click(nickname, R.id.text_next);
        waitFor(() -> "该昵称已被使用".equals(toast()));
        assertNoNextActivity();

        // The surrounding spaces are dropped: the next screen receives "规则人", the name the server
        // checked.
        type(nickname, R.id.editnickname, " 规则人 ");
        click(nickname, R.id.text_next);

        // birthday: nothing later than 18 years ago can be picked
        BirthdayActivity birthday = open(BirthdayActivity.class);
        assertEquals("规则人", birthday.getIntent().getStringExtra("nickname")); // the name the server checked
        // The wheels are found depth first, in year, month, day order.
        List<NumberPicker> wheels = wheels(birthday.findViewById(R.id.content_containers));
        Calendar now = Calendar.getInstance();
        // The newest allowed date is today 18 years back. With the year wheel on that year, the
        // month and day wheels are capped at the current month and day.
        assertEquals(now.get(Calendar.YEAR) - 18, wheels.get(0).getMaxValue());
        assertEquals(1960, wheels.get(0).getMinValue());
        assertEquals(now.get(Calendar.MONTH) + 1, wheels.get(1).getMaxValue());
        assertEquals(now.get(Calendar.DAY_OF_MONTH), wheels.get(2).getMaxValue());
        click(birthday, R.id.text_next);
        AddheadActivity head = open(AddheadActivity.class);
        assertEquals(String.valueOf(now.get(Calendar.YEAR) - 18), head.getIntent().getStringExtra("year"));
        waitFor(() -> "true".equals(head.findViewById(R.id.text_next).getTag()));
        click(head, R.id.text_next);

        // labels: fewer than 5 send nothing
        InterestsignActivity labels = open(InterestsignActivity.class);
        LabelsView view = labels.findViewById(R.id.labelsView);
        waitFor(() -> view.getChildCount() >= 5);
        // Clicks select labels 0 to 3, a second click on 2 takes it back off, and 4 is added: four
        // labels, so next starts nothing. Label 5 then makes five.
        for (int i = 0; i < 4; i++) view.getChildAt(i).performClick();
        view.getChildAt(2).performClick();
        view.getChildAt(4).performClick();
        click(labels, R.id.text_next);
        assertNoNextActivity();
        view.getChildAt(5).performClick();
        click(labels, R.id.text_next);
        open(MainActivity.class);
        assertEquals(5, api(pref("accessToken"), "POST", "user-provider/api/user/center/myLabels").getJSONArray("data").size());
    }

    @Test
    public void logOut() {
        TestServer.signIn(app(), phone(), "要走了", 1);
        String token = pref("accessToken");
        SettingActivity settings = openSettings();
        click(settings, R.id.rl_exit);
        // The exit row opens a confirm dialog; only its confirm button logs out.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录吗？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();

        Intent back = awaitIntent(LoginActivity.class);
        // NEW_TASK with CLEAR_TASK puts the login screen in a fresh task with no app screens
        // behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
        assertEquals("", pref("accessToken"));
        assertEquals("", pref("goRegister"));
        // The old token is refused with 401, so the session ended on the server too, not only in
        // the preferences.
        assertEquals("401", api(token, "POST", "user-provider/api/user/center/my").getString("code"));
        // and the next start shows the login screen
        Robolectric.buildActivity(SplashActivity.class).setup();
        open(LoginActivity.class);
    }

    @Test
    public void deleteAccountWithReason() {
        String phone = phone();
        TestServer.signIn(app(), phone, "注销者", 0);
        SettingActivity settings = openSettings();
        CancleAccountActivity cancel = openSafetyRow(settings, "注销账号", CancleAccountActivity.class);
        click(cancel, R.id.tv_bt);
        SetReasonActivity reason = open(SetReasonActivity.class);
        type(reason, R.id.et_reason, "不想用了");
        click(reason, R.id.tv_bt);

        awaitIntent(LoginActivity.class);
        assertEquals("注销成功", toast());
        assertEquals("", pref("accessToken"));
        // the account is gone: the same phone now starts a new registration
        assertEquals("1", smsLogin(phone).getJSONObject("data").getString("goRegister"));
    }

    @Test
    public void deleteRefusedWhileLeadingAParty() {
        JSONObject me = TestServer.signIn(app(), phone(), "组局人", 1);
        Store store = TestServer.start().store();
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 2);
        // Formats the date two days ahead as yyyy-MM-dd HH:mm; "%<" reuses the same Calendar for
        // each field.
        String when = String.format("%tF %<tH:%<tM", later);
        // The party is made directly in the server's store, so this user leads an unfinished party
        // when asking to delete the account.
        store.createParty(me.getIntValue("uid"), 1, "周末桌游", "来玩", "", 6, 0, 0, when, when, "AA", "30", 36.8, 118.0);
        SettingActivity settings = openSettings();
        CancleAccountActivity cancel = openSafetyRow(settings, "注销账号", CancleAccountActivity.class);
        click(cancel, R.id.tv_bt);
        waitFor(() -> "你还有进行中的组局，暂不能注销".equals(toast()));
        assertNoNextActivity();
        // Code 200 shows that the account and its token still work after the refusal.
        assertEquals("200", api(pref("accessToken"), "POST", "user-provider/api/user/center/my").getString("code"));
    }

    @Test
    public void changeBoundPhone() {
        String old = phone();
        String taken = phone();
        String fresh = phone();
        // taken belongs to another account, old to the app's user, and fresh to no one.
        register(taken, "别人", 0);
        TestServer.signIn(app(), old, "换号者", 1);
        SettingActivity settings = openSettings();
        SetPhoneActivity set = openSafetyRow(settings, "更换手机号", SetPhoneActivity.class);
        assertEquals("当前已绑定手机号：" + old, ((TextView) set.findViewById(R.id.tv_phone)).getText().toString());

        // a number bound to another account is refused
        sendPhoneCode(set, taken);
        click(set, R.id.tv_bt);
        waitFor(() -> "该手机号已被绑定".equals(toast()));
        CustomToast.INSTANCE.cancelToast();

        sendPhoneCode(set, fresh);
        click(set, R.id.tv_bt);
        waitFor(set::isFinishing);
        assertEquals("更改成功", toast());
        assertEquals(fresh, pref("phone"));
        // After the change, fresh logs into the existing account (goRegister "0"), while old is
        // unknown and would register anew (goRegister "1").
        assertEquals("0", smsLogin(fresh).getJSONObject("data").getString("goRegister"));
        assertEquals("1", smsLogin(old).getJSONObject("data").getString("goRegister"));
    }

    @Test
    public void expiredTokenSendsBackToLoginWithSessionWiped() {
        TestServer.signIn(app(), phone(), "过期了", 0);
        // the session ends on the server (as when it expires)
        api(pref("accessToken"), "POST", "user-provider/api/user/center/exit");
        Robolectric.buildActivity(SplashActivity.class).setup();
        open(MainActivity.class);

        // The main screen's first request with the ended token sends the app back to login, with
        // the session wiped.
        Intent back = awaitIntent(LoginActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
        assertEquals("", pref("accessToken"));
        assertEquals("", pref("uid"));
        assertEquals("", pref("goRegister"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        open(LoginActivity.class);
    }

    @Test
    public void h5PageAskingForLoginSendsBackToLogin() throws Exception {
        TestServer.signIn(app(), phone(), "网页里", 1);
        Robolectric.buildActivity(SplashActivity.class).setup();
        open(MainActivity.class);
        // the star page as MyFragment opens it; the page's script calls the bridge
        Intent star = new Intent(app(), com.torsavel.uini.Activity.WebviewActivity.class)
                .putExtra("url", MyApplication.pathh5 + "/app/star?isformal=" + MyApplication.isformal + "&token=" + pref("accessToken"))
                .putExtra("title", "星光值");
        Activity page = Robolectric.buildActivity(com.torsavel.uini.Activity.WebviewActivity.class, star).setup().get();
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("appobj");
        // Calls the bridge's pipeline method by reflection, passing the JSON a page sends when it
        // asks the app to log in.
        bridge.getClass().getMethod("pipeline", String.class).invoke(bridge, "{\"eventName\":\"nativeLogin\"}");

        Intent back = awaitIntent(LoginActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
        assertEquals("登录已失效", toast());
        assertEquals("", pref("accessToken"));
        assertEquals("", pref("uid"));
    }

    @Test
    public void updatePromptWhenServerHasNewerVersion() throws IOException {
        Store store = TestServer.start().store();
        // A one-entry zip is published as the new APK so the download has a real file to fetch.
        upload("download/uini-1.1.apk", zip("AndroidManifest.xml", "apk 1.1"));
        try {
            store.setting("versionNo", "1.1");
            store.setting("description", "修复了一些问题");
            store.setting("forceFlag", "1");
            store.setting("downloadUrl", "http://127.0.0.1:" + TestServer.start().port() + "/download/uini-1.1.apk");
            TestServer.signIn(app(), phone(), "要更新", 1);
            Robolectric.buildActivity(SplashActivity.class).setup();
            open(MainActivity.class);
            // Waits for the update dialog specifically, by its description view, not just any
            // dialog.
            waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.description) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("修复了一些问题", ((TextView) dialog.findViewById(R.id.description)).getText().toString());
            // forced: no "later" button, only update
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.text_updata).getVisibility());
            assertEquals(View.GONE, dialog.findViewById(R.id.autolin).getVisibility());
            assertFalse(shadowOf(dialog).isCancelable());

            // update: the APK downloads, then the button installs it
            TextView update = dialog.findViewById(R.id.text_updata);
            update.performClick();
            // Once the download finishes, the same button changes its text to 马上安装 and now
            // installs.
            waitFor(() -> "马上安装".equals(update.getText().toString()) && update.getVisibility() == View.VISIBLE);
            update.performClick();
            Intent install = shadowOf(app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // Installing starts a view intent with the APK MIME type.
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            // The shared store is reset to version 1.0 and no update even when the test fails, so
            // later tests see no update pending.
            store.setting("versionNo", "1.0");
            store.setting("description", "");
            store.setting("forceFlag", "0");
            store.setting("downloadUrl", "");
        }
    }

    @Test
    public void noPromptWhenAppIsCurrent() {
        // A precondition: the server's published version equals the app's, so no update is due.
        assertEquals(AppUtil.getVersionName(app()), api("", "GET", "user-provider/api/app-version/get-version")
                .getJSONObject("data").getString("versionNo"));
        TestServer.signIn(app(), phone(), "不用更新", 1);
        Robolectric.buildActivity(SplashActivity.class).setup();
        open(MainActivity.class);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Any dialog shown is not the update dialog.
        assertTrue(dialog == null || dialog.findViewById(R.id.text_updata) == null);
    }

    @Test
    public void h5BundleDownloadedAndUnzipped() throws IOException {
        Store store = TestServer.start().store();
        // The published h5 values are kept so finally can restore them.
        JSONObject published = api("", "GET", "user-provider/api/app-version/get-version").getJSONObject("data");
        upload("h5/dist-7.zip", zip("dist/index.html", "<html><body>uini h5 7</body></html>"));
        try {
            store.setting("h5VersionNo", "7");
            store.setting("h5DownloadUrl", "http://127.0.0.1:" + TestServer.start().port() + "/h5/dist-7.zip");
            TestServer.signIn(app(), phone(), "网页包", 0);
            Robolectric.buildActivity(SplashActivity.class).setup();
            open(MainActivity.class);
            File index = new File(MyApplication.FILEPATH + "dist/index.html");
            waitFor(() -> "7".equals(pref("")));
            // The unzipped page must carry the text of the uploaded bundle, proving the download
            // replaced the file.
            assertTrue(new String(java.nio.file.Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8).contains("uini h5 7"));
        } finally {
            store.setting("h5VersionNo", published.getString("h5VersionNo"));
            store.setting("h5DownloadUrl", published.getString("h5DownloadUrl"));
        }
    }

    // ------------------------------------------------------------------ steps

    private static LoginActivity launchLogin() {
        // Used with no saved session, so the splash starts the login screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return open(LoginActivity.class);
    }

    /** Asks for a code on the login screen, types the one the server logged and logs in. */
    private static void loginWithCode(LoginActivity login, String phone) {
        type(login, R.id.editphone, phone);
        // The code already logged is read first so smsCode can tell the code this click makes from
        // an older one.
        String before = TestServer.start().store().lastSmsCode(phone);
        click(login, R.id.text_code);
        type(login, R.id.editcode, smsCode(phone, before));
        // Ticks the agreement box; without it the login button only shows the agreement toast.
        click(login, R.id.autorela);
        click(login, R.id.text_login);
    }

    /** The launcher with the saved session, then Me ⚙ (the route MyFragment's iv_set opens). */
    private static SettingActivity openSettings() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        open(MainActivity.class);
        // Opens settings by its route, not through a click on the Me page.
        ARouter.getInstance().build("/setting/set").navigation();
        return open(SettingActivity.class);
    }

    /** Settings → 账号安全 → a row. */
    private static <T extends Activity> T openSafetyRow(SettingActivity settings, String row, Class<T> cls) {
        click(settings, R.id.rl_safe);
        PrivateWithSafeActivity safe = open(PrivateWithSafeActivity.class);
        RecyclerView rv = safe.findViewById(R.id.set_rv);
        // A RecyclerView has no child views until it is measured and laid out. The list gets 1080
        // px of width and up to 1920 px of height, and only rows laid out in that space can be
        // found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        for (int i = 0; i < rv.getChildCount(); i++) {
            View item = rv.getChildAt(i);
            // Matches a row when any text inside it equals the given name; if none does, the test
            // fails with that name.
            if (texts(item).contains(row)) {
                item.performClick();
                return open(cls);
            }
        }
        throw new AssertionError("no row " + row);
    }

    private static void sendPhoneCode(SetPhoneActivity set, String phone) {
        type(set, R.id.et_phone, phone);
        // Same pattern as loginWithCode: the old code is noted, a new one is asked for, and the
        // new one is typed.
        String before = TestServer.start().store().lastSmsCode(phone);
        click(set, R.id.tv_send);
        type(set, R.id.et_num, smsCode(phone, before));
    }

    /** The code the server logs for the app's request (a new one; the same digits again by chance after 3 s). */
    private static String smsCode(String phone, String before) {
        long end = System.currentTimeMillis() + 3000;
        String code;
        // Loops while there is no code yet, or the code equals the old one and less than 3 s have
        // passed. After 3 s an equal code is accepted as a new one with the same digits. The loop
        // only throws if no code at all has appeared 10 s after start.
        while ((code = TestServer.start().store().lastSmsCode(phone)) == null || code.equals(before) && System.currentTimeMillis() < end) {
            if (System.currentTimeMillis() > end + 7000) throw new AssertionError("no SMS code for " + phone);
            idle();
        }
        return code;
    }

    // ------------------------------------------------------------------ helpers

    private static String phone() {
        return String.valueOf(PHONES.incrementAndGet());
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String pref(String key) {
        // A missing key reads as "", and String.valueOf turns any stored value into a string.
        return String.valueOf(new SharedPreferencesHelper(app(), "uini").getSharedPreference(key, ""));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // Idling afterwards runs whatever the click posted to the main thread.
        activity.findViewById(id).performClick();
        idle();
    }

    /** Clicks and returns the toast the click shows. */
    private static String toastOf(Activity activity, int id) {
        // Clears the toast throttle and the double-click guard, so the returned toast comes from
        // this click and not an earlier one.
        CustomToast.INSTANCE.cancelToast();
        AppUtil.lastClickTime = 0;
        click(activity, id);
        return toast();
    }

    /** The text of the last toast shown (the app's toasts carry their own view). */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        // The app's toasts show their text in tv_toast_clear. Plain toasts fall back to
        // Robolectric's recorded text; the method returns null when no toast was shown.
        if (t.getView() != null) {
            TextView tv = t.getView().findViewById(R.id.tv_toast_clear);
            if (tv != null) return tv.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the app to start the screen, then builds it as Android would. */
    private static <T extends Activity> T open(Class<T> cls) {
        // Building with the started intent passes its extras on, as Android would. setup takes the
        // screen through create, start and resume.
        return Robolectric.buildActivity(cls, awaitIntent(cls)).setup().get();
    }

    private static Intent awaitIntent(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Intents for other classes are consumed and dropped while searching, and the wait
            // fails after 30 s.
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static void assertNoNextActivity() {
        idle();
        Intent next;
        // Any started intent naming a component fails the test. Intents without one, such as
        // permission requests, are allowed.
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            // a permission request is not a screen of the app
            assertNull(next.toString(), next.getComponent());
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Collects every TextView text depth first, hidden views included.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private static List<NumberPicker> wheels(View view) {
        List<NumberPicker> out = new ArrayList<>();
        // Doesn't look inside a NumberPicker; it only collects the pickers themselves.
        if (view instanceof NumberPicker) out.add((NumberPicker) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(wheels(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private static void idle() {
        // Five rounds of idling with 20 ms sleeps, about 100 ms, give background threads time to
        // post their results.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // The main looper is idled on every round so that results posted from other threads
            // run before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            sleep(20);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }

    // ------------------------------------------------------------------ the server, as another client

    /** Makes an account on the server through its login endpoints (the app's session stays untouched). */
    private static JSONObject register(String phone, String nickname, int sex) {
        // smsLogin on a new phone returns the registerCode that register needs. The birthday and
        // labels here are fixed.
        JSONObject data = smsLogin(phone).getJSONObject("data");
        return api("", "POST", "user-provider/api/user/login/register", "phone", phone, "registerCode", data.getString("registerCode"),
                "nickname", nickname, "sex", String.valueOf(sex), "year", "1990", "month", "3", "day", "3",
                "labels", "1,2,3,4,5").getJSONObject("data");
    }

    private static JSONObject smsLogin(String phone) {
        api("", "POST", "user-provider/api/user/login/sendSms", "phone", phone);
        // The code is read from the server's log, the way a user would read the SMS.
        return api("", "POST", "user-provider/api/user/login/loginBySms", "phone", phone,
                "smsCode", TestServer.start().store().lastSmsCode(phone));
    }

    private static JSONObject api(String token, String method, String path, String... fields) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                // Fields come as name, value pairs. Example: ("phone", "13700100001", "smsCode",
                // "1234") gives phone=13700100001&smsCode=1234, with values URL-encoded as UTF-8.
                body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            String url = "http://127.0.0.1:" + TestServer.start().port() + "/" + path;
            // GET sends the fields as a query string; other methods send them as a form body.
            if (method.equals("GET") && body.length() > 0) url += "?" + body;
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            // An empty token sends no Authorization header, as for a logged-out client.
            if (!token.isEmpty()) c.setRequestProperty("Authorization", token);
            if (!method.equals("GET")) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                // Returns the parsed reply whatever its code, so tests can assert refusals such as
                // 401.
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Puts a file on the server's file route, as the operator publishing it. */
    private static void upload(String path, byte[] data) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestServer.start().port() + "/" + path).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/zip");
        try (OutputStream os = c.getOutputStream()) {
            os.write(data);
        }
        // The server must accept the PUT with 200 before the test goes on.
        assertEquals(200, c.getResponseCode());
    }

    private static byte[] zip(String name, String content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Builds an archive in memory with one entry holding the UTF-8 bytes of content.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
