/*
 * A vertical LinearLayout whose own scroll offset is clamped between 0 and the measured height of
 * its first child, so scrolling can hide that header and no more. Helper holds the inner scrolling
 * view the caller sets and reports whether that view sits at its top.
 */
package com.raldefen.onlinefinance.view.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * 头部可滚出的布局：先滚动头部，头部滚完后交给内部列表
 */
public class ScrollableLayout extends LinearLayout {
    private final Helper helper = new Helper();

    /**
     * 记录当前可滚动的内部View，判断它是否在顶部
     */
    public static class Helper {
        private View scrollableView;

        public void setScrollableView(View view) {
            this.scrollableView = view;
        }

        public boolean isTop() {
            if (scrollableView instanceof AbsListView) {
                AbsListView list = (AbsListView) scrollableView;
                // A list is at its top when it shows no rows, or when item 0 is visible and its
                // top is not above the padding; a list scrolled by even a few pixels gives false.
                return list.getChildCount() == 0
                        || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
            }
            // Other views are judged by their scroll offset; with no view set the answer is true.
            return scrollableView == null || scrollableView.getScrollY() <= 0;
        }
    }

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public Helper getHelper() {
        return helper;
    }

    private int maxScrollY() {
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        return header == null ? 0 : header.getMeasuredHeight();
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy also ends here; e.g. with a 200 px header, 250 becomes 200 and -30 becomes 0,
        // and before measuring every offset becomes 0.
        super.scrollTo(x, Math.max(0, Math.min(y, maxScrollY())));
    }
}
