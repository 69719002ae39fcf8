// Part of the plain stand-in for AMap's map SDK (com.amap.api.maps), a renderer not to be had here:
// between points on the earth and pixels on the map view, in Web Mercator at the camera's zoom
// (256 pixels round the world at zoom 0).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private double scale() {
        return 256 * Math.pow(2, camera.zoom);
    }

    private static double x(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double y(LatLng p) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /**
     * Bearing and tilt are ignored here, unlike AMap, whose projection follows the turned camera.
     */
    public Point toScreenLocation(LatLng point) {
        return new Point((int) Math.round((x(point) - x(camera.target)) * scale() + width / 2.0),
                (int) Math.round((y(point) - y(camera.target)) * scale() + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = x(camera.target) + (point.x - width / 2.0) / scale();
        double y = y(camera.target) + (point.y - height / 2.0) / scale();
        double latitude = 90 - 360 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)) / Math.PI;
        return new LatLng(latitude, x * 360 - 180);
    }
}
