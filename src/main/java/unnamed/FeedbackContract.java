/*
 * Two feedback contracts share this file. FeedbackView, FeedbackPresenter and FeedbackModel cover
 * submitting feedback with uploaded images: uploadFeedbackPhoto sends a RequestBody, and
 * submitFeedbackDetail answers with a BikeResult. View, Presenter and RecordModel cover the record
 * list, which arrives as a FeedbackRecordBean and is shown as a list of FeedBackRecordInfo.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.FeedbackRecordBean;
import cn.bm.shareelbmcx.imagepick.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * function: 反馈 协议接口
 */
public interface FeedbackContract {
    interface FeedbackView extends BaseView {
        void showFeedbackSuccess();
    }

    interface FeedbackPresenter extends BasePresenter {
        void submitFeedback(String imageUrls, String content, String phone);

        void uploadFeedbackImages(ArrayList<ImageItem> selImageList);
    }

    interface FeedbackModel extends BaseModel {
        void uploadFeedbackPhoto(String mobile, String sessionKey, String file, RequestBody body, BaseModel2.ResultCallback<CodeResult> resultCallback);

        void submitFeedbackDetail(String pushSign, String clientId, String contact, String qhd, String timeKey,String faultType, BaseModel2.ResultCallback<BikeResult> resultCallback);
    }

    // 我的反馈记录
    interface View extends BaseView {
        void hideRefreshing();

        void showRecords(List<FeedbackRecordBean.FeedBackRecordInfo> data);
    }

    interface Presenter extends BasePresenter {
        void loadFeedbackRecords();
    }

    interface RecordModel extends BaseModel {
        /**
         * Takes no mobile or sessionKey, unlike the other model methods in this file.
         */
        void fetchFeedbackRecords(BaseModel2.ResultCallback<FeedbackRecordBean> resultCallback);
    }
}
