/*
 * Exercises SplashActivity's consent flow and the WebViewActivity its links open. On first launch
 * a consent dialog appears: disagreeing shows a toast and keeps the dialog open. Agreeing stores
 * the "agreement" flag in "game001", starts CustomAppActivity and finishes the splash. Once the
 * flag is stored, later launches skip the dialog. The dialog text holds two clickable links that
 * each open WebViewActivity with a title and a URL, and that screen loads the URL it is given.
 * Landscape qualifiers check that layout's own views and the short delay before the game opens.
 */
package com.zenvenor.huaweisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Consent on launch and the web page screen its links open.
 */
public class SplashActivityTest extends GameTestSupport {
    /**
     * The application context shares the "game001" preferences with the activities under test.
     */
    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstLaunchAsksForConsentAndAgreeingOpensTheGame() {
        // setup runs onCreate through onResume, and the consent dialog is shown during that.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("著作权人:示例游戏工作室", ((TextView) splash.findViewById(R.id.tv_copyright_name)).getText().toString());
        assertEquals("登记号:2024SR0000001", ((TextView) splash.findViewById(R.id.tv_copyright_number)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_disagree).performClick();
        assertEquals("您需要阅读并同意才可以使用本应用！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // No screen starts until the user agrees.
        assertNull(shadowOf(splash).getNextStartedActivity());

        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        // The stored flag is what lets later launches skip the dialog.
        assertTrue(context().getSharedPreferences("game001", Context.MODE_PRIVATE).getBoolean("agreement", false));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CustomAppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreementLinksOpenTheWebPageScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_agreement_content);
        Spanned text = (Spanned) content.getText();
        // The checks below rely on the agreement link coming before the privacy link in the text.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] expectedUrls = {"http://localhost:8808/agreement.html", "http://localhost:8808/privacy.html"};
        String[] expectedTitles = {"用户协议", "隐私政策"};
        for (int i = 0; i < 2; i++) {
            // Clicking a span directly stands in for a tap on that part of the text.
            links[i].onClick(content);
            Intent intent = shadowOf(splash).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(expectedUrls[i], intent.getStringExtra("web_url"));
            assertEquals(expectedTitles[i], intent.getStringExtra("title"));
        }

        // Built with the same extras the link intent carries, to check that the page screen shows
        // the title and loads the URL.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(splash, WebViewActivity.class).putExtra("web_url", expectedUrls[1]).putExtra("title", "隐私政策")).setup().get();
        assertTrue(texts(page.getWindow().getDecorView()).contains("隐私政策"));
        // The layout places the WebView as the second child of the title's parent; a layout change
        // would break this lookup.
        WebView webView = (WebView) ((android.view.ViewGroup) findByText(page.getWindow().getDecorView(), "隐私政策").getParent()).getChildAt(1);
        assertEquals(expectedUrls[1], shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void laterLaunchSkipsTheDialog() {
        // commit writes synchronously, so the flag is set before the launch reads it.
        context().getSharedPreferences("game001", Context.MODE_PRIVATE).edit().putBoolean("agreement", true).commit();
        // Reset so that getLatestDialog can only return a dialog shown by this launch.
        ShadowDialog.reset();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(CustomAppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeUsesItsOwnLayoutsAndWaitsBeforeOpeningTheGame() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("著作权人:示例游戏工作室    ", ((TextView) first.findViewById(R.id.tv_copyright_name)).getText().toString());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));

        // Set after the first launch, so the second launch takes the path with no dialog.
        context().getSharedPreferences("game001", Context.MODE_PRIVATE).edit().putBoolean("agreement", true).commit();
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // In landscape the game is not started at once; after 150 ms it has been started.
        assertNull(shadowOf(later).getNextStartedActivity());
        idleFor(150);
        assertNotNull(shadowOf(later).getNextStartedActivity());
    }
}
