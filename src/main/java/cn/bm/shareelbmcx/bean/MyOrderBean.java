/*
 * Holds one trip order. Every result value is a string, including amounts, fees, balance and
 * voucher counts, and isSuccess and getSuccess read the same field.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 行程订单
 */
public class MyOrderBean implements Serializable {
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

    public boolean getSuccess() {
        return success;
    }

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {
        /**
         * Parse these amounts before doing any arithmetic on them.
         */
        public String tripNo, deviceId, timeConsuming, amount, consumeAmount, discountAmount, balance, tripFee, transferFee, voucher1Count, voucher2Amount;
    }
}
