/*
 * Carries the outcome of a lock operation: a success flag, an operation type, a device code, a
 * blueSn string, a lower and an upper float limit, and a free flag. Every value comes in through
 * the single constructor and can later be changed through the setters.
 */
package cn.bm.shareelbmcx.event;

import java.io.Serializable;

public class OperateEvent implements Serializable {
    //true 开锁成功
    boolean success;
    //0开锁 1关锁
    int type;
    /**
     * Package-private fields, so classes in the same package can read and write them without the
     * accessors; no check ties lowerLimit to upperLimit.
     */
    float lowerLimit,upperLimit;
    String deviceCode;
    String blueSn;
    boolean isFree=false;


    /**
     * Argument order differs from field order: deviceCode and blueSn come before the two limits,
     * and swapping the two float arguments still compiles.
     */
    public OperateEvent(boolean success, int type, String deviceCode, String blueSn, float lowerLimit, float upperLimit, boolean isFree) {
        this.success = success;
        this.type = type;
        this.deviceCode = deviceCode;
        this.blueSn = blueSn;
        this.lowerLimit = lowerLimit;
        this.upperLimit = upperLimit;
        this.isFree = isFree;
    }

    public String getBlueSn() {
        return blueSn;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public float getLowerLimit() {
        return lowerLimit;
    }

    public int getType() {
        return type;
    }

    public float getUpperLimit() {
        return upperLimit;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setBlueSn(String blueSn) {
        this.blueSn = blueSn;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public void setLowerLimit(float lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpperLimit(float upperLimit) {
        this.upperLimit = upperLimit;
    }
}
