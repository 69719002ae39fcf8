/*
 * Models a reply of advertisements: a success flag, an error code and text, and a list of Result
 * entries. Each entry has ids, names, link targets, a remind type and a list of Material items
 * carrying content, a URL, an ordering value and audit fields.
 */
package cn.bm.shareelbmcx.bean;

import java.util.List;

public class SlidingAdvertisementBean {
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
     * Result and Material are non-static inner classes. Unlike most beans in this package, this
     * class does not implement Serializable.
     */
    public class Result {
        public String adCode;
        public String id;
        public String linkType;
        public List<Material> materials;
        public String messageDesc;
        public String messageName;
        public String redirectInnerUrl;
        public String redirectUrl;
        public int remindType;
    }

    public class Material {
        public String content;
        public long createdAt;
        public String createdBy;
        public String materialUrl;
        public int messageId;
        /**
         * This is only an int value. Nothing here sorts materials by it, so the list keeps
         * whatever order it was filled in.
         */
        public int orderBy;
        public String phoneType;
        public String type;
        public long updatedAt;
        public String updatedBy;
    }
}
