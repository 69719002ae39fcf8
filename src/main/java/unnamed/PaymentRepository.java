/*
 * Starts a payment through either WeChat Pay or Alipay, after first asking the server for order
 * parameters on the IO scheduler. The WeChat path unwraps the response and launches the payment
 * request through MyApp.wxApi on the main thread. The Alipay path runs PayTask on an IO thread and
 * replaces the server's order string with the payment outcome. The Activity given to the
 * constructor is used only to build that PayTask.
 */
package unnamed;

import android.app.Activity;

import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.bean.Alipay;
import cn.bm.shareelbmcx.bean.WeCheatBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;
import cn.bm.shareelbmcx.comm.MyError;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaymentRepository extends BaseModel2 implements PaymentContract.PaymentModel{
    private Activity activity;

    public PaymentRepository(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void requestWeCheat(String mobile, String sessionKey, String money, String itemType, String number, ResultCallback<WeCheatBean> callback) {
        // For both payment types, an empty string goes in as the sixth argument, followed by the
        // SharePrefs coordinates.
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.PaymentApi.class).paymentWeCheat(mobile, sessionKey, money, itemType, number,"",SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(Schedulers.io())
                // 取出支付参数，失败时提示错误信息
                .flatMap(response-> Observable.create(new Observable.OnSubscribe<WeCheatBean>() {
                    @Override
                    public void call(Subscriber<? super WeCheatBean> subscriber) {
                        // On success, the WeCheatBean inside the response moves downstream. On
                        // failure, the server message is shown as a toast and wrapped in a MyError
                        // whose message has SYS appended, so an errorMsg of x becomes xSYS.
                        if(response.isSuccess()){
                            // 请求成功
                            subscriber.onNext(response.getResult());
                        }else {
                            // 请求失败
                            ToastUtil.show(""+response.getErrorMsg());
                            subscriber.onError(new MyError(response.getErrorMsg()+"SYS"));
                        }
                        subscriber.onCompleted();
                    }
                }))
                .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
                .subscribe(new BaseSubscribe() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((WeCheatBean) o);
                    }

                    public void handleResult(WeCheatBean result) {
                        // The request fields are copied from the server bean, and packageValue is
                        // fixed to Sign=WXPay. registerApp runs on every payment with the app id
                        // from this response, before sendReq.
                        PayReq req = new PayReq();
                        req.appId = result.getAppid();
                        req.partnerId = result.getPartnerid();
                        req.prepayId = result.getPrepayid();
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = result.getNoncestr();
                        req.timeStamp = result.getTimestamp();
                        req.sign = result.getSign();
                        LogUtil.log("wxpay:"+req.checkArgs());
                        MyApp.wxApi.registerApp(result.getAppid());
                        MyApp.wxApi.sendReq(req);

                        // The callback runs once the request has been handed to WeChat, so it
                        // marks that payment was launched, not that it succeeded.
                        callback.onResult(result);
                    }

                })
        );


    }

    @Override
    public void requestAlipay(String mobile, String sessionKey, String money, String itemType, String number, ResultCallback<Alipay> callback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.PaymentApi.class).payment(mobile, sessionKey, money, itemType, number,"",SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(Schedulers.io())
                // 在子线程中调起支付宝支付，并用支付结果替换返回内容
                .map(response -> {
                    // pay blocks until the Alipay flow returns its result string. A response that
                    // is not a success skips payment and passes on with its original result.
                    if(response.isSuccess()){
                        PayTask aliPay = new PayTask(activity);
                        String payInfo = aliPay.pay(response.getResult(), true);
                        // The same response object is returned, but its result now holds the
                        // Alipay outcome instead of the order string, and that outcome is what the
                        // callback receives.
                        response.setResult(payInfo);
                    }
                    return response;
                })
                .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
                .subscribe(new BaseSubscribe() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Alipay) o);
                    }

                    public void handleResult(Alipay result) {
                        callback.onResult(result);
                    }
                })
        );

    }
}
