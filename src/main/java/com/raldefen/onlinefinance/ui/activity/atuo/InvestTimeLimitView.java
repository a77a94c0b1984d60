/*
 * Draws a horizontal range selector over a list of integer values, with ticks and numeric labels
 * above the track, a green band between two markers, and one round thumb above and one below the
 * track. A touch on a thumb sets a dragging flag, dragThumb turns finger movement into a
 * fractional offset, and onDraw redraws from those offsets. On release an ObjectAnimator moves the
 * dragged offset to the nearest list value, and then the listener gets the committed pair. The
 * thumb centers stored while drawing are what the next touch is hit-tested against, so drawing
 * must run before touches can select a thumb.
 */
package com.raldefen.onlinefinance.ui.activity.atuo;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raldefen.onlinefinance.R;

import java.util.ArrayList;
import java.util.List;

public class InvestTimeLimitView extends View {
    private Paint mPaint;
    private Paint mTextPaint;
    /**
     * Tick values, read as ascending: positions are scaled from the first to the last entry, so
     * the span last minus first must not be zero.
     */
    private List<Integer> values = new ArrayList<>();
    private int mWidth;
    /**
     * Thumb centers saved by drawThumbs on each draw; lowerThumbX holds the thumb above the track,
     * which sits at the lager value.
     */
    private float lowerThumbX, lagerThumbX;
    private float touchDownX, touchDownY;
    /**
     * At most one of these is true; selectThumbAt sets it and ACTION_UP or ACTION_CANCEL clears
     * it.
     */
    private boolean draggingLager, draggingLower;
    /**
     * Committed values. They change only when a snap animation ends or setValues runs, and
     * dragThumb measures each drag from them.
     */
    private int lower, lager;
    /**
     * Live fractional values that drawing uses; they move during a drag and during the snap
     * animation.
     */
    private float offsetLower, offsetLager;
    private float touchX;

    private float tickWidth;
    private float thumbRadius;
    private float tickHeight;
    /**
     * labelOffset is the distance from a track edge to a thumb center; padding is the small gap
     * used all through the layout.
     */
    private float labelOffset, padding;

    /**
     * When false, dragThumb keeps the two values at least one list entry apart.
     */
    private boolean allowSameValue;
    private int fontSize;
    private float trackHeight;
    private float labelHeight;
    private RectF trackRect;
    private RectF progressRect;
    private float labelWidth;
    private float markerWidth;
    private OnValueSetListener valueSetListener;

    public InvestTimeLimitView(Context context) {
        this(context, null);
    }

