/*
 * Presents account data to an AccountView by asking an AccountRepository for it with the stored
 * mobile number and session key, then sending each callback result to the view. A successful
 * result goes to a show method, and a failed one shows the server's error message. The account
 * refresh also checks the network first and caches the total amount in SharePrefs.
 */
package unnamed;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.bean.MineAccountBean;
import cn.bm.shareelbmcx.bean.MyAccountBean;

public class AccountPresenter2 extends BasePresenter2<AccountContract.AccountView> implements AccountContract.AccountPresenter {

    /**
     * Created once in the constructor and not reassigned, so every request from this presenter
     * shares one repository.
     */
    private AccountContract.AccountModel model;

    public AccountPresenter2(AccountContract.AccountView view) {
        super(view);
        model = new AccountRepository();
    }

    @Override
    public void start2() {
        // start2 only unsubscribes the model and loads nothing.
        model.unsubscribe();
    }

    @Override
    public void selectTab(final int side) {
        // selectTab and switchTab differ only in the model call, fetchMineAccounts versus
        // fetchMoreAccounts, and both feed the same showMineAccounts handler.
        model.fetchMineAccounts(SharePrefs.getMobile(), side, new BaseModel2.ResultCallback<MineAccountBean>() {
            @Override
            public void onResult(MineAccountBean data) {
                if (data.isSuccess()) {
                    view.showMineAccounts(data.getResult());
                } else {
                    view.showMsg(data.getErrorMsg());
                }
            }


        });
    }
    @Override

    public void switchTab(int side) {
        model.fetchMoreAccounts(SharePrefs.getMobile(), side, new BaseModel2.ResultCallback<MineAccountBean>() {
            @Override
            public void onResult(MineAccountBean data) {
                if (data.isSuccess()) {
                    view.showMineAccounts(data.getResult());
                } else {
                    view.showMsg(data.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void refreshAccount() {
        // With no network, no request is made and only the network error text is shown, so no
        // loading indicator is left open.
        if (CommonUtils.isNetworkAvailable(MyApp.context)) {
            view.showLoading(true);
            model.fetchMyAccount(SharePrefs.getMobile(), SharePrefs.getSessionKey(), new BaseModel2.ResultCallback<MyAccountBean>() {

                @Override
                public void onResult(MyAccountBean data) {

                    // Loading is hidden before the success check, so the indicator closes on both
                    // outcomes.
                    view.hideLoading();
                    if(data.getSuccess()){
                        // The total is stored before the view is updated, so later SharePrefs
                        // reads return the refreshed amount.
                        SharePrefs.setAccountMoney(data.getResult().totalAmount);
                        view.showMyAccount(data.getResult());
                    }else{
                        view.showMsg(data.getErrorMsg());
                    }
                }
            });
        } else {
            view.showMsg(MyApp.context.getResources().getString(R.string.toast_net_error));
        }

    }
}
