/*
 * Stand-in for AMap's 2D MarkerOptions (see MapView).
 */
package com.amap.api.maps2d.model;

public class MarkerOptions {

    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /** The stand-in draws no markers, so the image changes nothing. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
