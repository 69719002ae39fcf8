/*
 * Model that sends two user requests through ApiService.UserApi, refundSubmit and refundApply,
 * each with the latitude and longitude stored in SharePrefs appended. Both follow the same path:
 * the call is subscribed on the io scheduler, the result is delivered on the Android main thread,
 * and onNext casts it to CodeResult and passes it to the caller's callback. Each subscription is
 * added to the inherited CompositeSubscription so that unsubscribe() can cancel it.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CodeModelImpl extends BaseModel2 implements CodeContract.Model {

    @Override
    public void fetchCode(String mobileNo, String xsimNumber, String content, String purpose, final ResultCallback<CodeResult> callback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.UserApi.class)
                .refundSubmit(mobileNo, xsimNumber, content, purpose, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe() {

                    @Override
                    public void onNext(Object t) {
                        // The subscriber receives Object, so this cast relies on the endpoint
                        // emitting a CodeResult; any other type throws ClassCastException here.
                        handle((CodeResult) t);
                    }

                    public void handle(CodeResult result) {
                        callback.onResult(result);
                    }
                }));
    }

    @Override
    public void fetchCodeDetail(String mobileNo, String type, String content, String orderSerial, String typeCon, String xsimNumber, String purpose, String extra, final ResultCallback<CodeResult> callback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.UserApi.class)
                .refundApply(mobileNo, type, content, orderSerial, typeCon, xsimNumber, purpose, extra, SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe() {

                    @Override
                    public void onNext(Object t) {
                        handle((CodeResult) t);
                    }

                    public void handle(CodeResult result) {
                        callback.onResult(result);
                    }
                }));
    }
}
