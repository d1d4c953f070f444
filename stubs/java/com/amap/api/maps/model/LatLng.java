/*
 * Stand-in of the AMap 3D map SDK (com.amap.api.maps.model.LatLng): an immutable point on the map
 * in degrees. With the check flag on, the latitude is clamped to [-90, 90] and the longitude is
 * wrapped into [-180, 180), as the map expects; with it off the values are kept as given.
 */
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this(latitude, longitude, true);
    }

    public LatLng(double latitude, double longitude, boolean isCheck) {
        if (isCheck) {
            double lon = longitude;
            if (lon < -180 || lon >= 180) {
                lon = ((lon + 180) % 360 + 360) % 360 - 180;
            }
            this.longitude = lon;
            this.latitude = Math.max(-90, Math.min(90, latitude));
        } else {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatLng)) return false;
        LatLng other = (LatLng) o;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
