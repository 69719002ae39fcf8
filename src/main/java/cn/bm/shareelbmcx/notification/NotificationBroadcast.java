/*
 * Turns a push payload, carried as JSON in the "data" extra, into a screen launch: Gson parses it
 * into UmengCustomMsg, the page type chooses the target activity and the resulting intent is
 * started in a new task.
 */
package cn.bm.shareelbmcx.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.bm.shareelbmcx.bean.UmengCustomMsg;
import cn.bm.shareelbmcx.ui.MainActivity;
import cn.bm.shareelbmcx.ui.activity.BridgeActivityWebAct;

import com.google.gson.Gson;

import java.util.Set;

import unnamed.ErrorLogger;

/**
 * 推送消息广播
 */
public class NotificationBroadcast extends BroadcastReceiver {
    /**
     * Assigned by onReceive's page-type branches and read at its end; as a field it keeps whatever
     * an earlier onReceive on the same instance stored.
     */
    private Intent targetIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        String jsonData = intent.getStringExtra("data");
        UmengCustomMsg msg = new Gson().fromJson(jsonData, UmengCustomMsg.class);

        if ("1".equals(msg.getPageType())) {
            targetIntent = new Intent(context, MainActivity.class);
        } else if ("2".equals(msg.getPageType())) {
            Class clzz = null;
            try {
                // Type "2" names the activity by its fully qualified class name; an unknown name
                // is logged and this branch builds no intent.
                clzz = Class.forName(msg.getAndroidActivity());
                targetIntent = new Intent(context, clzz);
            } catch (ClassNotFoundException e) {
                ErrorLogger.log(e);
            }
        } else if ("3".equals(msg.getPageType())) {
            targetIntent = new Intent(context, BridgeActivityWebAct.class);
            Set<String> keys = msg.getPageParams().keySet();
            String params = "";
            if (keys != null) {
                for (String key : keys) {
                    // Builds a query string without URL-encoding, e.g. params {a=1, b=2} give
                    // "a=1&b=2&".
                    params += (key + "=" + msg.getPageParams().get(key) + "&");
                }
            }
            // A trailing "&" exists only when at least one pair was added; cutting it yields
            // pageUrl + "?a=1&b=2", while an empty map leaves pageUrl unchanged.
            if (params.endsWith("&")) {
                targetIntent.putExtra("url", msg.getPageUrl() + "?" + params.substring(0, params.length() - 1));
            } else {
                targetIntent.putExtra("url", msg.getPageUrl());
            }
        }

        // 未知类型或找不到目标页面时不跳转
        if (targetIntent == null) {
            return;
        }
        // Needed because a receiver's context is not an Activity, and Android refuses to start an
        // activity from such a context without a new-task flag.
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(targetIntent);
    }

}
