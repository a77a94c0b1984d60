/*
 * ScrollView that forwards raw scroll changes to a listener and, once the finger lifts, polls the
 * offset every 10 ms to tell when motion has stopped. It also offers top, bottom and
 * child-visibility checks.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollToBottomView extends ScrollView{
	private ScrollListener scrollListener;
	
	public ScrollToBottomView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ScrollToBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor turns off the vertical fading edge.
		setVerticalFadingEdgeEnabled(false);
		init();
	}

	public ScrollToBottomView(Context context) {
		super(context);
		init();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(scrollListener != null){
			scrollListener.onScrollChanged(l, t, oldl, oldt);
		}
	}
	
	private static final long SCROLL_CHECK_DELAY = 10;
	private Runnable scrollCheckRunnable;
	private int lastScrollY;
	private void init(){
		// Compares the offset with the one recorded 10 ms earlier. A change reports onScrolling
		// and schedules another check, and an equal value reports onScrollIdle and ends polling.
		// For example, 500 then 540 means still moving, and 540 twice means idle.
		scrollCheckRunnable = new Runnable() {
			@Override
			public void run() {
				int scrollY = getScrollY();
				if(lastScrollY == scrollY){
					if(scrollListener != null){
						scrollListener.onScrollIdle();
					}
				} else {
					if(scrollListener != null){
						scrollListener.onScrolling();
					}
					lastScrollY = getScrollY();
					postDelayed(scrollCheckRunnable, SCROLL_CHECK_DELAY);
				}
			}
		};
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					lastScrollY = getScrollY();
					postDelayed(scrollCheckRunnable, SCROLL_CHECK_DELAY);
				}
				// Returning false leaves the ScrollView's own touch handling intact.
				return false;
			}
		});
	}
	
	public void setOnScrollListener(ScrollListener l){
		scrollListener = l;
	}
	
	public boolean isViewVisible(View view){
	    if(view == null){
	    	return false;
	    }
	    Rect rect = new Rect();
	    getHitRect(rect);
	    return view.getLocalVisibleRect(rect);
	}
	
	public boolean isAtTop() {
		return getScrollY() <= 0;
	}

	/**
	 * Expects at least one child. For example, with the last child's bottom at 2000, no bottom
	 * padding and a height of 800, this is true only when scrollY is exactly 1200.
	 */
	public boolean isAtBottom() {
		View view = getChildAt(getChildCount() -1);
		return view.getBottom() + getPaddingBottom() == getHeight() + getScrollY();
	}
	
	public interface ScrollListener{
		public void onScrollChanged(int l, int t, int oldl, int oldt);
		public void onScrolling();
		public void onScrollIdle();
	}

}
