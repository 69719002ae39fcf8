/*
 * Stores and reads the app's saved settings, login data, device details and one-time tip markers,
 * all in one private SharedPreferences file, through static getters and setters. Each method
 * reopens that file through MyApp.context and writes with a synchronous commit, so MyApp.context
 * must be set before any method here is called. Three patterns repeat: plain key/value pairs read
 * back with fixed defaults; setters that skip null or too-short input so the earlier value
 * survives; and version markers, where a save method stores the current app version name and the
 * matching is...Changed method returns true until that save has run for the running version.
 * clearUserInfo removes only the login-related keys, while clearPrefs empties the whole file,
 * which resets every marker and brings back every default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.bean.UserCenterBean;

public class SharePrefs {

    /**
     * Keys into the shared preference file. A getter and its setter must use the same constant,
     * because a key spelled differently would read and write a separate entry.
     */
    private static final String ACCOUNT_MONEY = "accountmoney";
    private static final String BOND_STATE = "bondstate";
    private static final String LAT = "lat";
    private static final String LNG = "lng";
    private static final String BLE_LAT = "blelat";
    private static final String BLE_LNG = "blelng";
    /**
     * The key text ends with a space, and getVoltage and setVoltage use exactly that text. Any
     * other reader of this file has to match it character for character.
     */
    private static final String VOLTAGE = "voltage ";
    private static final String VOICE = "voice";
    private static final String PUSH = "push";
    private static final String UPLOAD_DIALOG = "uploadDialog";
    private static final String COPYWRITE = "copywrite";
    private static final String INSURANCE_TIP = "insurance_tip";
    private static final String PHONE_IMEI = "phone_imei";
    private static final String PHONE_OS = "phone_os";
    private static final String PHONE_BRAND = "phone_brand";
    private static final String PHONE_TYPE = "phone_type";
    private static final String UMENG_TOKEN = "umeng_token";
    private static final String CHARGE = "charge";
    private static final String LAUNCH = "launch";
    private static final String TRAVEL = "travel";
    private static final String BOND = "bond";
    private static final String ACCOUNT = "account";
    private static final String CITY = "city";
    /**
     * These four IV_ keys, like GUIDE_KEY and the TIP_KEY family below, hold an app version name
     * rather than a flag. The save methods write them and the is...Changed methods compare them.
     */
    private static final String IV_LOCATION = "iv_location";
    private static final String IV_POSITION = "iv_position";
    private static final String IV_STICK = "iv_stick";
    private static final String IV_STICK_SITE_INFO = "iv_stick_site_info";
    /**
     * The single file that every method opens in private mode. Changing this name would leave all
     * earlier values in the old file, and every getter would fall back to its default.
     */
    private static final String PREFS_NAME = "shareelb_prefs";
    private static final String IS_NEW_CAR = "is_new_car";
    private static final String IS_APPLY_SUCCESS = "is_apply_success";
    private static final String IS_SHOW_NO_CAR_SITE = "is_show_no_car_site";
    private static final String USER = "user";
    private static final String SESSION_KEY = "sessionkey";
    private static final String MOBILE = "mobile";
    private static final String NAME = "name";
    private static final String IS_BOND = "isbond";
    private static final String CERTIFICATE_NO = "certificateNo";
    private static final String REAL_NAME = "realname";
    private static final String IMAGE_URL = "imageurl";
    private static final String TRAVEL_TIME = "traveltime";
    private static final String TRAVEL_DIS = "traveldis";
    private static final String TRAVEL_TOTAL = "traveltotal";
    private static final String GUIDE_KEY = "guidekey";
    private static final String UDESK_INIT = "udeskinit";
    private static final String TIP_KEY = "tipkey";
    private static final String TIP_KEY_RENT = "tipkeyrent";
    private static final String TIP_KEY_QR = "tipkeyqr";
    private static final String TIP_KEY_RENT_UNLOCK = "tipkeyrentunlock";
    private static final String TIP_KEY_RENT_LOCK = "tipkeyrentlock";
    private static final String TIP_KEY_SITE = "tipkey_site";
    private static final String TIP_KEY_BIKE = "tipkey_bike";
    private static final String TIP_KEY_VEHICLE = "tipkey_vehicle";
    private static final String USER_FLAG = "userflag";
    private static final String USER_OPEN_TIME = "UserOpenTime";
    private static final String USER_OPEN_REGIST = "UserOpenRegist";
    private static final String LOCK_TIP_SHOW_TIME = "LOCKTIPSHOWTIME";

    ///**********************站点信息变更逻辑************
    //判断站点信息是否变更
    public static boolean isSiteInfoChanged() {
        // Returns true when nothing has been saved yet, because the default "0" comes back, or
        // when the saved version name differs from the current one. For example, a saved "1.2"
        // against a current "1.3" gives true; after saveSiteInfo runs under "1.3" it gives false
        // until the version changes again. A saved value that is itself "0" also counts as
        // changed.
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Prefixing "" makes sure the comparisons below get a non-null String; a null would become
        // the text "null".
        String savedSiteInfo = "" + prefs.getString(IV_STICK_SITE_INFO, "0");
        String nowSiteInfo = new AppVersionUtil().getVersionName(MyApp.context);
        if ("0".equals(savedSiteInfo) || !nowSiteInfo.equals(savedSiteInfo)) {
            return true;
        } else {
            return false;
        }
    }

    //保存站点信息
    public static void saveSiteInfo() {
        // Stores the running version name, which turns isSiteInfoChanged to false for this
        // version. Call it only after the site-change handling is done, or that handling is
        // skipped on the next check.
        String nowSiteInfo = new AppVersionUtil().getVersionName(MyApp.context);
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(IV_STICK_SITE_INFO, nowSiteInfo).commit();
    }
    ///**********************站点信息变更逻辑------------************

    //保存定位图标提示标识
    public static void saveLocation() {
        // Uses the same version-marker scheme as saveSiteInfo, but under IV_LOCATION, so it only
        // affects isLocationChanged.
        String location = new AppVersionUtil().getVersionName(MyApp.context);
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(IV_LOCATION, location).commit();
    }

    //判断定位图标提示标识是否变更
    public static boolean isLocationChanged() {
        // Checks the IV_LOCATION marker by the same rule: a missing key, a stored "0" or a
        // different version name gives true.
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String savedLoc = "" + prefs.getString(IV_LOCATION, "0");
        String nowLoc = new AppVersionUtil().getVersionName(MyApp.context);
        if ("0".equals(savedLoc) || !nowLoc.equals(savedLoc)) {
            return true;
        } else {
            return false;
        }
    }

    //保存位置图标提示标识
    public static void savePosition() {
        // Writes under IV_POSITION, not IV_LOCATION, even though the local variable is named
        // location. The two markers are independent, and saving one leaves the other unchanged.
        String location = new AppVersionUtil().getVersionName(MyApp.context);
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(IV_POSITION, location).commit();
    }

    //判断位置图标提示标识是否变更
    public static boolean isPositionChanged() {
        // Reads only IV_POSITION, so it turns false only after savePosition has run under the
        // current version.
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String savedLoc = "" + prefs.getString(IV_POSITION, "0");
        String nowLoc = new AppVersionUtil().getVersionName(MyApp.context);
        if ("0".equals(savedLoc) || !nowLoc.equals(savedLoc)) {
            return true;
        } else {
            return false;
        }
    }

    //保存图标提示标识
    public static void saveStick() {
        // Marks IV_STICK with the current version name, which isStickChanged compares against.
        String stickstr = new AppVersionUtil().getVersionName(MyApp.context);
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(IV_STICK, stickstr).commit();
    }

    //判断图标提示标识是否变更
    public static boolean isStickChanged() {
        // Gives true until saveStick has run under the running version; after clearPrefs it gives
        // true again.
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String savedStick = "" + prefs.getString(IV_STICK, "0");
        String nowStick = new AppVersionUtil().getVersionName(MyApp.context);
        if ("0".equals(savedStick) || !nowStick.equals(savedStick)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes every key in the file: session data, settings, device details and all version
     * markers. Afterwards every is...Changed method returns true and every getter falls back to
     * its default, for example isVoice to true and getAccountMoney to "0.00".
     */
    public static void clearPrefs() {
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * No guard here. Passing null to putString removes the key, after which getUploadDialog
     * returns its empty default.
     */
    public static void setUploadDialog(String uploadDialog) {
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(UPLOAD_DIALOG, uploadDialog).commit();
    }


    /**
     * Returns "" when the key is absent, whether it was never set or was removed by a null write.
     */
    public static String getUploadDialog() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(UPLOAD_DIALOG, "");
    }

    /**
     * Writes the four device fields with one commit each, in the order IMEI, brand, type, OS
     * rather than the parameter order. Each commit is a separate synchronous disk write. A null
     * argument removes that key instead of storing it.
     */
    public static void savePhoneInfo(String imei, String os, String brand, String type) {
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(PHONE_IMEI, imei).commit();
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(PHONE_BRAND, brand).commit();
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(PHONE_TYPE, type).commit();
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(PHONE_OS, os).commit();
    }


    /**
     * Like the other three phone getters, this returns "" when savePhoneInfo has not run or was
     * given null for this field.
     */
    public static String getPhoneImei() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PHONE_IMEI, "");
    }

    public static String getPhoneOs() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PHONE_OS, "");
    }

    public static String getPhoneBrand() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PHONE_BRAND, "");
    }

    public static String getPhoneType() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(PHONE_TYPE, "");
    }

    /***
     * 是否是新开通的车
     */
    public static void setNewCar(boolean isNew) {
        // Stored as a boolean, and isNewCar reads it with a default of false, so a flag that was
        // never set reads the same as an explicit false.
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(IS_NEW_CAR, isNew).commit();
    }

    /**
     * 是否是新开通的车
     */
    public static boolean isNewCar() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(IS_NEW_CAR, false);
    }

    /***
     * 申请电单车，是否申请成功
     */
    public static void setApplySuccess(boolean isSuccess) {
        // Like the other false-defaulting flags, isApplySuccess cannot tell an absent value from a
        // stored false.
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(IS_APPLY_SUCCESS, isSuccess).commit();
    }

    /**
     * 是否申请电单车成功
     */
    public static boolean isApplySuccess() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(IS_APPLY_SUCCESS, false);
    }

    /***
     * 周边车辆是否显示无车站点
     */
    public static void setShowNoCarSite(boolean isShow) {
        // Read back by isShowNoCarSite with a default of false, so no-car sites stay hidden until
        // this is called with true.
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(IS_SHOW_NO_CAR_SITE, isShow).commit();
    }

    /**
     * 是否显示无车站点
     */
    public static boolean isShowNoCarSite() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(IS_SHOW_NO_CAR_SITE, false);
    }

    /***
     * 客户端播报语音
     */
    public static void setVoice(boolean isShow) {
        // Unlike the flags above, isVoice defaults to true, so announcements count as on until
        // this is called with false.
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(VOICE, isShow).commit();
    }

    /**
     * 是否打开播报
     */
    public static boolean isVoice() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(VOICE, true);
    }

    /**
     * Push, like copywrite and voice, reads as true until it is explicitly stored as false.
     */
    public static void setPush(boolean isOpen) {
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(PUSH, isOpen).commit();
    }

    public static void setCopywrite(boolean isOpen) {
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(COPYWRITE, isOpen).commit();
    }

    /**
     * Returns true both when the user never made a choice and when they switched push on.
     */
    public static boolean isPush() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(PUSH, true);
    }

    public static boolean isCopywrite() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(COPYWRITE, true);
    }

    /**
     * 骑行中是否提示保险
     */
    public static boolean isInsuranceTipEnabled() {
        // Checks only whether the key exists, not its value, so even a stored empty string makes
        // this true. clearPrefs removes the key and makes this false again.
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.contains(INSURANCE_TIP);
    }

    /**
     * Returns the stored text, or "" when the key is absent. An absent key always comes with
     * isInsuranceTipEnabled returning false, since both read the same key.
     */
    public static String getInsuranceTip() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(INSURANCE_TIP, "");
    }

    /**
     * Ignores null and any value shorter than two characters, keeping the previous session key.
     * For example "" and "a" are dropped while "ab" is stored, so the key can only be cleared
     * through clearUserInfo or clearPrefs.
     */
    public static void setSessionKey(String sessionKey) {
        if (null != sessionKey && sessionKey.length() > 1) {
            MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString(SESSION_KEY, sessionKey).commit();
        }
    }

    /**
     * Uses the same two-character minimum as setSessionKey, so an empty or one-character mobile
     * keeps the old value.
     */
    public static void setMobile(String mobile) {
        if (null != mobile && mobile.length() > 1) {
            MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString(MOBILE, mobile).commit();
        }
    }

    /**
     * Skips only null. An empty string is stored, and getIsBond returns it as is.
     */
    public static void setIsBond(String isbond) {
        if (null != isbond) {
            MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString(IS_BOND, isbond).commit();
        }
    }

    /**
     * A null leaves the earlier real-name value in place; any other string, including "", replaces
     * it.
     */
    public static void setRealName(String realname) {
        if (null != realname) {
            MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString(REAL_NAME, realname).commit();
        }
    }

    /**
     * Stores any non-null value; clearUserInfo is what removes it.
     */
    public static void setCertificateNo(String certificateNo) {
        if (null != certificateNo) {
            MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString(CERTIFICATE_NO, certificateNo).commit();
        }
    }

    /**
     * Stores any non-null value. saveUserInfo writes the same NAME key but has no null check.
     */
    public static void setName(String name) {
        if (null != name) {
            MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString(NAME, name).commit();
        }
    }

    /**
     * Copies five fields from the result object with one commit each and no null checks. ui itself
     * must not be null, and any null field removes its key, because putString with null works as
     * remove. This differs from setName, setIsBond and setMobile, which keep the old value on
     * null. realNameLevel is stored under REAL_NAME, so getRealName returns that level value.
     */
    public static void saveUserInfo(UserCenterBean.Result ui) {
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(NAME, ui.userName)
                .commit();
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(IS_BOND, ui.isBond)
                .commit();
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(REAL_NAME, ui.realNameLevel)
                .commit();
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(MOBILE, ui.mobile)
                .commit();
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(IMAGE_URL, ui.headImageUrl)
                .commit();
    }

    // 获取是否繳纳保证金
    public static String getIsBond() {
        // Returns "" when the key is absent. Wrapping the result in new String gives a distinct
        // String object equal to the stored text; the other getters below do the same.
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return new String(prefs.getString(IS_BOND, ""));
    }

    // 获取是否实名认证
    public static String getRealName() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns what saveUserInfo stored from realNameLevel or what setRealName stored, and ""
        // when neither has run since the last clear.
        return new String(prefs.getString(REAL_NAME, ""));
    }

    // 获取证件号码
    public static String getCertificateNo() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns "" after clearUserInfo, which removes CERTIFICATE_NO.
        return new String(prefs.getString(CERTIFICATE_NO, ""));
    }

    // 获取用户姓名
    public static String getName() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The name comes from setName or from saveUserInfo's userName, whichever wrote last.
        return new String(prefs.getString(NAME, ""));
    }

    // 获取用户头像
    public static String getImageUrl() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // This key survives clearUserInfo, so the avatar address stays readable after the other
        // login data is removed.
        return new String(prefs.getString(IMAGE_URL, ""));
    }
    // 设置用户头像
    public static void setImageUrl(String imageUrl) {
        // No null guard, so null removes IMAGE_URL. clearUserInfo does not touch this key, so it
        // stays until this setter or clearPrefs changes it.
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString(IMAGE_URL, imageUrl).commit();
    }

    // 获取行程时间
    public static String getTravelTime() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The three travel getters return "" when absent. clearUserInfo removes all three, so they
        // read as "" after it runs.
        return new String(prefs.getString(TRAVEL_TIME, ""));
    }

    // 获取行程里程
    public static String getTravelDis() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return new String(prefs.getString(TRAVEL_DIS, ""));
    }

    // 获取所有行程里程
    public static String getTravelTotal() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return new String(prefs.getString(TRAVEL_TOTAL, ""));
    }

    /**
     * Returns "" when no key is stored, which is the state after clearUserInfo or clearPrefs.
     */
    public static String getSessionKey() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return new String(prefs.getString(SESSION_KEY, ""));
    }

    public static String getMobile() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns "" after a clear. setMobile's length check means a value read here always has at
        // least two characters, unless saveUserInfo wrote a shorter one.
        return new String(prefs.getString(MOBILE, ""));
    }

    // 清除登录用户信息，头像地址保留
    public static void clearUserInfo() {
        // Removes ten login-related keys, one commit at a time: session key, mobile, bond, real
        // name, name, the three travel values, certificate number and user flag. IMAGE_URL and the
        // flag, device, location, account money and version-marker keys stay, so later reads still
        // see those values and the tips already shown.
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .remove(SESSION_KEY).commit();
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .remove(MOBILE).commit();
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .remove(IS_BOND).commit();
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .remove(REAL_NAME).commit();
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .remove(NAME).commit();
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .remove(TRAVEL_DIS).commit();
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .remove(TRAVEL_TOTAL).commit();
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .remove(CERTIFICATE_NO).commit();
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .remove(USER_FLAG).commit();
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .remove(TRAVEL_TIME).commit();
    }

    // 保存引导标识
    public static void saveGuideKey() {
        // Stores the current version name under GUIDE_KEY, which turns isGuideKeyChanged to false
        // for this version.
        String guideKey = new AppVersionUtil().getVersionName(MyApp.context);
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(GUIDE_KEY, guideKey).commit();
    }

    public static boolean isGuideKeyChanged() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Follows the same rule as the other markers, but without the "" prefix; the "0" default
        // still covers a missing key.
        String guideKey = prefs.getString(GUIDE_KEY, "0");
        String nowGuideKey = new AppVersionUtil().getVersionName(MyApp.context);
        if ("0".equals(guideKey) || !nowGuideKey.equals(guideKey)) {
            return true;
        } else {
            return false;
        }
    }

    //判断引导
    public static boolean isTipKeyChanged() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Reads TIP_KEY with the usual rule: missing, "0" or a different version gives true.
        String tipKey = "" + prefs.getString(TIP_KEY, "0");
        String nowLoc = new AppVersionUtil().getVersionName(MyApp.context);
        if ("0".equals(tipKey) || !nowLoc.equals(tipKey)) {
            return true;
        } else {
            return false;
        }
    }

    //保存引导
    public static void saveTipKey() {
        // Marks TIP_KEY for the running version. Each TIP_KEY variant has its own save method and
        // does not affect the others.
        String tipKey = new AppVersionUtil().getVersionName(MyApp.context);
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(TIP_KEY, tipKey).commit();
    }

    //判断车辆页面引导
    public static boolean isTipKeyVehicleChanged() {
        // Reads TIP_KEY_VEHICLE, despite the local name tipKeySite. Only saveTipKeyVehicle turns
        // it false.
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String tipKeySite = "" + prefs.getString(TIP_KEY_VEHICLE, "0");
        String nowLoc = new AppVersionUtil().getVersionName(MyApp.context);
        if ("0".equals(tipKeySite) || !nowLoc.equals(tipKeySite)) {
            return true;
        } else {
            return false;
        }
    }

    //保存车辆页面引导
    public static void saveTipKeyVehicle() {
        // Stores the version name under TIP_KEY_VEHICLE only.
        String tipKey = new AppVersionUtil().getVersionName(MyApp.context);
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(TIP_KEY_VEHICLE, tipKey).commit();
    }

    // 保存引导
    public static void saveTipKeyRent() {
        // Marks TIP_KEY_RENT, the key isTipKeyRentChanged compares.
        String tipKey = new AppVersionUtil().getVersionName(MyApp.context);
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(TIP_KEY_RENT, tipKey).commit();
    }

    //判断引导
    public static boolean isTipKeyRentChanged() {
        // Gives true until saveTipKeyRent has run under the current version.
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String tipKeyRent = "" + prefs.getString(TIP_KEY_RENT, "0");
        String nowLoc = new AppVersionUtil().getVersionName(MyApp.context);
        if ("0".equals(tipKeyRent) || !nowLoc.equals(tipKeyRent)) {
            return true;
        } else {
            return false;
        }
    }

    //判断二维码页面
    public static boolean isTipKeyQrChanged() {
        // Compares TIP_KEY_QR against the running version name.
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String tipKeyQr = "" + prefs.getString(TIP_KEY_QR, "0");
        String nowLoc = new AppVersionUtil().getVersionName(MyApp.context);
        if ("0".equals(tipKeyQr) || !nowLoc.equals(tipKeyQr)) {
            return true;
        } else {
            return false;
        }
    }

    //保存二维码页面
    public static void saveTipKeyQr() {
        // Stores the version under TIP_KEY_QR, so isTipKeyQrChanged returns false until the next
        // version.
        String TipKeyQr = new AppVersionUtil().getVersionName(MyApp.context);
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(TIP_KEY_QR, TipKeyQr).commit();
    }

    //判断解锁引导
    public static boolean isTipKeyRentUnlockChanged() {
        // The unlock marker is separate from the lock marker below; each needs its own save.
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String tipKeyRentUnlock = "" + prefs.getString(TIP_KEY_RENT_UNLOCK, "0");
        String nowLoc = new AppVersionUtil().getVersionName(MyApp.context);
        if ("0".equals(tipKeyRentUnlock) || !nowLoc.equals(tipKeyRentUnlock)) {
            return true;
        } else {
            return false;
        }
    }

    //保存引导
    public static void saveTipKeyRentUnlock() {
        // Writes TIP_KEY_RENT_UNLOCK, read by isTipKeyRentUnlockChanged.
        String tipKeyRentUnlock = new AppVersionUtil().getVersionName(MyApp.context);
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(TIP_KEY_RENT_UNLOCK, tipKeyRentUnlock).commit();
    }

    //判断锁车引导
    public static boolean isTipKeyRentLockChanged() {
        // Reads TIP_KEY_RENT_LOCK with the same missing, "0" or different-version rule.
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String tipKeyRentLock = "" + prefs.getString(TIP_KEY_RENT_LOCK, "0");
        String nowLoc = new AppVersionUtil().getVersionName(MyApp.context);
        if ("0".equals(tipKeyRentLock) || !nowLoc.equals(tipKeyRentLock)) {
            return true;
        } else {
            return false;
        }
    }

    //保存引导
    public static void saveTipKeyRentLock() {
        // Stores the version under TIP_KEY_RENT_LOCK only.
        String tipKeyRentLock = new AppVersionUtil().getVersionName(MyApp.context);
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(TIP_KEY_RENT_LOCK, tipKeyRentLock).commit();
    }

    //判断站点页面引导
    public static boolean isTipKeySiteChanged() {
        // Reads TIP_KEY_SITE; after clearPrefs it gives true again.
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String tipKeySite = "" + prefs.getString(TIP_KEY_SITE, "0");
        String nowLoc = new AppVersionUtil().getVersionName(MyApp.context);
        if ("0".equals(tipKeySite) || !nowLoc.equals(tipKeySite)) {
            return true;
        } else {
            return false;
        }
    }

    //保存车站页面引导
    public static void saveTipKeySite() {
        // Writes TIP_KEY_SITE, which isTipKeySiteChanged compares.
        String tipKeySite = new AppVersionUtil().getVersionName(MyApp.context);
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(TIP_KEY_SITE, tipKeySite).commit();
    }

    //判断车辆页面引导
    public static boolean isTipKeyBikeChanged() {
        // The bike marker is separate from the vehicle marker, even though both carry the same
        // comment. Saving one leaves the other returning true.
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String tipKeyBike = "" + prefs.getString(TIP_KEY_BIKE, "0");
        String nowLoc = new AppVersionUtil().getVersionName(MyApp.context);
        if ("0".equals(tipKeyBike) || !nowLoc.equals(tipKeyBike)) {
            return true;
        } else {
            return false;
        }
    }

    //保存车辆页面引导
    public static void saveTipKeyBike() {
        // Stores the version under TIP_KEY_BIKE only.
        String tipKey = new AppVersionUtil().getVersionName(MyApp.context);
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(TIP_KEY_BIKE, tipKey).commit();
    }

    /**
     * Uses the same two-character minimum as setSessionKey, so null, "" or a single character
     * keeps the old flag.
     */
    public static void setUserFlag(String flag) {
        if (null != flag && flag.length() > 1) {
            MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString(USER_FLAG, flag).commit();
        }
    }

    /**
     * Returns "" when no flag is stored, including after clearUserInfo.
     */
    public static String getUserFlag() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return new String(prefs.getString(USER_FLAG, ""));
    }

    /**
     * 设置动作打开时间
     */
    public static void setUserOpenTime(String usetOpenTime) {
        // Stored as given, with no guard, so null removes the key and getUserOpenTime then returns
        // "".
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(USER_OPEN_TIME, usetOpenTime).commit();
    }

    /**
     * 获取动作打开时间
     */
    public static String getUserOpenTime() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return new String(prefs.getString(USER_OPEN_TIME, ""));
    }

    /**
     * 设置动作打开注册
     */
    public static void setUserOpenRegist(String usetOpenTime) {
        // Writes USER_OPEN_REGIST. The parameter has the same name as in setUserOpenTime, but the
        // key is different.
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(USER_OPEN_REGIST, usetOpenTime).commit();
    }

    /**
     * 获取打开注册
     */
    public static String getUserOpenRegist() {
        // Returns "" when the key is absent or a null was written.
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return new String(prefs.getString(USER_OPEN_REGIST, ""));
    }

    /**
     * 获取锁车界面显示时间
     */
    public static String getLockTipShowTime() {
        // Defaults to "0" rather than "", so before setLockTipShowTime has run, a caller parsing
        // this as a number gets zero.
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return new String(prefs.getString(LOCK_TIP_SHOW_TIME, "0"));
    }

    /**
     * 设置锁车界面显示时间
     */
    public static void setLockTipShowTime(String lockTipShowTime) {
        // No guard, so null removes the key and the getter falls back to "0".
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(LOCK_TIP_SHOW_TIME, lockTipShowTime).commit();
    }

    /***
     * 设置账户金额
     */
    public static void setAccountMoney(String amount) {
        // A null is ignored and the earlier amount stays.
        if (null != amount) {
            MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString(ACCOUNT_MONEY, amount).commit();
        }
    }

    /**
     * 获取账户金额
     */
    public static String getAccountMoney() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to "0.00" when nothing was stored; clearUserInfo does not remove this key.
        return new String(prefs.getString(ACCOUNT_MONEY, "0.00"));
    }

    /**
     * A null is skipped, so the last known latitude stays.
     */
    public static void setLat(String lat) {
        if (null != lat) {
            MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString(LAT, lat).commit();
        }
    }

    public static String getLat() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to "0.0", so parsing it as a double gives zero before any location is saved.
        return new String(prefs.getString(LAT, "0.0"));
    }

    /**
     * Same null rule as setLat, for longitude.
     */
    public static void setLng(String lng) {
        if (null != lng) {
            MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString(LNG, lng).commit();
        }
    }

    public static String getLng() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to "0.0", like getLat.
        return new String(prefs.getString(LNG, "0.0"));
    }

    /**
     * A null leaves the previous value in place, as in setLat.
     */
    public static void setBleLat(String lat) {
        if (null != lat) {
            MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString(BLE_LAT, lat).commit();
        }
    }

    public static String getBleLat() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Unlike getLat, this defaults to "", and Double.parseDouble throws NumberFormatException
        // on that value, so callers parsing it need to check for empty first.
        return new String(prefs.getString(BLE_LAT, ""));
    }

    /**
     * A null is skipped, keeping the previous value.
     */
    public static void setBleLng(String lng) {
        if (null != lng) {
            MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString(BLE_LNG, lng).commit();
        }
    }

    public static String getBleLng() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Defaults to "", like getBleLat.
        return new String(prefs.getString(BLE_LNG, ""));
    }

    /**
     * Writes under the space-ending VOLTAGE key; a null is ignored.
     */
    public static void setVoltage(String voltage) {
        if (null != voltage) {
            MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString(VOLTAGE, voltage).commit();
        }
    }

    public static String getVoltage() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns "" when no voltage has been saved.
        return new String(prefs.getString(VOLTAGE, ""));
    }

    /**
     * A null is skipped, so an earlier device token survives.
     */
    public static void setUmengToken(String deviceToken) {
        if (null != deviceToken) {
            MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString(UMENG_TOKEN, deviceToken).commit();
        }
    }

    public static String getUmengToken() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns "" until a non-null token has been stored.
        return new String(prefs.getString(UMENG_TOKEN, ""));
    }

    /**
     * This setter and those for launch, travel, bond, account and city store without a guard, so
     * null removes the key. Each matching getter then returns "".
     */
    public static void setCharge(String charge) {
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(CHARGE, charge).commit();
    }

    public static String getCharge() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return new String(prefs.getString(CHARGE, ""));
    }

    /**
     * Stored as given; null removes the key.
     */
    public static void setLaunch(String launch) {
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(LAUNCH, launch).commit();
    }

    public static String getLaunch() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return new String(prefs.getString(LAUNCH, ""));
    }

    /**
     * Writes TRAVEL, a key separate from the three travel keys that clearUserInfo removes, so this
     * value stays after that call.
     */
    public static void setTravel(String travel) {
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(TRAVEL, travel).commit();
    }

    public static String getTravel() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return new String(prefs.getString(TRAVEL, ""));
    }

    /**
     * Writes BOND, which is separate from IS_BOND and is not removed by clearUserInfo.
     */
    public static void setBond(String bond) {
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(BOND, bond).commit();
    }

    public static String getBond() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return new String(prefs.getString(BOND, ""));
    }

    /**
     * Writes ACCOUNT, which is separate from ACCOUNT_MONEY and has no default besides "".
     */
    public static void setAccount(String account) {
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(ACCOUNT, account).commit();
    }

    public static String getAccount() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return new String(prefs.getString(ACCOUNT, ""));
    }

    /**
     * Stored as given, with no guard; getCity returns "" until this has been called with a
     * non-null value.
     */
    public static void setCity(String city) {
        MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(CITY, city).commit();
    }

    public static String getCity() {
        SharedPreferences prefs = MyApp.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return new String(prefs.getString(CITY, ""));
    }
}
