/*
 * Defines the vehicle check and unlock contract. BikeControlView receives state, progress, detail
 * and result-code updates. BikeControlPresenter exposes camera torch control plus a family of send
 * calls that pass location, device code and signing strings. BikeControlModel fetches status,
 * voltage and car state. fetchVoltage, fetchBikeResult and fetchCarState each take separate result
 * and error callbacks, so a failed request is reported apart from a returned result.
 */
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
        /**
         * Takes the android.hardware.Camera instance itself, so the presenter acts on whichever
         * camera the caller already holds; isTorch gives the torch state to apply.
         */
        void setCameraState(Camera camera, boolean isTorch);

        void unlockBike(String code);

        void reportBikeState(String code, String keyString);

        void sendBikeData(String lat, String lng, String code, String sn);

        void sendBikeInfo(String lat, String lng, String code, String type, String sn);

        void sendBikeCommand(String lat, String lng, int type);

        void sendBikeCode(String lat, String lng, String code);

        void sendBikeDetail(String code, String type, String latitude, String longitude, String voltage, String signedParams);

        /**
         * Carries every parameter of sendBikeDetail in the same relative order. It adds fromwhere
         * after type, geohash after longitude and distance after voltage.
         */
        void sendBikeFull(String code, String type, String fromwhere, String latitude, String longitude, String geohash, String voltage, String distance, String signedParams);

        void stopBike();
    }


    interface BikeControlModel extends BaseModel {
        void fetchBikeStatus(String mobile, String sessionKey, String deviceCode, BaseModel2.ResultCallback<BikeResult> resultCallback);

        void fetchVoltage(String loginCode, String bleNo, String requestId, String userId, String signature, String sec, String mLatStr, String mLngStr, String clientid, BaseModel2.ResultCallback<VoltageBean> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);

        void fetchBikeResult(String userId, String loginCode, String bleNo, String longCmd, String macho, String remsg, String bleInfo, String connInfo, String shortCmd, String requestId, String clientid, String sec, BaseModel2.ResultCallback<BikeResult> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);

        /**
         * Declares no callback parameter, so no reply to this query can come back through this
         * signature.
         */
        void queryBikeInfo(String isOpenBle, String requestId, String userId, String connInfo, String bleInfo, String complete, String machnieCode, String signature, String sec);

        void fetchCarState(String mobile, String sessionKey, String lat, String lng, String deviceCode, String operateType, String privateSecretKey, BaseModel2.ResultCallback<CarStateBean> resultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);
    }
}
