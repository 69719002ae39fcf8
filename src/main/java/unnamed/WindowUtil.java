/*
 * Sets the status bar to a color resource; below Lollipop, where the window has no such call, it
 * does nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * 窗口: 状态栏颜色
 */
public class WindowUtil {

    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
