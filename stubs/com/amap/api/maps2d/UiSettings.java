/*
 * Stand-in for AMap's 2D UiSettings (see MapView): the stand-in draws no zoom controls.
 */
package com.amap.api.maps2d;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
