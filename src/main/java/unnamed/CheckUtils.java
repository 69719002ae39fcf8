/*
 * Gates actions on being logged in: a non-empty session key counts as logged in; otherwise the
 * login screen opens and false tells the caller to stop.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.bm.shareelbmcx.ui.activity.LoginAct;

/**
 * 操作前的检查
 */
public class CheckUtils {

    /**
     * 已登录时返回 true, 否则打开登录页
     */
    public static boolean isLoggedIn(Context context) {
        if (!TextUtils.isEmpty(SharePrefs.getSessionKey())) {
            return true;
        }
        context.startActivity(new Intent(context, LoginAct.class));
        return false;
    }
}
