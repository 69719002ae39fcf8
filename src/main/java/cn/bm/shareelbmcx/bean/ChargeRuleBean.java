/*
 * Response envelope for the pricing rules with only errorCode, errorMsg and success. It declares
 * no result field, so it carries no rule data itself.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 计价规则
 */
public class ChargeRuleBean implements Serializable {
    private String errorCode;
    private String errorMsg;
    private boolean success;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }
}
