/*
 * A VideoView that ignores the video's aspect ratio when measuring and takes whatever size its
 * parent's measure specs allow, so it fills the area it is given.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 全屏播放 videoview
 *
 */
public class FullScreenVideoView extends VideoView {
    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // getDefaultSize(0, spec) returns the spec's size for EXACTLY and AT_MOST, and 0 for
        // UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
    }
}
