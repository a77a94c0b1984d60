/*
 * Draws a dark translucent disc, a ring arc that grows clockwise from twelve o'clock, and centred
 * text. startCountdown drives progress from 0 to 1 with a linear ValueAnimator and redraws on each
 * frame; detaching from the window cancels the animator.
 */
package com.raldefen.onlinefinance.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 启动页“跳过”按钮：圆环随倒计时走完，中间写“跳过”
 */
public class CircleProgressView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private ValueAnimator animator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // Stroke width and text size are given in dp and scaled by screen density.
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(0xFF1ECC6E);
        bgPaint.setColor(0x66000000);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 在duration毫秒内走完一圈
     */
    public void startCountdown(long duration) {
        // Cancels a running countdown so that a restart leaves no second animator writing
        // progress.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        // Negative durations are clamped to 0.
        animator.setDuration(Math.max(0, duration));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Geometry uses the shorter side measured from the top-left corner, so a non-square view
        // draws in its top-left square. Insetting by the stroke width keeps the ring inside, e.g.
        // size 100 with a 2px stroke gives an oval from 2 to 98.
        float inset = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        RectF oval = new RectF(inset, inset, size - inset, size - inset);
        canvas.drawCircle(size / 2, size / 2, size / 2 - inset, bgPaint);
        // -90 degrees starts the arc at twelve o'clock; progress 0.25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360 * progress, false, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Subtracting half of ascent plus descent puts the text's vertical middle on the centre
        // line.
        canvas.drawText("跳过", size / 2, size / 2 - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
