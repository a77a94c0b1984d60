package com.raldefen.onlinefinance.ui.activity.investigate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigateListItemInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.report.BidConfirmInvestigateActivity;
import com.raldefen.onlinefinance.ui.adapter.InvestigateListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/**
 * My investigations (as the success pages open the help list): the orders under way load from the
 * stand-in, and "start" on one that is not yet confirmed opens the confirmation with that order.
 */
@RunWith(RobolectricTestRunner.class)
public class MyInvestigationsListTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static MyInvestigatingListFragment firstList(DueDiligenceActivity screen) {
        for (Fragment host : screen.getSupportFragmentManager().getFragments()) {
            for (Fragment child : host.getChildFragmentManager().getFragments()) {
                if (child instanceof MyInvestigatingListFragment && child.getView() != null) {
                    return (MyInvestigatingListFragment) child;
                }
            }
        }
        return null;
    }

    @Test
    public void ordersUnderWayLoadAndOneIsStarted() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), DueDiligenceActivity.class).putExtra("page", "investigateHelpListFragment");
        final DueDiligenceActivity screen = Robolectric.buildActivity(DueDiligenceActivity.class, intent).setup().get();
        ScreenTestUtil.waitFor(() -> firstList(screen) != null);
        final MyInvestigatingListFragment list = firstList(screen);
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(list, "listAdapter") != null
                && ((InvestigateListAdapter) ReflectionHelpers.getField(list, "listAdapter")).getCount() > 0);
        InvestigateListAdapter rows = ReflectionHelpers.getField(list, "listAdapter");
        ListView shown = ((PullToRefreshListView) list.getView().findViewById(R.id.pullRefreshListView)).getRefreshableView();
        InvestigateListItemInfo first = rows.getItem(0);
        assertEquals(BackendServer.table("bids").size(), rows.getCount());
        android.view.View row = rows.getView(0, null, shown);
        row.findViewById(R.id.il_tvInvestigate).performClick();
        Intent confirm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BidConfirmInvestigateActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(first.getProjectId(), ((InvestigateListItemInfo) confirm.getSerializableExtra("borrwoer_userId")).getProjectId());
    }
}
