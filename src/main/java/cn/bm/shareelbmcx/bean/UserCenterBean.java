/*
 * Holds the personal center data. The result has profile strings, coupon and vip int fields,
 * activity and message flags, and a nested VipInfo with level and scoreEnd.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 个人中心
 */
public class UserCenterBean implements Serializable {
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

    /**
     * Reads the same field as isSuccess.
     */
    public boolean getSuccess() {
        return success;
    }

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {
        /**
         * creditScore and account are strings, not numbers.
         */
        public String mobile, userName, headImageUrl, isBond, realNameLevel, account, creditScore;
        public int couponNum, vipStatus, vipScore;
        public boolean hasNewActivity, hasNewMessage;
        public VipInfo vipInfo;
    }

    public static class VipInfo implements Serializable {
        public int level, scoreEnd;
    }
}
