/*
 * Runs one Bluetooth LE session with a vehicle box. connect() opens GATT and arms a timeout, and
 * each system callback is reposted to the main thread through post(). Service discovery picks the
 * characteristics, enabling notifications leads to ready(), and ready() reports onConnected and
 * runs the optional task. write() sends a command and arms a reply timer that the next
 * notification cancels. The flags connected and closed decide how events are reported: close()
 * sets closed, so every GATT event still queued is dropped afterwards.
 */
package cn.bm.shareelbmcx.bluebox;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * 与车辆蓝牙盒子的一次连接（蓝牙 LE）
 * 连上后找到盒子的写入特征与通知特征；指令以十六进制字符串写入，
 * 盒子应答的帧经 BlueboxAddressHelper 解析后回调 "true"/"false"，无应答时回调空串。
 * 回调都在主线程。
 */
public class BlueBoxConnection {

    // 连接（含发现服务、打开通知）超时
    static final long CONNECT_TIMEOUT = 10 * 1000;
    // 指令应答超时
    static final long ANSWER_TIMEOUT = 3 * 1000;
    // 通知开关描述符
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * 盒子连接的回调
     */
    public interface BlueBoxCallback<T> {
        void onConnectFailed();

        void onConnected();

        // 指令的结果："true" 成功，"false" 失败，空串为无应答
        void onResult(T data);

        void onDisconnected();
    }

    /**
     * Main-looper handler that runs both timeouts and every reposted GATT event, so
     * removeCallbacks on connectFailed or noAnswer affects all of them in one queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Turns each notification frame into a pass or fail result for onResult.
     */
    private final BlueboxAddressHelper helper = new BlueboxAddressHelper();
    /**
     * Raw type, so onResult receives the plain strings "true", "false" or "".
     */
    private final BlueBoxCallback callback;
    // 连上后要执行的任务
    private final Runnable task;
    /**
     * Null before connect() and again after close(); disconnect() and close() check it first.
     */
    private BluetoothGatt gatt;
    /**
     * Chosen once in servicesDiscovered(); write() relies on the connected guard, because writer
     * is only set by the time ready() runs.
     */
    private BluetoothGattCharacteristic writer;
    /**
     * Becomes true only in ready(), and it decides whether a later disconnect is reported as
     * onDisconnected or as onConnectFailed.
     */
    private boolean connected = false;
    /**
     * Set by close() and never cleared, so a retry needs a new connection object, which
     * BlueBoxConnector builds on every call.
     */
    private boolean closed = false;

    /**
     * Package-private: instances come from BlueBoxConnector, which calls connect() straight after
     * construction.
     */
    BlueBoxConnection(BlueBoxCallback callback, Runnable task) {
        this.callback = callback;
        this.task = task;
    }

    void connect(String address, Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The failure is posted rather than run directly, so onConnectFailed fires later on the
        // main thread, after connect() and the connector have returned the connection.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            handler.post(connectFailed);
            return;
        }
        // Armed before connectGatt; it covers connecting, discovery and the descriptor write. Only
        // ready() cancels it, so 10 000 ms without ready() closes the connection and reports a
        // failure.
        handler.postDelayed(connectFailed, CONNECT_TIMEOUT);
        // autoConnect false makes this a direct connection attempt; every result arrives in
        // gattCallback.
        gatt = adapter.getRemoteDevice(address).connectGatt(context, false, gattCallback);
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * 写入一条指令
     * @param command 十六进制字符串
     */
    @SuppressWarnings("deprecation")
    public void write(String command) {
        // Before ready() or after close(), the command is dropped and no onResult follows.
        if (!connected) {
            return;
        }
        // Hex text becomes raw bytes, e.g. "A1FF" becomes two bytes.
        writer.setValue(toBytes(command));
        gatt.writeCharacteristic(writer);
        // Each write restarts the 3000 ms reply timer, so only the latest command can time out; a
        // notification for any command cancels it.
        handler.removeCallbacks(noAnswer);
        handler.postDelayed(noAnswer, ANSWER_TIMEOUT);
    }

