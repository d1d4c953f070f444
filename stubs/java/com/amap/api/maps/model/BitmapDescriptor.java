/*
 * Stand-in of the AMap 3D map SDK (com.amap.api.maps.model.BitmapDescriptor): an icon for a marker
 * or the own-position dot, held as a bitmap or as a drawable resource decoded when first drawn.
 */
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    private Bitmap bitmap;
    private final int resId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    /** The icon's bitmap, or null when its resource can't be decoded. */
    public Bitmap getBitmap() {
        if (bitmap == null && resId != 0) {
            Context context = BitmapDescriptorFactory.getContext();
            if (context != null) {
                try {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                } catch (RuntimeException e) {
                    bitmap = null;
                }
            }
        }
        return bitmap;
    }
}
