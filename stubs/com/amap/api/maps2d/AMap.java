/*
 * Stand-in for AMap's 2D AMap (see MapView): keeps the markers, the camera's target and the
 * listeners. The location source is activated when "my location" is turned on.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private LocationSource locationSource;
    private OnMarkerClickListener onMarkerClickListener;
    private LatLng cameraTarget;

    AMap() {
    }

    /** The stand-in draws no location dot, so the style changes nothing. */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setLocationSource(LocationSource locationSource) {
        this.locationSource = locationSource;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(location -> { });
            } else {
                locationSource.deactivate();
            }
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener onMarkerClickListener) {
        this.onMarkerClickListener = onMarkerClickListener;
    }

    public void animateCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    /** MapView.onDestroy: drops the markers and the listeners. */
    void destroy() {
        markers.clear();
        locationSource = null;
        onMarkerClickListener = null;
    }

    /** Test hook: the markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Test hook: the user taps the marker; returns what the click listener answers. */
    public boolean clickMarker(Marker marker) {
        return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
    }

    /** Test hook: where the camera was last moved to (null: never). */
    public LatLng getCameraTarget() {
        return cameraTarget;
    }
}
