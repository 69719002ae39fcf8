/*
 * Contract for a payment screen with two view roles: View for a list of account records, and View2
 * for balance and payment display. The Presenter starts pay, order and recharge requests. Each
 * Model fetch returns its bean through a result callback only, and none of them takes an error
 * callback.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.Alipay;
import cn.bm.shareelbmcx.bean.BalanceRechargeBean;
import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.H5WeCheatBean;
import cn.bm.shareelbmcx.bean.MineAccountBean;
import cn.bm.shareelbmcx.bean.WeCheatBean;

import java.util.List;

public interface RechargeContract {

    interface Presenter extends BasePresenter {
        /**
         * payType is an int here but a String in requestRecharge and in every Model fetch, so it
         * must be converted on its way to the Model.
         */
        void requestPay(int payType, String xsimNumber, String id);
        void requestOrder(String xsimNumber);
        void requestRecharge(String xsimNumber, String couponId, String payType);
        void refresh();
    }

    interface Model extends BaseModel {
        void fetchAlipay(String mobileNo, String amount, BaseModel2.ResultCallback<Alipay> callback);
        void fetchBike(String mobileNo, String xsimNumber, String payType, BaseModel2.ResultCallback<BikeResult> callback);
        void fetchAlipayOrder(String mobileNo, String orderNo, String amount, String couponId, String payType, BaseModel2.ResultCallback<Alipay> callback);
        void fetchBalance(String mobileNo, String sessionKey, BaseModel2.ResultCallback<BalanceRechargeBean> callback);
        void fetchWeCheat(String mobileNo, String amount, String couId, String iBluetooth2, String payType, BaseModel2.ResultCallback<WeCheatBean> callback);
        void fetchH5WeCheat(String mobileNo, String amount, String couId, String iBluetooth2, String payType, BaseModel2.ResultCallback<H5WeCheatBean> callback);
    }

    // 交易记录列表页
    interface View extends BaseView {
        void showAccounts(List<MineAccountBean.Result> data);
        void startRefresh();
    }

    interface View2 extends BaseView {
        void showBalance(BalanceRechargeBean.Result result);
        void showWeCheat(H5WeCheatBean bean);
        /**
         * View2 declares requestOrder with the same signature as the Presenter, so a class
         * implementing both interfaces provides a single body for it.
         */
        void requestOrder(String xsimNumber);
        void showProgress(boolean show);
        void refreshBalance();
    }
}
