/*
 * Holds the vehicle state returned after a scan. The result has sn, secretKey, voltage and
 * distance strings, an isRental flag, and float lowerLimit and upperLimit bounds.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 扫码得到的车辆状态
 */
public class CarStateBean implements Serializable {
    private String errorCode;
    private String errorMsg;
    private boolean success;
    private Result result;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {
        public String sn, secretKey, voltage, distance;
        public boolean isRental;
        public float lowerLimit, upperLimit;
    }
}
