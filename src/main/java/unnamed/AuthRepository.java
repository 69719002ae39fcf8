/*
 * Sends identity-verification uploads and queries verification status and open cities, passing
 * each decoded bean to a caller's callback. Each method builds a Retrofit service, FaultApi for
 * the two uploads and BluetoothApi for the two queries, runs the request on the RxJava io
 * scheduler and delivers onNext on the Android main thread. The resulting Subscription is
 * registered in the inherited subscriptions holder. Only onNext is overridden, so the callback
 * fires only when a result arrives; errors are left to BaseSubscribe.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.AuthenticateBean;
import cn.bm.shareelbmcx.bean.AuthenticateResultBean;
import cn.bm.shareelbmcx.bean.CityBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthRepository extends BaseModel2 implements AuthenticateContract.AuthenticateModel {
    @Override
    public void uploadAuth(String userId, int detailInfo, String origin,
                           RequestBody authoCodeBack, RequestBody authoCode, final ResultCallback<AuthenticateBean> callback) {
        // Mobile, session key and location are read from SharePrefs at call time and sent first,
        // followed by the caller's userId, detailInfo, origin and the two request bodies;
        // arguments are positional, so this order must match authenticateByQuery's parameter list.
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.FaultApi.class)
                .
                        authenticateByQuery(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng(), userId,
                        detailInfo, origin, authoCodeBack, authoCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<AuthenticateBean>() {
                    @Override
                    public void onNext(AuthenticateBean result) {
                        handleResult(result);
                    }

                    // Not an override; it exists only as the step onNext calls to forward the bean
                    // to the callback.
                    public void handleResult(AuthenticateBean result) {
                        callback.onResult(result);
                    }

                });
        subscriptions.add(subscription);
    }

    @Override
    public void fetchAuthResult(final ResultCallback<AuthenticateResultBean> callback) {
        // The status query goes through BluetoothApi rather than FaultApi and sends only the
        // stored mobile, session key and location.
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.BluetoothApi.class)
                .
                        authenticateResult(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<AuthenticateResultBean>() {
                    @Override
                    public void onNext(AuthenticateResultBean result) {
                        handleResult(result);
                    }

                    public void handleResult(AuthenticateResultBean result) {
                        callback.onResult(result);
                    }

                });
        subscriptions.add(subscription);
    }

    @Override
    public void uploadAuthParts(Map<String, RequestBody> params, List<MultipartBody.Part> files, final ResultCallback<AuthenticateBean> callback) {
        // Unlike uploadAuth, nothing is read from SharePrefs here: only the caller's params map
        // and file parts are sent, so mobile, session or location fields reach the server only if
        // the caller put them in params.
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.FaultApi.class)
                .
                        authenticateByParts(params, files)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<AuthenticateBean>() {
                    @Override
                    public void onNext(AuthenticateBean result) {
                        handleResult(result);
                    }

                    public void handleResult(AuthenticateBean result) {
                        callback.onResult(result);
                    }

                });
        subscriptions.add(subscription);
    }

    @Override
    public void fetchCities(final ResultCallback<CityBean> callback) {
        // Open cities are requested with just the stored mobile, session key and location; no city
        // or page argument is involved.
        Subscription subscription = ApiClient.getInstance().retrofit.create(ApiService.BluetoothApi.class)
                .
                        openCity(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<CityBean>() {
                    @Override
                    public void onNext(CityBean result) {
                        handleResult(result);
                    }

                    public void handleResult(CityBean result) {
                        callback.onResult(result);
                    }

                });
        // Registered like the others, so the pending request is still held by the inherited holder
        // after this method returns.
        subscriptions.add(subscription);
    }
}
