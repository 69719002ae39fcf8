/*
 * Runs battery lock operations for a device screen. It first asks the server to perform the
 * operation named by code; when the server's result is not "SUCCESS", it falls back to a local
 * link. Device codes starting with "1" use a BlueBoxConnection, and other codes use BleHelper. A
 * "true" reply over the BlueBoxConnection is then confirmed to the server through cancelDevice.
 * The two submit methods share the deviceCode field, bluetoothClient, connectFinished and
 * currentFunction, so each sets them before its asynchronous callbacks read them. Outcomes reach
 * the user through view.showMsg, and fetched device data goes to showDevice.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.app.DeviceFunction;
import cn.bm.shareelbmcx.bean.DeviceOperateBean;
import cn.bm.shareelbmcx.bean.LeaseNotiryBluetoothOperateBean;
import cn.bm.shareelbmcx.bean.MyDeviceBean;
import cn.bm.shareelbmcx.bluebox.BlueBoxConnection;
import cn.bm.shareelbmcx.bluebox.BlueBoxConnector;
import cn.bm.shareelbmcx.bluebox.BlueboxAddressHelper;

public class BatteryPresenter extends BasePresenter2<DeviceContract.View2> implements DeviceContract.Presenter {
    @Override
    public void start2() {
        // Only calls the repository's unsubscribe; the presenter's own fields, including the
        // Bluetooth client, are left as they are.
        model.unsubscribe();
    }

    String batteryCode;
    /**
     * Holds the mac argument of the latest submit call, not its deviceCode argument; it is the
     * address formatted for BlueBoxConnector and the id passed to BleHelper.
     */
    String deviceCode;
    Context context;
    /**
     * Client of the latest Bluetooth link; reused while still connected, replaced by each new
     * connect and disconnected after each reply.
     */
    private BlueBoxConnection bluetoothClient;
    /**
     * Set false when a connect starts and true once onResult has asked for a disconnect;
     * onDisconnected shows a failure only while it is false.
     */
    boolean connectFinished = false;
    /**
     * UNLOCK when set by submitOperation, LOCKSTATE when set by submitOperationAsync;
     * handleLockResult switches on it, so it must be set before that method runs.
     */
    private DeviceFunction currentFunction;


    public BatteryPresenter(DeviceContract.View2 view,Context context) {
        super(view);
        this.context=context;
    }

    DeviceContract.Model model = new DeviceRepository();

    @Override
    public void requestDevice(String batteryCode){
        model.fetchDevice(batteryCode, new BaseModel2.ResultCallback<MyDeviceBean>() {
            @Override
            public void onResult(MyDeviceBean bean) {
                if (bean.isSuccess()){
                    view.showDevice(bean.getResult());
                }else {
                    view.showMsg(bean.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void submitOperation(final String code,final String deviceCode, final String batteryCode, final String mac) {
        if (CommonUtils.isNetworkAvailable(context)) {
            this.batteryCode = batteryCode;
            this.deviceCode = mac;
            currentFunction = DeviceFunction.UNLOCK;
            model.fetchOperate(code, new BaseModel2.ResultCallback<DeviceOperateBean>() {
                @Override
                public void onResult(DeviceOperateBean bean) {
                    if (bean.isSuccess()) {
                        if (!TextUtils.isEmpty(bean.getResult())) {
                            // Non-SUCCESS results go to a local unlock. The prefix test reads the
                            // deviceCode argument, which must be non-empty because substring(0, 1)
                            // throws on an empty string; for example "1A2" goes to
                            // BlueBoxConnection and "2A2" to BleHelper.
                            if ("SUCCESS".equals(bean.getResult())) {
                                view.showMsg("电池开锁成功");
                            } else if ("1".equals(deviceCode.substring(0, 1))) {
                                // codes starting with "1" are driven over Bluetooth
                                if (bluetoothClient != null && bluetoothClient.isConnected()) {
                                    // An already open link is reused, and the unlock command is
                                    // written at once without a new connect.
                                    Log.i("dms", "蓝牙已经是连接状态");
                                    bluetoothClient.write("24050A0A05050047");
                                } else {
                                    // Reset before connecting, so that a drop during this attempt
                                    // is reported as a failure by onDisconnected.
                                    connectFinished = false;
                                    // The address is the mac stored in the deviceCode field,
                                    // formatted by BlueboxAddressHelper; the returned client is
                                    // kept in bluetoothClient, which the callbacks below use to
                                    // write and disconnect.
                                    bluetoothClient = BlueBoxConnector.connect(
                                            BlueboxAddressHelper.formatAddress(BatteryPresenter.this.deviceCode), context,
                                            new cn.bm.shareelbmcx.bluebox.BlueBoxConnection.BlueBoxCallback() {
                                                @Override
                                                public void onConnectFailed() {
                                                    view.showMsg("电池开锁失败");
                                                }

                                                @Override
                                                public void onConnected() {
                                                    // Sends the same unlock command as the reuse branch
                                                    // once the link is up.
                                                    bluetoothClient.write("24050A0A05050047");
                                                }

                                                @Override
                                                public void onResult(Object msg) {
                                                    // The reply is cast to String, so the connection
                                                    // must deliver String results. "true" confirms the
                                                    // operation to the server through cancelDevice with
                                                    // this call's code, "false" shows a failure, and any
                                                    // other text shows nothing.
                                                    String s = (String) msg;
                                                    if (!TextUtils.isEmpty(s)) {
                                                        if ("true".equals(s)) {
                                                            cancelDevice(code);
                                                        } else if ("false".equals(s)) {
                                                            view.showMsg("电池开锁失败");

                                                        }
                                                    }
                                                    // Every reply, whatever its text, ends the link;
                                                    // connectFinished is set only after the disconnect
                                                    // request.
                                                    if (bluetoothClient != null) {
                                                        bluetoothClient.disconnect();
                                                        connectFinished = true;
                                                    }
                                                }

                                                @Override
                                                public void onDisconnected() {
                                                    if (!connectFinished) {
                                                        view.showMsg("电池开锁失败");
                                                    }
                                                }
                                            });
                                }
                            } else {
                                // Codes not starting with "1" go to BleHelper with the stored mac
                                // and the batteryCode argument; currentFunction is UNLOCK here.
                                handleLockResult(BatteryPresenter.this.deviceCode, batteryCode);
                            }
                        } else {
                            // A successful response with an empty result still counts as a
                            // failure.
                            view.showMsg("操作失败");
                        }
                    } else {
                        view.showMsg(bean.getErrorMsg());
                    }
                }
            });
        }else {
            view.showMsg(context.getResources().getString(R.string.net_error));
        }
    }

    /**
     * Connects through BleHelper and reports only failures. resultCode 0 shows nothing for either
     * operation, and any other code shows a message chosen by currentFunction. A null
     * currentFunction would throw in the switch, so one of the submit methods must have set it
     * first.
     */
    public void handleLockResult(final String deviceCode, String batteryCode){
        BleHelper.connect(deviceCode, batteryCode,
                new ConfirmListener() {
                    @Override
                    public void onResult(int resultCode) {
                        if (resultCode == 0) {
                            switch (currentFunction) {
                                case LOCKSTATE:
                                    break;
                                case UNLOCK:
                                    break;
                            }
                        } else {
                            switch (currentFunction) {
                                case LOCKSTATE:
                                    view.showMsg("开电池锁失败");
                                    break;
                                case UNLOCK:
                                    view.showMsg("关电池锁失败");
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
    public void submitOperationAsync(String code,final String deviceCode, final String batteryCode, final String mac) {

        this.batteryCode = batteryCode;
        this.deviceCode = mac;
        currentFunction = DeviceFunction.LOCKSTATE;
        model.fetchOperate(code, new BaseModel2.ResultCallback<DeviceOperateBean>() {
            @Override
            public void onResult(DeviceOperateBean bean) {
                if (bean.isSuccess()) {
                    if (!TextUtils.isEmpty(bean.getResult())) {
                        if (!"SUCCESS".equals(bean.getResult())) {
                            if ("1".equals(deviceCode.substring(0, 1))) {
                                if (bluetoothClient != null && bluetoothClient.isConnected()) {
                                    Log.i("dms", "蓝牙已经是连接状态");
                                    String s="24050A0A05050148";
                                            bluetoothClient.write(s);
                                } else {
                                    connectFinished = false;
                                    bluetoothClient = BlueBoxConnector.connect(
                                            BlueboxAddressHelper.formatAddress(BatteryPresenter.this.deviceCode), context,
                                            new cn.bm.shareelbmcx.bluebox.BlueBoxConnection.BlueBoxCallback() {
                                                @Override
                                                public void onConnectFailed() {
                                                    view.showMsg("电池关锁失败");

                                                }

                                                @Override
                                                public void onConnected() {
                                                    bluetoothClient.write("24050A0A05050148");
                                                }

                                                @Override
                                                public void onResult(Object msg) {
                                                    String s = (String) msg;
                                                    if (!TextUtils.isEmpty(s)) {
                                                        if ("true".equals(s)) {
                                                            cancelDevice(code);
                                                        } else if ("false".equals(s)) {
                                                            view.showMsg("电池关锁失败");
                                                        }
                                                    }
                                                    if (bluetoothClient != null) {
                                                        bluetoothClient.disconnect();
                                                        connectFinished = true;
                                                    }
                                                }

                                                @Override
                                                public void onDisconnected() {
                                                    if (!connectFinished) {
                                                        view.showMsg("电池关锁失败");

                                                    }
                                                }
                                            });
                                }
                            } else {
                                // Falls back to BleHelper; currentFunction was set to LOCKSTATE
                                // above, and that value picks the failure message in
                                // handleLockResult.
                                handleLockResult(BatteryPresenter.this.deviceCode, batteryCode);
                            }
                        }
                    } else {
                        // Here an empty result shows the lock failure message instead of a generic
                        // one.
                        view.showMsg("电池关锁失败");
                    }
                } else {
                    view.showMsg(bean.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void cancelDevice(String code) {
        model.fetchLeaseOperate(code, new BaseModel2.ResultCallback<LeaseNotiryBluetoothOperateBean>() {
            @Override
            public void onResult(LeaseNotiryBluetoothOperateBean bean) {
                if (bean.isSuccess()) {
                    if(bean.isResult()){
                        if ("BATTERY_OPEN".equals(code)) {
                            view.showMsg("电池开锁锁成功");
                        } else if ("BATTERY_CLOSE".equals(code)) {
                            view.showMsg("电池关锁成功");
                        }
                    }else {
                        if ("BATTERY_OPEN".equals(code)) {
                            view.showMsg("电池开锁锁失败");
                        } else if ("BATTERY_CLOSE".equals(code)) {
                            view.showMsg("电池关锁失败");
                        }
                    }
                }else {
                    view.showMsg(bean.getErrorMsg());
                }
            }
        });
    }



}
