/*
 * ViewPager that catches IllegalArgumentException thrown by its parent's touch handling and treats
 * that event as neither intercepted nor consumed.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览的ViewPager：子View（可缩放图片）多点触控时不因越界异常崩溃
 */
public class PictureChildViewPager extends ViewPager {

    public PictureChildViewPager(Context context) {
        super(context);
    }

    public PictureChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Multi-touch gestures on zoomable child views can make the parent's pointer lookup throw.
        // Returning false leaves the event to the children instead of crashing.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
