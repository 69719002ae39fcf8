/*
 * Carries eleven string fields that LKLAliDataBean holds as its paymentCommon: return code and
 * message, merchant id, trade number and type, token, order id, two xcx fields, secretKey and an
 * h5 jump target. Each field has one getter and one setter, with no logic between them.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * Every field is a String, so Java serialization writes each one without extra handling. No
 * serialVersionUID is declared, so the runtime computes one from the class shape, and adding or
 * removing a member changes it.
 */
public class LKLData implements Serializable {

    /**
     * Kept as text rather than a number, so callers compare it as a string. It stays null until
     * setReturnCode is called.
     */
    private String returnCode;
    private String merchantId;
    private String tradeNo;
    private String token;
    private String tradeType;
    private String returnMessage;
    /**
     * This is separate from the orderId held by LKLAliDataBean, and nothing here keeps the two in
     * step.
     */
    private String orderId;
    private String xcxUsername;
    private String xcxReqpath;
    private String secretKey;
    private String h5JumpUrl;

    public String getH5JumpUrl() {
        return h5JumpUrl;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getToken() {
        return token;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getXcxReqpath() {
        return xcxReqpath;
    }

    public String getXcxUsername() {
        return xcxUsername;
    }

    public void setH5JumpUrl(String h5JumpUrl) {
        this.h5JumpUrl = h5JumpUrl;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setXcxReqpath(String xcxReqpath) {
        this.xcxReqpath = xcxReqpath;
    }

    public void setXcxUsername(String xcxUsername) {
        this.xcxUsername = xcxUsername;
    }
}
