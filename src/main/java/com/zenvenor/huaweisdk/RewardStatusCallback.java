/*
 * Handles display events for a reward ad shown by RewardLoadCallback and reaches that request's
 * flags and shared state through it. Opened and rewarded events go to the script when notifyJs is
 * set. onRewarded sets rewardEarned, which the close handler checks before warning that no reward
 * was given. Both close and show failure clear rewardShowing and run the caller's callback once,
 * guarded by callbackFired.
 */
package com.zenvenor.huaweisdk;

import static com.zenvenor.huaweisdk.AppUtils.TAG;

import android.util.Log;

import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

import org.cocos2dx.lib.Cocos2dxHelper;

class RewardStatusCallback extends RewardAdStatusListener {
    final RewardLoadCallback loadCallback;

    RewardStatusCallback(RewardLoadCallback _loadCallback) {
        this.loadCallback = _loadCallback;
    }

    @Override
    public void onRewardAdClosed() {
        if (this.loadCallback.notifyJs) {
            Cocos2dxHelper.runOnGLThread(new RewardClosedRunnable(this));
            // The warning needs notifyJs, showFailMsg and no onRewarded before the close;
            // playRewardAds resets rewardEarned for each request.
            if (this.loadCallback.showFailMsg && !this.loadCallback.adsManager.rewardEarned) {
                CustomAppActivity.showMsg(CustomAppActivity.currentActivity.getString(R.string.reward_not_earned), 1500L);
            }
        }
        // 广告已关闭，标记为未展示
        this.loadCallback.adsManager.rewardShowing = false;
        // 如果传入了回调（调用任务）且尚未触发，则标记为已触发并执行
        if (! this.loadCallback.callbackFired) {
            this.loadCallback.callbackFired = true;
            if (this.loadCallback.callback != null) {
                this.loadCallback.callback.onAction();
            }
        }
        // 记录本次关闭时间
        CustomAppActivity.currentActivity.lastAdCloseTime = System.currentTimeMillis();
        Log.i(TAG, "onResume close 激励：" + Long.toString(CustomAppActivity.currentActivity.lastAdCloseTime));
    }

    @Override
    public void onRewardAdFailedToShow(int code) {
        Log.i(TAG, "onRewardAdFailedToShow>>><<<" + Integer.toString(code));
        // Like a load failure, a show failure shows its message only when both flags are set.
        if (this.loadCallback.notifyJs && this.loadCallback.showFailMsg) {
            CustomAppActivity.showMsg(CustomAppActivity.currentActivity.getString(R.string.ad_load_failed), 1500L);
        }
        if (this.loadCallback.notifyJs) {
            Cocos2dxHelper.runOnGLThread(new RewardFailedRunnable(this));
        }
        // 未展示; 标记为未展示，并触发调用任务（如果尚未触发）
        this.loadCallback.adsManager.rewardShowing = false;
        if (! this.loadCallback.callbackFired) {
            this.loadCallback.callbackFired = true;
            if (this.loadCallback.callback != null) {
                this.loadCallback.callback.onAction();
            }
        }
    }

    @Override
    public void onRewardAdOpened() {
        Log.i(TAG, "onRewardAdOpened>>><<<");
        if (this.loadCallback.notifyJs) {
            Cocos2dxHelper.runOnGLThread(new RewardOpenedRunnable(this));
        }
        // 广告界面已展示；不在此处标记为已触发
    }

    @Override
    public void onRewarded(Reward reward) {
        Log.i(TAG, "onRewarded>>><<<" + reward.toString());
        // 标记当前循环内已发放奖励
        this.loadCallback.adsManager.rewardEarned = true;
        if (this.loadCallback.notifyJs) {
            Cocos2dxHelper.runOnGLThread(new RewardedRunnable(this));
        }
    }
}
