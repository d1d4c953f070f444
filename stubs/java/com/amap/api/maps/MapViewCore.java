/*
 * Stand-in of the AMap 3D map SDK: the plain view shared by MapView and TextureMapView. It owns
 * one AMap, follows the lifecycle calls the app forwards, draws a plain background with the
 * markers and the own-position icon at their projected pixels, tells the map when it is first
 * laid out (onMapLoaded) and passes taps to it (marker clicks).
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

abstract class MapViewCore extends FrameLayout {
    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean created;
    private boolean resumed;
    private float downX;
    private float downY;

    MapViewCore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setClickable(true);
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Only a flag is set here and the bundle is not read, whereas the real map view creates its
     * map in this call.
     */
    public void onCreate(Bundle savedInstanceState) {
        created = true;
    }

    /**
     * Only a flag changes here, and onPause likewise only clears it; the real map view resumes and
     * pauses its rendering in these calls.
     */
    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putDouble("amap.camera.lat", map.getCameraPosition().target.latitude);
            outState.putDouble("amap.camera.lon", map.getCameraPosition().target.longitude);
            outState.putFloat("amap.camera.zoom", map.getCameraPosition().zoom);
        }
    }

    public void onDestroy() {
        resumed = false;
        created = false;
        map.destroy();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        main.post(new Runnable() {
            @Override
            public void run() {
                map.notifyLoaded();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xE8, 0xEE, 0xF2));
        Projection projection = map.getProjection();
        for (Marker marker : map.markers()) {
            if (!marker.isVisible() || marker.getPosition() == null) continue;
            drawIcon(canvas, projection.toScreenLocation(marker.getPosition()), marker.getIcon(),
                    marker.getAnchorU(), marker.getAnchorV());
        }
        Location me = map.getMyLocation();
        if (me != null) {
            Point p = projection.toScreenLocation(new LatLng(me.getLatitude(), me.getLongitude()));
            BitmapDescriptor icon = map.getMyLocationStyle() != null ? map.getMyLocationStyle().getMyLocationIcon() : null;
            drawIcon(canvas, p, icon, 0.5f, 0.5f);
        }
    }

    private void drawIcon(Canvas canvas, Point p, BitmapDescriptor icon, float u, float v) {
        Bitmap bitmap = icon != null ? icon.getBitmap() : null;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() * u, p.y - bitmap.getHeight() * v, paint);
        } else {
            paint.setColor(Color.rgb(0x5E, 0xC8, 0xFD));
            canvas.drawCircle(p.x, p.y, 8 * getResources().getDisplayMetrics().density, paint);
        }
    }

    /**
     * Only taps are handled: a press that moves no more than 8 dp goes to the map as a marker tap,
     * else to performClick. Drags and pinches never move the camera, unlike the real map view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float slop = 8 * getResources().getDisplayMetrics().density;
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    if (map.tap(event.getX(), event.getY(), slop)) return true;
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
