/*
 * User state checks. Certification reads a stored flag and, when it is not "Y", opens the
 * certification screen as a side effect before returning false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import cn.bm.shareelbmcx.ui.activity.UserIndentifyAct;

/**
 * 用户状态的检查
 */
public class UserStateUtils {

    /**
     * 已实名认证时返回 true, 否则打开实名认证页
     */
    public static boolean isCertified(Context context) {
        if ("Y".equals(SharePrefs.getRealName())) {
            return true;
        }
        context.startActivity(new Intent(context, UserIndentifyAct.class));
        return false;
    }

    /**
     * 分享需要登录
     */
    public static boolean canShare(Context context) {
        return CheckUtils.isLoggedIn(context);
    }
}
