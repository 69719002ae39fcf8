/*
 * Wallet model that loads recharge card data, starts Alipay or WeCheat payments and queries the
 * order after payment, each through ApiClient services with the SharePrefs location appended. Each
 * request is subscribed on the io scheduler and added to the inherited CompositeSubscription, and
 * its result reaches the caller's ResultCallback on the Android main thread. Only the Alipay
 * PayTask uses the Activity given to the constructor. The WeCheat path hands its signed fields to
 * MyApp.wxApi before it reports the bean.
 */
package unnamed;

import android.app.Activity;

import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.bean.Alipay;
import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.BmCardBean;
import cn.bm.shareelbmcx.bean.WeCheatBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;
import cn.bm.shareelbmcx.comm.MyError;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaymentModelImpl extends BaseModel2 implements WalletContract.WalletModel {
    /**
     * Set once in the constructor and kept for the model's lifetime so that PayTask can be built
     * from it.
     */
    private Activity activity;

    public PaymentModelImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void fetchCardInfo(String mobileNo, String payMethod, String orderNo, String platformId, String xsimNumber, final ResultCallback<BmCardBean> resultCallback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.AccountApi.class)
                .rechargeList(mobileNo, platformId, xsimNumber, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe() {

                    @Override
                    public void onNext(Object t) {
                        handle((BmCardBean) t);
                    }

                    public void handle(BmCardBean bean) {
                        resultCallback.onResult(bean);
                    }
                }));
    }

    @Override
    public void payWithAlipay(String orderNo, String couponId, String payType, String iBluetooth2, String xsimNumber, String deviceType, final ResultCallback<Alipay> resultCallback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.PaymentApi.class)
                .payment(orderNo, couponId, payType, iBluetooth2, xsimNumber, deviceType, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .map(result -> {
                    // A failed response skips the SDK and reaches the callback untouched, like a
                    // success, so callers tell the two cases apart by isSuccess.
                    if (result.isSuccess()) {
                        PayTask alipay = new PayTask(activity);
                        // pay takes the order string from the server result and, with true, shows
                        // the SDK's loading UI. It blocks until the payment flow ends and returns
                        // a result string, which replaces the order string in the same Alipay
                        // object.
                        String trade = alipay.pay(result.getResult(), true);
                        result.setResult(trade);
                    }
                    return result;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe() {

                    @Override
                    public void onNext(Object t) {
                        handle((Alipay) t);
                    }

                    public void handle(Alipay alipay) {
                        resultCallback.onResult(alipay);
                    }
                }));
    }

    @Override
    public void payWithWeCheat(String orderNo, String couponId, String payType, String iBluetooth2, String xsimNumber, String deviceType, final ResultCallback<WeCheatBean> resultCallback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.PaymentApi.class)
                .paymentWeCheat(orderNo, couponId, payType, iBluetooth2, xsimNumber, deviceType, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .flatMap(response -> Observable.create(new Observable.OnSubscribe<WeCheatBean>() {
                    @Override
                    public void call(Subscriber<? super WeCheatBean> subscriber) {
                        if (response.isSuccess()) {
                            subscriber.onNext(response.getResult());
                        } else {
                            subscriber.onError(new MyError(response.getErrorMsg() + "SYS"));
                            ToastUtil.show(response.getErrorMsg() + "");
                        }
                        subscriber.onCompleted();
                    }
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe() {
                    @Override
                    public void onNext(Object t) {
                        handle((WeCheatBean) t);
                    }

                    public void handle(WeCheatBean bean) {
                        // Every PayReq field is copied from the server bean, except packageValue,
                        // which is the fixed Sign=WXPay string.
                        PayReq req = new PayReq();
                        req.appId = bean.getAppid();
                        req.partnerId = bean.getPartnerid();
                        req.prepayId = bean.getPrepayid();
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = bean.getNoncestr();
                        req.timeStamp = bean.getTimestamp();
                        req.sign = bean.getSign();
                        // The app id is registered with the shared MyApp.wxApi before sendReq. The
                        // callback below fires as soon as the request is sent, before any payment
                        // outcome is known.
                        MyApp.wxApi.registerApp(bean.getAppid());
                        MyApp.wxApi.sendReq(req);
                        resultCallback.onResult(bean);
                    }
                }));
    }

    @Override
    public void queryBikeOrder(String mobileNo, String lastHash, String xsimNumber, final ResultCallback<BikeResult> resultCallback) {
        // Sends lastHash and the mobile number through payNotify and passes the BikeResult on
        // unchanged.
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.AccountApi.class)
                .payNotify(mobileNo, lastHash, xsimNumber, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe() {

                    @Override
                    public void onNext(Object t) {
                        handle((BikeResult) t);
                    }

                    public void handle(BikeResult result) {
                        resultCallback.onResult(result);
                    }
                }));
    }

}
