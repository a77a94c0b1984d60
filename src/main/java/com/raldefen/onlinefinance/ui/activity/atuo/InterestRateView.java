/*
 * A horizontal slider view that lets the user drag a thumb to pick a whole-number rate between
 * minValue and maxValue, which are 8 and 24 by default. It draws a grey track with ticks and
 * labels, a green band to the right of the chosen point, a green marker bar and a round thumb, and
 * it shows a value bubble while dragging. Measuring fills textHeight and bubbleWidth, layout
 * builds trackRect and progressRect from the view size, and each draw pass maps offset onto those
 * rects. A drag that starts on the thumb moves offset; on release the value is rounded, animated
 * into place and reported to the listener.
 */
package com.raldefen.onlinefinance.ui.activity.atuo;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raldefen.onlinefinance.R;

public class InterestRateView extends View {


    /**
     * 最小值
     */
    private float minValue = 8;
    /**
     * 最大值
     */
    private float maxValue = 24;
    /**
     * 进度条高度
     */
    private float trackHeight;
    /**
     * 刻度线高度
     */
    private float gap;
    /**
     * 滑块半径
     */
    private float thumbRadius;
    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * 坐标点文字画笔
     */
    private Paint mTextPaint;
    /**
     * 总长度的矩形
     */
    private RectF trackRect;
    /**
     * 滑到结束位置的矩形
     */
    private RectF progressRect;
    /**
     * 裁剪矩形
     */
    private RectF progressClipRect;
    /**
     * 控件宽高
     */
    private int width, height;
    /**
     * ----滑动事件----
     * 按下的X轴
     */
    private float downX;

    /**
     * Y of the press, used only by the thumb hit test.
     */
    private float downY;
    /**
     * 正在滑动的X轴
     */
    private float moveX;
    /**
     * 滑块中心的X轴和Y轴
     */
    private float thumbX, thumbY;
    /**
     * 起始、停止、当前位置
     */
    private float startValue = minValue;
    /**
     * Whole-number target picked on release; the snap animation ends here and it becomes the next
     * startValue.
     */
    private float roundedValue;
    /**
     * Current position in value units, fractional while dragging; all drawing maps it to pixels.
     */
    private float offset = minValue;
    /**
     * Label size in pixels from attribute index 0; it stays 0, as do thumbRadius and gap, when the
     * view is built without attributes.
     */
    private int textSize;
    private Paint.FontMetrics fontMetrics;
    /**
     * Set to four thirds of textHeight; half of it is kept free at each end of the track so the
     * bubble fits over the end values.
     */
    private float bubbleWidth;
    private int textHeight;


    /**
     * 监听回调
     */
    private OnValueChangeListener valueChangeListener;
    /**
     * True only from a press on the thumb until up or cancel; it gates move handling, the bubble
     * and snapping.
     */
    boolean isTouching = false;


