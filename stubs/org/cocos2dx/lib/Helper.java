// Stand-in for the Cocos2d-x engine's device helper (org.cocos2dx.lib.Helper): it follows the
// battery level that the engine would hand to the game.
package org.cocos2dx.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class Helper {
    private static float batteryLevel = 0f;

    public static void registerBatteryLevelReceiver(Context context) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                batteryLevel = scale > 0 ? level / (float) scale : 0f;
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
