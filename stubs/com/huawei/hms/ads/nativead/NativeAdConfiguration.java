// Stand-in for the Huawei Ads SDK's native ad request settings.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.VideoConfiguration;

public class NativeAdConfiguration {
    public static class Builder {
        private final NativeAdConfiguration configuration = new NativeAdConfiguration();

        public Builder setVideoConfiguration(VideoConfiguration videoConfiguration) {
            configuration.videoConfiguration = videoConfiguration;
            return this;
        }

        public Builder setRequestCustomDislikeThisAd(boolean requestCustomDislike) {
            configuration.requestCustomDislike = requestCustomDislike;
            return this;
        }

        public Builder setRequestMultiImages(boolean requestMultiImages) {
            configuration.requestMultiImages = requestMultiImages;
            return this;
        }

        public Builder setChoicesPosition(int choicesPosition) {
            configuration.choicesPosition = choicesPosition;
            return this;
        }

        public NativeAdConfiguration build() {
            return configuration;
        }
    }

    private VideoConfiguration videoConfiguration;
    private boolean requestCustomDislike;
    private boolean requestMultiImages;
    private int choicesPosition;
}
