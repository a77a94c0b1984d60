/*
 * ImageView that, unless in static mode, draws a solid inner circle with a translucent ring
 * pulsing around it instead of the image. An ObjectAnimator moves animRadius from 0 up to
 * animMaxRadius and back every two seconds, endlessly, redrawing at each step. onSizeChanged
 * supplies the geometry. startAnimation switches to white paints and starts the pulse,
 * stopAnimation cancels it and returns to the default colour, and showStatic falls back to normal
 * ImageView drawing.
 */
package com.raldefen.onlinefinance.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class RealnameAnimView extends ImageView {

	private Context mContext;

	private int centerX;
	private int centerY;

	private final int COLOR_DEFAULT = Color.parseColor("#8ee5b6");
	private final int COLOR_WHITE = Color.parseColor("#ffffff");
	private final int COLOR_TRANSLUCENT_WHITE = Color.parseColor("#80ffffff");

	private int mColor = COLOR_DEFAULT;
	private int outerColor;

	private Paint mPaint;
	private Paint outerPaint;

	private int maxRadius;
	private ObjectAnimator animator;

	private int animRadius;
	private int animMaxRadius;
	
	private boolean staticMode = false;
	
	public RealnameAnimView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public RealnameAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RealnameAnimView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		outerColor = COLOR_TRANSLUCENT_WHITE;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mColor);

		outerPaint = new Paint();
		outerPaint.setAntiAlias(true);
		outerPaint.setStyle(Paint.Style.FILL);
		outerPaint.setColor(outerColor);
		// setColor replaces the alpha as well, so this 75 lasts only until startAnimation or
		// stopAnimation sets a new colour.
		outerPaint.setAlpha(75);
		
		// The animator sets the property by name through setAnimRadius, so renaming that setter
		// breaks the pulse. animMaxRadius is still 0 here, and onSizeChanged supplies the real
		// range.
		animator = ObjectAnimator.ofInt(this, "animRadius", 0, animMaxRadius, 0); 
		animator.setDuration(2000);
		animator.setInterpolator(new LinearInterpolator());
		animator.setRepeatMode(ObjectAnimator.RESTART);
		animator.setRepeatCount(ObjectAnimator.INFINITE);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		centerX = w / 2;
		centerY = h / 2;
		// Radii fit the smaller side. For example, 200x120 gives maxRadius 60 and animMaxRadius
		// 30, so the inner circle has radius 30 and the ring grows from 30 to 60.
		maxRadius = Math.min(w, h) / 2;
		animMaxRadius = maxRadius / 2;
		animator.setIntValues(0, animMaxRadius, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(staticMode){
			super.onDraw(canvas);
		} else {
			canvas.drawCircle(centerX, centerY, maxRadius - animMaxRadius + animRadius, outerPaint);
			canvas.drawCircle(centerX, centerY, maxRadius - animMaxRadius, mPaint);
		}
	}
	
	public void showStatic(){
		this.staticMode = true;
		invalidate();
	}

	public void startAnimation() {
		this.staticMode = false;
		mColor = COLOR_WHITE;
		outerColor = COLOR_TRANSLUCENT_WHITE;
		mPaint.setColor(mColor);
		outerPaint.setColor(outerColor);
		animator.start();
	}
	
	public void stopAnimation(){
		this.staticMode = false;
		mColor = COLOR_DEFAULT;
		// Both paints share one colour and animRadius is 0, so the two circles coincide as a
		// single disc.
		outerColor = COLOR_DEFAULT;
		mPaint.setColor(mColor);
		outerPaint.setColor(outerColor);
		
		animRadius = 0;
		if(animator != null && animator.isStarted()){
			animator.cancel();
		}
		invalidate();
	}
	
	
	public int getAnimRadius() {
		return animRadius;
	}

	public void setAnimRadius(int animRadius) {
		this.animRadius = animRadius;
		invalidate();
	}

}
