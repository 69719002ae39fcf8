/*
 * Holds the SMS-code request fields. toMap copies each one, null included, under the same name as
 * its field; requestData sends these as form parameters.
 */
package com.velrorio.pay.httpModel.request;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送短信验证码（SendSmsCode）
 */
public class ModelSendCode {
    public Request request = new Request();

    public static class Request {
        public String mobilelNo;
        public String codeType;
        public String merchantId;
        public String mercUserNo;
        public String agrNo;

        public Map<String, String> toMap() {
            Map<String, String> map = new HashMap<>();
            map.put("mobilelNo", mobilelNo);
            map.put("codeType", codeType);
            map.put("merchantId", merchantId);
            map.put("mercUserNo", mercUserNo);
            map.put("agrNo", agrNo);
            return map;
        }
    }
}
