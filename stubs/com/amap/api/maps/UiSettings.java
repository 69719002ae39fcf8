// Part of the plain stand-in for AMap's map SDK (com.amap.api.maps), a renderer not to be had here:
// the map's controls and gestures, which it does not draw.
package com.amap.api.maps;

/**
 * Ignored here; AMap changes its controls.
 */
public class UiSettings {

    public void setCompassEnabled(boolean enabled) {
    }

    public void setIndoorSwitchEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }
}
