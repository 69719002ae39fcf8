/*
 * Holds the vehicles of a site as a list. Each entry has deviceId, latitude, longitude,
 * voltagePercent, distance and nearDistance, all strings, so coordinates must be parsed before
 * use.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 网点及其车辆
 */
public class SiteDeviceBean implements Serializable {
    private String errorCode;
    private String errorMsg;
    private boolean success;
    private List<Result> result;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<Result> getResult() {
        return result;
    }

    public static class Result implements Serializable {
        public String deviceId, latitude, longitude, voltagePercent, distance, nearDistance;
    }
}
