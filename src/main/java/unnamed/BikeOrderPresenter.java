/*
 * Sends vehicle feedback. One method posts the fault report fields through ReportApi and another
 * uploads a photo through FaultApi. Both run on the io scheduler and deliver to the given callback
 * on the main thread. Their subscriptions share the inherited collection, which unsubscribe
 * empties.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Func.车辆反馈
 */

public class BikeOrderPresenter extends BaseModel2 implements FeedbackContract.FeedbackModel {

    @Override
    public void submitFeedbackDetail(String usr, String bikeCode, String faultCode, String faultDesc, String partCodes, String versionName, ResultCallback<BikeResult> callback) {
        // The fault and part codes go to the server as the strings given, with no checking or
        // splitting here, and the current coordinates are appended after versionName.
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.ReportApi.class)
                .reportSubmit(usr, bikeCode, faultCode, faultDesc, partCodes, versionName, SharePrefs.getLat(), SharePrefs.getLng())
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
    public void uploadFeedbackPhoto(String mobile, String sessionKey, String file, RequestBody photoFile, ResultCallback<CodeResult> callback) {
        // In this request the coordinates come between the session fields and the two file
        // arguments, so the parameter order of uploadImage has to match this call.
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.FaultApi.class)
                .uploadImage(mobile, sessionKey, SharePrefs.getLat(), SharePrefs.getLng(), file, photoFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<CodeResult>() {
                    @Override
                    public void onNext(CodeResult result) {
                        callback.onResult(result);
                    }
                }));
    }

    @Override
    public void unsubscribe() {
        // Empties the shared subscriptions collection that both requests above were added to.
        subscriptions.clear();
    }
}
