// Stand-in for the Huawei Ads SDK's banner sizes. The stand-in banner fills the frame it is given.
package com.huawei.hms.ads;

public class BannerAdSize {
    public static final BannerAdSize BANNER_SIZE_360_57 = new BannerAdSize();
}
