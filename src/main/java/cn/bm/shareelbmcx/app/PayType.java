/*
 * Four constants naming the payment channels. They carry no data.
 */
package cn.bm.shareelbmcx.app;

/**
 * 支付方式：微信、拉卡拉支付宝、拉卡拉微信、宝付微信
 */
public enum PayType {
    WX, LKLALI, LKLWX, BAOFUWX
}
