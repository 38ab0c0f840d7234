/*
 * Exercises the game activity's start-up under Robolectric. It covers the splash and loading
 * views, the config fetched from a local BackendServer and saved to the files dir, the ad timers
 * that config starts, the splash shown again on return from background, and the activation flag
 * kept in the "game001" preferences. Each test builds the activity through GameTestSupport's
 * createGame or startGame, which drive the main looper. Results produced on the config request's
 * thread are polled with await. Tests that need the backend start BackendServer on its default
 * port and stop it in a finally block, so the next test can bind the port again.
 */
package com.zenvenor.huaweisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.hms.ads.splash.SplashView;

import backend.BackendServer;

import org.junit.Test;

import org.robolectric.Robolectric;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The game start (with the config refresh from the backend), the splash on return and the
 * activation report.
 */
public class GameStartTest extends GameTestSupport {
    /**
     * Served config whose "from-server" extension content and 600-based schedules differ from the
     * asset config (whose auto_play is 120->120->…), so a test can tell which config is in force;
     * first_open:true makes activation go out without waiting for ads.
     */
    private static final String SERVER_CONFIG = "{\"intads\":{\"normal_ads\":{\"show_ratio\":100},\"mid_ads\":{\"show_ratio\":0},"
            + "\"full_ads\":{\"show_ratio\":0},\"reward_ads\":{\"show_ratio\":0}},\"extention_content\":\"from-server\","
            + "\"auto_play\":\"600->600->{normal_ads:100}\",\"banner_play\":\"600->600->{normal_banner:100}\","
            + "\"auto_slice_ads\":\"600->600->[]\",\"activation_policy\":\"first_open:true,ads_number:1\",\"all_max\":9,\"daily_max\":3}";

    /**
     * Reads the flag the app writes once activation succeeds; a flag never written reads as false.
     */
    private boolean activated() {
        return game.getSharedPreferences("game001", Context.MODE_PRIVATE).getBoolean("adsIsActivated", false);
    }

