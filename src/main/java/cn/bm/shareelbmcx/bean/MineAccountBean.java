/*
 * Holds recharge and spending records as a list. Each record has a long createdAt, string amounts
 * and labels, and a boxed voucher1Count.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 充值及消费记录
 */
public class MineAccountBean implements Serializable {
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

    public List<Result> getResult() {
        return result;
    }

    public static class Result implements Serializable {
        public long createdAt;
        public String money, payType, items, orderId, transferFee, couponCut, cardCut, chargeCut;
        /**
         * This is an Integer rather than an int, so it stays null unless set, and unboxing a null
         * throws a NullPointerException.
         */
        public Integer voucher1Count;
    }
}
