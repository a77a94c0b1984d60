/*
 * Runs the repayment journeys from the loan index against the backend tables. setUp logs in and
 * loads the user's basic info through a UserMediator, waiting on a RecordingMediator until it
 * does. The first test reads the total, opens the plan, repays the first loan row through a dialog
 * and rebuilds the index to see what remains. The other two open the plan with the network removed
 * or the server stopped, and check how the plan recovers or offers its reload.
 */
package com.raldefen.onlinefinance.ui.activity.myloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.request.RecordingMediator;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.view.ReloadTipsView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.BackendServer;

/**
 * Job "my loans": from the loan index (as the "me" tab opens it) the repayment plan shows the
 * periods due; repaying this month's period settles it from the balance,
 * opens the success page, and the index then lists the loan's next period instead of the paid one.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLoanJobsTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
        // the basic info the app loads after login (the deposit state the repay checks)
        RecordingMediator mediator = new RecordingMediator();
        // The mediator is registered before the request so that it gets the reply. await blocks
        // until then, and removing the mediator afterwards keeps it out of later replies.
        OnLineApplication.getContext().registIMeditor(mediator);
        new UserMediator(mediator.getMediatorName()).requestBasicInfo();
        mediator.await();
        OnLineApplication.getContext().removeMediator(mediator);
    }

    @Test
    public void listPlanAndRepayAPeriod() throws Exception {
        final MyLoanIndexActivity index = Robolectric.buildActivity(MyLoanIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyLoanIndexActivity.class)).setup().get();
        final TextView total = (TextView) index.findViewById(R.id.tv_need_repay_total_amount);
        ScreenTestUtil.waitFor(() -> "5,242.50".equals(total.getText().toString()));
        assertEquals("5,242.50", total.getText().toString());

        index.findViewById(R.id.tv_repay_plan).performClick();
        Intent planIntent = shadowOf(index).getNextStartedActivity();
        final LoanRepayPlanActivity plan = Robolectric.buildActivity(LoanRepayPlanActivity.class, planIntent).setup().get();
        // The plan counts as loaded once its first period's month text appears in the window.
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(plan.getWindow().getDecorView()).contains("2026-01"));
        ListView periods = (ListView) plan.findViewById(R.id.lv_plan);
        // The first period's amount is the 1,048.50 that is repaid below.
        assertTrue(ScreenTestUtil.texts(periods.getAdapter().getView(0, null, periods)).contains("1,048.50"));

        ListView loans = (ListView) index.findViewById(R.id.lv_loan);
        // Row 0 of lv_loan is built fresh from the adapter, and its repay button opens the repay
        // dialog.
        View row = loans.getAdapter().getView(0, null, loans);
        row.findViewById(R.id.btn_repay).performClick();
        // Polls until a dialog that has btn_action is shown.
        ScreenTestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_action) != null);
        Dialog repay = ShadowDialog.getLatestDialog();
        assertEquals("马上还款", ((TextView) repay.findViewById(R.id.btn_action)).getText().toString());
        repay.findViewById(R.id.btn_action).performClick();
        final Intent[] success = new Intent[1];
        // Repayment completes asynchronously, and the started success intent marks its end.
        ScreenTestUtil.waitFor(() -> (success[0] = shadowOf(index).getNextStartedActivity()) != null);
        assertEquals(RepaymentSuccessActivity.class.getName(), success[0].getComponent().getClassName());
        RepaymentSuccessActivity paidPage = Robolectric.buildActivity(RepaymentSuccessActivity.class, success[0]).setup().get();
        assertTrue(((TextView) paidPage.findViewById(R.id.prePaymentDes)).getText().toString().endsWith("还款 1,048.50元"));
        assertEquals(1, BackendServer.received("query_repay").size());
        // A single query_repay and a balance of 10000 − 1048.5 = 8951.5 show that the period was
        // paid from the balance once.
        assertEquals(10000 - 1048.5, BackendServer.table("users").getJSONObject(0).getDoubleValue("balance"), 0.001);

        // A fresh index instance makes a new request, so it reflects the paid period.
        final MyLoanIndexActivity again = Robolectric.buildActivity(MyLoanIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyLoanIndexActivity.class)).setup().get();
        final TextView totalAgain = (TextView) again.findViewById(R.id.tv_need_repay_total_amount);
        final ListView loansAgain = (ListView) again.findViewById(R.id.lv_loan);
        ScreenTestUtil.waitFor(() -> loansAgain.getAdapter().getCount() > 0);
        // 5,242.50 minus the 1,048.50 paid gives 4,194.00, and the single remaining row shows the
        // next due date.
        assertEquals("4,194.00", totalAgain.getText().toString());
        assertEquals(1, loansAgain.getAdapter().getCount());
        assertTrue(ScreenTestUtil.texts(loansAgain.getAdapter().getView(0, null, loansAgain)).contains("2026-02-01"));
    }
    @Test
    public void planOpenedOfflineShowsTheFirstPeriodsOnceAPullUpLoadsThem() throws Exception {
        MyLoanIndexActivity index = Robolectric.buildActivity(MyLoanIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyLoanIndexActivity.class)).setup().get();
        index.findViewById(R.id.tv_repay_plan).performClick();
        Intent planIntent = shadowOf(index).getNextStartedActivity();
        // The plan intent is taken while online; the active network is cleared only after that, so
        // the plan is created offline.
        ConnectivityManager cm = (ConnectivityManager) OnLineApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        final LoanRepayPlanActivity plan = Robolectric.buildActivity(LoanRepayPlanActivity.class, planIntent).setup().get();
        // With no active network, the plan sends no loan_plan_day_query.
        assertEquals(0, BackendServer.received("loan_plan_day_query").size());

        // back online, the user pulls the empty plan up: it loads the first page, not the second
        shadowOf(cm).setActiveNetworkInfo(online);
        // Down at y 600, eleven moves in steps of 50 up to y 100, then up: this forms the pull-up
        // gesture.
        PullToRefreshListView list = (PullToRefreshListView) plan.findViewById(R.id.refresh_plan_list);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 600, 0));
        for (float y = 600; y >= 100; y -= 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 100, 0));
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(plan.getWindow().getDecorView()).contains("2026-01"));
        List<String> asked = BackendServer.received("loan_plan_day_query");
        assertEquals(1, asked.size());
        // pageNumber 1 in the only request shows that the pull-up loaded the first page.
        assertEquals(1, JSON.parseObject(asked.get(0)).getIntValue("pageNumber"));
        assertTrue(ScreenTestUtil.texts(plan.getWindow().getDecorView()).contains("2026-01"));
    }

    /** The plan, when its request fails with the network on, shows its reload tip instead of loading on. */
    @Test
    public void planWhoseRequestFailsOffersItsReload() throws Exception {
        MyLoanIndexActivity index = Robolectric.buildActivity(MyLoanIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyLoanIndexActivity.class)).setup().get();
        index.findViewById(R.id.tv_repay_plan).performClick();
        Intent planIntent = shadowOf(index).getNextStartedActivity();
        // Stopping the server after the plan intent is taken makes the plan's request fail while
        // the network is still on.
        BackendServer.stop();
        LoanRepayPlanActivity plan = Robolectric.buildActivity(LoanRepayPlanActivity.class, planIntent).setup().get();
        final ListView list = ((PullToRefreshListView) plan.findViewById(R.id.refresh_plan_list)).getRefreshableView();
        // The list's empty view is a ReloadTipsView; the test waits for its reload to show.
        ScreenTestUtil.waitFor(() -> ((ReloadTipsView) list.getEmptyView()).isReloadShown());
        assertTrue(((ReloadTipsView) list.getEmptyView()).isReloadShown());
    }
}
