/*
 * Wraps a single RentInfoBean result with the usual success flag, error code and error text, and
 * has no logic. The result stays null until setResult is called, so readers check isSuccess or
 * null before using it.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {
    private String errorCode;
    private String errorMsg;
    private boolean success;
    private RentInfoBean result;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public RentInfoBean getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResult(RentInfoBean result) {
        this.result = result;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
