/*
 * Sends two device requests through the shared Retrofit client and passes each reply to callbacks
 * supplied by the caller. One request is a lock or rental operation; the other reports device
 * state read over Bluetooth. Each method builds its service interface on every call, runs the
 * network work on the io scheduler and delivers results on the Android main thread, so the
 * callbacks can touch the UI directly. Each subscription is added to the inherited subscriptions
 * collection rather than discarded.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.BikeLockBean;
import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BikeLockRepository extends BaseModel2 implements BikeLockContract.Model{

    @Override
    public void fetchLock(
            String mobile,
            String sessionKey,
            String lat,
            String lng,
            String deviceCode,
            String operateType,
            String privateSecretKey,
            final ResultCallback<BikeLockBean> callback,
            final ErrorCallback<Throwable> errorCallback
    ) {
        // The parameters go straight to rental in the same order, and none of them is checked or
        // changed here.
        subscriptions.add(
                ApiClient
                        .getInstance()
                        .retrofit
                        .create(ApiService.DeviceApi.class)
                        .rental(mobile, sessionKey, lat, lng, deviceCode, operateType, privateSecretKey)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscribe<BikeLockBean>() {
                            @Override
                            public void onNext(BikeLockBean result) {
                                // onNext passes the parsed body on unchanged, leaving any success
                                // flag inside it for the callback to inspect.
                                handleResult(result);
                            }

                            public void handleResult(BikeLockBean result) {
                                callback.onResult(result);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any error the observable emits goes only to errorCallback, so
                                // callback is not invoked for that request.
                                errorCallback.onError(e);
                            }
                        })
        );
    }

    @Override
    public void fetchBike(String mobile, String sessionKey, String rawDeviceNo, String macNumber, String signalStrength, String electricityQuantity, String timestamp, String alert, String throughout, String deviceType, String status, String deviceVersion, final ResultCallback<BikeResult> callback, final ErrorCallback<Throwable> errorCallback) {
        // Twelve device fields are forwarded in order, and a literal empty string is added as the
        // last argument to bluetoothNotify, so callers cannot set that value.
        subscriptions.add(
                ApiClient
                        .getInstance()
                        .retrofit
                        .create(ApiService.BluetoothApi.class)
                        .bluetoothNotify(mobile, sessionKey, rawDeviceNo, macNumber, signalStrength, electricityQuantity, timestamp, alert, throughout, deviceType, status, deviceVersion,"")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscribe<BikeResult>() {
                            @Override
                            public void onNext(BikeResult result) {
                                // As in fetchLock, the BikeResult reaches the callback unchanged
                                // on the main thread.
                                handleResult(result);
                            }

                            public void handleResult(BikeResult result) {
                                callback.onResult(result);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors go only to errorCallback and never to callback.
                                errorCallback.onError(e);
                            }
                        })
        );
    }
}
