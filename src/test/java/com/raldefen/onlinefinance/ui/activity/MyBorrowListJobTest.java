package com.raldefen.onlinefinance.ui.activity;

import static com.raldefen.onlinefinance.ui.activity.ScreenTestUtil.texts;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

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
 * lists the user's running loans.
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
        ScreenTestUtil.waitFor(() -> rowsText(going.getRefreshableView()).contains("装修  还款中"));
        assertTrue(rowsText(going.getRefreshableView()).contains("6,000.00元  6"));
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
}
