package com.zenvenor.huaweisdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Starts the game activity as the launcher hands it on, and resets what the app keeps in statics
 * between tests (the AdsManager singleton, the ad timers, the ads-disabled flag).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestSupport {
    protected ActivityController<CustomAppActivity> controller;
    protected CustomAppActivity game;

    @Before
    public void resetStatics() throws Exception {
        setStatic(AdsManager.class, "instance", null);
        setAdsDisabled(false);
    }

    @After
    public void stopTimers() throws Exception {
        for (String name : new String[]{"scheduler", "bannerScheduler", "sliceScheduler"}) {
            Field field = CustomAppActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            ScheduledExecutorService executor = (ScheduledExecutorService) field.get(null);
            if (executor != null) {
                executor.shutdownNow();
                // A tick still running could otherwise post its ad into the next test.
                executor.awaitTermination(1, TimeUnit.SECONDS);
            }
            field.set(null, null);
        }
    }

    /** Creates the game activity; the splash ad is still up. */
    protected CustomAppActivity createGame() {
        controller = Robolectric.buildActivity(CustomAppActivity.class).setup();
        game = controller.get();
        return game;
    }

    /** Creates the game activity and waits out the splash into the game screen. */
    protected CustomAppActivity startGame() {
        createGame();
        idleFor(4000);
        return game;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits, running the main looper, until the condition holds (work on other threads). */
    protected static boolean await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            idle();
        }
        return condition.call();
    }

    /** Takes the device offline; Robolectric gives each test a connected device again. */
    protected static NetworkInfo networkDown() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        return connected;
    }

    /** Scripts the game was told through the JS bridge, in order. */
    protected static List<String> jsCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) calls.add(item.msg);
        return calls;
    }

    /**
     * Runs the action and the main looper until the app ends the process, which is refused here;
     * returns the scripts that the game had been told by then.
     */
    @SuppressWarnings("removal")
    protected static List<String> jsCallsAtExit(Runnable action) {
        List<String> atExit = new ArrayList<>();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                atExit.addAll(jsCalls());
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            action.run();
            idleFor(1000);
        } catch (SecurityException exit) {
            // the process would have ended here
        } finally {
            System.setSecurityManager(null);
        }
        return atExit;
    }

    protected static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (item.msg.contains(text)) return true;
        return false;
    }

    /** Visible texts under the view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    protected static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static void setAdsDisabled(boolean disabled) throws Exception {
        Field field = AppConfig.class.getDeclaredField("whitePackage");
        field.setAccessible(true);
        field.set(AppConfig.getInstance(RuntimeEnvironment.getApplication()), disabled);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static Object get(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
