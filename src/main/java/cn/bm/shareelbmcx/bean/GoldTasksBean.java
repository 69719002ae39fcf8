/*
 * Holds the gold coin task counters in a result of six ints. Three are for the home red-packet
 * video and three for the ride task, each split into a times value, today's times and today's
 * amount.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 金币任务: 首页红包视频与骑行摇金币, 每日次数与今日所得
 */
public class GoldTasksBean implements Serializable {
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
        public int homeMovieTimes, homeMovieTimesToday, homeMovieAmountToday;
        public int rideMovieTimes, rideMovieTimesToday, rideMovieAmountToday;
    }
}
