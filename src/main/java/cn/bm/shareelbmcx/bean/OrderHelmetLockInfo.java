/*
 * Holds the helmet-lock settings of an order as five strings and two Boolean flags, each with a
 * plain getter and setter.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

public class OrderHelmetLockInfo implements Serializable {
    private String bindHelmetLock;
    /**
     * Kept as text, so any comparison against a balance needs parsing first.
     */
    private String helmetLockBalanceLimit;
    private String helmetLockCode;
    private String helmetLockDamages;
    private String helmetLockState;
    /**
     * These are boxed Booleans, so either flag can be null as well as true or false. Using one
     * directly in an if statement unboxes it and throws NullPointerException when it is null.
     */
    private Boolean openHelmetLockBusiness;
    /**
     * Its accessors are getUseHelmetLock and setUseHelmetLock, without the is prefix. Tools that
     * derive property names from accessors therefore see useHelmetLock, not the field name.
     */
    private Boolean isUseHelmetLock;

    public String getBindHelmetLock() {
        return bindHelmetLock;
    }

    public String getHelmetLockBalanceLimit() {
        return helmetLockBalanceLimit;
    }

    public String getHelmetLockCode() {
        return helmetLockCode;
    }

    public String getHelmetLockDamages() {
        return helmetLockDamages;
    }

    public String getHelmetLockState() {
        return helmetLockState;
    }

    public Boolean getOpenHelmetLockBusiness() {
        return openHelmetLockBusiness;
    }

    public Boolean getUseHelmetLock() {
        return isUseHelmetLock;
    }

    public void setBindHelmetLock(String bindHelmetLock) {
        this.bindHelmetLock = bindHelmetLock;
    }

    public void setHelmetLockBalanceLimit(String helmetLockBalanceLimit) {
        this.helmetLockBalanceLimit = helmetLockBalanceLimit;
    }

    public void setHelmetLockCode(String helmetLockCode) {
        this.helmetLockCode = helmetLockCode;
    }

    public void setHelmetLockDamages(String helmetLockDamages) {
        this.helmetLockDamages = helmetLockDamages;
    }

    public void setHelmetLockState(String helmetLockState) {
        this.helmetLockState = helmetLockState;
    }

    public void setOpenHelmetLockBusiness(Boolean openHelmetLockBusiness) {
        this.openHelmetLockBusiness = openHelmetLockBusiness;
    }

    public void setUseHelmetLock(Boolean useHelmetLock) {
        isUseHelmetLock = useHelmetLock;
    }
}
