// Stand-in for the Huawei Ads SDK's request parameters.
package com.huawei.hms.ads;

public class AdParam {
    private final int tMax;

    private AdParam(int tMax) {
        this.tMax = tMax;
    }

    public static class Builder {
        private int tMax = 0;

        public Builder setTMax(int tMax) {
            this.tMax = tMax;
            return this;
        }

        public AdParam build() {
            return new AdParam(tMax);
        }
    }
}
