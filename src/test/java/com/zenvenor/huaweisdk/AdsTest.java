package com.zenvenor.huaweisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * Interstitials, reward video, banner, native ads placed by the game, and the timers that show
 * them, through AdsManager as CustomAppActivity joins it.
 */
public class AdsTest extends GameTestSupport {
    private static final String REWARD = "cc.NativeCallBack.adsCallBack(\"rewardVideo\", \"%s\");";

    private static AdConfig config(int normal, int mid, int full, int reward, boolean doubleShow) {
        return AdConfig.readAdConfigFromJson("{\"intads\":{\"normal_ads\":{\"show_ratio\":" + normal + "},\"mid_ads\":{\"show_ratio\":" + mid
                + "},\"full_ads\":{\"show_ratio\":" + full + "},\"reward_ads\":{\"show_ratio\":" + reward + "}},"
                + "\"interstitial_ads_double_show\":" + doubleShow + ",\"timer_ads_double_show\":" + doubleShow + "}");
    }

    private static List<String> rewardEvents(String... events) {
        String[] calls = new String[events.length];
        for (int i = 0; i < events.length; i++) calls[i] = String.format(REWARD, events[i]);
        return Arrays.asList(calls);
    }

    private int shownAds() {
        return game.getSharedPreferences("game001", Context.MODE_PRIVATE).getInt("userShowAdsNum", 0);
    }

    @Test
    public void normalInterstitialShowsClosesAndTellsTheGame() {
        startGame();
        CustomAppActivity.adsManager.adConfig = config(100, 0, 0, 0, false);
        CustomAppActivity.showInterstitial();
        assertTrue(CustomAppActivity.adsManager.interstitialShowing);
        idle();
        assertFalse(CustomAppActivity.adsManager.interstitialShowing);
        assertTrue(game.lastAdCloseTime > 0);
        assertEquals(1, shownAds());
        assertTrue(jsCalls().contains("cc.NativeCallBack.adsCallBack(\"interstitial\", \"onClose\");"));
    }

