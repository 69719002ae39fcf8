/*
 * Buys membership cards and tops up the account balance. Every loading call goes through
 * request(), which subscribes on an io thread, delivers on the main thread and keeps the
 * subscription in one CompositeSubscription that release() ends. createOrder either gets an Alipay
 * order string and runs PayTask off the main thread, turning its status into success, a follow-up
 * query or failure, or gets WeChat parameters and sends a PayReq through the app-wide API object.
 * Both paths store the order id on the view, which queryOrderStatus later sends to the server to
 * confirm payment.
 */
package cn.bm.shareelbmcx.contract.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.bm.shareelbmcx.alipay.AlipayResult;
import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.app.PayType;
import cn.bm.shareelbmcx.bean.Alipay;
import cn.bm.shareelbmcx.bean.BalanceRechargeBean;
import cn.bm.shareelbmcx.bean.BaseDataNew;
import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.DepositCardBean;
import cn.bm.shareelbmcx.bean.NoticeTextBean;
import cn.bm.shareelbmcx.bean.PayTypeBean;
import cn.bm.shareelbmcx.bean.WeCheatBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import unnamed.ApiClient;
import unnamed.ApiService;
import unnamed.DepositContract;
import unnamed.SharePrefs;

/**
 * 会员卡购买与账户充值：下单、调起支付宝或微信支付、查询支付结果
 */
public class DepositPresenter implements DepositContract.Presenter {

