/*
 * Models a response envelope with a success flag, an error code and message, and a list of Result
 * entries, each carrying an activity item string and a description. Everything is set and read
 * through plain accessors with no checks.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;
import java.util.List;

public class UserActivityBean implements Serializable {
    private String errorCode;
    private String errorMsg;
    private List<Result> result;
    private boolean success;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<Result> getResult() {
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

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Non-static inner class, so each Result holds a reference to an enclosing UserActivityBean,
     * which is serialized along with it.
     */
    public class Result implements Serializable {
        public String activityItem;
        public String desc;
    }
}