    @Test
    public void midInterstitialBlocksOtherAdsUntilClosedThenChainsASecondAd() {
        startGame();
        CustomAppActivity.adsManager.adConfig = config(0, 100, 0, 0, true);
        CustomAppActivity.showInterstitial();
        idle();
        View mid = game.rootView().findViewWithTag("native_mid");
        assertNotNull(mid);
        assertFalse(CustomAppActivity.adsManager.canShowAds());
        CustomAppActivity.adsManager.playNormalInterstitialAds(null);
        assertFalse("refused while the mid ad is up", CustomAppActivity.adsManager.interstitialShowing);

        mid.findViewById(R.id.close_ad).performClick();
        assertNull(game.rootView().findViewWithTag("native_mid"));
        assertTrue("the second ad starts", CustomAppActivity.adsManager.interstitialShowing || CustomAppActivity.adsManager.rewardShowing);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeGameStartsAndNarrowsTheMidAd() {
        createGame();
        assertNotNull(game.splashLoadingView.findViewById(R.id.s));
        assertNull("the landscape splash has no bottom bar", game.splashAdsView.findViewById(R.id.x));
        idleFor(4000);
        CustomAppActivity.adsManager.adConfig = config(0, 100, 0, 0, false);
        CustomAppActivity.showInterstitial();
        idle();
        View content = game.rootView().findViewWithTag("native_mid").findViewById(R.id.content_root);
        assertEquals((int) (game.getResources().getDisplayMetrics().widthPixels * 0.6), content.getLayoutParams().width);
    }

    @Test
    public void rewardPickOfAnInterstitialPlaysWithoutTellingTheGame() {
        startGame();
        CustomAppActivity.adsManager.adConfig = config(0, 0, 0, 100, false);
        CustomAppActivity.showInterstitial();
        assertTrue(CustomAppActivity.adsManager.rewardShowing);
        idle();
        assertFalse(CustomAppActivity.adsManager.rewardShowing);
        assertTrue(CustomAppActivity.adsManager.rewardEarned);
        assertFalse(jsCalls().toString().contains("rewardVideo"));
    }

    @Test
    public void rewardVideoShowsLoadingThenTellsTheGameShowRewardClose() {
        startGame();
        CustomAppActivity.showVideo(true);
        assertNotNull(game.loadingOverlay);
        assertTrue(texts(game.loadingOverlay).contains("广告加载中…"));
        idle();
        assertNull(game.loadingOverlay);
        assertEquals(rewardEvents("onShow", "onReward", "onClose"), jsCalls().subList(jsCalls().size() - 3, jsCalls().size()));
        assertEquals(1, shownAds());
    }

    @Test
    public void rewardVideoThatFailsToLoadTellsTheGameAndTheUser() {
        startGame();
        networkDown();
        CustomAppActivity.showVideo(true);
        idle();
        assertTrue(jsCalls().containsAll(rewardEvents("onLoadFailed")));
        assertTrue(texts(game.getWindow().getDecorView()).contains("广告加载失败，请稍后再试"));
        assertFalse(CustomAppActivity.adsManager.rewardShowing);
    }

    @Test
    public void rewardNotEarnedIsToldAndTheCallbackFiresOnce() {
        startGame();
        int[] fired = {0};
        RewardLoadCallback load = new RewardLoadCallback(CustomAppActivity.adsManager, true, true, () -> fired[0]++);
        RewardStatusCallback status = new RewardStatusCallback(load);
        CustomAppActivity.adsManager.rewardEarned = false;
        status.onRewardAdClosed();
        status.onRewardAdFailedToShow(1);
        load.onRewardAdFailedToLoad(2);
        idle();
        assertEquals(1, fired[0]);
        assertTrue(texts(game.getWindow().getDecorView()).contains("完整观看视频才能获得奖励"));
        assertTrue(jsCalls().containsAll(rewardEvents("onClose", "onShowFailed", "onLoadFailed")));
    }

    @Test
    public void withAdsDisabledTheGameStillGetsItsReward() throws Exception {
        setAdsDisabled(true);
        startGame();
        assertNull(CustomAppActivity.adsManager.bannerView);
        CustomAppActivity.showVideo(true);
        assertNull(game.loadingOverlay);
        idle();
        assertEquals(rewardEvents("onShow", "onReward", "onClose"), jsCalls());
    }

    @Test
    public void bannerShowsAndHidesOnTheGamesRequest() {
        startGame();
        View banner = CustomAppActivity.adsManager.bannerView;
        assertEquals(View.GONE, banner.getVisibility());
        CustomAppActivity.showBanners(true);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        CustomAppActivity.showBanners(false);
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void bannerTimerSwapsInTheCustomBannerOnlyWhileABannerIsWanted() throws Exception {
        startGame();
        CustomAppActivity.showBanners(true);
        idle();
        CustomAppActivity.scheduleBannerAds("0->600->{customer_banner:100}");
        assertTrue(await(() -> game.rootView().findViewWithTag("banner-ad-id") != null));
        assertEquals(View.GONE, CustomAppActivity.adsManager.bannerView.getVisibility());

        CustomAppActivity.showBanners(false);
        idle();
        assertNull(game.rootView().findViewWithTag("banner-ad-id"));
    }

    @Test
    public void nativeAdsArePlacedByTheGameAndHiddenOnRequest() {
        startGame();
        CustomAppActivity.showNativeAds("shop", "100", "200", "352", "244");
        idle();
        View ad = game.rootView().findViewWithTag("shop");
        float scale = game.getResources().getDisplayMetrics().widthPixels / 720f;
        assertEquals((100 + 26) * scale, ad.getX(), 0.01f);
        assertEquals((int) ((352 - 52) * scale), ad.getLayoutParams().width);
        CustomAppActivity.hiddenNativeAds("shop");
        assertNull(game.rootView().findViewWithTag("shop"));
        assertTrue(CustomAppActivity.adsManager.nativeAdsByView.isEmpty());

        CustomAppActivity.showNativeAds("late", "0", "0", "200", "200");
        CustomAppActivity.hiddenNativeAds("late");
        idle();
        assertNull("hidden while loading: never shown", game.rootView().findViewWithTag("late"));
    }

    @Test
    public void timedInterstitialsPlayTheRulesPickAndSkipWhilePaused() throws Exception {
        startGame();
        controller.pause();
        CustomAppActivity.scheduleAd("0->1->{normal_ads:100}");
        assertTrue("the first tick sees the pause", await(() -> logged(AppUtils.TAG, "auto interstitial....false")));
        idle();
        assertEquals(0, game.lastAdCloseTime);
        controller.resume();
        idleFor(com.huawei.hms.ads.splash.SplashView.DISPLAY_MS + 500);
        assertTrue(await(() -> game.lastAdCloseTime > 0));
    }

    @Test
    public void sliceAdsArePlacedFromTheRuleMeasuredFromTheFarEdgeWhenNegative() throws Exception {
        startGame();
        CustomAppActivity.scheduleSliceAds("0->600->[{\"identifier\":\"slice\",\"left\":-0.1,\"top\":0.2,\"width\":0.5,\"height\":0.5}]");
        assertTrue(await(() -> game.rootView().findViewWithTag("slice") != null));
        DisplayMetrics metrics = new DisplayMetrics();
        game.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int width = (int) (metrics.widthPixels * 0.5f);
        View slice = game.rootView().findViewWithTag("slice");
        assertEquals((int) (metrics.widthPixels - metrics.widthPixels * 0.1f - width), slice.getX(), 0.01f);
        assertEquals((int) (metrics.heightPixels * 0.2f), slice.getTranslationY(), 0.01f);
        assertEquals(View.VISIBLE, slice.findViewById(R.id.move_hint).getVisibility());
    }
}
