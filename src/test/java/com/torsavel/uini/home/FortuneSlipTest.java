/*
 * Checks the fortune slip screen end to end under Robolectric with native graphics, since the scan
 * step must decode a real PNG. Each test writes a QR poster with ZXing and names its path in the
 * "uini.camera.image" property. It then clicks the scan button on QianActivity, builds the
 * EasyCaptureActivity that click started, and hands that screen's result back to QianActivity by
 * hand. The launch, waiting and server helpers come from HomeTabTest. This class saves the
 * "uini.server" property before starting its own server and puts it back afterwards.
 */
package com.torsavel.uini.home;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torsavel.uini.Activity.EasyCaptureActivity;
import com.torsavel.uini.Activity.MainActivity;
import com.torsavel.uini.Activity.QianActivity;
import com.torsavel.uini.Application.MyApplication;
import com.torsavel.uini.R;
import com.torsavel.uini.TestServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static com.torsavel.uini.home.HomeTabTest.idle;
import static com.torsavel.uini.home.HomeTabTest.launch;
import static com.torsavel.uini.home.HomeTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fortune slip: decoding a QR poster needs real image decoding (native graphics). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FortuneSlipTest {
    /** The server setting as the tests in the other sandbox left it (this sandbox starts a server of its own). */
    private static String before;

    private Application app;

    /**
     * The property is read before TestServer.start(), because starting the server points
     * "uini.server" at this sandbox's port.
     */
    @BeforeClass
    public static void server() {
        before = System.getProperty("uini.server");
        TestServer.start();
    }

    @org.junit.After
    public void tearDown() {
        // Runs the looper's pending posts so that a delayed step started by this test does not
        // leak into the next one.
        HomeTabTest.settle();
    }

    @AfterClass
    public static void restore() {
        // When no value was there before, the property stays pointed at this class's server.
        if (before != null) System.setProperty("uini.server", before);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This is repeated for every test because a test in another sandbox may have pointed the
        // property elsewhere since the class started.
        HomeTabTest.ownServer();
        HomeTabTest.clicksEnabled();
    }

    /**
     * The fortune button opens the slip screen; scanning a QR poster (the camera stand-in reads the image the
     * setting names) draws the slip: its popup page loads, and the popup shows once the page has loaded.
     */
    @Test
    public void fortuneSlipFromQrPoster() throws Exception {
        MainActivity main = launch();
        View jieqian = main.homemapfragment.getView().findViewById(R.id.jieqian);
        TextView total = main.homemapfragment.getView().findViewById(R.id.totalUser);
        // The user count filling in shows that the home tab's first reply has arrived.
        waitFor("map users answer", () -> total.getText().length() > 0);
        assertEquals(View.VISIBLE, jieqian.getVisibility());
        idle(1100);
        jieqian.performClick();
        // Reading the intent removes it from the queue, and the next line builds the slip screen
        // from that same intent.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(QianActivity.class.getName(), open.getComponent().getClassName());
        QianActivity qian = Robolectric.buildActivity(QianActivity.class, open).setup().get();

        // For example, the text ".../h5/note?class=3&name=shangshang" must come out as the popup
        // URL ".../popup/index/3/shangshang" checked below.
        System.setProperty("uini.camera.image", poster(MyApplication.pathh5 + "/h5/note?class=3&name=shangshang").getPath());
        try {
            // Camera permission is granted first so the click goes straight to the capture screen
            // that the next lines expect.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            qian.findViewById(R.id.sammiao).performClick();
            ShadowActivity.IntentForResult scan = shadowOf(qian).getNextStartedActivityForResult();
            assertEquals(EasyCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
            assertEquals("qian", scan.intent.getStringExtra("KEY_type"));
            EasyCaptureActivity capture = Robolectric.buildActivity(EasyCaptureActivity.class, scan.intent).setup().get();
            // The capture screen finishes once it has decoded the image and set its result.
            waitFor("scan", capture::isFinishing);
            // Robolectric does not deliver results between activities, so the capture screen's
            // result code and intent are passed to the slip screen here.
            shadowOf(qian).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        } finally {
            System.clearProperty("uini.camera.image");
        }
        // The popup is kept only in the private field dialog1, so reflection is the way to reach
        // it.
        java.lang.reflect.Field f = QianActivity.class.getDeclaredField("dialog1");
        f.setAccessible(true);
        Dialog popup = (Dialog) f.get(qian);
        WebView page = popup.findViewById(R.id.webview);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(MyApplication.pathh5 + "/popup/index/3/shangshang", url);
        // The popup stays hidden until its page reports that loading has finished.
        assertTrue(!popup.isShowing());
        shadowOf(page).getWebViewClient().onPageFinished(page, url); // 网页引擎加载完成
        assertTrue(popup.isShowing());
    }

    /** A QR code that is neither a fortune slip nor a readable user's code is refused with a message. */
    @Test
    public void unknownQrCodeIsRefused() throws Exception {
        // Only the signed-in user matters here; the main screen itself is not used.
        launch();
        for (String code : new String[]{"https://example.org/anything", MyApplication.pathh5 + "/h5/usercenter/abc"}) {
            // A fresh slip screen is built for each code, with no intent, so no earlier result or
            // dialog carries over.
            QianActivity qian = Robolectric.buildActivity(QianActivity.class).setup().get();
            System.setProperty("uini.camera.image", poster(code).getPath());
            try {
                shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
                qian.findViewById(R.id.sammiao).performClick();
                ShadowActivity.IntentForResult scan = shadowOf(qian).getNextStartedActivityForResult();
                EasyCaptureActivity capture = Robolectric.buildActivity(EasyCaptureActivity.class, scan.intent).setup().get();
                waitFor("scan", capture::isFinishing);
                shadowOf(qian).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
            } finally {
                System.clearProperty("uini.camera.image");
            }
            // The code is the failure message, so a failure names the poster that was not refused.
            assertEquals(code, "二维码无法识别", MatchingTest.toastText());
        }
    }

    // ------------------------------------------------------------------ helpers

    /** A poster with the QR code of the text, as a PNG file. */
    static File poster(String text) throws Exception {
        // The 300×300 matrix marks each dark module as true.
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            // Each matrix cell becomes one pixel, black for true and white for false.
            for (int x = 0; x < 300; x++) b.setPixel(x, y, m.get(x, y) ? android.graphics.Color.BLACK : android.graphics.Color.WHITE);
        }
        File file = File.createTempFile("poster", ".png");
        // The stream is closed before the path is returned, so the file is complete when the
        // capture screen reads it.
        try (java.io.FileOutputStream os = new java.io.FileOutputStream(file)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, os);
        }
        return file;
    }
}
