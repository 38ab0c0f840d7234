// Stand-in for the Huawei Ads SDK's video settings of a native ad. The stand-in ads play no video,
// so the builder only keeps the calls' form.
package com.huawei.hms.ads;

public class VideoConfiguration {
    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public Builder setAutoPlayNetwork(int autoPlayNetwork) {
            return this;
        }

        public VideoConfiguration build() {
            return new VideoConfiguration();
        }
    }
}
