/*
 * Holds the balance top-up response: the envelope plus a result that nests the account total and a
 * list of selectable recharge amounts.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 余额充值：账户余额及充值金额选项
 */
public class BalanceRechargeBean implements Serializable {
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

    /**
     * The result wraps two independent references: accountInfo for the current total and details
     * for the amount options. Both stay null unless they are filled.
     */
    public static class Result implements Serializable {
        private AccountInfo accountInfo;
        private List<details> details;

        public AccountInfo getAccountInfo() {
            return accountInfo;
        }

        public List<details> getDetails() {
            return details;
        }
    }

    public static class AccountInfo implements Serializable {
        public String totalAmount;
    }

    // 充值金额选项
    public static class details implements Serializable {
        public String rechargeAmount, describe, defaultValue;
        public int rideCardCount;
    }
}
