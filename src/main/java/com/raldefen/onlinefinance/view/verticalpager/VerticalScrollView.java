/*
 * ScrollView that negotiates touch interception with its parents and reports scroll changes to an
 * optional listener. On down it blocks the parent from intercepting. On move it releases control
 * at the bottom edge, or at the top during a downward drag, and feeds the event to the parent or
 * grandparent. On up or cancel it releases control. An exception from the ScrollView's own
 * dispatch is caught and the event is reported as unhandled.
 */
package com.raldefen.onlinefinance.view.verticalpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {

	float mLastMotionX = 0;
	float mLastMotionY = 0;

	public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float tempX = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = tempX;
			mLastMotionY = ev.getY();
			// 当手指拖动scrollview时,不允许父控件截获事件.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// 已滚动到底部时让父控件处理事件,否则不允许父控件截获
			if (this.getChildAt(0).getMeasuredHeight() <= getScrollY() + getHeight()) {
				getParent().requestDisallowInterceptTouchEvent(false);
				((View) getParent()).onTouchEvent(ev);
			} else {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// 向下为正,向上为负
			float direction = mLastMotionY - ev.getY();
			mLastMotionY = ev.getY();
			// 当scrollview已经滚动到顶部,且手指向下拖动的时候,让上层控件截获事件.
			if (getScrollY() <= 0 && direction < -5) {
				getParent().requestDisallowInterceptTouchEvent(false);
				((View) getParent().getParent()).onTouchEvent(ev);
			} else {
				getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		default:
			break;
		}
		// Stays false if the ScrollView's own dispatch throws, so the event counts as not handled.
		boolean ret = false;
		try {
			ret = super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	OnScrollListener scrollListener;
	public void setOnScroll(OnScrollListener scrollListener){
		this.scrollListener = scrollListener;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The listener is optional and is notified before the ScrollView's own handling of the
		// change.
		if(this.scrollListener != null){
			this.scrollListener.onScroll(this, l, t, oldl, oldt);
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}
	public interface OnScrollListener{
		/**
		 * Receives the arguments of onScrollChanged: left and top are the new x and y, while right
		 * and bottom carry the previous x and y despite their names.
		 */
		public void onScroll(VerticalScrollView view , int left, int top, int right, int bottom);
	}
}
