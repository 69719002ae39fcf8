/*
 * Holds the user account. The result has balance and deposit values as strings, plus int fields
 * for city and user binding states and for depositLastDay.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 用户账户
 */
public class UserAccountBean implements Serializable {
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
        public String totalAmount, amount, activityAmount, goldAmount, goldAmountYuan, depositDay, depositExpireDate;
        public int cityIsBondCard, cityIsBondPay, userIsBondCard, userIsBondPay, depositLastDay;
    }
}
