// Stand-in for the Huawei Ads SDK's interstitial ad: a load answers as StandInAds says; a shown ad
// runs opened, impression and closed in that order.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    private final Context context;
    private String adId;
    private AdListener listener = new AdListener();
    private boolean loaded = false;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam adParam) {
        StandInAds.load(context, adId, () -> {
            loaded = true;
            listener.onAdLoaded();
        }, code -> listener.onAdFailed(code));
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        loaded = false;
        StandInAds.post(listener::onAdOpened, listener::onAdImpression, listener::onAdClosed);
    }
}
