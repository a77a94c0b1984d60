/*
 * Builds a PullToRefreshListView in a Robolectric activity with a two-item adapter and a listener
 * that records each callback, then drives synthetic drags through dispatchTouchEvent. With
 * Mode.BOTH a drag from 100 to 600 px must call onPullDownToRefresh exactly once and leave the
 * view refreshing until onRefreshComplete. After Mode.DISABLED the same drag must add no call.
 */
package com.handmark.pulltorefresh.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.raldefen.onlinefinance.AppState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The pull-to-refresh list the app's 70 list screens use: it holds a real list, a pull down
 * past the threshold calls onPullDownToRefresh, and onRefreshComplete ends refreshing.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    @Before
    public void forgetEarlierTests() {
        AppState.reset();
    }

    @Test
    public void pullDownCallsTheListenerAndCompletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView view = new PullToRefreshListView(activity);
        view.setMode(PullToRefreshBase.Mode.BOTH);
        final List<String> calls = new ArrayList<>();
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        view.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        activity.setContentView(view);
        // getCount includes the list's header rows, so the expected count is the two adapter items
        // plus however many headers were added.
        assertEquals(2 + view.getRefreshableView().getHeaderViewsCount(), view.getRefreshableView().getCount());

        drag(view, 100, 600);
        assertEquals(1, calls.size());
        assertEquals("down", calls.get(0));
        // The view is still refreshing after the finger lifts.
        assertTrue(view.isRefreshing());
        view.onRefreshComplete();
        assertFalse(view.isRefreshing());

        // The listener stays set and only the mode changes, so an unchanged call count shows the
        // mode alone stops the pull.
        view.setMode(PullToRefreshBase.Mode.DISABLED);
        drag(view, 100, 600);
        assertEquals(1, calls.size());
    }

    private static void drag(PullToRefreshListView view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Every event shares downTime t and x = 10; the gesture starts at fromY.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        // Moves step by 50 px: from 100 to 600 that is 11 MOVE events, the last at toY, before the
        // UP at the same y.
        for (float y = fromY; y <= toY; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, toY, 0));
    }
}
