// Part of the plain stand-in for AMap's map SDK (com.amap.api.maps), a renderer not to be had here:
// what a marker is made from.
package com.amap.api.maps.model;

public final class MarkerOptions {

    LatLng position;
    String title;
    BitmapDescriptor icon;
    float anchorU = 0.5f, anchorV = 1f;
    int period = 20;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    /** How often, in frames, an animated icon changes. */
    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }

    /** Where the info window sits, in pixels from the top centre of the icon. */
    public MarkerOptions setInfoWindowOffset(int x, int y) {
        return this;
    }
}
