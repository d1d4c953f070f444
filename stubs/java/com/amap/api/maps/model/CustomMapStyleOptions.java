/*
 * Stand-in of the AMap 3D map SDK (com.amap.api.maps.model.CustomMapStyleOptions): keeps the style
 * data the app reads from its assets; the plain map stand-in draws no tiles, so it only holds them.
 */
package com.amap.api.maps.model;

public class CustomMapStyleOptions {
    private byte[] styleData;
    private byte[] styleExtraData;

    public CustomMapStyleOptions setStyleData(byte[] data) {
        this.styleData = data;
        return this;
    }

    public CustomMapStyleOptions setStyleExtraData(byte[] data) {
        this.styleExtraData = data;
        return this;
    }

}
