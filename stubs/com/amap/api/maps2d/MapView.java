/*
 * Stand-in for AMap's 2D MapView: the served map needs its maker's servers (key check, map
 * tiles) and assets of its jar, and a tap on a marker cannot be reached in a test. This view
 * draws no map; its AMap keeps the markers and the camera, and a test taps a marker with
 * AMap.clickMarker.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final AMap map = new AMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** The map is released: its markers and listeners are dropped. */
    public void onDestroy() {
        map.destroy();
    }
}
