/*
 * Makes a popup's root layout visible and fades it in from fully transparent to opaque over the
 * platform's short animation time.
 */
package com.raldefen.onlinefinance.ui.fragment.helper;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

/**
 * 弹窗内容的根布局：显示时淡入。
 */
public class PopupRootHelper {

    private Activity activity;
    private FrameLayout rootView;

    public PopupRootHelper(Activity activity, FrameLayout rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    public void show() {
        // A null root makes show() do nothing instead of throwing.
        if (rootView == null) {
            return;
        }
        // Visibility is set before the fade starts, so the animation runs on a shown view.
        rootView.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
        rootView.startAnimation(animation);
    }
}
