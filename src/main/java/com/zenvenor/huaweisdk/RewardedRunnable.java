package com.zenvenor.huaweisdk;

/**
 * The reward was earned.
 */
class RewardedRunnable extends RewardVideoRunnable {
    RewardedRunnable(RewardStatusCallback callback) {
        super("onReward");
    }
}
