// Stand-in for Huawei game services' init client: init succeeds with an active network and fails
// with status 7002 (network error) without one.
package com.huawei.hms.jos;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.StandInNetwork;

public class JosAppsClient {
    private final Context context;

    JosAppsClient(Context context) {
        this.context = context;
    }

    public Task<Void> init(AppParams appParams) {
        return Task.answer(null, StandInNetwork.isConnected(context) ? null
                : new ApiException(StandInNetwork.NETWORK_ERROR, "network unavailable"));
    }
}
