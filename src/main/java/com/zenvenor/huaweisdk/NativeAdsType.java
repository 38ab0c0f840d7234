package com.zenvenor.huaweisdk;

/**
 * Where a native ad is placed: a full-screen mid interstitial, a rectangle the game lays out, or a
 * banner slot.
 */
public enum NativeAdsType {
    NativeAdsType_MidBig,
    NativeAdsType_CustomRect,
    NativeAdsType_Banner
}
