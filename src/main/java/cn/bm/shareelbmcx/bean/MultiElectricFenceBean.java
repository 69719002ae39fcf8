/*
 * Models a reply that lists areas per city: a success flag, an error code and text, and a list of
 * Result entries. Each entry gives a city id, a main flag and the ordered coordinate points of its
 * area.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;
import java.util.List;

public class MultiElectricFenceBean implements Serializable {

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
     * Unlike the inner classes of most beans here, Result and CityArea are static nested classes,
     * so they can be created without a MultiElectricFenceBean.
     */
    public static class Result implements Serializable {
        public boolean main;
        public int cityId;
        public List<CityArea> cityArea;
    }

    public static class CityArea implements Serializable {
        /**
         * Coordinates are kept as strings, so callers must parse them before any numeric use. A
         * non-numeric value fails only at that point.
         */
        public String latitude;
        public String longitude;
    }
}
