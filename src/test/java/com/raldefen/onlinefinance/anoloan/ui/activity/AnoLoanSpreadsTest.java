package com.raldefen.onlinefinance.anoloan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * Job "anonymous loan": my loans and make spreads, as the borrow success page opens them, list
 * what the stand-in holds for the user; a loan opens its detail page; a spread opens its detail,
 * which asks for that project and offers "not make" while the spread loan is still open.
 */
@RunWith(RobolectricTestRunner.class)
public class AnoLoanSpreadsTest {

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
    public void myLoansListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnoLoanMyLoanActivity.class);
        intent.putExtra("queryType", 0);
        final AnoLoanMyLoanActivity loans = Robolectric.buildActivity(AnoLoanMyLoanActivity.class, intent).setup().get();
        final ListView list = ((PullToRefreshListView) loans.findViewById(R.id.listView)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("1000.0", ((android.widget.TextView) row.findViewById(R.id.tvrepaymentMoney)).getText().toString());
        assertEquals("2027-01-01", ((android.widget.TextView) row.findViewById(R.id.tvrepaymentDate)).getText().toString());

        list.performItemClick(row, 1, 1);
        Intent detail = shadowOf(loans).getNextStartedActivity();
        assertEquals(AnoLoanMyLoanDetailDataActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("8900", detail.getStringExtra("ProjectId"));
    }

    @Test
    public void spreadsListThenDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnoLoanMyMakeSpreadsActivity.class);
        intent.putExtra("spreadsType", 0);
        final AnoLoanMyMakeSpreadsActivity spreads = Robolectric.buildActivity(AnoLoanMyMakeSpreadsActivity.class, intent).setup().get();
        final ListView list = ((PullToRefreshListView) spreads.findViewById(R.id.pullRefreshListView)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertEquals(0, JSON.parseObject(BackendServer.received("anoloan_my_spreads").get(0)).getIntValue("type"));

        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(spreads).getNextStartedActivity();
        assertEquals(AnoLoanMyMakeSpreadsDetailActivity.class.getName(), detail.getComponent().getClassName());
        final AnoLoanMyMakeSpreadsDetailActivity page = Robolectric.buildActivity(AnoLoanMyMakeSpreadsDetailActivity.class, detail).setup().get();
        final Button notMake = (Button) page.findViewById(R.id.btn_not_make);
        ScreenTestUtil.waitFor(() -> notMake.getText().length() > 0);
        assertEquals("8801", JSON.parseObject(BackendServer.received("anoloan_spreads_detail").get(0)).getString("projectId"));
        assertEquals(android.view.View.VISIBLE, notMake.getVisibility());
        assertTrue(notMake.isEnabled());
        assertEquals(page.getString(R.string.anoloan_make_spreads_no_make), notMake.getText().toString());
    }
}
