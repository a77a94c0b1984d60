/*
 * Draws a rising trend line labelled with two "次借款" counts. computeLayout turns the measured size
 * into a straight lead-in start, four key points and an end point. On each draw the path is
 * rebuilt: a smooth cubic curve through the four points, or a flat line when empty is set.
 * PathMeasure then takes the part up to progress, the area under it is filled with a vertical
 * gradient, and the line, end markers and labels are drawn on top. The public setters only change
 * the label texts and the empty flag, then request a redraw.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.raldefen.onlinefinance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 借款进度-Beizer曲线
 */

public class MarkBorrowInfoBeizer extends View {
	/**
	 * 控制当前路径的百分比，默认从头完成绘制到尾
	 */
	private float progress = 1.0f;

	/**
	 * Rebuilt in every onDraw; mPathMeasure must be created from it before onDraw reads lengths or
	 * positions.
	 */
	private Path mPath;
    private PathMeasure mPathMeasure;
	
	/**
	 * Kept for the colour lookups in init and onDraw.
	 */
	private Context context = null;

	/**
	 * 绘图用
	 */
	private Paint textPaint;
	
	/**
	 * 基础信息
	 */
	private int mWidth = 0; //控件总宽度
	private int mHeight = 0;//控件总高度
	private int startX = 0; //直线段起始点X 与终点X相关
	private int startY = 0; //直线段起始点Y 与终点Y相关
	private int endX = 0; //直线段终止点X 与起始点X相关
	private int endY = 0; //直线段终止点Y 与起始点Y相关
	private int lastX = 0; //曲线终止点X 与控件总宽度mWidth相关
	private int lastY = 0; //曲线终止点Y 与控件总高度mHeight相关
	
	/**
	 * 弧度影响因素
	 */
	private float curveRatio = 0.23f; 
	/**
	 * Chosen so that segmentWidth * (1 + curveRatio) equals the view width.
	 */
	private int segmentWidth = 0; //实际直线段总长度
	private int arcHeight = 0; //高度方向弧度大小

	private int firstX = 0; //轨迹拐点1-X
	private int firstY = 0;	//轨迹拐点1-Y

	private String firstText = ""; //标注1-文案
	private String secondText= ""; //标注2-文案


	/**
	 * Picks the straight or the curve path in onDraw and the y position of the second label.
	 */
	private boolean empty=false;

	/**
	 * 数据集合
	 */
	private List<Point> points; //拐点集合-此点信息用于绘制标注

	/**
	 * Scales the neighbouring-point difference used to place the control points; at 0 each cubic
	 * collapses to a straight segment.
	 */
	private float tension = 0.2f; //贝塞尔修正
	
	public MarkBorrowInfoBeizer(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public MarkBorrowInfoBeizer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public MarkBorrowInfoBeizer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}
	
	/* 
	 * 初始化画笔信息 
	 */
	public void init() {
		textPaint = new Paint();
		textPaint.setColor(context.getResources().getColor(R.color.color_828282));
		textPaint.setAntiAlias(true); 
		// Raw pixels, not scaled by density.
		textPaint.setTextSize(40);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses the default measurement and then recomputes the layout from the result, so layout
		// values exist only after the first measure.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mWidth = getMeasuredWidth();
		mHeight =  getMeasuredHeight();
		/**
		 * 初始化参数：
		 * 两条直线段起始点、终点
		 * 轨迹拐点坐标信息集合
		 */
		computeLayout();
	}

	/**
	 * 初始化绘制需用的集合信息
	 */
	public void computeLayout(){
		/**
		 * 布局计算
		 */
		segmentWidth = (int)(mWidth / (curveRatio + 1f));
		arcHeight = (int)(segmentWidth * 0.2f);
		
		startX = (mWidth - segmentWidth) / 2;
		endX = mWidth - startX;
		endY = mHeight - arcHeight;
		startY =  (int)((arcHeight / 1.5699999999999998)) + endY;
		
		firstX = (int)(segmentWidth * curveRatio) + startX;
		firstY = startY;
		
		int arcLength = (int)((arcHeight / 1.5699999999999998));
		int secondX = segmentWidth / 2 + startX;
		int secondY = startY - arcLength / 5;
		
		// thirdX is set 40 px left of the final point and 20 px below it, which shapes the curve's
		// approach.
		int thirdX = (int)(segmentWidth * 0.68 + startX) - 40;
		int thirdY = endY + 20;
		
		lastX = thirdX + 40;
		lastY = endY;
		
		/**
		 * 初始化轨迹关键点集合
		 */
		points = new ArrayList<Point>();
		Point a = new Point(firstX, firstY);
        points.add(a);
        Point b = new Point(secondX, secondY);
        points.add(b);
        Point c = new Point(thirdX, thirdY);
        points.add(c);
        Point d = new Point(lastX, lastY);
        points.add(d);
	}
	
