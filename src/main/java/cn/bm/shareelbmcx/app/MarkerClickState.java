/*
 * Four marker icon states: a site or a vehicle, each either plain or selected.
 */
package cn.bm.shareelbmcx.app;

/**
 * 地图标记图标：站点、车辆，默认与选中
 */
public enum MarkerClickState {
    SITEDEFAULT, SITECLICK, DEVICEDEFAULT, DEVICECLICK
}
