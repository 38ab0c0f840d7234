/*
 * Loads key/value settings from the config.properties asset once per process and serves them
 * through named getters. Every getter resolves its key through getValue. When the debug_mode entry
 * is true, a key prefixed with test_ overrides the plain key if it is present. Only the first
 * Context passed to getInstance is used for loading.
 */
package com.zenvenor.huaweisdk;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AppConfig {
    private final Properties properties = new Properties();
    private final boolean debugMode;  // 调试模式标志
    private static AppConfig instance;
    public final boolean whitePackage;

    private AppConfig(Context context) {
        loadProperties(context);
        // debugMode still holds its default false while this line runs, so debug_mode itself is
        // always read from the plain key. white_package on the next line is read after the flag is
        // set, so it can take a test_ override.
        this.debugMode = Boolean.parseBoolean(getValue("debug_mode"));
        this.whitePackage = Boolean.parseBoolean(getValue("white_package"));
    }

    private String getValue(String key) {
        // 检查调试模式，如果开启，则尝试使用 test_ 前缀的键
        if (debugMode && properties.containsKey("test_" + key)) {
            return properties.getProperty("test_" + key);
        }
        return properties.getProperty(key);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; Context arguments on
     * later calls are ignored.
     */
    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }

    private void loadProperties(Context context) {
        try (InputStream inputStream = context.getAssets().open("config.properties");
             InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAppId() {
        return getValue("app_id");
    }

    public String getAppName() {
        return getValue("app_name");
    }

    public String getAppNumber() {
        return getValue("app_number");
    }

    public float getBannerWidth() {
        // A missing key yields null, and Float.valueOf throws on null or non-numeric text, so
        // banner_width must be present and numeric.
        return Float.valueOf(getValue("banner_width"));
    }

    public String getCompanyName() {
        return getValue("company_name");
    }

    public String getCopyrightName() {
        return getValue("copyright_name");
    }

    public String getCopyrightNumber() {
        return getValue("copyright_number");
    }

    public String getHuaweiBannerAdsId() {
        return getValue("huawei_bannerads_id");
    }

    public String getHuaweiInterstitialAdsId() {
        return getValue("huawei_interstitialads_id");
    }

    public String getHuaweiNativeVideoAdsId() {
        return getValue("huawei_nativevideoads_id");
    }

    public String getHuaweiRewardAdsId() {
        return getValue("huawei_rewardads_id");
    }

    public String getHuaweiSplashAdsId() {
        return getValue("huawei_splashads_id");
    }

    public String getNativeAdsBanner() {
        return getValue("native_ads_banner");
    }

    public String getNativeAdsMid() {
        return getValue("native_ads_mid");
    }

    public String getPrivacyPolicy() {
        return getValue("privacy_policy");
    }

    public String getUmengAppChannel() {
        return getValue("umeng_app_channel");
    }

    public String getUmengAppKey() {
        return getValue("umeng_app_key");
    }

    public String getUrlHost() {
        return getValue("url_host");
    }

    public String getUserAgreement() {
        return getValue("user_agreement");
    }

}
