/*
 * Robolectric tests for the report evaluation step of project 9101, built with reportStatus 0 and
 * started only after three reason rows have been laid out. The first test picks the negative
 * choice, checks that a reason is demanded, ticks row 1 and reads back the submitted report. The
 * second keeps the default guarantee choice and ticks rows 0 and 1. It then follows the started
 * intents to the guarantee confirm screen, checks its share bounds and amounts, signs and pays
 * through signAndPay, and checks the report, the user's balance and the guarantee income list with
 * its detail. Last, it seeds BackendServer tables so the success page leads through the due
 * diligence screen and the item list to the report preview. The screens share no state except
 * intents, shadow start records and BackendServer tables.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.SignatureActivity;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.fortune.GuaranteeIncomeActivity;
import com.raldefen.onlinefinance.ui.activity.guarantee.MyguaranteeDitailHtml5Activity;
import com.raldefen.onlinefinance.ui.activity.investigate.report.BidInvestigationReportDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * Publishing the evaluation report from the investigation screen's "publish" step: the reasons
 * load from the stand-in; not guaranteeing needs a reason and is published at once; guaranteeing
 * goes on to the guarantee confirm screen with the chosen reasons, where the shares are set
 * within the project's bounds and the guarantee is signed, paid and published.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishReportTest extends StandInTest {

    /**
     * The evaluation screen built in setUp; the first test also waits for it to finish.
     */
    private Activity screen;
    /**
     * The reason list; its laid-out children, not only the adapter count, are what tickReason
     * clicks.
     */
    private ListView reasons;

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
        // as InvestigateInformationActivity starts it for a report that is not a student's
        Intent intent = new Intent(OnLineApplication.getContext(), BidAddReportEvaluationActivity.class);
        intent.putExtra("projectId", "9101");
        intent.putExtra("reportStatus", 0);
        screen = Robolectric.buildActivity(BidAddReportEvaluationActivity.class, intent).setup().get();
        reasons = (ListView) screen.findViewById(R.id.lvReason);
        // getChildCount counts only rows that are laid out, so waiting for 3 ensures getChildAt
        // can reach every row.
        ScreenTestUtil.waitFor(() -> reasons.getAdapter() != null && reasons.getChildCount() == 3);
    }

    private void tickReason(int row) throws Exception {
        // Waits again because a click may rebind the rows before the next one is ticked.
        ScreenTestUtil.waitFor(() -> reasons.getChildCount() == 3);
        // The tick is made by clicking the row's tvContent view rather than by an item click on
        // the list.
        reasons.getChildAt(row).findViewById(R.id.tvContent).performClick();
        ScreenTestUtil.waitFor(() -> true);
    }

    @Test
    public void notGuaranteeingNeedsAReasonAndIsPublished() throws Exception {
        ((RadioGroup) screen.findViewById(R.id.rgIsGuarantee)).check(R.id.rbNegative);
        screen.findViewById(R.id.btnNext).performClick();
        // With the negative choice and no reason ticked, next only shows this toast.
        assertEquals("请先选择不愿意担保的理由", ScreenTestUtil.toastText());

        tickReason(1);
        screen.findViewById(R.id.btnNext).performClick();
        ScreenTestUtil.waitFor(() -> screen.isFinishing());
        assertTrue(screen.isFinishing());
        JSONObject report = BackendServer.table("investigateSubmittedReports").getJSONObject(0);
        assertEquals("9101", report.getString("ProjectId"));
        // A published refusal is stored with EvaluationType "2" and the ticked row's text as
        // Reason.
        assertEquals("2", report.getString("EvaluationType"));
        assertEquals("还款能力不足", report.getString("Reason"));
    }

    /**
     * Confirmed: agree to sign, the signing screen answers with its order, then the pay password.
     * The amount the signing screen was given.
     */
    static String signAndPay(Activity guarantee, String order) throws Exception {
        guarantee.findViewById(R.id.btnConfirmGuarantee).performClick();
        ScreenTestUtil.waitFor(() -> true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScreenTestUtil.waitFor(() -> true);
        Intent sign = shadowOf(guarantee).getNextStartedActivityForResult().intent;
        // Start records are taken in order, so the loop discards them until the first one naming
        // SignatureActivity.
        while (!SignatureActivity.class.getName().equals(sign.getComponent().getClassName())) {
            // the starts before this screen are recorded too
            sign = shadowOf(guarantee).getNextStartedActivityForResult().intent;
        }
        // The signing screen's answer carries the order id under COMMON_KEY, and that answer is
        // what brings up the pay password dialog.
        shadowOf(guarantee).receiveResult(sign, Activity.RESULT_OK, new Intent().putExtra("COMMON_KEY", order));
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(password).getView()).setText("147258");
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The amount the confirm screen passed to signing, for the caller to compare.
        return sign.getStringExtra("amount");
    }

    @Test
    public void guaranteeingGoesOnToTheGuaranteeConfirmScreen() throws Exception {
        // The guarantee choice is left at its default; only two reasons are ticked.
        tickReason(0);
        tickReason(1);
        screen.findViewById(R.id.btnNext).performClick();
        // The start is read from the application's shadow rather than the screen's.
        Intent confirm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BidReportConfirmGuaranteeActivity.class.getName(), confirm.getComponent().getClassName());
        // The reasons of rows 0 and 1 reach the next screen joined by a comma under "object".
        assertEquals("借款人信息真实,还款能力充足", confirm.getStringExtra("object"));
        // Guaranteeing publishes nothing yet; the report is sent only after payment.
        assertEquals(0, BackendServer.table("investigateSubmittedReports").size());

        // the investigated project (not among the bids): guaranteed in shares of 100, 10 to 30 of them
        final Activity guarantee = Robolectric.buildActivity(BidReportConfirmGuaranteeActivity.class, confirm).setup().get();
        final TextView money = (TextView) guarantee.findViewById(R.id.txtGuaranteeMoney);
        // The default of 10 shares at 100 each shows 1,000元; the maximum of 30 shares shows
        // 30,000元.
        ScreenTestUtil.waitFor(() -> "1,000元".equals(money.getText().toString()));
        assertEquals("30,000元", ((TextView) guarantee.findViewById(R.id.txtMostGuaranteeMoney)).getText().toString());
        EditText shares = (EditText) guarantee.findViewById(R.id.edtGuaranteeAmount);
        assertEquals("10", shares.getText().toString());
        // Already at the minimum of 10, subtract leaves the count unchanged.
        guarantee.findViewById(R.id.imgSubtract).performClick();
        assertEquals("10", shares.getText().toString());
        // One add gives 11 shares, 11 × 100 = 1,100元.
        guarantee.findViewById(R.id.imgAdd).performClick();
        assertEquals("1,100元", money.getText().toString());
        // Typing 40 is clamped to the maximum of 30, and the deposit follows: 30 × 100 =
        // 3,000.00元.
        shares.setText("40");
        assertEquals("30", shares.getText().toString());
        assertEquals("3,000.00元", ((TextView) guarantee.findViewById(R.id.txtSecurityDeposit)).getText().toString());
        View confirmButton = guarantee.findViewById(R.id.btnConfirmGuarantee);
        // The confirm button stays disabled until the agreement checkbox inside cbAgree is
        // clicked.
        assertFalse(confirmButton.isEnabled());
        guarantee.findViewById(R.id.cbAgree).findViewById(R.id.checkBox).performClick();
        assertTrue(confirmButton.isEnabled());

        // The signing amount arrives as "3000.0", the same 30 shares × 100.
        assertEquals("3000.0", signAndPay(guarantee, "ORDER-9101"));
        ScreenTestUtil.waitFor(() -> guarantee.isFinishing());
        assertTrue(guarantee.isFinishing());
        Activity success = ScreenTestUtil.opened(guarantee, InvestigateSuccessActivity.class);
        JSONObject report = BackendServer.table("investigateSubmittedReports").getJSONObject(0);
        assertEquals("借款人信息真实,还款能力充足", report.getString("BidInfo"));
        assertEquals("ORDER-9101", report.getString("OrderId"));
        // kept as a guarantee with the loan's place, earning the 3.2% the page promised
        assertEquals("上海 浦东新区 96.00", report.getString("City") + " " + report.getString("Area") + " " + report.getString("RealProfit"));
        // The user's balance after the 3,000 guarantee has been paid.
        assertEquals(7000, BackendServer.table("users").getJSONObject(0).getIntValue("balance"));

        // 尽调担保 lists it after the two seeded guarantees, and its row opens its own guarantee's detail
        Activity income = Robolectric.buildActivity(GuaranteeIncomeActivity.class,
                new Intent(OnLineApplication.getContext(), GuaranteeIncomeActivity.class).putExtra("COMMON_KEY", 1)).setup().get();
        ListView rows = ((PullToRefreshListView) income.findViewById(R.id.listView)).getRefreshableView();
        // Header and footer views are subtracted so that only the guarantee rows are counted.
        ScreenTestUtil.waitFor(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 3);
        assertEquals("3笔", ((TextView) income.findViewById(R.id.tvCount)).getText().toString());
        rows.setSelection(rows.getAdapter().getCount() - 1); // scrolled down to it
        ScreenTestUtil.waitFor(() -> rows.getLastVisiblePosition() == rows.getAdapter().getCount() - 1);
        // Touching the last visible child hits the newest guarantee, which is listed last.
        ScreenTestUtil.touch(rows.getChildAt(rows.getChildCount() - 1));
        Intent detail = ScreenTestUtil.opened(income, MyguaranteeDitailHtml5Activity.class).getIntent();
        // The detail screen gets this project's id together with the GuaranteeOrderId saved on the
        // report.
        assertEquals("9101 " + report.getString("GuaranteeOrderId"), detail.getStringExtra("projectId") + " " + detail.getStringExtra("GuaranteeOrderId"));

        // reached again: the success page's 查看求助清单, the grabbed order's 开始尽调 opens its item list (its start, the
        // borrower's identity and address done before the report, as the stand-in keeps them), not those steps again
        BackendServer.table("investigateGrabs").add(new JSONObject().fluentPut("userId", "100001").fluentPut("ProjectId", "9101").fluentPut("type", 0)
                .fluentPut("Project", BackendServer.table("investigateProjects").getJSONObject(0)));
        // One record per earlier step, so these steps count as done for project 9101.
        for (String step : new String[] {"investigateTaskChecks", "investigateIdentityChecks", "investigateAddresses"}) {
            BackendServer.table(step).add(new JSONObject().fluentPut("userId", "100001").fluentPut("projectId", "9101"));
        }
        // One saved record per ItemKey of the project's Items, so every item counts as saved and
        // preview is allowed.
        for (Object item : BackendServer.table("investigateProjects").getJSONObject(0).getJSONArray("Items")) { // each item saved
            BackendServer.table("investigateItems").add(new JSONObject().fluentPut("userId", "100001").fluentPut("projectId", "9101")
                    .fluentPut("itemKey", ((JSONObject) item).getString("ItemKey")));
        }
        ScreenTestUtil.touch(success.findViewById(R.id.btnTwo));
        final Activity mine = ScreenTestUtil.opened(success, DueDiligenceActivity.class);
        // The due diligence screen fills its grabbed orders after opening, so the test waits for
        // the start button to exist.
        ScreenTestUtil.waitFor(() -> mine.findViewById(R.id.il_tvInvestigate) != null);
        ScreenTestUtil.touch(mine.findViewById(R.id.il_tvInvestigate));
        final Activity items = ScreenTestUtil.opened(mine, InvestigateInformationActivity.class);
        assertEquals("9101", items.getIntent().getStringExtra("projectId"));
        // the items it shows as saved, its 预览 opens the report, which names what was guaranteed
        ScreenTestUtil.waitFor(() -> items.findViewById(R.id.btnPreviewReport).isShown());
        ScreenTestUtil.touch(items.findViewById(R.id.btnPreviewReport));
        final View pager = ScreenTestUtil.opened(items, BidInvestigationReportDetailActivity.class).findViewById(R.id.viewpager_report);
        final java.util.ArrayList<View> line = new java.util.ArrayList<>();
        // findViewsWithText appends on every poll, so the list may collect repeats; only the first
        // match is checked.
        ScreenTestUtil.waitFor(() -> { pager.findViewsWithText(line, "已担保", View.FIND_VIEWS_WITH_TEXT); return !line.isEmpty(); });
        // The report's guarantee line starts with the amount paid, 3000.0元.
        assertTrue(line.toString(), !line.isEmpty() && ((TextView) line.get(0)).getText().toString().startsWith("已担保 3000.0元"));
    }
}
