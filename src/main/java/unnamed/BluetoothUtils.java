/*
 * Wraps the default BluetoothAdapter; a device that has none counts as both unavailable and
 * disabled.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;

/**
 * 手机蓝牙的状态与开启
 */
public class BluetoothUtils {

    public static boolean isBluetoothAvailable() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * 打开蓝牙, 返回是否已开始打开
     */
    public static boolean enableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // enable() only begins switching the radio on, so true means the request was accepted, not
        // that Bluetooth is already on.
        return adapter != null && adapter.enable();
    }
}
