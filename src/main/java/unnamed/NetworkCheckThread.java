/*
 * Background thread that reads the detector's network state and either reports an error code to
 * the detector's listener or starts a full probe run. It reads and writes the detector's fields
 * directly.
 */
package unnamed;

import anet.channel.GlobalAppRuntimeInfo;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

final class NetworkCheckThread extends Thread {
    final NetworkDetector detector;

    NetworkCheckThread(NetworkDetector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        int type = this.detector.checkNetworkState(this.detector.context);
        boolean isFore = !GlobalAppRuntimeInfo.isAppBackground();
        // In the background that error is reported whatever type was returned; in the foreground,
        // a type other than 0, 1 or 2 produces no callback at all.
        if (!isFore) {
            NetworkDetector.notifyError(this.detector.listener, "BACKGROUND ACTIVITY");
        } else if (type == 2) {
            // A new map is installed before the checks start, so each run begins with an empty
            // resultMap; startInfoCheck and the ProbeThread share the same 21-count latch.
            this.detector.resultMap = new ConcurrentHashMap<>();
            CountDownLatch cd = new CountDownLatch(21);
            this.detector.startInfoCheck(cd);
            new NetworkDetector.ProbeThread(this.detector.listener, cd).start();
        } else if (type == 1) {
            NetworkDetector.notifyError(this.detector.listener, "NETWORK_UNAUTHROIZED");
        } else if (type == 0) {
            NetworkDetector.notifyError(this.detector.listener, "NETWORK_UNCONNECTED");
        }
    }
}
