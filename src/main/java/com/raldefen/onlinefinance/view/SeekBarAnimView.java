/*
 * A horizontal progress bar drawn by hand: a grey track fills the view and a green bar covers the
 * fraction held in shown. setPercentage animates shown toward a clamped target, and each animation
 * frame redraws the view through onDraw.
 */
package com.raldefen.onlinefinance.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 答题进度条：动画走到指定百分比
 */
public class SeekBarAnimView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The fraction from 0 to 1 currently drawn. It keeps its last animated value when an animation
     * is cancelled.
     */
    private float shown;
    private ValueAnimator animator;

    public SeekBarAnimView(Context context) {
        this(context, null);
    }

    public SeekBarAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0xFFE9E9E9);
        barPaint.setColor(0xFF29CA88);
    }

    /**
     * @param percentage 0-1
     */
    public void setPercentage(float percentage) {
        // Cancelling first and starting from shown lets a new call continue from where the bar is.
        // For example, shown 0.4 and setPercentage(1.5) animates from 0.4 to 1 over 300 ms.
        stop();
        animator = ValueAnimator.ofFloat(shown, Math.max(0f, Math.min(1f, percentage)));
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shown = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
        // The bar width scales with shown: at width 300 and shown 0.5 the green rect ends at 150.
        canvas.drawRect(0, 0, getWidth() * shown, getHeight(), barPaint);
    }
}
