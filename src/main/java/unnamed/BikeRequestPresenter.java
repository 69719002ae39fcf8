/*
 * Sends device and bike requests to the server and hands the decoded responses back through
 * callbacks. Each method builds a Retrofit service from the shared ApiClient and makes one
 * request. The request runs on the RxJava io scheduler, and the response is observed on the
 * Android main thread, so callbacks may update the UI directly. Every subscription is added to the
 * inherited subscriptions collection, so pending requests are held in one place. The calls are
 * independent of each other, and no call order is required.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.BaseRespNew;
import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.CarStateBean;
import cn.bm.shareelbmcx.bean.VoltageBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BikeRequestPresenter extends BaseModel2 implements CarStateContract.Model {

    /**
     * Sends the scan request with the device identifiers and session data. A success reaches
     * resultCallback and a stream error reaches errorCallback, both on the main thread.
     */
    @Override
    public void fetchCarState(String userId, String imei, String hires, String lowres, String mac,String carNumber,String sessionKey,
                               final ResultCallback<CarStateBean> resultCallback,final ErrorCallback<Throwable> errorCallback) {

        subscriptions.add(
                ApiClient.getInstance().retrofit.create(ApiService.DeviceApi.class).scanCode(userId,
                        imei, hires, lowres, mac,carNumber,sessionKey)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscribe() {
                            @Override
                            public void onNext(Object o) {
                                // BaseSubscribe delivers an untyped Object, so it is cast to
                                // CarStateBean here. The cast depends on scanCode emitting that
                                // type.
                                handleResult((CarStateBean) o);
                            }

                            @Override
                            public void onError(Throwable e) {
                                errorCallback.onError(e);
                            }

                            public void handleResult(CarStateBean brn){
                                resultCallback.onResult(brn);
                            }
                        })
        );
    }

    /**
     * Sends the command without giving the caller any way to learn the outcome. There is no result
     * callback, and no onError override, so failures are left to BaseSubscribe's own handling.
     */
    @Override
    public void sendControl(String cmd, String mac, String imei, String key, String userId,String carNumber,String sessionKey,String times,String mobile) {
        subscriptions.add(
                ApiClient.getInstance().retrofit.create(ApiService.DeviceApi.class).operation(cmd, mac, imei, key, userId,carNumber,sessionKey,times,mobile)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscribe() {
                            @Override
                            public void onNext(Object o) {
                                // The response is cast and passed on, but the handler below
                                // discards it.
                                handleResult((BaseRespNew) o);
                            }

                            // 控制指令的响应不做处理
                            public void handleResult(BaseRespNew brn){

                            }
                        })
        );
    }

    /**
     * Follows the same pattern as fetchCarState, but calls the Bluetooth notify endpoint. The last
     * argument to bluetoothNotify is fixed here rather than taken from a parameter, so callers
     * cannot set it.
     */
    @Override
    public void fetchBikeInfo(String userId, String sessionKey, String mbid, String serialnum, String purl, String tid, String levle, String cmd, String mac, String biid, String log, String lat,
                              final ResultCallback<BikeResult> resultCallback,final ErrorCallback<Throwable> errorCallback){
        subscriptions.add(
            ApiClient.getInstance().retrofit.create(ApiService.BluetoothApi.class).bluetoothNotify(userId, sessionKey, mbid, serialnum, purl, tid, levle, cmd, mac, biid, log, lat,"")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscribe() {
                        @Override
                        public void onNext(Object o) {
                            // Casts to BikeResult before forwarding, so a different emitted type
                            // would fail here and not in the callback.
                            handleResult((BikeResult) o);
                        }

                        @Override
                        public void onError(Throwable e) {
                            errorCallback.onError(e);
                        }

                        public void handleResult(BikeResult brn){
                            resultCallback.onResult(brn);
                        }
                    })
        );
    }

    /**
     * Latitude and longitude are not parameters. They are read from SharePrefs when the request is
     * built, so they reflect the last stored position. Only a result callback is accepted, and
     * errors are not forwarded to the caller.
     */
    @Override
    public void fetchBike(String userId, String carNumber,String sessionKey, final ResultCallback<BikeResult> resultCallback) {
        subscriptions.add(
                ApiClient.getInstance().retrofit.create(ApiService.FaultApi.class).checkDeviceCode(userId, carNumber,sessionKey, SharePrefs.getLat(),SharePrefs.getLng())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscribe() {
                            @Override
                            public void onNext(Object o) {
                                // A successful response is cast to BikeResult and handed to
                                // resultCallback on the main thread.
                                handleResult((BikeResult) o);
                            }

                            public void handleResult(BikeResult brn){
                                resultCallback.onResult(brn);
                            }
                        })
        );
    }

    /**
     * Reports a Bluetooth scan with the given identifiers and location, passing ble_sn through
     * unchanged. The outcome is delivered as a VoltageBean or as the stream error through the two
     * callbacks.
     */
    @Override
    public void fetchVoltage(String userId, String sessionKey, String mbid, String serialnum, String purl, String tid, String log, String lat,String ble_sn,
                             final ResultCallback<VoltageBean> resultCallback,final ErrorCallback<Throwable> errorCallback){

        subscriptions.add(
                ApiClient.getInstance().retrofit.create(ApiService.BluetoothApi.class).scanCodeBlueNotify(userId, sessionKey, mbid, serialnum, purl, tid, log, lat,ble_sn)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscribe() {
                            @Override
                            public void onNext(Object o) {
                                // The cast to VoltageBean relies on scanCodeBlueNotify emitting
                                // that type. Only then does resultCallback receive the value.
                                handleResult((VoltageBean) o);
                            }

                            @Override
                            public void onError(Throwable e) {
                                errorCallback.onError(e);
                            }

                            public void handleResult(VoltageBean brn){
                                resultCallback.onResult(brn);
                            }
                        })
        );
    }
}
