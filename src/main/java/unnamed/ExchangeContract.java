/*
 * Contract for redeeming a scanned code as a gift card or as a coupon, with presenter teardown.
 */
package unnamed;

/**
 * function: 礼品卡、优惠券兑换 协议接口
 */
public interface ExchangeContract {

    interface View extends BaseView {
    }

    interface Presenter {
        void exchangeCard(String qrCode, boolean confirm);

        void exchangeCoupon(String qrCode, boolean confirm);

        void destroy();
    }
}
