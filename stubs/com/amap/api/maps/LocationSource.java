// Part of the plain stand-in for AMap's map SDK (com.amap.api.maps), a renderer not to be had here:
// what gives the map the rider's location while the map shows it.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
