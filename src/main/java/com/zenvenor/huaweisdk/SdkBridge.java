package com.zenvenor.huaweisdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Singleton that the game activity hands its GL view and lifecycle to, for the SDKs that hook into
 * them. It keeps the activity and logs each lifecycle step.
 */
public class SdkBridge {
    private static SdkBridge instance;
    private Activity activity;

    public static synchronized SdkBridge getInstance() {
        if (instance == null) {
            instance = new SdkBridge();
        }
        return instance;
    }

    private void log(String step) {
        Log.i(AppUtils.TAG, "SdkBridge " + step + ": " + activity);
    }

    public void onCreateView(Cocos2dxGLSurfaceView view, Activity activity) {
        this.activity = activity;
        log("onCreateView");
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
        log("onCreate");
    }

    public void onDestroy() {
        log("onDestroy");
        activity = null;
    }

    public void onPause() {
        log("onPause");
    }

    public void onResume() {
        log("onResume");
    }

    public void onStart() {
        log("onStart");
    }

    public void onStop() {
        log("onStop");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onBackPressed() {
        log("onBackPressed");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent " + intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged " + newConfig.orientation);
    }

    public void onSaveInstanceState(Bundle outState) {
        log("onSaveInstanceState");
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        log("onRestoreInstanceState");
    }
}
