/*
 * Models a reply that lists gift cards: a success flag, an error code and text, and a list of
 * Result entries. Each entry has an amount, id, status and type, plus three timestamps kept as
 * text.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;
import java.util.List;

public class MyGiftCardBean implements Serializable {
    private String errorCode;
    private String errorMsg;
    private boolean success;
    private List<Result> result;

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
     * Result is a non-static inner class, so each Result needs an enclosing MyGiftCardBean to be
     * created.
     */
    public class Result implements Serializable {
        /**
         * A long, unlike the money text in PayGiveBean, so no parsing is needed before arithmetic.
         */
        public long amount;
        public int id;
        public int status;
        public int type;
        public String createAt;
        public String expireAt;
        public String chargeAt;
    }
}
