/*
 * Called when a cluster marker is tapped, with the marker and the points it stands for.
 */
package com.torsavel.uini.Map;

import com.amap.api.maps.model.Marker;

import java.util.List;

public interface ClusterClickListener {
    /**
     * 点击聚合点的回调处理函数
     */
    void onClick(Marker marker, List<ClusterItem> clusterItems);
}
