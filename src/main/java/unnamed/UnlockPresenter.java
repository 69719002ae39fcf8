/*
 * Presenter for the scan-to-unlock flow. It checks a scanned code, then asks the server for the
 * car's state with a signed request. A rental car only has its charge and range shown. Any other
 * car is reached over Bluetooth, through BlueBoxConnector with a two-command sequence when
 * SharePrefs flags a new car, or else through BleHelper. Battery and location read from the car
 * are reported back through sendCommandSix and sendCommandNine. The order id, codes, key, serial
 * and car record are stored by sendCommandQuad and read later by the asynchronous callbacks, so
 * that call must come first.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.MyApp;
import cn.bm.shareelbmcx.bean.CarStateBean;
import cn.bm.shareelbmcx.bluebox.BlueBoxConnection;
import cn.bm.shareelbmcx.bluebox.BlueBoxConnector;
import cn.bm.shareelbmcx.bluebox.BlueboxAddressHelper;
import cn.bm.shareelbmcx.ui.activity.InputBidAct;
import cn.bm.shareelbmcx.ui.activity.UnLockAct;

import com.umeng.analytics.MobclickAgent;

public class UnlockPresenter extends BasePresenter2<CarStateContract.View2> implements CarStateContract.Presenter {
    /**
     * Backend gateway: every network call in this presenter goes through it, and start2
     * unsubscribes it.
     */
    private CarStateContract.Model model = new BikeRequestPresenter();
    /**
     * Session values shared across callbacks. sendCommandQuad fills orderId, scanCode, userCode,
     * bikeSn and secretKey. The Bluetooth callbacks fill batteryPercent, latitude and Longitude,
     * which sendCommandFive then sends to the server.
     */
    private String orderId = "", bikeSn = "", scanCode = "",userCode = "",secretKey = "",batteryPercent = "",latitude = "", Longitude = "";
    /**
     * Battery reading in the old-car unit. sendCommandSix's error path falls back on it when the
     * server can't be reached.
     */
    private float voltage = 0.00f;
    private Context context;
    /**
     * temp allows BleHelper one automatic retry: 1 means no retry has happened yet. step records
     * which Bluetooth command was last written (-1 none, 0 first, 1 second), so onResult knows how
     * to read the reply.
     */
    private int temp = 1,step = -1;
    BlueBoxConnection bluetoothManager;
    private Intent intent;
    private CarStateBean.Result car;
    /**
     * Set once the second command's reply has closed the connection, so that a later
     * onConnectFailed does not send the user back to scanning.
     */
    private boolean isUnLock = false;

    public UnlockPresenter(CarStateContract.View2 view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void requestCarState(String code) {
        // Reports showStatus 0 with the code when the server accepts it, showStatus 1 with an
        // error text when it rejects it, and the server's message when the request itself fails.
        model.fetchBike(SharePrefs.getMobile(), SharePrefs.getSessionKey(), code, result -> {
            if (result.getSuccess()) {
                if (result.getResult()) {
                    view.showStatus(0, code);
                } else {
                    view.showStatus(1, context.getResources().getString(R.string.str_device_code_errer));
                }
            } else {
                view.showMsg("" + result.getErrorMsg());
            }
        });
    }

    @Override
    public void start2() {
        model.unsubscribe();
    }

    @Override
    public void sendCommandWithValue(String latitude, String longitude, int value) {
        // Hands the coordinates and value to InputBidAct, then closes the current screen.
        intent = new Intent(context, InputBidAct.class);
        intent.putExtra("lat", latitude);
        intent.putExtra("lng", longitude);
        intent.putExtra("data", value);
        context.startActivity(intent);
        view.finishAct();
    }

    @Override
    public void sendCommandTriple(String latitude, String longitude, String value) {
        // The open Bluetooth link is dropped and nulled before UnLockAct takes over. Callbacks
        // check for null, so after this they skip any further writes.
        if (bluetoothManager != null) {
            bluetoothManager.disconnect();
            bluetoothManager = null;
        }
        intent = new Intent(context, UnLockAct.class);
        intent.putExtra("lat", latitude);
        intent.putExtra("lng", longitude);
        intent.putExtra("code", value);
        intent.putExtra("key", secretKey);
        intent.putExtra("blueSn", bikeSn);
        intent.putExtra("type","0");
        // Limits are passed only when both are non-zero. A car record that was never loaded, or
        // one without limits, adds no extras.
        if (car != null && car.lowerLimit != 0f && car.upperLimit != 0f){
            intent.putExtra("lowerLimit", car.lowerLimit);
            intent.putExtra("upperLimit", car.upperLimit);
        }
        view.finishAct();
        context.startActivity(intent);
    }

    @Override
    public void sendCommandQuad(final String bikeCode, final String unionId, final String random, String authCode) {
        view.showLoading(false);
        scanCode = bikeCode;
        userCode = unionId;
        // The random value becomes the order id. Both Bluetooth paths later use it when they
        // report to the server.
        orderId = random;
        // The signature covers mobile, session key, unionId and bikeCode, plus a fixed tag naming
        // this request.
        model.fetchCarState(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeCode, unionId, orderId, authCode, CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), unionId, bikeCode, "scanCodeAutograph"), result -> {
            if (result.isSuccess()) {
                // A successful reply with no car only hides the loader. No message is shown.
                if (result.getResult() == null) {
                    view.hideLoading();
                    return;
                }
                car = result.getResult();
                if (MyApp.analyticsEnabled){
                    MobclickAgent.onEvent(context, "Automatic_2code1");
                }
                bikeSn = result.getResult().sn;
                // Rental cars skip Bluetooth entirely and just show charge percent and range.
                if (result.getResult().isRental) {
                    view.hideLoading();
                    view.showMessage(result.getResult().voltage + "%", result.getResult().distance + "km");
                } else {
                    secretKey = result.getResult().secretKey;
                    // Three gates in order: the device has Bluetooth, Bluetooth is on, and the car
                    // is flagged new. Non-new cars go through BleHelper via sendCommand.
                    if (BluetoothUtils.isBluetoothAvailable()) {
                        if (BluetoothUtils.isBluetoothEnabled()) {
                            if (SharePrefs.isNewCar()) {
                                // An already open link only logs here. No command is written and
                                // the loader is left as it is.
                                if (bluetoothManager != null && bluetoothManager.isConnected()){
                                    Log.i("dms","蓝牙已经是连接状态");
                                }else{
                                    // Cleared before each fresh connection so onConnectFailed can
                                    // again restart the scan.
                                    isUnLock = false;
                                    bluetoothManager = BlueBoxConnector.connect(BlueboxAddressHelper.formatAddress(bikeSn), context, new BlueBoxConnection.BlueBoxCallback() {
                                        @Override
                                        public void onDisconnected() {
                                            view.hideLoading();
                                            view.restartScan();
                                        }

                                        @Override
                                        public void onConnected() {
                                            // step is set right after the first write, so the
                                            // first reply is read as the location step.
                                            bluetoothManager.write("32040A0A050554");
                                            step = 0;
                                        }

                                        @Override
                                        public void onResult(Object response) {
                                            view.hideLoading();
                                            // The reply is treated as a String holding "true" or
                                            // "false". Any other text only reaches the step
                                            // handling below.
                                            String value = (String) response;
                                            if (!TextUtils.isEmpty(value)) {
                                                if ("true".equals(value)) {
                                                    if (step == 0){
                                                        if (!TextUtils.isEmpty(SharePrefs.getBleLng())){
                                                            Longitude = SharePrefs.getBleLng();
                                                        }
                                                        if (!TextUtils.isEmpty(SharePrefs.getBleLat())){
                                                            latitude = SharePrefs.getBleLat();
                                                        }
                                                    }else if (1 == step){
                                                        if (!TextUtils.isEmpty(SharePrefs.getVoltage())){
                                                            // Pack voltage in millivolts becomes volts, and its
                                                            // place between the car's limits becomes a percent.
                                                            // Example: "48000" with limits 42 and 54 gives
                                                            // current 6 and span 12, so batteryPercent is "50.0"
                                                            // and voltage is 4800.
                                                            float current = (Integer.valueOf(SharePrefs.getVoltage()) / 1000f) - car.lowerLimit;
                                                            float bike = car.upperLimit - car.lowerLimit;
                                                            batteryPercent =  ""+(current / bike * 100);
                                                            voltage = Float.parseFloat(SharePrefs.getVoltage()) / 10; // mV 换算为旧车电压的单位 (0.01V)
                                                        }
                                                        // Both reports go out only after the second command
                                                        // succeeds: sendCommandSix shows charge to the user,
                                                        // and sendCommandNine's result is ignored.
                                                        sendCommandSix(orderId,"01",scanCode,userCode,batteryPercent,CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), userCode, scanCode, "scanCodeBlueNotifyAutograph"));
                                                        sendCommandNine(orderId, "00","01",scanCode,userCode,"",batteryPercent,"",CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), userCode, scanCode, "bluetoothNotifyAutograph"));
                                                    }
                                                }else if("false".equals(value)){
                                                    view.hideLoading();
                                                    if (1 == step){
                                                        view.showMsg("开锁失败");
                                                        view.restartScan();
                                                    }
                                                }
                                            }
                                            // This check sits outside the reply test, so even a
                                            // "false" or empty reply to the first command moves
                                            // on. After 100 ms the second command is written, but
                                            // only if the link is still up, and only then does
                                            // step become 1.
                                            if (step == 0){
                                                // new Handler() binds to the calling thread's
                                                // Looper, so this callback must run on a thread that
                                                // has one.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (bluetoothManager != null && bluetoothManager.isConnected()){
                                                            bluetoothManager.write("21040A0A050543");
                                                            step = 1;
                                                        }
                                                    }
                                                },100);
                                            }else if (1 == step){
                                                // After the second reply the link is closed, and
                                                // isUnLock suppresses the rescan in onConnectFailed.
                                                if (bluetoothManager != null){
                                                    bluetoothManager.close();
                                                    isUnLock =true;
                                                }
                                            }
                                        }

                                        @Override
                                        public void onConnectFailed() {
                                            view.hideLoading();
                                            if (!isUnLock){
                                                view.restartScan();
                                            }
                                        }
                                    });
                                }
                            } else {
                                sendCommand(bikeSn, secretKey);
                            }
                        } else {
                            view.hideLoading();
                            // When Bluetooth is off, the presenter only asks to turn it on and
                            // does nothing more. The user has to scan again.
                            if (BluetoothUtils.enableBluetooth()) {

                            }
                        }
                    } else {
                        view.showMsg(view.getResourceString(R.string.not_support_bluetooth));
                        view.hideLoading();
                    }
                }
            } else {
                if (MyApp.analyticsEnabled){
                    MobclickAgent.onEvent(context, "Automatic_2code2");
                }
                view.hideLoading();
                // Known error codes each get their own screen: low power, in use, under repair,
                // unknown code. Any other code restarts the scan and shows the server's text.
                if (result.getErrorCode().equals("DEVICE_CANT_TRAVEL")) {
                    view.showValue(context.getResources().getString(R.string.read_title_not_enough), context.getResources().getString(R.string.read_hint_not_enough), R.mipmap.bg_power_low);
                } else if (result.getErrorCode().equals("DEVICE_USE")) {
                    view.showResult(context.getResources().getString(R.string.read_title_vehicle_using), context.getResources().getString(R.string.read_hint_vehicle_using), "换一辆", R.mipmap.vihicel_occupy_new);
                } else if (result.getErrorCode().equals("DEVICE_REPAIR")) {
                    view.showValue(context.getResources().getString(R.string.read_title_fault_vehicle), context.getResources().getString(R.string.read_hint_fault_vehicle), R.drawable.bg_repair);
                } else if (result.getErrorCode().equals("DEVICE_NOT_EXIST")) {
                    view.showResult(context.getResources().getString(R.string.read_title_vehicle_code_error), context.getResources().getString(R.string.read_hint_attempt), "再次尝试", R.mipmap.code_error_new);
                } else {
                    view.restartScan();
                    view.showMsg(result.getErrorMsg());
                }
            }
        }, error -> {
            // Network failure of the car-state request: hide the loader and show the generic
            // message.
            view.hideLoading();
            view.showMsg(context.getResources().getString(R.string.unknowmsg));
        });
    }

    @Override
    public void sendCommandFive(String orderId, String operate, String deviceCode, String secretKey, String sign) {
        // The coordinates come from the fields, not the parameters. They hold whatever the last
        // Bluetooth exchange stored, or "0.0" after a BleHelper failure.
        model.sendControl(SharePrefs.getMobile(), SharePrefs.getSessionKey(), orderId, operate, deviceCode, secretKey, sign,latitude,Longitude);
    }

    @Override
    public void sendCommandSix(String orderId, String step, String deviceCode, String secretKey, String percent, String sign) {
        model.fetchVoltage(SharePrefs.getMobile(), SharePrefs.getSessionKey(), orderId, step, deviceCode, secretKey, percent, "0", sign, result -> {
            view.hideLoading();
            if (result.isSuccess()) {
                // Server figures take priority. A rejected request is shown as low power.
                view.showMessage(result.getResult().voltagePercent + "%", result.getResult().distance + "km");
            } else {
                view.showValue(context.getResources().getString(R.string.read_title_not_enough), context.getResources().getString(R.string.read_hint_not_enough), R.mipmap.bg_power_low);
            }
        }, error -> {
            view.hideLoading();
            // Offline fallback, using the stored reading in 0.01 V units and treating 3250 (32.5
            // V) and below as too low. Example: 4000 gives toPercent 75 and toDistance 23.
            if (voltage > 3250) {
                view.showMessage(toPercent(voltage) + "%", toDistance(voltage + "") + "km");
            } else {
                view.showValue(context.getResources().getString(R.string.read_title_not_enough), context.getResources().getString(R.string.read_hint_not_enough), R.mipmap.bg_power_low);
            }
        });
    }

    @Override
    public void sendCommandNine(String orderId, String latLngType, String deviceType, String deviceCode, String secretKey, String bluetoothMac, String voltagePercent, String rssi, String sign) {
        // The result and error callbacks are empty, so this report never changes the UI.
        model.fetchBikeInfo(SharePrefs.getMobile(), SharePrefs.getSessionKey(), orderId, latLngType, deviceType, deviceCode, secretKey, "", voltagePercent, "0", "", sign, result -> {

        }, error -> {

        });
    }

    @Override
    public void sendCommand(String bluetoothSn, String secretKey) {
        BleHelper.connect(bluetoothSn, secretKey, new ConfirmListener() {
            @Override
            public void onResult(int remain) {
                // A non-zero remain counts as a failure, and the coordinates are reset to "0.0".
                // The first failure retries once with temp set to 2. A second failure resets temp
                // and sends the user back to scanning. A zero remain does nothing here.
                if (remain != 0) {
                    Longitude = "0.0";
                    latitude = "0.0";
                    if (temp == 1) {
                        temp = 2;
                        sendCommand(bikeSn,UnlockPresenter.this.secretKey);
                    }else{
                        temp = 1;
                        view.showMsg(context.getResources().getString(R.string.unknowmsg));
                        view.restartScan();
                        view.hideLoading();
                    }
                }
            }
        }, new FailureListener() {
            @Override
            public void onStatus(LocationInfo info) {
                // The first element of the location array goes into Longitude and the second into
                // latitude.
                Longitude = info.getLocation()[0] + "";
                latitude = info.getLocation()[1] + "";
                // Example: battery 3900 gives batteryPercent "39.0", and the raw 3900 is kept as
                // voltage for sendCommandSix's fallback.
                batteryPercent = (info.getBattery() / 100f) + "";
                voltage = info.getBattery();
                sendCommandSix(orderId,"01",scanCode,userCode,batteryPercent,CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), userCode, scanCode, "scanCodeBlueNotifyAutograph"));
                sendCommandNine(orderId, "00","01",scanCode,userCode,"",batteryPercent,"",CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), userCode, scanCode, "bluetoothNotifyAutograph"));
            }
        });
    }

    @Override
    public void refresh() {
        // refresh only tears down the BleHelper link. A BlueBoxConnection that is open is left as
        // it is.
        BleHelper.disconnect();
    }

    public String toDistance(String resName) {
        // Input is in 0.01 V units, and every volt above 32.5 counts as 3 km, rounded half up.
        // Example: "4000.0" gives 40 − 32.5 = 7.5, so 22.5 rounds to 23. Inputs below 3250 yield a
        // negative distance.
        double v = Double.parseDouble(resName) / 100;
        double dis = (v - 32.5) * 3;
        long distance = Math.round(dis);
        return distance + "";
    }

    public String toPercent(float voltage) {
        // Each volt above 32.5 adds 10 percent, and the result is capped at 100 but has no lower
        // bound. Example: 4500 gives 125, which is clamped to 100, and 3600 gives 35.
        long res = (long) Math.round(((voltage / 100f) - 32.5) * 10);

        long res2 = res;
        if (res > 100) {
            res2 = 100;
        }
        return res2 + "";
    }
}
