/*
 * Draws a horizontal score bar: a rounded track at the bottom of the padded area, a gradient fill
 * clipped to the current score, and a stroked bubble above the fill end that shows the score with
 * "分". All sizes scale from baseSize, which is read from attribute index 0 or defaults to 10dp.
 * The track rectangle is cached, and onLayout clears it when the view size changes. setScore shows
 * a value at once. setScoreWithAnimation has an ObjectAnimator drive currentScore from 0 through
 * setOffsetScore, redrawing on each frame, while colorForScore recolours the bubble and text from
 * currentScore / maxScore on every draw.
 */
package com.raldefen.onlinefinance.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.AttributeSet;
import android.view.View;

import com.raldefen.onlinefinance.R;

/**
 * 评分控件
 */
public class MSeeker extends View{

    private Paint mPaint;
    private Paint strokePaint;
    private Paint textPaint;
    private RectF trackRect;
    private RectF bubbleRect;
    private float baseSize;
    /**
     * Set in initTrackRect to baseSize * 3.5 and used as the bubble width, not the track width;
     * with baseSize 20 px the bubble is 70 px wide.
     */
    private float trackWidth;

    private Paint.FontMetricsInt fontMetrics;

    /**
     * Both score setters clamp to this upper bound, and scoreToX and colorForScore divide by it.
     */
    private float maxScore = 1;
    /**
     * The target value; currentScore is what is drawn, which equals score after setScore and
     * climbs from 0 toward score during animation.
     */
    private float score;//当前分数
    private float currentScore;
    private int bgColor;
    private int scoreColor;

    private String scoreText;
    private float textBaseline;

    private int mWidth;
    private int mHeight;

    public MSeeker( Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initData();
    }

    public MSeeker(Context context) {
        this(context, null);
    }

