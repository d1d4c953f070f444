/*
 * Robolectric tests that drive the wallet, coin bill, invite, coin-notice and VIP screens against
 * a local HTTP test server, checking both what the screens show and what the server's API reports
 * afterwards. Each test signs a user in, reaches a screen through myTab and next, and taps through
 * it with tap, which resets the fast-tap guard and settles network calls. Some tests make several
 * users; the app's own user is signed in last, or signed in again, because each sign-in replaces
 * the saved session. Coins and VIP come only from orders the test marks paid in the server's
 * store, and orders the app makes are expected to stay unpaid. The static helpers and the token
 * field are public so other test classes can reuse them.
 */
package com.torsavel.uini.wallet;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.HepaiActivity;
import com.torsavel.uini.Activity.UiniMapActivity;
import com.torsavel.uini.Activity.MainActivity;
import com.torsavel.uini.Activity.SplashActivity;
import com.torsavel.uini.Activity.myaccount.InviteActivity;
import com.torsavel.uini.Activity.myaccount.MyAccountActivity;
import com.torsavel.uini.Activity.myaccount.UinibillActivity;
import com.torsavel.uini.Activity.myaccount.VipActivity;
import com.torsavel.uini.Activity.myaccount.VipHistoryActivity;
import com.torsavel.uini.Activity.setting.HWActivity;
import com.torsavel.uini.Activity.setting.SettingActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.Fragment.MyFragment;
import com.torsavel.uini.Presenter.Okhttp.OkHttp3;
import com.torsavel.uini.R;
import com.torsavel.uini.TestServer;
import com.torsavel.uini.Util.AppUtil;
import com.torsavel.uini.Util.CustomToast;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet, the coin bill, invites, the coin notice and VIP (the 我的 tab's U币 and the settings' 会员中心). */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Runs once before the class's tests so the server is up before any screen is built; the tests
     * call TestServer.start() again wherever they need its port or its store.
     */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * Clears state the app keeps in statics between tests: a held toast would keep the throttle
     * from the previous test, and a lastClickTime left over could make this test's first tap look
     * like a double tap and be ignored.
     */
    @Before
    public void fresh() {
        CustomToast.INSTANCE.cancelToast();
        AppUtil.lastClickTime = 0;
    }

    /** The wallet shows the server's balances and banners; the banners open the map and matching; a recharge makes an order that stays unpaid. */
    @Test
    public void walletShowsBalancesBannerAndRechargeStaysUnpaid() {
        // The inviter is made first and the app's user signed in after it, because each sign-in
        // saves its session and the launcher finds the last one.
        String code = api(member("老友", 0).getString("accessToken"), "GET", "user-provider/api/invite/inviteInfo", null)
                .getJSONObject("data").getString("uiniNo");
        JSONObject me = signIn("钱包", 1);
        // 10 coins given (an inviter's code), 60 bought (an order the test pays)
        assertEquals("200", api(token, "GET", "user-provider/api/invite/invite?uiniNo=" + code, null).getString("code"));
        // The order for product 201 starts unpaid; it is the user's only order, so
        // orderNos(...).get(0) is the one marked paid, giving the 60 bought coins next to the 10
        // from the invite code.
        api(token, "POST", "trade-provider/api/order/create", "orderType=2&payType=1&productId=201");
        assertTrue(TestServer.start().store().markOrderPaid(TestServer.start().store().orderNos(me.getIntValue("uid")).get(0)));
        MyAccountActivity wallet = wallet();
        // The server's own index is read before the screen, so the screen is checked against what
        // the API reports: a total of 70, which is 10 given plus 60 bought.
        JSONObject index = api(token, "GET", "trade-provider/api/user/coin/coinIndex", null).getJSONObject("data");
        assertEquals("70", index.getString("totalNum"));
        // The balances arrive from an asynchronous request, so the test waits for the total before
        // reading the given and bought fields.
        waitFor(() -> "70".contentEquals(((TextView) wallet.findViewById(R.id.tv_total)).getText()));
        assertEquals("10", ((TextView) wallet.findViewById(R.id.tv_give)).getText().toString());
        assertEquals("60", ((TextView) wallet.findViewById(R.id.tv_person)).getText().toString());

        // the banners: one opens the UINI map (its position switched back on first), the other matching
        com.youth.banner.Banner banner = wallet.findViewById(R.id.banner1);
        // The banner's first child holds its pages; a child count of 2 means both pages exist and
        // can be tapped.
        waitFor(() -> ((ViewGroup) banner.getChildAt(0)).getChildCount() == 2);
        // tapBanners returns a TreeSet, so comparing it with a TreeSet ignores the order in which
        // the pages were tapped.
        assertEquals(new java.util.TreeSet<>(java.util.Arrays.asList(HepaiActivity.class.getName(), UiniMapActivity.class.getName())),
                tapBanners(banner));

        // recharge: the products come from the server, the order is made, Alipay answers unpaid
        tap(wallet.findViewById(R.id.tv_chongzhi));
        // The recharge sheet is a PopupWindow, found as the latest one the shadow application
        // recorded; the wait covers both its creation and its showing.
        waitFor(() -> popup() != null && popup().isShowing());
        View pay = popup().getContentView();
        RecyclerView products = pay.findViewById(R.id.rv);
        // Four product rows are expected, one labelled 60U币; the second row is picked, then the
        // payment method is chosen and the purchase is confirmed.
        waitFor(() -> products.getChildCount() == 4);
        assertNotNull(findText(products, "60U币"));
        tap(products.getChildAt(1));
        tap(pay.findViewById(R.id.iv_bt_ali));
        tap(pay.findViewById(R.id.tv_bt));
        // The unpaid answer shows as the toast 支付失败; toast() also cancels it, so any later read
        // needs a new toast.
        waitFor(() -> "支付失败".equals(toast()));
        List<String> orders = TestServer.start().store().orderNos(me.getIntValue("uid"));
        // Two orders now: the one the test paid and the new one from the sheet, which stays
        // unpaid. The API total and the on-screen total therefore both keep the 70 read before.
        assertEquals(2, orders.size());
        assertEquals(index.getString("totalNum"), api(token, "GET", "trade-provider/api/user/coin/coinIndex", null)
                .getJSONObject("data").getString("totalNum"));
        assertEquals(index.getString("totalNum"), ((TextView) wallet.findViewById(R.id.tv_total)).getText().toString());
    }

    /** Without location permission the map banner opens nothing but a prompt that leads to the app's system settings. */
    @Test
    public void mapBannerWithoutLocationPermissionOffersTheAppSettings() {
        // Only one member is needed; the location permission is denied after wallet() because
        // myTab grants it on every call.
        signIn("定位", 0);
        MyAccountActivity wallet = wallet();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        com.youth.banner.Banner banner = wallet.findViewById(R.id.banner1);
        waitFor(() -> ((ViewGroup) banner.getChildAt(0)).getChildCount() == 2);
        // With the permission denied, only the matching page opens a screen; the map page's tap
        // starts nothing, so tapBanners records nothing for it, and the latest dialog is the
        // permission prompt.
        assertEquals(java.util.Collections.singleton(HepaiActivity.class.getName()), tapBanners(banner));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The prompt's setting button must start the platform's app-details settings for this
        // package (data package:<name>) and close the prompt.
        tap(prompt.findViewById(R.id.setting));
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + wallet.getPackageName(), settings.getDataString());
        assertFalse(prompt.isShowing());
    }

    /** The bill lists income and expense apart, newest first; an empty side says there is nothing. */
    @Test
    public void billListsIncomeAndExpenseByType() {
        JSONObject me = signIn("账单", 0);
        // A fresh member has no bill entries, so the income page (index 0) shows the empty text
        // once settle() has let the bill request finish.
        UinibillActivity empty = bill(wallet());
        settle();
        waitFor(() -> findText(page(empty, 0), "暂无数据") != null);

        // 300 coins bought (the test pays the order), then a gift given
        api(token, "POST", "trade-provider/api/order/create", "orderType=2&payType=1&productId=202");
        List<String> orders = TestServer.start().store().orderNos(me.getIntValue("uid"));
        assertTrue(TestServer.start().store().markOrderPaid(orders.get(0)));
        // Making the recipient saves its session, so the app's user is signed in again before the
        // gift call and before the wallet is reopened.
        String other = member("收礼", 1).getString("uid");
        signInAgain();
        // The first gift of the server's list is bought for the other member; its giftPrice is
        // what the expense page should show after a minus sign.
        JSONObject gifts = api(token, "GET", "trade-provider/api/order/gift/list", null).getJSONObject("data");
        JSONObject gift = gifts.getJSONArray("giftList").getJSONObject(0);
        JSONObject given = api(token, "GET", "trade-provider/api/order/gift/purchaseGift?collectUid=" + other + "&giftId="
                + gift.getString("id") + "&giveUid=" + me.getString("uid"), null);
        assertEquals(given.toString(), "200", given.getString("code"));

        // A new wallet and bill are opened because signInAgain cleared the cached main screen;
        // each page must show only its own type of entry, income on 0 and expense on 1.
        UinibillActivity bill = bill(wallet());
        waitFor(() -> findText(page(bill, 0), "充值") != null);
        assertNotNull(findText(page(bill, 0), "+300"));
        assertNull(findText(page(bill, 0), "赠送礼物"));
        waitFor(() -> findText(page(bill, 1), "赠送礼物") != null);
        assertNotNull(findText(page(bill, 1), "-" + gift.getString("giftPrice")));
        assertNull(findText(page(bill, 1), "充值"));
    }

    /** An inviter's code is entered once; an empty or unknown code is refused and the dialog stays. */
    @Test
    public void enterAnInvitersCode() {
        // The inviter exists before the app's user signs in, so the new user holds the saved
        // session; the invite row rl_one is expected to become visible for a user who has not
        // entered a code.
        JSONObject inviter = member("邀请人", 0);
        String code = api(inviter.getString("accessToken"), "GET", "user-provider/api/invite/inviteInfo", null)
                .getJSONObject("data").getString("uiniNo");
        signIn("新人", 1);
        MyAccountActivity wallet = wallet();
        View row = wallet.findViewById(R.id.rl_one);
        waitFor(() -> row.getVisibility() == View.VISIBLE);

        tap(wallet.findViewById(R.id.tv_bt));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText et = dialog.findViewById(R.id.et);
        // Spaces alone count as empty and are refused; an unknown code is refused with its own
        // message and the dialog stays open for another try.
        et.setText("   ");
        tap(dialog.findViewById(R.id.tv_bt));
        assertEquals("邀请码不能为空", toast());
        et.setText("U999999");
        tap(dialog.findViewById(R.id.tv_bt));
        assertEquals("邀请码不存在", toast());
        assertTrue(dialog.isShowing());

        // The real code padded with spaces is accepted, so the input is trimmed; acceptance closes
        // the dialog, hides the row, brings the total to 10, and the server's inviteState becomes
        // 1.
        et.setText(" " + code + " ");
        tap(dialog.findViewById(R.id.tv_bt));
        assertEquals("填写成功", toast());
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, row.getVisibility());
        waitFor(() -> "10".contentEquals(((TextView) wallet.findViewById(R.id.tv_total)).getText()));
        assertEquals(1, api(token, "GET", "user-provider/api/invite/inviteState", null).getIntValue("data"));

        // once entered, the wallet no longer offers the row
        MyAccountActivity again = wallet();
        // The cached main screen is reused here; settle() lets the wallet's requests return before
        // the row's visibility is read.
        settle();
        assertEquals(View.GONE, again.findViewById(R.id.rl_one).getVisibility());
    }

    /** The invite page shows my summary once, then the friends I invited; the invite link's share asks for the apps. */
    @Test
    public void invitesShowSummaryHistoryAndShareTheLink() {
        // The app's user signs in first to read its own code; each friend redeems it with the
        // friend's own token, and signInAgain restores the app's session that the friends'
        // sign-ins replaced.
        JSONObject me = signIn("邀请", 1);
        String code = api(token, "GET", "user-provider/api/invite/inviteInfo", null).getJSONObject("data").getString("uiniNo");
        for (String name : new String[]{"朋友甲", "朋友乙"}) {
            JSONObject friend = member(name, 0);
            assertEquals("200", api(friend.getString("accessToken"), "GET", "user-provider/api/invite/invite?uiniNo=" + code, null).getString("code"));
        }
        signInAgain();

        MyAccountActivity wallet = wallet();
        tap(wallet.findViewById(R.id.iv_invite));
        InviteActivity invite = next(InviteActivity.class);
        RecyclerView rv = invite.findViewById(R.id.recyclerview);
        // Three rows are expected: the summary head at position 0 and one per invited friend.
        // Waiting on both the adapter count and the laid-out child count makes all three rows
        // readable.
        waitFor(() -> rv.getAdapter().getItemCount() == 3 && rv.getChildCount() == 3);
        View head = rv.getChildAt(0);
        assertEquals(code, ((TextView) head.findViewById(R.id.tv_num)).getText().toString());
        // Two friends at 10 coins each give the head's 2 and 20; the friend made last (朋友乙) is
        // listed first, and each friend row shows +10.
        assertEquals("2", ((TextView) head.findViewById(R.id.tv_person)).getText().toString());
        assertEquals("20", ((TextView) head.findViewById(R.id.tv_total)).getText().toString());
        assertTrue(texts(rv.getChildAt(1)).contains("朋友乙"));
        assertTrue(texts(rv.getChildAt(2)).contains("朋友甲"));
        assertNotNull(findText(rv.getChildAt(2), "+10"));

        // The head's button opens the share popup; choosing an app that is not installed closes
        // the popup and shows the install prompt.
        tap(head.findViewById(R.id.tv_bt));
        PopupWindow share = popup();
        assertTrue(share.isShowing());
        assertEquals("邀请好友立得 10Uini币", ((TextView) share.getContentView().findViewById(R.id.tv_content)).getText().toString());
        tap(share.getContentView().findViewById(R.id.ll_qq));
        assertFalse(share.isShowing());
        assertEquals("请先安装QQ", toast());
    }

    /** The wallet's notice opens the coin notice page (a second tap within a second opens nothing more). */
    @Test
    public void coinNoticeOpensTheNoticePage() {
        signIn("须知", 0);
        MyAccountActivity wallet = wallet();
        tap(wallet.findViewById(R.id.title_right));
        // The notice screen receives MyApplication.uinibi as its url extra, shows its own title,
        // and loads that URL into its web view.
        HWActivity notice = next(HWActivity.class);
        assertEquals(MyApplication.uinibi, notice.getIntent().getStringExtra("url"));
        assertEquals("Uini币须知", ((TextView) notice.findViewById(R.id.title_name)).getText().toString());
        assertEquals(MyApplication.uinibi, shadowOf((android.webkit.WebView) notice.findViewById(R.id.webview)).getLastLoadedUrl());

        // The guard is reset once, and the two clicks bypass tap(), so the second falls within the
        // guard's window; exactly one more HWActivity start must be queued, and after it nothing.
        AppUtil.lastClickTime = 0;
        wallet.findViewById(R.id.title_right).performClick(); // opens it again
        idle();
        wallet.findViewById(R.id.title_right).performClick(); // within the second: nothing
        idle();
        assertEquals(HWActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Buying VIP makes an unpaid order (the app says the payment failed) and grants nothing; a paid order shows as renewable. */
    @Test
    public void buyingVipStaysUnpaidAndAPaidOneIsRenewable() {
        // A user without VIP sees the open state, and the page's button reads 开通会员; the plans
        // sheet repeats that text on its own button.
        JSONObject me = signIn("会员", 1);
        VipActivity vip = vip();
        TextView state = vip.findViewById(R.id.tv_state);
        waitFor(() -> "开通".contentEquals(state.getText()));
        assertEquals("开通会员", ((TextView) vip.findViewById(R.id.tv_bt)).getText().toString());

        tap(vip.findViewById(R.id.tv_bt));
        waitFor(() -> popup() != null && popup().isShowing());
        View pay = popup().getContentView();
        RecyclerView plans = pay.findViewById(R.id.rv);
        // Three plans are expected, and the third is chosen.
        waitFor(() -> plans.getChildCount() == 3);
        assertEquals("开通会员", ((TextView) pay.findViewById(R.id.tv_bt)).getText().toString());
        tap(plans.getChildAt(2));
        // WeChat (the default) is not on this device: the order is made and nothing more happens
        tap(pay.findViewById(R.id.tv_bt));
        // With the default payment app absent, confirming still creates one order and nothing more
        // happens. Switching to the other method and confirming again creates a second order and
        // the failure toast, and the sheet stays open.
        waitFor(() -> TestServer.start().store().orderNos(me.getIntValue("uid")).size() == 1);
        tap(pay.findViewById(R.id.iv_bt_ali));
        tap(pay.findViewById(R.id.tv_bt));
        waitFor(() -> "支付失败".equals(toast()));
        assertTrue(popup().isShowing());
        List<String> orders = TestServer.start().store().orderNos(me.getIntValue("uid"));
        assertEquals(2, orders.size());
        // An empty expire string from the server means neither order granted VIP.
        assertEquals("", api(token, "GET", "user-provider/api/member/recharge/expire", null).getString("data"));

        // the order paid (by the test, as the payment notice would): the page shows the expiry and offers renewal
        assertTrue(TestServer.start().store().markOrderPaid(orders.get(1)));
        String expire = api(token, "GET", "user-provider/api/member/recharge/expire", null).getString("data");
        assertFalse(expire.isEmpty());
        VipActivity renew = vip();
        waitFor(() -> ("VIP会员 " + expire + " 到期").contentEquals(((TextView) renew.findViewById(R.id.tv_content)).getText()));
        assertEquals("会员续费", ((TextView) renew.findViewById(R.id.tv_bt)).getText().toString());
        assertEquals(View.VISIBLE, renew.findViewById(R.id.iv_vip).getVisibility());
        tap(renew.findViewById(R.id.tv_bt));
        // The renewal sheet must be a new popup, told apart from the first sheet by its content
        // view, and its button reads 会员续费.
        waitFor(() -> popup() != null && popup().isShowing() && popup().getContentView() != pay);
        assertEquals("会员续费", ((TextView) popup().getContentView().findViewById(R.id.tv_bt)).getText().toString());
    }

    /** VIP history is empty before any paid purchase, then lists it with its expiry. */
    @Test
    public void vipHistoryListsPaidPurchases() {
        JSONObject me = signIn("记录", 0);
        VipActivity vip = vip();
        // The history screen opened from the VIP page's title button shows its empty text before
        // any paid order.
        tap(vip.findViewById(R.id.title_right));
        VipHistoryActivity empty = next(VipHistoryActivity.class);
        waitFor(() -> findText(empty.getWindow().getDecorView(), "没有会员开通记录") != null);

        // Product 102 with orderType 1 is the plan expected in the history as 3个月 at ¥48; the
        // user's first order is marked paid before the history is reopened from the same VIP page.
        api(token, "POST", "trade-provider/api/order/create", "orderType=1&payType=0&productId=102");
        assertTrue(TestServer.start().store().markOrderPaid(TestServer.start().store().orderNos(me.getIntValue("uid")).get(0)));
        tap(vip.findViewById(R.id.title_right));
        VipHistoryActivity his = next(VipHistoryActivity.class);
        RecyclerView rv = his.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getChildCount() == 1);
        assertNotNull(findText(rv, "3个月"));
        assertNotNull(findText(rv, "¥48"));
        // The row's expiry must match the server's, searched as a substring of all the row's texts
        // joined.
        String expire = api(token, "GET", "user-provider/api/member/recharge/expire", null).getString("data");
        assertTrue(texts(rv).contains("到期时间：" + expire));
    }

    // ------------------------------------------------------------------ steps (shared with the settings tests)

    private static final AtomicInteger PHONES = new AtomicInteger();
    /**
     * Access token of the app's signed-in user, set by signIn and signInAgain and passed to api()
     * as its Authorization.
     */
    public static String token;
    /**
     * Cached main screen. null makes the next myTab relaunch from the splash screen so the latest
     * session is picked up; every sign-in clears it.
     */
    private static MainActivity main;

    /** Signs in the user the app runs as (the launcher finds this session). */
    public static JSONObject signIn(String nickname, int sex) {
        // member() both creates the user and saves its session; the phone, name and sex are kept
        // so signInAgain can restore this user after other members replace the session.
        JSONObject data = member(nickname, sex);
        myPhone = data.getString("phone");
        myName = data.getString("nickname");
        mySex = sex;
        token = data.getString("accessToken");
        main = null;
        return data;
    }

    /** Signs the app's user in again (after other members were made, whose sessions replaced it). */
    public static void signInAgain() {
        // Signs in with the same phone, name and sex; the new accessToken replaces token.
        token = TestServer.signIn(RuntimeEnvironment.getApplication(), myPhone, myName, mySex).getString("accessToken");
        main = null;
    }

    /**
     * Kept from the last signIn, only for signInAgain.
     */
    private static String myPhone, myName;
    private static int mySex;

    /** Another member, made on the server (its session is saved too: sign in the app's user last). */
    public static JSONObject member(String nickname, int sex) {
        // An 11-digit number made of 136, four random digits and the counter modulo 10000: random
        // 42 and counter 7 give 13600420007. The nickname takes the same counter as a suffix, so
        // 老友 on the first call becomes 老友1.
        String phone = String.format("136%04d%04d", new java.util.Random().nextInt(10000), PHONES.incrementAndGet() % 10000);
        return TestServer.signIn(RuntimeEnvironment.getApplication(), phone, nickname + PHONES.get(), sex);
    }

    /** The launcher, as a returning user, then the 我的 tab. */
    public static MyFragment myTab() {
        // Location permissions and GPS are switched on at every call, so tests that need them
        // denied must deny them after this.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Only when no main screen is cached: the splash screen is built, must start MainActivity,
        // and that intent builds the main screen.
        if (main == null) {
            Robolectric.buildActivity(SplashActivity.class).setup();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            settle();
        }
        // The 我的 label is found by its text; the nearest ancestor with a click listener is the tab
        // that switches pages.
        View t = findText(main.getWindow().getDecorView(), "我的");
        assertNotNull(t);
        while (!t.hasOnClickListeners()) t = (View) t.getParent();
        t.performClick();
        settle();
        // Screens the main screen started by itself are drained, so the next
        // getNextStartedActivity sees only what the test's taps start.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            idle(); // what the main screen opened by itself is not the test's
        }
        // The page's fragment is looked up among the main screen's fragments; if none is a
        // MyFragment, the tab did not appear and the test fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) return (MyFragment) f;
        }
        throw new AssertionError("no 我的 tab");
    }

    /** 我的 → U币: the wallet. */
    public static MyAccountActivity wallet() {
        // The U币 row on the 我的 page starts the wallet; next builds it and settles its first
        // requests.
        MyFragment my = myTab();
        tap(my.getView().findViewById(R.id.ll_u));
        return next(MyAccountActivity.class);
    }

    /** 我的 → ⚙: the settings hub. */
    public static SettingActivity settings() {
        MyFragment my = myTab();
        tap(my.getView().findViewById(R.id.iv_set));
        return next(SettingActivity.class);
    }

    /** Settings → 会员中心. */
    static VipActivity vip() {
        // Reaches the VIP page through the settings hub, so each call opens a new settings screen
        // and a new VIP screen.
        SettingActivity set = settings();
        tap(set.findViewById(R.id.rl_vip));
        return next(VipActivity.class);
    }

    static UinibillActivity bill(MyAccountActivity wallet) {
        // The wallet's bill link starts the bill screen, built and settled through next.
        tap(wallet.findViewById(R.id.tv_account));
        return next(UinibillActivity.class);
    }

    /** The view of a bill page (0 income, 1 expense). */
    static View page(UinibillActivity bill, int index) {
        // The bill must hold exactly two fragments, whose type argument is 1 for income and 2 for
        // expense, and index 0 asks for type 1. The first fragment is taken when its type matches,
        // otherwise the second, so the order they were added in does not matter.
        androidx.viewpager.widget.ViewPager pager = bill.findViewById(R.id.view_pager);
        List<Fragment> pages = bill.getSupportFragmentManager().getFragments();
        assertEquals(2, pages.size());
        Fragment f = pages.get(0).getArguments().getInt("type") == index + 1 ? pages.get(0) : pages.get(1);
        return f.getView();
    }

    /** Taps every banner page; returns the screens they opened, in order of the pages' positions. */
    static java.util.Set<String> tapBanners(com.youth.banner.Banner banner) {
        // The banner's first child holds its pages; each page is tapped and the screen it started,
        // if any, is recorded by class name. A TreeSet keeps the names sorted and drops
        // duplicates, and a page that opens nothing adds no entry.
        ViewGroup pager = (ViewGroup) banner.getChildAt(0);
        java.util.Set<String> opened = new java.util.TreeSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            tap(pager.getChildAt(i));
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (open != null) opened.add(open.getComponent().getClassName());
        }
        return opened;
    }

    /** Builds the screen started last (by an activity or by ARouter). */
    public static <T extends Activity> T next(Class<T> cls) {
        // Takes the oldest started intent not read yet and requires it to target cls. It builds
        // that screen through create, start and resume with the same intent, so the extras arrive,
        // then settles the screen's first requests.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, i).setup().get();
        settle();
        return a;
    }

    public static PopupWindow popup() {
        // The latest PopupWindow the shadow application recorded, or null; an earlier popup keeps
        // being returned until a newer one is shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a view as a user does (the app's fast-tap guard is reset: each tap here is a separate one). */
    public static void tap(View v) {
        // A view that was not found fails here, not at the click.
        assertNotNull(v);
        AppUtil.lastClickTime = 0;
        v.performClick();
        settle();
    }

    /** The text of the toast shown last (the app's or a plain one); the throttle is reset for the next. */
    public static String toast() {
        // The app's own toast uses a custom view whose tv_toast_clear holds the text; a plain
        // toast has no such view and its text comes from ShadowToast. The result is null when no
        // toast was shown.
        Toast t = ShadowToast.getLatestToast();
        String text = null;
        if (t != null && t.getView() != null) {
            TextView tv = t.getView().findViewById(R.id.tv_toast_clear);
            text = tv == null ? null : tv.getText().toString();
        }
        if (text == null) text = ShadowToast.getTextOfLatestToast();
        // Cancelled after reading, so each check starts without the previous toast held.
        CustomToast.INSTANCE.cancelToast();
        return text;
    }

    /**
     * Depth-first search for the first view whose text equals the string exactly. A view that is
     * not VISIBLE hides its whole subtree, so a label inside a GONE row is not found.
     */
    public static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null; // what the user sees, not a hidden title
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * All TextView texts in depth-first order, each followed by |, so two labels a and b give
     * a|b|. Unlike findText it includes hidden views, and callers test the result with contains.
     */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** Lets the requests in flight come back and their replies show. */
    public static void settle() {
        // Polls the dispatcher of OkHttp3's shared client. The loop ends after three rounds in a
        // row with no running or queued call, or after 10 s; each round runs the main looper's due
        // tasks and waits 15 ms so replies can arrive on the client's threads.
        okhttp3.Dispatcher d = OkHttp3.getClient().dispatcher();
        int quiet = 0;
        long end = System.currentTimeMillis() + 10000;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            idle();
            // A busy round resets the count, so a reply that starts another request keeps the loop
            // going.
            quiet = d.runningCallsCount() + d.queuedCallsCount() == 0 ? quiet + 1 : 0;
            sleep(15);
        }
        // A last pass delivers whatever the final reply posted to the main thread.
        idle();
    }

    public static void idle() {
        // Runs the main looper's tasks that are due now, without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) {
        // Each round advances the main looper's clock by 20 ms, which runs delayed posts, then
        // tests the condition; it fails after 30 s of real time, and the 20 ms sleep lets
        // background replies arrive between rounds.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            sleep(20);
        }
    }

    static void sleep(long ms) {
        // An interrupt fails the test instead of being swallowed.
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A call to the stand-in server as the given user (GET: path with its query; else a form body). */
    public static JSONObject api(String auth, String method, String path, String form) {
        try {
            // Sends devicetype 2 and the token as a raw Authorization header. With a form, the
            // request gets a URL-encoded body, so GET callers put the query in path and pass null.
            // An error status throws from getInputStream and fails the test; otherwise the whole
            // JSON reply, code and data, is returned.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestServer.start().port() + "/" + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("devicetype", "2");
            if (auth != null) c.setRequestProperty("Authorization", auth);
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
