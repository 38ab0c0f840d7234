// Part of the Huawei SDK stand-ins: every stand-in service answers with a failure when the device
// has no active network, as the real services would fail to reach their servers.
package com.huawei.hms.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class StandInNetwork {
    public static final int NETWORK_ERROR = 7002;

    private StandInNetwork() {
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
