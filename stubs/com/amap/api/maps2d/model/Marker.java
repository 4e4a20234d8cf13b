/*
 * Stand-in for AMap's 2D Marker (see MapView): a point on the map and the object the app attaches
 * to it.
 */
package com.amap.api.maps2d.model;

import java.util.List;

public class Marker {

    private final List<Marker> map;
    private LatLng position;
    private Object object;

    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void remove() {
        map.remove(this);
    }
}
