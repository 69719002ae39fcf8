/*
 * Immutable event pairing a success flag with the chosen coupon id; both are set once in the
 * constructor and only read afterwards.
 */
package unnamed;

/**
 * 选择的优惠券
 */
public class CouponSelectEvent {
    private boolean success;
    private String couponId;

    public CouponSelectEvent(boolean success, String couponId) {
        this.success = success;
        this.couponId = couponId;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getCouponId() {
        return couponId;
    }
}
