/*
 * An ImageView that crops its drawing to a shape: onDraw rebuilds a clip path from the current
 * size on every draw, clips the canvas, and lets ImageView draw inside it. The constructor sets
 * CENTER_CROP so the image fills the shape.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像
 */
public class CircleImageView extends ImageView {
    private final Path clipPath = new Path();
    private boolean drawRealCircle = true;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * true：按短边画正圆；false：按宽高画椭圆
     */
    public void setDrawRealCircle(boolean drawRealCircle) {
        this.drawRealCircle = drawRealCircle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        clipPath.reset();
        if (drawRealCircle) {
            // For example, a 100×60 view gets radius 30 centred at (50, 30), while the oval branch
            // would fill the whole 100×60 box.
            clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            clipPath.addOval(0, 0, w, h, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
