/*
 * Declares the three roles of one screen: a Presenter that takes user actions, a Model whose fetch
 * methods answer through a result callback and an error callback, and a View2 that the screen
 * implements to show outcomes. Every method returns void, so results can only travel back through
 * those callbacks and through View2 calls.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.BikeLockBean;
import cn.bm.shareelbmcx.bean.BikeResult;

public interface BikeLockContract {

    interface Presenter extends BasePresenter {

        void sendPair(String xsimNumber, String state);

        /**
         * Duration and distance arrive here as float, but Model.fetchBike takes them as String, so
         * an implementation has to convert them before passing them on.
         */
        void sendLocation(String mobileNo, String orderId, String orderSerial, String xsimNumber, String bluetoothAddress, String fromPlace, String currentPlace, float duration, float distance);

        void sendControl(String mobileNo, String iBluetooth, String orderId, String orderSerial, String xsimNumber, String mobileNo2, String quota, String serialNum, String command);

    }

    interface Model extends BaseModel {
        void fetchLock(String mobileNo, String sessionKey, String lat, String lng, String deviceCode, String operateType, String privateSecretKey, BaseModel2.ResultCallback<BikeLockBean> lockcallback, BaseModel2.ErrorCallback<Throwable> errorCallback);

        void fetchBike(String mobileNo, String orderId, String orderSerial, String xsimNumber, String bluetoothAddress, String fromPlace, String duration, String distance, String currentPlace, String quota, String command, String serialNum, BaseModel2.ResultCallback<BikeResult> bikeResultCallback, BaseModel2.ErrorCallback<Throwable> errorCallback);

    }

    interface View2 extends BaseView {

        void setLocked(boolean locked);

        void showCount(int count);
    }
}
