package unnamed;

import android.util.Log;

/**
 * Logs the errors the app catches and goes on from.
 */
public class ErrorLogger {

    private static final String TAG = "shareelbmcx";

    public static void log(Throwable e) {
        Log.e(TAG, e.getMessage(), e);
    }
}
