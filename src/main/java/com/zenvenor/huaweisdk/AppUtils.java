package com.zenvenor.huaweisdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

/**
 * Shared log tag, analytics events, device language and network state.
 */
public class AppUtils {
    public static final String TAG = "HuaweiSDK";

    // 评论标记计数，由游戏通过 writeReviewFlagNum 读取
    public static Long reviewFlag = 0L;

    // 记录一个统计事件（友盟）
    public static void logEvent(String key, String value, Context context) {
        MobclickAgent.onEvent(context, key, value);
    }

    // 当前设备语言，如 "zh"、"en"
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
