/*
 * Stand-in of ZXingLite (com.king.zxing.CameraScan): the camera is a device this build doesn't
 * have, so the scan "sees" the image file that the setting uini.camera.image names (if any): when
 * the screen resumes it reads the code in it with CodeUtils on a worker thread and, when one is
 * found, returns it to the caller as the scan result (RESULT_OK, extra SCAN_RESULT) and closes
 * the screen. Without the setting nothing is ever seen. parseScanResult reads that extra.
 */
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;

import com.king.zxing.util.CodeUtils;

public class CameraScan {
    public static final String SCAN_RESULT = "SCAN_RESULT";

    private final Activity activity;
    private boolean playBeep;
    private boolean vibrate;
    private volatile boolean running;

    public CameraScan(Activity activity) {
        this.activity = activity;
    }

    public static String parseScanResult(Intent data) {
        return data != null ? data.getStringExtra(SCAN_RESULT) : null;
    }

    public CameraScan setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public CameraScan setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    /** Starts looking at the test image named by uini.camera.image. */
    public void startCamera() {
        final String image = System.getProperty("uini.camera.image");
        if (running || image == null || image.isEmpty()) return;
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = CodeUtils.parseCode(image);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!running || text == null || text.isEmpty() || activity.isFinishing()) return;
                        running = false;
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(SCAN_RESULT, text));
                        activity.finish();
                    }
                });
            }
        }, "CameraScan").start();
    }

    public void stopCamera() {
        running = false;
    }
}