    /**
     * 断开连接，断开后回调 onDisconnected
     */
    public void disconnect() {
        // Only asks the stack to disconnect. The resulting STATE_DISCONNECTED event calls close()
        // and then onDisconnected if ready() had run, or onConnectFailed if it had not.
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /**
     * 关闭连接，此后不再回调
     */
    public void close() {
        // Set first, so any GATT event already queued through post() is skipped when it runs.
        closed = true;
        connected = false;
        // The null token removes every pending runnable on this handler: the connect timeout, the
        // reply timeout and the queued GATT events.
        handler.removeCallbacksAndMessages(null);
        if (gatt != null) {
            // Releases the GATT client; the null stops later disconnect() or close() calls from
            // touching it.
            gatt.close();
            gatt = null;
        }
    }

    /**
     * Shared by address validation, the timeout and each failing step. It closes first, so no
     * further callbacks arrive after the failure is reported.
     */
    private final Runnable connectFailed = new Runnable() {
        @Override
        public void run() {
            close();
            callback.onConnectFailed();
        }
    };

    /**
     * The reply timeout reports an empty string but leaves the connection open.
     */
    private final Runnable noAnswer = new Runnable() {
        @Override
        public void run() {
            callback.onResult("");
        }
    };

    // 连上并打开通知后
    private void ready() {
        // The timeout is cancelled before the connection is marked ready; otherwise it would later
        // close a working connection.
        handler.removeCallbacks(connectFailed);
        connected = true;
        // connected is already true here, so a task that calls write() after onConnected sends its
        // command.
        callback.onConnected();
        if (task != null) {
            task.run();
        }
    }

    @SuppressWarnings("deprecation")
    private void servicesDiscovered() {
        // Only the writer is kept in a field; the notifier just needs notifications switched on,
        // because frames arrive through onCharacteristicChanged.
        BluetoothGattCharacteristic notifier = null;
        for (BluetoothGattService service : gatt.getServices()) {
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                int properties = c.getProperties();
                // Takes the first characteristic with either write property, in the order the
                // services are listed; one characteristic may serve as both writer and notifier.
                if (writer == null && (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    writer = c;
                }
                if (notifier == null && (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    notifier = c;
                }
            }
        }
        // No writable or notifying characteristic, or a refused local notification switch, counts
        // as a connect failure.
        if (writer == null || notifier == null || !gatt.setCharacteristicNotification(notifier, true)) {
            connectFailed.run();
            return;
        }
        BluetoothGattDescriptor config = notifier.getDescriptor(CLIENT_CONFIG);
        // Without the config descriptor there is nothing to write, so ready() runs now; otherwise
        // ready() waits for onDescriptorWrite.
        if (config == null) {
            ready();
        } else {
            // Writing ENABLE_NOTIFICATION_VALUE to the config descriptor is the standard BLE step
            // that makes the box send notifications.
            config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(config);
        }
    }

    // 系统的回调在蓝牙线程，转到主线程处理
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, final int status, final int newState) {
            post(new Runnable() {
                @Override
                public void run() {
                    // A non-success status with STATE_CONNECTED matches neither branch, so only
                    // the connect timeout ends that attempt.
                    if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                        if (!gatt.discoverServices()) {
                            connectFailed.run();
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        // A drop after ready() is a normal disconnect; a drop before it is a
                        // failed connect.
                        if (connected) {
                            close();
                            callback.onDisconnected();
                        } else {
                            connectFailed.run();
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        servicesDiscovered();
                    } else {
                        connectFailed.run();
                    }
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            post(new Runnable() {
                @Override
                public void run() {
                    // The only descriptor written is the notification config, so a successful
                    // write completes the setup.
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        ready();
                    } else {
                        connectFailed.run();
                    }
                }
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // The frame is read on the Bluetooth thread when the event arrives, so the main-thread
            // runnable handles this frame's bytes.
            final byte[] frame = characteristic.getValue();
            post(new Runnable() {
                @Override
                public void run() {
                    // Any notification counts as the answer and cancels the reply timer, including
                    // one the box sends without a command.
                    handler.removeCallbacks(noAnswer);
                    // parseFrame true gives "true"; anything else gives "false".
                    callback.onResult(helper.parseFrame(frame) ? "true" : "false");
                }
            });
        }
    };

    /**
     * closed is checked when the runnable runs, not when it is posted, so events that arrive just
     * before close() are dropped too.
     */
    private void post(final Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!closed) {
                    runnable.run();
                }
            }
        });
    }

    /**
     * Two hex characters per byte: "0A1B" gives {0x0A, 0x1B}, and "FF" gives -1 after the byte
     * cast. With an odd length the last character is ignored, and a non-hex pair makes
     * Integer.parseInt throw NumberFormatException.
     */
    static byte[] toBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
