/*
 * Stand-in for AMap's 2D BitmapDescriptor (see MapView): a marker's image. The stand-in draws
 * no markers, so it holds nothing.
 */
package com.amap.api.maps2d.model;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
