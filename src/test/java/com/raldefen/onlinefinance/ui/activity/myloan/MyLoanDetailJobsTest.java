/*
 * Drives the loan-detail screens under Robolectric against the in-process backend tables. setUp
 * logs the demo user in and adds two loan projects, 9301 and 9302. openFromList finds a loan's row
 * in the first tab of the loan list and returns the intent that the row's click starts; each test
 * then builds that activity and clicks through it. Replies arrive asynchronously, so the tests
 * poll with ScreenTestUtil.waitFor, then check view texts, started intents, requests the backend
 * received and rows it changed. The tests read back the seeded rows, so setUp must run before each
 * test.
 */
package com.raldefen.onlinefinance.ui.activity.myloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvoria.dialog.CommonDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.auth.IncreaseLoanAmountForConfirmActivity;
import com.raldefen.onlinefinance.ui.activity.auth.LoanInfoActivity;
import com.raldefen.onlinefinance.bean.loan.LoanBill;
import com.raldefen.onlinefinance.ui.activity.loan.LoanBillHolder;
import com.raldefen.onlinefinance.ui.activity.loan.LoanConfirmForIncreaseAmountActivity;
import com.raldefen.onlinefinance.ui.activity.loan.LoanSubmitSuccessActivity;
import com.raldefen.onlinefinance.ui.activity.loan.limitcheck.LoanSubmitChecker;
import com.raldefen.onlinefinance.ui.activity.loan.RepaymentPlanActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.view.PagerViewTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendServer;

