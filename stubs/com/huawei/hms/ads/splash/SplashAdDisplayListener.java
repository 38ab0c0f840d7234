// Stand-in for the Huawei Ads SDK's listener of a shown splash ad.
package com.huawei.hms.ads.splash;

public class SplashAdDisplayListener {
    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
