package com.raldefen.onlinefinance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * Guaranteeing a bid: the guarantee list shows the bids open for guarantee and opens the chosen
 * one on its guarantee detail screen; the confirm screen caps an amount above the limit.
 */
@RunWith(RobolectricTestRunner.class)
public class BidGuaranteeFlowTest {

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
    public void listShowsTheBidsOpenForGuaranteeAndOpensOne() throws Exception {
        Intent list = new Intent(OnLineApplication.getContext(), BidGuaranteeInvestmentSortFiltrateActivity.class);
        list.putExtra("enterType", 1);
        final Activity screen = Robolectric.buildActivity(BidGuaranteeInvestmentSortFiltrateActivity.class, list).setup().get();
        final ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.pullRefreshListView)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        rows.performItemClick(null, 1, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(BidInvestDetailGuaranteeActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9001", detail.getStringExtra("projectId"));
    }

    @Test
    public void confirmCapsAnAmountAboveTheLimit() throws Exception {
        Intent confirm = new Intent(OnLineApplication.getContext(), BidConfirmGuaranteeNewActivity.class);
        confirm.putExtra("projectId", "9001");
        Activity screen = Robolectric.buildActivity(BidConfirmGuaranteeNewActivity.class, confirm).setup().get();
        final EditText share = (EditText) screen.findViewById(R.id.etShare);
        ScreenTestUtil.waitFor(() -> share.getHint() != null && share.getHint().toString().startsWith("限额"));
        assertEquals("限额200份(100元/份)", share.getHint().toString());
        share.setText("500");
        ScreenTestUtil.waitFor(() -> true);
        assertEquals("200", share.getText().toString());
        assertFalse(screen.findViewById(R.id.imgAdd).isEnabled());
    }
}
