/*
 * Stand-in of the AMap location SDK (com.amap.api.location.AMapLocationListener): receives the
 * fixes of the stand-in location client.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
