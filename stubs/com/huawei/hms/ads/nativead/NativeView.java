// Stand-in for the Huawei Ads SDK's native ad container: it holds the ad it shows and reports a
// click on it to the ad's loader listener.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeView extends FrameLayout {
    private NativeAd nativeAd;

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (nativeAd != null) nativeAd.click();
        });
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
