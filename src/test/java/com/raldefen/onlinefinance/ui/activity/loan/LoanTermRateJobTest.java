/*
 * Goes from the home tab to the first product's apply page, enters 4,500, and submits with the
 * preset usage. It then checks the confirm page's total and the first row of the repayment plan
 * against equal instalments at the rate the apply page showed.
 */
package com.raldefen.onlinefinance.ui.activity.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "apply for a loan", from the app's start (the home tab's 我要借款): 4,500 over the 6 months
 * that the apply page shows at 年化10.8% costs what equal instalments at 10.8% cost, on the confirm
 * page and in its repayment plan.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanTermRateJobTest extends StandInTest {

    @Test
    public void totalFollowsTheTermsRate() throws Exception {
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        ScreenTestUtil.tapTab(main, 0);
        main.findViewById(R.id.btn_index_loan).performClick();
        LoanHomePageProductListActivity list = ScreenTestUtil.opened(main, LoanHomePageProductListActivity.class);
        ListView products = (ListView) list.findViewById(R.id.lv_loan_product);
        ScreenTestUtil.waitFor(() -> products.getAdapter().getCount() > 0);
        products.performItemClick(null, 0, 0);

        LoanApplyActivity apply = ScreenTestUtil.opened(list, LoanApplyActivity.class);
        TextView rate = (TextView) apply.findViewById(R.id.tv_loan_interest_rate);
        // The rate is awaited before the amount is typed, and typing 4500 must leave it at
        // 年化10.8%.
        ScreenTestUtil.waitFor(() -> rate.getText().length() > 0);
        ((EditText) apply.findViewById(R.id.et_input)).setText("4500");
        assertEquals("年化10.8%", rate.getText().toString());
        apply.findViewById(R.id.layout_loan_usage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment form = apply.getSupportFragmentManager().findFragmentById(R.id.layout_containner);
        ((DialogFragment) form.getChildFragmentManager().getFragments().get(0)).getDialog().findViewById(R.id.bn_submit).performClick();
        apply.findViewById(R.id.btnSubmit).performClick();

        LoanConfirmActivity confirm = ScreenTestUtil.opened(apply, LoanConfirmActivity.class);
        TextView total = (TextView) confirm.findViewById(R.id.tv_repay_total_amount);
        // The total fills only after the costs answer.
        ScreenTestUtil.waitFor(() -> total.getText().length() > 0);
        assertEquals("4,500.00", ((TextView) confirm.findViewById(R.id.tv_apply_amount)).getText().toString());
        assertEquals("6个月", ((TextView) confirm.findViewById(R.id.tv_loan_deadline)).getText().toString());
        // 4,500 at 0.9% a month over 6: instalments of 773.80, 4,642.80 in all (at 9.6% it was 4,626.84)
        assertEquals("4,642.80", total.getText().toString());

        confirm.findViewById(R.id.layout_repay_plan).performClick();
        RepaymentPlanActivity plan = ScreenTestUtil.opened(confirm, RepaymentPlanActivity.class);
        ListView rows = (ListView) plan.findViewById(R.id.listview_repay_plan);
        // Row 1 is the one read, and the wait asks for more than two rows before reading it.
        ScreenTestUtil.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        String first = ScreenTestUtil.texts(rows.getAdapter().getView(1, null, rows));
        // the first month's interest: 0.9% of 4,500
        assertTrue(first, first.contains("¥773.80|") && first.contains("利息40.50"));
    }
}
