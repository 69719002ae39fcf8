// Part of the plain stand-in for AMap's map SDK (com.amap.api.maps), a renderer not to be had here:
// a circle the app put on the map, kept by the map until removed.
package com.amap.api.maps.model;

import java.util.List;

public class Circle {

    private final List<Circle> circles;
    private final CircleOptions options;

    public Circle(List<Circle> circles, CircleOptions options) {
        this.circles = circles;
        this.options = options;
    }

    public void setCenter(LatLng center) {
        options.center = center;
    }

    public void setRadius(double radius) {
        options.radius = radius;
    }

    public void remove() {
        circles.remove(this);
    }
}
