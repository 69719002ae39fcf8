// Part of the plain stand-in for AMap's map SDK (com.amap.api.maps), a renderer not to be had here:
// an area the app put on the map, kept by the map until removed.
package com.amap.api.maps.model;

import java.util.List;

public class Polygon {

    private final List<Polygon> polygons;
    private final List<LatLng> points;

    public Polygon(List<Polygon> polygons, PolygonOptions options) {
        this.polygons = polygons;
        this.points = options.points;
    }

    /** Drawn or not, it is the same area. */
    public void setVisible(boolean visible) {
    }

    /** Whether the point lies inside the area (ray casting over latitude and longitude). */
    public boolean contains(LatLng point) {
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            LatLng a = points.get(i), b = points.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    public void remove() {
        polygons.remove(this);
    }
}
