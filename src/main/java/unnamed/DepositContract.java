/*
 * Declares the view and presenter for buying a membership card and topping up the balance. The
 * presenter loads card options, recharge details and notice text, and creates a payment order from
 * an amount, coupon, recharge type and PayType. It also checks or queries an order's payment
 * status. The view shows those results, receives the order id, opens the payment popup and reports
 * payment success, failure or a retry of the status query, and release ends the presenter.
 */
package unnamed;

import cn.bm.shareelbmcx.app.PayType;
import cn.bm.shareelbmcx.bean.BalanceRechargeBean;
import cn.bm.shareelbmcx.bean.DepositCardBean;
import cn.bm.shareelbmcx.bean.NoticeTextBean;
import cn.bm.shareelbmcx.bean.PayTypeBean;

import java.util.List;

/**
 * function: 会员卡购买与账户充值 协议接口
 */
public interface DepositContract {

    interface View2 extends BaseView {
        void showDepositCards(List<DepositCardBean.Result> result);

        void showRechargeDetails(BalanceRechargeBean.Result result);

        void showNoticeText(NoticeTextBean.Result result);

        void showPayPopup(PayTypeBean.PayTypeInfo payTypeInfo);

        void setOrderId(String orderId);

        void onPayStatus(boolean success);

        void onPaySuccess();

        void queryPayResult();

        void retryPayQuery();

        void openPaymentFailed();
    }

    interface Presenter {
        void loadDepositCards(String type);

        void loadRechargeDetails();

        void loadNoticeText();

        void onRechargeClick();

        void createOrder(String amount, String couponId, String rechargeType, PayType payType);

        void checkPayStatus(String orderId);

        void queryOrderStatus(String orderId);

        void release();
    }
}
