/*
 * Ride-in-progress data: status, device, sn, distance, time and amount as strings, plus float
 * lowerLimit and upperLimit.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 骑行中的订单
 */
public class RentInfoBean implements Serializable {
    public String travelStatus;
    public String deviceCode;
    public String sn;
    public String distance;
    public String travelTime;
    public String amount;
    public float lowerLimit, upperLimit;
}
