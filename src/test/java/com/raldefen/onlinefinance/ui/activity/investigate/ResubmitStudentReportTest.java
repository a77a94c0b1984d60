/*
 * Follows project 9102 across four screens: the item list InvestigateInformationActivity, the
 * report preview it starts, the same list's resubmit button, and InvestigateSuccessActivity.
 * Robolectric records started activities instead of launching them. Each next screen is therefore
 * built by hand from the intent the previous one recorded through
 * shadowOf(...).getNextStartedActivity(). The list activity stays alive while the preview is
 * inspected, so the test can return to it and press resubmit.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.investigate.report.BidInvestigationReportDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * A student's report that failed review (its items all done): the list shows the reviewer's
 * reason, the report is previewed page by page, then resubmitted at once, which opens the success
 * page; that page leads on to the help list.
 */
@RunWith(RobolectricTestRunner.class)
public class ResubmitStudentReportTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    /**
     * Collects a view's own text and then each descendant's text, depth-first, so a whole page can
     * be searched as one string. Views that are not TextViews contribute an empty string. The loop
     * condition stops at leaves, because only a ViewGroup has children.
     */
    private static String allText(View view) {
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(allText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    @Test
    public void rejectedStudentReportIsPreviewedThenResubmitted() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), InvestigateInformationActivity.class);
        intent.putExtra("projectId", "9102");
        final Activity list = Robolectric.buildActivity(InvestigateInformationActivity.class, intent).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.lvContent);
        // The list fills asynchronously, so both the adapter and its three rows must exist before
        // the review reason and the button label are checked.
        ScreenTestUtil.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        assertEquals("学籍信息与学信网不符", ((TextView) list.findViewById(R.id.tvCheckResult)).getText().toString());
        assertEquals("重新提交报告", ((TextView) list.findViewById(R.id.btnPublishReport)).getText().toString());

        list.findViewById(R.id.btnPreviewReport).performClick();
        // getNextStartedActivity removes the recorded intent, so it is read once here and reused
        // to build the preview.
        Intent preview = shadowOf(list).getNextStartedActivity();
        assertEquals(BidInvestigationReportDetailActivity.class.getName(), preview.getComponent().getClassName());
        final Activity report = Robolectric.buildActivity(BidInvestigationReportDetailActivity.class, preview).setup().get();
        final ViewPager pages = (ViewPager) report.findViewById(R.id.viewpager_report);
        // A single attached child means the first report page has been laid out, and its text can
        // be searched.
        ScreenTestUtil.waitFor(() -> pages.getAdapter() != null && pages.getChildCount() == 1);
        // The page must name the logged-in user as investigator; the nickname comes from the demo
        // login in setUp.
        assertTrue(allText(pages).contains("尽调人 " + OnLineApplication.getCurrentUser().getNickName()));

        list.findViewById(R.id.btnPublishReport).performClick();
        // The list finishes only after the resubmit has gone through, so the stored report and the
        // next started intent are checked after this wait.
        ScreenTestUtil.waitFor(() -> list.isFinishing());
        assertEquals("9102", BackendServer.table("investigateReports").getJSONObject(0).getString("projectId"));
        Intent success = shadowOf(list).getNextStartedActivity();
        assertEquals(InvestigateSuccessActivity.class.getName(), success.getComponent().getClassName());

        // The second button is checked two ways: by the help-list intent it starts and by the
        // success page closing itself.
        Activity done = Robolectric.buildActivity(InvestigateSuccessActivity.class, success).setup().get();
        done.findViewById(R.id.btnTwo).performClick();
        Intent help = shadowOf(done).getNextStartedActivity();
        assertEquals(DueDiligenceActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("investigateHelpListFragment", help.getStringExtra("page"));
        assertTrue(done.isFinishing());
    }
}
