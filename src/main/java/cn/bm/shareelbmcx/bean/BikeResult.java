/*
 * Response envelope whose result is a boolean. isSuccess and getSuccess both return the same
 * success field, so either accessor name gives the same answer.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 通用的应答：result 为是否成功
 */
public class BikeResult implements Serializable {
    private String errorCode;
    private String errorMsg;
    private boolean success;
    private boolean result;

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

    public boolean getResult() {
        return result;
    }
}
