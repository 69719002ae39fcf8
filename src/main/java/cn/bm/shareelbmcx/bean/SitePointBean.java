/*
 * One point of a site's area, with double latitude and longitude.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 站点区域的一个点
 */
public class SitePointBean implements Serializable {
    public double latitude;
    public double longitude;
}
