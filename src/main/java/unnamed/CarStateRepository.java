/*
 * Carries the device-control requests: scanning a device code, reporting an operation, sending two
 * Bluetooth notifications and checking a device code. Each method builds the matching Retrofit
 * service, runs the call on the IO scheduler, switches to the Android main thread and adds the
 * subscription to the inherited subscriptions collection. Methods that take an ErrorCallback
 * forward failures to it. The others override only onNext, so their callbacks see successful
 * replies only and errors go to BaseSubscribe.
 */
package unnamed;

import cn.bm.shareelbmcx.bean.BaseRespNew;
import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.CarStateBean;
import cn.bm.shareelbmcx.bean.VoltageBean;
import cn.bm.shareelbmcx.comm.BaseSubscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarStateRepository extends BaseModel2 implements BikeControlContract.BikeControlModel {
  /**
   * All seven values, including privateSecretKey, go unchanged to scanCode. Either the
   * CarStateBean or the Throwable comes back on the main thread.
   */
  @Override
  public void fetchCarState(String mobile, String sessionKey, String lat, String lng, String deviceCode, String operateType, String privateSecretKey, ResultCallback<CarStateBean> callback, ErrorCallback<Throwable> errorCallback) {
    subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.DeviceApi.class).scanCode(mobile, sessionKey, lat, lng, deviceCode, operateType, privateSecretKey)
        .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
        .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
        .subscribe(new BaseSubscribe() {
          @Override
          public void onNext(Object o) {
            handleResult((CarStateBean) o);
          }

          public void handleResult(CarStateBean result) {
            callback.onResult(result);
          }

          @Override
          public void onError(Throwable e) {
            errorCallback.onError(e);
          }
        }));
  }

  /**
   * Takes no callback, and handleResult below has an empty body. The BaseRespNew reply is cast and
   * then dropped, so callers learn nothing of the outcome.
   */
  @Override
  public void queryBikeInfo(String orderId, String lat, String lon, String lockNumber, String carCode, String phoneSystem, String systemVersion, String type, String serial) {
    subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.DeviceApi.class).operation(orderId, lat, lon, lockNumber, carCode, phoneSystem, systemVersion, type, serial)
        .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
        .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
        .subscribe(new BaseSubscribe() {
          @Override
          public void onNext(Object o) {
            // The cast still runs, so a reply of another type would throw ClassCastException even
            // though the result is never used.
            handleResult((BaseRespNew) o);
          }

          public void handleResult(BaseRespNew brn) {
          }
        }));
  }

  /**
   * An empty string is fixed here as the thirteenth argument to bluetoothNotify and does not come
   * from the caller. The other twelve values pass through in the order given.
   */
  @Override
  public void fetchBikeResult(String lat, String lng, String imei, String phone, String userOpenId, String faultImei, String faultId, String taskId, String type, String boxNoState, String deviceNo, String weixinSource, ResultCallback<BikeResult> callback, ErrorCallback<Throwable> errorCallback) {
    subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.BluetoothApi.class).bluetoothNotify(lat, lng, imei, phone, userOpenId, faultImei, faultId, taskId, type, boxNoState, deviceNo, weixinSource, "")
        .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
        .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
        .subscribe(new BaseSubscribe() {
          @Override
          public void onNext(Object o) {
            handleResult((BikeResult) o);
          }

          public void handleResult(BikeResult result) {
            callback.onResult(result);
          }

          @Override
          public void onError(Throwable e) {
            errorCallback.onError(e);
          }
        }));

  }

  /**
   * All nine values pass in the given order to scanCodeBlueNotify. The VoltageBean reply or any
   * error comes back through the matching callback.
   */
  @Override
  public void fetchVoltage(String lat, String lng, String version, String sign, String phoneSystem, String systemVersion, String type, String orderId, String context, ResultCallback<VoltageBean> callback, ErrorCallback<Throwable> errorCallback) {
    subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.BluetoothApi.class).scanCodeBlueNotify(lat, lng, version, sign, phoneSystem, systemVersion, type, orderId, context)
        .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
        .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
        .subscribe(new BaseSubscribe() {
          @Override
          public void onNext(Object o) {
            handleResult((VoltageBean) o);
          }

          public void handleResult(VoltageBean result) {
            callback.onResult(result);
          }

          @Override
          public void onError(Throwable e) {
            errorCallback.onError(e);
          }
        }));
  }

  /**
   * Unlike the other lookups here, this one takes no coordinates from the caller and reads them
   * from SharePrefs. It has no error callback either.
   */
  @Override
  public void fetchBikeStatus(String mobile, String sessionKey, String deviceCode, ResultCallback<BikeResult> callback) {
    subscriptions.add(ApiClient.getInstance().retrofit.create(ApiService.FaultApi.class).checkDeviceCode(mobile, sessionKey, deviceCode, SharePrefs.getLat(), SharePrefs.getLng())
        .subscribeOn(Schedulers.io()) // 请求在新的线程中执行
        .observeOn(AndroidSchedulers.mainThread()) // 请求完成后在主线程中执行
        .subscribe(new BaseSubscribe() {
          @Override
          public void onNext(Object o) {
            handleResult((BikeResult) o);
          }

          public void handleResult(BikeResult result) {
            callback.onResult(result);
          }
        }));

  }
}
