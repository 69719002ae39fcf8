/*
 * Loads the user's feedback records from FeedbackRecordRepository and shows either the records or
 * the server's error message. start2 cancels the repository's pending requests.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.FeedbackRecordBean;

/**
 * 我的反馈记录
 */
public class FeedbackPresenter extends BasePresenter2<FeedbackContract.View> implements FeedbackContract.Presenter {
    private FeedbackContract.RecordModel model = new FeedbackRecordRepository();

    public FeedbackPresenter(FeedbackContract.View view) {
        super(view);
    }

    @Override
    public void loadFeedbackRecords() {
        model.fetchFeedbackRecords(new BaseModel2.ResultCallback<FeedbackRecordBean>() {
            @Override
            public void onResult(FeedbackRecordBean bean) {
                // Refreshing stops before any check, so it ends on every outcome; a null bean
                // means the request failed, and nothing else is shown.
                view.hideRefreshing();
                if (bean == null) {
                    return;
                }
                if (bean.isSuccess()) {
                    view.showRecords(bean.getResult());
                } else {
                    view.showMsg(bean.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void start2() {
        model.unsubscribe();
    }
}
