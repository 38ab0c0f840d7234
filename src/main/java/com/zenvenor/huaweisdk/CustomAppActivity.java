package com.zenvenor.huaweisdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.os.HandlerCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.huawei.hms.ads.splash.SplashView;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.utils.ResourceLoaderUtil;

import h0.d_2;
import h0.e_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;

public class CustomAppActivity extends Cocos2dxActivity{
    /**
     * Created in onCreate and registered two seconds after each onResume. The same object is the
     * token for that delayed post, so onPause can cancel a registration that has not happened yet
     * before it unregisters.
     */
    private NetworkChangeReceiver networkChangeReceiver;
    /**
     * Main-looper handler for the delayed receiver registration and the one-second delayed button
     * shows; onDestroy clears every callback and message on it.
     */
    private Handler handler;
    /**
     * Shared by every static bridge method and every scheduler lambda; it stays null until the
     * task-root onCreate runs, so those methods need onCreate to have run first.
     */
    public static AdsManager adsManager;
    private static Context appContext;
    private static Random rand = new Random();
    /**
     * Rebuilt on each scheduleAd call. The map is keyed by type, while adTypeList keeps input
     * order including duplicates, so "a:10,a:20" gives the map a=20, the list [a,a] and cumulative
     * sums [20,40].
     */
    private static Map<String, Integer> adProbabilities;
    private static List<String> adTypeList;
    /**
     * Running totals in adTypeList order; the last entry is the total weight that selectAdType
     * draws against.
     */
    private static int[] cumulativeProbabilities;
    /**
     * One single-thread executor per schedule kind; each schedule method shuts down its own
     * previous executor before making a new one, so the three kinds never replace one another.
     */
    private static ScheduledExecutorService scheduler, bannerScheduler, sliceScheduler; // 定时任务的执行服务
    private static Map<String, Integer> bannerAdProbabilities;
    private static List<String> bannerAdTypeList;
    private static int[] bannerCumulativeProbabilities;
    private static final int MSG_AD_TIMEOUT = 1001; // 定义开屏时间超时的消息
    private static final int AD_TIMEOUT = 10000; // 开屏超时时间为10秒（10 * 1000毫秒）
    /**
     * checkAndShowSplashAd compares this against two gaps, the time since the last ad close and
     * the time since the last resume splash, and both must be strictly greater than 30000 ms.
     */
    private static final long AD_COOLDOWN_TIME = 30000; // 30秒
    /**
     * Keeps showNetworkAlertDialog from stacking dialogs; only the dialog's settings button sets
     * it back to false, because the dialog cannot be cancelled.
     */
    private boolean networkDialogShow = false;
    private boolean isReceiverRegistered = false;
    /**
     * Set only by the success callback in initGameSDK; until then the network receiver shows no
     * dialog and onPause and onResume leave the floating buoy alone.
     */
    private boolean gameSdkInitSuccess = false;
    /**
     * One flag shared by all three schedulers; their executors keep running while it is false, and
     * each tick just skips its work.
     */
    private static boolean isRunning = true;
    /**
     * Set by the task-root onCreate only, so a later non-root instance never replaces it; the
     * static bridge methods and scheduler ticks all act on this instance.
     */
    public static CustomAppActivity currentActivity = null;
    /**
     * Starts at 0, so until something sets it the close-interval check in checkAndShowSplashAd
     * sees the whole epoch time and passes.
     */
    public long lastAdCloseTime = 0;
    /**
     * Set by SplashAdListener.onAdClick; the next checkAndShowSplashAd clears it and skips its
     * splash, so coming back from the ad's landing page does not bring up another splash.
     */
    boolean isSplashAdClicked = false;
    /**
     * Request code for the explicit sign-in intent started by huaweiSignIn, and matched in
     * onActivityResult.
     */
    private final int SIGN_IN_INTENT = 1024;
    /**
     * Filled from either the silent sign-in result or the explicit sign-in result JSON.
     */
    private String authorizationCode = "";
    /**
     * Set only in huaweiSignIn's success path; checkAndShowSplashAd requires it before it shows a
     * resume splash.
     */
    private boolean huaweiSignInSuccess = false;//是否登录成功
    /**
     * Time of the last resume splash, written by checkAndShowSplashAd and checked against
     * AD_COOLDOWN_TIME.
     */
    private long lastAdShownSplashTime = 0;
    public View splashAdsView, splashLoadingView;
    /**
     * Placeholder logo inside the SplashView, shown until the ad loads or fails and then removed
     * and nulled.
     */
    private ImageView adsDefaultLoadingView;
    /**
     * Created once, on the first showMainGame with isInitialLoad true; it is hidden on pause and
     * shown one second after resume or after a splash ends.
     */
    private DraggableButton draggableMoreButton;
    /**
     * Keeps showMainGame from running twice for one splash, since load failure, dismissal, the
     * click timer and the timeout can all call it; loadSplashAd resets it for each new splash.
     */
    private boolean dealWithToMain = false;
    /**
     * The no-argument-looper constructor binds this handler to the thread that builds the
     * activity. arg1 carries isInitialLoad as 1 or 0, because the delayed message cannot hold the
     * boolean any other way.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // 消息超时的处理
            boolean isInitialLoad = msg.arg1 == 1;
            Log.i(AppUtils.TAG, "Remove Splash ads by timer:" + Boolean.toString(isInitialLoad));
            // If the splash was already dismissed, showMainGame returns at once because
            // splashAdsView is null or dealWithToMain is set.
            showMainGame(isInitialLoad);
            return false;
        }
    });
    //应用激活规则
    public boolean firstOpenActive = true;
    /**
     * Defaults that apply until activationPolicy parses the remote rule. With firstOpenActive
     * true, huaweiAdsActiveCallback reports on its first call without counting ads.
     */
    public int activeAdsNumber = 1;
    /**
     * Set by showLoadingText and cleared by removeLoadingText; it lives in the content view, not
     * in mFrameLayout.
     */
    public FrameLayout loadingOverlay = null;

    /**
     * Called from onPause. Ticks that fall in the pause are dropped, not queued.
     */
    private static void pauseScheduler() {
        // 暂停逻辑，通过标志来跳过任务
        isRunning = false;
        Log.i(AppUtils.TAG, "Scheduler paused.");
    }

    /**
     * Called from onResume before checkAndShowSplashAd, so ticks resume even if a resume splash is
     * about to show.
     */
    private static void resumeScheduler() {
        // 恢复逻辑，重置标志来继续任务
        isRunning = true;
        Log.i(AppUtils.TAG, "Scheduler resumed.");
    }

    public static boolean isInterstitialAdsReady() {
        return true;
    }

    public static boolean isRewardAdsReady() {
        return true;
    }

    /**
     * Weighted pick over the banner types from scheduleBannerAds, which must have run first. For
     * "normal_banner:50,customer_banner:50" the sums are [50,100], randomNum is 1 to 100, and 1 to
     * 50 picks normal_banner while 51 to 100 picks customer_banner. A total weight of 0 makes
     * nextInt throw.
     */
    private static String bannerSelectAdType() {
        // 生成一个 1 到 累计概率总和 的随机数
        int randomNum = rand.nextInt(bannerCumulativeProbabilities[bannerCumulativeProbabilities.length - 1]) + 1;
        String selectedAdType = "";

        // 根据概率选择广告类型
        for (int i = 0; i < bannerCumulativeProbabilities.length; i++) {
            if (randomNum <= bannerCumulativeProbabilities[i]) {
                selectedAdType = bannerAdTypeList.get(i);
                break;
            }
        }
        Log.i(AppUtils.TAG, "Banner生成的随机数是:"+Integer.toString(randomNum) + " 命中的Banner类型:" + selectedAdType);
        return selectedAdType;
    }

