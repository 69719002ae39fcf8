/*
 * Shared constants and two mutable global flags: file names for map icons under ICON_PATH, refund
 * status strings, and the static booleans openLight and isVipEdition, which any class can change
 * at runtime.
 */
package cn.bm.shareelbmcx.comm;

import android.os.Environment;

/**
 * 常量
 */
public class Constants {

    // 地图图标的下载目录及文件名
    public static final String ICON_PATH = Environment.getExternalStorageDirectory().getPath() + "/shareelbmcx/icon";
    public static final String SITEDEFAULT = "site_default.png";
    public static final String SITECLICK = "site_click.png";
    public static final String DEVICEDEFAULT = "device_default.png";
    public static final String DEVICECLICK = "device_click.png";

    // 扫码页手电筒是否打开
    public static boolean openLight = false;

    // 会员版：押金资格为会员卡
    public static boolean isVipEdition = true;

    // 押金退款状态：已申请、已审核
    public static final String APPLY = "APPLY";
    public static final String CHECKED = "CHECKED";
}
