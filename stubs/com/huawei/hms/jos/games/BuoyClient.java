// Stand-in for Huawei game services' floating buoy, which is drawn by the HMS app. There is none
// here, so showing and hiding it does nothing.
package com.huawei.hms.jos.games;

public class BuoyClient {
    public void showFloatWindow() {
    }

    public void hideFloatWindow() {
    }
}
