package com.raldefen.onlinefinance.ui.activity.guarantee;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * Guarantee records (opened from the guarantee screen): every guarantee of the user, open and
 * ended, from what the stand-in holds.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditGuaranteeRecordTest {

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
    public void recordsListTheUsersGuarantees() throws Exception {
        Activity screen = Robolectric.buildActivity(CreditGuaranteeRecordActivity.class,
                new Intent(OnLineApplication.getContext(), CreditGuaranteeRecordActivity.class)).setup().get();
        final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.refresh_view)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        TextView title = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_project_title);
        assertEquals("周转借款", title.getText().toString());
    }
}
