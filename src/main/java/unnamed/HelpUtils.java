/*
 * Opens the online customer-service chat after registering the user with UdeskSDKManager.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.udesk.UdeskSDKManager;

/**
 * 在线客服
 */
public class HelpUtils {

    /**
     * 进入在线客服, description 为带给客服的说明
     */
    public static void openOnline(Context context, String description) {
        String mobile = SharePrefs.getMobile();
        Map<String, String> info = new HashMap<>();
        // The stored mobile number serves as both the SDK token and the phone; a null description
        // is left out of the map.
        info.put("sdk_token", mobile);
        info.put("cellphone", mobile);
        if (description != null) {
            info.put("description", description);
        }
        // User info is set, with the application context, before entryChat opens the chat.
        UdeskSDKManager.getInstance().setUserInfo(context.getApplicationContext(), mobile, info);
        UdeskSDKManager.getInstance().entryChat(context);
    }
}
