// Stand-in for the Taibite Bluetooth lock SDK's scan callback (see BleHelper): what a scan for locks reports.
package unnamed;

import android.bluetooth.BluetoothDevice;

public interface BleScanCallback {

    void onScanStarted();

    void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord);

    void onScanFinished();

    void onScanStopped();
}
