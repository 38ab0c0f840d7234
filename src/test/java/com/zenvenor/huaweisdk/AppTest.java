package com.zenvenor.huaweisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The application lifecycle, the settings and the daily counter.
 */
public class AppTest extends GameTestSupport {
    @Test
    public void applicationLoadsTheConfigAndTellsAReturnFromBackground() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertNotNull(MyApplication.getConfig());
        ActivityController<WebViewActivity> first = Robolectric.buildActivity(WebViewActivity.class).setup();
        assertSame(first.get(), app.getCurrentActivity());
        assertFalse(app.isFromBackground());
        ActivityController<WebViewActivity> second = Robolectric.buildActivity(WebViewActivity.class).setup();
        assertFalse("another activity was still resumed", app.isFromBackground());

        first.pause().stop();
        second.pause().stop();
        second.restart().resume();
        assertTrue(app.isFromBackground());
    }

    @Test
    public void testKeysOverrideOnlyInDebugMode() throws Exception {
        Constructor<AppConfig> constructor = AppConfig.class.getDeclaredConstructor(Context.class);
        constructor.setAccessible(true);
        AppConfig config = constructor.newInstance(RuntimeEnvironment.getApplication());
        assertEquals("banner-ad-id", config.getHuaweiBannerAdsId());
        assertEquals(0.9f, config.getBannerWidth(), 0f);

        Field debugMode = AppConfig.class.getDeclaredField("debugMode");
        debugMode.setAccessible(true);
        debugMode.set(config, true);
        assertEquals("test-banner-ad-id", config.getHuaweiBannerAdsId());
        assertEquals("no test_ key: the key itself", "示例游戏", config.getAppName());
    }

    @Test
    public void dailyCounterCountsTodayAndAllDays() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("DailyExecutedCountPref", Context.MODE_PRIVATE).edit()
                .putString("date_list", "2020-01-01,").putInt("2020-01-01_count", 3).commit();
        DailyExecutionCounter counter = new DailyExecutionCounter(context);
        assertEquals(0, counter.getTodayCount());
        counter.incrementCount();
        counter.incrementCount();
        assertEquals(2, counter.getTodayCount());
        assertEquals(5, counter.getTotalCount());
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        assertEquals("2020-01-01," + today + ",", context.getSharedPreferences("DailyExecutedCountPref", Context.MODE_PRIVATE).getString("date_list", ""));
    }
}
