/*
 * Holds the recent orders shown on the customer service page: the envelope with a list of order
 * results. Each result exposes its fields through getters only.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 客服页的最近订单
 */
public class CustomerServiceOrderBean implements Serializable {
    private String errorCode;
    private String errorMsg;
    private boolean success;
    private List<Result> result;

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<Result> getResult() {
        return result;
    }

    /**
     * Money, time and distance values arrive as strings (paymentAmount, rideTime, distance,
     * transferFee), so any arithmetic needs parsing first. returnLocation is a string code and
     * faultCode is an int.
     */
    public static class Result implements Serializable {
        private String orderId;
        private String deviceCode;
        private String endTimeFormat;
        private String paymentAmount;
        private String rideTime;
        private String distance;
        /** 还车位置: 1 站内, 2 站外, 3 服务区外, 4 禁停区 */
        private String returnLocation;
        private String transferFee;
        /** 0 未申报故障 */
        private int faultCode;

        public String getOrderId() {
            return orderId;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public String getEndTimeFormat() {
            return endTimeFormat;
        }

        public String getPaymentAmount() {
            return paymentAmount;
        }

        public String getRideTime() {
            return rideTime;
        }

        public String getDistance() {
            return distance;
        }

        /**
         * The field is a String, so compare it with the string codes "1" to "4", not with ints.
         */
        public String getReturnLocation() {
            return returnLocation;
        }

        public String getTransferFee() {
            return transferFee;
        }

        public int getFaultCode() {
            return faultCode;
        }
    }
}
