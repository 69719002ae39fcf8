/*
 * Provides one shared instance, created on first use, whose toLogin starts the login screen from
 * the given context.
 */
package cn.bm.shareelbmcx.util;

import android.content.Context;
import android.content.Intent;

import cn.bm.shareelbmcx.ui.activity.LoginAct;

/**
 * 页面间共用的跳转
 */
public class ShareUtil {

    private static ShareUtil instance;

    public static ShareUtil getInstance() {
        if (instance == null) {
            instance = new ShareUtil();
        }
        return instance;
    }

    // 未登录时去登录
    public void toLogin(Context context) {
        context.startActivity(new Intent(context, LoginAct.class));
    }
}
