/*
 * Stand-in of the AMap 3D map SDK (com.amap.api.maps.AMap): the map behind a MapView or
 * TextureMapView. The real one is a native renderer with tiles from the vendor's servers; this one
 * keeps the camera, markers, style and listeners, lets the view draw markers and the own-position
 * icon on a plain background, activates the LocationSource when the position layer is switched on
 * (taking its fixes), calls onMapLoaded once the view is laid out, and hands a marker to the
 * marker-click listener when the view is tapped on it.
 */
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap implements Marker.Host {

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final MapViewCore view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private volatile CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0, 0);
    private int mapType = 1;
    private int centerX = -1;
    private int centerY = -1;
    private CustomMapStyleOptions customMapStyle;
    private MyLocationStyle myLocationStyle;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean constructingRoadEnable = true;
    private volatile Location myLocation;
    private boolean centredOnFirstFix;
    private boolean loaded;
    private OnMapLoadedListener onMapLoadedListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraChangeListener onCameraChangeListener;

    /** Takes the fixes a LocationSource delivers while the position layer is on. */
    private final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!myLocationEnabled || location == null) return;
            myLocation = location;
            int type = myLocationStyle != null ? myLocationStyle.getMyLocationType() : 4;
            boolean centre = (type == 1 && !centredOnFirstFix) || type == 2 || type == 3 || type == 4;
            if (centre) {
                centredOnFirstFix = true;
                moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            } else {
                view.postInvalidate();
            }
        }
    };

    AMap(MapViewCore view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        this.mapType = type;
        view.postInvalidate();
    }

    /** Puts the camera target at this pixel of the view instead of the middle. */
    public void setPointToCenter(int x, int y) {
        this.centerX = x;
        this.centerY = y;
        view.postInvalidate();
    }

    public void setCustomMapStyle(CustomMapStyleOptions options) {
        this.customMapStyle = options;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
        view.postInvalidate();
    }

    MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setConstructingRoadEnable(boolean enable) {
        this.constructingRoadEnable = enable;
    }

    /** Sets what feeds the position layer; a source set while the layer is on is activated at once. */
    public void setLocationSource(LocationSource source) {
        if (locationSource != null && locationSource != source && myLocationEnabled) {
            locationSource.deactivate();
        }
        this.locationSource = source;
        if (source != null && myLocationEnabled) {
            source.activate(locationListener);
        }
    }

    /** Switching the position layer on activates the LocationSource; switching it off deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(locationListener);
            } else {
                locationSource.deactivate();
                myLocation = null;
            }
        }
        view.postInvalidate();
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        view.postInvalidate();
        final OnCameraChangeListener listener = onCameraChangeListener;
        if (listener != null) {
            final CameraPosition now = camera;
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    listener.onCameraChange(now);
                    listener.onCameraChangeFinish(now);
                }
            });
        }
    }

    /** Moves the camera at once (the stand-in has no animation frames). */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.postInvalidate();
        return marker;
    }

    /** The markers now on the map. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /** Removes every marker. */
    public void clear() {
        for (Marker marker : markers) {
            marker.destroy();
        }
        markers.clear();
        view.postInvalidate();
    }

    public Projection getProjection() {
        return new Projection(camera, centerX(), centerY());
    }

    /** Metres that one pixel covers at the camera's target and zoom. */
    public float getScalePerPixel() {
        double metresPerWorld = 2 * Math.PI * 6378137.0 * Math.cos(Math.toRadians(camera.target.latitude));
        return (float) (metresPerWorld / Projection.worldSize(camera.zoom));
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.onMapLoadedListener = listener;
        if (loaded && listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (onMapLoadedListener != null) onMapLoadedListener.onMapLoaded();
                }
            });
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    @Override
    public void onMarkerChanged(Marker marker) {
        view.postInvalidate();
    }

    @Override
    public void onMarkerRemoved(Marker marker) {
        markers.remove(marker);
        view.postInvalidate();
    }

    // ---- used by the view ----

    int centerX() {
        return centerX >= 0 ? centerX : view.getWidth() / 2;
    }

    int centerY() {
        return centerY >= 0 ? centerY : view.getHeight() / 2;
    }

    /** The markers in drawing order: by z-index, then in the order they were added. */
    List<Marker> markers() {
        List<Marker> list = new ArrayList<>(markers);
        Collections.sort(list, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Float.compare(a.getZIndex(), b.getZIndex());
            }
        });
        return list;
    }

    /** Called by the view once it is first laid out: the map counts as loaded. */
    void notifyLoaded() {
        if (loaded) return;
        loaded = true;
        if (onMapLoadedListener != null) onMapLoadedListener.onMapLoaded();
    }

    /** A tap at (x, y): the top-most visible marker whose icon covers it goes to the click listener. */
    boolean tap(float x, float y, float slop) {
        Projection projection = getProjection();
        List<Marker> ordered = markers();
        for (int i = ordered.size() - 1; i >= 0; i--) {
            Marker marker = ordered.get(i);
            if (!marker.isVisible() || marker.getPosition() == null) continue;
            Point p = projection.toScreenLocation(marker.getPosition());
            int w = 0, h = 0;
            if (marker.getIcon() != null && marker.getIcon().getBitmap() != null) {
                w = marker.getIcon().getBitmap().getWidth();
                h = marker.getIcon().getBitmap().getHeight();
            }
            float left = p.x - w * marker.getAnchorU() - slop;
            float top = p.y - h * marker.getAnchorV() - slop;
            if (x >= left && x <= left + w + 2 * slop && y >= top && y <= top + h + 2 * slop) {
                return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
            }
        }
        return false;
    }

    /** The view is going away: the position layer's source is deactivated. */
    void destroy() {
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        myLocationEnabled = false;
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }
}
