/*
 * Opens an in-app screen from a page code: only "P_ShareApp" is recognised, opening the invite
 * screen, and any other code does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import cn.bm.shareelbmcx.ui.activity.MyInviteActivity;

/**
 * 按页面代码打开应用内的页面 (广告与入口的内部跳转)
 */
public class PageRouter {

    public static void open(Activity activity, String page) {
        if ("P_ShareApp".equals(page)) {
            activity.startActivity(new Intent(activity, MyInviteActivity.class));
        }
    }
}
