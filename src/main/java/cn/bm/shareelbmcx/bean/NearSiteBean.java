/*
 * Models a reply of nearby sites: a success flag, an error code and text, and a list of Result
 * entries. Each entry names a site and gives its shape type, a central point and an outline of
 * SitePointBean points. Extra single-site details sit in a CircularInfo.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;
import java.util.List;

public class NearSiteBean implements Serializable {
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

    public class Result implements Serializable {
        /**
         * Starts null and nothing here sets it, so callers check for null before reading it.
         */
        public CircularInfo extendInfoOfSingleSite;
        public boolean main;
        public String siteName;
        public String siteShapeType;
        public String site_id;
        public SitePointBean centralPoint;
        public List<SitePointBean> points;
    }

    public class CircularInfo implements Serializable {
        public String accurate;
        public String address;
        public String deviceSum;
        public String id;
        /**
         * Position, distance and walk time are all strings here, so any numeric use needs parsing
         * first.
         */
        public String latitude;
        public String longitude;
        public String siteImgUrl;
        public String siteType;
        public String walkTime;
        public String nearDistance;
        /**
         * The only numeric field in CircularInfo. It reads 0.0 when never set, which cannot be
         * told apart from a real zero angle.
         */
        public float limitDirectAngle;
    }
}
