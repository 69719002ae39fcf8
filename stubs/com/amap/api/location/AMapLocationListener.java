// Part of the plain stand-in for AMap's location SDK (com.amap.api.location), a device not to be had
// here: told each location.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
