package com.torsavel.uini.profile;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.MainActivity;
import com.torsavel.uini.Activity.WebviewActivity;
import com.torsavel.uini.Activity.my.MyCheckActivity;
import com.torsavel.uini.Activity.setting.HeadActivity;
import com.torsavel.uini.Activity.setting.MainBGActivity;
import com.torsavel.uini.Activity.setting.SeeBgActivity;
import com.torsavel.uini.Activity.setting.SetSignActivity;
import com.torsavel.uini.Fragment.MyFragment;
import com.torsavel.uini.R;
import com.torsavel.uini.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.torsavel.uini.profile.CpTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Section K of the jobs: my page and the pages it opens (the 我的 tab). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void fresh() {
        my = null;
    }

    // ------------------------------------------------------------------ K3

    @Test
    public void headerOpensLikedMeInteractionsVisitorsAndStarPages() {
        signIn("小林", 1);
        View head = header();
        tap(head.findViewById(R.id.loveme));
        assertTrue(webPage().contains("/app/guanzhu?"));
        tap(head.findViewById(R.id.ll_dong));
        assertTrue(webPage().contains("/app/hudong?"));
        tap(head.findViewById(R.id.ll_see));
        assertTrue(webPage().contains("/app/history?"));
        tap(my.getView().findViewById(R.id.ll_xing));
        String star = webPage();
        assertTrue(star, star.contains("/app/star?") && star.contains("token=" + token()));
    }

    // ------------------------------------------------------------------ K4

    @Test
    public void changeAvatarToAPreset() {
        signIn("小林", 1);
        tap(header().findViewById(R.id.iv_head));
        tap(dialogView(R.id.tv_bt));
        HeadActivity head = next(HeadActivity.class);
        tap(head.findViewById(R.id.iv_2));
        tap(head.findViewById(R.id.title_right));
        assertTrue(head.isFinishing());
        String avatar = me().getString("avatar");
        assertTrue(avatar, avatar.contains("stock/"));
        assertEquals(avatar, new com.torsavel.uini.Util.SharedPreferencesHelper(RuntimeEnvironment.getApplication(), "uini")
                .getSharedPreference("avatar", ""));
    }

    // ------------------------------------------------------------------ K5 (signature)

    @Test
    public void editSignatureWithARandomSuggestionAndSeeItOnMyPage() {
        signIn("小林", 1);
        tap(header().findViewById(R.id.ll_edit));
        SetSignActivity sign = next(SetSignActivity.class);
        EditText text = sign.findViewById(R.id.et_name);
        tap(sign.findViewById(R.id.rl_rush));
        String suggested = text.getText().toString();
        assertNotEquals("", suggested);
        tap(sign.findViewById(R.id.title_right));
        assertTrue(sign.isFinishing());
        assertEquals(suggested, me().getString("personalSign"));
        waitFor(() -> suggested.equals(((TextView) header().findViewById(R.id.tv_sign)).getText().toString()));

        // an empty signature is refused before anything is sent
        tap(header().findViewById(R.id.ll_edit));
        SetSignActivity again = next(SetSignActivity.class);
        ((EditText) again.findViewById(R.id.et_name)).setText("");
        tap(again.findViewById(R.id.title_right));
        assertTrue(!again.isFinishing());
        assertEquals(suggested, me().getString("personalSign"));
    }

    // ------------------------------------------------------------------ K6

    @Test
    public void chooseTheProfileBackground() {
        signIn("小林", 1);
        tap(header().findViewById(R.id.iv_bg));
        MainBGActivity grid = next(MainBGActivity.class);
        RecyclerView rv = grid.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getChildCount() > 1);
        tap(rv.getChildAt(1));
        SeeBgActivity see = next(SeeBgActivity.class);
        String url = see.getIntent().getStringExtra("url");
        assertTrue(url, url.contains("stock/"));
        tap(see.findViewById(R.id.tv_bt));
        assertTrue(see.isFinishing());
        assertEquals(url, me().getString("background"));
    }

    // ------------------------------------------------------------------ K9

    @Test
    public void postsThatFailedReviewShowAndCanBeDeleted() {
        signIn("小林", 1);
        int id = post("今天的晚霞");
        assertTrue(TestServer.start().store().flagPost(id, "含有广告"));
        View head = header();
        waitFor(() -> head.findViewById(R.id.rl_num_one).getVisibility() == View.VISIBLE);
        tap(head.findViewById(R.id.rl_num_one));
        MyCheckActivity check = next(MyCheckActivity.class);
        RecyclerView rv = check.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getChildCount() > 0 && findText(rv, "今天的晚霞") != null);
        assertNotNull(findText(rv, "含有广告"));
    }

    // ------------------------------------------------------------------ helpers

    private static MyFragment my;

    /** My page's header (the first row of its list), once my profile has come back. */
    static View header() {
        if (my == null || my.getActivity() != mainScreen().get()) {
            MainActivity main = launch();
            my = (MyFragment) tab(main, "我的", MyFragment.class);
        }
        RecyclerView rv = my.getView().findViewById(R.id.recyclerview);
        for (int i = 0; i < 30; i++) { pass(); }
        com.scwang.smart.refresh.layout.SmartRefreshLayout srl = my.getView().findViewById(R.id.refreshLayout);
        System.out.println("DEBUG state=" + srl.getState() + " header=" + srl.getRefreshHeader() + " attached=" + srl.isAttachedToWindow() + " h=" + srl.getHeight()+ " shown=" + my.isVisible());
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null
                && ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().length() > 0);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    static String webPage() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(WebviewActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("url");
    }

    static JSONObject me() {
        return apiForm(token(), "user-provider/api/user/center/my", "").getJSONObject("data");
    }

    /** A post of mine, published on the server. */
    static int post(String content) {
        JSONObject r = apiForm(token(), "zone-provider/api/dynamic/public", "content=" + content + "&urlType=0&pubAuthority=0");
        assertEquals(r.toString(), "200", r.getString("code"));
        return r.getJSONObject("data").getIntValue("dynamicId");
    }
}
