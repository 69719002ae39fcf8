/*
 * Static checks on the default Bluetooth adapter: whether one exists, whether it is on, and a
 * request to turn it on. Each call fetches the adapter again and treats a null adapter as
 * unsupported or off.
 */
package cn.bm.shareelbmcx.bluebox;

import android.bluetooth.BluetoothAdapter;

/**
 * 蓝牙硬件工具类
 */
public class BlueBoxUtils {

    /**
     * 检测设备是否支持蓝牙
     * @return 是否支持蓝牙
     */
    public static boolean isBluetoothSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    /**
     * 检测蓝牙是否已开启
     * @return 蓝牙是否开启
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * 启用蓝牙
     * @return 无蓝牙适配器时返回false，否则返回enable()的结果
     */
    public static boolean enableBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.enable();
    }


}
