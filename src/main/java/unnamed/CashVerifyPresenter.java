/*
 * Sends a coin withdrawal with the stored mobile, session key and location plus the amount and SMS
 * code, showing a loader until the reply comes. A successful reply notifies the view, and a failed
 * reply shows the server's error message. On a network error the loader is hidden and
 * BaseSubscribe's handling runs. destroy unsubscribes the latest request.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.BaseRespNew;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 金币提现：以短信验证码确认
 */
public class CashVerifyPresenter implements CashVerifyContract.Presenter {

    private CashVerifyContract.View2 view;
    /**
     * Only the most recent request is kept, so a second withdraw call replaces it and destroy
     * cancels only that one.
     */
    private Subscription subscription;

    public CashVerifyPresenter(CashVerifyContract.View2 view) {
        this.view = view;
    }

    @Override
    public void withdraw(String money, String code) {
        view.showLoading(false);
        subscription = ApiClient.getInstance().retrofit.create(ApiService.WalletApi.class)
                .withdraw(SharePrefs.getMobile(), SharePrefs.getSessionKey(), money, code, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseRespNew>() {
                    @Override
                    public void onNext(BaseRespNew result) {
                        view.hideLoading();
                        if (result.isSuccess()) {
                            view.onWithdrawSuccess();
                        } else {
                            view.showMsg(result.getErrorMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        super.onError(e);
                    }
                });
    }

    @Override
    public void destroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
