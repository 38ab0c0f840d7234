/*
 * Exercises the game screen's UI: transient messages and loading overlays, the draggable 更多 button
 * and its menu, the delete-account and exit dialogs, the network-loss dialog, sign-in results,
 * update results and the static helper calls the game makes. Most tests call startGame first so
 * the splash has closed before they act. Dialogs are read through ShadowDialog's latest dialog,
 * and started screens through shadowOf(game).getNextStartedActivity, which hands out each started
 * intent once. A confirmed account deletion ends the process, so those checks run through
 * GameTestSupport.jsCallsAtExit, which catches System.exit and returns the bridge calls made up to
 * that point.
 */
package com.zenvenor.huaweisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.huawei.hms.support.account.AccountAuthService;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Messages and overlays, the 更多 button, account deletion, the back key, the network dialog,
 * sign-in results, update results and the game's utility calls.
 */
public class GameUiTest extends GameTestSupport {
    /**
     * Reads an AlertDialog's standard message view, so it works for any dialog built with
     * setMessage.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The activity's content frame; texts() collects only visible texts, so a view that is merely
     * hidden counts as gone.
     */
    private View content() {
        return game.findViewById(android.R.id.content);
    }

    @Test
    public void messagesAndOverlaysComeAndGo() {
        createGame();
        CustomAppActivity.showMsg("金币不足", 500);
        assertTrue(texts(content()).contains("金币不足"));
        // The wait covers the 500 ms passed to showMsg plus 400 ms more and a 100 ms margin.
        idleFor(500 + 400 + 100);
        assertFalse(texts(content()).contains("金币不足"));

        // Kept in a local because the field is cleared; checking getParent shows the view was also
        // detached from the layout.
        View splashLoading = game.splashLoadingView;
        CustomAppActivity.showLoadingText("加载中");
        assertTrue(texts(game.loadingOverlay).contains("加载中"));
        CustomAppActivity.removeLoadingText();
        assertNull(game.loadingOverlay);
        assertNull("the splash loading view goes too", splashLoading.getParent());

        // startGame replaces controller and game with a fresh activity, so this check runs against
        // a new splash loading view.
        startGame();
        CustomAppActivity.hiddenNativeSplash();
        assertNull(game.splashLoadingView);
        assertFalse(texts(content()).contains("登记号:2024SR0000001"));
    }

