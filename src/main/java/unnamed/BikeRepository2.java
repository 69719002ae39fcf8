/*
 * Checks a raw device number through the fault API and passes the BikeResult to the callback on
 * the main thread. The request carries the caller's mobile and session key plus the latitude and
 * longitude stored in SharePrefs.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BikeRepository2 extends BaseModel2 implements BikeContract2.Model{

    @Override
    public void fetchBike(String mobile, String sessionKey, String rawDeviceNo, final ResultCallback<BikeResult> callback) {
        // The Subscription goes into the inherited subscriptions collection. subscribeOn(io) runs
        // the network call off the main thread, and observeOn(mainThread) delivers onNext on the
        // UI thread. Errors are not overridden here, so they stay with BaseSubscribe.
        subscriptions.add(
                ApiClient
                        .getInstance()
                        .retrofit
                        .create(ApiService.FaultApi.class)
                        .checkDeviceCode(mobile, sessionKey, rawDeviceNo, SharePrefs.getLat(), SharePrefs.getLng())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscribe<BikeResult>() {
                            @Override
                            public void onNext(BikeResult result) {
                                handleResult(result);
                            }

                            public void handleResult(BikeResult result) {
                                callback.onResult(result);
                            }
                        })
        );
    }
}
