/*
 * Drives the anonymous-loan screens end to end against BackendServer, after a demo login, and
 * checks both what each screen shows and what the backend received or stored. myLoansListed
 * follows a loan from the list into its detail page, makes a refused repayment and then a partial
 * one, and finds that repayment on the page and in the bills list. The repay helper drives the
 * repayment dialogs, and find locates a dialog button by its text. spreadsListThenDetail opens a
 * spread's detail and withdraws it through "not make".
 */
package com.raldefen.onlinefinance.anoloan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * Job "anonymous loan": my loans and make spreads, as the borrow success page opens them, list
 * what the stand-in holds for the user; a loan opens its detail page, which shows what is due and
 * takes a part of it as a repayment (more than is due is refused); a spread opens its detail,
 * which asks for that project and offers "not make" while the spread loan is still open, which
 * withdraws the spread.
 */
@RunWith(RobolectricTestRunner.class)
public class AnoLoanSpreadsTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every screen below loads the demo user's data.
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    public void myLoansListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnoLoanMyLoanActivity.class);
        // Extra 0 is the query type the overview also passes to this screen.
        intent.putExtra("queryType", 0);
        final AnoLoanMyLoanActivity loans = Robolectric.buildActivity(AnoLoanMyLoanActivity.class, intent).setup().get();
        final ListView list = ((PullToRefreshListView) loans.findViewById(R.id.listView)).getRefreshableView();
        // Item position 1 is read next, so at least two adapter items must exist.
        ScreenTestUtil.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("1000.0", ((android.widget.TextView) row.findViewById(R.id.tvrepaymentMoney)).getText().toString());
        assertEquals("2027-01-01", ((android.widget.TextView) row.findViewById(R.id.tvrepaymentDate)).getText().toString());

        // Robolectric only records the started Intent, so the test takes it and builds the detail
        // activity itself.
        list.performItemClick(row, 1, 1);
        Intent detail = shadowOf(loans).getNextStartedActivity();
        assertEquals(AnoLoanMyLoanDetailDataActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("8900", detail.getStringExtra("ProjectId"));

        // the loan's detail: what is due; a repayment above it is refused, a part of it is paid
        final AnoLoanMyLoanDetailDataActivity page = Robolectric.buildActivity(AnoLoanMyLoanDetailDataActivity.class, detail).setup().get();
        final android.widget.TextView remaining = (android.widget.TextView) page.findViewById(R.id.tvanoloanRemainingAmount);
        ScreenTestUtil.waitFor(() -> remaining.length() > 0);
        // The amount due is shown grouped with two decimals, unlike the list's raw "1000.0".
        assertEquals("1,010.00", remaining.getText().toString());
        assertEquals("正常计息", ((android.widget.TextView) page.findViewById(R.id.tvanolaonStatus)).getText().toString());
        // 2000 is above the 1,010.00 due, so this attempt must end in the refusal toast without
        // paying anything.
        repay(page, "2000");
        ScreenTestUtil.waitFor(() -> "超出可投金额".equals(ScreenTestUtil.toastText()));
        assertEquals("超出可投金额", ScreenTestUtil.toastText());
        repay(page, "500");
        // 1,010.00 due minus 500 repaid leaves 510.00, shown once the page refreshes.
        ScreenTestUtil.waitFor(() -> "510.00".equals(remaining.getText().toString()));
        // The first user row's balance must read 9500 after this 500 repayment; the tolerance
        // absorbs double rounding.
        assertEquals(9500, BackendServer.table("users").getJSONObject(0).getDoubleValue("balance"), 0.001);
        // the page, reloaded, shows what is repaid and lists the repayment, its amount and date
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(page.getWindow().getDecorView()).contains("还款500.00元"));
        String shown = ScreenTestUtil.texts(page.getWindow().getDecorView());
        // The repayment row carries today's date in the same yyyy-MM-dd form, so the expected text
        // is built from the current clock.
        assertTrue(shown, shown.contains("已还 500.00元") && shown.contains(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + "|还款500.00元|"));
        // 账单 (the My tab's) lists the repayment, naming the loan
        final android.view.View billList = ScreenTestUtil.bills(ScreenTestUtil.startApp()).findViewById(R.id.pull_refresh_list);
        // Checked after the repayment, so the bill row reflects it with the loan's name and a
        // negative amount.
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(billList).contains("|还款 应急周转|今天|-500.00|"));
        assertTrue(ScreenTestUtil.texts(billList), ScreenTestUtil.texts(billList).contains("|还款 应急周转|今天|-500.00|"));
    }

    /** Repay button, the amount due dialog's "全部还款", then the amount typed. */
    static void repay(AnoLoanMyLoanDetailDataActivity page, String amount) throws Exception {
        // Counts the requests already received, so the wait below sees this click's request and
        // not one from an earlier repay call.
        final int asked = BackendServer.received("anoloan_repayment_amount").size();
        // The repay button is looked up by its tag inside the overdue section rather than by id.
        page.findViewById(R.id.ILanoLoanOverdue).findViewWithTag("ano_repay_button").performClick();
        ScreenTestUtil.waitFor(() -> BackendServer.received("anoloan_repayment_amount").size() > asked
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.raldefen.onlinefinance.anoloan.ui.widget.ImmediateMoneyDialog);
        android.app.Dialog due = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog's option is found by its text, since the test holds no id for it.
        find(due.getWindow().getDecorView(), "全部还款").performClick();
        android.app.AlertDialog input = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) shadowOf(input).getView()).setText(amount);
        // Confirming the typed amount sends the repayment, and the caller waits for its effects.
        input.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Searches depth first and returns the first TextView, Buttons included, whose text equals the
     * given one, or null when none matches.
     */
    private static android.view.View find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void spreadsListThenDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnoLoanMyMakeSpreadsActivity.class);
        // Type 0 must reach the backend unchanged, as the first anoloan_my_spreads request shows.
        intent.putExtra("spreadsType", 0);
        final AnoLoanMyMakeSpreadsActivity spreads = Robolectric.buildActivity(AnoLoanMyMakeSpreadsActivity.class, intent).setup().get();
        final ListView list = ((PullToRefreshListView) spreads.findViewById(R.id.pullRefreshListView)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertEquals(0, JSON.parseObject(BackendServer.received("anoloan_my_spreads").get(0)).getIntValue("type"));

        // No row view is passed, so the click depends only on position 1.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(spreads).getNextStartedActivity();
        assertEquals(AnoLoanMyMakeSpreadsDetailActivity.class.getName(), detail.getComponent().getClassName());
        final AnoLoanMyMakeSpreadsDetailActivity page = Robolectric.buildActivity(AnoLoanMyMakeSpreadsDetailActivity.class, detail).setup().get();
        final Button notMake = (Button) page.findViewById(R.id.btn_not_make);
        // Polls the page's private detailBean field by reflection until the detail has arrived.
        ScreenTestUtil.waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(page, "detailBean") != null);
        assertEquals("8801", JSON.parseObject(BackendServer.received("anoloan_spreads_detail").get(0)).getString("projectId"));
        assertEquals(android.view.View.VISIBLE, notMake.getVisibility());
        // "Not make" shows, enabled and with its label, only while the spread is still open.
        assertTrue(notMake.isEnabled());
        assertEquals(page.getString(R.string.anoloan_make_spreads_no_make), notMake.getText().toString());

        // "not make", confirmed: the spread is withdrawn at the backend
        notMake.performClick();
        // Confirms the dialog that "not make" opens; nothing is withdrawn without this step.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
        // Withdrawal is proven by the backend's spread table emptying and by the cancel request
        // naming the same project.
        ScreenTestUtil.waitFor(() -> BackendServer.table("anoSpreads").isEmpty());
        assertEquals("8801", JSON.parseObject(BackendServer.received("anoloan_cancel_spreads").get(0)).getString("projectId"));
        assertTrue(BackendServer.table("anoSpreads").isEmpty());
    }
}
