/*
 * Event that carries only a success flag, set once at construction.
 */
package unnamed;

/**
 * 会员卡、充值或礼品卡兑换完成
 */
public class PayStateEvent {
    private boolean success;

    public PayStateEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