    public InvestTimeLimitView(Context context,
                               AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvestTimeLimitView(Context context,
                               AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initData();
    }

    /**
     * Style indices 0 to 3 are read in the order of the ITimeLimit styleable. With no attributes
     * every size here stays zero, padding included.
     */
    protected void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs,
                    R.styleable.ITimeLimit);
            fontSize = attributes.getDimensionPixelSize(0, dip2px(context, 16));
            thumbRadius = attributes.getDimension(1, dip2px(context, 10));
            tickHeight = attributes.getDimension(2, dip2px(context, 5));
            allowSameValue = attributes.getBoolean(3, true);
            padding = dip2px(context, 2);
            attributes.recycle();
        }
    }

    /**
     * Derives the layout sizes from the attribute values, so it must run after readAttributes.
     */
    private void initData() {
        tickWidth = dip2px(getContext(), 2);
        // The track is 11/7 of the tick height; with a 10 px tick height it is about 15.7 px.
        trackHeight = 11.0f * tickHeight / 7.0f;
        // Leaves room, between a track edge and a thumb center, for the thumb radius, a tick, its
        // text and three gaps. At density 2 with the default attributes: 20 + 32 + 12 + 10 = 74
        // px.
        labelOffset = thumbRadius + fontSize + 3 * padding + tickHeight;
        markerWidth = dip2px(getContext(), 4);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(fontSize + 2);
        Rect targetRect = new Rect();
        // The bubble size comes from sample text carrying the same suffix drawLabels appends,
        // measured at fontSize + 2, which is larger than the fontSize drawTicks sets before the
        // labels are drawn.
        mTextPaint.getTextBounds("24个月", 0, "24个月".length(), targetRect);
        labelWidth = targetRect.width() + dip2px(getContext(), 5);
        labelHeight = targetRect.height() + dip2px(getContext(), 8);
    }

    /**
     * Adds 0.5 before truncating so the result rounds; 1.5 dp at density 3 gives 4.5 + 0.5 = 5 px.
     */
    protected int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width = Math.round(0);
        // Width under AT_MOST becomes only the horizontal padding, because getMinWidth returns 0,
        // and under UNSPECIFIED it becomes 0. Only an exact width gives a usable track.
        if (widthMode != MeasureSpec.EXACTLY) {
            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(getPaddingLeft()
                        + getPaddingRight() + getMinWidth(), widthSize);
            } else {
                widthSize = width;
            }
        }

        int halfWidth = widthSize / 2;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = heightSize;
        // Height under AT_MOST or UNSPECIFIED is the content height plus vertical padding, capped
        // by the spec size when that size is positive.
        if (heightMode != MeasureSpec.EXACTLY) {
            if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
                int contentHeight = getContentHeight();
                int desiredHeight = getPaddingTop()
                        + getPaddingBottom() + contentHeight;
                if (heightSize > 0) {
                    height = Math.min(desiredHeight, heightSize);
                } else {
                    height = Math.min(desiredHeight, desiredHeight);
                }
            } else {
                height = halfWidth;
            }
        }
        setMeasuredDimension(widthSize, height);
        postInvalidate();
    }

    /**
     * The track bounds depend on the width, so they are rebuilt on every layout pass.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = right - left;
        computeTrackRect();
    }

    protected int getMinWidth() {
        return 0;
    }

    /**
     * Stacks from top to bottom: the top bubble, a gap, half the upper thumb, the upper
     * labelOffset, the track, the lower labelOffset and half the lower thumb.
     */
    protected int getContentHeight() {
        int height = Math.round(labelHeight + padding + thumbRadius + labelOffset + trackHeight + labelOffset + thumbRadius);
        return height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Below 10 px wide the view draws nothing, which also skips drawing before the first
        // layout.
        if (mWidth < 10) {
            return;
        }
        canvas.save();
        drawTrack(canvas);
        drawTicks(canvas);
        drawSelection(canvas);
        canvas.restore();
    }

    /**
     * The horizontal inset comes from whichever is wider, the thumb or the label bubble, so both
     * fit at the track ends. The half-track-height term matches the round caps, where the ticks
     * start.
     */
    private void computeTrackRect() {
        float left, right;
        if (thumbRadius * 2 > labelWidth) {
            left = getPaddingLeft() + thumbRadius - markerWidth / 2 - trackHeight / 2;
            right = mWidth - getPaddingRight() - thumbRadius + markerWidth / 2 + trackHeight / 2;
        } else {
            left = getPaddingLeft() + labelWidth / 2 - tickWidth / 2 - trackHeight / 2;
            right = mWidth - getPaddingRight() - labelWidth / 2 + tickWidth / 2 + trackHeight / 2;
        }
        // The track top sits below the bubble row, one labelOffset and one thumb radius down,
        // which leaves room for the upper thumb.
        float top1 = getPaddingTop() + labelHeight + labelOffset + thumbRadius;
        trackRect = new RectF(left, top1, right, top1 + trackHeight);
        // The inner fill rectangle is inset 1.5 dp on every side, so a rim of the gray background
        // shows around it.
        int offset = dip2px(getContext(), 1.5f);
        progressRect = new RectF(trackRect.left + offset, trackRect.top + offset,
                trackRect.right - offset, trackRect.bottom - offset);
    }

    /**
     * Paints the gray outer track and then a slightly lighter vertical gradient inside it. The
     * shader is cleared afterwards because mPaint is shared with the other draw steps.
     */
    private void drawTrack(Canvas canvas) {
        // Compute the track bounds when they are not known yet
        if (trackRect == null || labelHeight < padding)
            computeTrackRect();
        mPaint.setShader(null);
        mPaint.setColor(0xFFe1e1e1);
        canvas.drawRoundRect(trackRect, trackHeight / 2, trackHeight / 2, mPaint);
        Shader mShader = new LinearGradient(progressRect.left, progressRect.top,
                progressRect.left, progressRect.bottom, new int[]{0xFFD0D0D0, 0xFFDBDBDB}, null, Shader.TileMode.CLAMP);
        mPaint.setShader(mShader);
        canvas.drawRoundRect(progressRect, progressRect.height() / 2, progressRect.height() / 2, mPaint);
        mPaint.setShader(null);
    }

    /**
     * Needs at least two values, since the pixel scale divides by the first-to-last span.
     */
    private void drawTicks(Canvas canvas) {
        if (values.size() < 2) {
            return;
        }
        mPaint.setColor(0xFFcccccc);

        float startX = trackRect.left + trackHeight / 2;
        int tickCount = values.size();
        // Pixels per value unit. Example: width 300, trackHeight 10, tickWidth 4 and values 3 to
        // 24 give 286 / 21 ≈ 13.6, so the tick for 12 lands 9 × 13.6 ≈ 122.6 px after startX.
        float deltaWidth = (trackRect.width() - trackHeight - tickWidth)
                / (values.get(tickCount - 1) - values.get(0));

        mTextPaint.setTextSize(fontSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        fontMetrics = mTextPaint.getFontMetrics();
        mTextPaint.setColor(0xFFcccccc);
        for (int i = 0; i < tickCount; i++) {
            float left = startX + (values.get(i) - values.get(0)) * deltaWidth;
            // Each tick stands on the track top, one padding gap above it.
            canvas.drawRect(left, trackRect.top - padding - tickHeight,
                    left + tickWidth, trackRect.top - padding, mPaint);
            // The text sits above the tick, with the descent taken off so that its lowest part
            // clears the tick. The font metrics are also kept for drawLabels.
            canvas.drawText("" + String.valueOf(values.get(i)), left + tickWidth / 2,
                    trackRect.top - padding * 2 - tickHeight - fontMetrics.descent, mTextPaint);
        }
    }

    Paint.FontMetrics fontMetrics;

    /**
     * Uses the same scale as drawTicks but shifts the start left by half the width difference, so
     * each 4 dp marker is centered on its 2 dp tick.
     */
    private void drawSelection(Canvas canvas) {
        if (values.size() < 2) {
            return;
        }

        final int tickCount = values.size();
        final float deltaWidth = (trackRect.width() - trackHeight - tickWidth)
                / (values.get(tickCount - 1) - values.get(0));
        final float startX = trackRect.left + trackHeight / 2
                - (markerWidth - tickWidth) / 2;

        float lagerX = startX
                + (offsetLager - values.get(0)) * deltaWidth;

        float lowerX = startX
                + (offsetLower - values.get(0)) * deltaWidth;

        // When the lower value is at the first entry the clip starts at the track edge, so the
        // band keeps its rounded left end.
        float clipLower = offsetLower <= values.get(0) ? trackRect.left : lowerX;

        canvas.save();
        Shader mShader = new LinearGradient(progressRect.left, progressRect.top,
                progressRect.left, progressRect.bottom,
                new int[]{0xFF1BB662, 0xFF1ECC6E, 0xFF1ECC6E, 0xFF1ECC6E}, null, Shader.TileMode.CLAMP);

        mPaint.setShader(mShader);
        // The clip runs from the lower marker to the center of the lager marker, so only that span
        // of the green rounded bar shows.
        canvas.clipRect(clipLower, trackRect.top,
                lagerX + markerWidth / 2,
                trackRect.bottom);
        canvas.drawRoundRect(progressRect, progressRect.height() / 2, progressRect.height() / 2, mPaint);
        mPaint.setShader(null);
        canvas.restore();
        mPaint.setColor(0xFF1EC76A);
        // The lager marker runs from the upper thumb center down to the bottom of the fill; the
        // lower marker below runs from just above the ticks down to the lower thumb center.
        canvas.drawRoundRect(new RectF(lagerX, trackRect.top - labelOffset,
                        lagerX + markerWidth, progressRect.bottom),
                markerWidth / 2, markerWidth / 2, mPaint);
        canvas.drawRoundRect(new RectF(lowerX, trackRect.top - padding - tickHeight - padding / 2,
                        lowerX + markerWidth, trackRect.bottom + labelOffset),
                markerWidth / 2, markerWidth / 2, mPaint);

        // Adding tickWidth (2 dp) to a marker's left edge gives the marker's center, because the
        // marker is 4 dp wide. The lager position is passed first, so the parameter named lowerX
        // carries the lager x.
        drawThumbs(canvas, lagerX + tickWidth, lowerX + tickWidth);
    }

    /**
     * The first thumb is centered labelOffset above the track and the second labelOffset below it.
     * Each is a translucent gradient disc with a white disc one padding smaller on top.
     */
    private void drawThumbs(Canvas canvas, float lowerX, float lagerX) {
        float lowerY = trackRect.top - labelOffset;
        // These positions are saved for selectThumbAt; until the first draw they are zero.
        lowerThumbX = lowerX;
        lagerThumbX = lagerX;
        Shader mShader = new LinearGradient(lowerX - thumbRadius,
                lowerY - thumbRadius, lowerX + thumbRadius,
                lowerY + thumbRadius, new int[]{0x66E6F0EA, 0x88CFD6C7},
                null, Shader.TileMode.CLAMP);
        mPaint.setShader(mShader);
        canvas.drawCircle(lowerX, lowerY, thumbRadius, mPaint);
        mPaint.setShader(null);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(lowerX, lowerY, (thumbRadius - padding), mPaint);

        float lagerY = trackRect.bottom + labelOffset;
        Shader mShader1 = new LinearGradient(lagerX - thumbRadius,
                lagerY - thumbRadius, lagerX + thumbRadius,
                lagerY + thumbRadius, new int[]{0x66E6F0EA, 0x88CFD6C7},
                null, Shader.TileMode.CLAMP);
        mPaint.setShader(mShader1);
        canvas.drawCircle(lagerX, lagerY, thumbRadius, mPaint);
        mPaint.setShader(null);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(lagerX, lagerY, (thumbRadius - padding), mPaint);
        drawLabels(canvas, lowerX, lagerX);

    }

    /**
     * Its parameters follow drawThumbs, so lowerX is the lager x and lagerX is the lower x. A
     * bubble appears only while a thumb is being dragged.
     */
    private void drawLabels(Canvas canvas, float lowerX, float lagerX) {
        mPaint.setColor(0xFF1ECC6E);
        // While the lower value is dragged, its bubble and a downward triangle sit in the gap
        // above the ticks, showing offsetLower rounded to an int.
        if (draggingLower) {
            canvas.drawRoundRect(new RectF(lagerX - labelWidth / 2,
                            trackRect.top - padding * 2 - labelHeight - tickHeight,
                            lagerX + labelWidth / 2,
                            trackRect.top - padding * 4 - tickHeight),
                    dip2px(getContext(), 3), dip2px(getContext(), 3), mPaint);
            Path path = new Path();
            path.moveTo(lagerX - dip2px(getContext(), 4),
                    trackRect.top - padding * 4 - tickHeight);
            path.lineTo(lagerX + dip2px(getContext(), 4),
                    trackRect.top - padding * 4 - tickHeight);
            path.lineTo(lagerX, trackRect.top - padding * 2 - tickHeight);
            path.close();
            canvas.drawPath(path, mPaint);
            mTextPaint.setColor(0xFFFFFFFF);
            fontMetrics = mTextPaint.getFontMetrics();
            canvas.drawText((int) Math.rint(offsetLower) + "个月",
                    lagerX,
                    trackRect.top - padding * 4 - tickHeight - dip2px(getContext(), 1) - fontMetrics.descent,
                    mTextPaint);

        } else if (draggingLager) {
            // While the lager value is dragged, its bubble sits in the top row of the view above
            // the upper thumb, with its pointer ending at labelHeight.
            canvas.drawRoundRect(new RectF(lowerX - labelWidth / 2, 0,
                            lowerX + labelWidth / 2,
                            labelHeight - dip2px(getContext(), 3)),
                    dip2px(getContext(), 3), dip2px(getContext(), 3), mPaint);
            Path path = new Path();
            path.moveTo(lowerX - dip2px(getContext(), 4),
                    labelHeight - dip2px(getContext(), 3));
            path.lineTo(lowerX + dip2px(getContext(), 4),
                    labelHeight - dip2px(getContext(), 3));
            path.lineTo(lowerX, labelHeight);
            path.close();
            canvas.drawPath(path, mPaint);
            mTextPaint.setColor(0xFFFFFFFF);
            fontMetrics = mTextPaint.getFontMetrics();
            canvas.drawText((int) Math.rint(offsetLager) + "个月",
                    lowerX,
                    labelHeight - dip2px(getContext(), 3) - fontMetrics.descent,
                    mTextPaint);
        }
    }

    /**
     * Every event is consumed, so the view always gets the following move and up events. Moves are
     * ignored unless a thumb was hit on ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                selectThumbAt(touchDownX, touchDownY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Runs before the dragging flags are cleared, because it reads them to know which
                // value to snap.
                animateToNearestValue();
                draggingLager = false;
                draggingLower = false;
                touchX = -1.0f;
                touchDownX = -1.0f;
                // Hands touch interception back to the parent once the gesture ends; during a drag
                // the parent is blocked so it cannot take the gesture for scrolling.
                getParent().requestDisallowInterceptTouchEvent(false);
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (draggingLager) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touchX = event.getX();
                    dragThumb();
                    postInvalidate();
                } else if (draggingLower) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touchX = event.getX();
                    dragThumb();
                    postInvalidate();
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            // ignore
            default:
                break;
        }
        return true;
    }

    /**
     * Snaps the dragged offset to the closest list value. The animator drives it through
     * setOffsetLager or setOffsetLower, found by property name, so those setters must keep their
     * names.
     */
    private void animateToNearestValue() {
        float targetValue = -1.0f;
        String valueName = "";
        float from = 0;
        if (draggingLager) {
            targetValue = nearestValue(offsetLager);
            valueName = "offsetLager";
            from = offsetLager;
        } else if (draggingLower) {
            targetValue = nearestValue(offsetLower);
            valueName = "offsetLower";
            from = offsetLower;
        }
        if (targetValue != -1.0f) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(this, valueName, from, targetValue);
            anim.setInterpolator(PathInterpolatorCompat.create(0.4f, 0.0f, 0.2f, 1.0f));
            // Takes 30 ms per value unit of distance; snapping from 13.4 to 12 takes 42 ms, and a
            // thumb already on a value takes 0 ms.
            anim.setDuration((long) (30 * Math.abs(from - targetValue)));
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    invalidate();
                }
            });
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The snapped offsets are whole list values, so truncating them to int commits
                    // them exactly; both values are then reported together.
                    lower = (int) offsetLower;
                    lager = (int) offsetLager;
                    if (valueSetListener != null) {
                        valueSetListener.set(lower, lager);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            anim.start();
        }
    }

    /**
     * Returns the list entry closest to value. On a tie the earlier entry wins, because the
     * comparison is strict; the list must not be empty.
     */
    private float nearestValue(float value) {
        float result = values.get(0);
        float min = 100000;
        for (int i = 0; i < values.size(); i++) {
            if (Math.abs(values.get(i) - value) < min) {
                min = Math.abs(values.get(i) - value);
                result = values.get(i);
            }
        }
        return result;
    }

    /**
     * Returns the closest list value above (or below) the given value, or the value itself if
     * there is none.
     */
    private float adjacentValue(float value, boolean above) {
        // Uses value itself to mean that nothing has been found yet, which is why it is also the
        // result when no entry lies on that side.
        float result = value;
        for (int i = 0; i < values.size(); i++) {
            float v = values.get(i);
            if (above ? v > value && (result == value || v < result)
                    : v < value && (result == value || v > result)) {
                result = v;
            }
        }
        return result;
    }

    /**
     * Measures the drag from the committed value on each move, not from the last move, so the
     * offset follows the total finger travel since ACTION_DOWN.
     */
    private void dragThumb() {
        float deltaX = touchX - touchDownX;
        if (draggingLager) {
            float start = lager;
            // trackRect's height equals trackHeight, so this is the same pixel span drawTicks maps
            // onto the full value range.
            float mMaxWidth = trackRect.width() - trackRect.height() - tickWidth;
            float percent = deltaX / mMaxWidth;
            // Example: with values 3 to 24 and a 286 px span, a 143 px drag to the right gives
            // percent 0.5 and adds 10.5 to the committed value.
            offsetLager = start + (values.get(values.size() - 1) - values.get(0)) * percent;

            // When the lower value is at the first entry and values may not be equal, the lager
            // value cannot go below the second entry.
            if (!allowSameValue && offsetLower == values.get(0) && offsetLager <= values.get(1)) {
                offsetLager = values.get(1);
            }

            // Keeps the lager value between the larger of the first entry and the lower offset,
            // and the last entry.
            if (offsetLager < values.get(0) || offsetLager < offsetLower) {
                offsetLager = (values.get(0) < offsetLower) ? offsetLower : values.get(0);
            } else if (offsetLager > values.get(values.size() - 1)) {
                offsetLager = values.get(values.size() - 1);
            }
            // Pushes the lager value up to the next entry above the lower value. If none exists,
            // adjacentValue returns the lower value itself.
            if (!allowSameValue && offsetLager < adjacentValue(offsetLower, true)) {
                offsetLager = adjacentValue(offsetLower, true);
            }
        } else if (draggingLower) {
            float start = lower;
            float mMaxWidth = trackRect.width() - trackRect.height() - tickWidth;
            float percent = deltaX / mMaxWidth;
            offsetLower = start + (values.get(values.size() - 1) - values.get(0)) * percent;
            // Keeps the lower value at or below both the last entry and the lager offset, and at
            // or above the first entry.
            if (offsetLower > values.get(values.size() - 1) || offsetLower > offsetLager) {
                float maxValue = (values.get(values.size() - 1) > offsetLager) ? offsetLager
                        : values.get(values.size() - 1);
                offsetLower = maxValue;
            } else if (offsetLower < values.get(0)) {
                offsetLower = values.get(0);
            }
            // Mirrors the lager rule, holding the lower value at or below the entry just under the
            // lager value.
            if (!allowSameValue && offsetLower > adjacentValue(offsetLager, false)) {
                offsetLower = adjacentValue(offsetLager, false);
            }
        }
        postInvalidate();
    }


    /**
     * Hit-tests square boxes around the saved thumb centers. The upper thumb starts a lager drag
     * and the lower thumb starts a lower drag; with fewer than two values neither can start.
     */
    private void selectThumbAt(float x, float y) {
        if (values.size() < 2) {
            return;
        }
        float lowerY = trackRect.top - labelOffset;
        if (x <= lowerThumbX + thumbRadius
                && x >= lowerThumbX - thumbRadius
                && y <= lowerY + thumbRadius
                && y >= lowerY - thumbRadius) {
            draggingLager = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            return;
        }

        float lagerY = trackRect.bottom + labelOffset;
        if (x <= lagerThumbX + thumbRadius
                && x >= lagerThumbX - thumbRadius
                && y <= lagerY + thumbRadius
                && y >= lagerY - thumbRadius - dip2px(getContext(), 10)) {
            draggingLower = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            return;
        }

        getParent().requestDisallowInterceptTouchEvent(false);
    }

    /**
     * Keeps the given list and resets both live offsets to the committed values. The values are
     * not checked against the list; a null list becomes an empty one, and an empty list hides the
     * ticks and the selection.
     */
    public void setValues(List<Integer> values, int lower, int lager) {
        this.values = values;
        this.lower = lower;
        this.lager = lager;
        offsetLower = lower;
        offsetLager = lager;
        if (this.values == null) {
            this.values = new ArrayList<>();
        }
        postInvalidate();
    }

    public void setData(List<Integer> values, int lower, int lager) {
        setValues(values, lower, lager);
    }

    public float getOffsetLager() {
        return offsetLager;
    }

    /**
     * Called each animation frame by the snap animator through the property name "offsetLager".
     */
    public void setOffsetLager(float offsetLager) {
        this.offsetLager = offsetLager;
    }

    public float getOffsetLower() {
        return offsetLower;
    }

    /**
     * Called each animation frame by the snap animator through the property name "offsetLower".
     */
    public void setOffsetLower(float offsetLower) {
        this.offsetLower = offsetLower;
    }

    public void setOnValueSetListener(OnValueSetListener valueSetListener) {
        this.valueSetListener = valueSetListener;
    }

    /**
     * Receives the committed pair once a snap animation ends, not during dragging.
     */
    public interface OnValueSetListener {
        void set(int lower, int lager);
    }

    public int getLower() {
        return lower;
    }

    public int getLager() {
        return lager;
    }
}
