/*
 * Holds the fee details for a forced return. The result keeps fee, transferFree and time as
 * strings and transferType as a boxed Integer.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 强制还车的费用信息
 */
public class StickOrderInfoBean implements Serializable {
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
        private String fee, transferFree, time;
        /**
         * This is an Integer, so it is null unless set; compare it with equals, or unbox it only
         * after a null check.
         */
        private Integer transferType;

        public String getFee() {
            return fee;
        }

        public String getTransferFree() {
            return transferFree;
        }

        public String getTime() {
            return time;
        }

        public Integer getTransferType() {
            return transferType;
        }
    }
}