    public MSeeker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    private void initData() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dip2px(getContext(), 1));
        strokePaint.setColor(Color.YELLOW);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        bubbleRect = new RectF(0, 0, 0, 0);

        maxScore = 1;
    }

    protected void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by position 0 and 1 in R.styleable.MSeeker. Without attrs, baseSize
        // and bgColor take the same defaults as missing attributes.
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MSeeker);
            // getDimension returns pixels, so the dp default is converted first.
            baseSize = a.getDimension(0, dip2px(context, 10));

            bgColor = a.getColor(1, Color.GRAY);

            a.recycle();
        } else {
            baseSize = dip2px(context, 10);
            bgColor = Color.GRAY;
        }
    }

    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Size is taken at each layout, and the cached track is rebuilt when the size changes.
        if (mWidth != right - left || mHeight != bottom - top) {
            mWidth = right - left;
            mHeight = bottom - top;
            trackRect = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize;
        int heightSize;

        int w;
        int h;

        //Measure Width
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // With no width limit (UNSPECIFIED) the desired width is used.
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            w = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            w = Math.min(getDesiredWidth(), widthSize);
        } else {
            //Be whatever you want
            w = getDesiredWidth();
        }

        //Measure Height
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            h = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // AT_MOST and UNSPECIFIED are treated alike; a size of 0 from the parent falls back to
            // the full desired height.
            int desired = getDesiredHeight();
            if (heightSize > 0) {
                h = Math.min(desired, heightSize);
            } else {
                h = desired;
            }
        } else {
            h = w / 2;
        }

        setMeasuredDimension(w, h);
    }

    /**
     * 期望宽度
     *
     * @return
     */
    protected int getDesiredWidth() {
        // The result already includes horizontal padding, so onMeasure does not add it. With
        // baseSize 20 px the content part is 20 * 26 = 520 px.
        return Math.round(
                getPaddingLeft() + getPaddingRight() + baseSize * 2.6F * 2.0f * 5.0f);
    }

    /**
     * 期望高度
     *
     * @return
     */
    protected int getDesiredHeight() {
        // The track is baseSize tall and the bubble top sits 2.6 baseSize above the track top, so
        // 4 baseSize leaves 0.4 baseSize of headroom; with baseSize 20 and no padding this is 80
        // px.
        return Math.round(
                getPaddingBottom() + getPaddingTop() + baseSize * 4.0f);
    }

    protected int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5, so 28.
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paired with the restore at the end, so later draws on this canvas do not inherit the
        // clip below.
        canvas.save();
        //进度条背景
        initTrackRect();
        // Recomputed on each draw so the bubble colour follows currentScore while it animates.
        scoreColor = colorForScore(currentScore);
        strokePaint.setColor(scoreColor);
        mPaint.setColor(bgColor);
        // The same paint carries the gradient shader from the previous frame, so it must be
        // cleared before drawing the grey background.
        mPaint.setShader(null);
        canvas.drawRoundRect(trackRect, trackRect.height() / 2, trackRect.height() / 2, mPaint);

        //绘制渐变进度条
        canvas.save();
        // The clip edge starts at left + height/2 so the rounded left cap shows at score 0, and
        // moves across width - height; e.g. left 35, width 450, height 20 and half the max score
        // give 35 + 10 + 430 * 0.5 = 260.
        float dd = (currentScore==maxScore)?(trackRect.left + trackRect.width()):(trackRect.left + trackRect.height() / 2 + (trackRect.width() - trackRect.height()) * currentScore / maxScore);
        canvas.clipRect(trackRect.left, trackRect.top,  dd, trackRect.bottom);
        // The gradient spans the whole track, so each colour stays at a fixed position and the
        // clip only reveals more of it.
        LinearGradient mLinearGradient = new LinearGradient(trackRect.left, 0, trackRect.right, 0, new int[]{0xFFFF9C00, 0xFFFFE300, 0xFF61D74D}, null, Shader.TileMode.CLAMP);
        mPaint.setShader(mLinearGradient);
        canvas.drawRoundRect(trackRect, trackRect.height() / 2, trackRect.height() / 2, mPaint);
        canvas.restore();

        //初始化气泡框bubbleRect
        float x = scoreToX(currentScore);
        // The bubble is 2 baseSize tall and ends 0.6 baseSize above the track, which leaves room
        // for the pointer; its x comes from scoreToX, so it is centred over the fill end.
        bubbleRect.set(x, trackRect.top - baseSize * 2.6F, trackWidth + x, trackRect.top - baseSize * 0.6F);
        strokePaint.setStrokeWidth(dip2px(getContext(), 1));
        //绘制气泡框
        canvas.drawRoundRect(bubbleRect, bubbleRect.height() / 3, bubbleRect.height() / 3, strokePaint);

        //绘制气泡框底部白色线条
        Path whiteP = new Path();
        float p_bottom = bubbleRect.bottom;
        // The pointer base is baseSize wide and centred under the bubble.
        float start_x = bubbleRect.left + bubbleRect.width() / 2 - baseSize * 0.5f;
        float end_x = bubbleRect.left + bubbleRect.width() / 2 + baseSize * 0.5f;
        // A 3dp white line covers that part of the bubble's bottom border, so the pointer drawn
        // next joins an open gap.
        strokePaint.setStrokeWidth(dip2px(getContext(), 3));
        strokePaint.setColor(Color.WHITE);
        whiteP.moveTo(start_x, p_bottom);
        whiteP.lineTo(end_x, p_bottom);
        canvas.drawPath(whiteP, strokePaint);

        //绘制气泡框底部/\形状部分
        strokePaint.setStrokeWidth(dip2px(getContext(), 1));
        Path whiteP2 = new Path();
        strokePaint.setColor(scoreColor);
        whiteP2.moveTo(start_x, p_bottom);
        // The apex lies 0.3 of the base width below the bubble, e.g. 6 px for a 20 px base.
        whiteP2.lineTo(start_x + (end_x - start_x) / 2, p_bottom + (end_x - start_x) * 0.3F);
        whiteP2.lineTo(end_x, p_bottom);
        canvas.drawPath(whiteP2, strokePaint);

        //设置并绘制text
        textPaint.setTextSize(bubbleRect.height() / 2);
        textPaint.setColor(scoreColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        fontMetrics = textPaint.getFontMetricsInt();
        // Centres the text vertically: half the spare height minus fontMetrics.top, which is
        // negative, gives the baseline.
        textBaseline = bubbleRect.top + (bubbleRect.bottom - bubbleRect.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        scoreText=String.valueOf(currentScore);
        // Truncates rather than rounds: 0.75 gives "0.7", and 10.0 gives "10.".
        scoreText = scoreText.length()>3?scoreText.substring(0,3):scoreText;
        canvas.drawText(scoreText + "分", bubbleRect.left + bubbleRect.width() / 2, textBaseline, textPaint);

        canvas.restore();
    }

    //分数转换成颜色
    private int colorForScore(float score) {
        // The lower half moves green from 155 to 228 with red fixed, e.g. a quarter of maxScore
        // gives (int) 191.5 = 191; the upper half then goes to (96, 215, 77) at maxScore.
        if (score / maxScore <= 0.5) {//根据评分对应不同颜色
            //0-0.5之间 红色（255）绿色（155-228）
            return Color.rgb(255, (int) (155 + 73 * score / (maxScore / 2)), 0);
        } else {
            //0.5-1之间 红色（96-255）绿色（215-228）蓝色（0-77）
            return Color.rgb((int)(255 - 159 * ((score - (maxScore / 2)) / (maxScore / 2))), (int)(228 - 13 * ((score - (maxScore / 2)) / (maxScore / 2))), (int)(77 * ((score - (maxScore / 2)) / (maxScore / 2))));
        }
    }

    private void initTrackRect() {
        if (trackRect == null) {
            // Built from the size captured at layout and rebuilt when it changes; later padding or
            // baseSize changes do not move the track. It is baseSize tall on the bottom padding edge and
            // inset by half a bubble width on each side, so the bubble stays inside the view at 0
            // and at maxScore.
            trackWidth = baseSize * 3.5F;
            float x_s = getPaddingLeft() + trackWidth / 2;
            float y_s = mHeight - getPaddingBottom();
            float x_end = mWidth - getPaddingRight() - trackWidth / 2;
            float y_end = y_s - baseSize;
            trackRect = new RectF(x_s, y_end, x_end, y_s);
        }
    }

    private float scoreToX(float score) {
        // Uses the same mapping as the fill edge in onDraw, minus half the bubble width, so the
        // bubble centre stays over the fill end.
        return trackRect.left + trackRect.height() / 2 + (trackRect.width() - trackRect.height()) * score / maxScore - trackWidth / 2;
    }

    //////////////////////////////////////////分数-Getter&&Setter////////////////////////////////////////
    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
        if(this.score>maxScore)this.score=maxScore;
        this.currentScore = this.score;
        // postInvalidate may be called off the UI thread.
        postInvalidate();
    }

    public void setScoreWithAnimation(float score){
        this.score = score;
        if(this.score>maxScore)this.score=maxScore;
		startScoreAnimation();
    }

    private void startScoreAnimation() {
        // 400 ms per score unit: a score of 1 animates in 400 ms, a score of 10 in 4 s, and a
        // score of 0 in no time at all.
        long scoreTime = (long) (score * 400);
        //进度动画
        new ObjectAnimator();
        // The property name resolves to setOffsetScore by reflection, and the animation always
        // starts from 0 rather than from the current value.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(this, "offsetScore", 0, score);
        objectAnimator1.setDuration(scoreTime);
        objectAnimator1.setInterpolator(PathInterpolatorCompat.create(0.4F, 0.0F, 0.2F, 1.0F));
        objectAnimator1.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Sets currentScore to the target once it is within 0.1, e.g. target 0.8
                        // and 0.72 give 0.82 ≥ 0.8; the invalidate then asks for a redraw on each
                        // frame.
                        if (currentScore + 0.1 >= score) {
                            currentScore = score;
                        }
                        invalidate();
                    }
                });
        objectAnimator1.start();
    }

    public void setOffsetScore(float offsetScore) {
        // Does not redraw by itself; the animator's update listener calls invalidate.
        this.currentScore = offsetScore;
    }

    public float getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(float maxScore) {
        // A zero maximum becomes 1 so the score divisions never divide by zero.
        this.maxScore = maxScore == 0F ? 1F : maxScore;
    }
}
