/*
 * Draws a score gauge: a grey circle track, a coloured arc whose sweep grows with the score, the
 * score in large text and an evaluation-time line below it. Callers set stroke and text size with
 * setStroke, the drawing size with setSize or setViewSize, then the score with setEvaluation or
 * setScore, which maps it onto a 0–100 progress scale and redraws.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.raldefen.onlinefinance.R;

public class MarkBorrowInfoScore extends View {
	private Paint progressPaint,
			trackPaint,
			textPaint;
	private float mStrokeWidth = 30; 
	private RectF arcRect = null;
	private float mProgress = 0,maxProgress = 100;
	private float viewWidth = 0,viewHeight = 0;
	private String evaluationTime = "";
	private String scoreText = "0";
	private Context mContext = null;
	private int textSize = 0;
	
	public MarkBorrowInfoScore(Context context) {
		this(context, null);
	}

	public MarkBorrowInfoScore(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public MarkBorrowInfoScore(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}
	
	/**
	 * Must run before the first draw, since init, which builds all three paints, is only called
	 * from here; each call replaces the paints.
	 */
	public void setStroke(int strokeWidth,int textSize){
		this.mStrokeWidth = strokeWidth;
		this.textSize = textSize;
		init();
	}
	
	/**
	 * onDraw lays everything out from these two values, not from the measured size; until set they
	 * stay 0.
	 */
	public void setSize(float width,float height){
		this.viewWidth = width;
		this.viewHeight = height;
	}
	
	private void init(){
		trackPaint = new Paint();
		trackPaint.setColor(mContext.getResources().getColor(R.color.color_E9E9E9));
		trackPaint.setAntiAlias(false);
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(mStrokeWidth);
		
		progressPaint = new Paint();
		progressPaint.setColor(mContext.getResources().getColor(R.color.color_33E2CC));
		progressPaint.setAntiAlias(false);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(mStrokeWidth);
		
		textPaint = new Paint();
		textPaint.setColor(mContext.getResources().getColor(R.color.color_828282));
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example: viewWidth 332 gives margin 30 + 34 = 64, so r = 166 - 64 = 102.
		float margin = 30f + viewWidth * 0.10240964f;	//圆弧边距
		float centerCircle = (viewWidth/2);//控件宽度的一半
		float r = centerCircle - margin;//半径
		arcRect = new RectF();
		arcRect.set(margin, margin, viewWidth - margin, viewHeight + r);//左上角坐标、右下角坐标；圆弧是由一个矩形的内切线构成。
		// Progress 0–100 maps to 0–180 degrees; progress 50 gives a 90 degree sweep.
		float angle = (mProgress/maxProgress*180f);
		canvas.drawCircle(viewWidth/2,viewHeight, r, trackPaint);//画圆
		// A start of -180 begins at the left (9 o'clock) and sweeps clockwise over the top as
		// angle grows.
		canvas.drawArc(arcRect, -180, angle, false, progressPaint);//画圆弧
		
		textPaint.setTextSize(viewHeight/4);
		textPaint.setColor(mContext.getResources().getColor(R.color.color_828282));
		canvas.drawText(scoreText, viewWidth/2,viewHeight-140, textPaint);//分数
		
		// This colour stays on the paint, so the score colour is set again before each draw.
		textPaint.setTextSize(textSize/2.8f);
		if(mContext!=null)
			textPaint.setColor(mContext.getResources().getColor(R.color.color_ABABAB));
		else
			textPaint.setColor(Color.GRAY);
		canvas.drawText("评估时间 "+evaluationTime, viewWidth/2,viewHeight-20, textPaint);//评估时间
	}

	/**
	 * @param evaluationTime	评估时间
	 * @param score	分数
	 * */
	public void setEvaluation(String evaluationTime,String score){
		this.evaluationTime = evaluationTime;
		this.scoreText = score;
		try {
			float num = Float.valueOf(score);
			// Each score band maps linearly onto a progress band: 0–300 to 0–23, 300–450 to 23–42,
			// 450–600 to 42–61, 600–750 to 61–80, 750–950 to 80–100. Example: 525 gives 42 + 19 ×
			// 75/150 = 51.5.
			if(num<=300){					
				mProgress = 23f*(num/300f);
			}else if(num>=300 && num<=450){
				mProgress = 23f+19f*((num-300)/150f);
			}else if(num>=450 && num<=600){
				mProgress = 42f+19f*((num-450)/150f);
			}else if(num>=600 && num<=750){
				mProgress = 61f+19f*((num-600)/150f);
			}else if(num>=750 && num<=950){
				// Scores above 950 match no branch and keep the previous progress.
				mProgress = 80f+20f*((num-750)/200f);
			}
		} catch (Exception e) {
			// A score that is not a number also keeps the old progress, yet the new text and time
			// are still stored and redrawn.
			e.printStackTrace();
		}
		invalidate();
	}

	public void setViewSize(int width, int height) {
		setSize(width, height);
	}

	public void setScore(String evaluationTime, String score) {
		setEvaluation(evaluationTime, score);
	}
}
