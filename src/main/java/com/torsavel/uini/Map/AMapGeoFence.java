/*
 * A round geofence of FENCE_RADIUS metres around the position it is given. Creating it tells the
 * Handler (message 0) that the fence exists, and the owner then calls drawFenceToMap to show it as
 * a translucent circle marker sized for the map's current scale. It watches the device position
 * with an AMapLocationClient and, whenever the position moves in or out of the circle, sends
 * message 1 (arg1 = the fence's id) and message 2 (obj = the status text). removeAll stops the
 * watching and takes the circle off the map.
 */
package com.torsavel.uini.Map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

/**
 * Each instance starts its own AMapLocationClient in the constructor, so several fences each keep
 * a separate position watch running until their removeAll is called.
 */
public class AMapGeoFence implements AMapLocationListener {

    /**
     * 围栏半径（米）
     */
    public static final float FENCE_RADIUS = 1000f;
    /**
     * STATUS_UNKNOWN is only the starting value, so the first valid fix always differs from it and
     * reports in or out once, even when no boundary was crossed.
     */
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_IN = 1;
    public static final int STATUS_OUT = 2;

    /**
     * 圆形图标的最大边长（像素），地图缩得很小时不再放大
     */
    private static final int MAX_ICON_SIZE = 2048;

    /**
     * Counter shared by all fences; the constructor bumps it under the class lock so fences built
     * on different threads still get distinct ids, numbered from 1 in creation order.
     */
    private static int sNextId = 1;

    private final Context mContext;
    private final AMap mAMap;
    private final Handler mHandler;
    private final LatLng mCenter;
    private final int mCustomId;

    private AMapLocationClient mLocationClient;
    private Marker mFenceMarker;
    private int mStatus = STATUS_UNKNOWN;
    private boolean mRemoved;

    public AMapGeoFence(Context context, AMap amap, Handler handler, double longitude, double latitude) {
        // The application context is kept, so the fence and its location client hold no reference
        // to the calling activity.
        mContext = context.getApplicationContext();
        mAMap = amap;
        mHandler = handler;
        // LatLng takes latitude first while the constructor takes longitude first; the swap here
        // is what puts the centre in the right place.
        mCenter = new LatLng(latitude, longitude);
        synchronized (AMapGeoFence.class) {
            mCustomId = sNextId++;
        }
        // 围栏创建成功，通知页面绘制
        if (mHandler != null) {
            // Queued before location watching starts, so on this Handler message 0 comes ahead of
            // any message 1 or 2 from this fence.
            mHandler.sendEmptyMessage(0);
        }
        mLocationClient = new AMapLocationClient(mContext);
        mLocationClient.setLocationListener(this);
        mLocationClient.startLocation();
    }

    /**
     * 在地图上画出围栏
     */
    public void drawFenceToMap() {
        // Once removeAll has run, no circle is drawn again, so a late draw call cannot leave a
        // stray marker.
        if (mRemoved || mAMap == null) {
            return;
        }
        // Drawing again replaces the old circle instead of stacking a second one, so calling this
        // after a zoom change resizes the circle.
        if (mFenceMarker != null) {
            mFenceMarker.remove();
        }
        float metresPerPixel = mAMap.getScalePerPixel();
        // The diameter in pixels is 2000 m divided by metres per pixel: at 10 m/px the icon is 200
        // px; at 0.5 m/px it would be 4000 and is cut to 2048 below. A scale of zero or less uses
        // the maximum size.
        int size = metresPerPixel > 0 ? (int) (2 * FENCE_RADIUS / metresPerPixel) : MAX_ICON_SIZE;
        // The floor of 2 keeps the bitmap size positive when the map is far out, e.g. 2000 m/px
        // gives 1 and becomes 2; a size of 0 would make createBitmap fail.
        size = Math.max(2, Math.min(MAX_ICON_SIZE, size));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The stroke is about 1/200 of the side and at least 1 px (400 px gives 2 px); both
        // circles shrink by it so the outline is not clipped at the bitmap edge.
        float stroke = Math.max(1f, size / 200f);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(Color.argb(0x22, 0xB8, 0xFF, 0x29));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - stroke, fill);
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(stroke);
        line.setColor(Color.argb(0x99, 0xB8, 0xFF, 0x29));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - stroke, line);
        // The centre anchor puts the middle of the bitmap on the fence centre, and the negative
        // zIndex keeps the circle beneath markers at the default level.
        mFenceMarker = mAMap.addMarker(new MarkerOptions()
                .position(mCenter)
                .anchor(0.5f, 0.5f)
                .zIndex(-1f)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
    }

    /**
     * 清除围栏
     */
    public void removeAll() {
        // The flag is set first so that any location callback or draw call arriving afterwards
        // returns at once.
        mRemoved = true;
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stopLocation();
            // Setting the client to null afterwards lets a second removeAll skip this block.
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        if (mFenceMarker != null) {
            mFenceMarker.remove();
            mFenceMarker = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Fixes with a non-zero error code are dropped and leave the last known status unchanged.
        if (mRemoved || location == null || location.getErrorCode() != 0) {
            return;
        }
        float[] result = new float[1];
        // distanceBetween writes metres into result[0]; the boundary counts as inside, so exactly
        // 1000 m is STATUS_IN.
        Location.distanceBetween(mCenter.latitude, mCenter.longitude, location.getLatitude(), location.getLongitude(), result);
        int status = result[0] <= FENCE_RADIUS ? STATUS_IN : STATUS_OUT;
        // Only changes of side are reported; repeated fixes on the same side send nothing.
        if (status == mStatus) {
            return;
        }
        mStatus = status;
        if (mHandler != null) {
            // The id and the text go out as two separate messages, id first, so the receiver has
            // to handle both what values 1 and 2 carry.
            Message idMsg = mHandler.obtainMessage(1);
            idMsg.arg1 = mCustomId;
            mHandler.sendMessage(idMsg);
            Message statusMsg = mHandler.obtainMessage(2);
            statusMsg.obj = status == STATUS_IN ? "进入围栏" : "离开围栏";
            mHandler.sendMessage(statusMsg);
        }
    }
}
