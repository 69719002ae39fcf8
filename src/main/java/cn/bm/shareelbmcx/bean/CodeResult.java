/*
 * Response envelope with a string result, used for verification codes. isSuccess and getSuccess
 * both read the same success field.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 验证码及通用的应答
 */
public class CodeResult implements Serializable {
    private String errorCode;
    private String errorMsg;
    private boolean success;
    private String result;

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

    public String getResult() {
        return result;
    }
}
