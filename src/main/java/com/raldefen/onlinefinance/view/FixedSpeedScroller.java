/*
 * Scroller with a decelerating interpolator in which every scroll lasts a fixed duration, 600 ms
 * by default, whatever duration the caller asks for. attachToViewPager stores the wanted duration
 * and places this scroller into the ViewPager's private scroller field by reflection, so page
 * changes run at that speed.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 固定翻页时长的Scroller，装到ViewPager上控制轮播翻页速度
 */
public class FixedSpeedScroller extends Scroller {
    private int duration = 600;

    public FixedSpeedScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int d) {
        // The d argument is not used; the stored duration applies instead.
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * 替换ViewPager的Scroller，翻一页用时duration毫秒
     */
    public void attachToViewPager(ViewPager viewPager, int duration) {
        this.duration = duration;
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
