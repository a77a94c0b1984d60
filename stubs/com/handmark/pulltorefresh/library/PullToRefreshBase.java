/*
 * Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase (Android-PullToRefresh, Chris Banes),
 * written from the app's calls: a vertical layout holding a header, the refreshable view and a
 * footer. Pulling down at the top (or up at the bottom, per Mode) past a threshold and releasing
 * starts refreshing and calls the refresh listener; onRefreshComplete() hides the header again.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;
        public static final Mode PULL_UP_TO_REFRESH = PULL_FROM_END;

        boolean permitsPullToRefresh() {
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected T mRefreshableView;
    private FrameLayout refreshableViewWrapper;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode;
    private boolean refreshing;
    private boolean beingDragged;
    private float initialY;
    private float lastY;
    private int touchSlop;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        mRefreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The list (or other view) is scrolled to its very top. */
    protected abstract boolean isReadyForPullStart();

    /** The list (or other view) is scrolled to its very end. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) headerLayout.setLastUpdatedLabel(label);
                if (includeEnd) footerLayout.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (includeStart) headerLayout.setPullLabel(pullLabel);
                if (includeEnd) footerLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (includeStart) headerLayout.setRefreshingLabel(refreshingLabel);
                if (includeEnd) footerLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (includeStart) headerLayout.setReleaseLabel(releaseLabel);
                if (includeEnd) footerLayout.setReleaseLabel(releaseLabel);
            }

            @Override
            public void setHeaderImage(boolean show) {
                if (includeStart) headerLayout.setHeaderImage(show);
                if (includeEnd) footerLayout.setHeaderImage(show);
            }
        };
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the header as refreshing and calls the listener, as a pull from the start would. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        if (!refreshing) {
            startRefreshing(mode.showHeaderLoadingLayout() || !mode.showFooterLoadingLayout()
                    ? Mode.PULL_FROM_START : Mode.PULL_FROM_END);
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
        beingDragged = false;
        currentMode = null;
        setLayoutHeight(headerLayout, 0);
        setLayoutHeight(footerLayout, 0);
        headerLayout.reset();
        footerLayout.reset();
    }

    private void startRefreshing(Mode from) {
        refreshing = true;
        currentMode = from;
        LoadingLayout layout = from == Mode.PULL_FROM_START ? headerLayout : footerLayout;
        layout.refreshing();
        setLayoutHeight(layout, LayoutParams.WRAP_CONTENT);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (from == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void setLayoutHeight(View view, int height) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    private int threshold() {
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh() || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                if (dy > touchSlop && mode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                    beingDragged = true;
                    currentMode = Mode.PULL_FROM_START;
                } else if (dy < -touchSlop && mode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                    beingDragged = true;
                    currentMode = Mode.PULL_FROM_END;
                }
                lastY = event.getY();
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh() || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    onInterceptTouchEvent(event);
                }
                if (beingDragged) {
                    lastY = event.getY();
                    int pulled = Math.round(Math.abs(lastY - initialY) / FRICTION);
                    LoadingLayout layout = currentMode == Mode.PULL_FROM_START ? headerLayout : footerLayout;
                    setLayoutHeight(layout, pulled);
                    if (pulled >= threshold()) {
                        layout.releaseToRefresh();
                    } else {
                        layout.pullToRefresh();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    int pulled = Math.round(Math.abs(event.getY() - initialY) / FRICTION);
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && pulled >= threshold()) {
                        startRefreshing(currentMode);
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
