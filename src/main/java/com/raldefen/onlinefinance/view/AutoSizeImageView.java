/*
 * Image view whose height, when limited by AT_MOST, is derived from the given width and the
 * drawable's aspect ratio.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * desc:可以根据宽度自适应的 以宽度为主
 */

public class AutoSizeImageView extends ImageView {
    public AutoSizeImageView(Context context) {
        super(context);
    }

    public AutoSizeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSizeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int mode=MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if(mode==MeasureSpec.AT_MOST&&getDrawable()!=null)
        {
            int diaWidth=getDrawable().getIntrinsicWidth();
            int diaHeight=getDrawable().getIntrinsicHeight();

            // Example: a width of 600 and a 400 by 300 drawable give 600*300/400 = 450. Integer
            // division truncates, and AT_MOST keeps the result as an upper bound.
            int radSize=widthSize*diaHeight/diaWidth;
            super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(radSize,mode));
        }
        else {
            // EXACTLY or UNSPECIFIED height, or no drawable, uses normal ImageView measuring.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
