/*
 * Stand-in of the AMap 3D map SDK (com.amap.api.maps.TextureMapView): a plain view holding the map
 * (see MapViewCore); the real one renders into a TextureView.
 */
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapViewCore {

    public TextureMapView(Context context) {
        super(context, null, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
