// Part of the plain stand-in for AMap's map SDK (com.amap.api.maps), a renderer not to be had here:
// makes camera moves.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Each move is worked out from the camera and view size when the map applies it; for bounds this
 * stub tries zooms from 20 down in half steps and stops at 3, where AMap fits the bounds exactly.
 */
public final class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((camera, width, height) -> position);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((camera, width, height) -> new CameraPosition(target, zoom, camera.tilt, camera.bearing));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((camera, width, height) -> new CameraPosition(camera.target, zoom, camera.tilt, camera.bearing));
    }

    /** Moves the centre by so many pixels. */
    public static CameraUpdate scrollBy(float x, float y) {
        return new CameraUpdate((camera, width, height) -> new CameraPosition(new Projection(camera, width, height)
                .fromScreenLocation(new Point(Math.round(width / 2f + x), Math.round(height / 2f + y))),
                camera.zoom, camera.tilt, camera.bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    /** Centres the bounds and zooms in as far as they fit inside the view less the padding. */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int left, int right, int top, int bottom) {
        return new CameraUpdate((camera, width, height) -> {
            LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            float zoom = 20;
            while (zoom > 3) {
                Projection projection = new Projection(new CameraPosition(center, zoom, 0, 0), width, height);
                Point sw = projection.toScreenLocation(bounds.southwest);
                Point ne = projection.toScreenLocation(bounds.northeast);
                if (ne.x - sw.x <= width - left - right && sw.y - ne.y <= height - top - bottom) {
                    break;
                }
                zoom -= 0.5f;
            }
            return new CameraPosition(center, zoom, camera.tilt, camera.bearing);
        });
    }
}
