/*
 * Handles identity verification: a basic real-name check, a fuller submission with document images
 * and statuses, and a photo upload. Every request runs on the IO scheduler, reports to a
 * ResultCallback on the Android main thread and is added to the inherited subscriptions
 * collection. None of them overrides onError, so failures never reach the callbacks and are left
 * to BaseSubscribe.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.IdentifyBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IdentifyRepository extends BaseModel2 implements IdentifyContract.IdentifyModel {
    /**
     * Sends the certificate name, number and type to realname together with the SharePrefs
     * coordinates. The reply arrives as an IdentifyBean.
     */
    @Override
    public void fetchIdentity(String mobile, String sessionKey, String cerName, String cerNo, String cerType, ResultCallback<IdentifyBean> callback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.RealnameApi.class).realname(mobile,sessionKey,cerName,cerNo,cerType,SharePrefs.getLat(),SharePrefs.getLng())
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
                .subscribe(new BaseSubscribe() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((IdentifyBean) o);
                    }

                    public void handleResult(IdentifyBean result) {
                        callback.onResult(result);
                    }
                })
        );
    }

    /**
     * The caller's lat and lng go first. The SharePrefs coordinates are inserted after passImg2
     * and before the two status strings, so realnameV1 receives two location pairs. Keep this
     * order aligned with its signature.
     */
    @Override
    public void fetchIdentityDetail(String lat, String lng, String userOpenId, String name, String idCard, String azh, String osh, String passImg2, String statusShenFenZheng, String statusJiaShiZheng, ResultCallback<IdentifyBean> callback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.RealnameApi.class).realnameV1(lat, lng, userOpenId, name, idCard, azh, osh, passImg2, SharePrefs.getLat(), SharePrefs.getLng(), statusShenFenZheng,statusJiaShiZheng)
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
                .subscribe(new BaseSubscribe() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((IdentifyBean) o);
                    }

                    public void handleResult(IdentifyBean result) {
                        callback.onResult(result);
                    }
                }));
    }

    /**
     * Uses FaultApi.uploadImage rather than a RealnameApi method, sending the stored coordinates
     * before the file name and body.
     */
    @Override
    public void uploadIdentityPhoto(String mobile, String sessionKey, String fileName, RequestBody file, ResultCallback<CodeResult> callback) {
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
