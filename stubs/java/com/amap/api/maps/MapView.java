/*
 * Stand-in of the AMap 3D map SDK (com.amap.api.maps.MapView): a plain view holding the map (see
 * MapViewCore); the real one is a native GL renderer.
 */
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class MapView extends MapViewCore {

    public MapView(Context context) {
        super(context, null, 0);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
