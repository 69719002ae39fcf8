/*
 * Models a paged message-list reply: a success flag with an error code and text, and a Result
 * holding a page of MessageInfo entries plus a count and paging numbers. Only MessageInfo uses the
 * Serializable import, because MessageBean itself does not implement it.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;
import java.util.List;

public class MessageBean {
    private String errorCode;
    private String errorMsg;
    private Result result;
    /**
     * This is a primitive, so it reads false when it was never set.
     */
    private boolean success;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Result getResult() {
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

    public void setResult(Result result) {
        this.result = result;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Result is a non-static inner class, so creating one outside MessageBean needs an enclosing
     * instance, as in bean.new Result().
     */
    public class Result {
        public int count;
        public List<MessageInfo> list;
        public int pageNum;
        public int pageSize;
        public int startIndex;
    }

    public class MessageInfo implements Serializable {
        public int businessId;
        public int count;
        public int createId;
        /**
         * Stored as a long, while the time field beside it is a String; the code applies no
         * conversion between them.
         */
        public long createTime;
        public String iconUrl;
        public int id;
        public int modeType;
        public String msgContent;
        public int msgType;
        public String msgSubTitle;
        public String msgTitle;
        public int pageNum;
        public int pageSize;
        public long readTime;
        public int startIndex;
        public int status;
        public String time;
        public int userId;
    }
}