    /**
     * Shows a non-cancellable confirm dialog on the UI thread. The button labelled 确定 is the
     * negative button and does the deletion; the positive button labelled 取消 only closes the
     * dialog.
     */
    public static void deleteAccount() {
        Log.i(AppUtils.TAG, "注销账号...");
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                builder.setTitle("系统提示");
                builder.setMessage("你确定要注销账号吗？");
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 清除本地保存的数据
                        SharedPreferences.Editor editor = currentActivity.getSharedPreferences(MyApplication.getConfig().getAppNumber(), MODE_PRIVATE).edit();
                        editor.clear();
                        // commit writes synchronously, so the cleared preferences are on disk
                        // before the process exits.
                        editor.commit();
                        // 通知游戏清除账号数据
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallBack.deleteAccountData();");
                            }
                        });
                        // Both registered lambdas lead to exitAfterGLThread, so the process ends
                        // whatever the sign-out outcome is.
                        AccountAuthManager.getService(currentActivity, currentActivity.getHuaweiIdParams()).signOut()
                                .c(result -> exitAfterGLThread()).b(e -> exitAfterGLThread());
                    }
                });
                builder.setCancelable(false);
                builder.show();
            }
        });
    }

    /**
     * Ends the process from the GL thread, once the work queued there before this call (such as
     * the game-data deletion) has run.
     */
    static void exitAfterGLThread() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                currentActivity.finishAffinity();
                System.exit(0);
            }
        });
    }

    /**
     * Shows a centred, animated message card over the content view. The hide timer starts at the
     * same moment as the 500 ms show animation, so a duration under 500 ms starts the fade-out
     * while the pop-in is still running. Each call adds its own overlay, so several messages can
     * stack.
     */
    public static void showMsg(String msg, long duration) {
        Log.i(AppUtils.TAG, "🍎 Msg.show: " + msg + " duration: " + duration);

        // 使用当前的 Activity 实例
        Activity currentActivity = CustomAppActivity.currentActivity;
        // With no current activity the message is only logged.
        if (currentActivity != null) {
            // 在主线程中更新 UI
            currentActivity.runOnUiThread(() -> {
                // 获取根视图
                ViewGroup rootLayout = currentActivity.findViewById(android.R.id.content); // 获取根布局

                // 创建外层容器
                FrameLayout overlay = new FrameLayout(currentActivity);

                // 惊喜包装器 - 用于惊喜动画
                LinearLayout surpriseWrapper = new LinearLayout(currentActivity);
                surpriseWrapper.setOrientation(LinearLayout.VERTICAL);
                surpriseWrapper.setGravity(Gravity.CENTER);
                surpriseWrapper.setAlpha(0f); // 初始透明
                surpriseWrapper.setScaleX(0.5f); // 初始缩小
                surpriseWrapper.setScaleY(0.5f);

                // 精致的卡片容器 - 少女风格
                CardView cardView = new CardView(currentActivity);
                cardView.setCardBackgroundColor(Color.TRANSPARENT);
                cardView.setCardElevation(0f);
                cardView.setRadius(20); // 圆角

                // 创建内部容器用于背景图案
                LinearLayout contentLayout = new LinearLayout(currentActivity);
                contentLayout.setOrientation(LinearLayout.VERTICAL);
                contentLayout.setBackgroundResource(R.drawable.j); // 使用自定义背景
                contentLayout.setPadding(2, 2, 2, 2);

                // 获取屏幕宽度来设置最大宽度
                DisplayMetrics displayMetrics = new DisplayMetrics();
                currentActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int screenWidth = displayMetrics.widthPixels;
                // A 1080 px wide screen gives min(900, 960) = 900; a 720 px screen gives min(900,
                // 600) = 600.
                int maxWidth = Math.min(900, screenWidth - 120); // 最大900px或屏幕宽度减去120px边距

                // 精致的文本 - 少女风格
                TextView textView = new TextView(currentActivity);
                textView.setText(msg);
                textView.setTextColor(Color.WHITE); // 白色文字更梦幻
                textView.setTextSize(18);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(50, 30, 50, 30);
                textView.setMaxWidth(maxWidth);  // 设置最大宽度
                // Long text is cut at six lines with an ellipsis, so the card height stays
                // bounded.
                textView.setMaxLines(6);  // 最多显示6行
                textView.setEllipsize(TextUtils.TruncateAt.END);  // 超出部分显示省略号
                textView.setTypeface(Typeface.DEFAULT_BOLD);  // 使用粗体显示更可爱
                // 添加阴影效果增加立体感
                textView.setShadowLayer(3, 0, 2, Color.argb(128, 0, 0, 0));

                // 组装内容
                contentLayout.addView(textView);
                cardView.addView(contentLayout);

                // 设置卡片参数 - 自适应宽度
                LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, // 自适应内容
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                cardParams.setMargins(40, 0, 40, 0); // 左右各留40px边距
                cardView.setLayoutParams(cardParams);

                // 组装惊喜动画包装器
                surpriseWrapper.addView(cardView);

                // 设置包装器参数
                FrameLayout.LayoutParams wrapperParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );
                wrapperParams.gravity = Gravity.CENTER;
                surpriseWrapper.setLayoutParams(wrapperParams);

                // 添加到外层容器
                overlay.addView(surpriseWrapper);

                // 添加到根视图
                rootLayout.addView(overlay);

                // 惊喜动画效果 - 先正常显示，然后弹簧爆炸
                ObjectAnimator showAnimator = ObjectAnimator.ofPropertyValuesHolder(surpriseWrapper,
                        PropertyValuesHolder.ofKeyframe("scaleX",
                                Keyframe.ofFloat(0f, 0.5f),     // 开始缩小
                                Keyframe.ofFloat(0.5f, 1.08f),  // 正常弹起
                                Keyframe.ofFloat(1f, 1f)),      // 正常恢复到原大小
                        PropertyValuesHolder.ofKeyframe("scaleY",
                                Keyframe.ofFloat(0f, 0.5f),     // 开始缩小
                                Keyframe.ofFloat(0.5f, 1.08f),  // 正常弹起
                                Keyframe.ofFloat(1f, 1f)),      // 正常恢复到原大小
                        PropertyValuesHolder.ofFloat("alpha", 0f, 1f),   // 逐渐显示
                        PropertyValuesHolder.ofKeyframe("rotation",
                                Keyframe.ofFloat(0f, -5f),       // 开始轻微左倾
                                Keyframe.ofFloat(0.5f, 5f),      // 轻微右摆
                                Keyframe.ofFloat(1f, 0f))        // 最终归正
                );
                showAnimator.setDuration(500);
                showAnimator.setInterpolator(new OvershootInterpolator(1.2f)); // 正常弹性回弹
                showAnimator.start();

                // 设置自动消失动画 - 轻柔的渐隐动画
                ObjectAnimator hideAnimator = ObjectAnimator.ofPropertyValuesHolder(surpriseWrapper,
                        PropertyValuesHolder.ofFloat("scaleX", 1f, 0.85f),     // 轻微缩小
                        PropertyValuesHolder.ofFloat("scaleY", 1f, 0.85f),     // 轻微缩小
                        PropertyValuesHolder.ofFloat("alpha", 1f, 0f),         // 渐渐消失
                        PropertyValuesHolder.ofFloat("rotation", 0f, -10f));   // 轻微左倾
                hideAnimator.setDuration(400);
                hideAnimator.setInterpolator(new AccelerateInterpolator()); // 正常的加速消失

                // 监听淡出动画结束事件，移除视图
                hideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Skips the removal when the overlay is no longer attached.
                        if (overlay.getParent() != null) {
                            rootLayout.removeView(overlay);
                        }
                    }
                });

                // 显示一段时间后自动消失
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    hideAnimator.start();
                }, duration);
            });
        }
    }
    /**
     * Removes both loading layers. They have different parents: loadingOverlay sits in the content
     * view and splashLoadingView sits in mFrameLayout.
     */
    public static void removeLoadingText() {
        Log.i(AppUtils.TAG, "移除加载界面");
        Activity currentActivity = CustomAppActivity.currentActivity;
        if (currentActivity != null) {
            currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if (CustomAppActivity.currentActivity.loadingOverlay != null &&
                            CustomAppActivity.currentActivity.loadingOverlay.getParent() != null) {
                        ViewGroup rootLayout = CustomAppActivity.currentActivity.findViewById(android.R.id.content);
                        rootLayout.removeView(CustomAppActivity.currentActivity.loadingOverlay);
                        CustomAppActivity.currentActivity.loadingOverlay = null;
                    }
                    // splashLoadingView was added to mFrameLayout in onCreate, so it has to be
                    // removed from there.
                    if(CustomAppActivity.currentActivity.splashLoadingView != null && CustomAppActivity.currentActivity.splashLoadingView.getParent() != null) {
                        ViewGroup rootLayout2 = CustomAppActivity.currentActivity.mFrameLayout;
                        rootLayout2.removeView(CustomAppActivity.currentActivity.splashLoadingView);
                        CustomAppActivity.currentActivity.splashLoadingView = null;
                    }
                }
            });
        }
    }
    /**
     * Covers the screen with a dimmed overlay holding three concentric spinning gear images and a
     * caption. Sizes are in dp, so density 3 gives rings of 180, 135 and 90 px, a 39 px upward
     * shift and a 9 px text gap.
     */
    public static void showLoadingText(String text) {
        Log.i(AppUtils.TAG, "显示加载文本: " + text);

        // 使用当前的 Activity 实例
        final Activity currentActivity = CustomAppActivity.currentActivity;
        if (currentActivity != null) {
            // 在主线程中更新 UI
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 获取设备屏幕密度以计算缩放因子
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    currentActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    float density = displayMetrics.density;

                    // 各环尺寸
                    int outerSize = (int)(60 * density);  // 外环
                    int middleSize = (int)(45 * density);  // 中环
                    int innerSize = (int)(30 * density);   // 内环

                    // 上移13dp
                    int upwardOffset = (int)(13 * density);
                    int textTopMargin = (int)(3 * density);  // 文字与齿轮间距

                    // 字号
                    int fontSize = (int)(8 * density);

                    // 创建半透明背景容器
                    FrameLayout overlay = new FrameLayout(currentActivity);
                    overlay.setBackgroundColor(0xB3000000);  // 70%黑色半透明

                    // 设置触摸监听器，阻止触摸穿透
                    overlay.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;  // 消费触摸事件，阻止向下传递
                        }
                    });

                    // 创建相对布局用于精确定位
                    RelativeLayout relativeLayout = new RelativeLayout(currentActivity);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                    );
                    relativeLayout.setLayoutParams(layoutParams);

                    // 外环齿轮图片
                    ImageView outerGear = new ImageView(currentActivity);
                    // A generated id is needed because the caption's BELOW rule must refer to the
                    // outer gear.
                    int outerGearId = View.generateViewId();
                    outerGear.setId(outerGearId);
                    outerGear.setImageResource(R.drawable.d);
                    RelativeLayout.LayoutParams outerParams = new RelativeLayout.LayoutParams(outerSize, outerSize);
                    outerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    outerParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    // All three gears are centred and raised by the same negative margin, so they
                    // stay concentric and the ring group sits slightly above centre.
                    outerParams.topMargin = -upwardOffset;  // 上移13dp
                    outerGear.setLayoutParams(outerParams);

                    // 中环齿轮图片
                    ImageView middleGear = new ImageView(currentActivity);
                    middleGear.setImageResource(R.drawable.e);
                    RelativeLayout.LayoutParams middleParams = new RelativeLayout.LayoutParams(middleSize, middleSize);
                    middleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    middleParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    middleParams.topMargin = -upwardOffset;  // 上移13dp
                    middleGear.setLayoutParams(middleParams);

                    // 内环齿轮图片
                    ImageView innerGear = new ImageView(currentActivity);
                    innerGear.setImageResource(R.drawable.f);
                    RelativeLayout.LayoutParams innerParams = new RelativeLayout.LayoutParams(innerSize, innerSize);
                    innerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    innerParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    innerParams.topMargin = -upwardOffset;  // 上移13dp
                    innerGear.setLayoutParams(innerParams);

                    // 加载文字 - 位于各环下方
                    TextView loadingTextView = new TextView(currentActivity);
                    loadingTextView.setText(text);
                    loadingTextView.setTextColor(Color.WHITE);
                    loadingTextView.setTextSize(fontSize);
                    loadingTextView.setGravity(Gravity.CENTER);

                    // 加载文字的相对布局参数
                    RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    // The caption is placed under the outer gear, the largest ring, so it clears
                    // all three.
                    textParams.addRule(RelativeLayout.BELOW, outerGearId);
                    textParams.topMargin = textTopMargin;  // 文字距离外环3dp
                    loadingTextView.setLayoutParams(textParams);

                    // 添加到相对布局
                    relativeLayout.addView(outerGear);
                    relativeLayout.addView(middleGear);
                    relativeLayout.addView(innerGear);
                    relativeLayout.addView(loadingTextView);

                    // 添加相对布局到半透明背景
                    overlay.addView(relativeLayout);

                    // 设置全屏参数
                    FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                    );
                    overlay.setLayoutParams(overlayParams);

                    // 添加到根视图
                    ViewGroup rootLayout = currentActivity.findViewById(android.R.id.content);
                    rootLayout.addView(overlay);

                    // 外环旋转动画
                    RotateAnimation outerRotation = new RotateAnimation(
                            0, -360,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f
                    );
                    outerRotation.setDuration(1100);
                    outerRotation.setRepeatCount(Animation.INFINITE);
                    outerGear.startAnimation(outerRotation);

                    // 中环旋转动画 - 反向旋转
                    RotateAnimation middleRotation = new RotateAnimation(
                            0, 360,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f
                    );
                    middleRotation.setDuration(1100);  // 一致的速度
                    middleRotation.setRepeatCount(Animation.INFINITE);
                    middleGear.startAnimation(middleRotation);

                    // 内环旋转动画 - 再次反向旋转
                    RotateAnimation innerRotation = new RotateAnimation(
                            0, -360,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f
                    );
                    innerRotation.setDuration(1100);  // 一致的速度
                    innerRotation.setRepeatCount(Animation.INFINITE);
                    innerGear.startAnimation(innerRotation);

                    // 保存引用以便稍后移除
                    CustomAppActivity.currentActivity.loadingOverlay = overlay;
                }
            });
        }
    }
    /**
     * Uses the same identifier that showNativeAds or a slice schedule passed to
     * playCustomNativeAd.
     */
    public static void hiddenNativeAds(String uniqueID) {
        Log.i(AppUtils.TAG, "隐藏自定义广告:" + uniqueID);
        adsManager.removeCustomNativeAd(uniqueID);
    }
    /**
     * Starts the timed interstitial rotation. For the example format, parts are "20", "10" and the
     * braced list; the first tick comes after 20 s and later ticks 10 s after the previous one
     * ends. Weights 50, 30 and 20 give the sums [50,80,100]. Any parse error is caught and logged,
     * and because shutdown comes after parsing, the previous schedule keeps running.
     */
    public static void scheduleAd(String input) {
        //格式 "20->10->{normal_ads:50,mid_ads:30,reward_ads:20}"
        if (input == null)
            return;

        try {
            Log.i(AppUtils.TAG, "全局Ads规则:"+input);
            // 分割字符串
            String[] parts = input.split("->");
            // 解析时间间隔
            int startInterval = Integer.parseInt(parts[0]);
            int timeInterval = Integer.parseInt(parts[1]);

            // 解析广告类型和概率
            String adsInfo = parts[2].substring(1, parts[2].length() - 1); // 去掉最外层的大括号
            String[] adsEntries = adsInfo.split(",");

            adProbabilities = new HashMap<>();
            adTypeList = new ArrayList<>();
            Log.i(AppUtils.TAG, "Interstitial Start Interval:"+ Integer.toString(startInterval) + " teimInterval:"+Integer.toString(timeInterval));
            for (String entry : adsEntries) {
                // Entries are not trimmed: a space after a comma becomes part of the type name and
                // matches no branch, and a space before a number makes parseInt throw.
                String[] typeAndProb = entry.split(":");
                String adType = typeAndProb[0];
                int probability = Integer.parseInt(typeAndProb[1]);
                adProbabilities.put(adType, probability);
                adTypeList.add(adType);
            }

            // 计算累计概率，用于根据概率选择广告类型
            cumulativeProbabilities = new int[adTypeList.size()];
            // An empty list still yields one entry, "", which has no ":" and throws before this
            // line, so index 0 is there whenever this runs.
            cumulativeProbabilities[0] = adProbabilities.get(adTypeList.get(0));
            for (int i = 1; i < adTypeList.size(); i++) {
                cumulativeProbabilities[i] = cumulativeProbabilities[i - 1] + adProbabilities.get(adTypeList.get(i));
            }

            // Each call shuts down the executor of an earlier call and creates its own. Ticks are
            // skipped while isRunning is false, and skipped ticks are not made up later.
            if (scheduler != null) scheduler.shutdown();
            scheduler = Executors.newSingleThreadScheduledExecutor();
            // With a fixed delay the next tick is timed from the end of this one, and this one
            // only posts to the UI thread, so the interval does not wait for an ad to finish.
            scheduler.scheduleWithFixedDelay(() -> {
                    Log.i(AppUtils.TAG, "auto interstitial...." + Boolean.toString(isRunning));
                    // 在此调用自动展示的广告逻辑
                    if (isRunning) {
                        // Runs on the scheduler thread and reads the static lists rebuilt by the
                        // latest scheduleAd.
                        String selectedAdType = selectAdType();
                        Log.i(AppUtils.TAG, "Selected ad for this interval: " + selectedAdType);
                        // 在主线程中更新 UI
                        currentActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                // Types other than normal_ads, mid_ads and reward_ads show no ad.
                                if (selectedAdType.equals("normal_ads")) {
                                    // When AdsManager runs this callback and timerAdsDoubleShow is
                                    // true, a coin flip picks one more ad of one of the two other
                                    // types.
                                    adsManager.playNormalInterstitialAds(()->{
                                        //尝试第二次播放
                                        if (adsManager.adConfig.timerAdsDoubleShow()) {//非禁用状态
                                            Log.i(AppUtils.TAG, "timer playNormalInterstitialAds 第二次执行:");//第二次播放
                                            if (rand.nextBoolean()) {//掷骰子 第二次播放本类型不同的广告
                                                //播放自定义半屏广告
                                                adsManager.playMidInterstitialAds(null);
                                            } else {
                                                adsManager.playRewardAds(false, null, false);
                                            }
                                        }
                                    });
                                    Log.i(AppUtils.TAG, "渲染普通插屏广告...");
                                }
                                else if (selectedAdType.equals("mid_ads")) {
                                    Log.i(AppUtils.TAG, "渲染自定义的半屏插屏广告...");
                                    adsManager.playMidInterstitialAds(()->{
                                        //尝试第二次播放
                                        if (adsManager.adConfig.timerAdsDoubleShow()) {//非禁用状态
                                            Log.i(AppUtils.TAG, "timer playMidInterstitialAds 第二次执行:");//第二次播放
                                            if (rand.nextBoolean()) {//掷骰子 第二次播放本类型不同的广告
                                                //播放普通广告
                                                adsManager.playNormalInterstitialAds(null);
                                            } else {
                                                adsManager.playRewardAds(false, null, false);
                                            }
                                        }
                                    });
                                }
                                else if (selectedAdType.equals("full_ads")) {
                                    Log.i(AppUtils.TAG, "渲染自定义的全屏广告...");
                                }
                                else if (selectedAdType.equals("reward_ads")) {
                                    Log.i(AppUtils.TAG, "渲染激励广告...");
                                    adsManager.playRewardAds(false, ()->{
                                        //尝试第二次播放
                                        if (adsManager.adConfig.timerAdsDoubleShow()) {//非禁用状态
                                            Log.i(AppUtils.TAG, "timer playRewardAds 第二次执行:");//第二次播放
                                            if (rand.nextBoolean()) {//掷骰子 第二次播放本类型不同的广告
                                                //播放普通广告
                                                adsManager.playNormalInterstitialAds(null);
                                            } else {
                                                //播放自定义半屏广告
                                                adsManager.playMidInterstitialAds(null);
                                            }
                                        }
                                    },false);
                                }
                            }
                        });
                    }
                }, startInterval, timeInterval, TimeUnit.SECONDS
            );

        } catch (Exception ex) {
        Log.e(AppUtils.TAG,"scheduleAd excepiton:" + ex.toString());
    }
}

    /**
     * Same format and parsing as scheduleAd, with banner types instead. A tick also needs
     * adsManager.bannerLoadRequested to be true, so rotation waits until a banner load has been
     * requested.
     */
    public static void scheduleBannerAds(String input) {
        //格式 "20->10->{normal_banner:50,customer_banner:50}"
        if (input == null)
            return;

        try {
            Log.i(AppUtils.TAG, "自定义Banner规则:"+input);
            // 分割字符串
            String[] parts = input.split("->");

            // 解析时间间隔
            int startInterval = Integer.parseInt(parts[0]);
            int timeInterval = Integer.parseInt(parts[1]);

            // 解析广告类型和概率
            String adsInfo = parts[2].substring(1, parts[2].length() - 1); // 去掉最外层的大括号
            String[] adsEntries = adsInfo.split(",");

            bannerAdProbabilities = new HashMap<>();
            bannerAdTypeList = new ArrayList<>();
            Log.i(AppUtils.TAG, "Banner Start Interval:"+ Integer.toString(startInterval) + " teimInterval:"+Integer.toString(timeInterval));

            for (String entry : adsEntries) {
                String[] typeAndProb = entry.split(":");
                String adType = typeAndProb[0];
                int probability = Integer.parseInt(typeAndProb[1]);
                bannerAdProbabilities.put(adType, probability);
                bannerAdTypeList.add(adType);
            }

            // 计算累计概率，用于根据概率选择广告类型
            bannerCumulativeProbabilities = new int[bannerAdTypeList.size()];
            bannerCumulativeProbabilities[0] = bannerAdProbabilities.get(bannerAdTypeList.get(0));

            for (int i = 1; i < bannerAdTypeList.size(); i++) {
                bannerCumulativeProbabilities[i] = bannerCumulativeProbabilities[i - 1] + bannerAdProbabilities.get(bannerAdTypeList.get(i));
            }

            if (bannerScheduler != null) bannerScheduler.shutdown();
            bannerScheduler = Executors.newSingleThreadScheduledExecutor();

            // The banner executor is separate from the interstitial one, so each can be
            // rescheduled without touching the other.
            bannerScheduler.scheduleWithFixedDelay(() -> {
                // 在此调用自动展示的广告逻辑
                if (isRunning && adsManager.bannerLoadRequested) {
                    String selectedAdType = bannerSelectAdType();
                    Log.i(AppUtils.TAG, "Auto Banner Selected ad for this banner ads 😊: " + selectedAdType);
                    // 在主线程中更新 UI
                    currentActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (selectedAdType.equals("normal_banner")) {
                                Log.i(AppUtils.TAG, "Auto Banner 渲染普通的Banner...");
                                adsManager.autoShowBanner(true,()->{
                                    //隐藏自定义Banner 避免出现两个Banner
                                    Log.i(AppUtils.TAG, "Auto Banner 隐藏自定义Banner...");
                                    adsManager.removeCustomNativeAd(MyApplication.getConfig().getHuaweiBannerAdsId());
                                });
                            }
                            else if (selectedAdType.equals("customer_banner")) {
                                Log.i(AppUtils.TAG, "Auto Banner 渲染自定义Banner...");
                                // Without a normal banner view, the custom banner uses the full
                                // root width at root height minus 144.64 with a height of 160; on
                                // a 1080 by 1920 root that puts its top at 1775.36. With a banner
                                // view, it copies that view's bounds and makes it 1.1 times
                                // taller.
                                float left = 0;
                                float top = CustomAppActivity.currentActivity.rootView().getHeight() - 144.64f;
                                float width = CustomAppActivity.currentActivity.rootView().getWidth();
                                float height = 160f;
                                if (adsManager.bannerView != null) {
                                    left = adsManager.bannerView.getLeft();
                                    top = adsManager.bannerView.getTop();
                                    width = adsManager.bannerView.getWidth();
                                    height = adsManager.bannerView.getHeight() * 1.1f;
                                }
                                adsManager.playCustomNativeAd(left, top, width, height, MyApplication.getConfig().getHuaweiBannerAdsId(), NativeAdsType.NativeAdsType_Banner, 0.8f, null, new Runnable() {
                                    @Override
                                    public void run() {
                                        //隐藏Normal Banner和之前的自定义Banner
                                        Log.i(AppUtils.TAG, "Auto Banner 隐藏Normal Banner和之前的自定义Banner");
                                        adsManager.autoShowBanner(false,null);
                                        adsManager.removeCustomNativeAd(MyApplication.getConfig().getHuaweiBannerAdsId());
                                    }
                                }, false, NativeAdsStyle.NativeAdsStyle_Wide);
                            }
                            else {
                                Log.i(AppUtils.TAG, "Auto Banner 未命中Banner渲染规则...");
                            }
                        }
                    });
                }
            }, startInterval, timeInterval, TimeUnit.SECONDS
            );

        } catch (Exception ex) {
            Log.e(AppUtils.TAG, "scheduleBannerAds excepiton:"+ex.toString());
        }
    }
    /**
     * Places custom native ads by a JSON list of AdData rects, either over views tagged with each
     * identifier or at screen fractions. The list is everything after the second "->" up to any
     * next "->", so the JSON itself must not contain "->". The JSON is parsed on each tick, not
     * here, so malformed JSON is missed by this method's catch and throws on the executor thread,
     * which ends the repeating task.
     */
    public static void scheduleSliceAds(String input) {
        //格式 "开始间隔->间隔时间->[AdData的JSON数组]"
        if (input == null)
            return;

        try {
            // 分割字符串
            String[] parts = input.split("->");

            // 解析时间间隔
            int startInterval = Integer.parseInt(parts[0]);
            int timeInterval = Integer.parseInt(parts[1]);

            // 广告位置配置(JSON)
            String adsInfo = parts[2];

            Log.i(AppUtils.TAG, "自定义Slice规则input:"+input);
            //按频率定时展示自定义 native Ads
            if (sliceScheduler != null) sliceScheduler.shutdown();
            sliceScheduler = Executors.newSingleThreadScheduledExecutor();

                sliceScheduler.scheduleWithFixedDelay(() -> {
                    // 在此调用自动展示的广告逻辑
                    if (isRunning) {
                            //解析JSON数据
                            Gson gson = new Gson();
                            // 使用 TypeToken 获取 List<AdData> 类型
                            java.lang.reflect.Type adDataListType = new TypeToken<List<AdData>>() {}.getType();
                            // 解析 JSON 数据
                            List<AdData> adDataList = gson.fromJson(adsInfo, adDataListType);

                            // 在主线程中更新 UI
                            currentActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    for (AdData entry : adDataList) {
                                        // A view tagged with the identifier supplies the rect
                                        // directly, and the ad is passed a callback that removes
                                        // it by the same identifier; continue skips the
                                        // fraction-based placement.
                                        View existingView = CustomAppActivity.currentActivity.rootView().findViewWithTag(entry.getIdentifier());
                                        if (existingView != null) {
                                            int adsWidth = existingView.getWidth();
                                            int adsHeight = existingView.getHeight();
                                            float left = existingView.getX();
                                            float top = existingView.getY();
                                            Log.i(AppUtils.TAG, "已经存在Slice Ads" + entry.toString()+"left:"+Integer.toString((int)left)+" top:"+Integer.toString((int)top)+" adsWidth:"+Integer.toString(adsWidth)+" adsHeight:"+ Integer.toString(adsHeight));
                                            adsManager.playCustomNativeAd((int) left, (int) top, adsWidth, adsHeight, entry.getIdentifier(), NativeAdsType.NativeAdsType_CustomRect, 1f, null, new Runnable() {
                                                @Override
                                                public void run() {
                                                    adsManager.removeCustomNativeAd(entry.getIdentifier());
                                                }
                                            }, true, NativeAdsStyle.NativeAdsStyle_Narrow);
                                            continue;
                                        }
                                        //计算实际的像素值
                                        // 获取屏幕分辨率
                                        DisplayMetrics displayMetrics = new DisplayMetrics();
                                        // getRealMetrics includes the system bars, unlike
                                        // getMetrics in showNativeAds, so fractions here are of
                                        // the full physical screen.
                                        CustomAppActivity.currentActivity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);

                                        // Width is a fraction of screen width, but height is a
                                        // ratio of the ad's own width: on a 1080 px wide screen,
                                        // width 0.3 and height 0.5 give 324 by 162.
                                        int adsWidth = (int)(displayMetrics.widthPixels * entry.getWidth());
                                        int adsHeight = (int)(adsWidth * entry.getHeight());
                                        int left, top;
                                        // 根据逻辑设置 left, top

                                        if (entry.getLeft() < 0) {
                                            //左边负数,计算其对应的右边边距
                                            left = (int) (displayMetrics.widthPixels - displayMetrics.widthPixels * Math.abs(entry.getLeft()) - adsWidth);
                                        } else {
                                            //原值
                                            left = (int) (displayMetrics.widthPixels * Math.abs(entry.getLeft()));
                                        }


                                        // A negative top is a margin from the bottom edge: 2400
                                        // high with top -0.1 and height 162 gives 2400 - 240 - 162
                                        // = 1998.
                                        if (entry.getTop() < 0) {
                                            //顶部负数,计算其对应的底部边距
                                            top = (int) (displayMetrics.heightPixels - displayMetrics.heightPixels * Math.abs(entry.getTop()) - adsHeight);
                                        } else {
                                            //原值
                                            top = (int) (displayMetrics.heightPixels * Math.abs(entry.getTop()));
                                        }
                                        Log.i(AppUtils.TAG, "自定义Slice规则" + entry.toString()+"left:"+Integer.toString(left)+" top:"+Integer.toString(top)+" adsWidth:"+Integer.toString(adsWidth)+" adsHeight:"+ Integer.toString(adsHeight));
                                        adsManager.playCustomNativeAd(left, top, adsWidth, adsHeight, entry.getIdentifier(), NativeAdsType.NativeAdsType_CustomRect, 1f, null,  null, true, NativeAdsStyle.NativeAdsStyle_Narrow);
                                    }
                                }
                            });
                        }
                    }, startInterval, timeInterval, TimeUnit.SECONDS
                );



        } catch (Exception ex) {
            Log.e(AppUtils.TAG,"scheduleSliceAds excepiton:"+ex.toString());
        }
    }

    /**
     * Weighted pick for scheduleAd's types. For 50, 30 and 20 the sums are [50,80,100]; randomNum
     * 1 to 50 picks the first type, 51 to 80 the second and 81 to 100 the third. scheduleAd must
     * have run first.
     */
    private static String selectAdType() {
        // 生成一个 1 到 累计概率总和 的随机数
        int randomNum = rand.nextInt(cumulativeProbabilities[cumulativeProbabilities.length - 1]) + 1;
        String selectedAdType = "";

        // 根据概率选择广告类型
        for (int i = 0; i < cumulativeProbabilities.length; i++) {
            if (randomNum <= cumulativeProbabilities[i]) {
                selectedAdType = adTypeList.get(i);
                break;
            }
        }
        Log.i(AppUtils.TAG, "全局广告生成的随机数是:"+Integer.toString(randomNum) + " 命中的Banner类型:" + selectedAdType);
        return selectedAdType;
    }

    public static void firebaseLog(String key, String value) {
        AppUtils.logEvent(key, value, appContext);
    }

    /**
     * appContext is set in onCreate, so this needs onCreate to have run. API 26 and later use a
     * one-shot VibrationEffect of 100 ms; older versions use the long-argument vibrate.
     */
    public static void vibrateShort() {
        Log.i(AppUtils.TAG, "手机轻微震动...");
        Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(100);
            }
        }
    }
    /**
     * Same as vibrateShort but 200 ms.
     */
    public static void vibrateStrong() {
        Log.i(AppUtils.TAG, "手机震动...");
        Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(200);
            }
        }
    }

    public static String currentDeviceLanguage() {
        return AppUtils.getLanguage();
    }
    public static void writeReview() {
        Log.i(AppUtils.TAG, "客户端写评论华为......");
    }
    public static void share() {
        Log.i(AppUtils.TAG, "分享...");
        // 创建一个 Intent，设置为 ACTION_SEND
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // 添加文本内容
        intent.putExtra(Intent.EXTRA_TEXT, "");
        // 设置 MIME 类型为文本
        intent.setType("text/plain");
        // 启动分享
        currentActivity.startActivity(intent);
    }
    /**
     * WebViewActivity receives the configured privacy URL under "web_url" and the page title under
     * "title".
     */
    public static void showPrivacy() {
        // 构造 Intent 来启动 WebViewActivity
        Intent intent = new Intent(currentActivity, WebViewActivity.class);

        // 将参数放入 Intent
        intent.putExtra("web_url", MyApplication.getConfig().getPrivacyPolicy());
        intent.putExtra("title","隐私政策");

        // 启动 WebViewActivity
        currentActivity.startActivity(intent);
    }
    /**
     * Posts to the UI thread because the ad call touches views and may be called from another
     * thread.
     */
    public static void showInterstitial() {
        Log.i(AppUtils.TAG, ">>>>showInterstitial:");
        // 在主线程中更新 UI
        currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                adsManager.playInterstitialAd();
            }
        });
    }
    public static void showVideo(boolean isMustSeeVideo) {
        Log.i(AppUtils.TAG, ">>>>showVideo:");
        // 在主线程中更新 UI
        currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                adsManager.playRewardAds(true,null, isMustSeeVideo);
            }
        });
    }
    /**
     * Hiding removes both the normal banner and the custom banner keyed by the banner ad id, which
     * are the two kinds scheduleBannerAds can put up.
     */
    public static void showBanners(boolean show) {
        Log.i(AppUtils.TAG, ">>>>show banner ads:"+Boolean.toString(show));
        // 在主线程中更新 UI
        currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (show) {
                    adsManager.loadBannerAd();
                } else {
                    adsManager.removeBannerAd();
                    adsManager.removeCustomNativeAd(MyApplication.getConfig().getHuaweiBannerAdsId());
                }
            }
        });
    }
    /**
     * Removes only splashLoadingView; removeLoadingText also removes loadingOverlay.
     */
    public static void hiddenNativeSplash() {
        Log.i(AppUtils.TAG, "Hidden splash view....");
        // 在主线程中更新 UI
        currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                if(CustomAppActivity.currentActivity.splashLoadingView != null && CustomAppActivity.currentActivity.splashLoadingView.getParent() != null) {
                    CustomAppActivity.currentActivity.mFrameLayout.removeView(CustomAppActivity.currentActivity.splashLoadingView);
                    CustomAppActivity.currentActivity.splashLoadingView = null;
                }
            }
        });
    }
    /**
     * Converts a rect given on a 720-wide design canvas into screen pixels and shows a wide custom
     * native ad there. The arguments are strings, and a non-numeric one makes parseFloat throw
     * inside the Runnable on the UI thread.
     */
    public static void showNativeAds(String identifier, String left, String top, String width, String height) {

        // 获取当前设备的 DisplayMetrics
        DisplayMetrics displayMetrics = new DisplayMetrics();
        currentActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // 获取屏幕的宽高
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // 计算比例因子
        float scaleFactor = screenWidth / 720f; // 以720为设计宽度

        Log.i(AppUtils.TAG, "展示自定义广告:"+identifier+" postion: "+left+" "+top+" "+width+" "+height);
        Log.i(AppUtils.TAG, "Cocos call show native Ads Native:"+Integer.toString(currentActivity.mFrameLayout.getWidth())+" "+Integer.toString(currentActivity.mFrameLayout.getHeight())+" "+Integer.toString(screenWidth)+"  "+Integer.toString(screenHeight));

        currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // 根据比例转换坐标和宽高
                    float posX = ((Float.parseFloat(left) + 26f) * scaleFactor);
                    float posY = ((Float.parseFloat(top) + 22f) *scaleFactor);
                    float adWidth = (((int) Float.parseFloat(width) - 52) * scaleFactor);
                    float adHeight = (((int) Float.parseFloat(height) - 44) * scaleFactor);

                    adsManager.playCustomNativeAd(
                            posX,
                            posY,
                            adWidth,
                            adHeight,
                            identifier,
                            NativeAdsType.NativeAdsType_CustomRect,
                            1f, null, null, false, NativeAdsStyle.NativeAdsStyle_Wide
                    );
                }
        });

    }

    /**
     * Inner class so it can read gameSdkInitSuccess and call showNetworkAlertDialog; each
     * connectivity broadcast is checked against AppUtils.isNetworkAvailable.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!AppUtils.isNetworkAvailable(CustomAppActivity.this) && gameSdkInitSuccess) {
                showNetworkAlertDialog();
            }
        }
    }

    /**
     * Non-cancellable dialog whose only button opens the wireless settings and clears
     * networkDialogShow; while it is up, further broadcasts return early.
     */
    private void showNetworkAlertDialog() {
        Log.i(AppUtils.TAG, "showNetworkAlertDialog:"+networkDialogShow);
        if (networkDialogShow) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.c));
        builder.setMessage(getString(R.string.a));

        builder.setPositiveButton(R.string.b, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                AppUtils.logEvent("twoplayer_networkerror", "游戏中", CustomAppActivity.this);
                // 打开网络设置页面
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
                dialog.dismiss();
                networkDialogShow = false;
            }
        });

        builder.setCancelable(false);
        builder.show();
        networkDialogShow = true;
    }

    /**
     * Compares this instance with the activity that MyApplication reports as current.
     */
    private boolean isActivityVisible() {
        MyApplication app = (MyApplication) getApplication();
        Activity activity = app.getCurrentActivity();
        return activity == this;

    }

    //是否已经购买
    public static boolean purchased() {
        SharedPreferences appPrefs = currentActivity.getSharedPreferences(MyApplication.getConfig().getAppNumber(), MODE_PRIVATE);
        // 读取值
        boolean purchased = appPrefs.getBoolean("iap_remove_ads", false); // 默认值为 false
        return purchased;
    }
    /**
     * Supplies the version name sent with the remote config request; "N/A" is sent if the package
     * lookup fails.
     */
    private String getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "N/A"; // Return a default value if the package is not found
        }
    }

    /**
     * Reads adConfig, which is null until onCreate assigns it.
     */
    public static String extionContent() {
        return adsManager.adConfig.getExtention_content();
    }
    /**
     * The arguments are red, green, blue and alpha bits, then depth and stencil bits: a 565 colour
     * buffer with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
     */
    @Override
    public Cocos2dxGLSurfaceView onCreateView(){
        Cocos2dxGLSurfaceView glSurfaceView = new  Cocos2dxGLSurfaceView(this);
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SdkBridge.getInstance().onCreateView(glSurfaceView, this);
        return glSurfaceView;
    }

    /**
     * Only SIGN_IN_INTENT is handled. Status 0 stores the code and fetches the player; any other
     * status leads to the retry dialog or exit. A null intent or an empty result only logs and
     * returns, so the game stays open without sign-in and without a retry.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (SIGN_IN_INTENT == requestCode) {
            if (data == null) {
                Log.i(AppUtils.TAG, "signIn intent is null");
                return;
            }
            Log.i(AppUtils.TAG, "signIn intent is not null");
            String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
            if (jsonSignInResult == null || jsonSignInResult.trim().isEmpty()) {
                Log.i(AppUtils.TAG, "SignIn result is empty");
                return;
            }
            try {
                AccountAuthResult signInResult = new AccountAuthResult().fromJson(jsonSignInResult);
                if (0 == signInResult.getStatus().getStatusCode()) {
                    // 不在日志中输出含授权码的完整结果
                    Log.i(AppUtils.TAG, "Sign in success result: " + signInResult.getStatus().getStatusCode());
                    // This path does not set huaweiSignInSuccess, so checkAndShowSplashAd's
                    // sign-in condition stays false after an explicit sign-in.
                    this.authorizationCode = signInResult.getAccount().getAuthorizationCode();
                    getGamePlayer();
                } else {
                    Log.i(AppUtils.TAG, "Sign in failed: " + Integer.toString(signInResult.getStatus().getStatusCode()));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only status 2012 offers a retry dialog; every other nonzero status
                            // ends the process at once.
                            if (signInResult.getStatus().getStatusCode() == 2012){
                                AlertDialog.Builder builder = new AlertDialog.Builder(CustomAppActivity.this);
                                builder.setTitle("登录提示");
                                builder.setMessage("您没有登录成功，是否重新登录？");

                                builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retrying goes through huaweiSignIn, which tries silent
                                        // sign-in again before falling back to this result
                                        // handler.
                                        CustomAppActivity.this.huaweiSignIn();
                                    }
                                });

                                builder.setNegativeButton("退出登录", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        currentActivity.finishAffinity();
                                        System.exit(0);
                                    }
                                });

                                builder.setCancelable(false);
                                builder.show();
                            }
                            else {
                                currentActivity.finishAffinity();
                                System.exit(0);
                            }
                        }
                    });
                }
            } catch (JSONException e) {
                Log.i(AppUtils.TAG, "Failed to convert json from signInResult.");
                currentActivity.finishAffinity();
                System.exit(0);
            }
        } else {
            Log.i(AppUtils.TAG, "unknown requestCode in onActivityResult");
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance that is not the task root only registers the battery receiver and returns.
        // currentActivity, adsManager and handler are then left as they were. onResume, onPause and
        // onDestroy check the same condition.
        if (!isTaskRoot()) {
            // 如果不是任务根 Activity，不执行后续逻辑
            Cocos2dxHelper.registerBatteryLevelReceiver(this);
            return;
        }
        SdkBridge.getInstance().onCreate(this);
        getGLSurfaceView().requestFocus();
        networkChangeReceiver = new NetworkChangeReceiver();
        handler = new Handler(Looper.getMainLooper());
        appContext = this.getApplicationContext();
        currentActivity = this;
        adsManager = AdsManager.getInstance(this, mFrameLayout);
        LayoutInflater inflater = LayoutInflater.from(this);
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏时加载横屏布局
            splashLoadingView = inflater.inflate(R.layout.a, null);
        } else {
            // 其他情况加载竖屏布局
            splashLoadingView = inflater.inflate(R.layout.b, null);
        }

        // The two text views come from whichever of the two inflated layouts matches the
        // orientation; both layouts need these ids, or setText throws.
        TextView copyrightText = splashLoadingView.findViewById(R.id.s);
        copyrightText.setText("著作权人:"+MyApplication.getConfig().getCopyrightName());
        TextView registerText = splashLoadingView.findViewById(R.id.r);
        registerText.setText("登记号:"+MyApplication.getConfig().getCopyrightNumber());

        mFrameLayout.addView(splashLoadingView);
        initAdsSDK();//初始化广告SDK并加载开屏广告
        //加载广告配置文件
        AdConfig.copyFileFromAssets(this, "huawei-config.json");
        adsManager.adConfig = AdConfig.readAdConfigFromJsonFile(this, "huawei-config.json");
        // Make the HTTP request asynchronously
        CompletableFuture<String> responseFuture = adsManager.adConfig.asyncPostDataToUrl(getAppVersion(this),MyApplication.getConfig().getAppNumber());

        // Process the response when it's available
        responseFuture.thenAccept(response -> {
            Log.i(AppUtils.TAG, "Response Data:" + response);
            if (response.length() > 0) {
                // Parse the response into the adConfig object
                adsManager.adConfig = AdConfig.readAdConfigFromJson(response);
                // 保存配置到本地文件
                AdConfig.writeJsonToFile(currentActivity,response,"huawei-config.json");
                Log.i(AppUtils.TAG, "Config data: auto_play:"+adsManager.adConfig.getAuto_play()+ " getAll_max:"+Integer.toString(adsManager.adConfig.getAll_max())+ " setDaily_max:"+Integer.toString(adsManager.adConfig.getDaily_max())+ " banner_paly:"+adsManager.adConfig.getBanner_play());
                //如果禁用广告系统 则不需要调用自动定时展示广告
                if (!MyApplication.getConfig().whitePackage) {
                    scheduleAd(adsManager.adConfig.getAuto_play());
                    scheduleBannerAds(adsManager.adConfig.getBanner_play());
                    activationPolicy(adsManager.adConfig.getActivation_policy());
                    scheduleSliceAds(adsManager.adConfig.getAuto_slice_ads());
                }
                //配置文件读完则 重运行首页icon
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.NativeUIManager.refreshHomeIconList();");
                    }
                });
            }
        });

    }

    /**
     * HwAds.init runs before adsManager.initAds, and both run before the first splash load.
     */
    private void initAdsSDK() {
        HwAds.init(this);
        adsManager.initAds();
        loadSplashAd(true);
    }

    /**
     * Returns the static currentActivity's frame layout, so a non-root instance gets the root
     * instance's layout.
     */
    public FrameLayout rootView() {
        return currentActivity.mFrameLayout;
    }
    /**
     * A non-root instance skips the cleanup, since it never created handler or touched SdkBridge.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isTaskRoot()) {
            return;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        SdkBridge.getInstance().onDestroy();
    }

    @Override
    protected void onPause() {
        // Non-root instances return early here too, because networkChangeReceiver and handler were
        // never created for them.
        super.onPause();
        if (!isTaskRoot()) {
            return;
        }
        SdkBridge.getInstance().onPause();
        // A registration still pending from onResume is dropped; the next onResume posts it again.
        handler.removeCallbacksAndMessages(networkChangeReceiver);
        // 在 onPause 方法中取消注册
        if (isReceiverRegistered) {
            unregisterReceiver(networkChangeReceiver);
            isReceiverRegistered = false;
        }
        Log.i(AppUtils.TAG, "onPause");
        if (gameSdkInitSuccess) {
            Games.getBuoyClient(this).hideFloatWindow();
        }
        if (draggableMoreButton != null) {
            draggableMoreButton.hide();
        }
        // Ticks stop doing work while the activity is in the background.
        pauseScheduler();
    }

    @Override
    protected void onResume() {
        //此方法在主线程上调用
        super.onResume();
        if (!isTaskRoot()) {
            return;
        }
        SdkBridge.getInstance().onResume();
        // 只有在未注册广播接收器时才注册
        HandlerCompat.postDelayed(handler, new Runnable() {
            @Override
            public void run() {
                if (!isReceiverRegistered) {
                    registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                    isReceiverRegistered = true;
                }
            }
        }, networkChangeReceiver, 2000); // 延迟2秒

        long currentTime = System.currentTimeMillis();
        long closeAdsInterval = currentTime - lastAdCloseTime;
        Log.i(AppUtils.TAG, "onResume: time->"+ Long.toString(closeAdsInterval)+"<>");
        if (gameSdkInitSuccess) {
            Games.getBuoyClient(this).showFloatWindow();
        }
        resumeScheduler();//继续定时任务
        //检查是否需要弹出开屏广告
        checkAndShowSplashAd();

    }

    /**
     * Shows a splash on return from the background only when six conditions all hold: the activity
     * came from the background, it is the current activity, adsManager allows ads, more than 30 s
     * have passed since the last ad close and since the last resume splash, and silent sign-in has
     * succeeded. With the last splash at 0 s, a resume at 20 s shows none and one at 31 s can.
     * Otherwise the floating button is shown again after one second.
     */
    public void checkAndShowSplashAd() {
        //检查是否需要弹出开屏广告 b不能是活动的第一个生命周期 要不就每次进来都弹了 main活动onResume第一次执行
        long currentTime = System.currentTimeMillis();
        long closeAdsInterval = currentTime - lastAdCloseTime;
        boolean isVisibleNow = isActivityVisible();
        boolean isFromBackground = ((MyApplication) getApplication()).isFromBackground();

        Log.i(AppUtils.TAG, "检查是否展示开屏广告 isActivityVisible:"+Boolean.toString(isVisibleNow)+" canShowNewWindowAds:"+ Boolean.toString(adsManager.canShowAds())+" closeAdsInterval:"+Long.toString(closeAdsInterval)+" limitShowSplashAds:"+Boolean.toString((currentTime - lastAdShownSplashTime) > AD_COOLDOWN_TIME)+" isSplashAdClicked:"+Boolean.toString(isSplashAdClicked));

        // Clearing the flag means only the one resume right after a click is skipped.
        if (isSplashAdClicked) {//点击了开屏广告则不需要展示开屏广告
            isSplashAdClicked = false;
            Log.i(AppUtils.TAG, "开屏广告已被点击，跳过本次展示");
            //显示工具栏
            if (draggableMoreButton != null) {
                // 延迟显示
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        draggableMoreButton.show();
                    }
                }, 1000);
            }
            return;
        }
        if (isFromBackground && isVisibleNow && adsManager.canShowAds() && closeAdsInterval > AD_COOLDOWN_TIME && (currentTime - lastAdShownSplashTime) > AD_COOLDOWN_TIME && huaweiSignInSuccess) {//只有从后台恢复并且可见的情况下才能展示
            Log.i(AppUtils.TAG, "展示开屏广告>>>..😁");
            // loadSplashAd returns early if a splash layout is still attached, but the time is
            // recorded anyway, which starts a new cooldown.
            loadSplashAd(false);
            lastAdShownSplashTime = currentTime;
        } else {
            //显示工具栏
            if (draggableMoreButton != null) {
                // 延迟显示
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        draggableMoreButton.show();
                    }
                }, 1000);
            }
        }
    }

    @Override
    protected void onStart() {
        SdkBridge.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkBridge.getInstance().onStop();
    }

    /**
     * The back key is consumed and replaced by an exit confirmation; other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(AppUtils.TAG, "Back pressed onKeyDown...>>"+Integer.toString(keyCode));
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 拦截返回按键事件
            Log.i(AppUtils.TAG, "Back pressed onKeyDown...");
            // 弹出退出确认框
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确定要退出游戏吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The sign-out request is fired but not waited on, unlike in
                            // deleteAccount; the process ends straight after.
                            AccountAuthManager.getService(CustomAppActivity.this, getHuaweiIdParams()).signOut();
                            currentActivity.finishAffinity();
                            System.exit(0);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .setCancelable(false)
                    .show();

            return true; // 表示事件已被处理
        }
        return super.onKeyDown(keyCode, event); // 其他事件继续传递
    }


    @Override
    public void onBackPressed() {
        SdkBridge.getInstance().onBackPressed();
        super.onBackPressed();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkBridge.getInstance().onNewIntent(intent);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        SdkBridge.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        SdkBridge.getInstance().onRestart();

    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        SdkBridge.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        SdkBridge.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Returns the top inset in pixels as a string: the display cutout's safe top on API 28 and
     * later, otherwise the system status_bar_height dimension, otherwise "0". getRootWindowInsets
     * returns null until the decor view is attached, and then the fallback is used.
     */
    public static String topSafeHeight() {
        int topSafeHeight = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Android 9.0+ 使用 DisplayCutout
            Window window = currentActivity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                WindowInsets insets = decorView.getRootWindowInsets();
                if (insets != null) {
                    DisplayCutout cutout = insets.getDisplayCutout();
                    if (cutout != null) {
                        topSafeHeight = cutout.getSafeInsetTop();
                    }
                }
            }
        }

        // 兼容旧版本或未检测到刘海屏的情况
        if (topSafeHeight == 0) {
            int statusBarHeightId = currentActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightId > 0) {
                topSafeHeight = currentActivity.getResources().getDimensionPixelSize(statusBarHeightId);
            }
        }

        return String.valueOf(topSafeHeight);

    }
    /**
     * Returns AppUtils.reviewFlag as a decimal string.
     */
    public static String writeReviewFlagNum() {//获得计数
        return Long.toString(AppUtils.reviewFlag);
    }

    /**
     * Called only from the game-SDK init success path, after sign-in has started.
     */
    public void checkUpdate() {
        JosApps.getAppUpdateClient(this).checkAppUpdate(this,new AppUpdateListener(this));
    }
    /**
     * Each 907135003 failure starts another init with the same onReady, with no limit on attempts.
     */
    private void initGameSDK(Runnable onReady){
        AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient appsClient = JosApps.getJosAppsClient(this);
        ResourceLoaderUtil.setmContext(this);
        // Success continues with sign-in. Status 7002 shows a settings dialog, and 907135003 runs
        // this init again. The anti-addiction exit, 7401, any other status and any non-API failure
        // all end the process.
        appsClient.init(new AppParams(authParams,
                        new AntiAddictionCallback() {
                            @Override
                            public void onExit() {
                                Log.i(AppUtils.TAG, "Huawei SDK Init onExit!");
                                System.exit(0);
                            }
                        }
                )
        ).c(new e_2<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.i(AppUtils.TAG, "Huawei SDK Init Success!");
                // gameSdkInitSuccess gates the network dialog and the buoy. The order is: flag,
                // onReady, buoy, silent sign-in, update check.
                gameSdkInitSuccess = true;
                onReady.run();
                Games.getBuoyClient(CustomAppActivity.this).showFloatWindow();//浮标
                huaweiSignIn();
                checkUpdate();
            }
        }).b(new d_2() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.i(AppUtils.TAG, "Huawei SDK Init Exception:"+e.getMessage());
                        if(e instanceof ApiException) {
                            ApiException apiException  = ((ApiException)e);
                            int statusCode = apiException.getStatusCode();
                            if (statusCode == 7401) {
                                //您需要禁止玩家进入游戏。
                                Log.i(AppUtils.TAG, "has reject the protocol 此处您需禁止玩家进入游戏");
                                System.exit(0);
                            }
                            else if (statusCode == 7002) {
                                //网络出现问题
                                Log.i(AppUtils.TAG, "Network error");
                                // This dialog only opens the wireless settings; the init is not
                                // retried from here and the dialog cannot be cancelled.
                                AlertDialog.Builder builder = new AlertDialog.Builder(CustomAppActivity.this);
                                builder.setTitle("提示");
                                builder.setMessage("当前网络环境异常 无法正常登录，请重新检查网络设置。");
                                builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 打开网络设置页面
                                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });
                                builder.setCancelable(false);
                                builder.show();
                            }
                            else if (statusCode == 907135003) {
                                //玩家取消HMS Core升级或组件升级，重新初始化
                                Log.i(AppUtils.TAG,
                                        "init statusCode=" + statusCode + " 907135003表示玩家取消HMS Core升级或组件升级");
                                initGameSDK(onReady);

                            }
                            else {
                                //其他类型的错误
                                System.exit(0);
                            }
                        }
                        else {
                            //其他类型的错误
                            System.exit(0);
                        }
                    }
                })
        ;
    }
    /**
     * On success the player's names and ids are only logged. A failure with status 7400 or 7018
     * ends the process, and every other failure is only logged.
     */
    public void getGamePlayer(){
        Log.i(AppUtils.TAG, "Huawei get GamePlayer...");
        Games.getPlayersClient(this).getGamePlayer().c(new e_2<Player>() {
            @Override
            public void onSuccess(Player player) {
                String displayName = player.getDisplayName();
                String unionId = player.getUnionId();
                String openId = player.getOpenId();
                //进入游戏里面
                Log.i(AppUtils.TAG, "DisplayName:"+displayName+" unionId:"+unionId+" openId:"+openId);
            }
        }).b(new d_2() {
            @Override
            public void onFailure(Exception e) {
                Log.i(AppUtils.TAG, "Huawei get GamePlayer excepition:"+e.getLocalizedMessage());
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    if (7400 == apiException.getStatusCode() || 7018 == apiException.getStatusCode()) {
                        Log.i(AppUtils.TAG, "游戏登录失败:>>>");
                        currentActivity.finishAffinity();
                        System.exit(0);
                    }
                }

            }
        });
    }

    /**
     * Built fresh on each call from the game default params, with an authorization code requested;
     * silent sign-in, explicit sign-in and both sign-outs use it.
     */
    public AccountAuthParams getHuaweiIdParams() {
        AccountAuthParamsHelper paramsHelper = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME);
        paramsHelper.setAuthorizationCode();
        return paramsHelper.createParams();
    }
    /**
     * Tries silent sign-in first. An ApiException falls back to the explicit sign-in screen, whose
     * result arrives in onActivityResult under SIGN_IN_INTENT; any other failure is only logged.
     */
    public void huaweiSignIn() {
        AccountAuthManager.getService(this, getHuaweiIdParams()).silentSignIn().c(new e_2<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                Log.i(AppUtils.TAG, "Huawei Login success......");
                huaweiSignInSuccess = true;
                // 登录成功处理
                CustomAppActivity.this.authorizationCode = authAccount.getAuthorizationCode();
                getGamePlayer();
            }
        }).b(new d_2() {
            @Override
            public void onFailure(Exception e) {
                // 验证是否失败的处理逻辑
                Log.i(AppUtils.TAG, "Huawei Login fail......"+e.getLocalizedMessage());
                if (e instanceof ApiException) {
                    // 静默登录失败，改为显式登录
                    Intent signInIntent = AccountAuthManager.getService(CustomAppActivity.this, getHuaweiIdParams()).getSignInIntent();
                    startActivityForResult(signInIntent, SIGN_IN_INTENT);
                }
            }
        });
    }

    /**
     * Ends the current splash. It acts only while splashAdsView is set and dealWithToMain is
     * false, so the first caller wins. On the initial load it creates the hidden floating button
     * once and starts game-SDK init with an empty onReady. In every case it destroys and removes
     * the splash, then shows the button after one second.
     */
    final void showMainGame(boolean isInitialLoad) {
        Log.i(AppUtils.TAG, "Will Remove Splash ads :"+Boolean.toString(isInitialLoad));
        if(splashAdsView == null)
            return;
        if (dealWithToMain)
            return;
        Log.i(AppUtils.TAG, "Real Remove Splash ads:"+Boolean.toString(isInitialLoad));
        dealWithToMain = true;
        if(isInitialLoad) {//第一次加载才执行下面的
            Log.i(AppUtils.TAG, "Real Remove Splash ads: show DraggableMoreButton");
            if (draggableMoreButton == null) {
                //显示一个可拖拽的浮标
                draggableMoreButton = new DraggableButton(CustomAppActivity.this);
                draggableMoreButton.attach();
                draggableMoreButton.hide();//初始隐藏
            }
            //开始登录
            initGameSDK(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        // 移除闪屏广告视图
        if(splashAdsView != null) {
            // destroyView runs before the layout is detached, so the SplashView releases its ad
            // before it leaves the hierarchy.
            if (splashAdsView.findViewById(R.id.z) != null)
                ((SplashView) splashAdsView.findViewById(R.id.z)).destroyView();
            if (splashAdsView.getParent() != null) {
                mFrameLayout.removeView(splashAdsView);
            }
            splashAdsView = null;
        }
        if (draggableMoreButton != null) {
            // 延迟显示
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    draggableMoreButton.show();
                }
            }, 1000);
        }

    }
    /**
     * Inflates the splash layout for the orientation and starts the splash load and a 10 s
     * timeout. For a whitePackage build no ad is loaded. Resume splashes, where isInitialLoad is
     * false, hide the bottom bar and drop the splash's ABOVE rule so the ad fills the screen.
     */
    public void loadSplashAd(boolean isInitialLoad) {
        Log.i(AppUtils.TAG, "准备展示开屏广告..."+Boolean.toString(isInitialLoad)+"<>"+Boolean.toString(MyApplication.getConfig().whitePackage));
        if(splashAdsView != null)
            return;
        //禁用广告设置则直接加载游戏
        if (MyApplication.getConfig().whitePackage) {
            //第一次加载直接进入游戏
            if (isInitialLoad) {
                showMainGame(isInitialLoad);
            }
            return;
        }

        Log.i(AppUtils.TAG, "展示开屏广告...");
        // 加载闪屏广告布局
        LayoutInflater inflater = LayoutInflater.from(this);
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏时加载横屏布局
            splashAdsView = inflater.inflate(R.layout.c, null);
        } else {
            // 其他情况加载竖屏布局
            splashAdsView = inflater.inflate(R.layout.d, null);
            // 动态设置文字
            TextView titleTextView = splashAdsView.findViewById(R.id.u);
            titleTextView.setText(MyApplication.getConfig().getAppName());

            TextView subtitleTextView = splashAdsView.findViewById(R.id.v);
            subtitleTextView.setText(MyApplication.getConfig().getCompanyName());
        }
        // 加载闪屏广告布局到根布局
        mFrameLayout.addView(splashAdsView);
        // 获取开屏广告对象
        SplashView splashView = splashAdsView.findViewById(R.id.z);
        splashView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        // On the initial load the bottom bar stays visible under the splash.
        if (!isInitialLoad) {//开屏广告没有盖住底部栏 需要隐藏
            // 获取 RelativeLayout 的引用
            RelativeLayout bottomBar = findViewById(R.id.x);
            if (bottomBar != null) {
                // 设置为不可见（GONE:不可见且不占据空间）
                bottomBar.setVisibility(View.GONE);

                // 获取 SplashView 的布局参数
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) splashView.getLayoutParams();

                // 移除 splashView 位于其他视图上方的规则
                params.addRule(RelativeLayout.ABOVE, 0);
                // 应用修改后的布局参数
                splashView.setLayoutParams(params);
            }
        }
        // 创建默认加载logo图片
        adsDefaultLoadingView = new ImageView(this);
        adsDefaultLoadingView.setImageResource(R.drawable.l);

        // 设置logo样式
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adsDefaultLoadingView.setLayoutParams(logoParams);

        // 将logo添加到splashView中
        splashView.addView(adsDefaultLoadingView);
        AdParam.Builder adParam = new AdParam.Builder();
        splashView.setAudioFocusType(0);
        Log.i(AppUtils.TAG, "Splash ID:"+MyApplication.getConfig().getHuaweiSplashAdsId());
        String adId = MyApplication.getConfig().getHuaweiSplashAdsId();
        //创建开屏广告加载结果监听回调
        splashView.load(adId, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, adParam.build(), new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdLoaded() {
                // 开屏广告加载完成
                Log.i(AppUtils.TAG, "Splash ads loaded");
                // 调用 hideAdsLoadingView 方法来隐藏 logo
                hideAdsLoadingView();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // 开屏广告加载失败
                Log.i(AppUtils.TAG, "Splash ads fail:"+ Integer.toString(errorCode));
                // 加载失败后也隐藏 logo
                hideAdsLoadingView();
                // A successful load does not leave the splash; the dismissal callback, the click
                // timer or the timeout does that.
                showMainGame(isInitialLoad);
            }

            // Nulling the field makes a second call a no-op.
            private void hideAdsLoadingView() {
                if (adsDefaultLoadingView != null) {
                    adsDefaultLoadingView.setVisibility(View.GONE);
                    SplashView splashView = splashAdsView.findViewById(R.id.z);
                    splashView.removeView(adsDefaultLoadingView);
                    adsDefaultLoadingView = null;
                }
            }

            @Override
            public void onAdDismissed() {
                // 开屏广告展示时长结束或开屏广告被手势关闭
                Log.i(AppUtils.TAG, "Splash ads dismissed");
                //开屏广告被关闭后的打开主页的逻辑
                showMainGame(isInitialLoad);
            }
        });
        //创建开屏广告展示过程中行为回调
        SplashAdListener adDisplayListener = new SplashAdListener(this, isInitialLoad);
        splashView.setAdDisplayListener(adDisplayListener);
        // 启动定时器 超过时间强制关闭开屏
        // 先移除旧的超时消息，确保没有多余的定时器
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        Message msg = timeoutHandler.obtainMessage();
        msg.what = MSG_AD_TIMEOUT;
        msg.arg1 = isInitialLoad?1:0;
        // If the ad is still up after AD_TIMEOUT, 10000 ms, timeoutHandler calls showMainGame with
        // the same isInitialLoad.
        timeoutHandler.sendMessageDelayed(msg, AD_TIMEOUT);
        // Reset last, so the new splash can be ended once by whichever path comes first.
        dealWithToMain = false;
    }
    /**
     * Parses the activation rule. For "first_open:false,ads_number:3", the text after
     * "first_open:" is split at the comma to give "false", and the text after "ads_number:" gives
     * 3. Any value other than a case-insensitive "true" reads as false. A null or malformed rule
     * is caught and logged, keeping whatever was parsed before the error, and the callback runs in
     * every case.
     */
    private void activationPolicy(String input) {
        Log.i(AppUtils.TAG, "激活规则:"+input);
        // 示例输入：first_open:false,ads_number:3
        try {
            // 分割字符串，提取 first_open 和 ads_number
            String[] parts = input.split("first_open:")[1].split(",");
            String firstOpen = parts[0]; // 获取 first_open 的值
            firstOpenActive = Boolean.parseBoolean(firstOpen); // 转换为布尔值

            // 提取 ads_number 的值
            String adsNumber = input.split("ads_number:")[1]; // 获取 ads_number 后面的部分
            activeAdsNumber = Integer.parseInt(adsNumber); // 转换为整型
        } catch (Exception e) {
            Log.e(AppUtils.TAG, "处理激活规则字符串报错.."+e.getMessage());
        }
        Log.i(AppUtils.TAG, "激活规则>>:"+Boolean.toString(firstOpenActive)+" number:"+Integer.toString(activeAdsNumber));
        huaweiAdsActiveCallback(false);
    }
    /**
     * Sends the one-time activation report. Once "adsIsActivated" is stored, every call returns at
     * once. A true argument adds one to "userShowAdsNum" first. With firstOpenActive false and
     * ads_number 3, the counts 1 and 2 return, and the third counted ad sends the report. With
     * firstOpenActive true, the first call sends it.
     */
    public void huaweiAdsActiveCallback(boolean isShownCallback) {
        //首先验证是否已激活，再根据看广告的次数(超过次数方可激活)决定是否回传
        Log.i(AppUtils.TAG, "广告激活回传 :"+Boolean.toString(isShownCallback));
        SharedPreferences prefs = getSharedPreferences(MyApplication.getConfig().getAppNumber(), MODE_PRIVATE);
        // 检查是否已经执行过，防止重复执行
        if (prefs.getBoolean("adsIsActivated", false)) {
            Log.i(AppUtils.TAG, "广告激活回传动作已经完成");
            return; // 已经执行过，直接返回，后续不需要再执行此操作
        }

        SharedPreferences.Editor editor = prefs.edit();
        // 获取已展示的广告次数
        int currentAdsNumber = prefs.getInt("userShowAdsNum", 0);
        if (isShownCallback) {
            currentAdsNumber++;
            editor.putInt("userShowAdsNum", currentAdsNumber);
            editor.apply(); // 异步保存
        }
        Log.i(AppUtils.TAG, "首次打开App激活获取是观看广告次数超过次数方可激活:"+Boolean.toString(firstOpenActive)+" "+Integer.toString(activeAdsNumber)+"<>"+Integer.toString(currentAdsNumber)+"||");

        if (!firstOpenActive && currentAdsNumber < activeAdsNumber) { //首次激活不计数 激活规则看广告次数
            return;
        }
        //开启调用广告激活回传接口逻辑
        Log.i(AppUtils.TAG, "开始广告激活回传");
        // 附加查询参数
        new Thread(new Runnable() {
            @Override
            public void run() {
                String oaid = "";
                try {
                    // If the lookup throws, the report is still sent with an empty oaid.
                    oaid = AdvertisingIdClient.getAdvertisingIdInfo(currentActivity).getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HashMap<String, String> queryParams = new HashMap<>();
                queryParams.put("appid", MyApplication.getConfig().getAppId());
                queryParams.put("oaid", oaid);
                queryParams.put("conversion_type", "activate");
                // 发送异步请求

                FeedbackClient feedbackClient = FeedbackClient.getInstance();
                feedbackClient.postAsync("huaweifeedback", queryParams, new AdRequestCallback() {
                    @Override
                    public void onSuccess(String responseData) {
                        // 处理获取到的响应数据
                        Log.i(AppUtils.TAG, "Response data by activate ads:"+responseData);
                        try {
                            // 使用 Gson 解析 JSON 字符串
                            Gson gson = new Gson();
                            JsonObject jsonObject = gson.fromJson(responseData, JsonObject.class);

                            // 提取 response -> code 的值
                            String code = jsonObject.getAsJsonObject("response")
                                    .get("code")
                                    .getAsString();

                            // 输出提取到的 code 值
                            Log.i(AppUtils.TAG, "response 中的 code 值为: " + code);
                            // Only codes 0 and -1 store the activated flag; any other code leaves
                            // it unset, so a later call sends the report again. A missing
                            // "response" object or a non-numeric code is caught and logged.
                            if( (Integer.parseInt(code) == 0) || (Integer.parseInt(code) == -1)) {
                                //标记已经激活则本地不需要再计数展示广告次数
                                SharedPreferences prefs = getSharedPreferences(MyApplication.getConfig().getAppNumber(), MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putBoolean("adsIsActivated", true); // 设置已激活标志
                                editor.apply(); // 异步保存
                            }
                        } catch (Exception e) {
                            Log.e(AppUtils.TAG, "发生异常: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // 处理错误信息
                        Log.i(AppUtils.TAG, "error data:"+errorMessage);
                    }
                }, currentActivity);

            }
        }).start();
    }

}