    @Test
    public void moreButtonOpensAndClosesItsMenuAndSnapsToAnEdgeWhenDragged() throws Exception {
        startGame();
        // DraggableButton keeps its state in private fields, which are read through reflection.
        DraggableButton more = (DraggableButton) get(game, "draggableMoreButton");
        View button = (View) findByText(content(), "更多").getParent();
        View menu = (View) get(more, "menuLayout");
        button.performClick();
        idleFor(300);
        assertTrue((Boolean) get(more, "menuOpen"));
        // Expected width is itemWidth × 3.1, truncated to int, plus buttonSize; for example
        // itemWidth 100 and buttonSize 150 give (int) 310.0 + 150 = 460.
        assertEquals((int) ((Integer) get(more, "itemWidth") * 3.1) + (Integer) get(more, "buttonSize"), menu.getLayoutParams().width);
        button.performClick();
        idleFor(300);
        assertFalse((Boolean) get(more, "menuOpen"));

        int edge = (Integer) get(more, "edgeMargin");
        // Offset by 5 px so the down event lands inside the button.
        float startX = button.getX() + 5, startY = button.getY() + 5;
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, startX, startY, 0));
        // Moves to x = 20, near the left side, and 50 px down, far enough to count as a drag
        // rather than a tap.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 20, startY + 50, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 20, startY + 50, 0));
        idleFor(300);
        // A 0.5 px tolerance absorbs float rounding in the snap animation.
        assertEquals("snapped to the left edge", edge, button.getX(), 0.5f);
        // After 2000 ms at rest plus 300 ms of animation, the button slides part-way off screen
        // and its x turns negative.
        idleFor(2000 + 300);
        assertTrue("hidden part-way past the edge", button.getX() < 0);
        assertFalse("a drag is not a tap", (Boolean) get(more, "menuOpen"));
    }

    @Test
    public void moreMenuItemsOpenThePagesAndAskBeforeDeletingTheAccount() throws Exception {
        startGame();
        View button = (View) findByText(content(), "更多").getParent();
        ViewGroup menu = (ViewGroup) get(get(game, "draggableMoreButton"), "menuLayout");
        String[][] pages = {{"隐私政策", "http://localhost:8808/privacy.html"}, {"用户协议", "http://localhost:8808/agreement.html"}};
        // icons[i] picks the menu item whose page is pages[i].
        int[] icons = {R.drawable.i, R.drawable.m};
        for (int i = 0; i < 2; i++) {
            button.performClick();
            // 300 ms lets the menu open; 500 ms after the click lets the item act.
            idleFor(300);
            menuItem(menu, icons[i]).performClick();
            idleFor(500);
            Intent page = shadowOf(game).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i][0], page.getStringExtra("title"));
            assertEquals(pages[i][1], page.getStringExtra("web_url"));
        }
        button.performClick();
        idleFor(300);
        menuItem(menu, R.drawable.c).performClick();
        idleFor(500);
        assertEquals("你确定要注销账号吗？", message(ShadowDialog.getLatestDialog()));
    }

    /**
     * Matches items by comparing drawable ConstantState, which drawables loaded from the same
     * resource share. Every child is cast to ImageView, and a missing icon fails the test with an
     * AssertionError.
     */
    private View menuItem(ViewGroup menu, int icon) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            ImageView item = (ImageView) menu.getChildAt(i);
            if (item.getDrawable().getConstantState() == game.getDrawable(icon).getConstantState()) return item;
        }
        throw new AssertionError("no menu item with icon " + icon);
    }

    @Test
    public void deleteAccountAndBackKeyAskFirst() {
        startGame();
        CustomAppActivity.deleteAccount();
        AlertDialog delete = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("你确定要注销账号吗？", message(delete));
        // On this dialog the positive button is the cancel choice; the negative button confirms,
        // as the next test relies on.
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse("取消 keeps the account", delete.isShowing());

        // A true return means the activity consumed the back key instead of finishing.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出游戏吗？", message(exit));
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void confirmedDeletionEndsTheProcessOnlyOnceTheGameDataIsDeleted() throws Exception {
        startGame();
        // The stored purchase flag lets the test check that the deletion clears it.
        game.getSharedPreferences("game001", Context.MODE_PRIVATE).edit().putBoolean("iap_remove_ads", true).commit();
        CustomAppActivity.deleteAccount();
        AlertDialog fromGame = (AlertDialog) ShadowDialog.getLatestDialog();
        // The click leads to System.exit; jsCallsAtExit returns the bridge calls logged up to that
        // point, so the data deletion must be sent before the process ends.
        assertTrue(jsCallsAtExit(() -> fromGame.getButton(DialogInterface.BUTTON_NEGATIVE).performClick())
                .contains("cc.NativeCallBack.deleteAccountData();"));
        assertFalse(CustomAppActivity.purchased());

        // A fresh activity, so the second deletion goes through the menu path instead of the
        // static call.
        startGame();
        View button = (View) findByText(content(), "更多").getParent();
        button.performClick();
        idleFor(300);
        menuItem((ViewGroup) get(get(game, "draggableMoreButton"), "menuLayout"), R.drawable.c).performClick();
        idleFor(500);
        AlertDialog fromMenu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clears the log so the deletion call from the first round cannot satisfy the second
        // check.
        ShadowLog.clear();
        assertTrue(jsCallsAtExit(() -> fromMenu.getButton(DialogInterface.BUTTON_NEGATIVE).performClick())
                .contains("cc.NativeCallBack.deleteAccountData();"));
    }

    @Test
    public void networkLossShowsOneDialogWhoseButtonOpensTheSettings() {
        createGame();
        idleFor(2000);
        NetworkInfo connected = networkDown();
        game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // Two seconds in, the receiver has run but shows no dialog because game services have not
        // initialised yet.
        assertNull("not before game services init", ShadowDialog.getLatestDialog());

        // The network is restored, and 2.5 s more pass, before it is dropped a second time.
        shadowOf(game.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(connected);
        idleFor(2500);
        networkDown();
        game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("网络连接已断开，请检查网络设置后重试。", message(dialog));
        // A second loss broadcast while the dialog is up must not open another; assertSame checks
        // it is still the same dialog.
        game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
    }

    @Test
    public void failedSilentSignInOpensTheSignInPageWhoseResultIsHandled() throws Exception {
        startGame();
        // Offline, silent sign-in fails and the sign-in page is opened for a result instead.
        networkDown();
        game.huaweiSignIn();
        idle();
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(AccountAuthService.SIGN_IN_ACTION, signIn.intent.getAction());
        assertEquals(1024, signIn.requestCode);

        // A result with null data is ignored: no dialog, no stored code.
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        assertNull("no data: nothing happens", ShadowDialog.getLatestDialog());

        // A status code of 0 with an account stores that account's authorization code.
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT",
                "{\"status\":{\"statusCode\":0},\"account\":{\"authorizationCode\":\"code-1\"}}"));
        assertEquals("code-1", get(game, "authorizationCode"));

        // A cancelled result with a non-zero status brings up the retry dialog.
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT",
                "{\"status\":{\"statusCode\":2012}}"));
        idle();
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您没有登录成功，是否重新登录？", message(retry));
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("retrying opens the sign-in page again", 1024, shadowOf(game).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void updateResultWithANewVersionShowsTheUpdateDialog() {
        startGame();
        assertNull("the stand-in store has no update", ShadowAlertDialog.getLatestAlertDialog());
        // The listener is built directly and given an intent carrying status 7 and an empty
        // ApkUpgradeInfo, the extras it reads.
        new AppUpdateListener(game).onUpdateInfo(new Intent().putExtra("status", 7).putExtra("updatesdk_update_info", new ApkUpgradeInfo()));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void utilityCallsAnswerTheGame() {
        startGame();
        CustomAppActivity.vibrateShort();
        assertTrue(shadowOf(game.getSystemService(Vibrator.class)).isVibrating());
        // Robolectric's default locale is English, hence "en".
        assertEquals("en", CustomAppActivity.currentDeviceLanguage());
        CustomAppActivity.share();
        assertEquals(Intent.ACTION_SEND, shadowOf(game).getNextStartedActivity().getAction());
        CustomAppActivity.showPrivacy();
        assertEquals("http://localhost:8808/privacy.html", shadowOf(game).getNextStartedActivity().getStringExtra("web_url"));
        // The height comes back as a string, so it is parsed before the range check.
        assertTrue(Integer.parseInt(CustomAppActivity.topSafeHeight()) >= 0);
        assertEquals("0", CustomAppActivity.writeReviewFlagNum());
        assertFalse(CustomAppActivity.purchased());
        // purchased() reads the iap_remove_ads preference, as the change after this write shows.
        game.getSharedPreferences("game001", Context.MODE_PRIVATE).edit().putBoolean("iap_remove_ads", true).commit();
        assertTrue(CustomAppActivity.purchased());
        // No backend config was loaded in this test, so the extension content is empty.
        assertEquals("", CustomAppActivity.extionContent());
        assertTrue(CustomAppActivity.isInterstitialAdsReady() && CustomAppActivity.isRewardAdsReady());
        // Only checked not to throw.
        CustomAppActivity.firebaseLog("level_start", "1");
    }
}
