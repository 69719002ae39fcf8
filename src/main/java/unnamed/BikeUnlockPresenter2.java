/*
 * Runs one bike-unlock attempt: it asks the server for a lock, unlocks over Bluetooth by a method
 * chosen per vehicle type, and reports the outcome back to the server, updating the view at each
 * end. sendLocation stores the order, bike, token and voltage bounds in fields that the Bluetooth
 * callbacks and sendControl read later. For one vehicle type, a BlueBoxConnection runs a two-step
 * command exchange tracked by unlockStep and then disconnects itself. The other type goes through
 * sendPair and BleHelper. The Bluetooth paths report through sendControl, whose third argument is
 * "01" for success or "02" for failure, and start2 releases the model subscription and the
 * connection.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.bm.shareelbmcx.R;
import cn.bm.shareelbmcx.bean.BikeLockBean;
import cn.bm.shareelbmcx.bean.BikeResult;
import cn.bm.shareelbmcx.bluebox.BlueBoxConnection;
import cn.bm.shareelbmcx.bluebox.BlueBoxConnection.BlueBoxCallback;
import cn.bm.shareelbmcx.bluebox.BlueBoxConnector;
import cn.bm.shareelbmcx.bluebox.BlueBoxUtils;
import cn.bm.shareelbmcx.bluebox.BlueboxAddressHelper;

/**
 * Presenter for the View2 variant of the lock contract; the view it drives is passed to
 * BasePresenter2 and used through the inherited view field.
 */
public class BikeUnlockPresenter2 extends BasePresenter2<BikeLockContract.View2> implements BikeLockContract.Presenter {

    private Context context;
    private BikeLockContract.Model model;
    // 当前正在操作的车辆订单号
    private String orderNo = "";
    private String bluetoothSn = "";
    private String bikeNo = "";
    private String token = "";
    /**
     * Riding value forwarded with each report, as a string. It is filled from battery voltage at
     * the first BlueBox step or from mileage in sendPair's status callback, and until then it
     * keeps its previous value, starting as the empty string.
     */
    private String riding = "";
    /**
     * Lower and upper voltage bounds used to scale the stored voltage to a 0–100 riding value; if
     * either is zero, that calculation is skipped.
     */
    private float startTime;
    private float endTime;
    // 第二步完成后主动断开蓝牙的标识
    private boolean connected = false;
    // 当前第几步的标识
    private int unlockStep = -1;
    // 连接小安的辅助类
    BlueBoxConnection bluetoothHelper;

    /**
     * Each presenter builds its own BikeLockRepository, so the model's subscriptions belong to
     * this instance and are dropped in start2.
     */
    public BikeUnlockPresenter2(BikeLockContract.View2 view2, Context context) {
        super(view2);
        this.context = context;
        model = new BikeLockRepository();
    }

