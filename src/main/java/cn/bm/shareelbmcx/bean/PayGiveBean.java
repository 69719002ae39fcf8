/*
 * Models a reply listing what a payment gives: a success flag, an error code and text, and a list
 * of Result entries. Each entry has a type, a vipDay count and a CouponInfo, which stays null
 * unless set and holds money, expiry days and an expiry text.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;
import java.util.List;

public class PayGiveBean implements Serializable{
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

    public List<Result> getResult() {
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

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Result is a non-static inner class with only a two-argument constructor. Creating one
     * therefore needs both an enclosing PayGiveBean and values for type and vipDay, as in bean.new
     * Result(type, days).
     */
    public class Result implements Serializable{
        private CouponInfo coupon;
        private String type;
        private int vipDay;

        /**
         * This leaves coupon null; callers attach one with setCoupon.
         */
        public Result(String type, int vipDay){
            this.type = type;
            this.vipDay = vipDay;
        }

        public CouponInfo getCoupon() {
            return coupon;
        }

        public String getType() {
            return type;
        }

        public int getVipDay() {
            return vipDay;
        }

        public void setCoupon(CouponInfo coupon) {
            this.coupon = coupon;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVipDay(int vipDay) {
            this.vipDay = vipDay;
        }
    }

    public class CouponInfo implements Serializable{
        /**
         * This day count is kept beside expireDayStr. Nothing here derives one from the other, so
         * both must be set to stay consistent.
         */
        private int expireDay;
        private String expireDayStr;
        /**
         * Money is kept as text, so arithmetic needs parsing first.
         */
        private String money;

        public int getExpireDay() {
            return expireDay;
        }

        public String getExpireDayStr() {
            return expireDayStr;
        }

        public String getMoney() {
            return money;
        }

        public void setExpireDay(int expireDay) {
            this.expireDay = expireDay;
        }

        public void setExpireDayStr(String expireDayStr) {
            this.expireDayStr = expireDayStr;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
