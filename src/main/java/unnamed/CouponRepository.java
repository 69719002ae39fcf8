/*
 * Loads the user's voucher list and an advertisement. Each is a Retrofit call run on the IO
 * scheduler, whose parsed bean is delivered to a callback on the Android main thread, with the
 * subscription kept in the inherited subscriptions collection.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.AdvertisementBean;
import cn.bm.shareelbmcx.bean.CouponBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponRepository extends BaseModel2 implements CouponContract.CouponModel {
    /**
     * Coordinates come from SharePrefs, not from the caller. Only onNext is overridden, so on
     * failure the callback is never called and BaseSubscribe handles the error.
     */
    @Override
    public void fetchCoupon(String mobile, String sessionKey, ResultCallback<CouponBean> callback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.AccountApi.class).userVoucher2List(mobile, sessionKey, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
                .subscribe(new BaseSubscribe() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((CouponBean) o);
                    }

                    public void handleResult(CouponBean result) {
                        callback.onResult(result);
                    }
                })
        );
    }

    /**
     * Issues the same getAdvertisement request as AdRepository, using the caller's Double
     * coordinates, and forwards errors to errorCallback.
     */
    @Override
    public void fetchAdvertisement(String mobile, String sessionKey, Double lat, Double lng, String messageType, ResultCallback<AdvertisementBean> callback, ErrorCallback<Throwable> errorCallback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.ResourceApi.class).getAdvertisement(mobile, sessionKey, lat, lng, messageType)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
                .subscribe(new BaseSubscribe() {

                    @Override
                    public void onNext(Object o) {
                        // A reply that is not an AdvertisementBean fails this cast before the
                        // callback runs.
                        handleResult((AdvertisementBean) o);
                    }

                    public void handleResult(AdvertisementBean result) {
                        callback.onResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        errorCallback.onError(e);
                    }
                }));
    }
}
