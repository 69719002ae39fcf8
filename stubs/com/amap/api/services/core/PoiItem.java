// Part of the plain stand-in for AMap's search SDK (com.amap.api.services), a server not to be had
// here: a place a search found.
package com.amap.api.services.core;

public class PoiItem {

    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private final String adName;

    public PoiItem(LatLonPoint point, String title, String snippet, String adName) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
        this.adName = adName;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getSnippet() {
        return snippet;
    }

    /** The district the place is in. */
    public String getAdName() {
        return adName;
    }

    @Override
    public String toString() {
        return title;
    }
}
