/*
 * Holds the home page response. The result bundles the ride in progress, user center, insurance,
 * top message and city management parts, each a nested object that stays null unless filled.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 首页数据
 */
public class HomePageBean implements Serializable {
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

    /**
     * Reads the same field as isSuccess.
     */
    public boolean getSuccess() {
        return success;
    }

    public Result getResult() {
        return result;
    }

    /**
     * travelInfo reuses RentInfoBean and supernatantMessage reuses TopMessageBean, so changes to
     * those classes also change this payload.
     */
    public static class Result implements Serializable {
        public boolean hasRenting;
        public String nrCode, nrTitle, nrContent;
        public int myTripInfos;
        public RentInfoBean travelInfo;
        public UserCenterInfo userCenterInfo;
        public UserInsuranceInfo userInsuranceInfo;
        public TopMessageBean supernatantMessage;
        public CityManageInfo cityManageInfo;
    }

    public static class UserCenterInfo implements Serializable {
        public String account, userStatus, realNameLevel, certificateNo, isBond;
        public boolean hasNewActivity;
    }

    public static class UserInsuranceInfo implements Serializable {
        public int authorizeStatus, insuranceStatus;
    }

    public static class CityManageInfo implements Serializable {
        public String hintMsg, recoveryTime;
    }
}
