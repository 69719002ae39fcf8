/*
 * Redeems a scanned gift card or coupon code, then opens the result page and closes the current
 * screen. Both public methods build a WalletApi request from the stored mobile, session key and
 * location and pass it to exchange. exchange runs the request on the IO scheduler, delivers on the
 * main thread and keeps the subscription so destroy can cancel it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import cn.bm.shareelbmcx.bean.ExchangeCardBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;
import cn.bm.shareelbmcx.ui.activity.ExchangeResultActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 礼品卡、优惠券兑换：兑换后进入结果页
 */
public class ExchangePresenter implements ExchangeContract.Presenter {

    private Context context;
    private ExchangeContract.View view;
    /**
     * Holds every in-flight redemption; once destroy unsubscribes it, RxJava 1 unsubscribes
     * anything added later at once, so no new request can deliver after destroy.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public ExchangePresenter(Context context, ExchangeContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void exchangeCard(String qrCode, boolean confirm) {
        // The tag "card", or "coupon" below, reaches the result page as cardType; confirm goes to
        // the server unchanged.
        exchange(ApiClient.getInstance().retrofit.create(ApiService.WalletApi.class).exchangeCard(SharePrefs.getMobile(),
                SharePrefs.getSessionKey(), qrCode, confirm, SharePrefs.getLat(), SharePrefs.getLng()), "card");
    }

    @Override
    public void exchangeCoupon(String qrCode, boolean confirm) {
        exchange(ApiClient.getInstance().retrofit.create(ApiService.WalletApi.class).exchangeCoupon(SharePrefs.getMobile(),
                SharePrefs.getSessionKey(), qrCode, confirm, SharePrefs.getLat(), SharePrefs.getLng()), "coupon");
    }

    private void exchange(Observable<ExchangeCardBean> request, String cardType) {
        // Loading is shown before subscribing and hidden in both onNext and onError, so it ends on
        // every outcome.
        view.showLoading(false);
        subscriptions.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<ExchangeCardBean>() {
                    @Override
                    public void onNext(ExchangeCardBean bean) {
                        view.hideLoading();
                        Intent intent = new Intent(context, ExchangeResultActivity.class)
                                .putExtra("cardType", cardType)
                                .putExtra("data", bean.getResult());
                        // A failed redemption still opens the result page, with result "fail" and
                        // errCode, after the server message is shown here.
                        if (bean.isSuccess()) {
                            intent.putExtra("result", "success");
                        } else {
                            view.showMsg(bean.getErrorMsg());
                            intent.putExtra("result", "fail").putExtra("errCode", bean.getErrorCode());
                        }
                        // The result page is started before finishAct, so this screen closes only
                        // after the next one is launched.
                        context.startActivity(intent);
                        view.finishAct();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // An error opens no result page and leaves the screen open; the base
                        // subscriber's handling runs after loading is hidden.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void destroy() {
        subscriptions.unsubscribe();
    }
}
