/*
 * Holds a parking-site search: the envelope plus a list of sites, each a name with double latitude
 * and longitude.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 停车点查询
 */
public class SearchSideBean implements Serializable {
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

    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns the same field as isSuccess.
     */
    public boolean getSuccess() {
        return success;
    }

    public List<Result> getResult() {
        return result;
    }

    public static class Result implements Serializable {
        public String siteName;
        public double latitude, longitude;
    }
}
