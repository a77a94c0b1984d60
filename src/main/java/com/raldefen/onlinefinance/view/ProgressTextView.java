/*
 * Text view whose square face is ringed by a segmented progress circle: a background ring, then
 * colored arcs sweeping clockwise from twelve o'clock. init reads the border width and background
 * color, pads the text inward by the border width and prepares two round-joined stroke paints.
 * startProgressAnimation stores segment ratios and color resource ids and starts a timer. Each
 * timer tick grows progressAngle by 10 degrees and requests a redraw, until the angle reaches 360.
 * onDraw fills each segment only as far as progressAngle allows.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.raldefen.onlinefinance.R;

import java.util.Timer;
import java.util.TimerTask;

public class ProgressTextView extends StyleTextView {
    private int mBorderWidth;
    private Paint mPaint;
    private Paint backgroundPaint;
    private Context mContext;
    private int progressAngle = 0;
    private int[] segmentColors;
    private float[] segmentRatios;

    /**
     * init is called without attributes, so the default border width and color apply.
     */
    public ProgressTextView(Context context) {
        super(context);
        init(context, null);
    }

    public ProgressTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProgressTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressTextView);
        mBorderWidth = typedArray.getDimensionPixelSize(0, 0);
        int defaultBackground = Color.parseColor("#aaaaaa");
        int backgroundColor = typedArray.getColor(1, defaultBackground);

        typedArray.recycle();
        // Equal padding on every side keeps the text inside the ring's stroke.
        this.setPadding(mBorderWidth, mBorderWidth, mBorderWidth, mBorderWidth);

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setStrokeJoin(Paint.Join.ROUND);

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeWidth(mBorderWidth);
        backgroundPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getMeasuredWidth();
        int heigth = this.getMeasuredHeight();

        // Only a square view gets a ring; a view that is not square draws just the text, as does
        // one with no segments or with ratio and color arrays of different lengths.
        if (width != heigth) {
            return;
        }

        if (segmentRatios == null || segmentColors == null || segmentRatios.length != segmentColors.length) {
            return;
        }

        int halfBorderWidth = mBorderWidth / 2;
        // Insetting by half the stroke keeps the whole stroke inside the view: width 100 with
        // border 10 gives radius 45, and the stroke reaches exactly to the edge.
        int radius = width / 2 - halfBorderWidth;
        canvas.drawCircle(width / 2, heigth / 2, radius, backgroundPaint);

        RectF rectF = new RectF(
                0 + halfBorderWidth,
                0 + halfBorderWidth,
                width - halfBorderWidth,
                heigth - halfBorderWidth);

        float startStroke = -90;
        // 已绘制分段的累计角度
        float unused = 0;
        for (int i = 0; i < segmentRatios.length; i++) {
            int colorid = segmentColors[i];
            float ratio = segmentRatios[i];
            float stroke = ratio * 360;        //total 360
            // segmentColors holds color resource ids, not ARGB values; each one is resolved here.
            mPaint.setColor(getResources().getColor(colorid));
            // unused holds the degrees taken by earlier segments. With ratios 0.25 and 0.75 at
            // progressAngle 120, segment 0 is clamped to a 90-degree sweep from -90, and segment 1
            // sweeps 30 degrees from 0.
            float drawAngle = this.progressAngle - unused;
            if (drawAngle > stroke) {
                drawAngle = stroke;
            }
            if (this.progressAngle >= unused) {
                canvas.drawArc(rectF, startStroke, drawAngle, false, mPaint);
            }

            unused += stroke;
            startStroke += stroke;
        }
    }

    public void startProgressAnimation(float[] segmentRatios, int[] segmentColors) {
        this.segmentRatios = segmentRatios;
        this.segmentColors = segmentColors;

        // The TimerTask runs on a background thread, hence postInvalidate. The first tick comes
        // after 10 ms and then every 100 ms, so a full ring takes 36 ticks (about 3.6 s), and the
        // 37th tick cancels the timer. progressAngle is not reset here, so a later call continues
        // from the angle already reached.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (progressAngle >= 360) {
                    timer.cancel();
                } else {
                    progressAngle += 10;
                    postInvalidate();
                }
            }
        }, 10, 100);
    }
}
