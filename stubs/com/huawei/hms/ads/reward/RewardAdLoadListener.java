// Stand-in for the Huawei Ads SDK's reward ad load listener.
package com.huawei.hms.ads.reward;

public class RewardAdLoadListener {
    public void onRewardAdFailedToLoad(int errorCode) {
    }

    public void onRewardedLoaded() {
    }
}
