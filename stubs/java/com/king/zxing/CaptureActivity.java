/*
 * Stand-in of ZXingLite (com.king.zxing.CaptureActivity): the scanning screen. The real one shows
 * the camera preview through CameraX; this one shows the layout of getLayoutId (or, when that is
 * 0, a plain screen saying no camera is available) and drives the stand-in CameraScan, which
 * returns a code only when a test image is set (see CameraScan).
 */
package com.king.zxing;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class CaptureActivity extends AppCompatActivity {
    private CameraScan cameraScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            TextView text = new TextView(this);
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(Color.BLACK);
            text.setTextColor(Color.WHITE);
            text.setText("No camera available");
            setContentView(text);
        }
        initCameraScan();
    }

    /** The screen's layout; 0 gives the plain screen. */
    public int getLayoutId() {
        return 0;
    }

    public void initCameraScan() {
        cameraScan = new CameraScan(this);
    }

    public CameraScan getCameraScan() {
        return cameraScan;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraScan != null) cameraScan.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cameraScan != null) cameraScan.stopCamera();
    }
}
