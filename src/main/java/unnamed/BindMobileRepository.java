/*
 * Model for binding a phone after a third-party login. It issues Retrofit calls on
 * ApiService.UserApi on the IO scheduler, delivers results on the main thread and keeps its
 * subscriptions in BaseModel2's collection. Sending a code passes an empty string in place of the
 * session key. A successful bind counts as a login: the returned session and profile fields are
 * written to SharePrefs before the callback runs.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.LoginNewBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindMobileRepository extends BaseModel2 implements BindMobileContract.BindMobileModel {

    @Override
    public void fetchCode(String phone, final ResultCallback<CodeResult> callback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.UserApi.class)
                .sendCode(phone, "", SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<CodeResult>() {
                    @Override
                    public void onNext(CodeResult result) {
                        callback.onResult(result);
                    }
                }));
    }

    // 绑定成功即登录，保存会话
    @Override
    public void bindMobile(String phone, String code, String openId, final ResultCallback<LoginNewBean> callback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.UserApi.class)
                .bindMobile(phone, code, openId, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .doOnNext(result -> {
                    if (result.isSuccess()) {
                        // Concatenating with "" turns a null field into the text "null" instead of
                        // throwing, so each stored value is a non-null string.
                        SharePrefs.setSessionKey(result.getResult().sessionKey + "");
                        SharePrefs.setMobile("" + result.getResult().mobile);
                        SharePrefs.setIsBond("" + result.getResult().isBond);
                        SharePrefs.setRealName("" + result.getResult().realnameLevel);
                        SharePrefs.setName("" + result.getResult().username);
                        SharePrefs.setImageUrl("" + result.getResult().headImgUrl);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<LoginNewBean>() {
                    @Override
                    public void onNext(LoginNewBean result) {
                        callback.onResult(result);
                    }
                }));
    }
}
