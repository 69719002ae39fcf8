/*
 * Loads the wallet screen's data: account summary, coupon summary and whether to show the gold
 * entry. Each is its own Retrofit call for the stored mobile, session key and coordinates.
 * Requests run on the IO scheduler and deliver on the main thread, and every subscription goes
 * into one CompositeSubscription. detach nulls the view and unsubscribes them all, and each result
 * handler checks the view before touching it.
 */
package cn.bm.shareelbmcx.contract.presenter;

import android.view.View;

import cn.bm.shareelbmcx.bean.CouponInfoBean;
import cn.bm.shareelbmcx.bean.GoldTasksBean;
import cn.bm.shareelbmcx.bean.UserAccountBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import unnamed.ApiClient;
import unnamed.ApiService;
import unnamed.SharePrefs;
import unnamed.WalletContract;

/**
 * 钱包页: 账户、卡券概况与金币入口
 */
public class WalletPresenter implements WalletContract.Presenter {

    private WalletContract.View view;
    /**
     * Holds every request so detach can cancel them together; an RxJava 1 CompositeSubscription
     * that has been unsubscribed unsubscribes anything added later at once, so this presenter
     * cannot load again after detach.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public WalletPresenter(WalletContract.View view) {
        this.view = view;
    }

    /**
     * Builds a new service proxy from the shared Retrofit instance on each call.
     */
    private ApiService.MemberApi api() {
        return ApiClient.getInstance().retrofit.create(ApiService.MemberApi.class);
    }

    @Override
    public void requestAccount() {
        subscriptions.add(api().userAccount(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<UserAccountBean>() {
                    @Override
                    public void onNext(UserAccountBean bean) {
                        // The view is null after detach.
                        if (view == null) {
                            return;
                        }
                        if (bean.isSuccess()) {
                            view.showAccount(bean.getResult());
                        } else {
                            view.showMsg(bean.getErrorMsg());
                        }
                    }
                }));
    }

    @Override
    public void requestCoupons() {
        subscriptions.add(api().couponInfo(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<CouponInfoBean>() {
                    @Override
                    public void onNext(CouponInfoBean bean) {
                        // A failed coupon request shows nothing and leaves the view as it was.
                        if (view != null && bean.isSuccess()) {
                            view.showCoupons(bean.getResult());
                        }
                    }
                }));
    }

    // 金币入口: 所在城市开通了金币任务时显示
    @Override
    public void requestGoldState() {
        subscriptions.add(api().goldTasks(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<GoldTasksBean>() {
                    @Override
                    public void onNext(GoldTasksBean bean) {
                        if (view != null) {
                            // Any unsuccessful response hides the entry.
                            view.setGoldVisibility(bean.isSuccess() ? View.VISIBLE : View.GONE);
                        }
                    }
                }));
    }

    @Override
    public void detach() {
        // The view is cleared first, then pending requests are cancelled.
        view = null;
        subscriptions.unsubscribe();
    }
}
