// Stand-in for Huawei's app update client. There is no app store here: a check answers that there
// is no update, and the update dialog is a plain one.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    public static final int STATUS_NO_UPGRADE = 3;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent result = new Intent().putExtra("status", STATUS_NO_UPGRADE);
        new Handler(Looper.getMainLooper()).post(() -> callBack.onUpdateInfo(result));
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean isForce) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("有新版本可以更新。")
                .setPositiveButton("好", null)
                .setCancelable(!isForce)
                .show();
    }
}
