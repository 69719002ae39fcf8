/*
 * Holds the response to a parking-site application: errorCode, errorMsg, a success flag and a
 * plain string result, each read through a getter only.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 申请停车点的结果
 */
public class ApplySiteBean implements Serializable {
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
