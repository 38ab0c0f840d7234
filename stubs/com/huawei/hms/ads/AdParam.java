// Stand-in for the Huawei Ads SDK's request parameters. The stand-in ads answer at once, so no
// setting is kept.
package com.huawei.hms.ads;

public class AdParam {
    public static class Builder {
        public Builder setTMax(int tMax) {
            return this;
        }

        public AdParam build() {
            return new AdParam();
        }
    }
}
