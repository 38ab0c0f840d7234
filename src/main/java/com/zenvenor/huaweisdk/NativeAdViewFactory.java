package com.zenvenor.huaweisdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;

/**
 * Inflates and binds the view of a native ad. The mid ad (MidBig) fills the screen and has a close
 * control; the other types fit the frame they are given, showing the title only in the Wide style.
 */
public class NativeAdViewFactory {
    public static View createAdView(NativeAd nativeAd, ViewGroup root, NativeAdsType type, NativeAdsStyle style) {
        boolean mid = type == NativeAdsType.NativeAdsType_MidBig;
        NativeView adView = (NativeView) LayoutInflater.from(root.getContext())
                .inflate(mid ? R.layout.native_ad_mid : R.layout.native_ad_small, root, false);
        TextView title = adView.findViewById(R.id.ad_title);
        title.setText(nativeAd.getTitle());
        if (mid) {
            adView.findViewById(R.id.close_ad).setOnClickListener(v -> CustomAppActivity.adsManager.closeNativeAd(adView));
        } else if (style == NativeAdsStyle.NativeAdsStyle_Narrow) {
            title.setVisibility(View.GONE);
        }
        adView.setNativeAd(nativeAd);
        return adView;
    }
}
