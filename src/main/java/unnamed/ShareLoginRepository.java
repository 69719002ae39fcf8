/*
 * Backs the share-and-login flow with four requests: an activity share lookup, a text code, a
 * voice code and a login. Each runs on the io scheduler and is delivered on the main thread to a
 * ResultCallback. Only the login changes shared state. On success it writes the session key,
 * mobile, binding flag, real-name level, user name and avatar URL into SharePrefs before the
 * result reaches the caller, so code run from the callback can already read them.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.ActivityShareBean;
import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.LoginNewBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareLoginRepository extends BaseModel2 implements ShareLoginContract.Model{

    @Override
    public void fetchShare(String mobile, String userId, String timestamp, final ResultCallback<ActivityShareBean> callback) {
        // The timestamp string is forwarded untouched to activityShare along with the user id and
        // the stored coordinates.
        subscriptions.add(
                ApiClient
                        .getInstance()
                        .retrofit
                        .create(ApiService.ActivityApi.class)
                        .activityShare(mobile, userId, timestamp, SharePrefs.getLat(), SharePrefs.getLng())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscribe<ActivityShareBean>() {
                            @Override
                            public void onNext(ActivityShareBean result) {
                                handleResult(result);
                            }

                            public void handleResult(ActivityShareBean result) {
                                callback.onResult(result);
                            }
                        })
        );

    }

    @Override
    public void fetchCode(String mobile, String userId, final ResultCallback<CodeResult> callback) {
        // sendCode goes through UserApi with the mobile and user id. The CodeResult is passed on
        // whether or not it reports success.
        subscriptions.add(
                ApiClient
                        .getInstance()
                        .retrofit
                        .create(ApiService.UserApi.class)
                        .sendCode(mobile, userId, SharePrefs.getLat(), SharePrefs.getLng())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscribe<CodeResult>() {
                            @Override
                            public void onNext(CodeResult result) {
                                handleResult(result);
                            }

                            public void handleResult(CodeResult result) {
                                callback.onResult(result);
                            }
                        })
        );
    }

    @Override
    public void fetchBike(String mobile, String cityName, String regionName, String deviceNo, final ResultCallback<BikeResult> callback) {
        // Unlike the other calls here, sendVoiceCode is sent without the stored latitude and
        // longitude. City, region and device number come straight from the caller.
        subscriptions.add(
                ApiClient
                        .getInstance()
                        .retrofit
                        .create(ApiService.HomeApi.class)
                        .sendVoiceCode(mobile, cityName, regionName, deviceNo)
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

    @Override
    public void fetchLogin(String mobile, String username, String password, String registrationId, String verificationType, String gender, final ResultCallback<LoginNewBean> callback) {
        // loginV1 takes its arguments in a different order from this method: mobile is passed
        // last, after gender.
        subscriptions.add(
                ApiClient
                        .getInstance()
                        .retrofit
                        .create(ApiService.UserApi.class)
                        .loginV1(username, password, registrationId, verificationType, gender, mobile)
                        .subscribeOn(Schedulers.io())
                        .doOnNext(result -> {
                            // doOnNext sits after subscribeOn(io) and before
                            // observeOn(mainThread), so these writes run on the io thread and
                            // finish before onNext reaches the callback. A response that is not a
                            // success leaves every stored value as it was.
                            if(result.isSuccess() ){

                                // String concatenation turns each field into text, and a null
                                // field is stored as the text "null"; for example, a missing
                                // headImgUrl is saved as "null". If getResult() itself were null,
                                // the exception would be routed by RxJava to onError instead of
                                // onNext.
                                SharePrefs.setSessionKey(result.getResult().sessionKey+"");
                                SharePrefs.setMobile(""+result.getResult().mobile);
                                SharePrefs.setIsBond(""+result.getResult().isBond);
                                SharePrefs.setRealName(""+result.getResult().realnameLevel);
                                SharePrefs.setName(""+result.getResult().username);
                                SharePrefs.setImageUrl(""+result.getResult().headImgUrl);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscribe<LoginNewBean>() {
                            @Override
                            public void onNext(LoginNewBean loginBean) {
                                handleResult(loginBean);
                            }

                            public void handleResult(LoginNewBean result) {
                                callback.onResult(result);
                            }
                        })
        );
    }

}
