// Stand-in for Huawei game services' anti-addiction callback.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
