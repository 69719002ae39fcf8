/*
 * Event holding one success flag, set at construction and read through isSuccess.
 */
package unnamed;

/**
 * 充值完成，刷新账户
 */
public class PaymentResultEvent {
    private boolean success;

    public PaymentResultEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
