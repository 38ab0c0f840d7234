/*
 * Handles the result of an app-update check. When the result intent carries an ApkUpgradeInfo, the
 * listener shows the update dialog through the JosApps app update client. When the intent flags a
 * cancelled compulsory update, it ends the process. The context is held weakly, so the listener
 * doesn't keep it alive. The store-error and market-install callbacks do nothing.
 */
package com.zenvenor.huaweisdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class AppUpdateListener implements CheckUpdateCallBack {

    /**
     * If the context has been collected by the time the result arrives, the dialog is skipped.
     */
    private WeakReference<Context> contextRef;

    /**
     * 构造函数
     * @param context 上下文
     */
    public AppUpdateListener(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * 检查更新返回信息：有新版本时弹出更新对话框，强制更新被取消时退出应用
     *
     * @param intent 更新信息，isExit（compulsoryUpdateCancel）默认false
     */
    @Override
    public void onUpdateInfo(Intent intent) {
        if (intent != null) {
            // -99 is the fallback when the status or failcause extra is missing; these values are
            // only logged.
            int status = intent.getIntExtra("status", -99);
            Log.i(AppUtils.TAG, "check update status is:"+status);
            int rtnCode = intent.getIntExtra("failcause", -99);
            String rtnMessage = intent.getStringExtra("failreason");
            boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
            Log.i(AppUtils.TAG, "rtnCode = " + rtnCode + " rtnMessage = " + rtnMessage);
            // Only an ApkUpgradeInfo payload counts as a new version; anything else, including a
            // missing extra, skips the dialog.
            Serializable info = intent.getSerializableExtra("updatesdk_update_info");
            if (info instanceof ApkUpgradeInfo) {
                Context context = contextRef.get();
                if (context != null) {
                    JosApps.getAppUpdateClient(context).showUpdateDialog(context, (ApkUpgradeInfo) info, false);
                }
                Log.i(AppUtils.TAG, "check update success and there is a new update");
            }
            Log.i(AppUtils.TAG, "check update isExit=" + isExit);
            // This check runs after the dialog call. A true compulsoryUpdateCancel ends the
            // process with System.exit(0) whether or not an update was found.
            if (isExit) {
                System.exit(0);
            }
        }
    }

    /**
     * 检查更新失败
     *
     * @param rtnCode 接口请求返回的状态码
     */
    @Override
    public void onMarketStoreError(int rtnCode) {

    }


    /**
     * 检查更新失败
     *
     * @param responseCode 接口请求返回的状态码
     */
    @Override
    public void onUpdateStoreError(int responseCode) {

    }

    /**
     * 引导用户跳转到应用市场时，跳转页面失败
     *
     * @param intent intent
     */
    @Override
    public void onMarketInstallInfo(Intent intent) {

    }

}
