/*
 * ScrollView that intercepts a touch gesture only when its own interception check agrees and the
 * gesture detector reports a scroll that is more vertical than horizontal. Mostly horizontal drags
 * are left to its children.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private GestureDetector mGestureDetector;

    View.OnTouchListener mTouchListener;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new ScrollGestureListener());
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of &&, the gesture detector receives an event only after super has returned true
        // for it.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // For example, distanceY 12 and distanceX 5 counts as vertical; equal distances do
            // not.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }

    }

}
