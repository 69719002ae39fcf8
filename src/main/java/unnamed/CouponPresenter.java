package unnamed;

import cn.bm.shareelbmcx.bean.MyCouponBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponPresenter extends BasePresenter implements CouponContract.Model {

    @Override
    public void fetchCoupons(String token, String versionName, ResultCallback<MyCouponBean> callback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.DeviceApi.class)
                .getMyCoupons(token, versionName, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<MyCouponBean>() {
                    @Override
                    public void onNext(MyCouponBean result) {
                        callback.onResult(result);
                    }
                }));
    }
}
