/*
 * Holds the user's dedicated vehicle. The result has deviceInfo (rental flag, msg, sn, secretKey)
 * and leaseRecord (deviceCode and endTime).
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 我的资源：专用车辆及其租期
 */
public class MyDeviceBean implements Serializable {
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
        public DeviceInfo deviceInfo;
        public LeaseRecord leaseRecord;
    }

    public static class DeviceInfo implements Serializable {
        public boolean isRental;
        public String msg, sn, secretKey;
    }

    public static class LeaseRecord implements Serializable {
        public String deviceCode;
        /**
         * Stored as a long number rather than formatted text, so convert it before showing it.
         */
        public long endTime;
    }
}
