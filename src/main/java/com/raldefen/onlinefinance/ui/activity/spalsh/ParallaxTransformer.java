/*
 * Shifts chosen child views of each ViewPager page sideways as it scrolls, so successive layers
 * move by shrinking amounts.
 */
package com.raldefen.onlinefinance.ui.activity.spalsh;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 自定义PagerTransformer，用来实现引导界面图片的跟随滑动
 */
public class ParallaxTransformer implements ViewPager.PageTransformer {
    float offsetRatio;
    float decayRatio;
    private int[] childIds;

    public ParallaxTransformer(float offsetRatio, float decayRatio, int[] childIds) {
        this.offsetRatio = offsetRatio;
        this.decayRatio = decayRatio;
        this.childIds = childIds;
    }

    @Override
    public void transformPage(View view, float position) {
        // Offset for the k-th id is width × offsetRatio × decayRatio^k × position. For example,
        // with width 1000, both ratios 0.5 and position -0.4, the children move by -200 and then
        // -100. The ratio decays even for a missing child, so each offset depends only on its
        // index in childIds.
        float width = view.getWidth();
        float temp = width * offsetRatio;
        for (int id : childIds) {
            View child = view.findViewById(id);
            if (child != null) {
                child.setTranslationX(temp * position);
            }
            temp *= decayRatio;
        }
    }
}
