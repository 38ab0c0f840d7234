// Stand-in for the Huawei Ads SDK's banner view: a load answers as StandInAds says, and a loaded
// banner shows a plain placeholder.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.StandInAds;

public class BannerView extends FrameLayout {
    private String adId;
    private AdListener listener = new AdListener();

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /** The placeholder fills the frame it is given. */
    public void setBannerAdSize(BannerAdSize adSize) {
    }

    /** The placeholder does not change, so there is nothing to refresh. */
    public void setBannerRefresh(long seconds) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam adParam) {
        StandInAds.load(getContext(), adId, () -> {
            removeAllViews();
            setBackgroundColor(0xFF2F6FB5);
            TextView label = new TextView(getContext());
            label.setText("Banner 广告");
            label.setTextColor(Color.WHITE);
            label.setGravity(Gravity.CENTER);
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onAdLoaded();
        }, code -> listener.onAdFailed(code));
    }
}
