/*
 * Holds the membership cards that grant deposit status: the envelope plus a list of cards.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 会员卡 (押金资格)
 */
public class DepositCardBean implements Serializable {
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

    /**
     * Each card has id, name, original and couponId strings, an int amount and an isDiscount flag.
     * The amount is in fen, so 990 means 9.90 yuan.
     */
    public static class Result implements Serializable {
        public String id, name, original, couponId;
        // 价格 (分)
        public int amount;
        public boolean isDiscount;
    }
}
