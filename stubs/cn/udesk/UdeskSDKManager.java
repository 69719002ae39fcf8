// Plain stand-in for Udesk's customer service SDK (cn.udesk), a chat service not to be had here:
// there is no agent to talk to, so the rider's details go nowhere and entering the chat opens nothing.
package cn.udesk;

import android.content.Context;

import java.util.Map;

public class UdeskSDKManager {

    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void setUserInfo(Context context, String sdkToken, Map<String, String> info) {
    }

    public void setCustomerUrl(String url) {
    }

    public void entryChat(Context context) {
    }
}
