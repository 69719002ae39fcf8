/*
 * Sends two device requests through the Retrofit DeviceApi and hands each result to callbacks
 * supplied by the caller. Each method builds the service from ApiClient's shared Retrofit instance
 * and runs the call on the IO scheduler. It then switches to the Android main thread and adds the
 * subscription to the inherited subscriptions collection. On success the emitted value is cast to
 * the expected bean and passed to the ResultCallback, and on failure the Throwable goes to the
 * ErrorCallback. Both callbacks therefore run on the main thread.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.BackCarBean;
import cn.bm.shareelbmcx.bean.StickOrderInfoBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderRepository extends BaseModel2 implements BikeReturnContract.BikeReturnModel {

    @Override
    public void getBackCarInfo(String lat, String lng, String orderId, String deviceNo, String phone, String openid, String version, String uId, String parkingImei, String parkingId, String outOfElectric, String distance, ResultCallback<BackCarBean> callback, ErrorCallback<Throwable> errorCallback) {
        // The twelve strings are passed to returnDevice in exactly the order received, so any
        // change to this parameter list must match the API method's order.
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.DeviceApi.class).returnDevice(lat, lng, orderId, deviceNo, phone, openid, version, uId, parkingImei, parkingId, outOfElectric, distance)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
                .subscribe(new BaseSubscribe() {

                    @Override
                    public void onNext(Object o) {
                        // The cast assumes returnDevice emits a BackCarBean; any other type throws
                        // ClassCastException here before the callback is reached.
                        handleResult((BackCarBean) o);
                    }

                    public void handleResult(BackCarBean backCarBean) {
                        callback.onResult(backCarBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Because observeOn comes before subscribe, request failures reach
                        // errorCallback on the main thread.
                        errorCallback.onError(e);
                    }
                }));

    }

    @Override
    public void getStickOrderInfo(String lat, String lng, String userOpenId, String deviceNo, String reserveOrderNo, String faultImei, String faultId, String distanceFactor, String scanCodeLat, String scanCodeLng, String parkId, ResultCallback<StickOrderInfoBean> callback, ErrorCallback<Throwable> errorCallback) {
        // Uses the same pipeline as getBackCarInfo but calls forceBackAccountInfo, passing its
        // eleven string arguments in order.
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.DeviceApi.class).forceBackAccountInfo(lat, lng, userOpenId, deviceNo, reserveOrderNo, faultImei, faultId, distanceFactor, scanCodeLat, scanCodeLng, parkId)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
                .subscribe(new BaseSubscribe() {

                    @Override
                    public void onNext(Object o) {
                        // As above, the emitted value must be a StickOrderInfoBean, or the cast
                        // throws ClassCastException.
                        handleResult((StickOrderInfoBean) o);
                    }

                    public void handleResult(StickOrderInfoBean result) {
                        callback.onResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        errorCallback.onError(e);
                    }
                }));
    }
}
