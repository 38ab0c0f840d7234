// Stand-in for the Huawei Ads SDK's native ad. The stand-in serves one creative type, a large
// image with a title (CREATIVE_TYPE_BIG_IMAGE).
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdListener;

public class NativeAd {
    public static final int CREATIVE_TYPE_BIG_IMAGE = 106;

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    private final String adId;
    private final AdListener listener;
    private boolean autoDownloadApp = false;
    private boolean destroyed = false;

    NativeAd(String adId, AdListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    public int getCreativeType() {
        return CREATIVE_TYPE_BIG_IMAGE;
    }

    public String getTitle() {
        return "广告 " + adId;
    }

    public void setAutoDownloadApp(boolean autoDownloadApp) {
        this.autoDownloadApp = autoDownloadApp;
    }

    public boolean isAutoDownloadApp() {
        return autoDownloadApp;
    }

    /** The placeholder offers no way to dislike it. */
    public void setDislikeAdListener(DislikeAdListener dislikeAdListener) {
    }

    public void destroy() {
        destroyed = true;
    }

    void click() {
        if (!destroyed) listener.onAdClicked();
    }
}
