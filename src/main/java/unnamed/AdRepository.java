/*
 * Fetches two kinds of server data, a copy-write config entry and an advertisement. Each call
 * builds a Retrofit service from the shared ApiClient, runs the request on the IO scheduler and
 * hands the parsed bean to the caller's callback on the Android main thread. Every subscription is
 * added to the inherited subscriptions collection, so its lifetime follows whatever BaseModel2
 * does with that collection.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.AdvertisementBean;
import cn.bm.shareelbmcx.bean.CopyWrite;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdRepository extends BaseModel2 implements AdvertisementContract.AdvertisementModel {




    /**
     * All five values go unchanged to sysConfigCopy. Only onNext is overridden, so a network or
     * parse failure never reaches the callback and is left to BaseSubscribe.
     */
    @Override
    public void fetchCopyWrite(String parameterType,String parameterKey,String parameterValue,String lat,String lng,ResultCallback<CopyWrite> callback) {

        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.HomeApi.class).sysConfigCopy(parameterType,parameterKey,parameterValue,lat,lng)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
                .subscribe(new BaseSubscribe() {
                    @Override
                    public void onNext(Object o) {
                        // A reply of any type other than CopyWrite throws ClassCastException here,
                        // before the callback runs.
                        handleResult((CopyWrite) o);
                    }

                    public void handleResult(CopyWrite result) {
                        callback.onResult(result);
                    }
                })
        );
    }

    @Override
    public void fetchAdvertisement(String mobile, String sessionKey, Double lat, Double lng, int newEdition, String messageType, ResultCallback<AdvertisementBean> callback, ErrorCallback<Throwable> errorCallback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.ResourceApi.class).getAdvertisement(mobile, sessionKey, lat, lng, messageType)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
                .subscribe(new BaseSubscribe() {

                    @Override
                    public void onNext(Object o) {
                        handleResult((AdvertisementBean) o);
                    }

                    public void handleResult(AdvertisementBean result) {
                        callback.onResult(result);
                    }

                    // Unlike fetchCopyWrite, failures are forwarded, so the caller can react to an
                    // advertisement that failed to load.
                    @Override
                    public void onError(Throwable e) {
                        errorCallback.onError(e);
                    }
                }));
    }
}
