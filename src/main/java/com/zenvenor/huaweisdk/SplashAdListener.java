/*
 * Display listener for one splash ad. onAdShowed does nothing. A click sets the activity's
 * isSplashAdClicked, so the next checkAndShowSplashAd skips a splash, and after one second it ends
 * the splash through MainGameRunnable.
 */
package com.zenvenor.huaweisdk;

import android.os.Handler;

import com.huawei.hms.ads.splash.SplashAdDisplayListener;

class SplashAdListener extends SplashAdDisplayListener {
    SplashAdListener(CustomAppActivity activity, boolean isInitialLoad) {
        this.activity = activity;
        this.isInitialLoad = isInitialLoad;
    }

    final CustomAppActivity activity;
    final boolean isInitialLoad;
    @Override
    public void onAdShowed()
    {
        // 开屏广告开始展示
        //不需要做什么
    }

    @Override
    public void onAdClick()
    {
        // 用户点击了开屏广告,可以完成对应的落地页跳转
        this.activity.isSplashAdClicked = true;
        //1秒后 进入游戏
        new Handler().postDelayed(new MainGameRunnable(this), 1000);
    }
}
