/*
 * Ten constants naming which panel the home map's bottom area shows.
 */
package cn.bm.shareelbmcx.app;

/**
 * 首页地图底部功能区
 */
public enum MapFunction {
    EMPTYVIEW, UNLOGIN, UNDETIFY, UNDEPOSIT, UNRENT, RENT, SITEINFO, DEVICEINFO, STICK, NOTIFY
}
