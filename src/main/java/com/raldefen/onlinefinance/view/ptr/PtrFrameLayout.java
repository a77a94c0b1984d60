/*
 * Turns a downward drag over its content into a refresh once PtrHandler allows it.
 * onInterceptTouchEvent records the press and claims the gesture when the finger has moved down
 * past the touch slop. onTouchEvent then halves the travel and calls begin when it reaches 60 dp,
 * either during the move (pullToRefresh) or on release. begin sets refreshing and calls
 * onRefreshBegin, and while refreshing is set no new drag is claimed until the owner calls
 * refreshComplete.
 */
package com.raldefen.onlinefinance.view.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉刷新容器：内容在顶部且PtrHandler允许时，下拉超过阈值松手开始刷新
 */
public class PtrFrameLayout extends FrameLayout {
    private PtrHandler ptrHandler;
    private boolean pullToRefresh;
    private boolean keepHeaderWhenRefresh = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    /**
     * Smallest downward move in pixels that counts as a drag rather than a tap, read from the
     * platform configuration.
     */
    private final int touchSlop;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler handler) {
        this.ptrHandler = handler;
    }

    /** true：下拉到阈值即刷新，不必松手 */
    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        this.keepHeaderWhenRefresh = keep;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    private View content() {
        // The last child is taken as the content passed to checkCanDoRefresh; null when the layout
        // has no children.
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private boolean canRefresh() {
        // The header argument is always null here, and a refresh already under way blocks a new
        // one without asking the handler.
        return ptrHandler != null && !refreshing && ptrHandler.checkCanDoRefresh(this, content(), null);
    }

    private void begin() {
        refreshing = true;
        // Clearing dragging sends the rest of this gesture to FrameLayout's own handling, and
        // refreshing keeps canRefresh false until refreshComplete.
        dragging = false;
        ptrHandler.onRefreshBegin(this);
    }

    private int threshold() {
        // 60 dp in pixels: on a density-3 screen that is 180 px, which after the halving below
        // takes 360 px of finger travel.
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once set, dragging stays true for the rest of the gesture, so the child receives
                // ACTION_CANCEL and later events come to onTouchEvent.
                if (ev.getY() - downY > touchSlop && canRefresh()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        // Finger travel is halved as resistance: a 400 px drag counts as 200 px.
        float pulled = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // In pullToRefresh mode the refresh starts mid-move as soon as the threshold is
                // reached, without waiting for release.
                if (pullToRefresh && pulled >= threshold()) {
                    begin();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Release mode: the pull measured at the UP event decides, and a shorter pull just
                // ends the drag.
                if (dragging && pulled >= threshold()) {
                    begin();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never starts a refresh.
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
