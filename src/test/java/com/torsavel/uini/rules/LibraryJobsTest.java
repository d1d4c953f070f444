/*
 * Drives three app screens end to end under Robolectric against the local TestServer, checking
 * that the photo picker, the height wheel and the image preview each hand their result back to the
 * screen that opened them. Each test seeds users through Steps, launches MainActivity, walks to
 * the screen by taps and waits, then reads the outcome from the widgets or from the server's
 * stored data. The private helpers search view trees depth-first, build a small JPEG, and look up
 * the newest report filed against a uid.
 */
package com.torsavel.uini.rules;

import static com.torsavel.uini.rules.Steps.dialog;
import static com.torsavel.uini.rules.Steps.guardedTap;
import static com.torsavel.uini.rules.Steps.idle;
import static com.torsavel.uini.rules.Steps.tap;
import static com.torsavel.uini.rules.Steps.texts;
import static com.torsavel.uini.rules.Steps.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torsavel.uini.Activity.MainActivity;
import com.torsavel.uini.Activity.realcp.Mycard1Activity;
import com.torsavel.uini.Activity.realcp.Mycard2Activity;
import com.torsavel.uini.Activity.space.MySpaceActivity;
import com.torsavel.uini.R;
import com.torsavel.uini.TestServer;
import com.weigan.loopview.LoopView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

