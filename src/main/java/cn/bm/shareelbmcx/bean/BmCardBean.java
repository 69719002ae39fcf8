/*
 * Holds the travel-card purchase list: the envelope plus a result with the list of cards and an
 * image URL.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 出行卡充值列表
 */
public class BmCardBean implements Serializable {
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
        public List<TravelCard> travelCardList;
        public String imageUrl;
    }

    /**
     * Each card keeps its prices and discount as strings, while expireDays, times, timesLimit and
     * selected are ints.
     */
    public static class TravelCard implements Serializable {
        public String id, priceStr, originalPriceStr, discount;
        public int expireDays, times, timesLimit, selected;
    }
}
