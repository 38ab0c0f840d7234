// Stand-in for the Cocos2d-x engine's helper (org.cocos2dx.lib.Cocos2dxHelper). There is no GL
// thread here, so work meant for it runs on the main looper; the engine would follow the battery
// level for the game, and there is no engine here to hand it to.
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {
    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void registerBatteryLevelReceiver(Context context) {
    }
}
