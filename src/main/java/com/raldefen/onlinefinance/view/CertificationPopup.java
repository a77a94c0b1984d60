/*
 * Shows contentView in a full-screen, focusable PopupWindow over a translucent dark backdrop,
 * anchored at the centre of rootView or, when that is null, the activity's decor view. A tap on
 * contentView dismisses it. Every dismissal, whether from a tap or otherwise, reports the tag to
 * the listener with isSuccess true.
 */
package com.raldefen.onlinefinance.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.PopupWindow;

/**
 * 认证说明浮层：盖在页面内容上，点击任意处关闭
 */
public class CertificationPopup {
    private final String tag;
    private final View rootView;
    private final View contentView;
    private final Activity activity;
    private final GuideListener listener;

    public interface GuideListener {
        /** 浮层对齐的页面内容（标题栏） */
        View getContentView();

        /** 浮层关闭后回调 */
        void onPageResult(String title, boolean isSuccess);
    }

    public CertificationPopup(String tag, View rootView, View contentView, Activity activity, GuideListener listener) {
        this.tag = tag;
        this.rootView = rootView;
        this.contentView = contentView;
        this.activity = activity;
        this.listener = listener;
    }

    public void show(boolean animation) {
        // The true flag makes the popup focusable, which together with the background drawable
        // lets the back key dismiss it as well.
        final PopupWindow popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // ARGB black at about 60% alpha (0x99 is 153 of 255).
        popup.setBackgroundDrawable(new ColorDrawable(0x99000000));
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onPageResult(tag, true);
                }
            }
        });
        // The fade runs on the content view only, so the backdrop appears at once.
        if (animation) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            contentView.startAnimation(fadeIn);
        }
        View anchor = rootView != null ? rootView : activity.getWindow().getDecorView();
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
