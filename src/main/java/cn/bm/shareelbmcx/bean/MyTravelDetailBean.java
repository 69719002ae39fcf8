/*
 * Holds trip details. The result has a start time, start and end site names, amount strings, and
 * the track as a list of Coordinate points.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 行程详情
 */
public class MyTravelDetailBean implements Serializable {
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
        public String startTime, startSiteName, endSiteName, consumeAmount, cardAmount, couponAmout, towingFee;
        /**
         * Each point carries its latitude and longitude as strings.
         */
        public List<Coordinate> coordinate;
    }
}
