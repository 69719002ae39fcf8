/*
 * Response to reporting a bluetooth operation on a leased device. It has the envelope plus a
 * boolean result, read through isResult and kept separate from the success flag.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 租赁设备蓝牙操作通知的结果
 */
public class LeaseNotiryBluetoothOperateBean implements Serializable {
    private String errorCode;
    private String errorMsg;
    private boolean success;
    private boolean result;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isResult() {
        return result;
    }
}
