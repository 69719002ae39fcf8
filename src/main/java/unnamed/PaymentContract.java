/*
 * Payment-method contract: PaymentPresenter.payOrder takes a user id, an amount and a pay
 * instruction, and PaymentModel requests either an Alipay or a WeCheatBean reply.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.Alipay;
import cn.bm.shareelbmcx.bean.WeCheatBean;

/**
 * function: 支付方式选择 协议接口
 */
public interface PaymentContract {

    interface PaymentView extends BaseView {

        void showPayProgress(boolean isClean);
    }

    interface PaymentPresenter extends BasePresenter {
        void payOrder(String userId, String money, String payInstruct);
    }


    interface PaymentModel extends BaseModel {
        /**
         * requestAlipay and requestWeCheat take identical parameter lists and differ only in the
         * result type.
         */
        void requestAlipay(String mobile, String sessionKey, String money, String itemType, String city, BaseModel2.ResultCallback<Alipay> resultCallback);

        void requestWeCheat(String mobile, String sessionKey, String money, String itemType, String city, BaseModel2.ResultCallback<WeCheatBean> resultCallback);
    }
}
