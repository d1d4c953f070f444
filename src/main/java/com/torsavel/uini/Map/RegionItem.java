/*
 * A map point of a nearby user for the cluster overlays: its position and its LocationBean.
 */
package com.torsavel.uini.Map;

import com.amap.api.maps.model.LatLng;

public class RegionItem implements ClusterItem {

    private final LatLng mLatLng;
    private final LocationBean mLocationBean;

    public RegionItem(LatLng latLng, LocationBean locationBean) {
        this.mLatLng = latLng;
        this.mLocationBean = locationBean;
    }

    @Override
    public LatLng getPosition() {
        return mLatLng;
    }

    public LocationBean getLocationBean() {
        return mLocationBean;
    }
}
