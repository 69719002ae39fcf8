/*
 * Wraps four account, trip and invite requests. Each runs on the io scheduler with the stored
 * latitude and longitude appended, and is observed on the main thread, where the parsed bean goes
 * to a ResultCallback. fetchOrder and fetchTravelEnd also take an ErrorCallback and override
 * onError to hand failures back to the caller. fetchCode and fetchAlipay do not override onError,
 * so their failures stay with BaseSubscribe. Every subscription is added to the inherited
 * subscriptions collection.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.Alipay;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.MyOrderBean;
import cn.bm.shareelbmcx.bean.TravelEndCard;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderRepository2 extends BaseModel2 implements OrderContract.Model{

    @Override
    public void fetchOrder(String mobile, String sessionKey, String orderId, String status, String weather, final ResultCallback<MyOrderBean> callback, final ErrorCallback<Throwable> errorCallback) {
        // The location sent with the order id comes from SharePrefs at the moment of the call, not
        // from the caller.
        subscriptions.add(
                ApiClient
                        .getInstance()
                        .retrofit
                        .create(ApiService.AccountApi.class)
                        .myOrder(mobile, sessionKey, orderId, SharePrefs.getLat(), SharePrefs.getLng())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscribe<MyOrderBean>() {
                            @Override
                            public void onNext(MyOrderBean result) {
                                handleResult(result);
                            }

                            public void handleResult(MyOrderBean result) {
                                callback.onResult(result);
                            }

                            // Overriding onError without calling super sends every network or
                            // parsing failure to errorCallback on the main thread. The caller can
                            // then leave its waiting state instead of relying on BaseSubscribe.
                            @Override
                            public void onError(Throwable e) {
                                errorCallback.onError(e);
                            }
                        })
        );
    }

    @Override
    public void fetchCode(String mobile, String sessionKey, String orderId, final ResultCallback<CodeResult> callback) {
        // shareTrip goes through TripApi, and the CodeResult is forwarded unchanged, so checking
        // its success flag is the caller's job.
        subscriptions.add(
                ApiClient
                        .getInstance()
                        .retrofit
                        .create(ApiService.TripApi.class)
                        .shareTrip(mobile, sessionKey, orderId, SharePrefs.getLat(), SharePrefs.getLng())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscribe<CodeResult>() {
                            @Override
                            public void onNext(CodeResult result) {
                                handleResult(result);
                            }

                            public void handleResult(CodeResult result) {
                                callback.onResult(result);
                            }
                        })
        );
    }

    @Override
    public void fetchTravelEnd(String mobile, String sessionKey, long orderId, String activityType, String appToken, final ResultCallback<TravelEndCard> callback, final ErrorCallback<Throwable> errorCallback) {

        // orderId is a long here, unlike the String order id in fetchOrder, and is passed straight
        // to activityTakeGift with the stored coordinates.
        subscriptions.add(
                ApiClient
                        .getInstance()
                        .retrofit
                        .create(ApiService.TripApi.class)
                        .activityTakeGift(mobile, sessionKey, orderId, SharePrefs.getLat(), SharePrefs.getLng())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscribe<TravelEndCard>() {
                            @Override
                            public void onNext(TravelEndCard result) {
                                handleResult(result);
                            }

                            public void handleResult(TravelEndCard result) {
                                callback.onResult(result);
                            }

                            // Failures reach errorCallback, so the caller learns that the gift
                            // request failed instead of waiting for a result callback that never
                            // comes.
                            @Override
                            public void onError(Throwable e) {
                                errorCallback.onError(e);
                            }
                        })
        );
    }

    @Override
    public void fetchAlipay(String mobile, String sessionKey, final ResultCallback<Alipay> callback) {
        // inviteRegisterUrl is called through InviteApi with mobile, session key and the stored
        // location, and the Alipay bean goes to the callback as received.
        subscriptions.add(
                ApiClient
                        .getInstance()
                        .retrofit
                        .create(ApiService.InviteApi.class)
                        .inviteRegisterUrl(mobile, sessionKey, SharePrefs.getLat(), SharePrefs.getLng())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscribe<Alipay>() {
                            @Override
                            public void onNext(Alipay result) {
                                handleResult(result);
                            }

                            public void handleResult(Alipay result) {
                                callback.onResult(result);
                            }
                        })
        );
    }
}
