package com.torsavel.uini.rules;

import static com.torsavel.uini.rules.Steps.api;
import static com.torsavel.uini.rules.Steps.idle;
import static com.torsavel.uini.rules.Steps.indexOf;
import static com.torsavel.uini.rules.Steps.row;
import static com.torsavel.uini.rules.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.MainActivity;
import com.torsavel.uini.Activity.QianActivity;
import com.torsavel.uini.Fragment.SquareListFragment;
import com.torsavel.uini.R;
import com.torsavel.uini.TestServer;
import com.torsavel.uini.Util.AppUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Rules the app's own utility classes carry for jobs, through the screens that use them
 * (AppUtil's click guard on the home tab, NumUtils' counts in a square feed row).
 */
@RunWith(RobolectricTestRunner.class)
public class OwnRulesTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** AppUtil.isFastClick: a second tap within a second on the home tab's fortune slip opens nothing more; a later one does. */
    @Test
    public void secondQuickTapIsIgnored() {
        Steps.me("快手", 1);
        MainActivity main = Steps.launch();
        View slip = main.homemapfragment.getView().findViewById(R.id.jieqian);
        while (System.currentTimeMillis() < AppUtil.lastClickTime + 1100) Steps.sleep(50);
        drain();
        slip.performClick();
        slip.performClick();
        assertEquals(1, started(QianActivity.class));
        Steps.sleep(1100);
        slip.performClick();
        assertEquals(1, started(QianActivity.class));
    }

    /** NumUtils: a post's star count from ten thousand on shows in 万, cut to one decimal; zero counts show the counter's name. */
    @Test
    public void feedRowCountsAreFormatted() {
        JSONObject author = Steps.other("万星作者", 0);
        int id = api(author, "POST", "zone-provider/api/dynamic/public", "content", "星星过万的动态", "type", "0",
                "pubAuthority", "0", "urlType", "0").getJSONObject("data").getIntValue("dynamicId");
        // 2 castles (5200 each) and 5 sports cars (1880 each): 19800 stars, paid from coins the test's orders bring
        JSONObject giver = Steps.other("送星的人", 1);
        for (String product : new String[]{"204", "203", "201"}) {
            api(giver, "POST", "trade-provider/api/order/create", "orderType", "2", "payType", "1", "productId", product);
        }
        for (String order : TestServer.start().store().orderNos(giver.getIntValue("uid"))) {
            assertTrue(TestServer.start().store().markOrderPaid(order));
        }
        for (String gift : new String[]{"6", "6", "5", "5", "5", "5", "5"}) {
            JSONObject r = api(giver, "POST", "zone-provider/api/dynamic/present", "dynamicId", String.valueOf(id), "giftId", gift);
            assertEquals(r.toString(), "200", r.getString("code"));
        }

        Steps.me("看数的人", 1);
        MainActivity main = Steps.launch();
        MagicIndicator bar = main.findViewById(R.id.magicIndicator);
        ((ViewGroup) ((ViewGroup) bar.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        idle();
        SquareListFragment feed = Steps.fragment(main, SquareListFragment.class);
        RecyclerView rv = feed.getView().findViewById(R.id.recyclerview);
        waitFor("the post in the feed", () -> indexOf(rv, "星星过万的动态") >= 0);
        View post = row(rv, indexOf(rv, "星星过万的动态"));
        assertEquals("1.9万", ((TextView) post.findViewById(R.id.tv_xingxing)).getText().toString());
        assertEquals("喜欢", ((TextView) post.findViewById(R.id.tv_aixin)).getText().toString());
        assertEquals("评论", ((TextView) post.findViewById(R.id.tv_pinglun)).getText().toString());
    }

    private static void drain() {
        idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            idle();
        }
    }

    /** How many of the activities started since the last count are of the class (the others are dropped). */
    private static int started(Class<?> cls) {
        idle();
        int n = 0;
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (cls.getName().equals(i.getComponent().getClassName())) n++;
        }
        return n;
    }
}
