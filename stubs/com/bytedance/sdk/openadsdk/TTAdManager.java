// Part of the plain stand-in for Pangle ads (com.bytedance.sdk.openadsdk), an ad service not to be had
// here: makes the ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
