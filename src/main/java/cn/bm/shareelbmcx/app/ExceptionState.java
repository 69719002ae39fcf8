/*
 * Four constants naming the problems a prompt can report, with no data attached.
 */
package cn.bm.shareelbmcx.app;

/**
 * 异常提示：相机、定位权限、蓝牙、账户余额
 */
public enum ExceptionState {
    CAMERA, GPSPERMISSION, BLUETOOTH, ACCOUNT
}
