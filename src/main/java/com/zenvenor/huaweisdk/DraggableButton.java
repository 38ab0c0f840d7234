/*
 * Builds a floating “更多” button and a three-item horizontal menu over the Activity's content view,
 * and animates dragging, edge snapping, auto-hiding and menu expansion. attach() creates both
 * views and stacks the menu beneath the button at the top-right corner. The menu then grows out of
 * the button toward the screen side away from the button's nearer edge. Dragging moves both views
 * together; on release the button snaps to the nearer edge and, two seconds later, slides partly
 * off-screen until the next touch. The shared flags menuOpen, dragging and hiddenAtEdge decide
 * which gestures and animations may run.
 */
package com.zenvenor.huaweisdk;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.huawei.hms.support.account.AccountAuthManager;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class DraggableButton {

    /**
     * Cast to Activity by attach, getContainerWidth and several animation listeners, so it must be
     * an Activity.
     */
    private Context context;
    /**
     * The “更多” button, assigned at the end of attach. It is null before that, which hideToEdge and
     * unhideFromEdge check for.
     */
    private LinearLayout mainButton;
    /**
     * After attach it holds exactly three icon items. Its width is animated between buttonSize and
     * the expanded width, and it sits beneath mainButton.
     */
    private LinearLayout menuLayout;

    /**
     * Pixel sizes computed once in initDimensions from display density; at density 3, itemWidth is
     * 135 and buttonSize 120.
     */
    private int itemWidth;
    private int buttonSize;
    private int topMargin;
    private int edgeMargin;
    private int padding;

    private int iconPadding;
    private int moreIconWidth, moreIconHeight;
    private int iconTopMargin;
    /**
     * Drag threshold in pixels, equal to edgeMargin; moving farther than this from the press point
     * turns a touch into a drag.
     */
    private int touchSlop;

    /**
     * Changed only when an expand or collapse animation ends, so during the 300 ms animation it
     * still reflects the previous state.
     */
    private boolean menuOpen = false;
    /**
     * Offset from the finger's raw position to the button's origin at press time, so the button
     * doesn't jump under the finger while dragged.
     */
    private float offsetX, offsetY;
    private boolean dragging = false;
    /**
     * The Activity's android.R.id.content container found in attach. Both views are added to it,
     * and its width drives every left/right decision.
     */
    private ViewGroup contentView;

    /**
     * Guards hide and show so repeated calls do nothing.
     */
    private boolean visible = true;


    /**
     * Main-thread handler used only for the auto-hide delay, so removeCallbacksAndMessages(null)
     * clears just that pending hide.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set true when a hide animation ends, including by cancellation, and false when an unhide
     * animation ends.
     */
    private boolean hiddenAtEdge = false;

    /**
     * The latest hide animation; a touch cancels it so that it can't finish under the finger.
     */
    private ValueAnimator hideAnimator;

    /**
     * Only measures sizes; no views exist until attach is called.
     */
    public DraggableButton(Context context) {
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Log.d("FloatingView", "Density: " + metrics.density +
                ", DensityDPI: " + metrics.densityDpi +
                ", ScaledDensity: " + metrics.scaledDensity);
        initDimensions();
    }

    /**
     * Reorders the three items so the third one added always sits beside the button. On the right
     * half the order is kept and items align to the start, away from the button. On the left half
     * the order is reversed and items align to the end, again away from the button. Does nothing
     * before attach.
     */
    private void arrangeMenu(boolean alignRight) {
        if (menuLayout == null || menuLayout.getChildCount() < 3) return;

        // 保存当前子视图顺序
        View item1 = menuLayout.getChildAt(0);
        View item2 = menuLayout.getChildAt(1);
        View item3 = menuLayout.getChildAt(2);

        // 清空布局
        menuLayout.removeAllViews();

        // All children were removed above because a view can have only one parent, so each must be
        // detached before it is re-added.
        if (alignRight) {
            // 当按钮在右边时，按当前顺序重新添加，靠起始边对齐
            menuLayout.setGravity(Gravity.START);

            // 添加到菜单布局中
            menuLayout.addView(item1);
            menuLayout.addView(item2);
            menuLayout.addView(item3);
        } else {
            // 当按钮在左边时，反向顺序排列
            menuLayout.addView(item3);
            menuLayout.addView(item2);
            menuLayout.addView(item1);

            menuLayout.setGravity(Gravity.END);
        }
    }

    /**
     * 按钮回弹到边缘
     *
     * @param view 按钮
     * @param targetX 目标x坐标
     * @param targetY 目标y坐标
     */
    private void snapToEdge(final View view, float targetX, final float targetY) {
        // Animates only x over 300 ms and pins y to targetY each frame. The menu moves along,
        // aligned to the button's right edge on the right half or its left edge on the left half.
        ValueAnimator animator = ValueAnimator.ofFloat(view.getX(), targetX);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                view.setX(value);
                view.setY(targetY);

                // 在动画过程中同步更新菜单位置（如果菜单存在）
                if (menuLayout != null) {
                    // 计算按钮和屏幕的关系
                    DisplayMetrics metrics = new DisplayMetrics();
                    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int screenWidth;
                    // Takes the larger display side in landscape and the smaller in portrait, the
                    // same rule as getContainerWidth's fallback, but never uses the content view's
                    // width.
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
                    } else {
                        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
                    }
                    // Recomputed each frame, so the menu switches alignment as the button's centre
                    // crosses the middle.
                    boolean alignRight = value + buttonSize / 2 > screenWidth / 2;

                    // 更新菜单位置
                    float menuX = value;
                    if (alignRight) {
                        // 当按钮在右边时，根据菜单布局调整
                        menuX = value + buttonSize - menuLayout.getWidth();
                    }

                    menuLayout.setX(menuX);
                    menuLayout.setY(targetY);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.i(AppUtils.TAG, "按钮已回到边缘位置");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Slides the button so part of it is off the nearer edge. On a 1080 px container with
     * buttonSize 120 and edgeMargin 9, a right-side button goes to 1080 − 120 − 9 + 39.6 = 990.6;
     * a left-side one goes to 9 − 39.6 = −30.6.
     */
    private void hideToEdge() {
        // Skips the hide while already hidden, and before attach.
        if (hiddenAtEdge || mainButton == null) return;

        int screenWidth = getContainerWidth();
        float buttonX = mainButton.getX();
        // A third of the button: 120 × 0.33 = 39.6 px.
        float hideOffset = buttonSize * 0.33f;

        float targetX = 0;
        // Decided by the button's centre: a button at x 951 has centre 1011, which is past 540, so
        // it hides to the right.
        if (buttonX + buttonSize / 2f > screenWidth / 2f) {
            targetX = screenWidth - buttonSize - edgeMargin + hideOffset;
        } else {
            targetX = edgeMargin - hideOffset;
        }

        // Limits the overhang to hideOffset on either side; the example targets 990.6 and −30.6
        // already lie inside −39.6 to 999.6.
        targetX = Math.max(-hideOffset, Math.min(screenWidth - buttonSize + hideOffset, targetX));

        // Stored in hideAnimator so ACTION_DOWN can cancel it.
        ValueAnimator animator = hideAnimator = ValueAnimator.ofFloat(buttonX, targetX);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mainButton.setX(value);

                if (menuLayout != null) {
                    int screenWidth = getContainerWidth();
                    boolean alignRight = value + buttonSize / 2 > screenWidth / 2;
                    float menuX = value;
                    if (alignRight) {
                        menuX = value + buttonSize - menuLayout.getWidth();
                    }
                    menuLayout.setX(menuX);
                    menuLayout.setY(mainButton.getY());
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // Also reached when a touch cancels the animation; the touch then unhides the
                // button.
                hiddenAtEdge = true;
                Log.d("FloatingView", "按钮已自动隐藏");
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        animator.start();
    }

    private void collapseMenu() {
        collapseMenuWithCallback(null);
    }

    /**
     * Shrinks the menu from full width back to buttonSize over 300 ms, keeping the side next to
     * the button fixed. The callback, if given, runs after the animation ends. Each menu item goes
     * through this, so its dialog or page appears only once the menu has closed.
     */
    private void collapseMenuWithCallback(final Runnable callback) {
        // Full width is 3.1 item widths plus the button: at density 3, (int)(135 × 3.1) + 120 =
        // 418 + 120 = 538 px.
        final int finalWidth = (int) (itemWidth * 3.1) + buttonSize;
        final int collapsedWidth = buttonSize;

        int screenWidth = getContainerWidth();
        final boolean alignRight = mainButton.getX() + buttonSize / 2 > screenWidth / 2;

        // First places the menu at its full-width position, so the shrink starts from where
        // expandMenu left it.
        float menuX = alignRight ? mainButton.getX() + buttonSize - finalWidth : mainButton.getX();
        menuLayout.setX(menuX);
        menuLayout.setY(mainButton.getY());
        menuLayout.invalidate();
        menuLayout.requestLayout();

        ValueAnimator animator = ValueAnimator.ofInt(finalWidth, collapsedWidth);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (int) animation.getAnimatedValue();

                int screenWidth = getContainerWidth();
                boolean alignRight = mainButton.getX() + buttonSize / 2 > screenWidth / 2;
                float menuX = alignRight ? mainButton.getX() + buttonSize - width : mainButton.getX();

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) menuLayout.getLayoutParams();
                params.width = width;
                menuLayout.setLayoutParams(params);

                // The position update is posted to the menu's queue rather than applied
                // immediately after setLayoutParams.
                menuLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        menuLayout.setX(menuX);
                        menuLayout.setY(mainButton.getY());
                        menuLayout.invalidate();
                        menuLayout.requestLayout();
                    }
                });
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing menuOpen only here keeps drags blocked, and the next tap still
                // collapsing, until the menu has fully closed.
                menuOpen = false;

                DisplayMetrics metrics = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // This side check uses the display's raw widthPixels, not getContainerWidth.
                int screenWidth = metrics.widthPixels;
                boolean alignRight = mainButton.getX() + buttonSize / 2 > screenWidth / 2;
                arrangeMenu(alignRight);

                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        animator.start();
    }

    /**
     * Adds one clickable icon, itemWidth wide and wrap-content tall, with the shared item
     * background clipped to its outline.
     */
    private void addMenuItem(ViewGroup parent, String text, int iconResId, View.OnClickListener listener) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(iconResId);
        imageView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        imageView.setBackgroundResource(R.drawable.b);
        imageView.setClipToOutline(true);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(listener);

        parent.addView(imageView);
    }

    /**
     * Orders the items for the button's side, then resets the menu to the button's size and
     * position. It then widens the menu to full width over 300 ms; menuOpen becomes true only when
     * the animation ends.
     */
    private void expandMenu() {
        int finalWidth = (int) (itemWidth * 3.1) + buttonSize;
        int initialWidth = buttonSize;

        int screenWidth = getContainerWidth();
        final boolean alignRight = mainButton.getX() + buttonSize / 2 > screenWidth / 2;

        // Must come before sizing, so the items are already on the correct side when the menu
        // grows.
        arrangeMenu(alignRight);

        FrameLayout.LayoutParams initialParams = (FrameLayout.LayoutParams) menuLayout.getLayoutParams();
        initialParams.width = initialWidth;
        if (alignRight) {
            initialParams.gravity = Gravity.END;
            menuLayout.setX(mainButton.getX() + buttonSize - initialWidth);
        } else {
            initialParams.gravity = Gravity.START;
            menuLayout.setX(mainButton.getX());
        }

        menuLayout.setLayoutParams(initialParams);
        menuLayout.setY(mainButton.getY());
        menuLayout.invalidate();
        menuLayout.requestLayout();

        ValueAnimator animator = ValueAnimator.ofInt(initialWidth, finalWidth);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (int) animation.getAnimatedValue();

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) menuLayout.getLayoutParams();
                params.width = width;

                // On the right half the menu's x moves left as it grows, so its right edge stays
                // on the button's right edge. At density 3 with the button at x 951, the last
                // frame puts the menu at 951 + 120 − 538 = 533.
                if (alignRight) {
                    params.gravity = Gravity.END;
                    menuLayout.setX(mainButton.getX() + buttonSize - width);
                } else {
                    params.gravity = Gravity.START;
                    menuLayout.setX(mainButton.getX());
                }

                menuLayout.setLayoutParams(params);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // From here a tap collapses instead of expanding, and the touch listener refuses
                // drags.
                menuOpen = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        animator.start();
    }

    /**
     * Returns the content view's width once it has been laid out (width above zero); before that,
     * it falls back to display metrics.
     */
    private int getContainerWidth() {
        if (contentView != null && contentView.getWidth() > 0) {
            return contentView.getWidth();
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth;
            // With metrics of 1080 × 2340 in either order, landscape yields 2340 and portrait
            // 1080.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
            } else {
                screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
            }
            return screenWidth;
        }
    }

    /**
     * Converts dp to pixels by truncating dp × density; at density 2.75, 45 dp gives 123 px and 40
     * dp gives 110 px.
     */
    private void initDimensions() {
        float density = context.getResources().getDisplayMetrics().density;

        itemWidth = (int) (45 * density);
        buttonSize = (int) (40 * density);
        topMargin = (int) (13 * density);
        edgeMargin = (int) (3 * density);
        padding = (int) (5 * density);

        iconPadding = (int) (-1 * density);
        moreIconWidth = (int) (24 * density);
        moreIconHeight = (int) (5 * density);
        iconTopMargin = (int) (1 * density);

        // Tied to edgeMargin, so the drag threshold is 3 dp.
        touchSlop = edgeMargin;

        Log.d("FloatingView", "转换后的像素值 - 按钮宽度: " + itemWidth +
                ", 按钮大小: " + buttonSize +
                ", 右上边距: " + topMargin);
    }


    /**
     * Slides a hidden button fully back on screen over 200 ms, to edgeMargin from the nearer edge.
     * hiddenAtEdge stays true until the slide ends.
     */
    private void unhideFromEdge() {
        if (!hiddenAtEdge || mainButton == null) return;
        int screenWidth = getContainerWidth();
        float buttonX = mainButton.getX();
        float targetX;
        // Compares the button's left x, not its centre, with half the width. A right-hidden button
        // at 990.6 on a 1080 px container returns to 1080 − 120 − 9 = 951.
        if (buttonX > screenWidth / 2) {
            targetX = screenWidth - buttonSize - edgeMargin;
        } else {
            targetX = edgeMargin;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(buttonX, targetX);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mainButton.setX(value);

                if (menuLayout != null) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int screenWidth;
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
                    } else {
                        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
                    }
                    float menuX = value;
                    if (value + buttonSize / 2 > screenWidth / 2) {
                        menuX = value + buttonSize - menuLayout.getWidth();
                    }
                    menuLayout.setX(menuX);
                    menuLayout.setY(mainButton.getY());
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                hiddenAtEdge = false;
                Log.d("FloatingView", "按钮已从自动隐藏状态恢复");
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        animator.start();
    }

    /**
     * 安排按钮自动隐藏
     */
    private void scheduleAutoHide() {
        // Drops any earlier pending hide, so only the latest release starts the 2-second
        // countdown.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the delay expires, not when it is scheduled.
                if (!dragging && !menuOpen) {
                    hideToEdge();
                }
            }
        }, 2000);
    }

    /**
     * Must run on the main thread, since it creates views and adds them to the Activity's content
     * view. It builds the menu first, then the button, wires their listeners, and adds both views.
     */
    public void attach() {
        Activity activity = (Activity) context;
        contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        // 初始化菜单布局（此时不添加到contentView，只创建）
        menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(LinearLayout.HORIZONTAL);
        menuLayout.setBackgroundResource(R.drawable.k);
        menuLayout.setPadding(padding, padding, padding, padding);
        menuLayout.setGravity(Gravity.CENTER_VERTICAL);
        menuLayout.setClickable(false);
        menuLayout.setFocusable(false);
        // Consumes touches on the menu's own background so they don't reach views beneath it; the
        // icon children still receive their clicks first.
        menuLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Starts as a button-sized square in the button's top-right spot, hidden beneath the
        // button until expanded.
        FrameLayout.LayoutParams menuParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        menuParams.gravity = Gravity.TOP | Gravity.END;
        menuParams.topMargin = topMargin;
        menuParams.rightMargin = edgeMargin;
        menuLayout.setLayoutParams(menuParams);

        // First item: asks for confirmation, then removes local data, signs out and ends the app.
        addMenuItem(menuLayout, "注销账号", R.drawable.c, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseMenuWithCallback(new Runnable() {
                    @Override
                    public void run() {
                        ((Activity )context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is built on CustomAppActivity.currentActivity, not on
                                // this class's context.
                                AlertDialog.Builder builder = new AlertDialog.Builder(CustomAppActivity.currentActivity);
                                builder.setTitle("系统提示");
                                builder.setMessage("你确定要注销账号吗？");
                                // The positive button is labelled “取消” and does nothing; the
                                // negative button, labelled “确定”, performs the removal.
                                builder.setPositiveButton("取消",  new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int which) {

                                    }
                                });
                                // Clears the preferences, queues the game-data deletion on the GL
                                // thread, signs out of the Huawei account, then, once the sign-out
                                // has answered and the deletion has run, finishes every activity in
                                // the task and ends the process.
                                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // 清除shared_preferences数据
                                        SharedPreferences sp = CustomAppActivity.currentActivity.getSharedPreferences(MyApplication.getConfig().getAppNumber(), Context.MODE_PRIVATE);
                                        // commit() writes synchronously, so the preferences are
                                        // cleared before the sign-out starts.
                                        sp.edit().clear().commit();

                                        Log.i(AppUtils.TAG, "clear data");
                                        // 清除游戏存档
                                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The deletion runs as JavaScript inside the
                                                // Cocos2d-x engine, which is why it is queued on the
                                                // GL thread.
                                                Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallBack.deleteAccountData();");
                                            }
                                        });

                                        //华为退出登录
                                        AccountAuthManager.getService(CustomAppActivity.currentActivity, CustomAppActivity.currentActivity.getHuaweiIdParams()).signOut()
                                                // 退出游戏
                                                .c(result -> CustomAppActivity.exitAfterGLThread()).b(e -> CustomAppActivity.exitAfterGLThread());
                                    }
                                });
                                // Not cancelable, so back or an outside tap can't dismiss it; one
                                // of the two buttons must be chosen.
                                builder.setCancelable(false);
                                builder.show();
                            }
                        });
                    }
                });
            }
        });

        // Opens the privacy policy URL from the app config in WebViewActivity, passing it as
        // web_url along with a title.
        addMenuItem(menuLayout, "隐私政策", R.drawable.i, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseMenuWithCallback(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(CustomAppActivity.currentActivity, WebViewActivity.class);
                        intent.putExtra("web_url", MyApplication.getConfig().getPrivacyPolicy());
                        intent.putExtra("title", "隐私政策");
                        CustomAppActivity.currentActivity.startActivity(intent);
                    }
                });
            }
        });

        // Same as the privacy item, but with the user agreement URL.
        addMenuItem(menuLayout, "用户协议", R.drawable.m, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseMenuWithCallback(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(CustomAppActivity.currentActivity, WebViewActivity.class);
                        intent.putExtra("web_url", MyApplication.getConfig().getUserAgreement());
                        intent.putExtra("title", "用户协议");
                        CustomAppActivity.currentActivity.startActivity(intent);
                    }
                });
            }
        });

        // 初始化主按钮，并设置层级
        LinearLayout moreButton = new LinearLayout(context);
        // The button's face: a bold white “更多” label stacked over a small icon.
        moreButton.setOrientation(LinearLayout.VERTICAL);
        moreButton.setGravity(Gravity.CENTER);
        moreButton.setBackgroundResource(R.drawable.g);

        TextView moreText = new TextView(context);
        moreText.setText("更多");
        moreText.setTextColor(Color.WHITE);
        moreText.setGravity(Gravity.CENTER);
        moreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        moreText.setTypeface(null, Typeface.BOLD);
        moreText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.h);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(moreIconWidth, moreIconHeight);
        iconParams.gravity = Gravity.CENTER;
        iconParams.topMargin = iconTopMargin;
        iconView.setLayoutParams(iconParams);

        moreButton.addView(moreText);
        moreButton.addView(iconView);

        // Toggles the menu on a tap; ignored while a drag is in progress.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dragging) {
                    if (menuOpen) {
                        collapseMenu();
                    } else {
                        expandMenu();
                    }
                }
            }
        });

        // Decides between tap and drag. It returns false for presses and small moves so the view's
        // own click handling still runs. It returns true once a move exceeds touchSlop, and on the
        // release that ends a drag, which keeps that release from counting as a click.
        moreButton.setOnTouchListener(new View.OnTouchListener() {
            private float startRawX, startRawY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the menu is open the button can't be dragged or unhidden; touches go
                // straight to click handling, which collapses the menu.
                if (menuOpen) return false;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRawX = event.getRawX();
                        startRawY = event.getRawY();
                        // Taken before any unhide slide starts, so a drag begins relative to the
                        // button's position at press time.
                        offsetX = moreButton.getX() - event.getRawX();
                        offsetY = moreButton.getY() - event.getRawY();
                        dragging = false;
                        // 点击/拖动时取消自动隐藏
                        handler.removeCallbacksAndMessages(null);
                        // Cancelling must come first: the cancelled hide's end listener sets
                        // hiddenAtEdge, so the check below then unhides from wherever the hide
                        // stopped.
                        if (hideAnimator != null) {
                            hideAnimator.cancel();
                        }
                        if (hiddenAtEdge) {
                            unhideFromEdge();
                        }
                        // False leaves the press to the view, so a tap can still become a click.
                        return false;

                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - startRawX;
                        float dy = event.getRawY() - startRawY;
                        float distance = (float) Math.sqrt(dx * dx + dy * dy);
                        // Measured from the press point, so the gesture stays a tap until the
                        // finger has moved more than touchSlop in total.
                        if (distance > touchSlop) {
                            dragging = true;

                            // 拖动时，将按钮和菜单提到最上层
                            ViewGroup container = (ViewGroup) moreButton.getParent();
                            // Raises both views above the container's other children, menu last,
                            // for the duration of the drag.
                            if (container != null) {
                                container.bringChildToFront(moreButton);
                                if (menuLayout != null) {
                                    container.bringChildToFront(menuLayout);
                                }
                            }

                            float newX = event.getRawX() + offsetX;
                            float newY = event.getRawY() + offsetY;
                            moreButton.setX(newX);
                            moreButton.setY(newY);

                            if (menuLayout != null) {
                                // 同步更新菜单位置，确保按钮和菜单一起移动
                                float menuX = newX + buttonSize - menuLayout.getWidth();
                                // During a drag the menu is right-aligned to the button on either
                                // side; snapToEdge realigns it on release.
                                menuLayout.setX(menuX);
                                menuLayout.setY(newY);
                            }

                            return true;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        if (dragging) {
                            int screenWidth = getContainerWidth();
                            float finalX = moreButton.getX();
                            float centerX = finalX + buttonSize / 2;

                            // Snaps to edgeMargin from the nearer edge. With a 1080 px container
                            // and a 120 px button, a centre at 600 goes to 1080 − 120 − 9 = 951,
                            // and a centre at 400 goes to 9.
                            float targetX = centerX > screenWidth / 2f ? screenWidth - buttonSize - edgeMargin : edgeMargin;
                            snapToEdge(moreButton, targetX, moreButton.getY());

                            dragging = false;
                            // Auto-hide is armed only here, after a drag; a plain tap doesn't arm
                            // it.
                            scheduleAutoHide();
                            return true;
                        } else {
                            dragging = false;
                            return false;
                        }
                }
                return false;
            }
        });

        // Top-right with the same margins as the menu, so the two start stacked.
        FrameLayout.LayoutParams mbParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
        mbParams.gravity = Gravity.TOP | Gravity.END;
        mbParams.topMargin = topMargin;
        mbParams.rightMargin = edgeMargin;
        moreButton.setLayoutParams(mbParams);

        // The higher elevation keeps the button drawn above the menu even after the menu is
        // brought to front during a drag.
        moreButton.setElevation(1000.0f);
        if (menuLayout != null) {
            menuLayout.setElevation(999.0f);
        }

        mainButton = moreButton;
        // Added before the button, so the menu is also beneath it in child order.
        contentView.addView(menuLayout);
        contentView.addView(mainButton);
    }



    /**
     * Sets both views to GONE; menuOpen, hiddenAtEdge and any pending timer are left as they are.
     */
    public void hide() {
        if (!visible) return;
        visible = false;

        if (mainButton != null) {
            mainButton.setVisibility(View.GONE);
        }
        if (menuLayout != null) {
            menuLayout.setVisibility(View.GONE);
        }
        Log.d("FloatingView", "悬浮按钮已隐藏");
    }

    /**
     * 显示悬浮按钮
     */
    public void show() {
        // Reverse of hide; restores both views to VISIBLE without changing position or menu state.
        if (visible) return;
        visible = true;

        if (mainButton != null) {
            mainButton.setVisibility(View.VISIBLE);
        }
        if (menuLayout != null) {
            menuLayout.setVisibility(View.VISIBLE);
        }
        Log.d("FloatingView", "悬浮按钮已显示");
    }

}
