/*
 * Stand-in of the AMap 3D map SDK (com.amap.api.maps.model.Marker): a marker kept by the plain map
 * stand-in; it carries the caller's object and is handed back to the marker-click listener when
 * the map view is tapped on it.
 */
package com.amap.api.maps.model;

public final class Marker {

    /** What a marker tells the map that holds it (implemented by the map stand-in). */
    public interface Host {
        void onMarkerChanged(Marker marker);

        void onMarkerRemoved(Marker marker);
    }

    private final Host host;
    private final LatLng position;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private final float zIndex;
    private Object object;
    private boolean removed;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.zIndex = options.getZIndex();
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    /** Markers with a higher z-index are drawn over (and tapped before) lower ones. */
    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return !removed;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            if (host != null) host.onMarkerRemoved(this);
        }
    }

    /** Marks the marker removed without telling the map (the map is clearing itself). */
    public void destroy() {
        removed = true;
    }

    private void changed() {
        if (host != null && !removed) host.onMarkerChanged(this);
    }
}
