// Part of the plain stand-in for Pangle ads (com.bytedance.sdk.openadsdk), an ad service not to be had
// here: a loaded rewarded video, shown full screen; its listener hears of the reward and the close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTRewardVideoAd {

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onAdClose();
    }
}
