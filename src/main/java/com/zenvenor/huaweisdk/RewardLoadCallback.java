/*
 * Handles the load result for one reward ad request from AdsManager.playRewardAds and keeps that
 * request's flags and callback. On failure it clears the loading text, can tell the user and the
 * script, clears rewardShowing and runs the callback once. On success it shows the ad with a
 * RewardStatusCallback that reads this object's state.
 */
package com.zenvenor.huaweisdk;

import static com.zenvenor.huaweisdk.AppUtils.TAG;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.ads.reward.RewardAdLoadListener;

import org.cocos2dx.lib.Cocos2dxHelper;

class RewardLoadCallback extends RewardAdLoadListener {
    final boolean notifyJs;
    final boolean showFailMsg;
    final AdActionCallback callback;
    /**
     * Shared with RewardStatusCallback, so the callback runs at most once across a load failure, a
     * show failure and a close.
     */
    boolean callbackFired = false;
    final AdsManager adsManager;

    RewardLoadCallback(AdsManager _adsManager, boolean _notifyJs, boolean _showFailMsg, AdActionCallback _callback) {
        adsManager = _adsManager;
        notifyJs = _notifyJs;
        showFailMsg = _showFailMsg;
        callback = _callback;
    }

    @Override
    public void onRewardAdFailedToLoad(int code) {
        Log.i(TAG, "load ads playRewardAds fail" + Integer.toString(code));
        CustomAppActivity.removeLoadingText();
        // The user message appears only when the script is notified and the caller asked for
        // failure messages.
        if (notifyJs && showFailMsg) CustomAppActivity.showMsg(CustomAppActivity.currentActivity.getString(R.string.ad_load_failed), 1500L);
        if (notifyJs) Cocos2dxHelper.runOnGLThread(new LoadFailedRunnable(this));
        adsManager.rewardShowing = false;
        if (!callbackFired) {
            callbackFired = true;
            if (callback != null) callback.onAction();
        }
    }

    @Override
    public void onRewardedLoaded() {
        CustomAppActivity.removeLoadingText();
        Log.i(TAG, "load ads playRewardAds success");
        if (adsManager.rewardAd.isLoaded()) {
            adsManager.rewardAd.show((Activity) adsManager.context, new RewardStatusCallback(this));
            CustomAppActivity.currentActivity.huaweiAdsActiveCallback(true);
        }
    }
}
