/*
 * Shows a one-time, full-screen guide popup over rootView and remembers under its key that the
 * guide was seen. showWindow builds the window once. It then shows it at once, or on the normal
 * path after a 100 ms delay, and only if the key is set and not yet marked guided. Any tap on the
 * window's root calls dismiss. dismiss closes the window, notifies the GuideDismissListener and
 * marks the key guided, so later delayed shows are skipped.
 */
package com.raldefen.onlinefinance.ui.fragment.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.raldefen.onlinefinance.util.KeyBoardUtil;
import com.raldefen.onlinefinance.util.ScreenUtils;
import com.raldefen.onlinefinance.util.SharedPreference;

public class GuidePopup implements View.OnClickListener {

    protected String key;
    private GuideDismissListener dismissListener;
    private View mView;

    protected View mRootView;
    private boolean showImmediately;//是否立即显示(这里不是即时 非0.1秒)
    private Activity activity;

    protected PopupWindow popupWindow;
    protected SharedPreference preference = SharedPreference.getInstance();

    /**
     * view may be null, which gives an empty full-screen window. dismissListener must not be null,
     * because dismiss always calls it.
     */
    public GuidePopup(String key, View rootView, View view, GuideDismissListener dismissListener, Activity activity) {
        this.key = key;
        mRootView = rootView;
        mView = view;
        this.dismissListener = dismissListener;
        this.activity = activity;
    }

    /**
     * 显示
     */
    public void show() {
        showWindow(false);
    }

    /**
     * 显示(策略性显示(如)页面初次跳转时),延迟0.1秒显示 ,实时show()用该方法显示
     */
    public void showWindow(boolean immediately) {
        // The window is built on first use and then reused, so view is added to a layout only
        // once.
        if (popupWindow == null) {
            popupWindow = createWindow();
        }
        showImmediately = immediately;
        // The immediate path ignores the guided flag, so it shows even after an earlier dismiss.
        if (showImmediately) {
            if (!popupWindow.isShowing() && !activity.isFinishing()) {
                popupWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
            }
        } else {
            if (!TextUtils.isEmpty(key) && !preference.isGuided(key) && !popupWindow.isShowing()) {
                // new Handler() binds to the calling thread's looper, so showWindow must run on a
                // thread that has one. isFinishing is checked again inside the delayed task
                // because the activity may close during the 100 ms wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            popupWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                        }
                    }
                }, 100);
            }

        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Passes the mode from the latest showWindow call, so the listener can tell an
            // immediate show from a delayed one.
            dismissListener.onGuideDismissed(key, showImmediately);
            if (!TextUtils.isEmpty(key)) {
                preference.setIsGuided(key);
            }
        }
    }

    private PopupWindow createWindow() {
        PopupWindow window = new PopupWindow();

        Context ctx = mRootView.getContext();

        RelativeLayout rootLayout = new RelativeLayout(ctx);

        LinearLayout maskLayout = new LinearLayout(ctx);
        maskLayout.setOrientation(LinearLayout.VERTICAL);

        rootLayout.addView(maskLayout, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 让键盘隐藏
        KeyBoardUtil.hideInput(ctx, mRootView);


        if (mView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ScreenUtils.getWindowWidth(ctx), ScreenUtils.getWindowHeight(ctx));
            // The content view is sized to the whole window and covers the root. Taps reach the
            // root's dismiss listener only where the content view does not handle them itself.
            rootLayout.addView(mView, params);
        }

        rootLayout.setOnClickListener(this);
        window.setContentView(rootLayout);

        // 填充整个屏幕
        window.setWidth(ScreenUtils.getWindowWidth(ctx));
        window.setHeight(ScreenUtils.getWindowHeight(ctx));
        window.setFocusable(true);
        // 禁止PopupWindow在不可用区域的自动重新定位
        window.setClippingEnabled(false);

        window.update();

        return window;
    }

    // ----------- 监听用户点击空白取消引导 -----------

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public interface GuideDismissListener {
        /**
         * 空白页被关闭时的回调
         *
         * @param key 当前关闭的引导页是哪一页
         */
        void onGuideDismissed(String key, boolean showImmediately);
    }
}
