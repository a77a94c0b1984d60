/*
 * A ScrollView that turns a further downward drag, made while already at the top, into a pull. The
 * travel is halved, the header (the first child of the single content ViewGroup) is stretched by
 * that amount if zooming is on, and the listener gets the negative offset. On UP or CANCEL the
 * header goes back to wrap_content, and an UP whose halved pull reached 60 dp calls
 * onPullDownRefresh. onInterceptTouchEvent records the press position too, so the pull is measured
 * from it even when a row consumed the DOWN. The header's height at its first stretch is cached in
 * headerHeight and used for every later pull.
 */
package com.raldefen.onlinefinance.view.pulltozoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 顶部下拉的滚动视图：在顶部继续下拉时头部拉伸（可关闭），下拉足够距离松手时回调刷新
 */
public class PullToZoomBase extends ScrollView {
    /**
     * Divides finger travel: a 200 px drag stretches the header by 100 px.
     */
    private static final float FRICTION = 2.0f;
    private boolean zoomEnabled = true;
    private boolean pulling;
    private float downY;
    /**
     * -1 until the first stretch; from then on it holds the header height read at that moment, the
     * base for every later stretch.
     */
    private int headerHeight = -1;
    private OnPullZoomListener onPullZoomListener;

    public interface OnPullZoomListener {
        /**
         * Receives the pull as a negative number, e.g. -100 for a 100 px stretch; empty by default
         * so a listener need only implement onPullDownRefresh.
         */
        default void onPullZooming(int newScrollValue) {
        }

        void onPullDownRefresh();
    }

    public PullToZoomBase(Context context) {
        this(context, null);
    }

    public PullToZoomBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPullZoomListener(OnPullZoomListener listener) {
        this.onPullZoomListener = listener;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    private int threshold() {
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    private ViewGroup.LayoutParams headerParams() {
        // Only the layout ScrollView > ViewGroup > header is handled; any other structure returns
        // null and the stretch is skipped.
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return null;
        }
        ViewGroup content = (ViewGroup) getChildAt(0);
        return content.getChildCount() == 0 ? null : content.getChildAt(0).getLayoutParams();
    }

    private void zoomHeader(int extra) {
        ViewGroup.LayoutParams lp = headerParams();
        if (lp == null) {
            return;
        }
        ViewGroup content = (ViewGroup) getChildAt(0);
        if (headerHeight < 0) {
            headerHeight = content.getChildAt(0).getHeight();
        }
        // A positive extra is added to the cached height, e.g. 300 + 50 = 350 px; zero or less
        // restores wrap_content rather than the cached height.
        lp.height = extra > 0 ? headerHeight + extra : ViewGroup.LayoutParams.WRAP_CONTENT;
        content.getChildAt(0).setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // a row may take the DOWN; the gesture still starts here
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // While the view is still scrolled down, the start point follows the finger, so a
                // pull counts only the travel made after reaching the top.
                if (!pulling && getScrollY() > 0) {
                    downY = ev.getY();
                }
                float dy = (ev.getY() - downY) / FRICTION;
                // Only at scroll position 0 and moving down: the event is consumed so the
                // ScrollView does not scroll it as well.
                if (getScrollY() == 0 && dy > 0) {
                    pulling = true;
                    if (zoomEnabled) {
                        zoomHeader((int) dy);
                    }
                    if (onPullZoomListener != null) {
                        onPullZoomListener.onPullZooming((int) -dy);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (zoomEnabled) {
                        zoomHeader(0);
                    }
                    // CANCEL only resets the header; a refresh needs an UP whose halved travel
                    // reaches 60 dp, e.g. 240 px of travel on a density-2 screen gives 120 px,
                    // exactly the threshold.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && (ev.getY() - downY) / FRICTION >= threshold() && onPullZoomListener != null) {
                        onPullZoomListener.onPullDownRefresh();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        // Events that are not part of a pull keep the normal ScrollView scrolling.
        return super.onTouchEvent(ev);
    }
}
