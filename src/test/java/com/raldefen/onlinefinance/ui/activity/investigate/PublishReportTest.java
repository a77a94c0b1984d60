package com.raldefen.onlinefinance.ui.activity.investigate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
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
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * Publishing the evaluation report from the investigation screen's "publish" step: the reasons
 * load from the stand-in; not guaranteeing needs a reason and is published at once; guaranteeing
 * goes on to the guarantee confirm screen with the chosen reasons.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishReportTest {

    private Activity screen;
    private ListView reasons;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        ScreenTestUtil.startStandIn();
        ScreenTestUtil.loginDemoUser();
        // as InvestigateInformationActivity starts it for a report that is not a student's
        Intent intent = new Intent(OnLineApplication.getContext(), BidAddReportEvaluationActivity.class);
        intent.putExtra("projectId", "9101");
        intent.putExtra("reportStatus", 0);
        screen = Robolectric.buildActivity(BidAddReportEvaluationActivity.class, intent).setup().get();
        reasons = (ListView) screen.findViewById(R.id.lvReason);
        ScreenTestUtil.waitFor(() -> reasons.getAdapter() != null && reasons.getChildCount() == 3);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private void tickReason(int row) throws Exception {
        ScreenTestUtil.waitFor(() -> reasons.getChildCount() == 3);
        reasons.getChildAt(row).findViewById(R.id.tvContent).performClick();
        ScreenTestUtil.waitFor(() -> true);
    }

    @Test
    public void notGuaranteeingNeedsAReasonAndIsPublished() throws Exception {
        ((RadioGroup) screen.findViewById(R.id.rgIsGuarantee)).check(R.id.rbNegative);
        screen.findViewById(R.id.btnNext).performClick();
        assertEquals("请先选择不愿意担保的理由", ScreenTestUtil.toastText());

        tickReason(1);
        screen.findViewById(R.id.btnNext).performClick();
        ScreenTestUtil.waitFor(() -> screen.isFinishing());
        assertTrue(screen.isFinishing());
        JSONObject report = BackendServer.table("investigateSubmittedReports").getJSONObject(0);
        assertEquals("9101", report.getString("ProjectId"));
        assertEquals("2", report.getString("EvaluationType"));
        assertEquals("还款能力不足", report.getString("Reason"));
    }

    @Test
    public void guaranteeingGoesOnToTheGuaranteeConfirmScreen() throws Exception {
        tickReason(0);
        tickReason(1);
        screen.findViewById(R.id.btnNext).performClick();
        Intent confirm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BidReportConfirmGuaranteeActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("借款人信息真实,还款能力充足", confirm.getStringExtra("object"));
        assertEquals(0, BackendServer.table("investigateSubmittedReports").size());
    }
}