    @Override
    protected void onDraw(Canvas canvas) {
		// points stays null until the first measure, so nothing is drawn before it.
		if (points != null) {
			/**
			 * 构建路径
			 * 判断有无借款数据 如果有 绘制曲线  如果没有绘制直线
			 */
			if(!empty) {
				buildCurvePath();
			} else {
				buildStraightPath();
			}
			
			Paint paint = new Paint();
			paint.setColor(context.getResources().getColor(R.color.color_5FD5BF));
	        paint.setStrokeWidth(3);
	        paint.setStyle(Paint.Style.STROKE);
	        
	        Path dst = new Path();
	        dst.rLineTo(0f, 0f);

	        //为了得到位置坐标
	        float stop = mPathMeasure.getLength() * progress;
			
	        /**
	         * 开始截取片段，参数 startD：开始位置，取值： startD >= 0
	         * stopD：结束位置，可以控制点移动状态，取值 startD <= stopD <= pathLength
	         * 下一步，就是得到截取得到的片段绘制。之后绘制的线都在片段的路径下进行。
	         */
	        if (mPathMeasure.getSegment(0f, stop, dst, true)) {
	            float[] pos = new float[2];//保存当前位置坐标
	            /**
	             * 利用 getPosTan 得到坐标
		     	 * 第一个参数：当前的长度，上面有总长度：mPathMeasure.getLength()
		     	 * 第二个参数：保存当前位置的坐标
		     	 * 第三个参数：保存当前切线值（暂时未用到）
	             */
	            mPathMeasure.getPosTan(stop, pos, null);
	            
	            // The fill is drawn before the stroke so the line stays on top of the shaded area.
	            fillArea(canvas, dst, pos);
	            
	            canvas.drawPath(mPath, paint);
	            
	            drawMarkers(canvas, pos);
		
	            // Labels sit 50 px above their points; in the empty state the second label uses
	            // firstY because the flat line stays at that height.
	            canvas.drawText(firstText + "次借款", firstX, firstY - 50, textPaint);
	            if(empty) {
	            	canvas.drawText(secondText + "次借款", lastX, firstY - 50, textPaint);
	            } else {
	            	canvas.drawText(secondText + "次借款", lastX, lastY - 50, textPaint);
	            }
	        }
		}
	}
	
	/**
	 * 填充阴影区域
	 * @param canvas
	 * @param dst
	 * @param pos
	 */
	private void fillArea(Canvas canvas, Path dst, float[] pos) {
		// Closes the area from the drawn end: across to endX at that height, down to the bottom,
		// back to startX, then up to the path start.
		dst.lineTo(pos[0], (pos[1]));
        dst.lineTo(endX, (pos[1]));
        dst.lineTo(endX, mHeight);   
        dst.lineTo(startX, mHeight);   
        dst.lineTo(startX, startY);
        dst.close();
        
        Paint paintShader = new Paint();
        paintShader.setStyle(Paint.Style.FILL);
        // The gradient runs vertically from the bottom up to the drawn end, mirrored beyond it.
        paintShader.setShader(new LinearGradient(endX, mHeight, endX, pos[1], context.getResources().getColor(R.color.color_1201D982), context.getResources().getColor(R.color.color_8BE6D9), Shader.TileMode.MIRROR));  
        canvas.drawPath(dst, paintShader);
	}
	
	/**
	 * 绘制标点(圆点)
	 * @param canvas
	 * @param pos
	 */
	private void drawMarkers(Canvas canvas, float[] pos) {
		Paint markPaint = new Paint();
		markPaint.setColor(context.getResources().getColor(R.color.color_02D9B5));
        markPaint.setStrokeWidth(3);
        markPaint.setStyle(Paint.Style.FILL);
        
        // Only the first and last points get markers; the pair is added once per point, so with
        // four points each marker is drawn up to four times.
        List<Point> currentPoints = new ArrayList<Point>();
        int s = points.size();
        if(s >= 2) {
	        for(int a = 0; a < s; a++) {
	        	currentPoints.add(points.get(0));
	        	currentPoints.add(points.get((s-1)));
	        }
        }
        
        for(Point point : currentPoints) {
        	// Stops at the first marker beyond the drawn end, which also ends the repeats that
        	// follow.
        	if (point.x > (pos[0])) {
        		break;
        	} else {
	        	canvas.drawCircle(point.x, point.y, 10, markPaint);
	        }
        }
	}
	
