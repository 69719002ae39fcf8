/*
 * Loads account data from the server and hands each decoded bean to a caller's callback. Every
 * method builds an AccountApi call with Retrofit and sends it with location, and usually the
 * session key, read from SharePrefs at call time. The request runs on the RxJava io scheduler,
 * results arrive on the Android main thread, and the Subscription is stored in the inherited
 * subscriptions holder. Only onNext is overridden, so a callback fires only when a result arrives;
 * any error path is left to BaseSubscribe.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.MineAccountBean;
import cn.bm.shareelbmcx.bean.MyAccountBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountRepository extends BaseModel2 implements AccountContract.AccountModel {
    @Override
    public void fetchMineAccounts(String cityId, int page, final ResultCallback<MineAccountBean> callback) {
        // Goes to chargesRecords; session key, latitude and longitude are read from SharePrefs
        // now, so whatever is stored at this moment, stale or empty, is sent as is.
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.AccountApi.class)
                .chargesRecords(cityId, page,
                        SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<MineAccountBean>() {
                    @Override
                    public void onNext(MineAccountBean result) {
                        handleResult(result);
                    }

                    // Not an override but an extra method of the anonymous subscriber; it runs
                    // only because onNext calls it.
                    public void handleResult(MineAccountBean result) {
                        callback.onResult(result);
                    }
                });
        // The subscription goes into the shared holder rather than being dropped, so the in-flight
        // request stays reachable after this method returns.
        subscriptions.add(subscription);
    }

    @Override
    public void fetchMoreAccounts(String cityId, int page, final ResultCallback<MineAccountBean> callback) {
        // Same flow as fetchMineAccounts but against consumerRecords, with the same cityId and
        // page arguments.
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.AccountApi.class)
                .consumerRecords(cityId, page,
                        SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<MineAccountBean>() {
                    @Override
                    public void onNext(MineAccountBean result) {
                        handleResult(result);
                    }

                    public void handleResult(MineAccountBean result) {
                        callback.onResult(result);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void fetchRecords(String mobile, int page, String type, final ResultCallback<MineAccountBean> callback) {
        // Unlike the city-based calls, this sends the caller's mobile and a type filter along with
        // the page.
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.AccountApi.class)
                .records(mobile, page, type, SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<MineAccountBean>() {
                    @Override
                    public void onNext(MineAccountBean result) {
                        // Forwards the bean directly without a handleResult helper; the effect is
                        // the same as in the other methods.
                        callback.onResult(result);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void fetchMyAccount(String mobile, String sessionKey, final ResultCallback<MyAccountBean> callback) {
        // The session key comes from the caller instead of SharePrefs, while latitude and
        // longitude are still read from SharePrefs.
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.AccountApi.class)
                .
                        accountInfo(mobile, sessionKey, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<MyAccountBean>() {
                    @Override
                    public void onNext(MyAccountBean result) {
                        handleResult(result);
                    }

                    public void handleResult(MyAccountBean result) {
                        callback.onResult(result);
                    }

                });
        subscriptions.add(subscription);
    }
}
