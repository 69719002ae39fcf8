/*
 * Models a response envelope whose result is a list of DevelopmentInfo tasks, each with a type,
 * status, target, score and link fields. The envelope uses getters and setters, while
 * DevelopmentInfo exposes public fields that callers read and write directly.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;
import java.util.List;

public class VipDevelopmentBean implements Serializable {
    private String errorCode;
    private String errorMsg;
    private List<DevelopmentInfo> result;
    private boolean success;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<DevelopmentInfo> getResult() {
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

    public void setResult(List<DevelopmentInfo> result) {
        this.result = result;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Non-static inner class with public mutable fields and no accessors; int fields default to 0,
     * so an unset status reads as code 0.
     */
    public class DevelopmentInfo implements Serializable {
        public int id;
        public int num;//具体数值 对应$num$
        public int score;//对应$score$
        public int stage;
        public int status;//0 待领取 1 尚未达成 2 已经领取
        public String target;
        public String title;
        public int type;//1 冲单 2 签到 3 拍照 4 推荐用户
        public int udId;
        public String url;
    }
}
