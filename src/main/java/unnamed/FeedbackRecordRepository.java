/*
 * Fetches the feedback record list with the stored mobile, session key and location, running on
 * the IO scheduler and delivering on the main thread. The subscription goes into the inherited
 * subscriptions, so the base model's unsubscribe can cancel it. Both outcomes reach the one
 * callback.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.FeedbackRecordBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackRecordRepository extends BaseModel2 implements FeedbackContract.RecordModel {

    @Override
    public void fetchFeedbackRecords(final ResultCallback<FeedbackRecordBean> callback) {
        subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.FeedbackApi.class)
                .feedbackRecord(SharePrefs.getMobile(), SharePrefs.getSessionKey(), SharePrefs.getLat(), SharePrefs.getLng())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<FeedbackRecordBean>() {
                    @Override
                    public void onNext(FeedbackRecordBean result) {
                        callback.onResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base error handling, null is passed as the result, so every
                        // caller must treat null as failure.
                        callback.onResult(null);
                    }
                }));
    }
}
