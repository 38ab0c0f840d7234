// Stand-in for the Huawei Ads SDK's native ad loader: a load answers as StandInAds says, handing a
// new NativeAd to the loaded listener on success.
package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.StandInAds;

public class NativeAdLoader {
    private final Context context;
    private final String adId;
    private final NativeAd.NativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    private NativeAdLoader(Builder builder) {
        context = builder.context;
        adId = builder.adId;
        loadedListener = builder.loadedListener;
        adListener = builder.adListener;
    }

    /**
     * adParam is ignored in this stub, unlike the Huawei SDK, which sends it with the ad request.
     */
    public void loadAd(AdParam adParam) {
        StandInAds.load(context, adId, () -> {
            if (loadedListener != null) loadedListener.onNativeAdLoaded(new NativeAd(adId, adListener));
            adListener.onAdLoaded();
        }, code -> adListener.onAdFailed(code));
    }

    public static class Builder {
        private final Context context;
        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener = new AdListener();

        public Builder(Context context, String adId) {
            this.context = context;
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /**
         * The configuration is dropped in this stub, unlike the Huawei SDK, whose loaded ads
         * follow it.
         */
        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
