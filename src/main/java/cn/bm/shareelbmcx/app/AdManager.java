/*
 * Returns the ad SDK's shared TTAdManager on each call and keeps no state of its own.
 */
package cn.bm.shareelbmcx.app;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲广告的入口
 */
public class AdManager {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
