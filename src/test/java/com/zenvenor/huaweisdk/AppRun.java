package com.zenvenor.huaweisdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The README's run command: starts the backend stand-in, launches the manifest's launcher activity
 * as Android would, agrees to the consent dialog as a new user would, waits out the splash into the
 * game screen, prints what each screen shows and saves a screenshot of each under target/screens/.
 * Its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    @Test
    public void run() throws Exception {
        String config = new String(Files.readAllBytes(Paths.get(BackendServer.DEFAULT_CONFIG)), StandardCharsets.UTF_8);
        BackendServer server = new BackendServer(BackendServer.DEFAULT_PORT, config).start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
            idle(Duration.ZERO);
            Dialog consent = ShadowDialog.getLatestDialog();
            screen("1-consent", splash, consent);

            consent.findViewById(R.id.tv_agree).performClick();
            idle(Duration.ZERO);
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity game = Robolectric.buildActivity(activityClass(next), next).setup().get();
            // The backend's ad config arrives on the request's own thread while the splash is up.
            GameTestSupport.await(() -> GameTestSupport.logged(AppUtils.TAG, "Response Data:"));
            idle(Duration.ofMillis(500));
            screen("2-splash-ad", game, null);

            idle(Duration.ofSeconds(5));
            System.out.println("The game, once loaded, calls hiddenNativeSplash() and showBanners(true).");
            CustomAppActivity.hiddenNativeSplash();
            CustomAppActivity.showBanners(true);
            idle(Duration.ofMillis(100));
            screen("3-game", game, null);
            System.out.println("The game was told:");
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) System.out.println("  " + item.msg);
        } finally {
            server.stop();
        }
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static void screen(String name, Activity activity, Dialog dialog) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ") ==");
        System.out.println("  " + GameTestSupport.texts(root));
        if (dialog != null) {
            View dialogRoot = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            System.out.println("  dialog: " + GameTestSupport.texts(dialogRoot));
        }
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }
}
