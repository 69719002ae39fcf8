/*
 * Holds the user's feedback history as a list of records, each with opinionDesc and createTime
 * strings. errorMsg, success and result have getters.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的反馈记录
 */
public class FeedbackRecordBean implements Serializable {
    private String errorCode;
    private String errorMsg;
    private boolean success;
    private List<FeedBackRecordInfo> result;

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<FeedBackRecordInfo> getResult() {
        return result;
    }

    public static class FeedBackRecordInfo implements Serializable {
        public String opinionDesc, createTime;
    }
}
