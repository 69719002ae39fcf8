// Stand-in for the Taibite Bluetooth lock SDK's scan settings (see BleHelper): the callback a scan reports
// to, whether a lock found is connected at once, and whether the scan only lists what it finds.
package unnamed;

public class BleScanConfig {

    final BleScanCallback callback;
    boolean autoConnect = true;
    boolean scanOnly = false;

    public BleScanConfig(BleScanCallback callback) {
        this.callback = callback;
    }

    public BleScanConfig setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
        return this;
    }

    public BleScanConfig setScanOnly(boolean scanOnly) {
        this.scanOnly = scanOnly;
        return this;
    }

    public BleScanConfig build() {
        return this;
    }
}
