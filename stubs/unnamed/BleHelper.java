// Stand-in for the Taibite Bluetooth lock (a device, reached through its maker's SDK, which cannot
// be had here): no such lock is ever in reach, so a connection is answered, on the main thread, with
// a failure code, and so is each lock, unlock or status read asked without one; a scan finds none.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class BleHelper {

    /** The code a connection is answered with: no lock was found. */
    public static final int NOT_FOUND = 1;
    /** The code a lock or unlock is answered with: no lock is connected. */
    public static final int NOT_CONNECTED = 2;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** Connects to the lock with the Bluetooth address and key; its state would reach status. */
    public static void connect(String mac, String key, ConfirmListener confirm, FailureListener status) {
        answer(confirm, NOT_FOUND);
    }

    public static void lock(ConfirmListener confirm) {
        answer(confirm, NOT_CONNECTED);
    }

    public static void unlock(ConfirmListener confirm) {
        answer(confirm, NOT_CONNECTED);
    }

    public static void disconnect() {
    }

    /** The SDK's log lines would reach the listener; this lock writes none. */
    public static void setLogListener(LogListener listener) {
    }

    /** Scans for locks for the given time: none is found. */
    public static void startScan(final BleScanConfig config, long timeout) {
        handler.post(config.callback::onScanStarted);
        handler.postDelayed(config.callback::onScanFinished, timeout);
    }

    /** Reads the connected lock's status: there is no lock connected. */
    public static void readStatus(ConfirmListener confirm, FailureListener status) {
        answer(confirm, NOT_CONNECTED);
    }

    private static void answer(final ConfirmListener confirm, final int code) {
        handler.post(() -> confirm.onResult(code));
    }
}
