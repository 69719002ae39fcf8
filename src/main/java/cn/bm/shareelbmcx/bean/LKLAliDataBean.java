package cn.bm.shareelbmcx.bean;

public class LKLAliDataBean {

    private String orderId;
    private LKLResult paymentCommon;

    public String getOrderId() {
        return orderId;
    }

    public LKLResult getPaymentCommon() {
        return paymentCommon;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaymentCommon(LKLResult paymentCommon) {
        this.paymentCommon = paymentCommon;
    }

}
