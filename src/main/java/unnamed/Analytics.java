package unnamed;

import android.content.Context;

import cn.bm.shareelbmcx.app.MyApp;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts the rider's actions with Umeng analytics, where the build sends them.
 */
public class Analytics {

    public static void onEvent(Context context, String eventId) {
        if (MyApp.analyticsEnabled) {
            MobclickAgent.onEvent(context, eventId);
        }
    }
}
