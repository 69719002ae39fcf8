/*
 * Contract for a device control screen. The Presenter issues commands and operations, including an
 * async variant and a stop call. The Model fetches answer only through result callbacks. View2
 * shows functions, state and an index, and expands or collapses a panel.
 */
package unnamed;

import cn.bm.shareelbmcx.app.DeviceFunction;
import cn.bm.shareelbmcx.bean.DeviceOperateBean;
import cn.bm.shareelbmcx.bean.LeaseNotiryBluetoothOperateBean;

public interface DeviceControlContract {

    interface Presenter extends BasePresenter {
        void requestStatus(String orderNo);
        void sendCommand(String command, String deviceId);
        void sendOperation(String directive, String deviceId, String leaseNo, String orderNo);
        void refresh();
        /**
         * The argument order differs from sendOperation: there is no leaseNo, and mobileNo comes
         * last, so positional callers must not mix the two up.
         */
        void sendOperationAsync(String directive, String deviceId, String orderNo, String mobileNo);
        void stop();
    }

    interface Model extends BaseModel {
        void fetchOperate(String directive, BaseModel2.ResultCallback<DeviceOperateBean> callback);
        void fetchLeaseOperate(String orderNo, BaseModel2.ResultCallback<LeaseNotiryBluetoothOperateBean> callback);
    }

    interface View2 extends BaseView {
        void showFunction(boolean showDefault, DeviceFunction function);
        void showState(int state);
        void showIndex(int index);
        void showEmpty();
        void expandPanel();
        void collapsePanel();
        void onDestroy2();
        /**
         * isActive is the only View2 method that returns a value, which lets a Presenter check the
         * view before calling its display methods.
         */
        boolean isActive();
    }
}
