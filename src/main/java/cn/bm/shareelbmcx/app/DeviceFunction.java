/*
 * Four constants naming vehicle operations. They carry no data or behaviour.
 */
package cn.bm.shareelbmcx.app;

/**
 * 车辆操作：默认、开锁、锁车状态、扫码通知
 */
public enum DeviceFunction {
    DEFAULT, UNLOCK, LOCKSTATE, SCANANDNOTIFY
}
