/*
 * Writes debug messages under a fixed tag and info messages under the caller's tag; string
 * concatenation turns a null message into the text null.
 */
package unnamed;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG = "shareelbmcx";

    public static void log(String msg) {
        Log.d(TAG, "" + msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, "" + msg);
    }
}
