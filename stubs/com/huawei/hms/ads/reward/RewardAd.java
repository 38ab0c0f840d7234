// Stand-in for the Huawei Ads SDK's reward ad: a load answers as StandInAds says; a shown ad runs
// opened, rewarded and closed in that order, and an ad shown when not loaded fails to show.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.StandInAds;

public class RewardAd {
    private final Context context;
    private final String adId;
    private boolean loaded = false;

    public RewardAd(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        StandInAds.load(context, adId, () -> {
            loaded = true;
            listener.onRewardedLoaded();
        }, listener::onRewardAdFailedToLoad);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        if (!loaded) {
            StandInAds.post(() -> listener.onRewardAdFailedToShow(StandInAds.ERROR_CODE_INVALID_REQUEST));
            return;
        }
        loaded = false;
        StandInAds.post(listener::onRewardAdOpened, () -> listener.onRewarded(new Reward(adId, 1)),
                listener::onRewardAdClosed);
    }
}
