/*
 * Order parameters for WeChat H5 payment: mwebUrl, paymentUrl and out_trade_no strings.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 微信 H5 支付的下单参数
 */
public class H5WeCheatBean implements Serializable {
    public String mwebUrl;
    public String paymentUrl;
    public String out_trade_no;
}
