/*
 * Keeps the ScrollView from taking gestures that start inside the attached ListView while that
 * list is visible and can scroll in either direction, so the list receives the touch. In every
 * other case, including when no list is set, normal ScrollView interception applies.
 */
package com.raldefen.onlinefinance.ui.fragment.loan;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * 内嵌 ListView 的 ScrollView：手指落在内嵌列表上且列表还能滚动时，把滑动交给列表
 */
public class ListScrollView extends ScrollView {
    private ListView listView;
    /**
     * A rectangle reused across calls and refilled with the list's visible area on each intercept.
     */
    private final Rect listRect = new Rect();

    public ListScrollView(Context context) {
        super(context);
    }

    public ListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (listView != null && listView.getVisibility() == VISIBLE
                && (listView.canScrollVertically(1) || listView.canScrollVertically(-1))) {
            listView.getGlobalVisibleRect(listRect);
            if (listRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                // Returning false leaves this event to the list. A list that cannot scroll either
                // way never gets this pass-through.
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
