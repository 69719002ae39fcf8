package cn.bm.shareelbmcx.app;

/**
 * 步行路线终点的图标来源
 */
public enum EndMarker {
    /** 本地图片资源 */
    LOCAL
}
