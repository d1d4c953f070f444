/*
 * Runs the app once outside a device: main starts the local StubServer through TestServer, then
 * runs Launch with JUnit under Robolectric. Launch can first save a session for the phone given in
 * uini.session. It sets up SplashActivity, builds whichever activity the splash started, and lets
 * the main looper run for about a second. It then prints every visible non-empty text and saves a
 * PNG of the screen, and the exit code tells whether the run passed.
 */
package com.torsavel.uini;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsavel.uini.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the stand-in server first, then the app under Robolectric as Android starts it (MyApplication,
 * then the manifest's launcher and the screen it opens); prints the texts on screen and writes
 * target/screenshots/start.png. Run with: mvn -q test-compile exec:java
 * (-Duini.session=PHONE starts as a returning user: the launcher finds a saved session and opens the main screen)
 */
public class RunApp {

    public static void main(String[] args) {
        // Set before JUnitCore loads any Robolectric class, so the runner reads it when it starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        TestServer.start();
        // Running through JUnitCore lets main print each failure's trace and set the exit status:
        // 0 on success, 1 otherwise.
        org.junit.runner.Result result = new JUnitCore().run(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Launch {
        @Test
        public void start() throws Exception {
            String phone = System.getProperty("uini.session", "");
            if (!phone.isEmpty()) {
                // a returning user: the session a login on the stand-in server saves
                TestServer.signIn(RuntimeEnvironment.getApplication(), phone, "用户" + phone.substring(Math.max(0, phone.length() - 4)), 1);
            }
            Robolectric.buildActivity(SplashActivity.class).setup();
            // The splash only starts its next screen; that intent is read back and built here with
            // its extras, as Android would.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            // Twenty rounds of idling with 50 ms sleeps, about one second, let background replies
            // post their results to the main thread before anything is printed.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println("screen: " + screen.getName());
            View decor = activity.getWindow().getDecorView();
            printTexts(decor);
            // The qualifiers give a 360×640 dp screen at xhdpi, that is 720×1280 pixels, which the
            // decor is drawn into.
            Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(shot));
            File dir = new File("target/screenshots");
            dir.mkdirs();
            try (FileOutputStream os = new FileOutputStream(new File(dir, "start.png"))) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("screenshot: " + new File(dir, "start.png").getAbsolutePath());
        }

        private static void printTexts(View view) {
            // A view that is not VISIBLE hides its whole subtree, so none of its children's texts
            // are printed.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
