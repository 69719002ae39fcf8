/*
 * Fault-report contract: the presenter loads fault types, tracks a selected type by int id,
 * uploads picked images and submits the report. The view is handed two ready-built
 * FaultTypeAdapter instances, one for selected and one for all fault types. In FaultReportModel
 * only reportFault declares an ErrorCallback. It receives the images as a single imageUrls string.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.BooleanResult;
import cn.bm.shareelbmcx.bean.CodeResult;
import cn.bm.shareelbmcx.bean.FaultTypeBean;
import cn.bm.shareelbmcx.imagepick.bean.ImageItem;
import cn.bm.shareelbmcx.ui.adapter.FaultTypeAdapter;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * function: 故障上报 协议接口
 */
public interface FaultReportContract {
    interface FaultReportView extends BaseView {
        void showFaultAdapters(FaultTypeAdapter mSelectedFaultAdapter,
                               FaultTypeAdapter mAllFaultAdapter);
    }

    interface FaultReportPresenter extends BasePresenter {
        void loadFaultInfo(String bikeNo, String faultInputStr);

        void selectFaultType(int id);

        void submitFaultDetail(String faultType, String bikeNo, String faultTypeId
                , String content);

        void uploadFaultImages(ArrayList<ImageItem> selImageList);

        void submitFault(String faultType, String mLatStr);

        /**
         * Takes the same faultType and mLatStr as submitFault, followed by faultTypeId, bikeNo and
         * content.
         */
        void submitFaultReport(String faultType, String mLatStr, String faultTypeId
                , String bikeNo, String content);
    }

    interface FaultReportModel extends BaseModel {
        void fetchFaultTypes(int parentTypeId, String mobile
                , String sessionKey, BaseModel2.ResultCallback<FaultTypeBean> resultCallback);

        /**
         * The photo travels as an okhttp3 RequestBody together with fileName; only a CodeResult
         * callback is declared.
         */
        void uploadFaultPhoto(String mobile, String sessionKey, String fileName
                , RequestBody body, BaseModel2.ResultCallback<CodeResult> resultCallback);

        void reportFault(String mobile, String sessionKey, String deviceCode
                , String faultConfigIds, String content, String imageUrls, String lat, String userLng
                , BaseModel2.ResultCallback<BooleanResult> resultCallback
                , BaseModel2.ErrorCallback<Throwable> errorCallback);
    }
}
