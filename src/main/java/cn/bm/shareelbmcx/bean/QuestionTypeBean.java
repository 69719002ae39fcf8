/*
 * Wraps a list of QuestionBean roots with the usual success flag, error code and error text. Each
 * root may carry its own nested children, so the full tree is reached through this list.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionTypeBean implements Serializable {
    private String errorCode;
    private String errorMsg;
    private boolean success;
    /**
     * Null until setResult is called.
     */
    private List<QuestionBean> result;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<QuestionBean> getResult() {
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

    public void setResult(List<QuestionBean> result) {
        this.result = result;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
