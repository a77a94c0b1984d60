/*
 * Progress bar that skips the stock bar drawing. Instead it draws a grey full ring, a green arc
 * for the progress running clockwise from the top, and a line of centered text. Each setter
 * changes a paint or the text and then invalidates the view to redraw it.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 圆环进度条，中间显示文字
 */
public class RoundProgressBar extends ProgressBar {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style makes the bar determinate, so getProgress and getMax hold the
        // values that the arc uses.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(0xFFE9E9E9);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setColor(0xFF1ECC6E);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF404040);
    }

    public void setText(String text) {
        // Null is shown as no text.
        this.text = text == null ? "" : text;
        invalidate();
    }

    /**
     * Expects a color resource id, not a color value, because the value is looked up in resources;
     * setCircleProgressColor works the same way.
     */
    public void setTextColor(int colorRes) {
        textPaint.setColor(getResources().getColor(colorRes));
        invalidate();
    }

    public void setCircleProgressColor(int colorRes) {
        progressPaint.setColor(getResources().getColor(colorRes));
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Insetting by the stroke width keeps the 3dp stroke inside the square. The ring is drawn
        // in the top-left square whose side is the smaller of width and height.
        float inset = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        RectF oval = new RectF(inset, inset, size - inset, size - inset);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Converts progress into degrees; for example, progress 30 of max 120 sweeps 90 degrees. A
        // max of zero draws no arc instead of dividing by zero.
        float sweep = getMax() == 0 ? 0 : 360f * getProgress() / getMax();
        // Starting at -90 degrees begins the arc at the top.
        canvas.drawArc(oval, -90, sweep, false, progressPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centers the text vertically; since
        // ascent is negative, this moves the text down.
        canvas.drawText(text, size / 2, size / 2 - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
