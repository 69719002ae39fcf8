/*
 * Finishes the given activity after five minutes (300000 ms) with no call to onActivity; each call
 * restarts the wait, and shutdown cancels it. The task runs on the main thread, whatever thread
 * posts it.
 */
package cn.bm.shareelbmcx.zxing.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码页长时间无操作时关闭页面，以免相机一直开着
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask;

    public InactivityTimer(Activity activity) {
        finishTask = activity::finish;
        onActivity();
    }

    // 有操作时重新计时
    public void onActivity() {
        // Removing first keeps at most one finish pending.
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        // Until this runs, the pending task holds a reference to the activity.
        handler.removeCallbacks(finishTask);
    }
}
