/*
 * Sets the first bid to status 3, opens its guarantee detail and clicks the action button once it
 * reads 立即担保. The started intent must target the new confirm screen and carry 431 under
 * INVEST_AND_GUARANTEE_INT, and the user-status endpoint must have been called exactly once. The
 * confirm screen is then built from that same intent. It must show the share limit hint without
 * ever requesting bid_guarantee_info.
 */
package com.raldefen.onlinefinance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * Guaranteeing a project in status 3: the detail verifies the operation, asks the user's status for
 * the project, and its answer (the guarantee details) opens the confirm screen without a new request.
 */
@RunWith(RobolectricTestRunner.class)
public class GuaranteeDuringGuaranteeingTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    public void statusThreeProjectOpensTheConfirmWithTheUserStatusAnswer() throws Exception {
        // The status is changed before the detail activity is built, because the detail reads the
        // bid as it loads.
        BackendServer.table("bids").getJSONObject(0).put("status", 3);
        Intent detailIntent = new Intent(OnLineApplication.getContext(), BidInvestDetailGuaranteeActivity.class);
        detailIntent.putExtra("projectId", "9001");
        Activity detail = Robolectric.buildActivity(BidInvestDetailGuaranteeActivity.class, detailIntent).setup().get();
        final Button guarantee = (Button) detail.findViewById(R.id.btnInvestNow);
        // The button gets this label only after the detail has loaded, so clicking earlier could
        // hit a button that is not yet set up.
        ScreenTestUtil.waitFor(() -> "立即担保".equals(guarantee.getText().toString()));
        guarantee.performClick();
        // The confirm screen starts only after the user-status answer returns; peek leaves the
        // intent queued for the get on the next line.
        ScreenTestUtil.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent confirmIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(BidConfirmGuaranteeNewActivity.class.getName(), confirmIntent.getComponent().getClassName());
        assertEquals(1, BackendServer.received("project_user_status").size());
        assertEquals(431, confirmIntent.getIntExtra("INVEST_AND_GUARANTEE_INT", 0));

        Activity confirm = Robolectric.buildActivity(BidConfirmGuaranteeNewActivity.class, confirmIntent).setup().get();
        final EditText share = (EditText) confirm.findViewById(R.id.etShare);
        ScreenTestUtil.waitFor(() -> share.getHint() != null);
        // The hint is expected to read a limit of 200 shares at 100 each, taken from the details
        // that came with the intent.
        assertEquals("限额200份(100元/份)", share.getHint().toString());
        // Zero requests is the point of the test: a fetch here would mean the confirm screen
        // ignored the data passed in.
        assertEquals(0, BackendServer.received("bid_guarantee_info").size());
    }
}
