/*
 * Serializable event holding one success flag, set in the constructor and never changed
 * afterwards.
 */
package cn.bm.shareelbmcx.event;

import java.io.Serializable;

/**
 * 微信支付结果
 */
public class PayResultEvent implements Serializable {
    private boolean success;

    public PayResultEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
