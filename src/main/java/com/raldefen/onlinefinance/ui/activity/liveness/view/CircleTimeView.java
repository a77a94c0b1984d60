/*
 * Draws a circular countdown: a stroked arc for the remaining share of maxTime, a translucent
 * filled disc inside it, and the remaining whole units as centred text. The constructors read XML
 * attributes into sizes and colours and then build three Paints from them once, so colours and
 * stroke width are fixed after construction. Callers drive the view through setProgress with the
 * elapsed time. That call recomputes the arc angle and the label and requests a redraw. onDraw
 * recomputes the arc bounds from the current size on every pass.
 */
package com.raldefen.onlinefinance.ui.activity.liveness.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.raldefen.onlinefinance.R;

public class CircleTimeView extends View implements TimeProgressView {

    /**
     * Stroke width and text size defaults are in dp; readAttributes multiplies them by density to
     * get pixels.
     */
    private static final int DEFAULT_STROKE_WIDTH = 7;
    private static final int DEFAULT_TIME = 9;
    private static final int DEFAULT_TEXT_SIZE = 20;
    private static final int DEFAULT_CIRCLE_COLOR = Color.argb(235, 74, 138, 255);
    private static final int DEFAULT_TEXT_COLOR = Color.argb(255, 255, 255, 255);
    private static final int DEFAULT_FILL_COLOR = Color.argb(0, 255, 255, 255);

    /**
     * Read during field initialisation, which runs in each constructor before initAttrs, so
     * readAttributes can scale by it.
     */
    private final float density = getResources().getDisplayMetrics().density;

    private Paint mCirclePaint;
    private Paint mFillPaint;
    private Paint mTextPaint;
    private int maxTime = DEFAULT_TIME;
    /**
     * Arc angles are in degrees, measured clockwise from 3 o'clock, so -90 is 12 o'clock;
     * sweepAngle starts full at 360 until the first setProgress.
     */
    private int startAngle = -90;
    private int sweepAngle = 360;
    private RectF rectF = new RectF();
    private float strokeWidth = DEFAULT_STROKE_WIDTH;
    private int circleColor;
    private int fillColor;
    /**
     * readAttributes always overwrites this with the alpha of fillColor, so 175 never reaches the
     * paint.
     */
    private int fillAlpha = 175;
    private int mTextColor;
    private float textSize = DEFAULT_TEXT_SIZE;
    /**
     * Label drawn at the centre; it stays empty until the first setProgress.
     */
    private String text = "";

    public CircleTimeView(Context context) {
        super(context);
        initAttrs(null, 0);
    }

    public CircleTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs, 0);
    }

    public CircleTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs, defStyleAttr);
    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CircleTimeView, defStyleAttr, 0);

        readAttributes(a);
        // Paints copy the colours and sizes when they are created, so they must be built after
        // readAttributes; later changes to those fields do not reach them.
        initPaints();

        // Recycled once the reads are done; the array must not be used afterwards.
        if (a != null) {
            a.recycle();
        }
    }

    private void readAttributes(final TypedArray a) {
        // Attributes are read by position within the styleable. The dp value is scaled and
        // truncated: 7 dp at density 2.75 gives 19.25, stored as 19 px.
        strokeWidth = (int) (a.getInt(0, DEFAULT_STROKE_WIDTH) * density);
        maxTime = a.getInt(2, DEFAULT_TIME);
        textSize = (int) (a.getInt(3, DEFAULT_TEXT_SIZE) * density);

        // A colour string is parsed only when present. A present but unparsable string falls back
        // to the default constant, and an absent one leaves the field as it was.
        String tmp = a.getString(1);
        if (tmp != null) {
            try {
                circleColor = Color.parseColor(tmp);
            } catch (IllegalArgumentException ignored) {
                circleColor = DEFAULT_CIRCLE_COLOR;
            }
        }
        tmp = a.getString(4);
        if (tmp != null) {
            try {
                mTextColor = Color.parseColor(tmp);
            } catch (IllegalArgumentException ignored) {
                mTextColor = DEFAULT_TEXT_COLOR;
            }
        }
        tmp = a.getString(5);
        if (tmp != null) {
            try {
                fillColor = Color.parseColor(tmp);
            } catch (IllegalArgumentException ignored) {
                fillColor = DEFAULT_FILL_COLOR;
            }
        }
        fillAlpha = Color.alpha(fillColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds are refreshed on every pass so that size changes are picked up. The arc starts at
        // 270 - sweepAngle and sweeps clockwise to 270, so it always ends at 12 o'clock; with
        // sweepAngle 240 it runs from 30 to 270 degrees.
        updateRect();

        // 剩余时间圆弧
        canvas.drawArc(rectF, 360 + startAngle - sweepAngle, sweepAngle, false, mCirclePaint);
        // 填充
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2, (float) ((getWidth() - strokeWidth * 2) / 2 * .7), mFillPaint);

        Rect bounds = new Rect();
        // Measured on every draw because the text changes with each setProgress.
        mTextPaint.getTextBounds(text, 0, text.length(), bounds);
        float textWidth = bounds.width();
        int textHeight = bounds.height();

        // Centred horizontally by measured width; the baseline sits half the text height below the
        // vertical centre so the glyphs straddle it.
        canvas.drawText(text, (getWidth() - textWidth) / 2, getHeight() / 2 + (textHeight / 2), mTextPaint);
    }

    private void initPaints() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(circleColor);
        mCirclePaint.setStrokeWidth(strokeWidth);
        mCirclePaint.setStyle(Paint.Style.STROKE);

        mFillPaint = new Paint();
        mFillPaint.setAntiAlias(true);
        mFillPaint.setColor(fillColor);
        mFillPaint.setStrokeWidth(strokeWidth);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setAlpha(fillAlpha);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(textSize);
    }

    private void updateRect() {
        // Inset by the whole stroke width; because a stroke is centred on its path, this leaves
        // half a stroke of margin inside the view edges.
        rectF.top = strokeWidth;
        rectF.left = strokeWidth;
        rectF.bottom = getHeight() - strokeWidth;
        rectF.right = getWidth() - strokeWidth;
    }

    public void setTime(int time) {
        // Only sets the total; the arc and label change on the next setProgress.
        maxTime = time;
    }

    @Override
    public void setProgress(float time) {
        // time is the elapsed time. With maxTime 9 and time 3 the sweep is (9 - 3) / 9 * 360 = 240
        // and the label is 6. Past maxTime the arc is empty; at 9.5 the label is (int) -0.5, which
        // is 0.
        sweepAngle = time > maxTime ? 0 : (int) (((float) maxTime - time) / (float) maxTime * 360);
        text = String.valueOf((int) (maxTime - time));
        // invalidate schedules onDraw and must be called from the thread that owns the view.
        invalidate();
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }


    @Override
    public int getMaxTime() {
        return maxTime;
    }

}
