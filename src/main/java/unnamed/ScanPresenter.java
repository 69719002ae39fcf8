/*
 * Runs the scan-to-ride flow for a vehicle code. It checks the vehicle's state on the server. For
 * a rented vehicle it shows the server's charge and range at once. For any other vehicle it reads
 * battery and location over Bluetooth and reports them with signed requests before the view shows
 * charge and range. Vehicles flagged by SharePrefs.isNewCar use a BlueBoxConnection with a
 * two-write exchange tracked by connectStep; other vehicles go through BleHelper with one retry.
 * Both paths fill shared fields (tokenA, tokenB, voltage, batteryVoltage, carState) that
 * sendBikeInfo, sendBikeCode and sendBikeDetail read later, so those calls depend on sendBikeData
 * having run first.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bean.CarStateBean;
import cn.bm.shareelbmcx.bean.VoltageBean;
import cn.bm.shareelbmcx.bluebox.BlueBoxConnection;
import cn.bm.shareelbmcx.bluebox.BlueBoxConnector;
import cn.bm.shareelbmcx.bluebox.BlueboxAddressHelper;
import cn.bm.shareelbmcx.ui.activity.QRCodeAct;
import cn.bm.shareelbmcx.ui.activity.UnLockAct;

import com.umeng.analytics.MobclickAgent;

public class ScanPresenter extends BasePresenter2<BikeControlContract.BikeControlView> implements BikeControlContract.BikeControlPresenter {
    private BikeControlContract.BikeControlModel model;
    /**
     * Flipped on each setCameraState call; the torch itself is set from the isTorch argument.
     */
    private boolean torchOn = true;
    /**
     * Set by sendBikeData and read in the Bluetooth callbacks, which fire after that method has
     * returned and still need the scan position.
     */
    private String latitude = "";
    private String longitude = "";
    private Context context;
    /**
     * The scanned code, kept for the same callbacks. Inside them it is read as
     * ScanPresenter.this.code because sendBikeData's parameter shadows it.
     */
    private String code = "";
    /**
     * Serial from the server's vehicle state. It is formatted into the Bluetooth address, retried
     * with, and passed to the unlock screen.
     */
    private String blueSn = "";
    private String voltage = "";
    /**
     * tokenA and tokenB come either from the BLE values in SharePrefs or from the BleHelper
     * location (index 1 to tokenA, index 0 to tokenB). A BleHelper failure resets both to "0.0",
     * and sendBikeInfo sends them.
     */
    private String tokenA = "";
    private String tokenB = "";
    /**
     * The raw battery reading used by sendBikeDetail's fallback when the voltage request fails. It
     * is compared against 3250 there.
     */
    private float batteryVoltage = 0;
    /**
     * 1 means no retry yet. reportBikeState raises it to 2 on the first failure and resets it to 1
     * after the second.
     */
    private int retryCount = 1;
    // -1 before connecting, 0 after the first write, 1 after the second write
    private int connectStep = -1;
    private boolean connecting = false;
    /**
     * The key from the server's vehicle state, passed to BleHelper and to the unlock screen.
     */
    private String secretKey = "";
    /**
     * The last non-null state from the server. Its lowerLimit and upperLimit scale the BlueBox
     * voltage into a percentage and are forwarded to the unlock screen.
     */
    private CarStateBean.Result carState;
    /**
     * Reused while it reports itself connected and otherwise replaced by a new connection.
     * sendBikeCode disconnects it and sets it to null.
     */
    BlueBoxConnection bluetoothDevice;

    public ScanPresenter(BikeControlContract.BikeControlView bikeControlView, Context mContext) {
        super(bikeControlView);
        this.context = mContext;
        model = new CarStateRepository();
    }

    @Override
    public void start2() {
        model.unsubscribe();
    }

    @Override
    public void sendBikeData(final String lat, final String lng, String code, String sn) {
        latitude = lat;
        longitude = lng;
        this.code = code;
        view.showLoading(false);
        // The signature covers mobile, session key, longitude and latitude in that order, with a
        // fixed label, even though the request itself takes lat before lng.
        model.fetchCarState(SharePrefs.getMobile(), SharePrefs.getSessionKey(), lat, lng, this.code, sn, CommonUtils.sign(SharePrefs.getMobile(),
                SharePrefs.getSessionKey(), lng, lat, "scanCodeAutograph"), new BaseModel2.ResultCallback<CarStateBean>() {
            @Override
            public void onResult(CarStateBean data) {
                if (data.isSuccess()) {
                    if (data.getResult() != null) {
                        // carState is replaced only when a result is present, so otherwise the
                        // previous state stays.
                        carState = data.getResult();
                    }
                    if (MyApp.analyticsEnabled) {
                        MobclickAgent.onEvent(context, "Manual_2code1");
                    }
                    blueSn = data.getResult().sn;
                    // A rented vehicle shows the server's voltage and distance directly and skips
                    // Bluetooth entirely.
                    if (data.getResult().isRental) {
                        view.showControlMessage(data.getResult().voltage + "%", data.getResult().distance + "");
                        view.hideLoading();
                    } else {
                        secretKey = data.getResult().secretKey;
                        // The Bluetooth path needs an adapter that is present and enabled. If it
                        // is present but disabled, loading is hidden and enableBluetooth is
                        // called, and no reading is taken on this call.
                        if (BluetoothUtils.isBluetoothAvailable()) {
                            if (BluetoothUtils.isBluetoothEnabled()) {
                                if (SharePrefs.isNewCar()) {
                                    // An existing connected device is left as it is, and no new
                                    // exchange starts.
                                    if (bluetoothDevice != null && bluetoothDevice.isConnected()) {
                                        Log.i("", "蓝牙已经是连接状态");
                                    } else {
                                        connecting = false;
                                        bluetoothDevice = BlueBoxConnector.connect(BlueboxAddressHelper.formatAddress(blueSn), context, new BlueBoxConnection.BlueBoxCallback() {

                                            @Override
                                            public void onConnectFailed() {
                                                view.hideLoading();
                                            }

                                            @Override
                                            public void onConnected() {
                                                // The first write goes out as soon as the link is
                                                // up, and connectStep 0 marks that the next answer
                                                // belongs to it.
                                                bluetoothDevice.write("");
                                                connectStep = 0;
                                            }

                                            @Override
                                            public void onResult(Object data) {
                                                // Every answer hides loading, the first of the two
                                                // included.
                                                view.hideLoading();
                                                String hexString = (String) data;
                                                if (!TextUtils.isEmpty(hexString)) {
                                                    // After the first write, a "true" answer copies the
                                                    // BLE longitude and latitude stored in SharePrefs
                                                    // into tokenB and tokenA when they are non-empty.
                                                    if ("true".equals(hexString)) {
                                                        if (connectStep == 0) {
                                                            if (!TextUtils.isEmpty(SharePrefs.getBleLng())) {
                                                                tokenB = SharePrefs.getBleLng();
                                                            }
                                                            if (!TextUtils.isEmpty(SharePrefs.getBleLat())) {
                                                                tokenA = SharePrefs.getBleLat();
                                                            }
                                                        } else if (1 == connectStep) {
                                                            if (!TextUtils.isEmpty(SharePrefs.getVoltage())) {
                                                                // The stored value is divided by 1000 and placed
                                                                // between the vehicle's limits. For example, "3900"
                                                                // with lowerLimit 3.4 and upperLimit 4.2 gives (3.9
                                                                // - 3.4) / 0.8 * 100, about 62.5.
                                                                voltage = ((Integer.valueOf(SharePrefs.getVoltage()) / 1000f - carState.lowerLimit) / (carState.upperLimit - carState.lowerLimit) * 100) + "";
                                                                batteryVoltage = Float.parseFloat(SharePrefs.getVoltage()) / 10; // mV 换算为旧车电压的单位 (0.01V)
                                                            }
                                                            Log.i("", "voltage=====================" + voltage);
                                                            // Both reports use the same code and position but
                                                            // different signature labels, and the sendBikeDetail
                                                            // callback updates the view with charge and range.
                                                            sendBikeDetail(ScanPresenter.this.code, "01", latitude, longitude, voltage, CommonUtils.sign(SharePrefs.getMobile(),
                                                                    SharePrefs.getSessionKey(), longitude, latitude, "scanCodeBlueNotifyAutograph"));
                                                            sendBikeFull(ScanPresenter.this.code, "00", "01", latitude, longitude, "", voltage, "",
                                                                    CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), longitude, latitude, "bluetoothNotifyAutograph"));
                                                        }
                                                    } else if ("false".equals(hexString)) {
                                                        if (1 == connectStep) {
                                                            view.showMsg("");
                                                        }
                                                    }
                                                }
                                                // The step is checked after the answer is handled.
                                                // At step 0 the second write is scheduled 100 ms
                                                // later and the step moves to 1 only if the device
                                                // is still connected. At step 1 the device is
                                                // closed, which ends the exchange.
                                                if (connectStep == 0) {
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (bluetoothDevice != null && bluetoothDevice.isConnected()) {
                                                                bluetoothDevice.write("");
                                                                connectStep = 1;
                                                            }
                                                        }
                                                    }, 100);
                                                } else if (1 == connectStep) {
                                                    if (bluetoothDevice != null) {
                                                        bluetoothDevice.close();
                                                        connecting = true;
                                                    }
                                                }
                                            }


                                                    @Override
                                                    public void onDisconnected() {
                                                        view.hideLoading();
                                                    }

                                        });
                                    }
                                } else {
                                    // Vehicles not flagged as new are read through BleHelper,
                                    // using the serial and key from the server.
                                    reportBikeState(blueSn, secretKey);
                                }
                            } else {
                                view.hideLoading();
                                if (BluetoothUtils.enableBluetooth()) {
                                }
                            }
                        }
                    }
                } else {
                    if (MyApp.analyticsEnabled) {
                        MobclickAgent.onEvent(context, "Manual_2code2");
                    }
                    view.hideLoading();
                    // Known error codes each open their own screen (low power, in use, under
                    // repair, code not found). Any other code hides the control and shows the
                    // server's message.
                    if (data.getErrorCode().equals("DEVICE_CANT_TRAVEL")) {
                        view.showControlProgress(context.getResources().getString(R.string.read_title_not_enough), context.getResources().getString(R.string.read_hint_not_enough), R.mipmap.bg_power_low);
                    } else if (data.getErrorCode().equals("DEVICE_USE")) {
                        view.showControlDetail(context.getResources().getString(R.string.read_title_vehicle_using), context.getResources().getString(R.string.read_hint_vehicle_using), "", R.mipmap.vihicel_occupy_new);
                    } else if (data.getErrorCode().equals("DEVICE_REPAIR")) {
                        view.showControlProgress(context.getResources().getString(R.string.read_title_fault_vehicle), context.getResources().getString(R.string.read_hint_fault_vehicle), R.drawable.bg_repair);
                    } else if (data.getErrorCode().equals("DEVICE_NOT_EXIST")) {
                        view.showControlDetail(context.getResources().getString(R.string.read_title_vehicle_code_error), context.getResources().getString(R.string.read_hint_attempt), "", R.mipmap.code_error_new);
                    } else {
                        view.hideControl();
                        view.showMsg(data.getErrorMsg());
                    }
                }
            }
        }, new BaseModel2.ErrorCallback() {
            @Override
            public void onError(Throwable t) {
                // A transport error only hides loading and shows the generic unknown message.
                view.hideLoading();
                view.showMsg(ScanPresenter.this.context.getResources().getString(R.string.unknowmsg));
            }
        });
    }

    @Override
    public void setCameraState(Camera camera, boolean isTorch) {
        torchOn = !torchOn;
        CommonUtils.setTorch(isTorch);
    }

    /**
     * Divides the input by 100 before subtracting 32.5 and multiplying by 3. For example, "3400"
     * gives (34.0 - 32.5) * 3 = 4.5, which Math.round turns into "5".
     */
    public String calcDistance(String mVoltage) {
        double v = Double.parseDouble(mVoltage) / 100;
        double BUF = 32.5;
        long distance = Math.round((v - BUF) * 3);
        return distance + "";
    }

    /**
     * Scales in the same way but multiplies by 10 and caps at 100 with no lower bound. For
     * example, 3400f gives 15, and anything at 4250 or above gives 100; sendBikeDetail calls it
     * only above 3250, where the result is never negative.
     */
    public String calcPercent(float mVoltage2) {
        long voltagePercent;
        double v = mVoltage2 / 100f;
        double BUF = 32.5;
        long temp = Math.round((v - BUF) * 10);
        if (temp < 100) {
            voltagePercent = temp;
        } else {
            voltagePercent = 100;
        }
        return voltagePercent + "";
    }

    @Override
    public void sendBikeCommand(final String lat, final String lng, final int type) {
        // Opens QRCodeAct with the position and the type, then finishes the current screen.
        view.showControlState();
        Intent infoIntent = new Intent(context, QRCodeAct.class);
        infoIntent.putExtra("lat", lat);
        infoIntent.putExtra("lng", lng);
        infoIntent.putExtra("data", type);
        context.startActivity(infoIntent);
        this.view.finishAct();
    }

    @Override
    public void sendBikeCode(String lat, String lng, String code) {
        // The BlueBox connection is closed and dropped before the unlock screen is opened.
        if (bluetoothDevice != null) {
            bluetoothDevice.disconnect();
            bluetoothDevice = null;
        }
        Intent infoIntent = new Intent(context, UnLockAct.class);
        infoIntent.putExtra("lat", lat);
        infoIntent.putExtra("lng", lng);
        infoIntent.putExtra("code", code);
        infoIntent.putExtra("blueSn", blueSn);
        infoIntent.putExtra("key", secretKey);
        infoIntent.putExtra("type", "1");
        if (carState != null) {
            // The limits are forwarded only when both are non-zero, so a state without limits
            // leaves those extras out.
            if (carState.lowerLimit != 0f && carState.upperLimit != 0f) {
                infoIntent.putExtra("lowerLimit", carState.lowerLimit);
                infoIntent.putExtra("upperLimit", carState.upperLimit);
            }
        }
        view.finishAct();
        context.startActivity(infoIntent);
    }

    @Override
    public void sendBikeInfo(String lat, String lng, String code, String type, String sn) {
        // Sends the tokens from the last Bluetooth read: empty strings if no read has run yet, or
        // "0.0" after a BleHelper failure. No callback is attached.
        model.queryBikeInfo(SharePrefs.getMobile(), SharePrefs.getSessionKey(), lat, lng, code, type, sn, tokenA, tokenB);
    }

    @Override
    public void sendBikeFull(String code, String type, String fromwhere, String latitude, String longitude, String geohash, String voltage, String distance, String signedParams) {
        // Both callbacks are empty, so this report never changes the view, whatever its outcome.
        model.fetchBikeResult(SharePrefs.getMobile(), SharePrefs.getSessionKey(), code, type, fromwhere, latitude, longitude, "", voltage, "1", "", signedParams, new BaseModel2.ResultCallback<BikeResult>() {
            @Override
            public void onResult(BikeResult data) {

            }
        }, new BaseModel2.ErrorCallback() {
            @Override
            public void onError(Throwable t) {

            }
        });
    }

    @Override
    public void sendBikeDetail(String code, String type, String latitude, String longitude, String voltage, String signedParams) {
        // On success the view shows the server's percentage and distance; an unsuccessful response
        // shows the low-power screen.
        model.fetchVoltage(SharePrefs.getMobile(), SharePrefs.getSessionKey(), code, type, latitude, longitude, voltage, "0", signedParams, new BaseModel2.ResultCallback<VoltageBean>() {
            @Override
            public void onResult(VoltageBean data) {
                view.hideLoading();
                if (data.isSuccess()) {
                    view.showControlMessage(data.getResult().voltagePercent + "%", data.getResult().distance + "");
                } else {
                    view.showControlProgress(context.getResources().getString(R.string.read_title_not_enough), context.getResources().getString(R.string.read_hint_not_enough), R.mipmap.bg_power_low);
                }
            }
        }, new BaseModel2.ErrorCallback() {
            @Override
            public void onError(Throwable t) {
                view.hideLoading();
                // When the request itself fails, the last raw reading is used locally. For
                // example, 3400 shows "15%" and a distance of "5", and any value of 3250 or less
                // shows the low-power screen.
                if (batteryVoltage > 3250) {
                    view.showControlMessage(calcPercent(batteryVoltage) + "%", calcDistance(batteryVoltage + "") + "");
                } else {
                    view.showControlProgress(context.getResources().getString(R.string.read_title_not_enough), context.getResources().getString(R.string.read_hint_not_enough), R.mipmap.bg_power_low);
                }
            }
        });
    }

    @Override
    public void reportBikeState(final String code, String keyString) {
        // BleHelper reports a state to the ConfirmListener and readings to the FailureListener's
        // onStatus.
        BleHelper.connect(code, keyString, new ConfirmListener() {
            @Override
            public void onResult(int state) {
                switch (state) {
                    // State 0 does nothing. Any other state resets the tokens and retries once
                    // using the stored blueSn and secretKey rather than this call's arguments. A
                    // second failure resets the counter, shows the generic error, and hides
                    // loading and the control.
                    case 0:
                        break;
                    default:
                        tokenA = "0.0";
                        tokenB = "0.0";
                        if (retryCount == 1) {
                            retryCount++;
                            reportBikeState(blueSn, secretKey);
                        } else {
                            retryCount = 1;
                            view.showMsg(context.getResources().getString(R.string.unknowmsg));
                            view.hideLoading();
                            view.hideControl();
                        }
                        break;
                }
            }
        }, new FailureListener() {
            @Override
            public void onStatus(LocationInfo locationInfo) {
                // batteryVoltage keeps the raw battery value, while voltage holds it divided by
                // 100, so a reading of 3400 becomes "34.0".
                batteryVoltage = locationInfo.getBattery();
                tokenB = locationInfo.getLocation()[0] + "";
                tokenA = locationInfo.getLocation()[1] + "";
                float voltage = (float) locationInfo.getBattery() / 100;
                ScanPresenter.this.voltage = voltage + "";
                // These reports use the code argument, and the scan position saved by
                // sendBikeData.
                sendBikeDetail(code, "01", latitude, longitude, ScanPresenter.this.voltage, CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), longitude, latitude, "scanCodeBlueNotifyAutograph"));
                sendBikeFull(code, "00", "01", latitude, longitude, "", ScanPresenter.this.voltage, "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), longitude, latitude, "bluetoothNotifyAutograph"));
            }
        });
    }

    @Override
    public void stopBike() {
        // Only the BleHelper link is closed; a BlueBoxConnection in bluetoothDevice is left as it
        // is.
        BleHelper.disconnect();
    }

    @Override
    public void unlockBike(String code) {
        // On success, true shows result 0 with the code and false shows result 1 with the
        // code-error text. An unsuccessful response shows the server message.
        model.fetchBikeStatus(SharePrefs.getMobile(), SharePrefs.getSessionKey(), code, new BaseModel2.ResultCallback<BikeResult>() {
            @Override
            public void onResult(BikeResult data) {
                if (data.getSuccess()) {
                    if (data.getResult()) {
                        view.showControlCode(0, code);
                    } else {
                        view.showControlCode(1, context.getResources().getString(R.string.str_device_code_errer));
                    }
                } else {
                    view.showMsg("" + data.getErrorMsg());
                }
            }
        });
    }

}
