/*
 * Horizontal AdapterView that creates one child per adapter item all at once, with no recycling,
 * and lays them side by side shifted left by offsetX. Drags change offsetX directly. Flings drive
 * a Scroller that onLayout samples, posting further layouts until it stops. Both are clamped to
 * 0..maxOffsetX, which every layout recomputes from the total child width. Adapter changes rebuild
 * all children and return to the start, and taps are hit-tested against child bounds and reported
 * through performItemClick.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向列表：按适配器生成条目，水平滑动，点击条目回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Current horizontal scroll in pixels; 0 shows the first item at the left edge.
     */
    private int offsetX;
    /**
     * Largest allowed offset, set in onLayout; it stays 0 until the first layout, so scrolling has
     * no room before then.
     */
    private int maxOffsetX;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetViews();
        }

        @Override
        public void onInvalidated() {
            resetViews();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stopping a running fling on touch down lets a finger catch a moving list;
                // returning true keeps the rest of the gesture coming.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the finger movement since the last event, positive when the finger
                // moves left, so adding it reveals items further right.
                scrollToOffset(offsetX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a leftward fling, with negative velocityX, must
                // raise the offset; the min and max bounds keep the fling inside 0..maxOffsetX.
                scroller.fling(offsetX, 0, (int) -velocityX, 0, 0, maxOffsetX, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // Child index equals adapter position because resetViews adds exactly one
                        // child per item in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Moving the observer to the new adapter stops changes in the old one from rebuilding this
        // view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        resetViews();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < getChildCount()) {
            // Adding offsetX undoes the current shift, giving the child's position in unscrolled
            // content; using that as the offset brings the child to the view's left edge, clamped
            // to maxOffsetX.
            scrollToOffset(getChildAt(position).getLeft() + offsetX);
        }
    }

    private void resetViews() {
        offsetX = 0;
        // Any running fling is stopped together with the offset reset, so a stale fling cannot
        // move the rebuilt list.
        scroller.forceFinished(true);
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // A null convertView means every item view is created anew.
                View child = adapter.getView(i, null, this);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // addViewInLayout with preventRequestLayout avoids a layout request per child; one
                // requestLayout follows after the loop.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    private void scrollToOffset(int x) {
        offsetX = Math.max(0, Math.min(x, maxOffsetX));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Children get this view's exact height when it has one, otherwise an unconstrained
        // height.
        int childHeightSpec = heightMode == MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Only a positive pixel width in the params is enforced; MATCH_PARENT and
            // WRAP_CONTENT, both negative constants, measure unconstrained.
            int childWidthSpec = params.width > 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, params.height > 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY) : childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int height = maxHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        // Width comes from the parent's spec, not from the children.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (scroller.computeScrollOffset()) {
            // Each layout pass reads the fling's current position while it is running.
            offsetX = Math.max(0, Math.min(scroller.getCurrX(), maxOffsetX));
        }
        int x = getPaddingLeft() - offsetX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // x ended at paddingLeft - offsetX + the sum of child widths, so adding back offsetX and
        // the right padding gives the full content width. Example: view 300 wide with no padding
        // and three 150-wide children gives 450, so maxOffsetX is 150.
        int contentWidth = x + offsetX + getPaddingRight();
        maxOffsetX = Math.max(0, contentWidth - (right - left));
        if (!scroller.isFinished()) {
            // Posting another layout while the fling runs moves the list a step each frame.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees every event before the children do, so dragging works even
        // over a child that consumes the touch; returning true when either side handled it keeps
        // later events coming.
        boolean handled = gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev) || handled;
    }
}
