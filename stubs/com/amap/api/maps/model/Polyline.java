// Part of the plain stand-in for AMap's map SDK (com.amap.api.maps), a renderer not to be had here:
// a line the app put on the map, kept by the map until removed.
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {

    private final List<Polyline> polylines;
    private final PolylineOptions options;

    public Polyline(List<Polyline> polylines, PolylineOptions options) {
        this.polylines = polylines;
        this.options = options;
    }

    public void remove() {
        polylines.remove(this);
    }
}
