/*
 * Vertical layout whose first child acts as a header: tapping it switches every later child
 * between VISIBLE and GONE. onFinishInflate wires the header click and applies the starting
 * collapsed state, and setExpandView changes the state from code. An optional listener can block
 * expanding but never collapsing.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可展开布局：第一个子View为标题，点击展开/收起其余子View
 */
public class ExpandableLayout extends LinearLayout {
    private boolean expanded;
    private OnExpandListener onExpandListener;

    /**
     * 展开前回调，任一方法返回true则不展开
     */
    public interface OnExpandListener {
        /**
         * All three defaults return false, so an implementation that overrides none of them never
         * blocks expanding.
         */
        default boolean interceptExpand() {
            return false;
        }

        default boolean canExpand() {
            return false;
        }

        default boolean onExpand() {
            return false;
        }
    }

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            getChildAt(0).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expanded) {
                        setExpandView(false);
                    } else if (onExpandListener == null || !(onExpandListener.interceptExpand()
                            || onExpandListener.canExpand() || onExpandListener.onExpand())) {
                        setExpandView(true);
                    }
                }
            });
        }
        applyExpanded();
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.onExpandListener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpandView(boolean expand) {
        expanded = expand;
        applyExpanded();
    }

    private void applyExpanded() {
        // Starting at index 1 keeps the header visible; with no children, or only the header,
        // nothing changes.
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }
}
