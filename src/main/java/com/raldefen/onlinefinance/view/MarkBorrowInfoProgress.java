/*
 * Draws a ring chart of total borrowing split into principal, interest and award shares, with the
 * formatted total and the count in the centre. setData turns the three amounts into percentages of
 * their sum. onDraw draws a grey full circle, then three coloured arcs placed one after another
 * clockwise from the top. Each draw moves every progress value a step toward its target and, while
 * any is behind, schedules another draw 100 ms later, which makes the arcs grow. The radius comes
 * from 210dp, and the stroke width is a sixth of the radius.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.util.FormatUtil;

public class MarkBorrowInfoProgress extends View {
	/*
	 * 绘制相关
	 */
    private Paint trackPaint;
	private Paint primaryPaint;
	private Paint accentPaint;
	private Paint secondaryPaint;
	private Paint textPaint;

	private RectF arcRect;

	/**
	 * The defaults for stroke width and radius are replaced in the constructor; the radius formula
	 * reads the 40 before the stroke width is recomputed.
	 */
	private float mStrokeWidth = 40;

	private float mRadius = 200;

	/*
	 * 文字相关
	 */
	private String amountText = "";
	private String countText = "";
	private String labelText = "";

	/*
	 * 数值相关
	 */
	private float firstProgress = 0;
	/**
	 * Targets are percentages of maxValue; each progress value starts at 0 and counts up toward
	 * its target in onDraw.
	 */
	private float firstTarget = 60;
	private float secondProgress = 0;
	private float secondTarget = 60;
	private float thirdProgress = 0;
	private float thirdTarget = 60;
	/**
	 * With 100, progress / maxValue * 360 turns a percentage into degrees.
	 */
	private int maxValue = 100;
	private int color=0;
	
	private Context context = null;

	private int mWidth;

	private int mHeight;//控件总高度

	public MarkBorrowInfoProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		// Example at density 3: (int) 630 / 2 = 315, minus 80 gives 235, so the stroke becomes 235
		// / 6 ≈ 39.2.
		mRadius = ((int)(210 * getResources().getDisplayMetrics().density))/2 - mStrokeWidth*2;
		mStrokeWidth= (float) (mRadius/6.0);
		color=this.context.getResources().getColor(R.color.color_828282);
		init();
	}

	public MarkBorrowInfoProgress(Context context) {
		this(context, null, 0);
	}

	public MarkBorrowInfoProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init() {
        trackPaint = new Paint();	
        trackPaint.setColor(context.getResources().getColor(R.color.color_E9E9E9));
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(mStrokeWidth);

        primaryPaint = new Paint();	
        primaryPaint.setColor(context.getResources().getColor(R.color.color_33E2CC));
        primaryPaint.setAntiAlias(true);
        primaryPaint.setStyle(Paint.Style.STROKE);
        primaryPaint.setStrokeWidth(mStrokeWidth);

        textPaint = new Paint();	
        textPaint.setColor(context.getResources().getColor(R.color.color_ABABAB));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(mRadius/6);
        textPaint.setTextAlign(Paint.Align.CENTER);

        accentPaint = new Paint();
        accentPaint.setColor(context.getResources().getColor(R.color.color_FF9191));
        accentPaint.setAntiAlias(true);
        accentPaint.setStyle(Paint.Style.STROKE);
        accentPaint.setStrokeWidth(mStrokeWidth);

        secondaryPaint = new Paint();
        secondaryPaint.setColor(context.getResources().getColor(R.color.color_73C1FF));
        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setStyle(Paint.Style.STROKE);
        secondaryPaint.setStrokeWidth(mStrokeWidth);
	}

    /*
     * 初始化尺寸参数
     * (non-Javadoc)
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mWidth = measureDimension(widthMeasureSpec);
        mHeight = measureDimension(heightMeasureSpec);
        setMeasuredDimension(mWidth,mHeight);
    }


    private int measureDimension(int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            // Wrap-content size is the diameter plus one stroke width, half a stroke on each side;
            // the example gives (int) 509.2 = 509.
            result = (int) (2f * mRadius + mStrokeWidth);
        }else if(mode == MeasureSpec.UNSPECIFIED){
            result = (int) (2f * mRadius + mStrokeWidth);
        }

        return result;
    }

	/**
	 * 初始化绘制区域
	 */
	private void initArcRect() {
		// Built once from the size at the first draw, so the arcs keep that position if the size
		// changes later.
		if (this.arcRect == null) {
			arcRect = new RectF();
			// A square of side 2 * radius centred in the view, matching the grey circle.
			int startWidth = (int)((2*mRadius));
			int startX = (mWidth - startWidth)/2;
			int startY = (mHeight - startWidth)/2;
			arcRect.set(startX, startY, startX+startWidth, startY+startWidth);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
        initArcRect();

		/**
		 * 首先是系统背景基础圆圈
		 */
        float firstAngle = (firstProgress / maxValue) * 360;
        // Start angle -90 is 12 o'clock, and Canvas sweeps clockwise.
        canvas.drawCircle((mWidth/2), mHeight/2, mRadius, trackPaint);
		canvas.drawArc(arcRect, -90, firstAngle, false, primaryPaint);
		
		/**
		 * 绘制次之进度
		 */
		float secondAngle = (thirdProgress / maxValue) * 360;
		
		// The secondary arc starts where the primary target ends. Both branches reduce to 3.6 *
		// firstTarget - 90 degrees, e.g. target 50 gives 270, drawn at -270, which is 6 o'clock.
		float thirdTargetDegree = 3.6f * firstTarget;
		
		float startThirdAngle = 0;
		if (thirdTargetDegree > 90) {
			startThirdAngle = 360 - (thirdTargetDegree - 90);
		} else {
			startThirdAngle = (90 - thirdTargetDegree);
		}
		if(startThirdAngle==0){
			canvas.drawArc(arcRect, 0, secondAngle, false, secondaryPaint);
		}else{
			canvas.drawArc(arcRect, -startThirdAngle, secondAngle, false, secondaryPaint);
		}

		/**
		 * 绘制再之进度
		 */
		float secondSweepAngle = (secondProgress / maxValue) * 360;
		
		// The accent arc starts after the primary and secondary targets combined; start angles use
		// targets, not progress, so only the sweeps grow.
		float thirdTargetDegree2 = 3.6f * (firstTarget + thirdTarget);
		
		float startThirdAngle2 = 0;
		if (thirdTargetDegree2 > 90) {
			startThirdAngle2 = 360 - (thirdTargetDegree2 - 90);
		} else {
			startThirdAngle2 = (90 - thirdTargetDegree2);
		}
		if(startThirdAngle2==0){
			canvas.drawArc(arcRect, 0, secondSweepAngle, false, accentPaint);
		}else{
			canvas.drawArc(arcRect, -startThirdAngle2, secondSweepAngle, false, accentPaint);
		}

		// The label sits a quarter radius above the centre.
		canvas.drawText(labelText, mWidth/2, mHeight/2 - mRadius/4, textPaint);

		Paint valuePaint = new Paint();
		valuePaint.setAntiAlias(true);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setColor(color);
		valuePaint.setTextSize(mRadius/4);
		// The width is measured at the larger amount size, before the paint shrinks, so "元" is
		// placed half that width plus radius/6 right of centre.
		float textWidth=valuePaint.measureText(amountText);
		canvas.drawText(amountText, mWidth/2-mRadius/12, mHeight/2+mRadius/8, valuePaint);

		valuePaint.setTextSize(mRadius/6);
		canvas.drawText("元", textWidth/2f+mWidth/2+mRadius/6, mHeight/2+mRadius/8, valuePaint);

		valuePaint.setTextSize(mRadius/6);
		// The count line sits below the amount, at radius/2.2 under the centre.
		canvas.drawText(countText+"笔", mWidth/2, mHeight/2+mRadius/2.2f, valuePaint);

		
		// Each frame adds 2 percentage points, or 0.5 when a target is under 2, so a value can
		// pass its target by up to one step; a target of 50 takes 25 frames, about 2.5 s.
		if (firstProgress < firstTarget || secondProgress < secondTarget || thirdProgress < thirdTarget) {
			if(firstProgress < firstTarget){
				if(firstTarget<2){
					firstProgress += 0.5;
				}else{
					firstProgress += 2;
				}
			}
			if(secondProgress < secondTarget){
				if(secondTarget<2){
					secondProgress += 0.5;
				}else{
					secondProgress += 2;
				}
			}
			if(thirdProgress < thirdTarget){
				if(thirdTarget<2){
					thirdProgress += 0.5;
				}else{
					thirdProgress += 2;
				}
			}
			postInvalidateDelayed(100);
		}
	}

	/**
	 * 设置标注信息并重新绘制控件动画
	 * @param count
	 * @param principal
	 * @param interest
	 * @param awardReward
	 */
	public void setData(int count, double principal, double interest, double awardReward){

		countText = String.valueOf(count);
		labelText = "累计借款金额";
		// A zero total sets all three targets to 0, so no arcs are drawn and no animation runs.
		double total = principal + interest + awardReward;
		amountText = FormatUtil.formatNumSplit2V2(total);

		if (total == 0) {
			firstTarget = 0;
		} else {
			firstTarget = (float) (principal / total * 100);
		}

		if (total == 0) {
			secondTarget = 0; 
		} else {
			secondTarget = (float) (interest / total * 100);
		}

		if (total == 0) {
			thirdTarget = 0;
		} else {
			thirdTarget = (float) (awardReward / total * 100);
		}

		// When all three shares are positive, the last is taken as the remainder so they sum to
		// exactly 100; e.g. 1000, 50 and 10 give 94.34, 4.72 and 0.94.
		if(firstTarget > 0 && secondTarget > 0 && thirdTarget > 0){
			thirdTarget=100f-firstTarget-secondTarget;
		}
		maxValue = 100;
		// Progress values are not reset, so a later call only animates targets above the current
		// progress.
		invalidate();
	}

	/**
	 * Forwards unchanged to setData.
	 */
	public void setLoanData(int count, double principal, double interest, double awardReward) {
		setData(count, principal, interest, awardReward);
	}
}
