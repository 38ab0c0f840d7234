// Stand-in for the Huawei Ads SDK's native ad request settings. The stand-in ads take no settings,
// so the builder only keeps the calls' form.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.VideoConfiguration;

public class NativeAdConfiguration {
    public static class Builder {
        public Builder setVideoConfiguration(VideoConfiguration videoConfiguration) {
            return this;
        }

        public Builder setRequestCustomDislikeThisAd(boolean requestCustomDislike) {
            return this;
        }

        public Builder setRequestMultiImages(boolean requestMultiImages) {
            return this;
        }

        public Builder setChoicesPosition(int choicesPosition) {
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration();
        }
    }
}
