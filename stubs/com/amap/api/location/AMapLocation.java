// Part of the plain stand-in for AMap's location SDK (com.amap.api.location), a device not to be had
// here: a location as the phone reported it. The city and address are those the location's extras
// carry ("city", "address"), as a test or a mock location gives them; a phone alone does not know them.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {

    /** The error code when the app may not locate. */
    static final int ERROR_LOCATION_PERMISSION = 12;

    private int errorCode;

    public AMapLocation(Location location) {
        super(location);
    }

    static AMapLocation failure(int errorCode) {
        AMapLocation location = new AMapLocation(new Location(""));
        location.errorCode = errorCode;
        return location;
    }

    /** 0 for a location. */
    public int getErrorCode() {
        return errorCode;
    }

    /** 1 for satellites, 5 for networks. */
    public int getLocationType() {
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 5;
    }

    public String getCity() {
        return extra("city");
    }

    public String getAddress() {
        return extra("address");
    }

    private String extra(String key) {
        String value = getExtras() == null ? null : getExtras().getString(key);
        return value == null ? "" : value;
    }
}
