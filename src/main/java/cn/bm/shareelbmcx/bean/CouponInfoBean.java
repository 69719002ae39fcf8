/*
 * Holds the card and coupon summary. The result has flags for ride, charge and repeat cards, int
 * counts such as validNum and voucherCount, and descriptive strings such as rideCardText and
 * repeatValidTime.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 卡券概况: 骑行卡、骑行次卡、礼品卡与可用的优惠券
 */
public class CouponInfoBean implements Serializable {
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
        public boolean isRideCard, isChargeCard, isRepeatCard;
        public int effectiveDay, validNum, couponMinute, voucherCount;
        public String rideCardText, purchaseType, rideCardAdv, repeatCardAdv, repeatType, repeatValidTime;
    }
}
