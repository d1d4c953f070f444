/*
 * Drives the app's real-CP screens under Robolectric against TestServer, and checks both what the
 * screens show and what the server stored. Each test signs in, and sometimes creates other
 * members, through plain HTTP helpers. It then launches the splash screen into MainActivity, opens
 * the 真人CP tab, and taps through screens with tap, next, nextAfterRequest and
 * forResult/returnResult. After every tap, settle waits until OkHttp3's shared client has no
 * running or queued calls and the main looper is idle, while waitFor polls a condition as it
 * advances the main-thread clock. Static fields hold the signed-in member's token, uid, phone and
 * name plus the MainActivity controller, so signIn must run before launch and before any call that
 * reads token.
 */
package com.torsavel.uini.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.torsavel.uini.Activity.chat.ConversationActivity;
import com.torsavel.uini.Activity.realcp.EditcpActivity;
import com.torsavel.uini.Activity.realcp.MycpcardActivity;
import com.torsavel.uini.Activity.realcp.RealCPActivity;
import com.torsavel.uini.Activity.realcp.OtherCpActivity;
import com.torsavel.uini.Activity.realcp.TjszActivity;
import com.torsavel.uini.Activity.realcp.Mycard1Activity;
import com.torsavel.uini.Activity.realcp.Mycard2Activity;
import com.torsavel.uini.Activity.realcp.Mycard3Activity;
import com.torsavel.uini.Activity.realcp.Mycard4Activity;
import com.torsavel.uini.Activity.realcp.Mycard5Activity;
import com.torsavel.uini.Activity.realcp.Mycard6Activity;
import com.torsavel.uini.Activity.realcp.Mycard7Activity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.MainActivity;
import com.torsavel.uini.Activity.SplashActivity;
import com.torsavel.uini.Fragment.HomeCPFragment;
import com.torsavel.uini.Presenter.Okhttp.OkHttp3;
import com.torsavel.uini.R;
import com.torsavel.uini.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The real-CP cards, from the 真人CP tab. */
@RunWith(RobolectricTestRunner.class)
public class CpTest {
    /**
     * Shared counter that makes each generated phone number and nickname distinct within the run;
     * signIn, member and phone each increment it.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();

    @BeforeClass
    public static void server() {
        // Runs once for the class, before any test makes an HTTP call or launches a screen.
        TestServer.start();
    }

    /**
     * The other member fills only steps 1, 5 and 7, which is enough to appear in both lists. 阿杰
     * signs in last so the app's session is his, and because he has no card his home shows the
     * fill-in banner.
     */
    @Test
    public void cpHomeShowsMyCardStateAndTheRecommendedList() {
        String other = member("小雨", 1);
        api(other, "POST", CP + "saveInfo", "{\"status\":\"1\",\"friendDec\":\"周末一起爬山\"}");
        api(other, "POST", CP + "saveInfo", "{\"status\":\"5\",\"nowLive\":\"淄博市\",\"nowLiveCode\":\"0533\",\"nowLivePro\":\"山东省\",\"nowLiveCodePro\":\"370000\"}");
        api(other, "POST", CP + "saveInfo", "{\"status\":\"7\",\"selfIntroduce\":\"爱运动\",\"expectExplain\":\"真诚\"}");
        signIn("阿杰", 0);

        MainActivity main = launch();
        HomeCPFragment cp = (HomeCPFragment) tab(main, "真人CP", HomeCPFragment.class);
        View root = cp.getView();
        TextView edit = root.findViewById(R.id.text_edit);
        // "去填写" appears only once the home has read the empty card, so the visibility checks after
        // it see the loaded state: autorelave shown, alistatus hidden.
        waitFor(() -> "去填写".equals(edit.getText().toString()));
        assertEquals(View.VISIBLE, root.findViewById(R.id.autorelave).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.alistatus).getVisibility());

