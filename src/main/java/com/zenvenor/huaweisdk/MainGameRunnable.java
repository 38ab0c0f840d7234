/*
 * Calls the splash listener's activity showMainGame with that listener's isInitialLoad, as a
 * delayed task after a splash click.
 */
package com.zenvenor.huaweisdk;

class MainGameRunnable implements Runnable {
    MainGameRunnable(SplashAdListener callback) {
        this.splashAdListener = callback;
    }

    final SplashAdListener splashAdListener;
    @Override
    public void run() {
        // 进入游戏主界面
        splashAdListener.activity.showMainGame(this.splashAdListener.isInitialLoad);
    }
}
