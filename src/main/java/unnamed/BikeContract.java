/*
 * Defines the vehicle status-check contract. BikeView adds success and loading hooks to the shared
 * BaseView page actions, and BikePresenter accepts user ids, bike numbers, report text and picked
 * ImageItem lists. BikeModel's replies arrive through BaseModel2.ResultCallback; none of its
 * methods declares an error callback.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.BaseRespNew;
import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.imagepick.bean.ImageItem;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * function: 车辆状态检测 协议接口
 */
public interface BikeContract {
    interface BikeView extends BaseView {
        void showBikeSuccess();

        void hideBikeLoading();
    }

    interface BikePresenter extends BasePresenter {
        void checkBike(String userId);

        void reportBike(String inputStr, String bikeNo);

        void submitBikeReport(String faultType, String mLatStr, String bikeNo, String content);

        void uploadBikeImages(ArrayList<ImageItem> mSelImageList);

        void cancelBike(String userId, String bikeNo);
    }


    interface BikeModel extends BaseModel {

        void fetchBikeBase(String mobile, String sessionKey, String opinionDesc, BaseModel2.ResultCallback<BaseRespNew> resultCallback);

        void fetchBikeResult(String faultType, String bikeNo, String faultTypeId, String content, String lng, String lat, String city, BaseModel2.ResultCallback<BikeResult> resultCallback);

        /**
         * The photo goes as an okhttp3 RequestBody next to the file string, and the CodeResult
         * reply is delivered to resultCallback.
         */
        void uploadBikePhoto(String mobile, String sessionKey, String file, RequestBody body, BaseModel2.ResultCallback<CodeResult> resultCallback);
    }
}
