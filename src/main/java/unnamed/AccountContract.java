/*
 * Declares, as nested types, the view, presenter and model interfaces of an account feature. Model
 * methods take a user id plus a paging key or page number and return results through
 * BaseModel2.ResultCallback. View methods take the MyAccountBean and MineAccountBean results, and
 * the presenter methods take only user actions.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.MineAccountBean;
import cn.bm.shareelbmcx.bean.MyAccountBean;

import java.util.List;

/**
 * function: 账户信息 协议接口
 */
public interface AccountContract {
    interface AccountView extends BaseView {
        void showMyAccount(MyAccountBean.Result result);

        void showMineAccounts(List<MineAccountBean.Result> list);

        /**
         * Separate from showMineAccounts, so a view can tell a replaced list apart from an extra
         * page.
         */
        void appendMineAccounts(List<MineAccountBean.Result> list);
    }

    interface AccountPresenter extends BasePresenter {
        void refreshAccount();

        void switchTab(int index);

        void selectTab(int position);
    }

    // 交易记录列表 (type: 空为全部, INCOME 入账, BILLING 消费)
    interface AccountPresenterContract extends BasePresenter {
        void getAccountList(int page, String type);
    }

    interface AccountModel extends BaseModel {
        /**
         * The paging key is a String here but an int in the MineAccountBean fetch methods below.
         */
        void fetchMyAccount(String userId, String firstId
                , BaseModel2.ResultCallback<MyAccountBean> resultCallback);

        void fetchMineAccounts(String userId, int firstId
                , BaseModel2.ResultCallback<MineAccountBean> resultCallback);

        void fetchMoreAccounts(String userId, int firstId
                , BaseModel2.ResultCallback<MineAccountBean> resultCallback);

        void fetchRecords(String userId, int page, String type
                , BaseModel2.ResultCallback<MineAccountBean> resultCallback);
    }
}
