/*
 * Loads pages of transaction records for the stored mobile number and hands each page, or the
 * error text, to the view; the first refresh is started by the view once the presenter exists.
 */
package cn.bm.shareelbmcx.contract.presenter;

import android.os.Handler;
import android.os.Looper;

import unnamed.AccountContract;
import unnamed.AccountRepository;
import unnamed.BasePresenter2;
import unnamed.RechargeContract;
import unnamed.SharePrefs;

/**
 * 交易记录列表：全部、入账、消费
 */
public class RechargePresenter extends BasePresenter2<RechargeContract.View> implements AccountContract.AccountPresenterContract {

    private AccountContract.AccountModel model = new AccountRepository();

    /**
     * The posted startRefresh runs on the main thread only after this constructor has returned, so
     * the presenter is fully built before the first page is requested.
     */
    public RechargePresenter(RechargeContract.View view) {
        super(view);
        // 页面建好后刷新第一页
        new Handler(Looper.getMainLooper()).post(view::startRefresh);
    }

    @Override
    public void getAccountList(int page, String type) {
        model.fetchRecords(SharePrefs.getMobile(), page, type, data -> {
            // Loading is hidden before either outcome, so a failed page does not leave the spinner
            // up.
            view.hideLoading();
            if (data.isSuccess()) {
                view.showAccounts(data.getResult());
            } else {
                view.showMsg(data.getErrorMsg());
            }
        });
    }

    @Override
    public void start2() {
        model.unsubscribe();
    }
}
