/*
 * Draws a circle filled with water up to a level set by a progress value from 0 to 100, with an
 * optional grey ring. onDraw clips to the largest centered circle and builds a sine-shaped water
 * surface. While animating, it shifts the wave and schedules its own next frame.
 * CustomProgressView stacks this view under two centered text lines and a status image, and adds a
 * showStatus path that freezes the wave for ended states.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 圆形“水位”进度：水面高度表示进度，外圈为边框
 */
public class WaveProgressView extends View {
    private final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A circle path reused for clipping and reset on each draw.
     */
    private final Path clip = new Path();
    private int progress;
    /**
     * 0 draws the ring; any other value leaves it out.
     */
    private int frameType;
    /**
     * Horizontal wave shift in pixels, increased by 4 on each animated frame.
     */
    private float waveOffset;
    /**
     * Starts as true. stopAnim sets it to false, and no method here sets it back.
     */
    private boolean animating = true;

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Translucent green, so the water surface shows as a tint.
        waterPaint.setColor(0x661ECC6E);
        framePaint.setStyle(Paint.Style.STROKE);
        // A 2dp ring stroke, converted to pixels.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(0xFFE5E5E5);
    }

    public void setProgress(int progress) {
        // Clamped, so -5 becomes 0 and 120 becomes 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setWaterColor(int color) {
        waterPaint.setColor(color);
        invalidate();
    }

    /**
     * 0：带外圈；其他：无外圈
     */
    public void setFrameType(int frameType) {
        this.frameType = frameType;
        invalidate();
    }

    public void stopAnim() {
        animating = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The largest circle that fits: in a 300 by 200 view, r is 100 and the center is 150,100.
        float r = Math.min(w, h) / 2f;
        float cx = w / 2f;
        float cy = h / 2f;
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        // The water top is the circle's bottom minus the progress share of the diameter. With cy
        // 100, r 100 and progress 25, the level is 100 + 100 - 50 = 150.
        float level = cy + r - 2 * r * progress / 100f;
        Path water = new Path();
        // There is no wave at 0 or 100, so an empty or full circle has a flat edge. Otherwise the
        // amplitude is r/12, about 8.3 px when r is 100.
        float amplitude = progress > 0 && progress < 100 ? r / 12f : 0;
        water.moveTo(cx - r, level);
        // Samples every 4 px. The sine period equals 2r, so one full wave spans the diameter.
        for (float x = cx - r; x <= cx + r; x += 4) {
            water.lineTo(x, (float) (level + amplitude * Math.sin((x + waveOffset) / r * Math.PI)));
        }
        // Closes the shape down to the circle's bottom; the clip trims the rectangle's corners to
        // the circle.
        water.lineTo(cx + r, cy + r);
        water.lineTo(cx - r, cy + r);
        water.close();
        canvas.drawPath(water, waterPaint);
        canvas.restore();
        if (frameType == 0) {
            // Insetting by half the stroke width keeps the whole ring inside the circle's bounds.
            float inset = framePaint.getStrokeWidth() / 2;
            canvas.drawOval(new RectF(cx - r + inset, cy - r + inset, cx + r - inset, cy + r - inset), framePaint);
        }
        // A self-scheduled loop of about 20 frames a second, moving the wave 4 px each frame. It
        // runs only while animating is true and the wave is visible, so it stops at 0, at 100 or
        // after stopAnim.
        if (animating && amplitude > 0) {
            waveOffset += 4;
            postInvalidateDelayed(50);
        }
    }

    /**
     * 进度圈 + 中间两行文字；结束状态时显示状态图片和文字
     */
    public static class CustomProgressView extends FrameLayout {
        private WaveProgressView waveView;
        private TextView mTextView1;
        private TextView mTextView2;
        private ImageView statusImage;
        /**
         * Holds the status image above the two text lines.
         */
        private LinearLayout textLayout;

        public CustomProgressView(Context context) {
            this(context, null);
        }

        public CustomProgressView(Context context, AttributeSet attrs) {
            super(context, attrs);
            waveView = new WaveProgressView(context);
            addView(waveView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            textLayout = new LinearLayout(context);
            textLayout.setOrientation(LinearLayout.VERTICAL);
            textLayout.setGravity(Gravity.CENTER);
            mTextView1 = new TextView(context);
            mTextView1.setGravity(Gravity.CENTER);
            mTextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mTextView2 = new TextView(context);
            mTextView2.setGravity(Gravity.CENTER);
            mTextView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textLayout.addView(mTextView1);
            textLayout.addView(mTextView2);
            // Centers the text block over the circle.
            addView(textLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            statusImage = new ImageView(context);
            statusImage.setVisibility(View.GONE);
            // Index 0 puts the image above mTextView1 inside the text block. It stays hidden until
            // showStatus gets a nonzero image.
            textLayout.addView(statusImage, 0);
        }

        public TextView getmTextView1() {
            return mTextView1;
        }

        public void setProgress(int progress) {
            // A progress update hides any status image.
            statusImage.setVisibility(View.GONE);
            textLayout.setVisibility(View.VISIBLE);
            waveView.setProgress(progress);
        }

        /**
         * Takes a color resource id and resolves it before passing the color on.
         */
        public void setWaterColor(int colorRes) {
            waveView.setWaterColor(getResources().getColor(colorRes));
        }

        public void setFrameType(int frameType) {
            waveView.setFrameType(frameType);
        }

        public void stopAnim() {
            waveView.stopAnim();
        }

        public void setContentTextColor1(int colorRes) {
            mTextView1.setTextColor(getResources().getColor(colorRes));
        }

        public void setContentTextColor2(int colorRes) {
            mTextView2.setTextColor(getResources().getColor(colorRes));
        }

        public void setContentText2(String text) {
            mTextView2.setText(text);
        }

        public void setContentTextSize2(int sp) {
            mTextView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }

        /**
         * 状态：图片在上，文字在下
         *
         * @param imageRes  状态图片
         * @param text      状态文字（null则不改）
         * @param colorRes  文字颜色
         * @param subText   第二行文字（null则隐藏）
         * @param progress  进度
         */
        public void showStatus(int imageRes, String text, int colorRes, String subText, int progress) {
            // The wave freezes at this progress; the surface is flat only at 0 or 100.
            waveView.setProgress(progress);
            waveView.stopAnim();
            // A zero image keeps the current image and its visibility.
            if (imageRes != 0) {
                statusImage.setImageResource(imageRes);
                statusImage.setVisibility(View.VISIBLE);
            }
            if (text != null) {
                mTextView1.setText(text);
            }
            if (colorRes != 0) {
                mTextView1.setTextColor(getResources().getColor(colorRes));
            }
            // Unlike text, a null subText is applied: the second line is cleared and hidden.
            mTextView2.setText(subText);
            mTextView2.setVisibility(subText == null ? View.GONE : View.VISIBLE);
        }

        /**
         * setStatusImage and showFinishedState are aliases of showStatus.
         */
        public void setStatusImage(int imageRes, String text, int colorRes, String subText, int progress) {
            showStatus(imageRes, text, colorRes, subText, progress);
        }

        public void showFinishedState(int imageRes, String text, int colorRes, String subText, int progress) {
            showStatus(imageRes, text, colorRes, subText, progress);
        }
    }
}
