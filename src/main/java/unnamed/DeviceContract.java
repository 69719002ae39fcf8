/*
 * Presenter, model and view interfaces for a device screen. The presenter requests, cancels and
 * submits operations on a device, and the model fetches device data and operation results, each
 * through a BaseModel2 result callback. The view receives only the MyDeviceBean.Result part of the
 * fetched bean.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.DeviceOperateBean;
import cn.bm.shareelbmcx.bean.LeaseNotiryBluetoothOperateBean;
import cn.bm.shareelbmcx.bean.MyDeviceBean;

public interface DeviceContract {

    interface Presenter extends BasePresenter {
        void requestDevice(String mobileNo);
        void submitOperation(String directive, String deviceId, String leaseNo, String orderNo);
        void cancelDevice(String mobileNo);
        void submitOperationAsync(String directive, String deviceId, String orderNo, String mobileNo);
    }

    interface Model extends BaseModel {
        void fetchDevice(String mobileNo, BaseModel2.ResultCallback<MyDeviceBean> callback);
        void fetchOperate(String orderNo, BaseModel2.ResultCallback<DeviceOperateBean> callback);
        void fetchLeaseOperate(String orderNo, BaseModel2.ResultCallback<LeaseNotiryBluetoothOperateBean> callback);
    }

    interface View2 extends BaseView {
        void showDevice(MyDeviceBean.Result result);
    }
}
