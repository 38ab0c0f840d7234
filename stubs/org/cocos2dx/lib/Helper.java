// Stand-in for the Cocos2d-x engine's device helper (org.cocos2dx.lib.Helper). The engine would
// follow the battery level for the game; there is no engine here to hand it to.
package org.cocos2dx.lib;

import android.content.Context;

public class Helper {
    public static void registerBatteryLevelReceiver(Context context) {
    }
}
