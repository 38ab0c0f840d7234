// Stand-in for Huawei game services' floating buoy: it only keeps whether the buoy is shown.
package com.huawei.hms.jos.games;

public class BuoyClient {
    private static boolean shown = false;

    public void showFloatWindow() {
        shown = true;
    }

    public void hideFloatWindow() {
        shown = false;
    }
}
