/*
 * Runs a lock or unlock request. It first asks the model to perform the operation by code. When
 * the server does not answer SUCCESS, it finishes the job on the device: codes starting with "1"
 * use a BlueBoxConnection that writes a fixed command and then confirms through requestStatus, and
 * other codes go through BleHelper via sendCommand, which chains into refresh or stop. The send
 * methods store the key and the current function in fields that later callbacks read, so one of
 * them must run before sendCommand, refresh, stop or requestStatus. Outcomes reach the user
 * through the view's message, loading and function calls.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.DeviceFunction;
import cn.bm.shareelbmcx.bean.DeviceOperateBean;
import cn.bm.shareelbmcx.bean.LeaseNotiryBluetoothOperateBean;
import cn.bm.shareelbmcx.bluebox.BlueBoxConnection;
import cn.bm.shareelbmcx.bluebox.BlueBoxConnector;
import cn.bm.shareelbmcx.bluebox.BlueboxAddressHelper;

/**
 * Per-operation state lives in plain fields shared by every callback, so two operations in flight
 * at once share deviceKey, currentFunction, bluetoothClient and connectFinished.
 */
public class VehicleLockPresenter extends BasePresenter2<DeviceControlContract.View2> implements DeviceControlContract.Presenter {
    /**
     * Each presenter builds its own DeviceRepository here, and start2 unsubscribes it.
     */
    DeviceControlContract.Model model = new DeviceRepository();
    Context context;

