/*
 * Stand-in for AMap's 2D CameraUpdate (see MapView): a camera move to a point. The stand-in
 * draws no map, so it has no zoom level.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class CameraUpdate {

    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
