/*
 * Contract for the screen after a riding-time card purchase: the presenter asks for an order's
 * bonuses, and the view shows them, account info or a text.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.PayGiveBean;
import cn.bm.shareelbmcx.bean.UserAccountBean;

import java.util.List;

/**
 * function: 骑行时长卡购买成功 协议接口
 */
public interface RidingTimeCardBuySuccessContract {

    interface View extends BaseView {
        // 购买所得的赠送 (会员天数、优惠券)
        void showPayGive(List<PayGiveBean.Result> list);

        void showUserAccount(UserAccountBean.Result info);

        void showInfo(String info);
    }

    interface Presenter {
        void getPayGive(String orderId);
    }
}
