/*
 * Models a response envelope whose result is one Result record describing a violation entry:
 * location, device, image URL, operator, order, punishment and user fields. The envelope and the
 * record expose only plain getters and setters, with no validation or derived values. Result is a
 * non-static inner class, so a record can only be created through an enclosing
 * ViolationsDetailBean instance, and serializing a record also serializes that enclosing bean.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

public class ViolationsDetailBean implements Serializable {
    private String errorCode;
    private String errorMsg;
    /**
     * A single object rather than a list; null until setResult is called, and getResult returns it
     * as is.
     */
    private Result result;
    private boolean success;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Result getResult() {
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

    public void setResult(Result result) {
        this.result = result;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public class Result implements Serializable {
        private String address;
        /**
         * Boxed Long, so a missing value stays null; unboxing getCityId() into a long would throw
         * NullPointerException.
         */
        private Long cityId;
        /**
         * Primitive long, so an absent value reads as 0 rather than null.
         */
        private long createdat;
        private int cumulativeNum;
        private String deviceCode;
        /**
         * Like cityId, the id, operationsId and userId fields are boxed Longs and may be null.
         */
        private Long id;
        private String imgUrl;
        private Long operationsId;
        private String operationsName;
        /**
         * Primitive int, so an unset order reads as 0, unlike the boxed id fields, and it is
         * limited to the int range.
         */
        private int orderId;
        /**
         * Primitive int, so an unset amount and an explicit 0 look the same to callers.
         */
        private int punishAmount;
        private String punishRemark;
        /**
         * punishType and punishTypeZh are separate fields with no link in code; setting one does
         * not update the other.
         */
        private int punishType;
        private String punishTypeZh;
        private String remark;
        /**
         * Primitive int that defaults to 0; no value is checked or mapped here.
         */
        private int status;
        private Long userId;
        private String userName;
        /**
         * Stored independently of violationsTypeZh; nothing here keeps the two in step.
         */
        private String violationsType;
        private String violationsTypeZh;

        public String getAddress() {
            return address;
        }

        public Long getCityId() {
            return cityId;
        }

        public long getCreatedat() {
            return createdat;
        }

        public int getCumulativeNum() {
            return cumulativeNum;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        /**
         * May return null, whereas getOrderId always returns an int.
         */
        public Long getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public Long getOperationsId() {
            return operationsId;
        }

        public String getOperationsName() {
            return operationsName;
        }

        public int getOrderId() {
            return orderId;
        }

        public int getPunishAmount() {
            return punishAmount;
        }

        public String getPunishRemark() {
            return punishRemark;
        }

        public int getPunishType() {
            return punishType;
        }

        public String getPunishTypeZh() {
            return punishTypeZh;
        }

        public String getRemark() {
            return remark;
        }

        public int getStatus() {
            return status;
        }

        public Long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getViolationsType() {
            return violationsType;
        }

        public String getViolationsTypeZh() {
            return violationsTypeZh;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCityId(Long cityId) {
            this.cityId = cityId;
        }

        public void setCreatedat(long createdat) {
            this.createdat = createdat;
        }

        public void setCumulativeNum(int cumulativeNum) {
            this.cumulativeNum = cumulativeNum;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setOperationsId(Long operationsId) {
            this.operationsId = operationsId;
        }

        public void setOperationsName(String operationsName) {
            this.operationsName = operationsName;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public void setPunishAmount(int punishAmount) {
            this.punishAmount = punishAmount;
        }

        public void setPunishRemark(String punishRemark) {
            this.punishRemark = punishRemark;
        }

        public void setPunishType(int punishType) {
            this.punishType = punishType;
        }

        public void setPunishTypeZh(String punishTypeZh) {
            this.punishTypeZh = punishTypeZh;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setViolationsType(String violationsType) {
            this.violationsType = violationsType;
        }

        public void setViolationsTypeZh(String violationsTypeZh) {
            this.violationsTypeZh = violationsTypeZh;
        }
    }
}