    @Test
    public void gameStartsThroughTheSplashWithTheBackendConfig() throws Exception {
        // Started before createGame so the request sent from onCreate finds it listening.
        BackendServer server = new BackendServer(BackendServer.DEFAULT_PORT, SERVER_CONFIG).start();
        try {
            createGame();
            View loading = game.splashLoadingView;
            assertEquals("著作权人:示例游戏工作室", ((TextView) loading.findViewById(R.id.s)).getText().toString());
            assertEquals("登记号:2024SR0000001", ((TextView) loading.findViewById(R.id.r)).getText().toString());
            assertEquals("示例游戏", ((TextView) game.splashAdsView.findViewById(R.id.u)).getText().toString());
            assertNotNull(CustomAppActivity.adsManager.bannerView);

            // onCreate waits only for the answer: each step that follows runs on the request's thread.
            assertTrue(await(() -> "from-server".equals(CustomAppActivity.extionContent())));
            File saved = new File(game.getFilesDir(), "huawei-config.json");
            // The saved copy is compared as a whole string, so any reformatting of the served JSON
            // on save would fail the check.
            assertTrue("the backend's config is saved", await(() -> SERVER_CONFIG.equals(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8))));
            // The three timer fields are statics (GameTestSupport.stopTimers reads them with
            // field.get(null)); get(game, …) still works on them because Field.get ignores its
            // target for static fields.
            assertTrue(await(() -> get(game, "scheduler") != null));
            assertTrue(await(() -> get(game, "bannerScheduler") != null));
            assertTrue(await(() -> get(game, "sliceScheduler") != null));
            assertTrue("first_open:true sends the activation at once", await(this::activated));
            // jsCalls reads the bridge's log tag, so this passes only once the call has been
            // logged there.
            assertTrue(await(() -> jsCalls().contains("cc.NativeUIManager.refreshHomeIconList();")));

            // The splash's display time plus a 1.5 s margin lets it close and hand over to the
            // game screen.
            idleFor(SplashView.DISPLAY_MS + 1500);
            assertNull(game.splashAdsView);
            View more = findByText(game.getWindow().getDecorView(), "更多");
            // The 更多 label sits inside the draggable button, so its parent's visibility is the
            // button's.
            assertEquals(View.VISIBLE, ((View) more.getParent()).getVisibility());
            assertTrue((Boolean) get(game, "gameSdkInitSuccess"));
            assertTrue((Boolean) get(game, "huaweiSignInSuccess"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theGameStartsWhileTheBackendIsStillAnswering() throws Exception {
        // A backend that takes the request and never answers: the request waits for its 5 s timeout.
        try (ServerSocket silentBackend = new ServerSocket(BackendServer.DEFAULT_PORT, 50, InetAddress.getByName("localhost"))) {
            // The request is blocked on the silent socket, yet createGame returns with the splash
            // already up.
            createGame();
            assertNotNull(game.splashAdsView);
            assertFalse("the config request is still waiting", logged(AppUtils.TAG, "ad config request failed"));
        }
    }

    @Test
    public void anInstanceThatIsNotTheTaskRootResumesAndPausesUntouched() {
        controller = Robolectric.buildActivity(CustomAppActivity.class);
        // Set before setup runs onCreate, so the activity sees itself as not the task root; with
        // no assertions, the test passes if the whole lifecycle runs without throwing.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.setup().pause().stop().destroy();
    }

    @Test
    public void withoutTheBackendTheAssetConfigStaysAndNoTimerStarts() throws Exception {
        startGame();
        // Without a backend answer, the config read from assets stays in AdsManager, and no
        // scheduler is created.
        assertEquals("120->120->{normal_ads:50,mid_ads:30,reward_ads:20}", CustomAppActivity.adsManager.adConfig.getAuto_play());
        assertNull(get(game, "scheduler"));
    }

    @Test
    public void aFailedSplashOpensTheGameAtOnce() {
        // Taken offline before creation, so the splash load fails during onCreate.
        networkDown();
        createGame();
        // idle() runs only tasks already due and does not move the clock, so the game screen
        // appears without any timed wait.
        idle();
        assertNull(game.splashAdsView);
        assertNotNull(findByText(game.getWindow().getDecorView(), "更多"));
    }

    @Test
    public void aSplashThatNeverEndsIsClosedAfterTenSeconds() {
        createGame();
        idle();
        ((SplashView) game.splashAdsView.findViewById(R.id.z)).destroyView();
        // After destroyView the splash no longer ends by itself, so only the activity's own limit
        // closes it; the clock has not moved since creation, so 9000 ms leaves it up and the
        // further 1000 ms reaches exactly 10 s.
        idleFor(9000);
        assertNotNull(game.splashAdsView);
        idleFor(1000);
        assertNull(game.splashAdsView);
    }

    @Test
    public void clickingTheSplashOpensTheGameAfterASecond() {
        createGame();
        idle();
        game.splashAdsView.findViewById(R.id.z).performClick();
        assertTrue(game.isSplashAdClicked);
        idleFor(1000);
        assertNull(game.splashAdsView);
    }

    @Test
    public void splashShowsAgainOnReturnFromBackgroundOutsideItsCooldown() {
        startGame();
        // pause/stop then restart/resume stands for going to the background and coming back.
        controller.pause().stop();
        controller.restart().resume();
        assertNotNull("back from background", game.splashAdsView);
        assertEquals(View.GONE, game.splashAdsView.findViewById(R.id.x).getVisibility());
        // The display time plus a 500 ms margin lets this second splash close.
        idleFor(SplashView.DISPLAY_MS + 500);
        assertNull(game.splashAdsView);

        // Only about DISPLAY_MS + 500 ms have passed since the last splash, which is inside its
        // cooldown.
        controller.pause().stop();
        controller.restart().resume();
        assertNull("within 30 s of the last splash", game.splashAdsView);
    }

    @Test
    public void aClickedSplashIsNotShownAgainOnTheReturnFromItsPage() {
        startGame();
        // Set by hand as a click on the splash would set it, before the activity goes to the
        // background.
        game.isSplashAdClicked = true;
        controller.pause().stop();
        controller.restart().resume();
        assertNull(game.splashAdsView);
        // The flag is cleared on that return, so it suppresses the splash only once.
        assertFalse(game.isSplashAdClicked);
    }

    @Test
    public void activationWaitsForTheAdCountAndCodesZeroAndMinusOneMarkIt() throws Exception {
        createGame();
        // With first-open activation off and two ads required, activation waits for two successful
        // ad callbacks.
        game.firstOpenActive = false;
        game.activeAdsNumber = 2;
        BackendServer server = new BackendServer(BackendServer.DEFAULT_PORT, SERVER_CONFIG).start();
        try {
            game.huaweiAdsActiveCallback(true);
            // Gives a report sent too early time to land before checking that none was stored.
            Thread.sleep(300);
            assertFalse("one ad of two", activated());
            game.huaweiAdsActiveCallback(true);
            assertTrue(await(this::activated));

            // commit writes synchronously, so the cleared flag is in place before the next
            // callback.
            game.getSharedPreferences("game001", Context.MODE_PRIVATE).edit().putBoolean("adsIsActivated", false).commit();
            game.huaweiAdsActiveCallback(false);
            assertTrue("already recorded (-1) counts as activated", await(this::activated));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aFailedActivationLeavesTheFlagUnsetSoTheNextCheckSendsAgain() throws Exception {
        createGame();
        // First-open activation makes even a false callback send the report.
        game.firstOpenActive = true;
        game.huaweiAdsActiveCallback(false);
        assertTrue("the report fails without the backend", await(() -> logged(AppUtils.TAG, "error data:")));
        assertFalse(activated());
        BackendServer server = new BackendServer(BackendServer.DEFAULT_PORT, SERVER_CONFIG).start();
        try {
            // The flag stayed false after the failure, so this callback sends the report again,
            // and this time it reaches the backend.
            game.huaweiAdsActiveCallback(false);
            assertTrue(await(this::activated));
        } finally {
            server.stop();
        }
    }
}
