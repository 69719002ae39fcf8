/*
 * Custom payload of a push message that tells which page a tap opens. pageType selects the home
 * page, a native activity named by androidActivity, or the web page at pageUrl, with pageParams as
 * string key-value pairs.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 推送消息的自定义内容: 点击后打开的页面
 */
public class UmengCustomMsg implements Serializable {
    /** 1 首页, 2 原生页面, 3 网页 */
    private String pageType;
    /** 原生页面的类名 */
    private String androidActivity;
    private String pageUrl;
    private Map<String, String> pageParams;

    public String getPageType() {
        return pageType;
    }

    public String getAndroidActivity() {
        return androidActivity;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public Map<String, String> getPageParams() {
        return pageParams;
    }
}
