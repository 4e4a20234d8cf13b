/*
 * Stand-in for AMap's 2D MyLocationStyle (see MapView): the stand-in draws no location dot, so
 * the style holds nothing.
 */
package com.amap.api.maps2d.model;

public class MyLocationStyle {

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }
}
