/*
 * Reply to redeeming a gift card or coupon: the status fields plus an ExchangeCardInfo. All five
 * of its values are strings, including the numeric ones, so they must be parsed before any
 * arithmetic or date handling.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 礼品卡、优惠券兑换
 */
public class ExchangeCardBean implements Serializable {
    private String errorCode;
    private String errorMsg;
    private boolean success;
    private ExchangeCardInfo result;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public ExchangeCardInfo getResult() {
        return result;
    }

    public static class ExchangeCardInfo implements Serializable {
        // 金额, 张数, 有效天数, 卡号, 兑换截止时间 (毫秒)
        public String amount, quantity, effectiveDay, cardNo, chargeAt;
    }
}
