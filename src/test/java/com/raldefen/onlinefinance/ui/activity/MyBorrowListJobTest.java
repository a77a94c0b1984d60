package com.raldefen.onlinefinance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.fragment.MyBorrowListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/**
 * Job "my loans", the borrow list as the fast-loan guide's "查看我的借款" opens it: the first tab
 * lists the user's running loans, the tab of ended projects (none among them) shows its no-data view.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBorrowListJobTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        ScreenTestUtil.startStandIn();
        ScreenTestUtil.loginDemoUser();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void runningLoansListed() throws Exception {
        MyBorrowListActivity activity = Robolectric.buildActivity(MyBorrowListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBorrowListActivity.class)).setup().get();
        final PullToRefreshListView going = listOf(ReflectionHelpers.getField(activity, "firstFragment"));
        final PullToRefreshListView ended = listOf(ReflectionHelpers.getField(activity, "secondFragment"));
        ScreenTestUtil.waitFor(() -> rowsText(going.getRefreshableView()).contains("装修  还款中")
                && ended.getVisibility() == View.GONE);
        assertTrue(rowsText(going.getRefreshableView()).contains("6,000.00元  6"));
        assertEquals(0, ended.getRefreshableView().getAdapter().getCount() - ended.getRefreshableView().getHeaderViewsCount());
    }

    private static PullToRefreshListView listOf(MyBorrowListFragment fragment) {
        return (PullToRefreshListView) fragment.getView().findViewById(R.id.pull_refresh_list);
    }

    private static String rowsText(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            sb.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
