/*
 * Response envelope for a check whose result is a boolean. isSuccess and getSuccess read the same
 * success field, while getResult returns the check's own answer, which is separate from success.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 校验的结果
 */
public class BooleanResult implements Serializable {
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
