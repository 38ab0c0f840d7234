package com.zenvenor.huaweisdk;

/**
 * Runs once an ad action is over (an ad closed or failed), e.g. to chain a second ad.
 */
public interface AdActionCallback {
    void onAction();
}
