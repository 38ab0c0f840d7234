package com.zenvenor.huaweisdk;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * The ad config (huawei-config.json), parsed with Gson. The rule strings keep the formats that
 * their parsers in CustomAppActivity document.
 */
public class AdConfig {
    /**
     * One interstitial kind of intads: its share of the weighted pick, in percent.
     */
    public static class IntAdsItem {
        private int show_ratio;

        public int getShow_ratio() {
            return show_ratio;
        }
    }

    private Map<String, IntAdsItem> intads;
    private boolean interstitial_ads_double_show;
    private boolean timer_ads_double_show;
    private String extention_content;
    private String auto_play;
    private String banner_play;
    private String auto_slice_ads;
    private String activation_policy;
    private int all_max;
    private int daily_max;

    public Map<String, IntAdsItem> getIntads() {
        return intads;
    }

    public boolean interstitialAdsDoubleShow() {
        return interstitial_ads_double_show;
    }

    public boolean timerAdsDoubleShow() {
        return timer_ads_double_show;
    }

    public String getExtention_content() {
        return extention_content;
    }

    public String getAuto_play() {
        return auto_play;
    }

    public String getBanner_play() {
        return banner_play;
    }

    public String getAuto_slice_ads() {
        return auto_slice_ads;
    }

    public String getActivation_policy() {
        return activation_policy;
    }

    public int getAll_max() {
        return all_max;
    }

    public int getDaily_max() {
        return daily_max;
    }

    /**
     * Copies the asset into the app's files directory unless a saved copy is already there, so a
     * config saved from the backend is kept across launches.
     */
    public static void copyFileFromAssets(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (file.exists()) {
            return;
        }
        try (InputStream in = context.getAssets().open(fileName);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            Log.e(AppUtils.TAG, "copy " + fileName + " failed: " + e);
        }
    }

    public static AdConfig readAdConfigFromJsonFile(Context context, String fileName) {
        try {
            return readAdConfigFromJson(new String(Files.readAllBytes(new File(context.getFilesDir(), fileName).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(AppUtils.TAG, "read " + fileName + " failed: " + e);
            return null;
        }
    }

    public static AdConfig readAdConfigFromJson(String json) {
        return new Gson().fromJson(json, AdConfig.class);
    }

    public static void writeJsonToFile(Context context, String json, String fileName) {
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName))) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(AppUtils.TAG, "write " + fileName + " failed: " + e);
        }
    }

    /**
     * Asks the backend for this app's ad config. The future completes with the response body, or
     * with "" when the request fails, so that the local config is kept.
     */
    public CompletableFuture<String> asyncPostDataToUrl(String version, String appNumber) {
        CompletableFuture<String> future = new CompletableFuture<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("version", version);
        params.put("app_number", appNumber);
        FeedbackClient.getInstance().postAsync("huaweiconfig", params, new AdRequestCallback() {
            @Override
            public void onSuccess(String result) {
                future.complete(result);
            }

            @Override
            public void onError(int code, String message) {
                Log.i(AppUtils.TAG, "ad config request failed: " + code + " " + message);
                future.complete("");
            }
        }, null);
        return future;
    }
}