    /**
     * Entry point of an unlock attempt. The fields are overwritten first because every later
     * callback reads them rather than these parameters.
     */
    @Override
    public void sendLocation(String bikeNo, String token, String orderNo, final String bluetoothSn, final String riding, final String autograph, String bluetoothAutograph, final float startTime, final float endTime) {
        this.orderNo = orderNo;
        this.bluetoothSn = bluetoothSn;
        this.bikeNo = bikeNo;
        this.token = token;
        this.startTime = startTime;
        this.endTime = endTime;
        view.showCount(1);
        // The server must accept the lock request before any Bluetooth work starts; the response
        // decides between the rental, Bluetooth and error branches below.
        model.fetchLock(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeNo, token, this.orderNo, riding, bluetoothAutograph, new HttpSuccess<BikeLockBean>() {
            @Override
            public void onResponse(final BikeLockBean bean) {
                if (bean.getSuccess()) {
                    // 已处于租用状态
                    if (bean.getResult().isRental) {
                        // A bike already in rental needs no Bluetooth exchange, so the view is set
                        // to locked at once.
                        view.setLocked(true);
                    } else if (BlueBoxUtils.isBluetoothSupported()) {   //蓝牙可用
                        //检查蓝牙是否处于开启状态
                        if (BlueBoxUtils.isBluetoothEnabled()) {
                            if (SharePrefs.isNewCar()) {    //处理小安车辆
                                Log.i("dms", "============走了小安蓝牙================");
                                // 如果前面已经连接蓝牙
                                if (bluetoothHelper != null && bluetoothHelper.isConnected()) {
                                    Log.i("dms", "蓝牙已经是连接状态");
                                    // Reuses the open connection and writes the second-step
                                    // command directly. The reply reaches the callback registered
                                    // when that connection was created.
                                    bluetoothHelper.write("20050A0A05050043");
                                } else {
                                    Log.i("dms", "unlockpre中bluesn=" + bluetoothSn);
                                    // The serial is converted to a device address for the
                                    // connector. The returned helper is stored in the field, which
                                    // the callbacks below read when they write or disconnect.
                                    bluetoothHelper = BlueBoxConnector.connect(BlueboxAddressHelper.formatAddress(bluetoothSn), context, new BlueBoxCallback() {
                                        @Override
                                        public void onConnectFailed() {
                                            //连接失败，发送解锁失败结果
                                            sendControl(BikeUnlockPresenter2.this.orderNo, "01", "02", BikeUnlockPresenter2.this.bikeNo, BikeUnlockPresenter2.this.token, "", BikeUnlockPresenter2.this.riding, "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), BikeUnlockPresenter2.this.token, BikeUnlockPresenter2.this.bikeNo, "bluetoothNotifyAutograph"));
                                        }

                                        @Override
                                        public void onConnected() {
                                            //连接成功后发送第一条指令
                                            bluetoothHelper.write("21040A0A050543");
                                            // The step is set after the first write, so the first
                                            // reply is handled as step 0.
                                            unlockStep = 0;
                                        }

                                        @Override
                                        public void onResult(Object respStr) {
                                            // The connection delivers an Object; this cast assumes
                                            // it is a String or null.
                                            String resStr = (String) respStr;
                                            // 当前如果能收到数据
                                            if (!TextUtils.isEmpty(resStr)) {
                                                if ("true".equals(resStr)) {
                                                    // 解锁的第一步
                                                    if (unlockStep == 0) {
                                                        if (BikeUnlockPresenter2.this.startTime != 0 && BikeUnlockPresenter2.this.endTime != 0) {
                                                            // Scales voltage between the bounds to a percentage.
                                                            // For example, a stored voltage of "48000" gives
                                                            // 48.0, and with startTime 42 and endTime 54 that is
                                                            // (6 / 12) * 100 = 50.0, stored as "50.0".
                                                            BikeUnlockPresenter2.this.riding = (((Integer.valueOf(SharePrefs.getVoltage()) / 1000f) - BikeUnlockPresenter2.this.startTime) / (BikeUnlockPresenter2.this.endTime - BikeUnlockPresenter2.this.startTime)) * 100 + "";
                                                        }
                                                        // 解锁的第二步
                                                    } else if (1 == unlockStep) {
                                                        //发送开锁成功结果
                                                        sendControl(BikeUnlockPresenter2.this.orderNo, "01", "01", BikeUnlockPresenter2.this.bikeNo, BikeUnlockPresenter2.this.token, "", BikeUnlockPresenter2.this.riding, "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), BikeUnlockPresenter2.this.token, BikeUnlockPresenter2.this.bikeNo, "bluetoothNotifyAutograph"));
                                                    }
                                                } else if ("false".equals(resStr)) {
                                                    //开锁失败,发解锁结果通知
                                                    if (1 == unlockStep) {
                                                        // A "false" reply fails only at step 1; at step 0 it
                                                        // is ignored and the second command is still sent.
                                                        sendControl(BikeUnlockPresenter2.this.orderNo, "01", "02", BikeUnlockPresenter2.this.bikeNo, BikeUnlockPresenter2.this.token, "", BikeUnlockPresenter2.this.riding, "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), BikeUnlockPresenter2.this.token, BikeUnlockPresenter2.this.bikeNo, "bluetoothNotifyAutograph"));
                                                    }
                                                }
                                            } else {   //没有收到数据
                                                //发解锁结果通知
                                                if (1 == unlockStep) {
                                                    // An empty or null reply at step 1 counts as a
                                                    // failed unlock.
                                                    sendControl(BikeUnlockPresenter2.this.orderNo, "01", "02", BikeUnlockPresenter2.this.bikeNo, BikeUnlockPresenter2.this.token, "", BikeUnlockPresenter2.this.riding, "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), BikeUnlockPresenter2.this.token, BikeUnlockPresenter2.this.bikeNo, "bluetoothNotifyAutograph"));
                                                }
                                            }
                                            // 第一步之后延迟发送第二条指令
                                            if (unlockStep == 0) {
                                                // Any step-0 reply, whatever its content, schedules
                                                // the second command 100 ms later on the Looper of
                                                // the thread delivering onResult.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The connection may have dropped during the delay;
                                                        // in that case nothing is written and unlockStep
                                                        // stays 0.
                                                        if (bluetoothHelper != null && bluetoothHelper.isConnected()) {
                                                            bluetoothHelper.write("20050A0A05050043");
                                                            // The step moves to 1 only after a successful write,
                                                            // so the next reply is treated as the unlock
                                                            // outcome.
                                                            unlockStep = 1;
                                                        }
                                                    }
                                                }, 100);
                                            }

                                            // 第二步完成后断开蓝牙连接
                                            if (1 == unlockStep && bluetoothHelper != null) {
                                                // After the step-1 reply has been reported, the
                                                // helper closes the link itself.
                                                bluetoothHelper.disconnect();
                                                // Marks the disconnect as intended, so
                                                // onDisconnected does not send a second, failing
                                                // report.
                                                connected = true;
                                            }
                                        }

                                        @Override
                                        public void onDisconnected() {
                                            // A drop before step 1 has finished is reported to the
                                            // server as a failed unlock ("02").
                                            if (!connected) {
                                                sendControl(BikeUnlockPresenter2.this.orderNo, "01", "02", BikeUnlockPresenter2.this.bikeNo, BikeUnlockPresenter2.this.token, "", BikeUnlockPresenter2.this.riding, "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), BikeUnlockPresenter2.this.token, BikeUnlockPresenter2.this.bikeNo, "bluetoothNotifyAutograph"));
                                            }
                                        }
                                    });
                                }
                            } else {    //处理泰比特车辆
                                Log.i("dms", "============走了泰比特蓝牙================");
                                // The other vehicle type unlocks through BleHelper, using the
                                // secret key returned by the lock request.
                                sendPair(bluetoothSn, bean.getResult().secretKey);
                            }
                        } else {  // 蓝牙未开启
                            // With Bluetooth switched off, the attempt is reported as failed first
                            // and then the adapter is asked to turn on, so a later attempt can use
                            // it.
                            sendControl(BikeUnlockPresenter2.this.orderNo, "01", "02", BikeUnlockPresenter2.this.bikeNo, BikeUnlockPresenter2.this.token, "", BikeUnlockPresenter2.this.riding, "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), BikeUnlockPresenter2.this.token, BikeUnlockPresenter2.this.bikeNo, "bluetoothNotifyAutograph"));
                            if (BlueBoxUtils.enableBluetooth()) {

                            }
                        }
                    } else { // 手机不支持蓝牙
                        // No Bluetooth hardware means no unlock path, so the view is released with
                        // a message and no report is sent.
                        view.showMsg(view.getResourceString(R.string.not_support_bluetooth));
                        view.setLocked(false);
                    }
                } else {
                    // String concatenation turns a null error message into the text "null" rather
                    // than throwing.
                    view.showMsg("" + bean.getErrorMsg());
                    view.setLocked(false);
                }
            }
        }, new HttpFailed() {
            @Override
            public void onErrorResponse(Exception error) {
                // A network or parsing failure of the lock request leaves the bike unlocked and
                // shows a generic message.
                view.showMsg(context.getResources().getString(R.string.unknowmsg));
                view.setLocked(false);
            }
        });
    }

    // 泰比特蓝牙锁执行解锁
    @Override
    public void sendPair(String sn, String sk) {
        // Two stages run in order: connect with the serial and key, then, only if connect reports
        // 0, call unlock. A non-zero code at either stage sends the failure report.
        BleHelper.connect(sn, sk, new ConfirmListener() {
            @Override
            public void onResult(int type) {
                //开锁成功
                if (type == 0) {
                    //获取开锁状态
                    BleHelper.unlock(new ConfirmListener() {
                        @Override
                        public void onResult(int s) {
                            //已开锁
                            if (s == 0) {
                                sendControl(orderNo, "01", "01", bikeNo, token, "", riding, "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), token, bikeNo, "bluetoothNotifyAutograph"));
                            } else {
                                //未开锁
                                sendControl(orderNo, "01", "02", bikeNo, token, "", riding, "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), token, bikeNo, "bluetoothNotifyAutograph"));
                            }
                        }
                    });
                } else {//开锁失败
                    sendControl(orderNo, "01", "02", bikeNo, token, "", riding, "", CommonUtils.sign(SharePrefs.getMobile(), SharePrefs.getSessionKey(), token, bikeNo, "bluetoothNotifyAutograph"));
                }
            }
        }, new FailureListener() {
            @Override
            public void onStatus(LocationInfo info) {
                // Converts mileage to the riding string; for example, a mileage of 1234 becomes
                // "12.34". The value is used only by reports sent after this callback has run.
                riding = info.getMileage() / 100f + "";
            }

        });
    }

    // 上报开锁结果
    @Override
    public void sendControl(String bikeNo, String token, String lockState, String km, String orderNo, String time, String picture, String remark, String autograph) {
        // Posts the outcome to the server, with several server fields filled with fixed values;
        // the view is updated only from the server's reply, not from the Bluetooth result alone.
        model.fetchBike(SharePrefs.getMobile(), SharePrefs.getSessionKey(), bikeNo, token, lockState, km, orderNo, "", picture, "00", "", autograph, new HttpSuccess<BikeResult>() {
            @Override
            public void onResponse(BikeResult bean) {
                // BleHelper is disconnected on every successful HTTP response, before its content
                // is checked; the network-failure path below does not disconnect it.
                BleHelper.disconnect();
                if (bean.getSuccess()) {
                    // If success is true but the result is false, the view is left unchanged and
                    // no message is shown.
                    if (bean.getResult()) {
                        // "01" here means the Bluetooth side reported an unlock; any other state
                        // shows the failure hint.
                        if (lockState.equals("01")) {
                            view.setLocked(true);
                        } else {
                            view.setLocked(false);
                            view.showMsg(context.getResources().getString(R.string.toast_unlock_defeat_hint));
                        }

                    }
                } else {
                    view.setLocked(false);
                    view.showMsg(context.getResources().getString(R.string.toast_unlock_defeat_hint));
                }
            }
        }, new HttpFailed() {
            @Override
            public void onErrorResponse(Exception error) {
                view.setLocked(false);
                view.showMsg(context.getResources().getString(R.string.toast_unlock_defeat_hint));
            }
        });
    }

    @Override
    public void start2() {
        // Teardown: it cancels pending model requests and closes the BlueBox link. Nulling the
        // field makes the next sendLocation open a new connection instead of reusing this one.
        model.unsubscribe();
        if (bluetoothHelper != null) {
            bluetoothHelper.close();
            bluetoothHelper = null;
        }
    }
}
