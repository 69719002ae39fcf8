/*
 * Declares two groups of wallet interfaces. WalletView, WalletPresenter and WalletModel cover
 * balance, travel-card recharge and order queries. Their model fetches card info, pays through
 * Alipay or WeCheat, and queries a bike order, each answering through BaseModel2.ResultCallback.
 * View and Presenter cover the wallet page, whose view shows user-center, account, coupon and
 * account-list data.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.Alipay;
import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.BmCardBean;
import cn.bm.shareelbmcx.bean.CouponInfoBean;
import cn.bm.shareelbmcx.bean.MineAccountBean;
import cn.bm.shareelbmcx.bean.MyAccountBean;
import cn.bm.shareelbmcx.bean.UserAccountBean;
import cn.bm.shareelbmcx.bean.UserCenterBean;
import cn.bm.shareelbmcx.bean.WeCheatBean;

import java.util.List;

/**
 * function: 钱包 协议接口
 */
public interface WalletContract {
    interface WalletView extends BaseView {
        void showBalance(String money);

        /**
         * 展示卡列表
         *
         * @param results 卡列表
         * @param city    城市
         */
        void showTravelCards(List<BmCardBean.TravelCard> results, String city);

        /**
         * 展示进度
         *
         * @param show 是否显示
         */
        void showProgress(boolean show);
    }

    interface WalletPresenter extends BasePresenter {

        void loadBalance(String type);

        /**
         * Money and ids arrive as Strings, matching the String arguments of the model's card and
         * payment calls.
         */
        void rechargeCard(String type, String money, String cardId, String city);

        void queryOrder(String orderNo);
    }

    interface WalletModel extends BaseModel {
        void queryBikeOrder(String type, String orderNo, String userId
                , BaseModel2.ResultCallback<BikeResult> resultCallback);

        void fetchCardInfo(String type, String money, String city, String userId, String cardId, BaseModel2.ResultCallback<BmCardBean> resultCallback);

        /**
         * Takes the same arguments in the same order as payWithWeCheat and differs only in the
         * result bean.
         */
        void payWithAlipay(String type, String money, String city, String userId, String orderNo, String cardId, BaseModel2.ResultCallback<Alipay> resultCallback);

        void payWithWeCheat(String type, String money, String city, String userId, String orderNo, String cardId, BaseModel2.ResultCallback<WeCheatBean> resultCallback);
    }

    /**
     * 钱包页
     */
    interface View extends BaseView {
        void showUserCenter(UserCenterBean.Result result);

        void showAccount(UserAccountBean.Result result);

        void showCoupons(CouponInfoBean.Result data);

        void showMineAccounts(List<MineAccountBean.Result> data);

        /**
         * Takes a list just as showMineAccounts does; only the method name marks the failure case.
         */
        void showMineAccountsFailed(List<MineAccountBean.Result> data);

        void showRechargeAccount(MyAccountBean.Result result);

        /**
         * Visibility comes as an int type, not a boolean.
         */
        void setGoldVisibility(int type);
    }

    /**
     * Unlike WalletPresenter, this interface extends no base type.
     */
    interface Presenter {
        void requestAccount();

        void requestCoupons();

        void requestGoldState();

        /**
         * The only teardown method this Presenter declares.
         */
        void detach();
    }
}
