/*
 * Builds the server base URL from a system property and holds the common part of the latest
 * response, which CommonBaseActivity replaces after each request.
 */
package com.velrorio.http.init;

import org.json.JSONObject;

/**
 * 支付模块的全局状态：服务器地址，最近一次应答的公共部分
 */
public class LKL_ApplicationController {

    // 服务器地址取自设置 shareelbmcx.server（系统属性）
    public static final String SERVER = "shareelbmcx.server";

    public static ResponseCommon responseCommon = new ResponseCommon();

    public static String serverUrl() {
        String server = System.getProperty(SERVER, "http://127.0.0.1:8080/");
        // A trailing slash is added when missing, so "pay/" plus a code can be appended directly.
        return server.endsWith("/") ? server : server + "/";
    }

    /**
     * 应答的公共部分：返回码（MHC00000 为成功）与提示
     */
    public static class ResponseCommon {
        private String returnCode = "";
        private String message = "";

        public static ResponseCommon parse(JSONObject response) {
            ResponseCommon common = new ResponseCommon();
            // optString gives an empty string for a missing key.
            common.returnCode = response.optString("returnCode");
            common.message = response.optString("message");
            return common;
        }

        public String getReturnCode() {
            return returnCode;
        }

        public String getMessage() {
            return message;
        }
    }
}
