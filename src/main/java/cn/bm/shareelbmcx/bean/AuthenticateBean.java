/*
 * Holds the response to submitting user verification: errorCode, errorMsg, a success flag and a
 * string result, each exposed through a getter only.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 用户认证提交的结果
 */
public class AuthenticateBean implements Serializable {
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

    public String getResult() {
        return result;
    }
}
