// Stand-in for the Huawei Ads SDK's splash view: a load answers as StandInAds says; a loaded splash
// shows a plain placeholder, reports a tap on it as a click, and is dismissed after DISPLAY_MS
// unless destroyView() comes first.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.StandInAds;

public class SplashView extends RelativeLayout {
    public static final long DISPLAY_MS = 3000;

    public static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashAdDisplayListener displayListener = new SplashAdDisplayListener();

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdDisplayListener(SplashAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    /** The placeholder plays no sound. */
    public void setAudioFocusType(int audioFocusType) {
    }

    public void load(String adId, int orientation, AdParam adParam, SplashAdLoadListener listener) {
        StandInAds.load(getContext(), adId, () -> {
            listener.onAdLoaded();
            TextView label = new TextView(getContext());
            label.setText("开屏广告");
            label.setTextColor(Color.WHITE);
            label.setTextSize(28);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            addView(label, params);
            setBackgroundColor(0xFFC0392B);
            setOnClickListener(v -> displayListener.onAdClick());
            displayListener.onAdShowed();
            handler.postDelayed(listener::onAdDismissed, DISPLAY_MS);
        }, listener::onAdFailedToLoad);
    }

    public void destroyView() {
        handler.removeCallbacksAndMessages(null);
        setOnClickListener(null);
    }
}