	/**
	 * 构建直线路径
	 */
	private void buildStraightPath(){
		
		mPath = new Path();
		mPath.moveTo(startX, startY);
        mPath.lineTo(firstX, firstY);
        // The flat line runs from the first point to endX at firstY.
        mPath.lineTo(endX, firstY);
        
        // These replace the four curve points. buildCurvePath rebuilds the four points before
        // reading them.
        points = new ArrayList<Point>();
        Point point1 = new Point(firstX, firstY);
        points.add(point1);
        Point point2 = new Point(lastX, firstY);
        points.add(point2);

        mPathMeasure = new PathMeasure(mPath, false);
	}

	/**
	 * 构建曲线路径
	 */
	private void buildCurvePath() {
		// 存储路径 
		computeLayout();
        mPath = new Path();
        mPath.moveTo(startX, startY);
        mPath.lineTo(firstX, firstY);
        // NaN marks a neighbour that has not been filled in yet; the first iteration seeds all
        // three from point 0.
        float prePolX = Float.NaN;
        float prePolY = Float.NaN;
        float curPolX = Float.NaN;
        float curPolY = Float.NaN;
        float nextPolX = Float.NaN;
        float nextPolY = Float.NaN;
        int lengthPoints =  points.size();
        // At step i, lastX2 is point i, nextPol point i-1, prePol point i-2 (clamped to the first
        // point) and curPol point i+1 (clamped to the last). Step 1 of the example gives controls
        // (323, 337) and (433.8, 337.6) between (279,341) and (499,321).
        for (int i = 0; i < lengthPoints; i++) {
            if (Float.isNaN(curPolX)) {
                Point pos = points.get(i);
                curPolX = pos.x;
                curPolY = pos.y;
            }
            if (Float.isNaN(nextPolX)) {
                if (i > 0) {
                    Point pos = points.get(i - 1);
                    nextPolX = pos.x;
                    nextPolY = pos.y;
                } else {
                    nextPolX = curPolX;
                    nextPolY = curPolY;
                }
            }

            if (Float.isNaN(prePolX)) {
                if (i > 1) {
                    Point pos = points.get(i - 2);
                    prePolX = pos.x;
                    prePolY = pos.y;
                } else {
                    prePolX = nextPolX;
                    prePolY = nextPolY;
                }
            }
            float lastX2 = curPolX;
            float lastY2 = curPolY;
            if (i < lengthPoints - 1) {
                Point pos = points.get(i + 1);
                curPolX = pos.x;
                curPolY = pos.y;
            } else {
                curPolX = lastX2;
                curPolY = lastY2;
            }

            // Step 0 adds no curve, because the lineTo above already reached the first point.
            if (i != 0) {
                float x1 = nextPolX + (lastX2 - prePolX) * tension;
                float y1 = nextPolY + (lastY2 - prePolY) * tension;

                float x2 = lastX2 - (curPolX - nextPolX) * tension;
                float y2 = lastY2 - (curPolY - nextPolY) * tension;

                mPath.cubicTo(x1, y1, x2, y2, lastX2, lastY2);
            }
            prePolX = nextPolX;
            prePolY = nextPolY;
            nextPolX = lastX2;
            nextPolY = lastY2;
        }
        // Joins the last key point to (endX, endY); in the example this is a flat tail from x 645
        // to 907 at y 238.
        mPath.lineTo(endX, endY);
        mPathMeasure = new PathMeasure(mPath, false);
	}

	/**
	 * 设置标注文案
	 * @param first
	 * @param second
	 */
	public void setBorrowTimes(String first, String second) {
		// Only the flag changes and no new layout is requested; the curve build recomputes the
		// points from the last measured size.
		empty=false;
		this.firstText = first;
		this.secondText = second;
		invalidate();
	}
	
	/**
	 * 设置标注文案
	 * @param first
	 * @param second
	 */
	public void setBorrowTimesAlt(String first, String second) {
		// Does the same as setBorrowTimes.
		empty=false;
		this.firstText = first;
		this.secondText = second;
		invalidate();
	}

	/**
	 * 借款期数与借款次数均为0
	 */
	public void showZeroBorrow(String first, String second){
		// Both labels are set to "0" whatever the arguments are.
		empty=true;
		this.firstText="0";
		this.secondText="0";
		invalidate();
	}

	/**
	 * showData, showDefault and showEmptyData forward to the setters above unchanged.
	 */
	public void showData(String first, String second) {
		setBorrowTimes(first, second);
	}

	public void showDefault(String first, String second) {
		setBorrowTimesAlt(first, second);
	}

	public void showEmptyData(String first, String second) {
		showZeroBorrow(first, second);
	}
}
