/*
 * Supplies the refund screen's data through four Retrofit requests, one per method, each made on a
 * service interface created from the shared ApiClient singleton's retrofit instance. Every request
 * adds the latitude and longitude read from SharePrefs at call time, does its network work on the
 * RxJava io scheduler and delivers on the Android main thread. Each resulting subscription goes
 * into the inherited subscriptions collection, and the caller's ResultCallback receives the
 * response object only through onNext.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.MyAccountBean;
import cn.bm.shareelbmcx.bean.RefundStatusResult;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountPresenter extends BaseModel2 implements RefundContract.RefundModel {

    @Override
    public void fetchRefundAccount(String mobile, String sessionKey, ResultCallback<MyAccountBean> callback) {
        // The coordinates are read when the request is built, so a later change in SharePrefs has
        // no effect on a request already sent.
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.AccountApi.class)
                .accountInfo(mobile, sessionKey, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<MyAccountBean>() {
                    // Only onNext is overridden, so the callback runs once for each emitted
                    // response, and error and completion events are left to BaseSubscribe's own
                    // handling.
                    @Override
                    public void onNext(MyAccountBean result) {
                        callback.onResult(result);
                    }
                }));
    }

    @Override
    public void submitRefundCode(String usr, String bikeCode, ResultCallback<CodeResult> callback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.UserApi.class)
                .refundConfirm(usr, bikeCode, SharePrefs.getLat(), SharePrefs.getLng())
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
    public void fetchRefundStatus(String mobile, String sessionKey, ResultCallback<RefundStatusResult> callback) {
        // Although the method is named for refund status, it calls RefundApi.cancelRefundConfirm
        // with the mobile and sessionKey pair.
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.RefundApi.class)
                .cancelRefundConfirm(mobile, sessionKey, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<RefundStatusResult>() {
                    @Override
                    public void onNext(RefundStatusResult result) {
                        callback.onResult(result);
                    }
                }));
    }

    @Override
    public void fetchRefundBike(String token, String id, ResultCallback<BikeResult> callback) {
        // Sends the token and id to RefundApi.cancelRefund and passes the BikeResult on unchanged.
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.RefundApi.class)
                .cancelRefund(token, id, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BikeResult>() {
                    @Override
                    public void onNext(BikeResult result) {
                        callback.onResult(result);
                    }
                }));
    }
}
