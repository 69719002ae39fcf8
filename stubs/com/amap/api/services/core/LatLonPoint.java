// Part of the plain stand-in for AMap's search SDK (com.amap.api.services), a server not to be had
// here: a point on the earth.
package com.amap.api.services.core;

public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.US, "%.6f,%.6f", latitude, longitude);
    }
}
