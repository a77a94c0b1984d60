package com.raldefen.onlinefinance.ui.activity.auth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A photo grid inside a list row: it takes the height of all its rows instead of scrolling.
 */
public class HouseGridView extends GridView {

    public HouseGridView(Context context) {
        super(context);
    }

    public HouseGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
