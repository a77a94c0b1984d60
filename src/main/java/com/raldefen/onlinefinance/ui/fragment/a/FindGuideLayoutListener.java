/*
 * Runs once, after the next layout pass, to build the find-page guide. It opens the overlay's
 * full-screen popup, reads where findText and nearbyText sit on screen, and adds a marker image
 * near each one. The container and both markers are stored back on the overlay, which handles
 * clicks on all of them. The listener then removes itself from findText's view tree observer, so
 * the markers are added only once.
 */
package com.raldefen.onlinefinance.ui.fragment.a;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raldefen.onlinefinance.R;

class FindGuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FindGuideOverlay overlay;

    FindGuideLayoutListener(FindGuideOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onGlobalLayout() {
        // This runs after layout because showAtLocation needs the anchor attached to a window, and
        // getLocationOnScreen and getHeight below have no real values before layout.
        overlay.container = overlay.showGuide(overlay.findText);

        // 标注
        int[] location = new int[2];
        //// 获取findText的绝对位置，放置标注位置
        overlay.findText.getLocationOnScreen(location);
        overlay.circleImage = new ImageView(overlay.context);
        overlay.circleImage.setBackgroundResource(R.drawable.icon_find_guide_circle);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = 1;
        // The marker's top sits two thirds of the text's height above the text's top on screen.
        // For a text at y 400 with height 60 this gives 400 - 40 = 360. The division is integer,
        // so a height of 61 also gives 40.
        params.topMargin = location[1] - overlay.findText.getHeight() * 2 / 3;
        overlay.circleImage.setLayoutParams(params);
        overlay.circleImage.setOnClickListener(overlay);// 控件设置点击事件
        overlay.container.addView(overlay.circleImage);

        // 标注
        int[] location1 = new int[2];
        //// 获取nearbyText的绝对位置，放置标注位置
        overlay.nearbyText.getLocationOnScreen(location1);
        overlay.nearbyImage= new ImageView(overlay.context);
        // The second marker stays hidden until the first marker is tapped; the overlay then makes
        // it visible as step two.
        overlay.nearbyImage.setVisibility(View.GONE);
        overlay.nearbyImage.setBackgroundResource(R.drawable.icon_find_guide_nearby);
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = -2;
        params.topMargin = location1[1] - overlay.nearbyText.getHeight() * 2 / 3;
        overlay.nearbyImage.setLayoutParams(params);
        overlay.nearbyImage.setOnClickListener(overlay);// 控件设置点击事件
        overlay.container.addView(overlay.nearbyImage);

        overlay.container.setOnClickListener(overlay);// 控件设置点击事件

        // 一次性监听，不用了之后就remove掉
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            overlay.findText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            overlay.findText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
