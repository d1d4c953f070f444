/*
 * A point that a ClusterOverlay can group with its neighbours: anything with a map position.
 */
package com.torsavel.uini.Map;

import com.amap.api.maps.model.LatLng;

public interface ClusterItem {
    /**
     * 返回聚合元素的地理位置
     */
    LatLng getPosition();
}