        // Page 0 is the recommended list and page 1 the nearby list; both must include the other
        // member's friendDec once their requests return.
        ListView recommended = list(cp, 0), nearby = list(cp, 1);
        waitFor(() -> texts(recommended).contains("周末一起爬山"));
        waitFor(() -> texts(nearby).contains("周末一起爬山"));
    }

    /** A changed card reloads the nearby list from its first page; a pull that finds no position still ends. */
    @Test
    public void nearbyListReloadsFromPageOneAndAPullWithoutAFixEnds() {
        // Eleven members in city 0533 make the nearby list need more than one page: the first load
        // shows 10 rows and the footer tap fetches the rest.
        for (int i = 0; i < 11; i++) {
            String other = member("附近的人", 1);
            api(other, "POST", CP + "saveInfo", "{\"status\":\"1\",\"friendDec\":\"附近见\"}");
            api(other, "POST", CP + "saveInfo", "{\"status\":\"5\",\"nowLive\":\"淄博市\",\"nowLiveCode\":\"0533\",\"nowLivePro\":\"山东省\",\"nowLiveCodePro\":\"370000\"}");
            api(other, "POST", CP + "saveInfo", "{\"status\":\"7\",\"selfIntroduce\":\"爱运动\",\"expectExplain\":\"真诚\"}");
        }
        signIn("翻页的人", 0);
        HomeCPFragment cp = (HomeCPFragment) tab(launch(), "真人CP", HomeCPFragment.class);
        ListView nearby = list(cp, 1);
        waitFor(() -> rows(nearby) == 10);
        android.widget.HeaderViewListAdapter withFooter = (android.widget.HeaderViewListAdapter) nearby.getAdapter();
        withFooter.getView(withFooter.getCount() - 1, null, nearby).performClick(); // the load-more footer
        // rows counts only the wrapped adapter, so the footer never adds to the total.
        waitFor(() -> rows(nearby) > 10);
        int all = rows(nearby);
        // Posting CpcardEvent signals a changed card; the list must drop back to exactly its first
        // page of 10 rows rather than keep all 11 loaded.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.torsavel.uini.Event.CpcardEvent());
        waitFor(() -> rows(nearby) != all);
        assertEquals(10, rows(nearby));

        // With uini.location set to "no fix", a pull-to-refresh must still leave the refreshing
        // state. The finally block clears the property even when the wait times out, so later
        // tests don't inherit it.
        System.setProperty("uini.location", "no fix");
        try {
            in.srain.cube.views.ptr.PtrFrameLayout pull = cp.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.ptr_customer);
            // Zero close durations keep the header's closing animation from delaying isRefreshing
            // turning false.
            pull.setDurationToClose(0);
            pull.setDurationToCloseHeader(0);
            pull.autoRefresh(true, 0);
            assertTrue(pull.isRefreshing());
            waitFor(() -> !pull.isRefreshing());
        } finally {
            System.clearProperty("uini.location");
        }
    }

    /**
     * Counts data rows only. The list's adapter is a HeaderViewListAdapter carrying the load-more
     * footer, so the wrapped adapter's count leaves the footer out; before any adapter is set the
     * count is 0.
     */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }


    /**
     * Walks the seven-step wizard. Each step's next button saves that step on the server before
     * the following screen starts, hence nextAfterRequest from step 2 on. Dialogs confirmed with
     * text_true keep their preselected wheel values, which the final checks read back as height
     * 175, marriageStatus 0 and eduLevel 3.
     */
    @Test
    public void createMyCardInSevenSteps() throws Exception {
        signIn("阿杰", 0);
        MainActivity main = launch();
        HomeCPFragment cp = (HomeCPFragment) tab(main, "真人CP", HomeCPFragment.class);
        waitFor(() -> "去填写".equals(((TextView) cp.getView().findViewById(R.id.text_edit)).getText().toString()));
        tap(cp.getView().findViewById(R.id.auto_cpcard));

        // The first step starts straight from the home tap, with no request before it, so next is
        // used here.
        Mycard1Activity s1 = next(Mycard1Activity.class);
        ((EditText) s1.findViewById(R.id.edittext)).setText("想找个饭搭子");
        tap(s1.findViewById(R.id.text_next));

        Mycard2Activity s2 = nextAfterRequest(Mycard2Activity.class);
        ((EditText) s2.findViewById(R.id.edittext)).setText("小杰");
        tap(s2.findViewById(R.id.text_boy));
        tap(s2.findViewById(R.id.auto_birthday));
        tap(dialogView(R.id.text_true));
        tap(s2.findViewById(R.id.auto_marriage));
        tap(dialogView(R.id.text_true));
        tap(s2.findViewById(R.id.text_next));

        Mycard3Activity s3 = nextAfterRequest(Mycard3Activity.class);
        tap(s3.findViewById(R.id.auto_education));
        tap(dialogView(R.id.text_true));
        // Typing into editschool makes the dialog's list fill from the server; pick waits for the
        // row to appear before tapping it.
        tap(s3.findViewById(R.id.school));
        ((EditText) dialogView(R.id.editschool)).setText("大学");
        pick((ListView) dialogView(R.id.list_school), "复旦大学");
        tap(s3.findViewById(R.id.text_next));

        Mycard4Activity s4 = nextAfterRequest(Mycard4Activity.class);
        tap(s4.findViewById(R.id.auto_income));
        tap(dialogView(R.id.text_true));
        tap(s4.findViewById(R.id.text_occupation));
        ((EditText) dialogView(R.id.editschool)).setText("设计");
        pick((ListView) dialogView(R.id.list_school), "设计师");
        tap(s4.findViewById(R.id.text_next));

        Mycard5Activity s5 = nextAfterRequest(Mycard5Activity.class);
        // Each place field opens a province list then a city list; current residence becomes 淄博市
        // (checked later as code 0533) and hometown 成都市.
        tap(s5.findViewById(R.id.text_nowLive));
        pick((ListView) dialogView(R.id.list_province), "山东省");
        pick((ListView) dialogView(R.id.list_city), "淄博市");
        tap(s5.findViewById(R.id.text_hometown));
        pick((ListView) dialogView(R.id.list_province), "四川省");
        pick((ListView) dialogView(R.id.list_city), "成都市");
        tap(s5.findViewById(R.id.text_next));

        Mycard6Activity s6 = nextAfterRequest(Mycard6Activity.class);
        // The main-photo picker is opened with request code 1; close_fm becoming visible shows the
        // photo was taken in.
        tap(s6.findViewById(R.id.photoimage));
        tap(dialogView(R.id.text_photo));
        pickPhotos(s6, 1, "me.png");
        waitFor(() -> s6.findViewById(R.id.close_fm).getVisibility() == View.VISIBLE);
        RecyclerView grid = s6.findViewById(R.id.recycle);
        // The grid's last child is the add tile. Tapping it opens the life-photo picker with
        // request code 909, and two picks change the counter to "(2/5)".
        tap(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.imgphoto));
        pickPhotos(s6, 909, "life1.png", "life2.png");
        waitFor(() -> ((TextView) s6.findViewById(R.id.text_2)).getText().toString().equals("(2/5)"));
        tap(s6.findViewById(R.id.text_next));

        Mycard7Activity s7 = nextAfterRequest(Mycard7Activity.class);
        ((EditText) s7.findViewById(R.id.editzwjs)).setText("喜欢做饭");
        ((EditText) s7.findViewById(R.id.editwqd)).setText("一起吃遍淄博");
        tap(s7.findViewById(R.id.text_next));
        // Saving step 7 finishes that screen and the earlier step screens, checked here on s1 and
        // s6.
        waitFor(s7::isFinishing);
        assertTrue(s1.isFinishing() && s6.isFinishing());

        // The stored card is read back with the signed-in token; usex "1" comes from tapping
        // text_boy, and status 7 marks all seven steps saved.
        JSONObject k = api(token, "GET", CP + "getMyCoupleInfo", null).getJSONObject("data");
        assertEquals("想找个饭搭子", k.getString("friendDec"));
        assertEquals("小杰", k.getString("nickName"));
        assertEquals("1", k.getString("usex"));
        assertEquals("175", k.getString("height"));
        assertEquals("0", k.getString("marriageStatus"));
        assertEquals("3", k.getString("eduLevel"));
        assertEquals("复旦大学", k.getString("eduSchool"));
        assertEquals("设计师", k.getString("occupation"));
        assertEquals("0533", k.getString("nowLiveCode"));
        assertEquals("成都市", k.getString("hometown"));
        assertEquals("喜欢做饭", k.getString("selfIntroduce"));
        assertEquals(2, k.getJSONArray("livePicUrl").size());
        // fetch must return a non-empty body, which shows the uploaded main photo is served at its
        // stored URL.
        assertTrue(fetch(k.getJSONObject("myPicUrl").getString("picUrl")).length > 0);
        assertEquals(7, k.getIntValue("status"));
        assertEquals(2, k.getJSONObject("myPicUrl").getIntValue("status")); // the photo approved with the card

        // back on the CP home, the card shows its review state
        mainScreen.pause().resume();
        waitFor(() -> "资料审核通过".equals(((TextView) cp.getView().findViewById(R.id.alistatus)).getText().toString()));
    }

    @Test
    public void cardTappedBeforeTheHomeHasReadItOpensTheFillInScreen() {
        signIn("阿杰", 0);
        MainActivity main = launch();
        View t = findText(main.getWindow().getDecorView(), "真人CP");
        while (!t.hasOnClickListeners()) t = (View) t.getParent();
        t.performClick(); // the tab shows at once; its info reply waits on the main thread, not yet run
        HomeCPFragment cp = (HomeCPFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeCPFragment).findFirst().get();
        tap(cp.getView().findViewById(R.id.auto_cpcard)); // no data yet: the home asks for the (empty) card first
        nextAfterRequest(Mycard1Activity.class);
    }

    @Test
    public void editMyCardAndHideIt() throws Exception {
        // The card made by card() is approved, so the home shows "资料审核通过" and auto_cpcard opens
        // MycpcardActivity with type "0" instead of the wizard.
        signIn("阿杰", 0);
        card(token, "一起看海", "0533");
        MainActivity main = launch();
        HomeCPFragment cp = (HomeCPFragment) tab(main, "真人CP", HomeCPFragment.class);
        waitFor(() -> "资料审核通过".equals(((TextView) cp.getView().findViewById(R.id.alistatus)).getText().toString()));
        tap(cp.getView().findViewById(R.id.auto_cpcard));
        MycpcardActivity card = next(MycpcardActivity.class);
        assertEquals("0", card.getIntent().getStringExtra("type"));
        assertEquals(View.GONE, card.findViewById(R.id.text_status).getVisibility()); // no 审核中 on the approved card's photo

        // The self-introduction editor runs for a result with request code 4. returnResult feeds
        // that result back so the card shows the new text, and myCard confirms the server saved
        // it.
        tap(card.findViewById(R.id.auto_zwjs));
        EditcpActivity edit = forResult(card, EditcpActivity.class, 4);
        ((EditText) edit.findViewById(R.id.edittext)).setText("会做红烧肉");
        tap(edit.findViewById(R.id.text_true));
        returnResult(edit, card, 4);
        assertTrue(findText(card.getWindow().getDecorView(), "会做红烧肉") != null);
        assertEquals("会做红烧肉", myCard().getString("selfIntroduce"));

        // the full editor changes the card's name; back on the card, it is read again
        tap(card.findViewById(R.id.auto_edit));
        // The full editor uses request code 7 and saves each field on confirm, so nickName changes
        // on the server before the editor closes.
        RealCPActivity editor = forResult(card, RealCPActivity.class, 7);
        tap(editor.findViewById(R.id.auto_cpname));
        ((EditText) dialogView(R.id.edittext)).setText("阿杰杰");
        tap(dialogView(R.id.text_true));
        assertEquals("阿杰杰", myCard().getString("nickName"));
        // education and income confirmed where their wheels open keep the card's values
        tap(editor.findViewById(R.id.auto_education));
        tap(dialogView(R.id.text_true));
        tap(editor.findViewById(R.id.auto_income));
        tap(dialogView(R.id.text_true));
        assertEquals("3", myCard().getString("eduLevel"));
        assertEquals("3", myCard().getString("incomeYearType"));
        // goback finishes the editor; after its result returns, the card reloads and shows the new
        // name.
        tap(editor.findViewById(R.id.goback));
        returnResult(editor, card, 7);
        waitFor(() -> findText(card.getWindow().getDecorView(), "阿杰杰") != null);

        // a life photo added from the grid's add tile is uploaded; its close button deletes it
        RecyclerView grid = card.findViewById(R.id.recycle);
        // Adding a photo uses picker request code 909; the grid then holds the new photo plus the
        // add tile, hence two children.
        tap(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.imgphoto));
        pickPhotos(card, 909, "life3.png");
        waitFor(() -> myCard().getJSONArray("livePicUrl").size() == 1 && grid.getChildCount() == 2);
        tap(grid.getChildAt(0).findViewById(R.id.closephoto));
        waitFor(() -> myCard().getJSONArray("livePicUrl").isEmpty());
        assertEquals("我的生活照片(0/5)", ((TextView) card.findViewById(R.id.livePicUrl_num)).getText().toString());

        // The setting dialog's select option hides the card, which the server stores as ifHide
        // "1".
        tap(card.findViewById(R.id.text_setting));
        tap(dialogView(R.id.select));
        assertEquals("1", myCard().getString("ifHide"));

        // the CP home reads the hidden card: its banner now asks to change it
        mainScreen.pause().resume();
        // After the resume, the home rereads the hidden card and its banner switches to "去修改".
        waitFor(() -> "去修改".equals(((TextView) cp.getView().findViewById(R.id.text_edit)).getText().toString()));
    }

    @Test
    public void recommendationSettingsAreLockedWithoutVip() {
        // Without VIP, tapping a city option raises a dialog holding R.id.rv instead of changing
        // the option, and saving leaves city at "1".
        signIn("阿杰", 0);
        MainActivity main = launch();
        HomeCPFragment cp = (HomeCPFragment) tab(main, "真人CP", HomeCPFragment.class);
        tap(cp.getView().findViewById(R.id.img_tjsz));
        TjszActivity set = next(TjszActivity.class);
        tap(set.findViewById(R.id.city_tong));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(dialogView(R.id.rv));
        ShadowDialog.getLatestDialog().dismiss();
        tap(set.findViewById(R.id.text_next));
        assertEquals("1", setting().getString("city"));

        // a member with VIP (an order paid on the server) changes it
        buyVip();
        // buyVip signs in again, so a fresh launch builds a new MainActivity that picks up the VIP
        // session; cp then taps its 真人CP tab.
        launch();
        tap(cp(mainScreen.get()).getView().findViewById(R.id.img_tjsz));
        TjszActivity vip = next(TjszActivity.class);
        tap(vip.findViewById(R.id.city_tong));
        tap(vip.findViewById(R.id.education_ben));
        tap(vip.findViewById(R.id.text_next));
        // With VIP both choices are saved: city_tong as "2" and education_ben as "3".
        assertEquals("2", setting().getString("city"));
        assertEquals("3", setting().getString("education"));
    }

    @Test
    public void openAMembersCpProfileAndStartACpChat() {
        // Both members hold cards in city 0533, so the other member's card appears in 阿杰's
        // recommended list.
        String other = member("小雨", 1);
        card(other, "周末一起爬山", "0533");
        signIn("阿杰", 0);
        card(token, "一起看海", "0533");
        OtherCpActivity profile = openFromRecommended("周末一起爬山");
        waitFor(() -> profile.findViewById(R.id.img_liaotian).getVisibility() == View.VISIBLE);
        tap(profile.findViewById(R.id.img_liaotian));
        // The chat screen is not built here. Its start intent is enough to read groupType "2" and
        // the groupId, which the server's chat info must tie to the partner's card with ifOut "0".
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(chat);
        assertEquals("2", chat.getStringExtra("groupType"));
        String groupId = chat.getStringExtra("groupId");
        JSONObject info = api(token, "POST", CP + "getRealChatInfo", "{\"groupId\":\"" + groupId + "\"}").getJSONObject("data");
        assertEquals("周末一起爬山", info.getJSONObject("userRealChatVO").getString("friendDec"));
        assertEquals("0", info.getString("ifOut"));
    }

    @Test
    public void cpChatShowsThePartnersCardAndEndsTheCp() {
        String other = member("小雨", 1);
        card(other, "周末一起爬山", "0533");
        signIn("阿杰", 0);
        card(token, "一起看海", "0533");
        OtherCpActivity profile = openFromRecommended("周末一起爬山");
        waitFor(() -> profile.findViewById(R.id.img_liaotian).getVisibility() == View.VISIBLE);
        tap(profile.findViewById(R.id.img_liaotian));
        // Here the chat screen is built, so it loads and shows the partner's friendDec.
        ConversationActivity chat = next(ConversationActivity.class);
        waitFor(() -> findText(chat.getWindow().getDecorView(), "周末一起爬山") != null);
        String groupId = chat.getIntent().getStringExtra("groupId");

        // delect_chat closes the chat at once; the partner then reads the same group with ifOut
        // "1", which shows the CP was ended for both members.
        tap(chat.findViewById(R.id.delect_chat));
        assertTrue(chat.isFinishing());
        JSONObject info = api(other, "POST", CP + "getRealChatInfo", "{\"groupId\":\"" + groupId + "\"}").getJSONObject("data");
        assertEquals("1", info.getString("ifOut"));
    }

    /**
     * Launches the app anew and taps the recommended row containing friendDec; the profile screen
     * is built from the intent that tap started.
     */
    static OtherCpActivity openFromRecommended(String friendDec) {
        MainActivity main = launch();
        HomeCPFragment cp = (HomeCPFragment) tab(main, "真人CP", HomeCPFragment.class);
        ListView recommended = list(cp, 0);
        pick(recommended, friendDec);
        return next(OtherCpActivity.class);
    }

    static HomeCPFragment cp(MainActivity main) {
        return (HomeCPFragment) tab(main, "真人CP", HomeCPFragment.class);
    }

    /** A whole card, saved step by step as the wizard does, reviewed by the server. */
    static void card(String auth, String friendDec, String cityCode) {
        // Posts all seven wizard steps in order with fixed values (height 170, eduLevel 3,
        // incomeYearType 3 and so on). Only friendDec and the city code vary; callers pass the
        // same code so the cards share a city.
        api(auth, "POST", CP + "saveInfo", "{\"status\":\"1\",\"friendDec\":\"" + friendDec + "\"}");
        api(auth, "POST", CP + "saveInfo", "{\"status\":\"2\",\"height\":\"170\",\"marriageStatus\":\"0\"}");
        api(auth, "POST", CP + "saveInfo", "{\"status\":\"3\",\"eduLevel\":\"3\",\"eduSchool\":\"复旦大学\"}");
        api(auth, "POST", CP + "saveInfo", "{\"status\":\"4\",\"occupation\":\"教师\",\"incomeYearType\":\"3\"}");
        api(auth, "POST", CP + "saveInfo", "{\"status\":\"5\",\"nowLive\":\"淄博市\",\"nowLiveCode\":\"" + cityCode + "\"}");
        api(auth, "POST", CP + "saveInfo", "{\"status\":\"6\",\"myPicUrl\":\"stock/avatar/cp.png\"}");
        api(auth, "POST", CP + "saveInfo", "{\"status\":\"7\",\"selfIntroduce\":\"爱运动\"}");
    }

    /**
     * Reads the card of whichever member signIn made current, through the static token.
     */
    static JSONObject myCard() {
        return api(token, "GET", CP + "getMyCoupleInfo", null).getJSONObject("data");
    }

    /**
     * A member with no saved setting gets null data. An empty object is returned instead, so
     * getString yields null rather than throwing.
     */
    static JSONObject setting() {
        JSONObject d = api(token, "GET", CP + "recommendation-setting/getRecommendationSetting", null).getJSONObject("data");
        return d == null ? new JSONObject() : d;
    }

    /** Buys VIP for the signed-in user (the order is paid by the test, never by the app) and signs in again. */
    static void buyVip() {
        // Creates the order through the form-encoded endpoint, then marks this uid's newest order
        // number in the server store as paid. Signing in again with the same phone and name
        // returns a session with vipStat "1", and token is replaced so later calls run as the VIP.
        JSONObject order = apiForm(token, "trade-provider/api/order/create", "orderType=1&productId=101&payType=1");
        assertEquals(order.toString(), "200", order.getString("code"));
        List<String> orders = TestServer.start().store().orderNos(Integer.parseInt(uid));
        assertTrue(TestServer.start().store().markOrderPaid(orders.get(orders.size() - 1)));
        JSONObject data = TestServer.signIn(RuntimeEnvironment.getApplication(), myPhone, myName, 0);
        token = data.getString("accessToken");
        assertEquals("1", data.getString("vipStat"));
    }

    /** An activity started for a result from the given screen, built. */
    static <T extends Activity> T forResult(Activity from, Class<T> cls, int requestCode) {
        // Reads the for-result start recorded on the asking activity and checks its request code.
        // The line after pops the same start from the application's queue, so a later next does
        // not build the screen a second time.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull(asked);
        assertEquals(requestCode, asked.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        T a = Robolectric.buildActivity(cls, asked.intent).setup().get();
        settle();
        return a;
    }

    /** Hands a finished screen's result back to the screen that asked for it. */
    static void returnResult(Activity done, Activity to, int requestCode) {
        // The finished screen must have called finish. Its result code and data are delivered to
        // the asking screen's onActivityResult, and settle then lets any reload requests that
        // screen makes complete.
        assertTrue(done.isFinishing());
        Intent request = new Intent();
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        settle();
    }

    // ------------------------------------------------------------------ helpers

    static final String CP = "user-provider/api/uini/real/couple/";
    /**
     * Shared by all tests and overwritten by each signIn; buyVip reuses myPhone and myName to sign
     * in again as the same member.
     */
    private static String token, uid, myPhone, myName;
    /**
     * Set by launch; tests pause and resume it to make the CP home reload.
     */
    private static ActivityController<MainActivity> mainScreen;

    static String uid() {
        return uid;
    }

    static String token() {
        return token;
    }

    static ActivityController<MainActivity> mainScreen() {
        return mainScreen;
    }

    /** Signs in the user the app runs as (its session is the one the launcher finds). */
    static JSONObject signIn(String nickname, int sex) {
        // The nickname gets the counter appended, so repeated names such as 阿杰 stay distinct on
        // the server; for example, the seventh increment gives 阿杰7.
        myPhone = phone();
        myName = nickname + PHONES.incrementAndGet();
        JSONObject data = TestServer.signIn(RuntimeEnvironment.getApplication(), myPhone, myName, sex);
        token = data.getString("accessToken");
        uid = data.getString("uid");
        return data;
    }

    /** Another member, made on the server (signed in first so the app's session stays the last one). */
    static String member(String nickname, int sex) {
        // Returns only the token; the member's uid is not kept.
        return TestServer.signIn(RuntimeEnvironment.getApplication(), phone(), nickname + PHONES.incrementAndGet(), sex).getString("accessToken");
    }

    static String phone() {
        // Builds random four digits followed by the counter modulo 10000, both zero-padded; a
        // random 42 and a counter of 7 give 13700420007.
        return String.format("137%04d%04d", new java.util.Random().nextInt(10000), PHONES.incrementAndGet() % 10000);
    }

    /** The launcher on a device with location on and allowed, as a returning user. */
    static MainActivity launch() {
        // Location permissions and an enabled GPS provider are set before the splash runs. The
        // splash must start MainActivity, which is built from that intent and stored in
        // mainScreen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        mainScreen = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle();
        return mainScreen.get();
    }

    /** Taps a bottom tab by its title and returns the fragment it shows. */
    static Fragment tab(FragmentActivity main, String title, Class<? extends Fragment> cls) {
        // Climbs from the label's view to the first ancestor with a click listener, since the
        // label itself may not be clickable. After idling, it returns the first shown fragment of
        // the requested class or fails.
        View t = findText(main.getWindow().getDecorView(), title);
        assertNotNull(title, t);
        while (!t.hasOnClickListeners()) t = (View) t.getParent();
        t.performClick();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f;
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The list of the CP home's page (0 recommended, 1 nearby). */
    static ListView list(Fragment parent, int page) {
        // Waits until the child fragment at that index exists and has its view, since the pages
        // are added after the tab shows.
        waitFor(() -> parent.getChildFragmentManager().getFragments().size() > page
                && parent.getChildFragmentManager().getFragments().get(page).getView() != null);
        return parent.getChildFragmentManager().getFragments().get(page).getView().findViewById(R.id.list_customer);
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text; returns
     * null if none matches.
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Every text shown in a list's rows. */
    static String texts(ListView list) {
        // Renders every position of the outer adapter, footer included, with no recycled view, and
        // joins each TextView's text with '|'. A list without an adapter gives "".
        StringBuilder sb = new StringBuilder();
        if (list.getAdapter() == null) return "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), sb);
        }
        return sb.toString();
    }

    /**
     * Appends a TextView's text, then recurses into a ViewGroup's children in order.
     */
    static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** Builds the screen an activity (or fragment) started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> cls) {
        // Pops the next started intent from the application, checks its target class and builds
        // the screen through resume; settle then lets the screen's first requests return.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, i).setup().get();
        settle();
        return a;
    }

    /**
     * Time of the previous tap; because tap is static, it carries over across tests.
     */
    private static long lastTap;

    /** Taps a view as a user does (more than a second after the last tap: the app drops faster taps). */
    static void tap(View v) {
        assertNotNull(v);
        // For example, a tap 400 ms after the previous one sleeps 650 ms before clicking. settle
        // runs after every tap so its requests are answered before the caller looks.
        long wait = lastTap + 1050 - System.currentTimeMillis();
        if (wait > 0) sleep(wait);
        v.performClick();
        lastTap = System.currentTimeMillis();
        settle();
    }

    /** A view of the dialog shown last. */
    static View dialogView(int id) {
        // Fails when no dialog has been shown. The returned view may still be null if the id isn't
        // in that dialog, which tap then rejects.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d.findViewById(id);
    }

    /** Waits for a row with the text in a list (filled from the server) and taps it. */
    static void pick(ListView list, String text) {
        // Once the text appears, each row is rendered again, and the first row containing the text
        // is clicked with its position used as both position and id.
        waitFor(() -> list.getAdapter() != null && texts(list).contains(text));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder sb = new StringBuilder();
            collect(list.getAdapter().getView(i, null, list), sb);
            if (sb.toString().contains(text)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
    }

    /** Answers the photo picker the screen opened last with new image files, as the picker does. */
    static void pickPhotos(Activity screen, int requestCode, String... names) throws Exception {
        // Checks that the screen opened the picker with the expected request code, writes each
        // name as a 40×40 PNG in the cache directory, and returns the files as LocalMedia with
        // path, real path and MIME type set. The red channel is the name's length times 20, for
        // example 120 for me.png.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("no picker opened", asked);
        assertEquals(requestCode, asked.requestCode);
        List<LocalMedia> picked = new ArrayList<>();
        for (String name : names) {
            File f = new File(screen.getCacheDir(), name);
            Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.rgb(name.length() * 20, 120, 200));
            try (FileOutputStream os = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            LocalMedia m = new LocalMedia();
            m.setPath(f.getAbsolutePath());
            m.setRealPath(f.getAbsolutePath());
            m.setMimeType("image/png");
            picked.add(m);
        }
        // Delivers RESULT_OK with PictureSelector's own result intent, so the screen reads it as
        // it would a reply from the real picker.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        idle();
    }

    /** The next screen, once the request that opens it has come back. */
    static <T extends Activity> T nextAfterRequest(Class<T> cls) {
        // peek leaves the intent queued so next can pop it afterwards; this waits for the save
        // request's reply to start the screen.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(cls);
    }

    /**
     * Reads the whole body at the URL; any I/O failure fails the test.
     */
    static byte[] fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the requests in flight come back and their replies show (the app's client is OkHttp3's). */
    static void settle() {
        // Treats the client as quiet only after three checks in a row, about 15 ms apart, find no
        // running or queued calls; any call seen in between resets the count. After 10 s it gives
        // up, prints the calls still running and idles once more without failing.
        okhttp3.Dispatcher d = OkHttp3.getClient().dispatcher();
        int quiet = 0;
        long end = System.currentTimeMillis() + 10000;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            idle();
            quiet = d.runningCallsCount() + d.queuedCallsCount() == 0 ? quiet + 1 : 0;
            sleep(15);
        }
        if (quiet < 3) System.out.println("settle timed out: " + d.runningCalls());
        idle();
    }

    /**
     * Runs the main looper's tasks that are due now, without moving its clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a little time pass on the main thread (its delayed work and animations run, as on a device). */
    static void pass() {
        // Moves the main looper's clock forward 20 ms so posted delays and animations advance.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    static void waitFor(BooleanSupplier condition) {
        // Each round advances the main thread 20 ms, checks the condition, then sleeps 20 ms of
        // real time so background replies can arrive. After 30 s of real time it fails with "timed
        // out".
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            pass();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static JSONObject apiForm(String auth, String path, String form) {
        try {
            // Posts a form-encoded body to the server whose base URL is the uini.server system
            // property. An error status makes getInputStream throw, which becomes an
            // AssertionError.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("uini.server") + path).openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("Authorization", auth);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Calls the stand-in server as the given member (to make the data the app finds, or read what it stored). */
    static JSONObject api(String auth, String method, String path, String json) {
        try {
            // A null json sends no body, as for the GET calls; otherwise the body is sent as UTF-8
            // JSON. The reply is parsed as JSON whatever its code field holds, so callers check
            // code or data themselves.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("uini.server") + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", auth);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(json.getBytes(StandardCharsets.UTF_8));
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