/**
 * The replacements of outside UI libraries doing their job inside the app's own screens,
 * for those the areas' tests reach only around (the photo picker, the loop picker, the image preview).
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {

    @BeforeClass
    public static void server() {
        // Runs once before any test, because every test talks to this server; filed reaches the
        // same server's store through another start call.
        TestServer.start();
    }

    /**
     * BGAPhotoPicker: reporting a user from their space, the nine-photo grid's add cell opens the picker,
     * which lists the pictures of the camera folder and returns the chosen one; the report then carries
     * it, uploaded through OssUtils to the stand-in server.
     */
    @Test
    public void photoPickerGivesTheReportItsPhoto() throws Exception {
        JSONObject them = Steps.other("被举报者", 0);
        Steps.me("举报者", 1);
        Steps.launch();
        // A view deep link carrying the other user's uid makes MainActivity route on to their
        // space, which Steps.open then picks up.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("uini://h5/homepage?uid=" + them.getString("uid")));
        link.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        Robolectric.buildActivity(MainActivity.class, link).setup();
        MySpaceActivity space = Steps.open(MySpaceActivity.class);
        waitFor("their space", () -> texts(space.getWindow().getDecorView()).contains(them.getString("nickname")));

        // The settings icon opens a popup window, and its delete-labelled item is what raises the
        // report dialog fetched below.
        tap(space.findViewById(R.id.iv_set));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete));
        Dialog report = dialog();
        ((RadioButton) report.findViewById(R.id.zzmg)).setChecked(true);
        ((EditText) report.findViewById(R.id.edit)).setText("冒充他人");

        // The JPEG is written into this external-storage folder before the picker is built, so the
        // picker's listing can include its absolute path.
        File folder = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
        folder.mkdirs();
        File photo = new File(folder, "proof.jpg");
        byte[] bytes = jpeg();
        try (FileOutputStream os = new FileOutputStream(photo)) {
            os.write(bytes);
        }
        // Both permissions are granted on the shadow application before the add cell is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        BGASortableNinePhotoLayout grid = report.findViewById(R.id.snpl_moment_add_photos);
        // The add cell is taken to be the grid's last child.
        tap(grid.getChildAt(grid.getChildCount() - 1));

        // The space activity started the picker for a result; the test builds the picker itself
        // from that captured intent.
        ShadowActivity.IntentForResult asked = shadowOf(space).getNextStartedActivityForResult();
        BGAPhotoPickerActivity picker = Robolectric.buildActivity(BGAPhotoPickerActivity.class, asked.intent).setup().get();
        GridView pictures = first(picker.getWindow().getDecorView(), GridView.class);
        // at keeps the last adapter index whose item equals the photo's absolute path, and stays
        // -1 when nothing matches.
        int at = -1;
        for (int i = 0; i < pictures.getAdapter().getCount(); i++) {
            if (photo.getAbsolutePath().equals(pictures.getAdapter().getItem(i))) at = i;
        }
        pictures.performItemClick(null, at, at);
        // The done button is found by its label prefix, which carries the selected count.
        tap(textStarting(picker.getWindow().getDecorView(), "完成(1/"));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Feeding the picker's result intent back to the space activity is how the grid receives
        // the chosen photo.
        shadowOf(space).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();

        assertEquals(1, grid.getItemCount());
        TextView submit = report.findViewById(R.id.text_dismiss);
        assertEquals("确认提交", submit.getText().toString());
        tap(submit);
        // Submission finishes asynchronously, so this polls until filed stops returning null.
        waitFor("the report", () -> filed(them.getString("uid")) != null);
        JSONObject filed = filed(them.getString("uid"));
        assertEquals("冒充他人", filed.getString("content"));
        // pictures holds comma-separated keys; the first one, downloaded, must match the written
        // JPEG byte for byte.
        assertArrayEquals(bytes, Steps.download(filed.getString("pictures").split(",")[0]));
    }

    /** LoopView: the CP card's height wheel, tapped two rows below the middle, gives that height to the screen. */
    @Test
    public void loopPickerChoosesTheHeight() {
        Steps.me("选身高", 0);
        MainActivity main = Steps.launch();
        // The tab's label is not clickable itself, so the loop climbs to the first ancestor that
        // has a click listener.
        View cpTab = textStarting(main.getWindow().getDecorView(), "真人CP");
        while (!cpTab.hasOnClickListeners()) cpTab = (View) cpTab.getParent();
        tap(cpTab);
        // The CP home is ready once text_edit exists and shows its fill-in label, meaning this
        // user has no saved card yet.
        waitFor("the CP home", () -> main.findViewById(R.id.text_edit) != null
                && "去填写".equals(((TextView) main.findViewById(R.id.text_edit)).getText().toString()));
        guardedTap(main.findViewById(R.id.auto_cpcard));
        Mycard1Activity first = Steps.open(Mycard1Activity.class);
        ((EditText) first.findViewById(R.id.edittext)).setText("一起看电影");
        guardedTap(first.findViewById(R.id.text_next));
        Mycard2Activity second = Steps.open(Mycard2Activity.class);

        guardedTap(second.findViewById(R.id.auto_stature));
        Dialog wheel = dialog();
        LoopView loop = wheel.findViewById(R.id.view_num);
        // The dialog's wheel is measured at an exact width of 1080 and unbounded height, then laid
        // out, so getHeight is nonzero before rows are computed; without it row would be 0 and the
        // tap would land at the top.
        loop.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        loop.layout(0, 0, loop.getMeasuredWidth(), loop.getMeasuredHeight());
        // The padded content height is split into five rows; with a height of 500 and no padding,
        // row is 100 and y is 250 + 200 = 450, two rows below the middle.
        float row = (loop.getHeight() - loop.getPaddingTop() - loop.getPaddingBottom()) / 5f;
        float y = loop.getHeight() / 2f + 2 * row;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap, not a drag, at x 540, the
        // middle of the 1080 width.
        loop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, y, 0));
        loop.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 540, y, 0));
        // Idling lets the wheel settle on the tapped row before the confirm button reads it.
        idle();
        tap(wheel.findViewById(R.id.text_true));
        assertEquals("172CM", ((TextView) second.findViewById(R.id.text_stature)).getText().toString());
    }

    /** GPreview: on the CP card's photo step, a tap on the saved main photo opens the preview screen with that photo. */
    @Test
    public void previewShowsTheCardsMainPhoto() {
        JSONObject me = Steps.me("看大图", 0);
        // One body per card step, status 1 to 6, saved before launch so the card already holds
        // every step, including myPicUrl.
        String[] steps = {
                "{\"status\":\"1\",\"friendDec\":\"一起爬山\"}",
                "{\"status\":\"2\",\"nickName\":\"小山\",\"usex\":\"1\",\"birthday\":\"1996-06-06\",\"height\":\"170\",\"marriageStatus\":\"0\"}",
                "{\"status\":\"3\",\"eduLevel\":\"3\",\"eduSchool\":\"复旦大学\"}",
                "{\"status\":\"4\",\"occupation\":\"教师\",\"incomeYearType\":\"3\"}",
                "{\"status\":\"5\",\"nowLive\":\"淄博市\",\"nowLiveCode\":\"0533\",\"hometown\":\"淄博市\",\"hometownCode\":\"0533\"}",
                "{\"status\":\"6\",\"myPicUrl\":\"stock/avatar/cp.png\"}"};
        for (String step : steps) {
            // Each save must answer code "200", or later screens would start from an incomplete
            // card.
            assertEquals("200", Steps.postJson(me, "user-provider/api/uini/real/couple/saveInfo", step).getString("code"));
        }
        MainActivity main = Steps.launch();
        View cpTab = textStarting(main.getWindow().getDecorView(), "真人CP");
        while (!cpTab.hasOnClickListeners()) cpTab = (View) cpTab.getParent();
        tap(cpTab);
        guardedTap(main.findViewById(R.id.auto_cpcard));
        Activity step = Steps.open(Mycard1Activity.class);
        // Walks steps 2 to 6 in order, each time pausing 300 ms and idling before tapping next on
        // the current screen, so step ends on the sixth screen.
        for (Class<? extends Activity> next : java.util.Arrays.asList(Mycard2Activity.class,
                com.torsavel.uini.Activity.realcp.Mycard3Activity.class, com.torsavel.uini.Activity.realcp.Mycard4Activity.class,
                com.torsavel.uini.Activity.realcp.Mycard5Activity.class, com.torsavel.uini.Activity.realcp.Mycard6Activity.class)) {
            Activity at = step;
            Steps.sleep(300);
            idle();
            guardedTap(at.findViewById(R.id.text_next));
            step = Steps.open(next);
        }
        // photos is a fixed copy of the reassigned step so the waitFor lambda can capture it.
        Activity photos = step;
        // close_fm turning visible shows the saved photo has been loaded onto the photo step.
        waitFor("the saved photo", () -> photos.findViewById(R.id.close_fm).getVisibility() == View.VISIBLE);
        guardedTap(photos.findViewById(R.id.photoimage));
        Intent preview = Steps.next(com.previewlibrary.GPreviewActivity.class);
        // The preview intent must carry exactly one image, whose URL ends with the path saved at
        // status 6.
        java.util.ArrayList<com.torsavel.uini.bean.ImageViewInfo> shownPhotos = preview.getParcelableArrayListExtra("imagePaths");
        assertEquals(1, shownPhotos.size());
        org.junit.Assert.assertTrue(shownPhotos.get(0).getUrl(), shownPhotos.get(0).getUrl().endsWith("stock/avatar/cp.png"));
        Activity shown = Robolectric.buildActivity(com.previewlibrary.GPreviewActivity.class, preview).setup().get();
        idle();
        // The built preview's position counter must read "1/1" for a single photo.
        assertEquals("1/1", ((TextView) textStarting(shown.getWindow().getDecorView(), "1/")).getText().toString());
    }

    /**
     * Scans the user reports newest first and returns the latest whose target equals uid, or null
     * when none does.
     */
    private static JSONObject filed(String uid) {
        List<JSONObject> reports = TestServer.start().store().reports("user");
        for (int i = reports.size() - 1; i >= 0; i--) {
            if (uid.equals(reports.get(i).getString("target"))) return reports.get(i);
        }
        return null;
    }

    /**
     * A 30 by 30 bitmap of one colour compressed as JPEG at quality 90; the same array is written
     * to disk and later compared with the upload.
     */
    private static byte[] jpeg() {
        Bitmap b = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF884422);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Pre-order depth-first search returning v itself if it matches, else the first match among
     * descendants, or null when none exists.
     */
    private static <T extends View> T first(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Same pre-order search for a TextView whose text starts with start, so callers get the
     * earliest such view in the tree, or null.
     */
    private static View textStarting(View v, String start) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(start)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = textStarting(((ViewGroup) v).getChildAt(i), start);
                if (found != null) return found;
            }
        }
        return null;
    }
}
