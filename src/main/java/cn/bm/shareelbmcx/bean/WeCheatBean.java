/*
 * Holds the order parameters the server returns for a WeChat payment. DepositPresenter copies
 * appid, partnerid, prepayid, noncestr, timestamp and sign into a PayReq, and stores out_trade_no
 * on the view as the order id for later status queries.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 微信支付的下单参数
 */
public class WeCheatBean implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String out_trade_no;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }
}
