/*
 * Model for account cancellation that turns each request into a Retrofit call on
 * ApiService.UserApi, run on the IO scheduler and delivered on the Android main thread. Both
 * requests attach the stored session key and the last latitude and longitude from SharePrefs. Each
 * subscription is added to the subscriptions collection inherited from BaseModel2.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.AccountCancelCheckBean;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountCancellationRepository extends BaseModel2 implements AccountCancellationContract.Model {

    @Override
    public void fetchCode(String phone, final ResultCallback<CodeResult> callback) {
        // Only onNext is overridden, so the callback is reached only when a reply arrives; errors
        // go to BaseSubscribe's own handling.
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.UserApi.class)
                .sendCode(phone, SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng())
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
    public void cancelAccount(String phone, String code, final ResultCallback<AccountCancelCheckBean> callback) {
        // The server reply goes to the callback unchanged, so the caller decides from the bean
        // whether the code was accepted.
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.UserApi.class)
                .cancelAccount(phone, SharePrefs.getSessionKey(), code, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<AccountCancelCheckBean>() {
                    @Override
                    public void onNext(AccountCancelCheckBean result) {
                        callback.onResult(result);
                    }
                }));
    }
}
