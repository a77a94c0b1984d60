/*
 * Adds paging to RecyclerView with a PagerSnapHelper and tracks the current page. The page is
 * taken when scrolling goes idle, from the view the snap helper settles on, or at once on
 * scrollToPosition or smoothScrollToPosition; every path goes through setCurrent, which notifies
 * listeners only on a real change.
 */
package com.raldefen.onlinefinance.ui.deudligence;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that pages: a fling or drag settles on one card, and the listeners are told the
 * old and the new page.
 */
public class RecyclerViewPager extends RecyclerView {

    public interface OnPageChangedListener {
        void onPageChanged(int oldPosition, int newPosition);
    }

    private final List<OnPageChangedListener> pageListeners = new ArrayList<>();
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * Starts at 0, so showing the first page reports no change.
     */
    private int currentPosition;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    // Without a layout manager there is nothing to snap to, so no change is
                    // reported.
                    View snap = getLayoutManager() == null ? null : snapHelper.findSnapView(getLayoutManager());
                    if (snap != null) {
                        setCurrent(getChildAdapterPosition(snap));
                    }
                }
            }
        });
    }

    private void setCurrent(int position) {
        if (position != NO_POSITION && position != currentPosition) {
            int old = currentPosition;
            currentPosition = position;
            // Iterates a copy, so a listener added during a callback does not disturb the loop.
            for (OnPageChangedListener listener : new ArrayList<>(pageListeners)) {
                listener.onPageChanged(old, position);
            }
        }
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        pageListeners.add(listener);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // Reported at once; when the idle callback later finds the same position, no second notice
        // is sent.
        setCurrent(position);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        // The smooth scroll runs only with a LinearLayoutManager, but the position is recorded
        // either way.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            super.smoothScrollToPosition(position);
        }
        setCurrent(position);
    }
}
