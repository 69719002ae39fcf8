/*
 * Static accessors for the signed-in account. Some read from SharePrefs, and the rest use the
 * private "account" SharedPreferences file through MyApp.context, so MyApp.context must be set
 * before those run. Writes use apply(), so later reads see the new value at once while the disk
 * write finishes in the background.
 */
package unnamed;

import android.content.Context;

import cn.bm.shareelbmcx.app.MyApp;

/**
 * 本机登录的账户
 */
public class AccountUtils {

    // 清除账户的登录信息
    public static void clearAccount() {
        SharePrefs.clearUserInfo();
    }

    // 本机账户的标识 (以 0 开头的为内部账户)
    public static String getAccountId() {
        // The identifier is the stored mobile number, so this returns the same value as getMobile.
        return SharePrefs.getMobile();
    }

    public static String getMobile() {
        return SharePrefs.getMobile();
    }

    // 最近一次定位的纬度
    public static String getLatitude() {
        return SharePrefs.getLat();
    }

    // 最近一次定位的经度
    public static String getLongitude() {
        return SharePrefs.getLng();
    }

    // 会员卡页面的押金提醒是否显示
    public static void setWarningVisible(boolean visible) {
        MyApp.context.getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putBoolean("warningVisible", visible).apply();
    }

    // 是否为站点的账户 (站点账户不再申请站点)
    public static boolean isSite() {
        // Returns false when the "site" key has never been written.
        return MyApp.context.getSharedPreferences("account", Context.MODE_PRIVATE).getBoolean("site", false);
    }

    // 所在城市, 未定位时为空
    public static String getCityCode() {
        return SharePrefs.getCity();
    }

    // 首页的分享活动提示是否还要显示
    public static boolean isShowShareTips() {
        // Defaults to true, so the tips keep showing until setShowShareTips(false) has been
        // stored.
        return MyApp.context.getSharedPreferences("account", Context.MODE_PRIVATE).getBoolean("showShareTips", true);
    }

    public static void setShowShareTips(boolean show) {
        MyApp.context.getSharedPreferences("account", Context.MODE_PRIVATE).edit().putBoolean("showShareTips", show).apply();
    }

    // 首页是否隐藏选站点/选车与搜索站点
    public static boolean isSelectFunctionHidden() {
        return MyApp.context.getSharedPreferences("account", Context.MODE_PRIVATE).getBoolean("selectFunctionHidden", false);
    }

    // 广告合作的电话, 未设置时为空
    public static String getAdvertisingPhone() {
        // Returns "" rather than null when the key has never been written.
        return MyApp.context.getSharedPreferences("account", Context.MODE_PRIVATE).getString("advertisingPhone", "");
    }
}
