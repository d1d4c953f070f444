/*
 * The cluster overlay of the home map tab: the same grouping, markers and taps as ClusterOverlay
 * (single users as avatars, groups as a count on a plain disc, as no renderer is set here).
 */
package com.torsavel.uini.Map;

import android.content.Context;

import com.amap.api.maps.AMap;

import java.util.List;

public class HomeClusterOverlay extends ClusterOverlay {

    public HomeClusterOverlay(AMap amap, List<ClusterItem> clusterItems, int clusterSize, Context context) {
        super(amap, clusterItems, clusterSize, context);
    }
}
