/*
 * A login user's phone number and verification code, both read-only strings.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 登录用户：手机号及验证码
 */
public class User implements Serializable {
    private String tel;
    private String code;

    public String getTel() {
        return tel;
    }

    public String getCode() {
        return code;
    }
}
