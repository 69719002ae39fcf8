/*
 * Event object that carries one payment order id, fixed at construction.
 */
package unnamed;

/**
 * 支付订单号
 */
public class OrderIdEvent {
    private String orderId;

    public OrderIdEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
