// Stand-in for the Huawei Ads SDK's entry point. The stand-in ads need no init.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static void init(Context context) {
    }
}
