// Part of the plain stand-in for AMap's search SDK (com.amap.api.services), a server not to be had
// here: one leg of a walking route.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.List;

public class WalkStep {

    private final List<LatLonPoint> polyline;

    WalkStep(LatLonPoint from, LatLonPoint to) {
        polyline = Arrays.asList(from, to);
    }

    /** In metres. */
    public float getDistance() {
        LatLonPoint a = polyline.get(0), b = polyline.get(1);
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // along the great circle, on an earth of radius 6371 km
        return (float) (6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)));
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
