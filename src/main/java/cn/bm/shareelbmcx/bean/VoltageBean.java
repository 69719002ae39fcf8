/*
 * Holds the server's reply about a vehicle's charge level: an error code and message, a success
 * flag, and a nested result with the charge percentage and distance, both kept as strings.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 蓝牙通知：车辆电量
 */
public class VoltageBean implements Serializable {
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
        public String voltagePercent, distance;
    }
}