    /**
     * The context must stay usable for the presenter's lifetime: the network check, the string
     * resources and BlueBoxConnector.connect all use it.
     */
    public VehicleLockPresenter(DeviceControlContract.View2 view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void start2() {
        model.unsubscribe();
    }

    /**
     * Key argument of the last send call. It is formatted into the Bluetooth address for
     * BlueBoxConnector and passed as the sn to sendCommand.
     */
    String deviceKey;
    /**
     * Set from the mac argument of each send call, not from the deviceCode parameter.
     */
    String deviceCode;
    /**
     * Holds LOCKSTATE after sendOperation and UNLOCK after sendOperationAsync. requestStatus,
     * sendCommand and stop branch on it, and a switch on it throws NullPointerException if no send
     * call ran first.
     */
    private DeviceFunction currentFunction;
    /**
     * Kept across calls so that a connection which is still open is written to directly instead of
     * reconnecting.
     */
    private BlueBoxConnection bluetoothClient;
    /**
     * False while a Bluetooth exchange is under way and set true only after onResult has
     * disconnected. onDisconnected uses it to tell a dropped link from a finished exchange.
     */
    boolean connectFinished = false;

    @Override
    public void sendOperation(String code, final String deviceCode, final String mac, final String key) {
        if (CommonUtils.isNetworkAvailable(context)) {
            this.deviceCode = mac;
            this.deviceKey = key;
            currentFunction = DeviceFunction.LOCKSTATE;
            view.showLoading(true);
            model.fetchOperate(code,
                    new BaseModel2.ResultCallback<DeviceOperateBean>() {
                        @Override
                        public void onResult(DeviceOperateBean bean) {
                            // A failed bean shows its own error message and then the fixed failure
                            // message, with loading hidden by showOpenFailure.
                            if (bean.isSuccess()) {
                                if (!TextUtils.isEmpty(bean.getResult())) {
                                    // A result of exactly "SUCCESS" means the server completed the
                                    // operation, so no device step runs. Any other non-empty
                                    // result falls through to a device path chosen by the first
                                    // character of deviceCode.
                                    if ("SUCCESS".equals(bean.getResult())) {
                                        view.showMsg("锁车成功");
                                        view.hideLoading();
                                        view.showEmpty();
                                    } else if ("1".equals(deviceCode.substring(0, 1))) {
                                        // codes starting with "1" are driven over Bluetooth
                                        if (bluetoothClient != null && bluetoothClient.isConnected()) {
                                            Log.i("dms", "蓝牙已经是连接状态");
                                            // Already connected, so the command is written at once
                                            // with no new connection.
                                            bluetoothClient.write("20050A0A05050043");
                                        } else {
                                            // Reset before connecting, so that a disconnect during
                                            // this new exchange counts as a failure until onResult
                                            // has run.
                                            connectFinished = false;
                                            // onConnected and onResult reach the connection
                                            // through this field, not through a parameter.
                                            bluetoothClient = BlueBoxConnector.connect(
                                                    BlueboxAddressHelper.formatAddress(deviceKey), context,
                                                    new cn.bm.shareelbmcx.bluebox.BlueBoxConnection.BlueBoxCallback() {
                                                        @Override
                                                        public void onConnectFailed() {
                                                            showOpenFailure();
                                                        }

                                                        @Override
                                                        public void onConnected() {
                                                            // Writes the same fixed command as the
                                                            // already-connected branch, once the link is up.
                                                            bluetoothClient.write("20050A0A05050043");
                                                        }

                                                        @Override
                                                        public void onResult(Object msg) {
                                                            // The reply is cast to String, so a non-String
                                                            // message throws ClassCastException. "true" hands
                                                            // off to requestStatus with the same operation code,
                                                            // "false" reports failure, and any other text
                                                            // reports nothing.
                                                            String s = (String) msg;
                                                            if (!TextUtils.isEmpty(s)) {
                                                                if ("true".equals(s)) {
                                                                    requestStatus(code);
                                                                } else if ("false".equals(s)) {
                                                                    showOpenFailure();
                                                                }
                                                            }
                                                            // The connection is closed after every reply,
                                                            // whatever its text, and only then is the exchange
                                                            // marked finished.
                                                            if (bluetoothClient != null) {
                                                                bluetoothClient.disconnect();
                                                                connectFinished = true;
                                                            }
                                                        }

                                                        @Override
                                                        public void onDisconnected() {
                                                            // Reports failure only while connectFinished is
                                                            // still false, meaning onResult has not completed
                                                            // its disconnect step.
                                                            if (!connectFinished) {
                                                                showOpenFailure();
                                                            }
                                                        }
                                                    });
                                        }
                                    } else {
                                        // Codes not starting with "1" go through BleHelper,
                                        // passing the stored key and the mac argument.
                                        sendCommand(deviceKey, mac);
                                    }
                                } else {
                                    // A successful bean with an empty result is treated as a
                                    // failure.
                                    showOpenFailure();
                                }
                            } else {
                                view.showMsg(bean.getErrorMsg());
                                showOpenFailure();
                            }
                        }
                    });
        } else {
            // Offline: loading was never started, so only the message is shown.
            view.showMsg(context.getResources().getString(R.string.net_error));
        }
    }

    /**
     * Shared failure path that shows the fixed failure message and always hides loading. The
     * Bluetooth callbacks, requestStatus and the BleHelper listeners all use it.
     */
    public void showOpenFailure() {
        view.showMsg("开锁失败");
        view.hideLoading();
    }

    /**
     * Hides loading only when the view reports it is not active, then shows the message in both
     * cases.
     */
    public void showCloseFailure() {
        if (!view.isActive()) {
            view.hideLoading();
        }
        view.showMsg("关锁失败");
    }

    @Override
    public void sendOperationAsync(String code, final String deviceCode, final String mac, final String key) {
        if (CommonUtils.isNetworkAvailable(context)) {
            this.deviceCode = mac;
            this.deviceKey = key;
            currentFunction = DeviceFunction.UNLOCK;
            view.showLoading(true);
            model.fetchOperate(code, new BaseModel2.ResultCallback<DeviceOperateBean>() {
                @Override
                public void onResult(DeviceOperateBean bean) {
                    if (bean.isSuccess()) {
                        if (!TextUtils.isEmpty(bean.getResult())) {
                            if ("SUCCESS".equals(bean.getResult())) {
                                view.showMsg("锁车成功");
                                view.hideLoading();
                            } else if ("1".equals(deviceCode.substring(0, 1))) {
                                if (bluetoothClient != null && bluetoothClient.isConnected()) {
                                    Log.i("dms", "蓝牙已经是连接状态");
                                    bluetoothClient.write("20050A0A05050144");
                                } else {
                                    connectFinished = false;
                                    bluetoothClient = BlueBoxConnector.connect(
                                            BlueboxAddressHelper.formatAddress(deviceKey), context,
                                            new cn.bm.shareelbmcx.bluebox.BlueBoxConnection.BlueBoxCallback() {
                                                @Override
                                                public void onConnectFailed() {
                                                    view.showMsg("电池开锁失败");
                                                    view.hideLoading();
                                                }

                                                @Override
                                                public void onConnected() {
                                                    bluetoothClient.write("20050A0A05050144");
                                                }

                                                @Override
                                                public void onResult(Object msg) {
                                                    // Same reply handling as sendOperation: "true"
                                                    // confirms through requestStatus, "false" shows this
                                                    // method's failure message, other text is ignored,
                                                    // and the link is then closed.
                                                    String s = (String) msg;
                                                    if (!TextUtils.isEmpty(s)) {
                                                        if ("true".equals(s)) {
                                                            requestStatus(code);
                                                        } else if ("false".equals(s)) {
                                                            view.showMsg("电池开锁失败");
                                                            view.hideLoading();

                                                        }
                                                    }
                                                    if (bluetoothClient != null) {
                                                        bluetoothClient.disconnect();
                                                        connectFinished = true;
                                                    }
                                                }

                                                @Override
                                                public void onDisconnected() {
                                                    // A drop before onResult finishes shows the failure
                                                    // message and hides loading.
                                                    if (!connectFinished) {
                                                        view.showMsg("电池开锁失败");
                                                        view.hideLoading();
                                                    }
                                                }
                                            });
                                }
                            } else {
                                sendCommand(deviceKey, mac);
                            }
                        } else {
                            // An empty result shows a generic message here instead of going
                            // through showOpenFailure.
                            view.showMsg("操作失败");
                            view.hideLoading();
                        }
                    } else {
                        view.showMsg(bean.getErrorMsg());
                        view.hideLoading();
                    }
                }
            });
        } else {
            view.showMsg(context.getResources().getString(R.string.net_error));
        }

    }

    @Override
    public void requestStatus(String code) {
        model.fetchLeaseOperate(code, new BaseModel2.ResultCallback<LeaseNotiryBluetoothOperateBean>() {
            @Override
            public void onResult(LeaseNotiryBluetoothOperateBean bean) {
                if (bean.isSuccess()) {
                    if (bean.isResult()) {
                        if ("BATTERY_OPEN".equals(code)) {
                            view.showMsg("锁车成功");
                            view.hideLoading();
                            view.showEmpty();
                        } else if ("BATTERY_CLOSE".equals(code)) {
                            view.showMsg("电池关锁成功");
                        } else {
                            // 车辆已锁车或开锁：切到操作后的状态
                            view.hideLoading();
                            // Example: after sendOperation currentFunction is LOCKSTATE, so the
                            // view is given UNLOCK; after sendOperationAsync it is UNLOCK, so
                            // LOCKSTATE is shown. refresh reaches this branch through the code
                            // UNLOCK_REQUEST.
                            view.showFunction(true, currentFunction == DeviceFunction.UNLOCK ? DeviceFunction.LOCKSTATE : DeviceFunction.UNLOCK);
                        }
                    } else {
                        if ("BATTERY_OPEN".equals(code)) {
                            showOpenFailure();
                        } else if ("BATTERY_CLOSE".equals(code)) {
                            view.showMsg("电池关锁失败");
                        } else {
                            showOpenFailure();
                        }
                    }
                } else {
                    // A failed bean shows only its error message.
                    view.showMsg(bean.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void sendCommand(String sn, final String command) {
        BleHelper.connect(sn, command,
                new ConfirmListener() {
                    @Override
                    public void onResult(int resultCode) {
                        if (resultCode == 0) {
                            // Only LOCKSTATE and UNLOCK are handled, and any other function value
                            // does nothing.
                            switch (currentFunction) {
                                case LOCKSTATE:
                                    refresh();
                                    break;

                                case UNLOCK:
                                    stop();
                                    break;
                            }
                        } else {
                            switch (currentFunction) {
                                case LOCKSTATE:
                                case UNLOCK:
                                    showOpenFailure();
                                    break;
                            }
                        }
                    }
                }, new FailureListener() {
                    @Override
                    public void onStatus(LocationInfo locationInfo) {
                    }
                });
    }

    @Override
    public void refresh() {
        BleHelper.unlock(new ConfirmListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == 0) {
                    requestStatus("UNLOCK_REQUEST");
                    // The disconnect is issued right after requestStatus is called, without
                    // waiting for its reply.
                    BleHelper.disconnect();
                } else {
                    showOpenFailure();
                }
            }
        });
    }

    @Override
    public void stop() {
        BleHelper.lock(new ConfirmListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == 0) {
	                switch (currentFunction) {
	                    default:
	                        break;
	                }
	                BleHelper.disconnect();
                } else {
                    switch (currentFunction) {
                        default:
                            break;
                    }
                    view.showMsg(context.getResources().getString(R.string.unknowmsg));
                    view.hideLoading();
                }
            }
        });
    }
}
