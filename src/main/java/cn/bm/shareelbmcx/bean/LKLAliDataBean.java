/*
 * Pairs an order id with an LKLData value held as paymentCommon. The class declares no
 * constructor, so both fields start null and are filled only through the setters.
 */
package cn.bm.shareelbmcx.bean;

public class LKLAliDataBean {

    private String orderId;
    private LKLData paymentCommon;

    public String getOrderId() {
        return orderId;
    }

    public LKLData getPaymentCommon() {
        return paymentCommon;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaymentCommon(LKLData paymentCommon) {
        this.paymentCommon = paymentCommon;
    }

}
