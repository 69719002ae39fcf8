/*
 * Issues three device requests through DeviceApi, and each follows the same path: build the
 * Retrofit service, run the call on the io scheduler, switch to the main thread and hand the
 * parsed bean to the caller's ResultCallback. One class serves both the device-info and the
 * device-control contracts. The caller supplies only the device number. The session key is read
 * from SharePrefs at call time, and the two operate calls also read the mobile number there.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.DeviceOperateBean;
import cn.bm.shareelbmcx.bean.LeaseNotiryBluetoothOperateBean;
import cn.bm.shareelbmcx.bean.MyDeviceBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceRepository extends BaseModel2 implements DeviceContract.Model, DeviceControlContract.Model {

    @Override
    public void fetchDevice(String deviceNo, final ResultCallback<MyDeviceBean> callback) {
        // Sends the device number with the stored session key and no mobile number. onError is not
        // overridden, so the callback only hears about emitted beans and failures are left to
        // BaseSubscribe.
        subscriptions.add(
                ApiClient
                        .getInstance()
                        .retrofit
                        .create(ApiService.DeviceApi.class)
                        .myDeviceInfo(deviceNo, SharePrefs.getSessionKey())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscribe<MyDeviceBean>() {
                            @Override
                            public void onNext(MyDeviceBean canReceiveCouponBean) {
                                handleResult(canReceiveCouponBean);
                            }

                            public void handleResult(MyDeviceBean result) {
                                callback.onResult(result);
                            }
                        })
        );
    }

    @Override
    public void fetchOperate(String deviceNo, final ResultCallback<DeviceOperateBean> callback) {
        // Mobile and session key are read from SharePrefs when the method runs. A login stored
        // after this repository was created is therefore still used.
        subscriptions.add(
                ApiClient
                        .getInstance()
                        .retrofit
                        .create(ApiService.DeviceApi.class)
                        .leaseDeviceOperate(SharePrefs.getMobile(), SharePrefs.getSessionKey(), deviceNo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscribe<DeviceOperateBean>() {
                            @Override
                            public void onNext(DeviceOperateBean result) {
                                handleResult(result);
                            }

                            public void handleResult(DeviceOperateBean result) {
                                callback.onResult(result);
                            }
                        })
        );
    }

    @Override
    public void fetchLeaseOperate(String deviceNo, final ResultCallback<LeaseNotiryBluetoothOperateBean> callback) {
        // Same shape as fetchOperate but calls leaseNotifyBluetoothOperate, so the callback must
        // be typed for LeaseNotiryBluetoothOperateBean.
        subscriptions.add(
                ApiClient
                        .getInstance()
                        .retrofit
                        .create(ApiService.DeviceApi.class)
                        .leaseNotifyBluetoothOperate(SharePrefs.getMobile(), SharePrefs.getSessionKey(), deviceNo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscribe<LeaseNotiryBluetoothOperateBean>() {
                            @Override
                            public void onNext(LeaseNotiryBluetoothOperateBean result) {
                                handleResult(result);
                            }

                            public void handleResult(LeaseNotiryBluetoothOperateBean result) {
                                callback.onResult(result);
                            }
                        })
        );
    }

}
