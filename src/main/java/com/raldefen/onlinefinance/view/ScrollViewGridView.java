/*
 * GridView for use inside a ScrollView: it measures itself at its full content height, so every
 * item shows and the outer ScrollView does all the scrolling.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在ScrollView中的GridView：高度撑开显示全部条目
 */
public class ScrollViewGridView extends GridView {

    public ScrollViewGridView(Context context) {
        super(context);
    }

    public ScrollViewGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
        // fit. AT_MOST lets the grid take all the height its items need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
