// Part of the plain stand-in for AMap's map SDK (com.amap.api.maps), a renderer not to be had here:
// a marker the app put on the map, kept by the map until removed.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {

    /** The map's markers, bottom first. */
    private final List<Marker> markers;
    private final MarkerOptions options;
    private Object object;
    private boolean infoWindowShown;
    private boolean visible = true;
    private float rotateAngle;

    public Marker(List<Marker> markers, MarkerOptions options) {
        this.markers = markers;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
    }

    public String getTitle() {
        return options.title;
    }

    public void setTitle(String title) {
        options.title = title;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /** Puts this marker above the others. */
    public void setToTop() {
        if (markers.remove(this)) {
            markers.add(this);
        }
    }

    /**
     * Only sets a flag here, unlike AMap, which also draws the window.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Degrees, counter-clockwise. */
    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void remove() {
        markers.remove(this);
    }
}
