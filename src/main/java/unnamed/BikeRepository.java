/*
 * Wraps three feedback-related requests: a free-text opinion, a photo upload and an appeal
 * submission. Each runs as a Retrofit call on the IO scheduler and hands its parsed response to a
 * ResultCallback on the Android main thread. Every call also sends the location stored in
 * SharePrefs, read when the method is called, and registers its subscription in the inherited
 * subscriptions collection.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.BaseRespNew;
import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BikeRepository extends BaseModel2 implements BikeContract.BikeModel{


    /**
     * Sends the opinion text with the stored coordinates. Only onNext is overridden, so an error
     * never reaches the callback and is handled by BaseSubscribe alone.
     */
    @Override
    public void fetchBikeBase(String mobile, String sessionKey, String opinionDesc, ResultCallback<BaseRespNew> callback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.FeedbackApi.class).feedback(mobile, sessionKey, opinionDesc, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
                .subscribe(new BaseSubscribe() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseRespNew) o);
                    }

                    public void handleResult(BaseRespNew brn) {
                        callback.onResult(brn);
                    }
                })
        );


    }

    /**
     * The file name string and the RequestBody content travel as separate arguments, placed after
     * the stored coordinates. The callback receives the server's CodeResult.
     */
    @Override
    public void uploadBikePhoto(String mobile, String sessionKey, String file, RequestBody requestBody, ResultCallback<CodeResult> callback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.FaultApi.class).uploadImage(mobile, sessionKey, SharePrefs.getLat(), SharePrefs.getLng(), file, requestBody)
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

    /**
     * The lat and lng passed in are sent alongside the SharePrefs coordinates, not instead of
     * them, so appealSubmit gets two location pairs. Keep this argument order in step with that
     * method's signature.
     */
    @Override
    public void fetchBikeResult(String lat, String lng, String imei, String phone, String userOpenId, String faultId, String imeid, ResultCallback<BikeResult> callback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.FeedbackApi.class).appealSubmit(lat, lng, imei, phone, userOpenId, faultId, imeid, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
                .subscribe(new BaseSubscribe() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BikeResult) o);
                    }

                    public void handleResult(BikeResult result) {
                        callback.onResult(result);
                    }
                }));
    }
}
