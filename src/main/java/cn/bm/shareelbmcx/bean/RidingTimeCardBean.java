/*
 * Only the nested ConfigInfo holds data, and the outer class has no fields of its own.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 骑行时长卡
 */
public class RidingTimeCardBean implements Serializable {

    public static class ConfigInfo implements Serializable {
        // 天数内可抵扣的次数, 每次最高抵扣金额 (元)
        public int repeatTime, repeatCount;
        public String limitAmount;
    }
}
