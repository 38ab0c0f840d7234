// Stand-in for Huawei's update check callback.
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

public interface CheckUpdateCallBack {
    void onUpdateInfo(Intent intent);

    void onMarketStoreError(int responseCode);

    void onUpdateStoreError(int responseCode);

    void onMarketInstallInfo(Intent intent);
}
