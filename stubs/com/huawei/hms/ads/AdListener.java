// Stand-in for the Huawei Ads SDK's ad listener: every event defaults to nothing.
package com.huawei.hms.ads;

public class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdImpression() {
    }

    public void onAdLeave() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
