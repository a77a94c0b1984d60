/*
 * Records two flags and, when given a color resource, paints that color on the status bar, the
 * navigation bar, or both. Setting the flags changes nothing by itself; only
 * setStatusBarTintResource touches the window, so the flags must be set before it is called.
 */
package com.raldefen.onlinefinance.base;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Window;

/**
 * 状态栏/导航栏着色（系统直接支持着色，资源为颜色时直接设置）
 */
public class SystemBarTintManager {
    private final Activity activity;
    private boolean statusBarTintEnabled;
    private boolean navBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navBarTintEnabled = enabled;
    }

    public void setStatusBarTintResource(int res) {
        // Resource 0 and devices below Lollipop are skipped, since the Window bar color setters
        // exist only from API 21.
        if (res == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Drawable drawable = activity.getResources().getDrawable(res);
        // Drawables that are not plain colors, such as gradients or bitmaps, are ignored without
        // any change.
        if (!(drawable instanceof ColorDrawable)) {
            return;
        }
        int color = ((ColorDrawable) drawable).getColor();
        Window window = activity.getWindow();
        if (statusBarTintEnabled) {
            window.setStatusBarColor(color);
        }
        if (navBarTintEnabled) {
            window.setNavigationBarColor(color);
        }
    }
}
