package unnamed;

import android.hardware.Camera;

import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.CarStateBean;
import cn.bm.shareelbmcx.bean.VoltageBean;

/**
 * function: 车辆检测&&开锁 协议接口
 */
public interface BikeControlContract {
    interface BikeControlView extends BaseView {
        void showControlState();

        void showControlMessage(String bikeNo, String mCheckType1);

        void showControlDetail(String loginCode, String remsg, String bleNo, int cutInt);

        void showControlProgress(String cutStr, String bleAddress, int stepInt);

        void showControlCode(int code, String msg);

        void hideControl();
    }

    interface BikeControlPresenter extends BasePresenter {
        void setCamera(Camera camera, boolean enable);

        void unlockBike(String lat);

        void checkBikeNo(String userId, String bikeNo);

        void sendBikeData(String userId, String bleInfo, String connInfo);

        void sendBikeInfo(String isOpenBle, String mBleAddress, String isFormat, String userId);

        void sendBikeCommand(String isBle, String machineId, int position);

        void sendBikeDetail(String userId, String bleNo, String mLatStr
                , String isCut, String completeInstruct);

        void sendBikeRecord(String userId, String bleNo, String mLatStr
                , String isCut, String completeInstruct, String requestId);

        void sendBikeFull(String signature, String requestId, String sec
                , String longCmd, String mBLeAddress
                , String shortCmd, String macho, String clientid, String userId);

        void stopBike();
    }


    interface BikeControlModel extends BaseModel {
        void fetchBikeStatus(String userId, String loginCode, String bleNo, BaseModel2.ResultCallback<BikeResult> resultCallback);

        void fetchVoltage(String loginCode, String bleNo, String requestId, String userId, String signature, String sec, String mLatStr, String mLngStr, String clientid, BaseModel2.ResultCallback<VoltageBean> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);

        void fetchBikeResult(String userId, String loginCode, String bleNo, String longCmd, String macho, String remsg, String bleInfo, String connInfo, String shortCmd, String requestId, String clientid, String sec, BaseModel2.ResultCallback<BikeResult> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);

        void queryBikeInfo(String isOpenBle, String requestId, String userId, String connInfo, String bleInfo, String complete, String machnieCode, String signature, String sec);

        void fetchCarState(String userId, String bleNo, String loginCode, String phone, String clientid, String requestId, String sec, BaseModel2.ResultCallback<CarStateBean> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);
    }
}
