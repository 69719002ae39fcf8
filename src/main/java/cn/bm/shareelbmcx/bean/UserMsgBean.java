/*
 * User data handed to a web page, all as strings, including lat and lng.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 交给网页的用户信息
 */
public class UserMsgBean implements Serializable {
    public String mobile, source, version, sessionKey, versionStr, lat, lng, s;
}