/**
 * Job "my loans", the loans that wait on the borrower: a loan sent back shows why and opens the
 * loan material to mend it, or is cancelled; a loan approved for less than asked shows the terms
 * to confirm, its repayment plan and the offer to raise the amount, and is confirmed; once a raise
 * authorisation is done the raised loan is confirmed and resubmitted. The credit loan records open
 * from the loan index.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLoanDetailJobsTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        // Login comes first so that the screens built later send their requests with a session;
        // the seeded rows carry userId 100001.
        ScreenTestUtil.loginDemoUser();
        // the user's loans as the review left them: one sent back, one approved for less
        BackendServer.table("loanProjects").add(JSON.parseObject("{\"userId\": \"100001\", \"projectId\": \"9301\", \"loanType\": 8, "
                + "\"loanUsage\": \"医疗\", \"loanAmount\": 5000, \"loanTerm\": 6, \"status\": 1, \"subStatus\": 101, \"statusDesc\": \"资料退回\", "
                + "\"sentBack\": {\"handAmount\": 5000, \"loanTerm\": 6, \"loanUsage\": \"医疗\", \"type\": 8, "
                + "\"noticeContent\": \"请在3天内修改资料\", \"reasonList\": [\"身份证照片不清晰\", \"单位信息不完整\"]}}"));
        // The two rows differ in subStatus (101 against 106) and in carrying a sentBack or a
        // toConfirm block, and the tests expect each to open a different detail activity. Here
        // handAmount 4000 is below applyAmount 5000, and canIncrease is true; the confirm test
        // expects the raise layout to be visible.
        BackendServer.table("loanProjects").add(JSON.parseObject("{\"userId\": \"100001\", \"projectId\": \"9302\", \"loanType\": 8, "
                + "\"loanUsage\": \"教育\", \"loanAmount\": 5000, \"loanTerm\": 6, \"status\": 1, \"subStatus\": 106, \"statusDesc\": \"待确认\", "
                + "\"canIncrease\": true, \"toConfirm\": {\"applyAmount\": 5000, \"applyDeadline\": 6, \"handAmount\": 4000, "
                + "\"contractAmount\": 4000, \"deadline\": 6, \"repaymentType\": 2, \"refundTotalAmount\": 4112.5, \"title\": \"教育\", "
                + "\"noticeContent\": \"审核金额低于申请金额，请确认\"}}"));
    }

    /** Opens the loan of the ongoing tab that shows the text, as the list's row does. */
    private static Intent openFromList(String title) throws Exception {
        // setup() runs the activity through create, start and resume, so the list's fragments
        // exist and their first load is under way.
        final MyLoanListActivity list = Robolectric.buildActivity(MyLoanListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyLoanListActivity.class)).setup().get();
        ViewPager pager = ((PagerViewTabLayout) list.findViewById(R.id.pager_view_tab)).getViewPager();
        // The first tab's fragment holds the pull-to-refresh list; the rows live in its inner
        // refreshable ListView.
        android.support.v4.app.Fragment going = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        final ListView rows = ((PullToRefreshListView) going.getView().findViewById(R.id.refresh_lv_loan)).getRefreshableView();
        // A one-element array lets the lambda store the row it finds, because a lambda may only
        // capture effectively final locals.
        final View[] row = new View[1];
        // Polls until the asynchronous load has put a row with the title into the adapter; the
        // title is a loanUsage seeded in setUp, such as 医疗 for 9301.
        ScreenTestUtil.waitFor(() -> (row[0] = rowWith(rows, title)) != null);
        row[0].performClick();
        // The shadow records the started intent instead of launching it, so the caller builds the
        // detail activity from that intent.
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * Builds every adapter position afresh with a null convertView and returns the first row whose
     * texts contain the text. It returns null when no row matches or the adapter is empty, and
     * callers poll on that null.
     */
    private static View rowWith(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (ScreenTestUtil.texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void sentBackLoan_reasonsShown_materialReopened_thenCancelled() throws Exception {
        Intent intent = openFromList("医疗");
        assertEquals(MyLoanDetailBackDataActivity.class.getName(), intent.getComponent().getClassName());
        final MyLoanDetailBackDataActivity back = Robolectric.buildActivity(MyLoanDetailBackDataActivity.class, intent).setup().get();
        final TextView reasons = (TextView) back.findViewById(R.id.tv_back_reason);
        // Waits for the second of the two reasons, so the whole reasonList is on screen before the
        // exact-text check.
        ScreenTestUtil.waitFor(() -> reasons.getText().toString().contains("单位信息不完整"));
        // Each reason is followed by its own newline, so the two seeded reasons give a string that
        // ends in a newline.
        assertEquals("身份证照片不清晰\n单位信息不完整\n", reasons.getText().toString());
        assertEquals("请在3天内修改资料", ((TextView) back.findViewById(R.id.tv_expire_tip)).getText().toString());

        // Mending opens the loan info page flagged isLoanBack, with loanType 8 from the sentBack
        // block. It also leaves project 9301 and its 5000 amount in the static LoanBillHolder for
        // that page.
        back.findViewById(R.id.tv_modify_data).performClick();
        Intent material = shadowOf(back).getNextStartedActivity();
        assertEquals(LoanInfoActivity.class.getName(), material.getComponent().getClassName());
        assertTrue(material.getBooleanExtra("isLoanBack", false));
        assertEquals(8, material.getIntExtra("loanType", 0));
        assertEquals("9301", LoanBillHolder.getLoanBill().getProjectId());
        assertEquals(5000, LoanBillHolder.getLoanBill().getLoanAmount(), 0.001);

        // Cancelling goes through a confirm dialog. The reply to the ok click is asynchronous, so
        // the test waits for the screen to finish before it reads the toast.
        back.findViewById(R.id.right_btn).performClick();
        CommonDialog.getCurrentDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
        ScreenTestUtil.waitFor(back::isFinishing);
        assertEquals("取消成功", ScreenTestUtil.toastText());
        // The backend removes the cancelled row, so loan() finds no project 9301 and returns null.
        assertNull(loan("9301"));
    }

    @Test
    public void lowerAmountToConfirm_termsAndPlanShown_raiseOffered() throws Exception {
        Intent intent = openFromList("教育");
        assertEquals(MyLoanDetailConfirmActivity.class.getName(), intent.getComponent().getClassName());
        final MyLoanDetailConfirmActivity confirm = Robolectric.buildActivity(MyLoanDetailConfirmActivity.class, intent).setup().get();
        final TextView amount = (TextView) confirm.findViewById(R.id.tv_amount_agree);
        // The agreed amount stays empty until the detail reply arrives, so non-empty text marks
        // the load.
        ScreenTestUtil.waitFor(() -> amount.getText().length() > 0);
        // handAmount 4000 is shown with a thousands separator, two decimals and 元. The test also
        // expects deadline 6 as 6个月 and repaymentType 2 as 等额本息.
        assertEquals("4,000.00元", amount.getText().toString());
        assertEquals("6个月", ((TextView) confirm.findViewById(R.id.tv_deadline)).getText().toString());
        assertEquals("等额本息", ((TextView) confirm.findViewById(R.id.tv_repay_type)).getText().toString());
        assertEquals("审核金额低于申请金额，请确认", ((TextView) confirm.findViewById(R.id.tv_confirm_tip)).getText().toString());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.layout_increase_amount).getVisibility());

        confirm.findViewById(R.id.rl_repay_plan).performClick();
        Intent planIntent = shadowOf(confirm).getNextStartedActivity();
        assertEquals(RepaymentPlanActivity.class.getName(), planIntent.getComponent().getClassName());
        RepaymentPlanActivity plan = Robolectric.buildActivity(RepaymentPlanActivity.class, planIntent).setup().get();
        final ListView periods = (ListView) plan.findViewById(R.id.listview_repay_plan);
        // The plan's adapter is set only once its reply has arrived.
        ScreenTestUtil.waitFor(() -> periods.getAdapter() != null);
        // the six months of the confirmed amount, between the plan's head and foot
        assertEquals(8, periods.getAdapter().getCount());
        // The plan request carries the approved 4000, not the 5000 that was applied for.
        assertTrue(BackendServer.received("get_repayment_plan_for_simple").get(0).contains("4000"));

        // layMore opens the raise page and passes project 9302's LoanBill as a serializable extra.
        confirm.findViewById(R.id.layMore).performClick();
        Intent raise = shadowOf(confirm).getNextStartedActivity();
        assertEquals(IncreaseLoanAmountForConfirmActivity.class.getName(), raise.getComponent().getClassName());
        assertEquals("9302", ((LoanBill) raise.getSerializableExtra("loanBill")).getProjectId());

        // confirmed as it stands: the protocol agreed, the card already signed for withholding
        BackendServer.table("users").getJSONObject(0).put("signStatus", 1);
        // The confirm flow is run with the contacts and coarse-location permissions already
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_COARSE_LOCATION);
        TextView confirmButton = (TextView) confirm.findViewById(R.id.tv_confirm_loan);
        // The confirm button stays disabled until the protocol checkbox, nested inside
        // checkbox_protocol, is ticked.
        assertFalse(confirmButton.isEnabled());
        confirm.findViewById(R.id.checkbox_protocol).findViewById(R.id.checkBox).performClick();
        confirmButton.performClick();
        final Intent[] success = new Intent[1];
        // The success intent appears only after the confirm request returns; an array holds it for
        // the lambda.
        ScreenTestUtil.waitFor(() -> (success[0] = shadowOf(confirm).getNextStartedActivity()) != null);
        assertEquals(LoanSubmitSuccessActivity.class.getName(), success[0].getComponent().getClassName());
        // Confirming at the lower amount reports TYPE_THIRD. The -1 default makes a missing extra
        // fail the assertion.
        assertEquals(LoanSubmitChecker.TYPE_THIRD, success[0].getIntExtra("applyLoanType", -1));
        assertTrue(confirm.isFinishing());
        // Confirmation leaves the row at the approved 4000 in place of the 5000 seeded in setUp.
        assertEquals(4000, loan("9302").getDoubleValue("loanAmount"), 0.001);
    }

    @Test
    public void raisedAmountConfirmedOnceAuthenticated() throws Exception {
        // the bill the detail page hands on (the amount approved)
        LoanBill bill = new LoanBill();
        bill.setProjectId("9302");
        bill.setLoanAmount(4000);
        bill.setLoanTerm(6);
        bill.setLoanUsage("教育");
        // loanType 8 matches the loanType of the seeded projects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncreaseLoanAmountForConfirmActivity.class)
                .putExtra("loanBill", bill).putExtra("loanType", 8);
        final IncreaseLoanAmountForConfirmActivity unauthenticated = Robolectric.buildActivity(IncreaseLoanAmountForConfirmActivity.class, intent).setup().get();
        // Without an authorisation, the page lists four raise options and keeps its confirm button
        // disabled.
        ScreenTestUtil.waitFor(() -> ((ListView) unauthenticated.findViewById(R.id.lv_raise_limit)).getAdapter().getCount() == 4);
        assertFalse(unauthenticated.findViewById(R.id.tv_confirm_borrow).isEnabled());

        // one raise authorisation done (as the authorisation page leaves it), contract and card signed
        BackendServer.table("creditCardAuths").add(JSON.parseObject("{\"userId\": \"100001\", \"done\": 1}"));
        // The page is built again after these changes, so its new instance requests the updated
        // authorisation and signing state.
        BackendServer.table("users").getJSONObject(0).put("fadadaStatus", 1);
        BackendServer.table("users").getJSONObject(0).put("signStatus", 1);
        final IncreaseLoanAmountForConfirmActivity raise = Robolectric.buildActivity(IncreaseLoanAmountForConfirmActivity.class, intent).setup().get();
        final View raiseButton = raise.findViewById(R.id.tv_confirm_borrow);
        // The button becomes enabled once the new page's reply shows that the authorisation is
        // done.
        ScreenTestUtil.waitFor(raiseButton::isEnabled);
        assertTrue(raiseButton.isEnabled());
        // The click opens the raise confirm page and finishes the raise page.
        raiseButton.performClick();
        Intent next = shadowOf(raise).getNextStartedActivity();
        assertEquals(LoanConfirmForIncreaseAmountActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(raise.isFinishing());

        final LoanConfirmForIncreaseAmountActivity confirm = Robolectric.buildActivity(LoanConfirmForIncreaseAmountActivity.class, next).setup().get();
        // Waits until the backend has received loan_prize_list before reading the amount and term.
        ScreenTestUtil.waitFor(() -> !BackendServer.received("loan_prize_list").isEmpty());
        // This page shows the bill's 4000 without the 元 suffix used on the detail page.
        assertEquals("4,000.00", ((TextView) confirm.findViewById(R.id.tv_apply_amount)).getText().toString());
        assertEquals("6个月", ((TextView) confirm.findViewById(R.id.tv_loan_deadline)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_COARSE_LOCATION);
        confirm.findViewById(R.id.checkbox_protocol).findViewById(R.id.checkBox).performClick();
        confirm.findViewById(R.id.tv_confirm_borrow).performClick();
        final Intent[] success = new Intent[1];
        ScreenTestUtil.waitFor(() -> (success[0] = shadowOf(confirm).getNextStartedActivity()) != null);
        assertEquals(LoanSubmitSuccessActivity.class.getName(), success[0].getComponent().getClassName());
        // The raised-amount path reports TYPE_FOURTH, and its loan_resubmit_increase_amount
        // request carries project 9302.
        assertEquals(LoanSubmitChecker.TYPE_FOURTH, success[0].getIntExtra("applyLoanType", -1));
        assertTrue(BackendServer.received("loan_resubmit_increase_amount").get(0).contains("9302"));
        assertTrue(confirm.isFinishing());
    }

    /**
     * Scans loanProjects for the first row whose projectId string equals the argument and returns
     * it, or null when none matches, so a test can assert that a row was removed.
     */
    private static com.alibaba.fastjson.JSONObject loan(String projectId) {
        for (Object loan : BackendServer.table("loanProjects")) {
            if (projectId.equals(((com.alibaba.fastjson.JSONObject) loan).getString("projectId"))) {
                return (com.alibaba.fastjson.JSONObject) loan;
            }
        }
        return null;
    }

    @Test
    public void creditLoanRecordsFromTheIndex() throws Exception {
        // Here projectId is a number, unlike the string ids in loanProjects, and contractUrl is a
        // relative path.
        BackendServer.table("creditLoans").add(JSON.parseObject("{\"userId\": \"100001\", \"projectId\": 9401, \"projectTitle\": \"信用借款\", "
                + "\"status\": 3, \"deadline\": 3, \"pendingRepaymentTotalAmount\": 2100, \"publishTime\": 1759276800000, "
                + "\"refundDate\": 1767225600000, \"contractUrl\": \"h5/credit/contract/9401\"}"));
        MyLoanIndexActivity index = Robolectric.buildActivity(MyLoanIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyLoanIndexActivity.class)).setup().get();
        index.findViewById(R.id.ll_credit_loan_record).performClick();
        Intent recordsIntent = shadowOf(index).getNextStartedActivity();
        assertEquals(CreditLoanInfoListActivity.class.getName(), recordsIntent.getComponent().getClassName());
        final CreditLoanInfoListActivity records = Robolectric.buildActivity(CreditLoanInfoListActivity.class, recordsIntent).setup().get();
        final ListView list = ((PullToRefreshListView) records.findViewById(R.id.listview_loan_info)).getRefreshableView();
        final View[] row = new View[1];
        // Waits until there is an adapter and a row that shows the projectTitle.
        ScreenTestUtil.waitFor(() -> list.getAdapter() != null && (row[0] = rowWith(list, "信用借款")) != null);
        // pendingRepaymentTotalAmount 2100 is shown as 2100.00, with no thousands separator; the
        // row's texts serve as the failure message.
        assertTrue(ScreenTestUtil.texts(row[0]), ScreenTestUtil.texts(row[0]).contains("2100.00"));
        assertEquals(View.GONE, records.findViewById(R.id.ll_no_data).getVisibility());

        row[0].findViewById(R.id.tv_to_contract).performClick();
        Intent contract = shadowOf(records).getNextStartedActivity();
        assertEquals(NWWebViewActivity.class.getName(), contract.getComponent().getClassName());
        // The contract page gets ServerConfig.getApiUrl() followed by the row's relative
        // contractUrl.
        assertEquals(ServerConfig.getApiUrl() + "h5/credit/contract/9401", contract.getStringExtra("url"));
        // The contract click started exactly one activity, so nothing is left in the queue.
        assertNull(shadowOf(records).getNextStartedActivity());
    }

    /** The credit loan records opened offline fail; their 重新加载, back online, lists the loans. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void creditLoanRecordsReloadAfterAFailedFirstPage() throws Exception {
        BackendServer.table("creditLoans").add(JSON.parseObject("{\"userId\": \"100001\", \"projectId\": 9401, \"projectTitle\": \"信用借款\", "
                + "\"status\": 3, \"deadline\": 3, \"pendingRepaymentTotalAmount\": 2100}"));
        // goOffline returns the Runnable that restores the network; it is run later.
        Runnable backOnline = ScreenTestUtil.goOffline();
        final CreditLoanInfoListActivity records = Robolectric.buildActivity(CreditLoanInfoListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreditLoanInfoListActivity.class)).setup().get();
        final View reload = records.findViewById(R.id.reload_button);
        // The failed first page leaves the reload button on screen.
        ScreenTestUtil.waitFor(() -> reload.isShown());
        assertTrue(reload.isShown());
        // The network returns before the tap, so the reload request can succeed.
        backOnline.run();
        ScreenTestUtil.tap(reload);
        final ListView list = ((PullToRefreshListView) records.findViewById(R.id.listview_loan_info)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> list.getAdapter() != null && rowWith(list, "信用借款") != null);
        assertTrue(list.getAdapter() != null && rowWith(list, "信用借款") != null);
    }
}
