// Stand-in for the Huawei Ads SDK's entry point: init only marks the SDK ready.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    private static boolean initialized = false;

    public static void init(Context context) {
        initialized = true;
    }
}
