package cn.bm.shareelbmcx.app;

/**
 * 异常提示：相机、定位权限
 */
public enum ExceptionState {
    CAMERA, GPSPERMISSION
}
