/*
 * Supplies the trip list and the charging rules through two TripApi requests. Each sends the
 * current coordinates, runs on the io scheduler and returns its bean to the callback on the main
 * thread.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.ChargeRuleNewBean;
import cn.bm.shareelbmcx.bean.MyTripBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TripPresenter extends BaseModel2 implements ChargeRuleContract.Model {

    @Override
    public void fetchTrip(String mobile, String page, String sessionKey, ResultCallback<MyTripBean> callback) {
        // myTrip takes sessionKey before page, the reverse of this method's own parameter order,
        // so the two arguments are reordered in this call.
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.TripApi.class)
                .myTrip(mobile, sessionKey, page, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<MyTripBean>() {
                    @Override
                    public void onNext(MyTripBean result) {
                        callback.onResult(result);
                    }
                }));
    }

    @Override
    public void fetchRule(String mobile, String sessionKey, ResultCallback<ChargeRuleNewBean> callback) {
        // chargeRuleV1 needs only the session pair and the coordinates, and its reply arrives as
        // ChargeRuleNewBean.
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.TripApi.class)
                .chargeRuleV1(mobile, sessionKey, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<ChargeRuleNewBean>() {
                    @Override
                    public void onNext(ChargeRuleNewBean result) {
                        callback.onResult(result);
                    }
                }));
    }
}
