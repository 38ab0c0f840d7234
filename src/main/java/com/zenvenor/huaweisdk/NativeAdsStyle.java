package com.zenvenor.huaweisdk;

/**
 * How much a native ad shows: Wide shows the media with its title, Narrow the media alone.
 */
public enum NativeAdsStyle {
    NativeAdsStyle_Wide,
    NativeAdsStyle_Narrow
}
