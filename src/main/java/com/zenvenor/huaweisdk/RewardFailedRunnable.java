package com.zenvenor.huaweisdk;

/**
 * The reward ad failed to show.
 */
class RewardFailedRunnable extends RewardVideoRunnable {
    RewardFailedRunnable(RewardStatusCallback callback) {
        super("onShowFailed");
    }
}
