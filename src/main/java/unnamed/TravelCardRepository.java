/*
 * Fetches the user's travel vouchers and an advertisement. Each request runs on the io scheduler
 * and is delivered to a ResultCallback on the main thread. Only the advertisement request
 * overrides onError, so its failures reach the caller's ErrorCallback, while voucher failures stay
 * with BaseSubscribe.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.AdvertisementBean;
import cn.bm.shareelbmcx.bean.TravelCardBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TravelCardRepository extends BaseModel2 implements AdvertisementContract2.Model{

    @Override
    public void fetchCard(String mobile, String sessionKey, final ResultCallback<TravelCardBean> callback) {
        // userVoucher1List gets the caller's mobile and session key plus the stored coordinates,
        // read from SharePrefs at call time.
        subscriptions.add(
                ApiClient
                        .getInstance()
                        .retrofit
                        .create(ApiService.AccountApi.class)
                        .userVoucher1List(mobile, sessionKey, SharePrefs.getLat(), SharePrefs.getLng())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscribe<TravelCardBean>() {
                            @Override
                            public void onNext(TravelCardBean result) {
                                handleResult(result);
                            }

                            public void handleResult(TravelCardBean result) {
                                callback.onResult(result);
                            }
                        })
        );
    }

    @Override
    public void fetchAdvertisement(String code, String sessionKey, Double lat, Double lng, String position, final ResultCallback<AdvertisementBean> callback, final ErrorCallback<Throwable> errorCallback) {
        // Here the coordinates come from the caller as Double arguments rather than from
        // SharePrefs, so the caller decides which location the advertisement is requested for. The
        // position string goes through to getAdvertisement untouched.
        subscriptions.add(
                ApiClient
                        .getInstance()
                        .retrofit
                        .create(ApiService.ResourceApi.class)
                        .getAdvertisement(code, sessionKey, lat, lng, position)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscribe<AdvertisementBean>() {
                            @Override
                            public void onNext(AdvertisementBean result) {
                                handleResult(result);
                            }

                            public void handleResult(AdvertisementBean result) {
                                callback.onResult(result);
                            }

                            // Overriding onError without calling super hands every failure to
                            // errorCallback instead of the BaseSubscribe handling.
                            @Override
                            public void onError(Throwable e) {
                                errorCallback.onError(e);
                            }
                        })
        );
    }
}
