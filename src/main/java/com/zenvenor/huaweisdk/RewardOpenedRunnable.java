package com.zenvenor.huaweisdk;

/**
 * The reward ad opened.
 */
class RewardOpenedRunnable extends RewardVideoRunnable {
    RewardOpenedRunnable(RewardStatusCallback callback) {
        super("onShow");
    }
}
