/*
 * Loads AppConfig once when the process starts and exposes it statically. It also registers itself
 * for activity callbacks, remembering the most recently resumed activity and whether that resume
 * came after the resumed count fell to zero.
 */
package com.zenvenor.huaweisdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private Activity currentActivity;
    private int activityCount = 0;
    /**
     * Null until onCreate runs; it is static so activities can reach it without a context.
     */
    private static AppConfig config;
    private boolean pendingBackground = false;
    private boolean fromBackground = false;

    public static AppConfig getConfig() {
        return config;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean isFromBackground() {
        return fromBackground;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activityCount--;
        // Reaching zero only marks a pending state, and the next resume turns it into
        // fromBackground. Example: switching between two activities pauses the first (count 1 to
        // 0) before the second resumes, so that resume also reports true.
        if (activityCount == 0) {
            // 应用进入后台，在下一次 resumed 时再判断
            pendingBackground = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        if (pendingBackground) {
            pendingBackground = false;
            fromBackground = true;
        } else {
            fromBackground = false;
        }
        activityCount++;
    }
		

    @Override
    public void onCreate() {
        super.onCreate();

        config = AppConfig.getInstance(this);
        registerActivityLifecycleCallbacks(this);
    }
    
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
