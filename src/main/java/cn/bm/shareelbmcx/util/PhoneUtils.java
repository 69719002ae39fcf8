/*
 * Opens the dialer with a number filled in, and hides the soft keyboard for an activity's focused
 * view.
 */
package cn.bm.shareelbmcx.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 拨号与键盘
 */
public class PhoneUtils {

    // 打开拨号界面
    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL only shows the number in the dialer; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing is hidden when no view in the activity has focus.
        if (view != null && manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
