/*
 * Adds to the pull-to-zoom scroll view a setter for the header's size, where the header is the
 * first child of the first child, as in PullToZoomBase; nothing changes when that structure is
 * missing.
 */
package com.raldefen.onlinefinance.view.pulltozoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 可下拉拉伸头部的ScrollView
 */
public class PullToZoomScrollViewEx extends PullToZoomBase {

    public PullToZoomScrollViewEx(Context context) {
        super(context);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置头部宽高
     */
    public void setHeaderLayoutParams(int width, int height) {
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ViewGroup content = (ViewGroup) getChildAt(0);
            if (content.getChildCount() > 0) {
                ViewGroup.LayoutParams lp = content.getChildAt(0).getLayoutParams();
                // Width and height take pixels or a LayoutParams constant such as MATCH_PARENT.
                lp.width = width;
                lp.height = height;
                // The height cached by PullToZoomBase at the first stretch is not updated by this
                // call.
                content.getChildAt(0).setLayoutParams(lp);
            }
        }
    }
}
