package com.zenvenor.huaweisdk;

/**
 * The reward ad closed.
 */
class RewardClosedRunnable extends RewardVideoRunnable {
    RewardClosedRunnable(RewardStatusCallback callback) {
        super("onClose");
    }
}
