// Plain stand-in for Pangle ads (com.bytedance.sdk.openadsdk), an ad service not to be had here:
// there is never an ad, so each ad request is answered, after the caller returns, through its error
// callback.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {

    /** The error code of a request that no ad fills. */
    public static final int NO_AD = 20001;

    public static TTAdManager getAdManager() {
        return context -> new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD, "no ad for " + adSlot.getCodeId()));
            }

            @Override
            public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD, "no ad for " + adSlot.getCodeId()));
            }
        };
    }
}
