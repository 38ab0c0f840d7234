// Part of the Huawei Ads SDK stand-ins: how a stand-in ad answers a load. There is no ad server:
// a request fails with ERROR_CODE_INVALID_REQUEST for an empty ad id and ERROR_CODE_NETWORK_ERROR
// without an active network, and succeeds otherwise. Answers and shown ads' events come on the
// main looper.
package com.huawei.hms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.common.StandInNetwork;

import java.util.function.IntConsumer;

public final class StandInAds {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private StandInAds() {
    }

    public static void load(Context context, String adId, Runnable loaded, IntConsumer failed) {
        int code = adId == null || adId.isEmpty() ? ERROR_CODE_INVALID_REQUEST
                : StandInNetwork.isConnected(context) ? 0 : ERROR_CODE_NETWORK_ERROR;
        post(() -> {
            if (code == 0) loaded.run();
            else failed.accept(code);
        });
    }

    /** Runs each event on the main looper, in the given order. */
    public static void post(Runnable... events) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (Runnable event : events) handler.post(event);
    }
}
