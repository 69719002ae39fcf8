/*
 * Serves the trip detail view with three TripApi requests. One loads a trip by tripId, one fetches
 * a share code for a trip number, and one reports a completed share. Each reads the current
 * SharePrefs coordinates, runs on the io scheduler and hands its bean to the callback on the main
 * thread. Each subscription is kept in the inherited collection.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.MyTravelDetailBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TravelDetailPresenter extends BaseModel2 implements TravelDetailContract.Model {
    @Override
    public void fetchDetail(String mobile,
                            String sessionKey,
                            String tripId,
                            ResultCallback<MyTravelDetailBean> resultCallback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.TripApi.class)
                .tripDetail(mobile, sessionKey, tripId, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<MyTravelDetailBean>() {
                    // The detail bean is passed on as received, and nothing here checks whether
                    // the server call succeeded.
                    @Override
                    public void onNext(MyTravelDetailBean result) {
                        resultCallback.onResult(result);
                    }
                }));
    }

    @Override
    public void fetchCode(String mobile,
                          String sessionKey,
                          String tripNo,
                          ResultCallback<CodeResult> resultCallback) {
        // Detail lookups take tripId while sharing takes tripNo. Both are plain strings, so
        // callers must pass the identifier each method expects.
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.TripApi.class)
                .shareTrip(mobile, sessionKey, tripNo, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<CodeResult>() {
                    @Override
                    public void onNext(CodeResult result) {
                        resultCallback.onResult(result);
                    }
                }));
    }

    @Override
    public void fetchBike(String mobile,
                          String sessionKey,
                          ResultCallback<BikeResult> callback) {
        // Only mobile and sessionKey identify this request, and no trip identifier is sent.
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.TripApi.class)
                .shareSuccessCallback(mobile, sessionKey, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BikeResult>() {
                    // The BikeResult is forwarded without being inspected.
                    @Override
                    public void onNext(BikeResult result) {
                        callback.onResult(result);
                    }
                }));
    }
}
