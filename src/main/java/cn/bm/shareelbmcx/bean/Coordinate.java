/*
 * One track point, with latitude and longitude kept as strings rather than numbers.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 行程轨迹的一个点
 */
public class Coordinate implements Serializable {
    public String latitude;
    public String longitude;
}
