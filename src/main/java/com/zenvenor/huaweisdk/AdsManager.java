/*
 * Runs ads for a Cocos2d-x game through the HMS Ads SDK: a bottom banner, interstitials,
 * full-screen native "mid" ads and reward videos. One shared instance holds several things: the
 * banner view, flags for which full-screen ad is up, and two maps keyed by native ad view that
 * link each on-screen view to its loaded NativeAd and its close callback. playInterstitialAd picks
 * one ad kind at random by configured percentages, and the callback run when that ad closes or
 * fails may chain a second one. canShowAds refuses a new interstitial, reward or mid native
 * request while another such ad is on screen. Native views are added to the activity's root view
 * on the UI thread and taken down by removeCustomNativeAd, while results reach the script side by
 * evaluating JavaScript on the GL thread.
 */
package com.zenvenor.huaweisdk;

import static com.zenvenor.huaweisdk.AppUtils.TAG;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.ads.reward.RewardAd;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdsManager {
    /**
     * Stays null until setupBannerAd runs with whitePackage off; the other banner methods check
     * for null, so before that they do nothing.
     */
    public BannerView bannerView;
    /**
     * Replaced on every playNormalInterstitialAds call; the load listener shows whatever instance
     * this field holds when its load finishes.
     */
    private InterstitialAd interstitialAd;
    /**
     * Created by the first getInstance call; later calls return it and ignore their arguments.
     */
    private static AdsManager instance;
    private FrameLayout container;

    Context context;

    //当前拥有的Native Ads管理数据
    public HashMap<View, NativeAd> nativeAdsByView = new HashMap<>();
    /**
     * Ids of native ads that were requested and not yet removed; only a key's presence matters,
     * since every value put here is true. A load that finishes after its id was removed is
     * destroyed instead of shown.
     */
    public HashMap<String, Boolean> customAdIds = new HashMap<String, Boolean>();
    /**
     * Run by closeNativeAd; removeCustomNativeAd drops the entry together with the view.
     */
    public HashMap<View, AdActionCallback> adCloseCallbacks = new HashMap<>();

    /**
     * Set by loadBannerAd and cleared by removeBannerAd; setupBannerAd reads it for the banner's
     * first visibility, so a request made before setup still shows the banner.
     */
    public boolean bannerLoadRequested = false;

    /**
     * Must be set before playInterstitialAd or any of the double-show helpers run, as they
     * dereference it without a check.
     */
    public AdConfig adConfig = null;

    /**
     * Set only by the banner listener's onAdLoaded and never cleared; autoShowBanner will not show
     * the banner before it is true.
     */
    private Boolean bannerLoaded = false;

    //当前最新广告状态
    public boolean interstitialShowing = false;
    /**
     * Set when a reward request starts and cleared by RewardLoadCallback on load failure and by
     * RewardStatusCallback on close or show failure.
     */
    public boolean rewardShowing = false;

    //记录激励广告的内部状态
    boolean rewardEarned = false;

    /**
     * Posts view changes to the main looper, so banner visibility can be requested from any
     * thread.
     */
    private Handler mainHandler;

    /**
     * The context is later cast to Activity for window metrics and for showing ads, so it must be
     * an Activity.
     */
    private AdsManager(Context _context, FrameLayout _adsViewGroup) {
        this.context = _context;
        this.container = _adsViewGroup;
        mainHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * Synchronized so two threads calling at once cannot each build an instance.
     */
    public static synchronized AdsManager getInstance(Context _context, FrameLayout frameLayout) {
        if (instance == null) {
            instance = new AdsManager(_context, frameLayout);
        }
        return instance;
    }

    /**
     * Called once the ad SDK is initialised: sets the banner up, so showBanners and the banner
     * timer have a banner to show.
     */
    public void initAds() {
        setupBannerAd();
    }

    /**
     * Creates the banner, starts its load, adds it hidden at the bottom of the container, then
     * posts a visibility that matches bannerLoadRequested at the time the post runs.
     */
    public void setupBannerAd() {

        Log.i(TAG, "setup Banner ads!");

        // With whitePackage on, bannerView stays null, which makes loadBannerAd, autoShowBanner
        // and removeBannerAd no-ops.
        if (MyApplication.getConfig().whitePackage == true) {
            return;
        }

        bannerView = new BannerView(context);

        bannerView.setAdId(MyApplication.getConfig().getHuaweiBannerAdsId());
        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
        bannerView.setBannerRefresh(45L); // 动态刷新广告
        AdParam adParam = new AdParam.Builder().build();
        bannerView.loadAd(adParam);

        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                Log.i(TAG, "Banner ads.....onAdClicked");
            }

            @Override
            public void onAdClosed() {
                Log.i(TAG, "Banner ads.....onAdClosed");
            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.i(TAG, "Banner ads.....onAdFailed");
            }

            @Override
            public void onAdImpression() {
                Log.i(TAG, "Banner ads.....onAdImpression");
            }

            @Override
            public void onAdLeave() {
                Log.i(TAG, "Banner ads.....onAdLeave");
            }

            @Override
            public void onAdLoaded() {
                bannerLoaded = true;
                Log.i(TAG, "Banner ads.....onAdLoaded");
            }

            @Override
            public void onAdOpened() {
                Log.i(TAG, "Banner ads.....onAdOpened");
            }
        });

        if (bannerView.getParent() == null) {
            // 获取屏幕宽度（像素）
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;

            // 如果container已经测量(宽>0)，可优先使用container宽度；否则退回到屏幕宽度
            int base = container.getWidth() > 0 ? container.getWidth() : screenWidth;
            // Example: container width 1080 and scale 0.8 give width 864, centred with equal
            // margins; a scale of 1.0 or more ignores the computed width and uses MATCH_PARENT.
            float scale = MyApplication.getConfig().getBannerWidth();
            int width = (int) (base * scale);
            // Height is a fixed 120 pixels whatever the scale or screen size.
            int height = 120;

            // 获取BannerRect的scale（线性缩放比例）。约定：1.0表示全屏宽度；值越小表示两侧留白越大
            FrameLayout.LayoutParams params;
            int bottomMargin = 0; // 如果不需要底部间距，保持0；若需要可改


            if (scale >= 1.0f) {
                // 全宽：撑满并置底
                params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        height
                );
                params.gravity = Gravity.BOTTOM;
                params.leftMargin = 0;
            } else {
                // 居中：按计算出的宽占中间区域（produces equal左右留白）
                params = new FrameLayout.LayoutParams(width, height);
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }

            params.bottomMargin = bottomMargin;

            bannerView.setLayoutParams(params);

            // Added as GONE so it takes no space until loadBannerAd, autoShowBanner or the posted
            // runnable below shows it.
            container.addView(bannerView);
            bannerView.setVisibility(View.GONE);
        }

        // 在主线程设置可见性，避免跨线程直接操作 UI
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bannerLoadRequested) {
                    bannerView.setVisibility(View.VISIBLE);
                } else {
                    bannerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Records the request even when the banner is not set up yet; it does not wait for
     * bannerLoaded, so an empty banner slot can become visible.
     */
    public void loadBannerAd() {
        Log.i(TAG, "Load banner ads!");
        bannerLoadRequested = true;

        if (bannerView != null && bannerView.getParent() != null) {
            // 将 UI 更新放到主线程，避免跨线程触碰 View
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    bannerView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Unlike loadBannerAd, changes visibility directly on the calling thread and shows only once
     * the banner has loaded; complete runs only when the banner is made visible, and
     * bannerLoadRequested is left untouched.
     */
    public void autoShowBanner(boolean canShow, Runnable complete) {
        Log.i(TAG, "Auto Banner Normal Banner广告展示:" + Boolean.toString(canShow));
        if (bannerView != null && bannerView.getParent() != null) {
            if (canShow && bannerLoaded) {
                bannerView.setVisibility(View.VISIBLE);
                if (complete != null) {
                    complete.run();
                }
            } else {
                bannerView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Returns false while a mid native ad, an interstitial, a reward ad or a splash view is
     * showing; with no native views tracked, the first check passes.
     */
    public boolean canShowAds() {
        for (Map.Entry<View, NativeAd> entry : nativeAdsByView.entrySet()) {
            View adView = entry.getKey();
            if (adView == null) continue;

            Object tag = adView.getTag();
            // The tag is the adId that createAndShowNativeAd set, so only views requested with the
            // mid id block; native ads placed under other ids do not.
            if (tag instanceof String) {
                if (MyApplication.getConfig().getNativeAdsMid().equals(tag)) {
                    Log.i(TAG, "当前有Native ads正在显示，此次展示作废...");
                    return false;
                }
            }
        }

        //插屏广告正在显示
        if (interstitialShowing) {
            Log.i(TAG, "当前有普通插屏广告正在显示，此次展示作废...");
            return false;
        }

        if (rewardShowing) {
            Log.i(TAG, "当前有激励广告广告正在显示，此次展示作废...");
            return false;
        }

        if (CustomAppActivity.currentActivity.splashAdsView != null) {
            Log.i(TAG, "当前有Splash广告显示，此次Native展示作废...");
            return false;
        }

        return true;
    }

    /**
     * Clearing the request also keeps a later setupBannerAd from showing the banner.
     */
    public void removeBannerAd() {
        Log.i(TAG, "Remove banner ads!");
        bannerLoadRequested = false;
        if (bannerView != null && bannerView.getParent() != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    bannerView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * The event is logged before the whitePackage check, so it is counted even when no ad is
     * shown.
     */
    public void playInterstitialAd() {
        AppUtils.logEvent("twoplayer_int_play", "", this.context);

        if (MyApplication.getConfig().whitePackage) {
            return;
        }

        // The config map must hold all four keys; each show_ratio is used as a percentage share of
        // a 1 to 100 roll.
        int rate_normal = CustomAppActivity.adsManager.adConfig.getIntads().get("normal_ads").getShow_ratio();
        int rate_mid = CustomAppActivity.adsManager.adConfig.getIntads().get("mid_ads").getShow_ratio();
        int rate_full = CustomAppActivity.adsManager.adConfig.getIntads().get("full_ads").getShow_ratio();
        int rate_reward = CustomAppActivity.adsManager.adConfig.getIntads().get("reward_ads").getShow_ratio();

        Random random = new Random();
        // Example: normal 50, mid 30, full 0 sends rolls 1–50 to the normal ad and 51–80 to the
        // mid ad; anything above the sum of the first three ratios goes to the reward ad.
        int randomNumber = random.nextInt(100) + 1; // 生成1到100之间的随机数

        // 根据随机数展示相应广告
        if (randomNumber <= rate_normal) {
            // 展示类型1广告
            Log.i(TAG, "默认插屏广告模板...");
            // The lambda runs once, when the first ad closes or fails, and may start a second ad.
            playNormalInterstitialAds(() -> playNormalInterstitialDouble(random));
        } else if (randomNumber <= rate_normal + rate_mid) {
            // 展示类型2广告
            Log.i(TAG, "半屏广告模板...");
            playMidInterstitialAds(() -> playMidInterstitialDouble(random));
        } else if (randomNumber <= rate_normal + rate_mid + rate_full) {
            // 展示类型3广告
            Log.i(TAG, "全屏广告模板...");
        } else {
            Log.i(TAG, "激励广告...");
            // notifyJs false keeps a reward ad played as an interstitial from sending reward
            // events to the script.
            playRewardAds(false, () -> playRewardAdsDouble(random), false);
        }

        Log.i(TAG, "插屏广告关闭");
        // The onClose event is posted as soon as the chosen request has started, not when that ad
        // is later closed.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallBack.adsCallBack(\"interstitial\", \"onClose\");");
            }
        });
    }

    /**
     * Sets interstitialShowing before loading, so canShowAds refuses other full-screen requests
     * while this one loads and shows.
     */
    public void playNormalInterstitialAds(AdActionCallback callback) {
        Log.i(TAG, "will show ads playNormalInterstitialAds");
        if (!canShowAds()) {
            return;
        }
        Log.i(TAG, "begin request ads playNormalInterstitialAds");
        interstitialShowing = true;
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdId(MyApplication.getConfig().getHuaweiInterstitialAdsId());

        interstitialAd.setAdListener(new AdListener() {
            // One flag per listener, so the callback runs at most once for this ad even if both
            // onAdFailed and onAdClosed are called.
            private boolean closeNotified = false;

            @Override
            public void onAdClicked() {
                Log.i(TAG, "InterstitialAd ads.....onAdClicked");
            }

            @Override
            public void onAdClosed() {
                Log.i(TAG, "InterstitialAd ads.....onAdClosed");
                interstitialShowing = false;

                if (!closeNotified) {
                    closeNotified = true;
                    if (callback != null) {
                        callback.onAction();
                    }
                }

                // The close time is recorded only on a real close, not on a load failure.
                CustomAppActivity.currentActivity.lastAdCloseTime = System.currentTimeMillis();
                Log.i(TAG, "onResume close 插屏：" + Long.toString(CustomAppActivity.currentActivity.lastAdCloseTime));
            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.i(TAG, "load ads playNormalInterstitialAds fail" + Integer.toString(errorCode));
                interstitialShowing = false;
                if (!closeNotified) {
                    closeNotified = true;
                    if (callback != null) {
                        callback.onAction();
                    }
                }
            }

            @Override
            public void onAdImpression() {
                Log.i(TAG, "load ads playNormalInterstitialAds success onAdImpression");
                Log.i(TAG, "InterstitialAd ads.....onAdImpression");
            }

            @Override
            public void onAdLeave() {
                Log.i(TAG, "InterstitialAd ads.....onAdLeave");
            }

            @Override
            public void onAdLoaded() {
                Log.i(TAG, "load ads playNormalInterstitialAds success");

                // Display an interstitial ad.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    // The ad is shown as soon as it loads; the context must be the Activity that
                    // hosts it.
                    interstitialAd.show((Activity) context);
                    CustomAppActivity.currentActivity.huaweiAdsActiveCallback(true);
                }
            }

            @Override
            public void onAdOpened() {
                Log.i(TAG, "InterstitialAd ads.....onAdOpened");
            }
        });

        AdParam.Builder params = new AdParam.Builder();
        interstitialAd.loadAd(params.build());
    }

    /**
     * Shows a mid native ad covering the whole screen: origin 0,0, full size, scale 1.0, not
     * movable.
     */
    public void playMidInterstitialAds(AdActionCallback callback) {

        if (MyApplication.getConfig().whitePackage) {
            return;
        }

        // 获取屏幕尺寸
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Real metrics include the system bars, so the ad can span the full physical display.
        CustomAppActivity.currentActivity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int screenW = displayMetrics.widthPixels;
        int screenH = displayMetrics.heightPixels;

        Log.i(TAG, "will show ads playMidInterstitialAds");
        CustomAppActivity.adsManager.playCustomNativeAd(0, 0, screenW, screenH, MyApplication.getConfig().getNativeAdsMid(), NativeAdsType.NativeAdsType_MidBig, 1.0f, callback, null, false, NativeAdsStyle.NativeAdsStyle_Wide);
    }

    /**
     * A second ad is played only when the config allows it; a coin flip picks one of the other two
     * kinds, and passing null stops any third ad.
     */
    private void playNormalInterstitialDouble(Random random) {
        if (adConfig.interstitialAdsDoubleShow()) {
            Log.i(TAG, "playNormalInterstitialAds 第二次执行:");
            if (random.nextBoolean()) {
                playMidInterstitialAds(null);
            } else {
                playRewardAds(false, null, false);
            }
        }
    }

    private void playMidInterstitialDouble(Random random) {
        if (adConfig.interstitialAdsDoubleShow()) {
            Log.i(TAG, "playMidInterstitialAds 第二次执行:");
            if (random.nextBoolean()) {
                playNormalInterstitialAds(null);
            } else {
                playRewardAds(false, null, false);
            }
        }
    }

    private void playRewardAdsDouble(Random random) {
        if (adConfig.interstitialAdsDoubleShow()) {
            Log.i(TAG, "playRewardAds 第二次执行:");
            if (random.nextBoolean()) {
                playNormalInterstitialAds(null);
            } else {
                playMidInterstitialAds(null);
            }
        }
    }

    /**
     * canShowAds blocks only mid ads here; other native types are placed even while a full-screen
     * ad is up. The adId goes into customAdIds before loading, so removing it while the load is
     * pending makes the result be destroyed.
     */
    public void playCustomNativeAd(float x, float y, float windowWidth, float windowHeight, String adId, NativeAdsType adType, float placeHolderScale, AdActionCallback callback, Runnable shownCallback, boolean supportMoving, NativeAdsStyle style) {

        if (!canShowAds()) {
            if (adType == NativeAdsType.NativeAdsType_MidBig) {
                return;
            }
        }

        if (MyApplication.getConfig().whitePackage) {
            return;
        }

        Log.i(TAG, "显示自定义的Native广告->" + adId);
        customAdIds.put(adId, true);

        // Videos start muted.
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(true)
                .setAutoPlayNetwork(0)
                .build();

        NativeAdConfiguration nativeAdConfiguration = new NativeAdConfiguration.Builder()
                .setVideoConfiguration(videoConfiguration)
                .setRequestCustomDislikeThisAd(false)
                .setRequestMultiImages(true)
                .setChoicesPosition(2)
                .build();


        Log.i(TAG, "begin request ads playMidInterstitialAds");
        NativeAdLoader nativeAdLoader = new NativeAdLoader.Builder(context, MyApplication.getConfig().getHuaweiNativeVideoAdsId())
                .setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
                    // Called when a native ad is loaded successfully.
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        Log.i(TAG, "load ads playMidInterstitialAds success");

                        Log.i(TAG, "Native ads load Success！" + Integer.toString(ad.getCreativeType()));

                        Log.i(TAG, "Auto Banner onNativeAdLoaded:" + Integer.toString(ad.getCreativeType()));

                        // A missing id means removeCustomNativeAd ran while the load was pending,
                        // so the ad is discarded.
                        if (customAdIds.get(adId) != null) {
                            if (adType == NativeAdsType.NativeAdsType_MidBig) {
                                CustomAppActivity.currentActivity.huaweiAdsActiveCallback(true);
                            }

                            // shownCallback runs before the view is built and only for supported
                            // creative types, the same test that decides whether a view can be
                            // created at all.
                            if (isSupportedCreativeType(ad)) {
                                if (shownCallback != null) {
                                    shownCallback.run();
                                }
                            }

                            // Display the ad.
                            View adsView = createAndShowNativeAd(ad, x, y, windowWidth, windowHeight, adId, adType, placeHolderScale, supportMoving, style);
                            if (adsView == null) {
                                // Without a view nothing could remove the ad later.
                                ad.destroy();
                                return;
                            }
                            // The view is mapped at once, while it joins the root view later on
                            // the UI thread, so canShowAds sees it straight away.
                            nativeAdsByView.put(adsView, ad);


                            if (callback != null) {
                                adCloseCallbacks.put(adsView, callback);
                            }
                        } else {
                            // Destroy the ad.
                            ad.destroy();
                        }
                    }

                }).setAdListener(new AdListener() {
                    // Called when an ad fails to be loaded.
                    @Override
                    public void onAdFailed(int errorCode) {
                        Log.i(TAG, "load ads playMidInterstitialAds fail" + Integer.toString(errorCode));

                        Log.i(TAG, "Native ads load Fail:" + Integer.toString(errorCode));
                        Log.i(TAG, "Auto Banner onAdFailed:" + Integer.toString(errorCode));
                    }

                    // Called when ad loading ends.
                    @Override
                    public void onAdLoaded() {
                        Log.i(TAG, "Native ads load onAdLoaded");
                    }

                }).setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                    }
                })
                .setNativeAdOptions(nativeAdConfiguration)
                .build();

        AdParam.Builder builder = new AdParam.Builder();
        builder.setTMax(500);
        nativeAdLoader.loadAd(builder.build());
    }

    /**
     * Shared by every movable ad: a drag moves the ad only after a long press, and the flag is
     * reset when the finger lifts.
     */
    private boolean longPressing = false;

    /**
     * Runs on the UI thread. It picks the child index in the root view: mid ads go on top, custom
     * rects near the middle, and other types at index 1. Example with 5 children: a mid ad goes at
     * 5, a movable rect at min(3, 5) = 3, a fixed rect at 2. x is applied with setX, y as a
     * translation, and the scale only vertically.
     */
    private void addNativeViewToRoot(NativeAdsType adType, boolean supportMoving, View ads, ViewGroup.LayoutParams params, float x, float y, float placeHolderScale) {
        int position = 1;
        if (adType == NativeAdsType.NativeAdsType_MidBig) {
            position = CustomAppActivity.currentActivity.rootView().getChildCount();
        } else if (adType == NativeAdsType.NativeAdsType_CustomRect) {
            if (supportMoving) {
                // The min keeps the index within range: with 0 children min(1, 0) gives 0, and
                // with 1 child it gives 1.
                position = Math.min((CustomAppActivity.currentActivity.rootView().getChildCount() / 2) + 1, CustomAppActivity.currentActivity.rootView().getChildCount());
            } else {
                position = CustomAppActivity.currentActivity.rootView().getChildCount() / 2;
            }
        }
        CustomAppActivity.currentActivity.rootView().addView(ads, position, params);
        ads.setX(x);
        ads.setTranslationY(y);
        ads.setScaleY(placeHolderScale);

        // The move hint shows only on ads that can be dragged.
        TextView textView = ads.findViewById(R.id.move_hint);
        if (textView != null) {
            textView.setVisibility(supportMoving ? View.VISIBLE : View.GONE);
        }

        if (supportMoving) {
            if (adType == NativeAdsType.NativeAdsType_CustomRect) {
                View touchableView = ads.findViewById(R.id.drag_area);
                NativeView nativeView = ads.findViewById(R.id.native_ad_view);
                GestureDetector gestureDetector = new GestureDetector(CustomAppActivity.currentActivity.rootView().getContext(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {
                        longPressing = true;
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        nativeView.performClick();
                        return true;
                    }

                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }
                });
                touchableView.setOnTouchListener(new View.OnTouchListener() {
                    private float startX;
                    private float startY;
                    private float startRawX;
                    private float startRawY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Every event goes to the detector first, so a long press can set
                        // longPressing and a single tap can be passed on as a click on the native
                        // ad view.
                        gestureDetector.onTouchEvent(event);

                        switch (event.getAction()) {
                            // The start position is stored in screen coordinates, so the offset is
                            // not distorted by the view moving under the finger.
                            case MotionEvent.ACTION_DOWN:
                                startX = ads.getX();
                                startY = ads.getY();
                                startRawX = event.getRawX();
                                startRawY = event.getRawY();
                                return true;
                            case MotionEvent.ACTION_MOVE:
                                // Before a long press the move is not consumed.
                                if (!longPressing) {
                                    return false;
                                }
                                float dx = event.getRawX() - startRawX;
                                float dy = event.getRawY() - startRawY;
                                ads.setX(startX + dx);
                                ads.setY(startY + dy);
                                return true;
                            case MotionEvent.ACTION_UP:
                                longPressing = false;
                                return true;
                        }
                        return false;
                    }
                });
            }
        }

        // In landscape the content width becomes 60% of the screen width, for example 2400 × 0.6 =
        // 1440, and the media view then gets 42% of the content's measured height.
        if (adType == NativeAdsType.NativeAdsType_MidBig) {
            if (ads.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                CustomAppActivity.currentActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                int contentWidth = (int) (displayMetrics.widthPixels * 0.6);
                RelativeLayout contentRoot = ads.findViewById(R.id.content_root);
                // 获取原始布局参数并修改宽度
                ViewGroup.LayoutParams originalParams = contentRoot.getLayoutParams();
                originalParams.width = contentWidth;
                contentRoot.setLayoutParams(originalParams);


                View contentView = ads.findViewById(R.id.content_root);
                MediaView mediaView = ads.findViewById(R.id.media_view);

                contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself so the height is set only once, after the
                        // first layout pass with the new width.
                        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // 计算 MediaView 的新高度（42% 的 contentView 高度）
                        int newHeight = (int) (contentView.getHeight() * 0.42);

                        // 获取 MediaView 的布局参数
                        ViewGroup.LayoutParams mediaParams = mediaView.getLayoutParams();
                        mediaParams.height = newHeight;

                        // 设置新的布局参数
                        mediaView.setLayoutParams(mediaParams);
                    }
                });


            }
        }
    }

    /**
     * Returns null for unsupported creative types, and the caller then destroys the ad.
     */
    private View createNativeView(NativeAd nativeAd, NativeAdsType adType, NativeAdsStyle style) {
        int createType = nativeAd.getCreativeType();
        Log.i(TAG, "Native ad createType is " + createType);
        if (isSupportedCreativeType(nativeAd) == true) {
            return NativeAdViewFactory.createAdView(nativeAd, CustomAppActivity.currentActivity.rootView(), adType, style);
        }
        return null;
    }

    /**
     * Builds the view on the calling thread and tags it with adId for canShowAds and
     * removeCustomNativeAd, then queues it for the root view on the UI thread and returns it
     * before it is attached.
     */
    private View createAndShowNativeAd(NativeAd nativeAd, float x, float y, float windowWidth, float windowHeight, String adId, NativeAdsType adType, float placeHolderScale, boolean supportMoving, NativeAdsStyle style) {
        nativeAd.setAutoDownloadApp(true);
        Log.i(TAG, "Native ads load create adsView,auto download:" + Boolean.toString(nativeAd.isAutoDownloadApp()) + " adsType:" + adType.toString() + "ads type int:" + Integer.toString(nativeAd.getCreativeType()));


        View adsView = createNativeView(nativeAd, adType, style);
        if (adsView != null) {
            Log.i(TAG, "Native ads load adsView not null");


            adsView.setTag(adId);
            // Register a native ad dislike event.
            nativeAd.setDislikeAdListener(new DislikeAdListener() {
                @Override
                public void onAdDisliked() {
                    // Call this method when an ad is closed.
                }
            });

            // 设置广告展示的宽度、高度及位置
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int) windowWidth, (int) windowHeight);

            CustomAppActivity.currentActivity.runOnUiThread(() -> addNativeViewToRoot(adType, supportMoving, adsView, lp, x, y, placeHolderScale));

            Log.i(TAG, "Native view:" + Float.toString(x) + " top:" + Float.toString(y) + " width:" + Float.toString(windowWidth) + " height:" + Float.toString(windowHeight) + " scale:" + Float.toString(placeHolderScale));
        }

        return adsView;
    }

    /**
     * Accepts only a fixed list of five creative type codes.
     */
    private boolean isSupportedCreativeType(NativeAd nativeAd) {
        return (nativeAd.getCreativeType() == 103) || (nativeAd.getCreativeType() == 106) || (nativeAd.getCreativeType() == 11) || (nativeAd.getCreativeType() == 9) || (nativeAd.getCreativeType() == 6);
    }

    /**
     * Read by RewardLoadCallback when the load finishes, and replaced on each request.
     */
    RewardAd rewardAd;

    /**
     * With whitePackage on, the script receives onShow, onReward and onClose in that order with no
     * ad loaded, and the callback is not run on that path.
     */
    public void playRewardAds(boolean notifyJs, AdActionCallback callback, boolean showFailMsg) {
        Log.i(TAG, "will show ads playRewardAds:" + Boolean.toString(showFailMsg));

        // whitePackage 为 true 时，直接回调 js 事件
        if (MyApplication.getConfig().whitePackage) {
            if (notifyJs) {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallBack.adsCallBack(\"rewardVideo\", \"onShow\");");
                    }
                });
            }

            if (notifyJs) {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallBack.adsCallBack(\"rewardVideo\", \"onReward\");");
                    }
                });
            }

            if (notifyJs) {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallBack.adsCallBack(\"rewardVideo\", \"onClose\");");
                    }
                });
            }
            return;
        }

        // 判断是否有其他广告正在显示
        if (!canShowAds()) {
            return;
        }

        Log.i(TAG, "begin request ads playRewardAds");
        // rewardEarned is reset so that a warning on close reflects only this ad.
        rewardShowing = true;
        rewardEarned = false;
        rewardAd = new RewardAd(context, MyApplication.getConfig().getHuaweiRewardAdsId());
        AdParam.Builder builder = new AdParam.Builder();

        // RewardLoadCallback removes the loading text on both load success and load failure.
        CustomAppActivity.showLoadingText(CustomAppActivity.currentActivity.getString(R.string.ad_loading));
        rewardAd.loadAd(builder.build(), new RewardLoadCallback(this, notifyJs, showFailMsg, callback));
    }

    /**
     * The user closed a native ad (the mid ad's close control, on the UI thread): removes it, then
     * runs its close callback, so a chained ad sees the mid ad gone.
     */
    public void closeNativeAd(View adsView) {
        // The callback is read first because the removal below clears its entry from
        // adCloseCallbacks.
        AdActionCallback callback = adCloseCallbacks.get(adsView);
        removeCustomNativeAd((String) adsView.getTag());
        if (callback != null) {
            callback.onAction();
        }
    }

    /**
     * Removes the id from customAdIds first, so a pending load is discarded even when no view is
     * found; then the first view with that tag has its NativeAd destroyed, its map entries dropped
     * and is removed from the root.
     */
    public void removeCustomNativeAd(String adId) {
        Log.i(TAG, "移除自定义的Native广告->" + adId);
        CustomAppActivity.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomAppActivity.adsManager.customAdIds.remove(adId);

                Log.i(TAG, "移除自定义的Native广告->查找当前广告view");
                View adView = CustomAppActivity.currentActivity.rootView().findViewWithTag(adId);
                if (adView != null) {
                    Log.i(TAG, "移除自定义的Native广告->查找当前广告view find:" + adView.toString());

                    if (CustomAppActivity.adsManager.nativeAdsByView.get(adView) != null) {
                        Log.i(TAG, "Destory nativeAd:" + CustomAppActivity.adsManager.nativeAdsByView.get(adView));
                        CustomAppActivity.adsManager.nativeAdsByView.get(adView).destroy();
                    }
                    CustomAppActivity.adsManager.nativeAdsByView.remove(adView);

                    CustomAppActivity.adsManager.adCloseCallbacks.remove(adView);

                    Log.i(TAG, "实际移除视图:" + adView.toString());
                    CustomAppActivity.currentActivity.rootView().removeView(adView);
                } else {
                    Log.i(TAG, "未找到要移除的视图");
                }
            }
        });
    }

}
