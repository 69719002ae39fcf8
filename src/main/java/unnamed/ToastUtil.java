/*
 * Shows a short toast through the application context, so callers need no Context.
 */
package unnamed;

import android.widget.Toast;

import cn.bm.shareelbmcx.app.MyApp;

/**
 * 提示消息
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(MyApp.context, msg, Toast.LENGTH_SHORT).show();
    }
}
