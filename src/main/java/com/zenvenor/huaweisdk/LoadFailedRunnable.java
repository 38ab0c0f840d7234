package com.zenvenor.huaweisdk;

/**
 * The reward ad failed to load.
 */
class LoadFailedRunnable extends RewardVideoRunnable {
    LoadFailedRunnable(RewardLoadCallback callback) {
        super("onLoadFailed");
    }
}
