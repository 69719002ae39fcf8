/*
 * Holds the login response. The result has sessionKey, mobile, username, isBond, realnameLevel and
 * headImgUrl strings and a firstLogin flag.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 登录：会话及用户信息
 */
public class LoginNewBean implements Serializable {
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

    /**
     * isBond and realnameLevel are strings here, not booleans or ints.
     */
    public static class Result implements Serializable {
        public String sessionKey, mobile, username, isBond, realnameLevel, headImgUrl;
        public boolean firstLogin;
    }
}
