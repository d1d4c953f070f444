/*
 * Stand-in of the AMap 3D map SDK (com.amap.api.maps.LocationSource): what feeds the map's own
 * position layer. The map stand-in activates it when the position layer is switched on and hands
 * it a listener that takes the fixes.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
