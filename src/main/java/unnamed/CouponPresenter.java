/*
 * Loads the user's coupons with one request. DeviceApi.selectCouponBackDevice is called with the
 * session pair and current coordinates on the io scheduler, and the MyCouponBean reply goes to the
 * callback on the main thread.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.MyCouponBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponPresenter extends BaseModel2 implements CouponContract2.Model {

    @Override
    public void fetchCoupons(String mobile, String sessionKey, ResultCallback<MyCouponBean> callback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.DeviceApi.class)
                .selectCouponBackDevice(mobile, sessionKey, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<MyCouponBean>() {
                    // The bean is forwarded as received, with no success check made here.
                    @Override
                    public void onNext(MyCouponBean result) {
                        callback.onResult(result);
                    }
                }));
    }
}
