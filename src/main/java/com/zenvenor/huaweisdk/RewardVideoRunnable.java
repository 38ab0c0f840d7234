package com.zenvenor.huaweisdk;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Tells the game one reward video event, in the form of the ads-disabled path in AdsManager.
 */
abstract class RewardVideoRunnable implements Runnable {
    private final String event;

    RewardVideoRunnable(String event) {
        this.event = event;
    }

    @Override
    public void run() {
        Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallBack.adsCallBack(\"rewardVideo\", \"" + event + "\");");
    }
}
