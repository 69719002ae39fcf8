package device;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.bm.shareelbmcx.bluebox.BlueboxAddressHelper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Puts a Bluetooth box within reach of Robolectric's Bluetooth, at the address the app reads from a
 * bike's Bluetooth SN: a connection to it is made, and the box answers the frames written. Also holds what
 * the screen tests share beside it: waiting on the main looper, and stopping the screens' countdowns.
 */
public final class InReach {

    public static BlueBoxLock box(String sn) {
        final String address = BlueboxAddressHelper.formatAddress(sn);
        final BlueBoxLock box = new BlueBoxLock();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter.getRemoteDevice(address)).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            shadow.setGattCallback(box.serve(shadow.getGattCallback()));
            shadow.addDiscoverableService(box.service);
            shadow.allowCharacteristicNotification(box.notifier);
            new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(address));
        });
        return box;
    }

    /**
     * Stops the screens' countdowns (a code's resend wait, an ad's seconds): each ticks from a timer's thread
     * until it runs out, past its screen and its test, and a tick landing while the next test sets up fails it.
     */
    public static void stopCountdowns() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith("cn.bm.shareelbmcx.") && frame.getClassName().contains("$Count")) {
                    thread.getKey().interrupt();
                }
            }
        }
    }

    /** Runs the main looper, its clock moving on, until the condition holds (the server answers on other threads). */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no " + what);
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
