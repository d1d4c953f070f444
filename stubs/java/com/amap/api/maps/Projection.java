/*
 * Stand-in of the AMap 3D map SDK (com.amap.api.maps.Projection): turns map points into view
 * pixels for the plain map stand-in (marker drawing and taps, cluster overlays), in a
 * Web-Mercator world of 256·2^zoom pixels whose camera target sits at the map's centre point (the
 * point the app sets with setPointToCenter, else the middle of the view).
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int centerX;
    private final int centerY;

    Projection(CameraPosition camera, int centerX, int centerY) {
        this.camera = camera;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    static double worldX(double lon, double size) {
        return (lon + 180.0) / 360.0 * size;
    }

    static double worldY(double lat, double size) {
        double clamped = Math.max(-85.05112878, Math.min(85.05112878, lat));
        double rad = Math.toRadians(clamped);
        return (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2 * size;
    }

    public Point toScreenLocation(LatLng point) {
        double size = worldSize(camera.zoom);
        double dx = worldX(point.longitude, size) - worldX(camera.target.longitude, size);
        double dy = worldY(point.latitude, size) - worldY(camera.target.latitude, size);
        return new Point((int) Math.round(centerX + dx), (int) Math.round(centerY + dy));
    }
}
