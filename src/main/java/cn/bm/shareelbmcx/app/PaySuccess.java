/*
 * Two constants telling which kind of purchase a payment completed.
 */
package cn.bm.shareelbmcx.app;

/**
 * 支付成功的类型：会员卡、账户充值
 */
public enum PaySuccess {
    MEMBER, RECHARGE
}
