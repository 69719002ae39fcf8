/*
 * Three constants naming the kinds of card held in the wallet.
 */
package cn.bm.shareelbmcx.app;

/**
 * 卡包里的卡：礼品卡、骑行卡、时长卡
 */
public enum VirtualCard {
    GIFT, RIDING, RIDINGTIME
}
