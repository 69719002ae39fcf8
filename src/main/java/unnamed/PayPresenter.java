/*
 * Runs the recharge and payment flow by asking the server for a payment order and then acting on
 * it. For WeChat it hands the signed fields to the app-wide WeChat API, and for Alipay it runs the
 * SDK's PayTask inside the stream. For WeChat orders a failed server wrapper shows a toast and
 * becomes a MyError, and callbacks run on the main thread. The Activity given to the constructor
 * is kept for PayTask. The balance and pay-notify requests follow the plain request-and-forward
 * pattern.
 */
package unnamed;

import android.app.Activity;

import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.bean.Alipay;
import cn.bm.shareelbmcx.bean.BalanceRechargeBean;
import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.H5WeCheatBean;
import cn.bm.shareelbmcx.bean.WeCheatBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;
import cn.bm.shareelbmcx.comm.MyError;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Func.支付
 */

public class PayPresenter extends BaseModel2 implements RechargeContract.Model {

    /**
     * Only fetchAlipayOrder uses this, to construct PayTask.
     */
    private Activity activity;

    public PayPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void fetchAlipay(String token, String versionName, ResultCallback<Alipay> callback) {

    }


    @Override
    public void fetchWeCheat(String token, String versionName, String tradeTypeEnum, String orderTypeEnum, String configId, ResultCallback<WeCheatBean> callback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.PaymentApi.class)
                .paymentWeCheat(token, versionName, tradeTypeEnum, orderTypeEnum, configId, "", SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(result -> Observable.create(new Observable.OnSubscribe<WeCheatBean>() {
                    @Override
                    public void call(Subscriber<? super WeCheatBean> subscriber) {
                        // The wrapper's isSuccess picks the path. Success emits the inner
                        // WeCheatBean. Failure shows the server message as a toast and errors the
                        // stream with that message plus the SYS suffix, so onNext below only
                        // receives successful orders.
                        if (result.isSuccess()) {
                            subscriber.onNext(result.getResult());
                        } else {
                            ToastUtil.show("" + result.getErrorMsg());
                            subscriber.onError(new MyError(result.getErrorMsg() + "SYS"));
                        }
                        subscriber.onCompleted();
                    }
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<WeCheatBean>() {
                    @Override
                    public void onNext(WeCheatBean result) {
                        // Each signing field is copied from the server's order into the WeChat
                        // PayReq, so the server has to return them already signed. The package
                        // value is the fixed string the WeChat SDK expects for app payments.
                        PayReq req = new PayReq();
                        req.appId = result.getAppid();
                        req.partnerId = result.getPartnerid();
                        req.prepayId = result.getPrepayid();
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = result.getNoncestr();
                        req.timeStamp = result.getTimestamp();
                        req.sign = result.getSign();
                        // The app id is registered from the order itself before sending. The
                        // callback runs right after sendReq, so it fires before the WeChat payment
                        // outcome is known.
                        MyApp.wxApi.registerApp(result.getAppid());
                        MyApp.wxApi.sendReq(req);
                        callback.onResult(result);
                    }
                }));
    }

    @Override
    public void fetchH5WeCheat(String token, String versionName, String tradeTypeEnum, String orderTypeEnum, String configId, ResultCallback<H5WeCheatBean> callback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.PaymentApi.class)
                .paymentSecond(token, versionName, tradeTypeEnum, orderTypeEnum, configId, "", SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .flatMap(result -> Observable.create(new Observable.OnSubscribe<H5WeCheatBean>() {
                    @Override
                    public void call(Subscriber<? super H5WeCheatBean> subscriber) {
                        if (result.isSuccess()) {
                            // Unlike the WeChat path, the result here is a JSON string that Gson
                            // parses into H5WeCheatBean rather than a ready bean.
                            subscriber.onNext(new Gson().fromJson(result.getResult(), H5WeCheatBean.class));
                        } else {
                            ToastUtil.show("" + result.getErrorMsg());
                            subscriber.onError(new MyError(result.getErrorMsg() + "SYS"));
                        }
                        subscriber.onCompleted();
                    }
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<H5WeCheatBean>() {
                    @Override
                    public void onNext(H5WeCheatBean result) {
                        // No payment SDK is invoked on this path, and the parsed bean goes
                        // straight to the callback.
                        callback.onResult(result);
                    }
                }));


    }

    @Override
    public void fetchBike(String token, String bikeCode, String versionName, ResultCallback<BikeResult> callback) {
        // Sends the token, bikeCode and versionName to AccountApi.payNotify and passes the
        // BikeResult on.
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.AccountApi.class)
                .payNotify(token, bikeCode, versionName, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BikeResult>() {
                    @Override
                    public void onNext(BikeResult result) {
                        callback.onResult(result);
                    }
                }));

    }

    @Override
    public void fetchBalance(String mobile, String sessionKey, ResultCallback<BalanceRechargeBean> callback) {
        // Fetches recharge information for the mobile and sessionKey pair through
        // AccountApi.balanceRecharge.
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.AccountApi.class)
                .balanceRecharge(mobile, sessionKey, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BalanceRechargeBean>() {
                    @Override
                    public void onNext(BalanceRechargeBean result) {
                        callback.onResult(result);
                    }
                }));
    }

    @Override
    public void fetchAlipayOrder(String token, String versionName, String tradeTypeEnum, String orderTypeEnum, String configId, ResultCallback<Alipay> callback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.PaymentApi.class)
                .payment(token, versionName, tradeTypeEnum, orderTypeEnum, configId, "", SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(alipay -> {
                    // Run the Alipay SDK payment on the io thread and keep its result string
                    if( alipay.isSuccess()) {
                        // PayTask.pay blocks until the Alipay flow returns, which is why this map
                        // stays on the io scheduler, and the second argument asks the SDK to show
                        // its loading indicator. The SDK's result string replaces the order
                        // string, so on success the callback's getResult holds the payment
                        // outcome. On failure it still holds the server's original value.
                        String result = new PayTask(activity).pay(alipay.getResult(), true);
                        alipay.setResult(result);
                    }
                    return alipay;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<Alipay>() {
                    @Override
                    public void onNext(Alipay result) {
                        callback.onResult(result);
                    }
                }));

    }
}
