/*
 * Holds a payment-order response whose result is the order string passed to Alipay. The result is
 * the only field with a setter, so the string can be replaced after parsing.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 支付订单：result 为调起支付宝的订单串
 */
public class Alipay implements Serializable {
    private String errorCode;
    private String errorMsg;
    private boolean success;
    private String result;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
