/*
 * Event that reports whether a payment succeeded. A second constructor also records an amount.
 */
package unnamed;

/**
 * 支付结果 (支付宝、微信)
 */
public class PayEvent {
    private boolean success;
    private String amount;

    public PayEvent(boolean success) {
        this.success = success;
    }

    public PayEvent(boolean success, String amount) {
        this.success = success;
        this.amount = amount;
    }

    public boolean isSuccess() {
        return success;
    }
}
