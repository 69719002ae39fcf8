// Part of the plain stand-in for AMap's search SDK (com.amap.api.services), a server not to be had
// here: the address of a point. With no address server, it names the point by its coordinates; the
// province, city and district (and their codes) are not known.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeAddress {

    private final LatLonPoint point;

    RegeocodeAddress(LatLonPoint point) {
        this.point = point;
    }

    public String getFormatAddress() {
        return point.toString();
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getAdCode() {
        return "";
    }
}