    private Activity activity;
    private DepositContract.View2 view;
    /**
     * After release() this is unsubscribed, and RxJava 1 unsubscribes anything added to it
     * afterwards at once, so requests made after release never deliver.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public DepositPresenter(Activity activity, DepositContract.View2 view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Errors go to BaseSubscribe.onError and its toast unless a subscriber overrides it.
     */
    private <T> void request(Observable<T> observable, BaseSubscribe<T> subscriber) {
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * Each call builds a new Retrofit proxy for the wallet endpoints.
     */
    private ApiService.WalletApi walletApi() {
        return ApiClient.getInstance().retrofit.create(ApiService.WalletApi.class);
    }

    @Override
    public void loadDepositCards(String type) {
        request(walletApi().depositCards(SharePrefs.getMobile(), SharePrefs.getSessionKey(), type, SharePrefs.getLat(), SharePrefs.getLng()),
                new BaseSubscribe<DepositCardBean>() {
                    @Override
                    public void onNext(DepositCardBean bean) {
                        if (bean.isSuccess()) {
                            view.showDepositCards(bean.getResult());
                        } else {
                            // A refused reply shows the server's message; network errors toast
                            // through BaseSubscribe.
                            view.showMsg(bean.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    public void loadRechargeDetails() {
        request(ApiClient.getInstance().retrofit.create(ApiService.AccountApi.class)
                        .balanceRecharge(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng()),
                new BaseSubscribe<BalanceRechargeBean>() {
                    @Override
                    public void onNext(BalanceRechargeBean bean) {
                        if (bean.isSuccess()) {
                            view.showRechargeDetails(bean.getResult());
                        } else {
                            view.showMsg(bean.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    public void loadNoticeText() {
        request(walletApi().noticeText(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng()),
                new BaseSubscribe<NoticeTextBean>() {
                    @Override
                    public void onNext(NoticeTextBean bean) {
                        // A refused notice-text reply is ignored without a message.
                        if (bean.isSuccess()) {
                            view.showNoticeText(bean.getResult());
                        }
                    }
                });
    }

    // 选择支付方式
    @Override
    public void onRechargeClick() {
        request(walletApi().payType(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng()),
                new BaseSubscribe<PayTypeBean>() {
                    @Override
                    public void onNext(PayTypeBean bean) {
                        if (bean.isSuccess()) {
                            view.showPayPopup(bean.getResult());
                        } else {
                            view.showMsg(bean.getErrorMsg());
                        }
                    }
                });
    }

    @Override
    public void createOrder(String amount, String couponId, String rechargeType, PayType payType) {
        ApiService.PaymentApi api = ApiClient.getInstance().retrofit.create(ApiService.PaymentApi.class);
        // Loading is shown before the branch; each path hides it in both onNext and onError.
        view.showLoading(false);
        // Any payType other than LKLALI takes the WeChat route.
        if (PayType.LKLALI == payType) {
            // observeOn(io) runs the map step on a background thread, because PayTask.pay waits
            // until the payment screen finishes; request() then adds the switch back to the main
            // thread for onNext.
            request(api.payment(SharePrefs.getMobile(), SharePrefs.getSessionKey(), amount, rechargeType, "ALIPAY", couponId, SharePrefs.getLat(), SharePrefs.getLng())
                            .observeOn(Schedulers.io())
                            .map(alipay -> {
                                if (alipay.isSuccess()) {
                                    // 记下订单号，再调起支付宝
                                    view.setOrderId(orderNo(alipay.getResult()));
                                    // The result field is replaced with PayTask's reply, so onNext
                                    // parses the payment outcome, not the order string.
                                    alipay.setResult(new PayTask(activity).pay(alipay.getResult(), true));
                                }
                                return alipay;
                            }),
                    new BaseSubscribe<Alipay>() {
                        @Override
                        public void onNext(Alipay alipay) {
                            view.hideLoading();
                            if (!alipay.isSuccess()) {
                                view.showMsg(alipay.getErrorMsg());
                                return;
                            }
                            // Plain string comparison: "9000" reports success, "8000" asks the
                            // view to query the result, and any other value, null included, opens
                            // the failure screen.
                            String status = new AlipayResult(alipay.getResult()).getResultStatus();
                            if (TextUtils.equals(status, "9000")) {
                                view.onPayStatus(true);
                            } else if (TextUtils.equals(status, "8000")) {
                                view.queryPayResult();
                            } else {
                                view.openPaymentFailed();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.hideLoading();
                            // Loading is hidden first; super then logs and shows the toast.
                            super.onError(e);
                        }
                    });
        } else {
            request(api.paymentWeCheat(SharePrefs.getMobile(), SharePrefs.getSessionKey(), amount, rechargeType, "WECHAT", couponId, SharePrefs.getLat(), SharePrefs.getLng()),
                    new BaseSubscribe<BaseDataNew<WeCheatBean>>() {
                        @Override
                        public void onNext(BaseDataNew<WeCheatBean> data) {
                            view.hideLoading();
                            if (!data.isSuccess()) {
                                view.showMsg(data.getErrorMsg());
                                return;
                            }
                            WeCheatBean bean = data.getResult();
                            // The order id is stored on the view before the WeChat request is
                            // sent.
                            view.setOrderId(bean.getOut_trade_no());
                            PayReq req = new PayReq();
                            req.appId = bean.getAppid();
                            req.partnerId = bean.getPartnerid();
                            req.prepayId = bean.getPrepayid();
                            // Fixed package value that the WeChat SDK's app-pay request expects.
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = bean.getNoncestr();
                            req.timeStamp = bean.getTimestamp();
                            req.sign = bean.getSign();
                            // The app id from this order is registered before every send.
                            MyApp.wxApi.registerApp(bean.getAppid());
                            MyApp.wxApi.sendReq(req);
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.hideLoading();
                            super.onError(e);
                        }
                    });
        }
    }

    // 支付宝订单信息中的商户订单号
    private static String orderNo(String orderInfo) {
        // Splits the order string on "&" and returns the first out_trade_no field with its quotes
        // removed, e.g. a=1&out_trade_no="123"&b=2 gives 123; without such a field the result is
        // "".
        for (String field : orderInfo.split("&")) {
            if (field.startsWith("out_trade_no=")) {
                return field.substring("out_trade_no=".length()).replace("\"", "");
            }
        }
        return "";
    }

    @Override
    public void checkPayStatus(String orderId) {
        // Same single query as queryOrderStatus.
        queryOrderStatus(orderId);
    }

    // 向服务器确认订单已支付，未确认时稍后重试
    @Override
    public void queryOrderStatus(String orderId) {
        request(ApiClient.getInstance().retrofit.create(ApiService.AccountApi.class)
                        .payNotify(SharePrefs.getMobile(), SharePrefs.getSessionKey(), orderId, SharePrefs.getLat(), SharePrefs.getLng()),
                new BaseSubscribe<BikeResult>() {
                    @Override
                    public void onNext(BikeResult result) {
                        // Both the success flag and the boolean result must be true. Otherwise
                        // retryPayQuery leaves any retry to the view, since each call here sends
                        // exactly one request.
                        if (result.getSuccess() && result.getResult()) {
                            view.onPaySuccess();
                        } else {
                            view.retryPayQuery();
                        }
                    }
                });
    }

    @Override
    public void release() {
        // Ends every request added so far, including pending order and payment queries.
        subscriptions.unsubscribe();
    }
}