    /**
     * Attributes must be read before initData, because trackHeight is derived from gap.
     */
    public InterestRateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initData();
    }

    public InterestRateView(Context context) {
        this(context, null);
    }

    public InterestRateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads styleable indexes 0 to 2 as text size, thumb radius and tick height, with defaults of
     * 16dp, 10dp and 5dp.
     */
    protected void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IRate);
            textSize = array.getDimensionPixelSize(0, dip2px(context, 16));
            thumbRadius = array.getDimension(1, dip2px(context, 10));
            gap = array.getDimension(2, dip2px(context, 5));
            array.recycle();
        }
    }

    private void initData() {
        // Track height is 11/7 of the tick height, e.g. a gap of 14px gives 22px.
        trackHeight = 11 * gap / 7;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }


    /**
     * Order matters: drawTicks needs the rects that drawTrack may build, and drawThumb reads
     * progressClipRect, which drawProgress sets.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        drawTrack(canvas);
        drawTicks(canvas);
        drawProgress(canvas);
        drawThumb(canvas);
        canvas.restore();
    }

    private void drawTrack(Canvas canvas) {
        // Rebuilds the rects when none exist yet or when textHeight is still below textSize, as it
        // is at 0 before the first measure.
        if (trackRect == null|| textHeight<textSize) {
            computeRects();
        }

        mPaint.setShader(null);
        mPaint.setColor(0xffe1e1e1);
        canvas.drawRoundRect(trackRect, trackHeight / 2, trackHeight / 2, mPaint);
        // Darker grey inner fill, with the gradient running top to bottom inside the inset
        // progressRect.
        int[] colors = {0xffd0d0d0, 0xffdbdbdb};
        Shader mShader = new LinearGradient(progressRect.left, progressRect.top,
                progressRect.left, progressRect.bottom, colors, null, Shader.TileMode.CLAMP);
        mPaint.setShader(mShader);
        canvas.drawRoundRect(progressRect, progressRect.height() / 2, progressRect.height() / 2, mPaint);
    }

    private void drawTicks(Canvas canvas) {
        mPaint.setShader(null);
        mPaint.setColor(0xffcccccc);
        mTextPaint.setColor(0xffcccccc);
        // One tick per whole value, e.g. 8 to 24 gives 16 gaps and 17 ticks.
        float ticksCount = maxValue - minValue;
        float tickWidth = dip2px(getContext(), 2), tickHeight = gap;
        // The first tick sits at the centre of the track's rounded left cap, shifted by half a
        // tick width.
        float startX = trackRect.left + trackRect.height() / 2 + tickWidth / 2;
        // E.g. a 340px track 22px high with 4px ticks over 16 gaps gives (340 - 22 - 4) / 16 =
        // 19.625px per tick.
        float tickGap = (trackRect.width() - trackRect.height() - tickWidth) * 1.0f / ticksCount;
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        fontMetrics = mTextPaint.getFontMetrics();
        // With a zero range, tickGap is infinite, so no ticks are drawn.
        if (ticksCount > 0) {
            for (int i = 0; i < (ticksCount + 1); i++) {
                canvas.drawRect(startX + i * tickGap - tickWidth / 2, trackRect.top - tickWidth - tickHeight,
                        startX + i * tickGap + tickWidth / 2, trackRect.top - tickWidth, mPaint);
                int val = (int) (minValue + i);
                // Labels go on the two range ends and on 8, 10, 15, 20 and 24 when those fall in
                // range; each baseline sits one descent above the tick top.
                if (val == minValue || val == maxValue||val==8||val==10||val==15||val==20||val==24)
                    canvas.drawText(val + "", startX + i * tickGap, trackRect.top - tickWidth - tickHeight - fontMetrics.descent, mTextPaint);

            }
        }
    }

    /**
     * The green rounded bar is drawn across the full progressRect but clipped from clipLeft to the
     * right edge, so only the part right of the value shows.
     */
    private void drawProgress(Canvas canvas) {
        canvas.save();
        int[] colors = {0xff1bb662, 0xff1ecc6e, 0xff1ecc6e, 0xff1ecc6e};
        Shader mShader = new LinearGradient(progressRect.left, progressRect.top,
                progressRect.left, progressRect.bottom, colors, null, Shader.TileMode.CLAMP);
        mPaint.setShader(mShader);
        int tickWidth = dip2px(getContext(), 2);
        // Uses the same pixel span as the ticks, so the clip edge lands near the matching tick;
        // e.g. offset 16 on 8 to 24 adds half of the 314px span.
        float clipLeft = offset <= minValue ? progressRect.left :
                (progressRect.left + (trackRect.height() / 2) - tickWidth / 2.0f + (trackRect.width() - trackRect.height() - tickWidth) * ((offset - minValue) * 1.0f / (maxValue - minValue)));
        // Kept in a field because drawThumb and checkTouch use its left edge as the thumb X.
        progressClipRect = new RectF(clipLeft, progressRect.top, progressRect.right, progressRect.bottom);
        canvas.clipRect(progressClipRect);
        canvas.drawRoundRect(progressRect, progressRect.height() / 2, progressRect.height() / 2, mPaint);
        canvas.restore();

        mPaint.setShader(null);
        mPaint.setColor(0xff1ecc6e);
        // The marker is two tick widths wide and centred on the value position; at the minimum it
        // centres on the first tick.
        float mLeft = offset <= minValue ? (trackRect.left + (trackRect.height() / 2) + tickWidth / 2.0f - tickWidth) : (progressClipRect.left - tickWidth);
        float mTop = trackRect.top - tickWidth - gap;
        float mRight = mLeft + 2 * tickWidth;
        // Runs from the tick tops down past the track, ending two tick widths into the thumb
        // circle.
        float mBottom = trackRect.bottom + tickWidth + gap + 2 * tickWidth;
        canvas.drawRoundRect(new RectF(mLeft, mTop, mRight, mBottom), tickWidth, tickWidth, mPaint);
        if (isTouching) {
            float centerX = mLeft + tickWidth;
            float leave = gap / 3;
            // The bubble sits above the ticks and is 0.8 of textHeight tall.
            float lb = trackRect.top - 2 * tickWidth - leave - textHeight - textHeight * 0.2f;
            float rb = lb + textHeight - textHeight * 0.2f;
            canvas.drawRoundRect(new RectF(centerX - bubbleWidth / 2, lb, centerX + bubbleWidth / 2, rb), dip2px(getContext(), 3), dip2px(getContext(), 3), mPaint);
            // An 8dp-wide, 3dp-tall pointer under the bubble, aimed at the marker.
            Path trianglePath = new Path();
            trianglePath.moveTo(centerX - dip2px(getContext(), 4), rb);
            trianglePath.lineTo(centerX + dip2px(getContext(), 4), rb);
            trianglePath.lineTo(centerX, rb + dip2px(getContext(), 3));
            trianglePath.close();
            canvas.drawPath(trianglePath, mPaint);
            mTextPaint.setTextSize(textSize + 1);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setColor(0xffffffff);
            fontMetrics = mTextPaint.getFontMetrics();
            // Shows the truncated whole part of offset, so 16.7 reads as 16%.
            canvas.drawText((int) offset + "%", centerX, rb - (fontMetrics.descent - fontMetrics.ascent) / 4, mTextPaint);
        }


    }

    private boolean isNearInteger(float value) {
        return Math.abs(value - (int) value) < 0.2f;
    }

    /**
     * Same X as the marker; the circle's top edge meets trackRect.bottom + tickWidth + gap.
     */
    private void drawThumb(Canvas canvas) {
        int tickWidth = dip2px(getContext(), 2);
        float x = offset <= minValue ? trackRect.left + trackRect.height() / 2 + tickWidth / 2.0f : progressClipRect.left;
        float y = trackRect.bottom + tickWidth + gap + thumbRadius;
        int[] colors = {0x66e6f0ea, 0x88cfd6c7};
        Shader mShader = new LinearGradient(x - thumbRadius, y - thumbRadius,
                x + thumbRadius, y + thumbRadius, colors, null, Shader.TileMode.CLAMP);
        mPaint.setShader(mShader);
        // A translucent gradient disc with a white disc inset by one tick width on top, giving a
        // 2dp ring.
        canvas.drawCircle(x, y, thumbRadius, mPaint);
        mPaint.setShader(null);
        mPaint.setColor(0xffffffff);
        canvas.drawCircle(x, y, thumbRadius - tickWidth, mPaint);

    }

    /**
     * Vertically, the track leaves room above it for the label text, the ticks and 3dp;
     * progressRect is the track inset by 1.5dp on every side.
     */
    private void computeRects() {
        float mLeft = getPaddingLeft() + bubbleWidth / 2;
        float mRight = width - getPaddingRight() - bubbleWidth / 2;
        float mTop = getPaddingTop() + textHeight+gap + dip2px(getContext(), 3);
        float mBottom = mTop + trackHeight;
        trackRect = new RectF(mLeft, mTop, mRight, mBottom);
        int rectGap = dip2px(getContext(), 1.5f);
        progressRect = new RectF(trackRect.left + rectGap, trackRect.top + rectGap,
                trackRect.right - rectGap, trackRect.bottom - rectGap);
    }

    /**
     * An exact width is kept as given; AT_MOST uses padding plus getContentWidth, capped by the
     * limit.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int defaultWidth = Math.round(0f);
        if (modeWidth != MeasureSpec.EXACTLY) {
            if (modeWidth == MeasureSpec.AT_MOST) {
                sizeWidth = Math.min(getPaddingLeft() + getPaddingRight() + getContentWidth(), sizeWidth);
            } else {
                sizeWidth = defaultWidth;
            }
        }
        int halfWidth = sizeWidth / 2;
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Sets textHeight and bubbleWidth for every height mode.
        getContentHeight();
        if (modeHeight != MeasureSpec.EXACTLY) {
            if (modeHeight == MeasureSpec.AT_MOST || modeHeight == MeasureSpec.UNSPECIFIED) {
                // Height is the content stack plus vertical padding, capped by any positive limit.
                int contentHeight = getPaddingTop() + getPaddingBottom() + getContentHeight();
                if (sizeHeight > 0) {
                    sizeHeight = Math.min(contentHeight, sizeHeight);
                } else {
                    sizeHeight = Math.min(contentHeight, contentHeight);
                }
            } else {
                sizeHeight = halfWidth;
            }
        }
        setMeasuredDimension(sizeWidth, sizeHeight);
        postInvalidate();
    }

    /**
     * Stores the laid-out size and rebuilds the rects, since the track's right edge depends on
     * width.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = right - left;
        height = bottom - top;
        computeRects();
    }

    protected int getContentWidth() {
        return 0;
    }

    /**
     * E.g. textSize 48px gives textHeight (int)(72 + 10.8) = 82 and bubbleWidth 109.3; the total
     * adds the track, two tick-plus-gap bands, the text, 1dp and the thumb diameter.
     */
    protected int getContentHeight() {
        float tickWidth = dip2px(getContext(), 2);
        float tickHeight = gap;
        float fixedHeight = trackHeight + (tickHeight + tickWidth) * 2;
        textHeight = (int) (textSize + textSize / 2f + ((textSize + textSize / 2f) * 0.15));
        bubbleWidth = textHeight / 3f * 4;
        return Math.round(fixedHeight + (textHeight + dip2px(getContext(), 1)) + thumbRadius * 2);
    }

    /**
     * Adds 0.5 before truncating to round positive results, e.g. 1.5dp at density 1.5 gives (int)
     * 2.75 = 2.
     */
    protected int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Clamps startValue into the new range and moves offset there; ticks and labels pick up the
     * range on the next draw.
     */
    public void setRange(int minValue, int maxValue, int startValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.startValue = startValue;
        if (this.startValue < this.minValue) {
            this.startValue = this.minValue;
        } else if (this.startValue > this.maxValue) {
            this.startValue = maxValue;
        }
        offset = this.startValue;
        postInvalidate();
    }

    /**
     * 测试按下的区域是否在滑块上
     */
    private boolean checkTouch(float downX, float downY) {
        // Thumb X follows the current offset; thumbY is computed once and then reused. The hit box
        // is the thumb's bounding square extended 10dp upward.
        int tickWidth = dip2px(getContext(), 2);
        thumbX = offset <= minValue ? trackRect.left + trackRect.height() / 2 + tickWidth / 2.0f : progressClipRect.left;
        if (thumbY == 0f)
            thumbY = trackRect.bottom + tickWidth + gap + thumbRadius;
        if ((downX >= (thumbX - thumbRadius) && downX <= (thumbX + thumbRadius))
                && (downY >= (thumbY - thumbRadius - dip2px(getContext(), 10)) && downY <= (thumbY + thumbRadius))) {
            isTouching = true;
            // Keeps a scrolling parent from taking the drag away.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            isTouching = false;
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return isTouching;
    }

    /**
     * Always returns true, so move and up events arrive after any press, even one off the thumb.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                checkTouch(downX, downY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isTouching) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    moveX = event.getX();
                    updateOffsetFromTouch();
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isTouching) {
                    // Only a drag that began on the thumb snaps and may notify the listener.
                    snapToValue();
                }
                moveX = downY = downX = -100f;
                isTouching = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    /**
     * Offset is the last committed value plus the drag distance as a fraction of the tick span,
     * e.g. start 12 and a 98.125px drag over 314px with range 16 gives 17, clamped to the range.
     */
    private void updateOffsetFromTouch() {
        float value = moveX - downX;
        int tickWidth = dip2px(getContext(), 2);
        offset = startValue+(value / (trackRect.width() - trackRect.height() - tickWidth)) * (maxValue - minValue);
        if (offset < minValue) {
            offset = minValue;
        } else if (offset > maxValue) {
            offset = maxValue;
        }
        postInvalidate();

    }

    /**
     * Rounds half up: 16.5 becomes 17 and 16.49 becomes 16.
     */
    private void snapToValue() {
        int intV = (int) offset;
        float r = offset - intV;
        if (r >= 0.5) {
            roundedValue = (intV + 1);
        } else {
            roundedValue = (intV);
        }
        animateOffset(offset);
        // The listener fires only when the rounded value differs from the last committed one, and
        // startValue then moves to it as the base for the next drag.
        if (valueChangeListener != null&&roundedValue!=startValue) {
            valueChangeListener.onValueChanged((int) (roundedValue ));
        }
        startValue = roundedValue;
    }

    /**
     * ObjectAnimator reaches these through the property name "offset", so renaming them stops the
     * snap animation.
     */
    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    /**
     * Animates for 50ms with an ease-out curve; setOffset does not redraw by itself, so each frame
     * invalidates.
     */
    private void animateOffset(float start) {
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(this, "offset", new float[]{start, roundedValue});
        animator.setDuration(50);
        animator.setInterpolator(PathInterpolatorCompat.create(0.4f, 0f, 0.2f, 1f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        animator.start();

    }

    /**
     * Holds a single listener; a new call replaces the previous one.
     */
    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.valueChangeListener = listener;
    }

    /**
     * 值变化监听
     */
    public interface OnValueChangeListener {
        /**
         * Receives the rounded whole value after a drag that changed it.
         */
        void onValueChanged(int val);
    }


}
