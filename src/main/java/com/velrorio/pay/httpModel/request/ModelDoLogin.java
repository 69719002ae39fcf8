/*
 * Holds the fields of a code-login request and the user data read from its response. Request.toMap
 * copies each field under its own name, keeping nulls, for CommonBaseActivity.requestData, which
 * sends null as an empty string. Response.parseResponseParams fills a LoginInfo from six keys of
 * the response JSON.
 */
package com.velrorio.pay.httpModel.request;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码登录（BindUserLogin）
 */
public class ModelDoLogin {
    /**
     * Both parts are created up front, so callers can fill request fields and parse into the
     * response without null checks.
     */
    public Request request = new Request();
    public Response response = new Response();

    public static class Request {
        public String userId;
        public String smsCode;
        public String logTyp;
        public String merchantId;
        public String mercUserNo;

        public Map<String, String> toMap() {
            Map<String, String> map = new HashMap<>();
            map.put("userId", userId);
            map.put("smsCode", smsCode);
            map.put("logTyp", logTyp);
            map.put("merchantId", merchantId);
            map.put("mercUserNo", mercUserNo);
            return map;
        }
    }

    public static class Response {
        /**
         * LoginInfo has no setters, but this code can still write its private fields because
         * nested classes of one outer class share access.
         */
        public LoginInfo ResponseLogin = new LoginInfo();

        public void parseResponseParams(JSONObject response) {
            // A missing key yields an empty string, not null.
            ResponseLogin.mobileNo = response.optString("mobileNo");
            ResponseLogin.userName = response.optString("userName");
            ResponseLogin.authenFlg = response.optString("authenFlg");
            ResponseLogin.accLevel = response.optString("accLevel");
            ResponseLogin.idNo = response.optString("idNo");
            ResponseLogin.userNo = response.optString("userNo");
        }
    }

    public static class LoginInfo {
        private String mobileNo, userName, authenFlg, accLevel, idNo, userNo;

        public String getMobileNo() {
            return mobileNo;
        }

        public String getUserName() {
            return userName;
        }

        public String getAuthenFlg() {
            return authenFlg;
        }

        public String getAccLevel() {
            return accLevel;
        }

        public String getIdNo() {
            return idNo;
        }

        public String getUserNo() {
            return userNo;
        }
    }
}
