/*
 * Declares Presenter, Model and View2 roles for one screen. The Presenter offers several
 * sendCommand variants that differ only in how many arguments they take and which ones. View2
 * receives each outcome as a state or code plus text. Two Model fetches report through separate
 * result and error callbacks, and fetchBike only through a result callback. sendControl takes no
 * callback, so its outcome cannot come back through this interface.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.CarStateBean;
import cn.bm.shareelbmcx.bean.VoltageBean;

public interface CarStateContract {

    interface Presenter extends BasePresenter {
        void requestCarState(String xsimNumber);
        void sendCommand(String type, String pwd);
        /**
         * This is the only send variant that takes an int, operate, alongside its String value and
         * type.
         */
        void sendCommandWithValue(String value, String type, int operate);
        void sendCommandTriple(String title, String type, String pwd);
        void sendCommandQuad(String title, String type, String xsimNumber, String pwd);
        void sendCommandFive(String mobileNo, String xsimNumber, String pwd, String lat, String lng);
        void sendCommandSix(String userId, String deviceId, String type, String pwd, String lat, String lng);
        void sendCommandNine(String fromLat, String fromLng, String toLat, String toLng, String type, String mobileNo, String xsimNumber, String lat, String lng);
        void refresh();
    }

    interface Model extends BaseModel {
        void fetchBike(String mobileNo, String xsimNumber, String pay, BaseModel2.ResultCallback<BikeResult> callback);

        void fetchCarState(String xsimNumber, String showDialog, String pwd, String dataType, String mobileNo, String fromLat, String fromLng, BaseModel2.ResultCallback<CarStateBean> callback, BaseModel2.ErrorCallback<Throwable> errorCallback);
        void sendControl(String xsimNumber, String mobileNo, String secret, String type, String value, String lat, String lng, String command, String serialNum);
        void fetchVoltage(String xsimNumber, String userId, String mobileNo, String type, String deviceId, String pwd, String dataType, String lat, String lng, BaseModel2.ResultCallback<VoltageBean> callback, BaseModel2.ErrorCallback<Throwable> errorCallback);
        void fetchBikeInfo(String xsimNumber, String userId, String deviceId, String orderId, String orderSerial, String type, String fromPlace, String currentPlace, String lat, String lng, String command, String serialNum, BaseModel2.ResultCallback<BikeResult> callback, BaseModel2.ErrorCallback<Throwable> errorCallback);
    }

    interface View2 extends BaseView {
        void showStatus(int state, String value);
        void showMessage(String msg, String type);
        /**
         * Both showValue and showResult pair text with an int code, but nothing here defines which
         * code values exist.
         */
        void showValue(String value, String type, int code);
        void showResult(String title, String type, String msg, int code);
        /**
         * restartScan takes no arguments, so whatever it needs to resume must already be held by
         * the View2 implementation.
         */
        void restartScan();
    }
}
