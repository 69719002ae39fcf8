/*
 * Deposit-refund contract. RefundView shows account, status, messages, errors and success and
 * toggles whether refunding is enabled. RefundPresenter's five calls take no arguments, so the
 * mobile and sessionKey that RefundModel needs cannot come from them. The model fetches account
 * and status and submits the refund, replying only through result callbacks.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.MyAccountBean;
import cn.bm.shareelbmcx.bean.RefundStatusResult;

/**
 * function: 押金退款 协议接口
 */
public interface RefundContract {
    interface RefundView extends BaseView {
        void hideRefundProgress();

        void showRefundEmpty();

        void showRefundAccount(MyAccountBean.Result mAccountResult);

        void showRefundStatus(RefundStatusResult.Result mRefundStatus);

        void showRefundMessage(String memo);

        void setRefundEnabled(boolean enabled);

        void showRefundError(String msg);

        void showRefundSuccess();

        void showRefundNotice(String msg);
    }

    interface RefundPresenter extends BasePresenter {
        void cancelRefund();

        void checkRefund();

        void applyRefund();

        void loadRefund();

        void submitRefund();
    }

    interface RefundModel extends BaseModel {
        void fetchRefundAccount(String mobile, String sessionKey, BaseModel2.ResultCallback<MyAccountBean> resultCallback);

        /**
         * Keyed by tar and currDate instead of mobile and sessionKey, and replies with a
         * CodeResult.
         */
        void submitRefundCode(String tar, String currDate, BaseModel2.ResultCallback<CodeResult> resultCallback);

        void fetchRefundStatus(String mobile, String sessionKey, BaseModel2.ResultCallback<RefundStatusResult> resultCallback);

        void fetchRefundBike(String userId, String csrcf, BaseModel2.ResultCallback<BikeResult> resultCallback);
    }

}
