/*
 * Declares only an empty nested Result, so it carries no reward data.
 */
package cn.bm.shareelbmcx.bean;

import java.io.Serializable;

/**
 * 免费骑行结束：发放给用户的奖励
 */
public class FreeRidingFinishBean implements Serializable {

    public static class Result implements Serializable {
    }
}
