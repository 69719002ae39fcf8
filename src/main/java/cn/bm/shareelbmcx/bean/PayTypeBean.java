/*
 * Models a reply saying which payment channels are available: a success flag, an error code and
 * text, and a PayTypeInfo result. That result holds four boolean channel flags and a reminder
 * text.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

public class PayTypeBean implements Serializable{
    private String errorCode;
    private String errorMsg;
    private boolean success;
    private PayTypeInfo result;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public PayTypeInfo getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResult(PayTypeInfo result) {
        this.result = result;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * PayTypeInfo is a non-static inner class, so it can only be created through an enclosing
     * PayTypeBean.
     */
    public class PayTypeInfo implements Serializable{
        /**
         * All four flags are primitives, so a flag that was never set reads false, the same as an
         * explicit false. Callers cannot tell an absent flag from a disabled one.
         */
        private boolean hasBaoFuAliPay;
        private boolean hasBaoFuWechat;

        private boolean hasLakalaAliPay;
        private boolean hasLakalaWechat;

        private String huabeiRemind;//花呗支付提醒

        /**
         * Returns null when no reminder was set.
         */
        public String getHuabeiRemind() {
            return huabeiRemind;
        }

        /**
         * The field already starts with has, so the is-prefixed getter becomes isHasBaoFuAliPay.
         * The same doubled prefix appears on the other three flag getters.
         */
        public boolean isHasBaoFuAliPay() {
            return hasBaoFuAliPay;
        }

        public boolean isHasBaoFuWechat() {
            return hasBaoFuWechat;
        }

        public boolean isHasLakalaAliPay() {
            return hasLakalaAliPay;
        }

        public boolean isHasLakalaWechat() {
            return hasLakalaWechat;
        }

        public void setHasBaoFuAliPay(boolean hasBaoFuAliPay) {
            this.hasBaoFuAliPay = hasBaoFuAliPay;
        }

        public void setHasBaoFuWechat(boolean hasBaoFuWechat) {
            this.hasBaoFuWechat = hasBaoFuWechat;
        }

        public void setHasLakalaAliPay(boolean hasLakalaAliPay) {
            this.hasLakalaAliPay = hasLakalaAliPay;
        }

        public void setHasLakalaWechat(boolean hasLakalaWechat) {
            this.hasLakalaWechat = hasLakalaWechat;
        }

        public void setHuabeiRemind(String huabeiRemind) {
            this.huabeiRemind = huabeiRemind;
        }
    }
}
