/*
 * A mutable search hit that is either a place or a site, told apart by the type string. Each field
 * has a setter, so the object can be built up one field at a time in code.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 搜索结果：地点（poi）或站点（site）
 */
public class PoiOrSiteBean implements Serializable {
    private String type;
    private String siteName;
    private String address;
    /**
     * Coordinates here are doubles, unlike the string coordinates in Coordinate.
     */
    private double latitude;
    private double longitude;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
