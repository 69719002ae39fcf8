/*
 * Supports the fault-report flow: fetching the fault types for a device, uploading a photo and
 * submitting the report itself. Each call builds a FaultApi service from the shared ApiClient,
 * runs on the IO scheduler and delivers its bean on the Android main thread, with the subscription
 * added to the inherited subscriptions collection. The upload returns a CodeResult, and
 * reportFault takes an imageUrls string, but nothing in this class connects the two. Any link
 * between them is left to the caller.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.BooleanResult;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.FaultTypeBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FaultRepository extends BaseModel2 implements FaultReportContract.FaultReportModel{
    /**
     * The int deviceId is sent with the stored SharePrefs coordinates. Errors reach only
     * BaseSubscribe, never the callback.
     */
    @Override
    public void fetchFaultTypes(int deviceId, String mobile, String sessionKey, ResultCallback<FaultTypeBean> callback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.FaultApi.class).listFaultConfig(deviceId, mobile, sessionKey, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
                .subscribe(new BaseSubscribe() {
            @Override
            public void onNext(Object o) {
                handleResult((FaultTypeBean) o);
            }

            public void handleResult(FaultTypeBean result) {
                callback.onResult(result);
            }
        }));
    }

    /**
     * Here the user's coordinates come from the caller rather than from SharePrefs. faultConfigIds
     * and imageUrls are each sent as a single string, exactly as given, and failures go to
     * errorCallback.
     */
    @Override
    public void reportFault(String mobile, String sessionKey, String deviceCode, String faultConfigIds, String remark, String imageUrls, String userLat, String userLng, ResultCallback<BooleanResult> callback, ErrorCallback<Throwable> errorCallback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.FaultApi.class).reportFault(mobile, sessionKey, deviceCode, faultConfigIds, remark, imageUrls, userLat,userLng)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
                .subscribe(new BaseSubscribe() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BooleanResult) o);
                    }

                    public void handleResult(BooleanResult result) {
                        callback.onResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        errorCallback.onError(e);
                    }
                }));
    }

    /**
     * This is the same FaultApi.uploadImage call used by the bike and identity photo uploads, so
     * all three share one endpoint and one argument order.
     */
    @Override
    public void uploadFaultPhoto(String mobile, String sessionKey, String fileName, RequestBody file, ResultCallback<CodeResult> callback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.FaultApi.class).uploadImage(mobile, sessionKey, SharePrefs.getLat(), SharePrefs.getLng(), fileName, file)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
                .subscribe(new BaseSubscribe() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((CodeResult) o);
                    }

                    public void handleResult(CodeResult result) {
                        callback.onResult(result);
                    }
                }));
    }
}
