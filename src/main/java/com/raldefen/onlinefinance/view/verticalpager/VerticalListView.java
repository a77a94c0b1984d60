/*
 * ListView that shares vertical drags with the ancestor four levels up. On touch down it forbids
 * that ancestor from intercepting. On move it hands the gesture over when the list is at its top
 * and the finger moves down. On up or cancel it lets the ancestor intercept again.
 * canScrollInDirection works out from scroll offset, range and extent whether the list can move
 * further.
 */
package com.raldefen.onlinefinance.view.verticalpager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class VerticalListView extends ListView {

	float mLastMotionY = 0;

	public VerticalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean canScrollInDirection(int direction) {
		boolean canScroll = false;
		// 当前垂直方向的滚动偏移量
		int currentPX = this.computeVerticalScrollOffset();
		// listview可滚动的垂直范围
		int canUsePX = this.computeVerticalScrollRange()
				- this.computeVerticalScrollExtent();
		// A zero range means all the content fits, so no scrolling is possible in either
		// direction.
		if (canUsePX != 0) {
			if (direction < 0) {
				canScroll = currentPX > 0 ? true : false;
			} else {
				// The -1 treats being one pixel short of the end as the bottom. For example, range
				// 1000 minus extent 400 gives 600, so offset 599 already counts as the bottom.
				canScroll = currentPX < (canUsePX - 1) ? true : false;
			}
		}
		return canScroll;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = ev.getY();
			// 当手指拖动listview时,不允许上层控件截获事件.
			VerticalListView.this.getParent().getParent().getParent().getParent()
					.requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float tempY = ev.getY();
			// 向下为正,向上为负
			float direction = mLastMotionY - tempY;
			mLastMotionY = tempY;

			Log.i("msg", "scroll:" + getScrollY() + "   direction:" + direction);
			// 当listview已经滚动到顶部,且手指向下拖动的时候,让上层控件截获事件.
			if (!canScrollInDirection(-1) && direction < -5) {
				VerticalListView.this.getParent().getParent().getParent().getParent()
				.requestDisallowInterceptTouchEvent(false);
				((View) getParent().getParent().getParent().getParent()).onTouchEvent(ev);
			} else {
				VerticalListView.this.getParent().getParent().getParent().getParent()
						.requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			VerticalListView.this.getParent().getParent().getParent().getParent()
					.requestDisallowInterceptTouchEvent(false);
			break;
		default:
			break;
		}
		// The list always dispatches the event itself as well, whatever the ancestor was told.
		return super.dispatchTouchEvent(ev);
	}
}
