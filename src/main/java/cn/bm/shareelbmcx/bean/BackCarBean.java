/*
 * Holds the response to returning a vehicle. It has the usual envelope plus a result with the
 * return type, orderId, siteCode and secretKey strings.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 还车的结果
 */
public class BackCarBean implements Serializable {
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
        public String type, orderId, siteCode, secretKey;
    }
}
