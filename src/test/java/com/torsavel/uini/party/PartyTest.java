/*
 * Drives the party hub flows end to end under Robolectric against TestServer, and holds the static
 * helpers that CarpoolTest imports. The helpers fall into three groups. Looper drivers: waitFor
 * idles the main looper and polls up to 30 s, pause moves the looper clock and real time, and tap
 * clicks then idles. Screen helpers: started pops recorded start intents, and map, hub and detail
 * navigate as a user would. Server access: user, api and store sign in, call endpoints and seed
 * data. Each test seeds other accounts and parties first and signs its viewer in last, since the
 * app uses the newest session. A pause precedes taps that follow earlier ones, so the click guard
 * and toast throttle drop none of them.
 */
package com.torsavel.uini.party;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.SplashActivity;
import com.torsavel.uini.Activity.UiniMapActivity;
import com.torsavel.uini.Activity.WebviewActivity;
import com.torsavel.uini.Activity.chat.ConversationActivity;
import com.torsavel.uini.Activity.chat.InvitationEnterGameActivity;
import com.torsavel.uini.Activity.zuju.JuDetailsActivity;
import com.torsavel.uini.Activity.zuju.JuDetailsDaoHangMapActivity;
import com.torsavel.uini.Activity.zuju.OneclickzujuActivity;
import com.torsavel.uini.Activity.zuju.SendzujuActivity;
import com.torsavel.uini.Activity.zuju.SharejuActivity;
import com.torsavel.uini.Activity.zuju.ZujuSearchActivity;
import com.torsavel.uini.Fragment.ZujuFragment;
import com.torsavel.uini.R;
import com.torsavel.uini.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Parties: from the launcher with a signed-in session, through the map to the party hub and
 * the screens it opens, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyTest {

    /** The stand-in location client's fix (AMapLocationClient's default), where the map and lists look. */
    static final double LAT = 36.81310, LON = 118.05480;

    @BeforeClass
    public static void server() {
        // Once per class, before any helper reaches the server.
        TestServer.start();
    }

    /** ARouter keeps the first test's Application (its init runs once per process): point it at this test's one. */
    @Before
    public void currentApplication() throws ClassNotFoundException {
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        ReflectionHelpers.setStaticField(router, "mContext", RuntimeEnvironment.getApplication());
        // Work the router posts goes to this test's main looper, which waitFor and tap idle.
        ReflectionHelpers.setStaticField(router, "mHandler", new android.os.Handler(Looper.getMainLooper()));
        // the toast throttle's flag would outlive the last test's looper, which never cleared it
        com.torsavel.uini.Util.CustomToast.INSTANCE.cancelToast();
    }

    // ------------------------------------------------------------------ helpers

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time. Network replies arrive on other threads, so looper time
        // alone would not bound the wait.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Runs callbacks already posted to the main thread, such as delivered replies, before
            // the condition reads the views.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The condition is checked before the deadline each round, so a condition that turns
            // true on the last round still passes.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Short real sleeps give background threads time to deliver the next reply.
            Thread.sleep(20);
        }
    }

    /** Lets the app's click guard (AppUtil.isFastClick, real time), the toast throttle and other delayed work pass. */
    static void pause() throws InterruptedException {
        // idleFor moves only the looper clock, running delayed tasks due within 3 s. The sleep
        // covers checks that read real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(1100);
    }

    /** A tap, then the main looper runs (ButterKnife takes no second tap before that). */
    static void tap(View v) {
        v.performClick();
        // Running the looper right after the click lets the app's handlers finish before the next
        // step reads views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app starts of that class (others started on the way are passed over). */
    static Intent started(Class<?> cls) throws InterruptedException {
        // A one-slot array, so the lambda can hand back the intent it found.
        Intent[] found = new Intent[1];
        waitFor(cls.getSimpleName() + " started", () -> {
            Intent i;
            // Each poll drains the recorded start intents. Intents of other classes are consumed
            // and lost, so a later call cannot find them.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents with no component, such as implicit ones, are skipped.
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static <T extends Activity> T open(Class<T> cls) throws InterruptedException {
        // setup runs the lifecycle up to resumed with the intent the app sent, so the screen loads
        // as it would after a real start.
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // An empty string, not null, when no toast has been shown, so equals checks need no null
        // test.
        if (t == null) return "";
        if (t.getView() != null) {
            // The app's own toasts carry their text in this view. Others fall back to the plain
            // toast text, and String.valueOf turns a null text into "null".
            TextView tv = t.getView().findViewById(R.id.tv_toast_clear);
            if (tv != null) return tv.getText().toString();
        }
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static void waitToast(String text) throws InterruptedException {
        // Matches only the latest toast's exact text. The same text still showing from an earlier
        // toast satisfies it at once, which is why tests pause between actions that toast.
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    static Dialog dialog() {
        // The latest dialog shown. A dialog opened from another dialog replaces it, so callers
        // read it right after the step that opened it.
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog d, int id) {
        View v = d.findViewById(id);
        // Fails with a clear message instead of a NullPointerException when the dialog lacks the
        // view. Unlike tap, this does not idle the looper afterwards.
        assertNotNull("view in dialog", v);
        v.performClick();
    }

    static String day(int plus) {
        // Local calendar arithmetic, so month ends roll over. For example, plus 3 on the 30th of a
        // 31-day month gives the 2nd of the next month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plus);
        // Uses the same yyyy-MM-dd form the app shows, so "day(2) + \" 19:30\"" compares equal to
        // a chosen deadline.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static Store store() {
        // Reaches the server's store to seed or read data without going through HTTP.
        return TestServer.start().store();
    }

    /** An account made on the stand-in server (the session it saves is replaced by the next signIn). */
    static JSONObject user(String phone, String nickname, int sex) {
        // Also saves the session in the app's preferences, which is why the viewer signs in after
        // the seed accounts.
        return TestServer.signIn(RuntimeEnvironment.getApplication(), phone, nickname, sex);
    }

    /** One call to the stand-in server as another phone would make it. */
    static JSONObject api(String method, String path, String token, String form) throws Exception {
        // For GET the form becomes the query string. It is not encoded here, so callers pass
        // values that are already safe in a URL.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestServer.start().port() + "/" + path
                + (method.equals("GET") && form != null ? "?" + form : "")).openConnection();
        c.setRequestMethod(method);
        // The raw token, as the app sends it. An empty token is sent as is.
        c.setRequestProperty("Authorization", token);
        // Other methods send the form as an urlencoded body. A null form sends no body at all.
        if (!method.equals("GET") && form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on an error status, so a failing call fails the test. The body is
        // parsed as one JSON object.
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static JSONObject party(String token, int partyId) throws Exception {
        // The party's "data" as the given token sees it. browsePartiesByTypeWithTimeFilterAndSort
        // counts such a read as a view.
        return api("GET", "user-provider/api/user/party/getParty", token, "partyId=" + partyId).getJSONObject("data");
    }

    /** Makes a and b friends (each follows the other). */
    static void friends(JSONObject a, JSONObject b) throws Exception {
        // Each side follows the other, which makes them friends for the invite and share lists.
        api("POST", "user-provider/api/user/uini-user-concern/concern2", a.getString("accessToken"), "concernUid=" + b.getString("uid"));
        api("POST", "user-provider/api/user/uini-user-concern/concern2", b.getString("accessToken"), "concernUid=" + a.getString("uid"));
    }

    /** The IM messages between viewer and other, as the viewer's IM client reads them from the relay. */
    static JSONArray privateHistory(JSONObject viewer, String other) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestServer.start().port()
                + "/im/history?type=private&targetId=" + other).openConnection();
        // The IM relay identifies the viewer by the IM token from sign-in, not by the API token.
        c.setRequestProperty("RC-Token", viewer.getString("rongyunToken"));
        try (InputStream in = c.getInputStream()) {
            // The "data" array of messages, oldest to newest as the relay returns them.
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
        }
    }

    /** Signs in, starts the launcher and opens the full map from the home tab ("ditu") as a user does. */
    static UiniMapActivity map(String phone, String nickname, int sex) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Signing in before the launcher starts lets the splash screen find a session and go on to
        // the main screen.
        user(phone, nickname, sex);
        // Granting these up front keeps permission prompts from stopping the flow.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // With GPS enabled, the app's location checks pass and the map asks for a fix.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The main screen is the one the splash screen starts.
        Activity main = open(com.torsavel.uini.Activity.MainActivity.class);
        // The tab view exists only once the home fragment has been attached.
        waitFor("home map tab", () -> main.findViewById(R.id.ditu) != null);
        tap(main.findViewById(R.id.ditu));
        return open(UiniMapActivity.class);
    }

    /** The party hub ("一键组局" on the map), once its type tabs have loaded. */
    static OneclickzujuActivity hub(String phone, String nickname, int sex) throws Exception {
        return hubScreen(phone, nickname, sex).get();
    }

    static ActivityController<OneclickzujuActivity> hubScreen(String phone, String nickname, int sex) throws Exception {
        UiniMapActivity map = map(phone, nickname, sex);
        // Lets the click guard pass after the map opened, so the tap on tv_see is not dropped.
        pause();
        tap(map.findViewById(R.id.tv_see));
        ActivityController<OneclickzujuActivity> screen = Robolectric.buildActivity(OneclickzujuActivity.class,
                started(OneclickzujuActivity.class)).setup();
        ViewPager pager = screen.get().findViewById(R.id.view_pager);
        // More than one page means the type tabs from the server have arrived, not just the first
        // page.
        waitFor("party types", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        // Lets the first page's list request settle and the click guard pass.
        pause();
        return screen;
    }

    /** The party list page the hub shows now. */
    static ZujuFragment page(OneclickzujuActivity hub) {
        ViewPager pager = hub.findViewById(R.id.view_pager);
        // The pager's current item. Its list rows are what titles reads.
        return (ZujuFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    static List<String> titles(ZujuFragment page) {
        List<String> out = new ArrayList<>();
        // Rows are kept in list order, so indexOf gives the position shown on screen.
        for (java.util.HashMap<String, String> row : page.list) out.add(row.get("title"));
        return out;
    }

    /** Taps the row of that title on the hub's page of that type tab and opens the party's details. */
    static JuDetailsActivity detail(OneclickzujuActivity hub, int tab, String title) throws Exception {
        ((ViewPager) hub.findViewById(R.id.view_pager)).setCurrentItem(tab);
        // setCurrentItem above selects the page. tab is a pager index; the tests pass the type id,
        // which matches the index in the hub's tab order.
        ZujuFragment page = page(hub);
        // Needs both the title in the rows and the fragment's view, because the ListView is taken
        // from that view next.
        waitFor(title + " listed", () -> titles(page).contains(title) && page.getView() != null);
        ListView list = page.getView().findViewById(R.id.listview);
        int pos = titles(page).indexOf(title);
        // Lets the click guard pass before the row click.
        pause();
        // A row view built by the adapter stands in for the tapped child. position and id are both
        // pos.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        JuDetailsActivity d = open(JuDetailsActivity.class);
        TextView join = d.findViewById(R.id.jrlt);
        // The join button gets its text only when the party's details have loaded.
        waitFor("party detail", () -> join.getText().length() > 0);
        return d;
    }

    static int party(int leader, int type, String title, int num, int male, int female, double lat) {
        // Seeds a party directly in the store with fixed details. Its deadline is 3 days ahead at
        // 19:30, the place is "人民公园", the pay is AA with fee "30", and it sits at longitude LON.
        // Only type, title, sizes and latitude vary.
        return store().createParty(leader, type, title, title + "，欢迎来玩", "stock/party/" + type + ".png", num, male, female,
                day(3) + " 19:30", "人民公园", "AA", "30", lat, LON);
    }

    /** The hub lists parties by type tab; the time chips and the sort dialog refilter the page. */
    @Test
    public void browsePartiesByTypeWithTimeFilterAndSort() throws Exception {
        // The organiser is not the viewer. The viewer signs in last through hub.
        JSONObject boss = user("13810001001", "桌游局长", 0);
        int leader = boss.getIntValue("uid");
        Store st = store();
        // Both type-2 parties are seeded; this one is tomorrow and 0.001 of latitude away, the
        // other 25 days out and 0.3 away. Their distances fix the default order, and their dates
        // fix the chip filter.
        int tomorrow = st.createParty(leader, 2, "J1明晚桌游", "", "stock/party/2.png", 6, 0, 0, day(1) + " 20:00", "咖啡馆", "免费", "0", LAT + 0.001, LON);
        st.createParty(leader, 2, "J1下月桌游", "", "stock/party/2.png", 6, 0, 0, day(25) + " 20:00", "桌游吧", "免费", "0", LAT + 0.3, LON);
        st.createParty(leader, 3, "J1K歌局", "", "stock/party/3.png", 6, 0, 0, day(25) + " 20:00", "KTV", "免费", "0", LAT + 0.002, LON);

        OneclickzujuActivity hub = hub("13810001002", "浏览者", 1);
        ZujuFragment all = page(hub);
        // The first page lists all types, so parties of type 2 and type 3 both show.
        waitFor("全部 lists every type", () -> titles(all).containsAll(List.of("J1明晚桌游", "J1K歌局")));

        ((ViewPager) hub.findViewById(R.id.view_pager)).setCurrentItem(2); // 桌游 (typeId 2)
        ZujuFragment board = page(hub);
        waitFor("桌游 tab", () -> titles(board).containsAll(List.of("J1明晚桌游", "J1下月桌游")));
        assertFalse(titles(board).contains("J1K歌局"));
        // Sorted by distance by default, so the party at LAT + 0.001 comes before the one at LAT +
        // 0.3.
        assertTrue("nearest first", titles(board).indexOf("J1明晚桌游") < titles(board).indexOf("J1下月桌游"));

        tap(hub.findViewById(R.id.tomorrow));
        // The tomorrow chip keeps only the party dated day(1).
        waitFor("tomorrow only", () -> titles(board).contains("J1明晚桌游") && !titles(board).contains("J1下月桌游"));

        tap(hub.findViewById(R.id.all_time));
        waitFor("all times again", () -> titles(board).contains("J1下月桌游"));
        tap(hub.findViewById(R.id.paixu));
        click(dialog(), R.id.zjfb); // 最近发布
        // Sorting by newest puts the party created second first.
        waitFor("newest first", () -> titles(board).contains("J1下月桌游")
                && titles(board).indexOf("J1下月桌游") < titles(board).indexOf("J1明晚桌游"));
        assertEquals("最近发布", ((TextView) hub.findViewById(R.id.text_paixu)).getText().toString());

        // Reading the details counts one view for tomorrow's party, so sorting by most viewed
        // moves it back to first.
        party(boss.getString("accessToken"), tomorrow); // its details viewed once
        tap(hub.findViewById(R.id.paixu));
        click(dialog(), R.id.rmll); // 热门浏览
        waitFor("most viewed first", () -> titles(board).containsAll(List.of("J1明晚桌游", "J1下月桌游"))
                && titles(board).indexOf("J1明晚桌游") < titles(board).indexOf("J1下月桌游"));
    }

    /** Searching by keyword lists the matching parties and opens one; no match shows the empty view. */
    @Test
    public void searchPartiesAndOpenOne() throws Exception {
        int leader = user("13810002001", "搜索局长", 0).getIntValue("uid");
        // A type-6 party 0.05 of latitude away, whose title the search below matches.
        int id = party(leader, 6, "J2海边露营", 6, 0, 0, LAT + 0.05);

        OneclickzujuActivity hub = hub("13810002002", "搜索者", 1);
        tap(hub.findViewById(R.id.searchzuju));
        ZujuSearchActivity search = open(ZujuSearchActivity.class);
        EditText box = search.findViewById(R.id.edittext);
        RecyclerView rows = search.findViewById(R.id.list_customer);

        box.setText("不存在的局名");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the empty panel shows before any search too: wait for this search's reply itself
        okhttp3.Dispatcher calls = com.torsavel.uini.Presenter.Okhttp.OkHttp3.getClient().dispatcher();
        waitFor("empty result", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && search.findViewById(R.id.autolin).getVisibility() == View.VISIBLE);
        // Runs the last posted callbacks, so the empty search has no reply left to deliver after
        // the next search.
        shadowOf(Looper.getMainLooper()).idle();

        box.setText("海边露营");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("result row", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // The empty panel hides once a result row is shown.
        assertEquals(View.GONE, search.findViewById(R.id.autolin).getVisibility());
        rows.measure(0, 0);
        // Lays out the list so that row 0 has a view holder.
        rows.layout(0, 0, 1080, 1920);
        pause();
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
        tap(row.itemView.findViewById(R.id.autolin));
        // The details screen receives the party id as a string extra.
        assertEquals(String.valueOf(id), started(JuDetailsActivity.class).getStringExtra("juid"));
    }

    /** Creating a party in two steps (title and type; cover, time, place from the POI search, size, pay). */
    @Test
    public void createPartyStoresItAndOpensItsDetails() throws Exception {
        OneclickzujuActivity hub = hub("13810003001", "发起人", 0);
        tap(hub.findViewById(R.id.sendzuju));
        SendzujuActivity send = open(SendzujuActivity.class);
        ViewGroup types = send.findViewById(R.id.id_flowlayout);
        RecyclerView covers = send.findViewById(R.id.recycle);
        // More than one type chip and at least one cover mean both server lists have loaded.
        waitFor("types and covers", () -> types.getChildCount() > 1 && covers.getAdapter().getItemCount() > 0);

        tap(send.findViewById(R.id.nexttitle));
        // The first step refuses to advance without a title.
        waitToast("请输入活动标题");
        ((EditText) send.findViewById(R.id.edit_title)).setText("J3周五晚饭局");
        // The fifth chip. The stored partyType is checked as 5 below.
        tap(types.getChildAt(4)); // 饭局 (typeId 5)
        tap(send.findViewById(R.id.nexttitle));
        // The second step's panel is shown only after the first step passes.
        assertEquals(View.VISIBLE, send.findViewById(R.id.autorelative).getVisibility());

        covers.measure(0, 0);
        covers.layout(0, 0, 1080, 300);
        tap(covers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_fengmian));

        tap(send.findViewById(R.id.szsj));
        // The time row opens a date picker first. Its positive button then opens a time picker,
        // read as the next latest dialog.
        DatePickerDialog date = (DatePickerDialog) dialog();
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 2);
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) dialog();
        time.updateTime(19, 30);
        tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
        String deadline = day(2) + " 19:30";
        // The screen joins the picked date and time in the same form day() builds.
        assertEquals(deadline, ((TextView) send.findViewById(R.id.text_time)).getText().toString());

        pause();
        tap(send.findViewById(R.id.sendju));
        // Sending without a place is refused before any other check.
        waitToast("请选择集合地点");

        pause();
        tap(send.findViewById(R.id.jhdd));
        waitFor("places", () -> dialog().findViewById(R.id.rv) != null
                && ((RecyclerView) dialog().findViewById(R.id.rv)).getAdapter().getItemCount() > 0);
        RecyclerView places = dialog().findViewById(R.id.rv);
        places.measure(0, 0);
        places.layout(0, 0, 1080, 1920);
        // The first search result becomes the meeting place. Its name is what the server must
        // store.
        tap(places.findViewHolderForAdapterPosition(0).itemView);
        String place = ((TextView) send.findViewById(R.id.text_address)).getText().toString();
        assertFalse(place.isEmpty());

        tap(send.findViewById(R.id.autoline));
        androidx.appcompat.app.AlertDialog size = (androidx.appcompat.app.AlertDialog) dialog();
        ((EditText) findEditText(size.getWindow().getDecorView())).setText("1");
        tap(size.getButton(DialogInterface.BUTTON_POSITIVE));
        pause();
        tap(send.findViewById(R.id.sendju));
        // A size of 1 passes the app but is refused by the server with this toast.
        waitToast("活动人数至少2人"); // the server's rule

        tap(send.findViewById(R.id.autoline));
        size = (androidx.appcompat.app.AlertDialog) dialog();
        ((EditText) findEditText(size.getWindow().getDecorView())).setText("4");
        tap(size.getButton(DialogInterface.BUTTON_POSITIVE));
        // AA pay unlocks the fee field.
        tap(send.findViewById(R.id.aa));
        ((EditText) send.findViewById(R.id.edit_pay)).setText("50");
        pause();
        tap(send.findViewById(R.id.sendju));

        // A successful send opens the new party's details. Its juid extra is the stored id.
        Intent details = started(JuDetailsActivity.class);
        int id = Integer.parseInt(details.getStringExtra("juid"));
        JSONObject made = party(String.valueOf(RuntimeEnvironment.getApplication().getSharedPreferences("uini", 0)
                .getString("accessToken", "")), id);
        assertEquals("J3周五晚饭局", made.getString("title"));
        assertEquals(5, made.getIntValue("partyType"));
        assertEquals(deadline, made.getString("deadline"));
        assertEquals(place, made.getString("assemble"));
        assertEquals(4, made.getIntValue("num"));
        assertEquals("AA", made.getString("pay"));
        assertEquals("50", made.getString("fees"));
        // The creator is marked as in the party's group.
        assertEquals("1", made.getString("atGroup"));
    }

    static View findEditText(View v) {
        // Depth-first in child order. The first EditText found is returned, and null means there
        // is none in the tree.
        if (v instanceof EditText) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findEditText(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The detail shows the organiser and seats; joining opens the party's group chat; the place opens the map. */
    @Test
    public void partyDetailJoinEnterChatAndMeetingPlace() throws Exception {
        int her = user("13810004001", "饭局女主", 0).getIntValue("uid");
        int him = user("13810004002", "饭局男主", 1).getIntValue("uid");
        // Three seats, one for a man and two for women. She takes a woman's seat, leaving one of
        // each.
        int open = party(her, 5, "J4三人饭局", 3, 1, 2, LAT + 0.04);
        // Two seats, one for each. He takes the man's seat, so the male viewer has none left.
        int menFull = party(him, 5, "J4双人饭局", 2, 1, 1, LAT + 0.04);

        OneclickzujuActivity hub = hub("13810004003", "来吃饭", 1);
        JuDetailsActivity full = detail(hub, 5, "J4双人饭局");
        // The button still offers to join; the seat check happens on the tap.
        assertEquals("一键加入", ((TextView) full.findViewById(R.id.jrlt)).getText().toString());
        assertEquals("1/2已加入, 剩余1女生名额", ((TextView) full.findViewById(R.id.text_num)).getText().toString());
        pause();
        tap(full.findViewById(R.id.jrlt));
        // The server refuses the male viewer because no male seat is left.
        waitToast("男生名额已满");

        JuDetailsActivity d = detail(hub, 5, "J4三人饭局");
        assertEquals("饭局女主", ((TextView) d.findViewById(R.id.name)).getText().toString());
        assertEquals("1/3已加入, 剩余1男生名额，1女生名额", ((TextView) d.findViewById(R.id.text_num)).getText().toString());
        pause();
        tap(d.findViewById(R.id.jrlt));
        // Joining opens the party's group chat.
        Intent chat = started(ConversationActivity.class);
        // Read with the viewer's token, which is the newest session in the preferences.
        JSONObject data = party(RuntimeEnvironment.getApplication().getSharedPreferences("uini", 0).getString("accessToken", ""), open);
        assertEquals(data.getString("groupId"), chat.getStringExtra("targetId"));
        assertEquals(1, data.getJSONArray("partyUsers").size());
        // After joining, the button switches to entering the chat.
        waitFor("joined", () -> ((TextView) d.findViewById(R.id.jrlt)).getText().toString().equals("进入聊天"));

        tap(d.findViewById(R.id.assemble_layout));
        Intent place = started(JuDetailsDaoHangMapActivity.class);
        assertEquals("人民公园", place.getStringExtra("assemble"));
        // Coordinates travel as string extras and are compared within 1e-6.
        assertEquals(LAT + 0.04, Double.parseDouble(place.getStringExtra("latitude")), 1e-6);
        assertEquals(LON, Double.parseDouble(place.getStringExtra("longitude")), 1e-6);
        Robolectric.buildActivity(JuDetailsDaoHangMapActivity.class, place).setup();
    }

    /** The organiser invites a friend (a party card in a private chat); the nearby tab lists people around. */
    @Test
    public void inviteFriendAndSeeNearbyPeople() throws Exception {
        JSONObject friend = user("13810005001", "被邀请的", 1);
        JSONObject stranger = user("13810005002", "附近的人", 0);
        // The stranger's saved position is 0.01 from the viewer, so the nearby tab can list them.
        api("GET", "user-provider/api/uini/map/saveUserPos", stranger.getString("accessToken"), "lat=" + (LAT + 0.01) + "&lon=" + LON);
        JSONObject me = user("13810005003", "运动局长", 0);
        friends(me, friend);
        party(me.getIntValue("uid"), 4, "J5羽毛球", 4, 0, 0, LAT + 0.06);

        OneclickzujuActivity hub = hub("13810005003", "运动局长", 0);
        JuDetailsActivity d = detail(hub, 4, "J5羽毛球");
        // The organiser is already in the party, so the button offers the chat.
        assertEquals("进入聊天", ((TextView) d.findViewById(R.id.jrlt)).getText().toString());
        tap(d.findViewById(R.id.yqhy));
        InvitationEnterGameActivity invite = open(InvitationEnterGameActivity.class);
        // The friends page is the pager's first child.
        View friendsPage = ((ViewPager) invite.findViewById(R.id.viewPager)).getChildAt(0);
        ListView list = friendsPage.findViewById(R.id.list_customer);
        // Exactly one friend, made by friends() above.
        waitFor("friends", () -> invite.miyou_list.size() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        pause();
        tap(invite.findViewById(R.id.text_true));
        // Sending the invitation closes the screen.
        waitFor("invitation sent", () -> invite.isFinishing());
        JSONArray got = privateHistory(friend, me.getString("uid"));
        // The friend received exactly one message from the organiser, and it names the party.
        assertEquals(1, got.size());
        assertTrue(got.getJSONObject(0).getString("content").contains("J5羽毛球"));

        tap(d.findViewById(R.id.yqhy));
        InvitationEnterGameActivity invite2 = open(InvitationEnterGameActivity.class);
        tap(invite2.findViewById(R.id.fujin_text));
        waitFor("nearby people", () -> invite2.fujin_list.size() > 0);
        boolean listed = false;
        for (int i = 0; i < invite2.fujin_list.size(); i++) {
            // Passes if any nearby row's uid is the stranger's. Other rows may come from other
            // tests' accounts.
            listed |= invite2.fujin_list.get(i).get("uid").equals(stranger.getString("uid"));
        }
        assertTrue(listed);
    }

    /** Sharing to a friend sends the party card as the app's message; WeChat and QQ are not installed. */
    @Test
    public void sharePartyToFriendAndOutside() throws Exception {
        JSONObject friend = user("13810006001", "分享好友", 0);
        int leader = user("13810006002", "旅行局长", 1).getIntValue("uid");
        JSONObject me = user("13810006003", "分享者", 0);
        friends(me, friend);
        party(leader, 6, "J6周末徒步", 6, 0, 0, LAT + 0.07);

        OneclickzujuActivity hub = hub("13810006003", "分享者", 0);
        JuDetailsActivity d = detail(hub, 6, "J6周末徒步");
        tap(d.findViewById(R.id.share));
        // Each outside share target reports its app as not installed. dialog() still returns the
        // share sheet, since a toast is not a dialog.
        click(dialog(), R.id.ll_qq);
        waitToast("请先安装QQ");
        pause();
        click(dialog(), R.id.ll_wechat);
        // Waits for either outcome, so an image failure fails on the assertion below rather than
        // timing out.
        waitFor("WeChat refused", () -> toast().equals("您还没有安装微信") || toast().equals("图片加载失败"));
        assertEquals("您还没有安装微信", toast());
        click(dialog(), R.id.ll_uini);
        SharejuActivity share = open(SharejuActivity.class);
        RecyclerView rv = share.findViewById(R.id.recyclerview);
        // Exactly one friend can receive the share.
        waitFor("friends", () -> rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        pause();
        // Tapping the friend sends the card and closes the screen.
        tap(rv.findViewHolderForAdapterPosition(0).itemView);
        waitFor("shared", share::isFinishing);
        JSONArray got = privateHistory(friend, me.getString("uid"));
        assertEquals(1, got.size());
        // The message carries an IM message type and the party's title.
        assertTrue(got.getJSONObject(0).getString("objectName").length() > 0);
        assertTrue(got.getJSONObject(0).getString("content").contains("J6周末徒步"));
    }

    /** A member reports the party (reason and a photo) and leaves it. */
    @Test
    public void reportAndLeaveParty() throws Exception {
        int leader = user("13810007001", "举报局长", 1).getIntValue("uid");
        int id = party(leader, 3, "J7通宵K歌", 6, 0, 0, LAT + 0.08);
        JSONObject me = user("13810007002", "成员", 0);
        // The member joins over HTTP before signing in, so the details open already as a member.
        api("POST", "user-provider/api/user/party/joinParty", me.getString("accessToken"), "partyId=" + id + "&inviteUid=0");

        OneclickzujuActivity hub = hub("13810007002", "成员", 0);
        JuDetailsActivity d = detail(hub, 3, "J7通宵K歌");
        tap(d.findViewById(R.id.caidan));
        Dialog menu = dialog();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.cc_jubao).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tcju).getVisibility());
        // A member may report or leave but not delete.
        assertEquals(View.GONE, menu.findViewById(R.id.delectju).getVisibility());

        click(menu, R.id.cc_jubao);
        Dialog report = dialog();
        TextView submit = report.findViewById(R.id.text_dismiss);
        ((android.widget.RadioButton) report.findViewById(R.id.ggyl)).setChecked(true);
        assertEquals("取消", submit.getText().toString()); // a photo is required
        // A small PNG in the cache directory serves as the report's photo.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.png");
        try (FileOutputStream os = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, os);
        }
        // Calls the photo grid's add callback directly, which makes the screen start the photo
        // picker for a result.
        d.onClickAddNinePhotoItem(null, null, 0, new ArrayList<>());
        Intent pick = shadowOf(d).getNextStartedActivityForResult().intent;
        Intent chosen = new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", new ArrayList<>(List.of(photo.getPath())));
        // Returns the photo's path to the screen as the picker would.
        shadowOf(d).receiveResult(pick, Activity.RESULT_OK, chosen);
        ((android.widget.RadioButton) report.findViewById(R.id.ggyl)).setChecked(false);
        ((android.widget.RadioButton) report.findViewById(R.id.zzmg)).setChecked(true);
        // With a photo attached and a reason checked, the button offers to submit.
        assertEquals("确认提交", submit.getText().toString());
        ((EditText) report.findViewById(R.id.edit)).setText("骗人去别的地方");
        tap(submit);
        // Waits on the store, since the report is written after the upload finishes.
        waitFor("report stored", () -> store().reports("party").stream().anyMatch(r -> r.getString("target").equals(String.valueOf(id))));
        JSONObject r = store().reports("party").stream().filter(x -> x.getString("target").equals(String.valueOf(id))).findFirst().get();
        assertEquals("骗人去别的地方", r.getString("content"));
        assertFalse(r.getString("reason").isEmpty());
        // The photo was uploaded, and the report keeps its URL.
        assertTrue(r.getString("pictures").startsWith("http"));

        pause();
        tap(d.findViewById(R.id.caidan));
        click(dialog(), R.id.tcju);
        // The cancel-style view is the "leave the party and its group" choice.
        click(dialog(), R.id.nofollow); // 退出局和群组
        waitFor("left", d::isFinishing);
        assertEquals(0, party(me.getString("accessToken"), id).getJSONArray("partyUsers").size());
        // Leaving removes the member and marks them out of the group.
        assertEquals("0", party(me.getString("accessToken"), id).getString("atGroup"));
    }

    /** Leaving a party after the list's second page was loaded reloads the list from page 1, each party once. */
    @Test
    public void leavingAfterSecondPageListsEachPartyOnce() throws Exception {
        int leader = user("13810007201", "多局局长", 1).getIntValue("uid");
        // The party to leave sits at LAT. Twelve more follow at small growing offsets, so more
        // than ten are near enough for a second page.
        int id = party(leader, 4, "J7要退的局", 6, 0, 0, LAT);
        for (int i = 0; i < 12; i++) party(leader, 4, "J7第" + i + "局", 6, 0, 0, LAT + 0.0001 * (i + 1));
        JSONObject me = user("13810007202", "退局者", 0);
        // Joined over HTTP, so the menu offers to leave.
        api("POST", "user-provider/api/user/party/joinParty", me.getString("accessToken"), "partyId=" + id + "&inviteUid=0");

        ActivityController<OneclickzujuActivity> screen = hubScreen("13810007202", "退局者", 0);
        ZujuFragment all = page(screen.get());
        // The first page holds ten rows.
        waitFor("page 1", () -> all.list.size() == 10 && all.getView() != null);
        ListView rows = all.getView().findViewById(R.id.listview);
        // The last adapter position is the load-more footer.
        tap(rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows)); // the load-more footer
        waitFor("page 2", () -> all.list.size() > 10);
        JuDetailsActivity d = detail(screen.get(), 0, "J7要退的局");
        // The hub is paused while the details screen is in front, so the resume below triggers its
        // refresh.
        screen.pause();
        tap(d.findViewById(R.id.caidan));
        click(dialog(), R.id.tcju);
        click(dialog(), R.id.nofollow); // 退出局和群组
        waitFor("left", d::isFinishing);
        // Any change from this count shows the reload arrived. For example, a list past ten rows
        // that reloads from page 1 as ten changes the count.
        int before = all.list.size();
        screen.resume();
        waitFor("list reloaded", () -> all.list.size() != before);
        List<String> ids = new ArrayList<>();
        for (java.util.HashMap<String, String> row : all.list) ids.add(row.get("partyId"));
        // A set of the party ids has the list's size only when no party appears twice.
        assertEquals("each party once", ids.size(), new java.util.HashSet<>(ids).size());
    }

    /** The organiser deletes the party, which dissolves it for everyone. */
    @Test
    public void organiserDissolvesParty() throws Exception {
        JSONObject me = user("13810007101", "解散局长", 1);
        int id = party(me.getIntValue("uid"), 3, "J7解散的局", 6, 0, 0, LAT + 0.09);

        OneclickzujuActivity hub = hub("13810007101", "解散局长", 1);
        JuDetailsActivity d = detail(hub, 3, "J7解散的局");
        tap(d.findViewById(R.id.caidan));
        Dialog menu = dialog();
        // The organiser cannot report their own party but can delete it.
        assertEquals(View.GONE, menu.findViewById(R.id.cc_jubao).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.delectju).getVisibility());
        click(menu, R.id.delectju);
        assertEquals("确定删除你创建的局吗", ((TextView) dialog().findViewById(R.id.title)).getText().toString());
        // The cancel-style view confirms the delete.
        click(dialog(), R.id.nofollow);
        waitFor("dissolved", d::isFinishing);
        // A dissolved party has status "0".
        assertEquals("0", party(me.getString("accessToken"), id).getString("status"));
    }

    /** "我的局" opens the my-parties web page with the session's token. */
    @Test
    public void myPartiesPage() throws Exception {
        OneclickzujuActivity hub = hub("13810008001", "我的局", 0);
        tap(hub.findViewById(R.id.myju));
        Intent web = started(WebviewActivity.class);
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("uini", 0).getString("accessToken", "");
        // The web page gets the app's path plus the session token, appended last.
        assertTrue(web.getStringExtra("url").contains("/app/mygroup?isformal="));
        assertTrue(web.getStringExtra("url").endsWith("&token=" + token));
        assertEquals("我的局", web.getStringExtra("title"));
        // Checks that the web screen starts from this intent without throwing.
        Robolectric.buildActivity(WebviewActivity.class, web).setup();
    }
}
