/*
 * Holds the server response for one advertisement. It has the errorCode, errorMsg and success
 * envelope, plus a result with the id, ad code, outer and inner redirect targets and a list of
 * materials.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 广告及其素材
 */
public class AdvertisementBean implements Serializable {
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

    public static class Result implements Serializable {
        public String id, adCode, redirectUrl, redirectInnerUrl;
        public List<Material> materials;
    }

    /**
     * Each material pairs a type tag with its content string.
     */
    public static class Material implements Serializable {
        public String type, content;
    }
}
