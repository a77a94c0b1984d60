package com.raldefen.onlinefinance.ui.activity.creditloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.fastloan.FastLoanJobsTest;
import com.raldefen.onlinefinance.ui.fragment.loan.BorrowingParamsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * Job "apply for a loan", picking the credit loan: the loan types (as the fast loan's "credit
 * loan" link opens them) are listed from the stand-in, and applying for the credit loan opens
 * its application.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanTypeListJobTest {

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
    public void creditLoanPickedFromTheTypes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanTypeListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        LoanTypeListActivity types = Robolectric.buildActivity(LoanTypeListActivity.class, intent).setup().get();
        final ListView list = (ListView) types.findViewById(R.id.loanTypeList);
        ScreenTestUtil.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, list.getVisibility());

        View creditRow = list.getAdapter().getView(0, null, list);
        button(creditRow, "申请").performClick();
        Intent apply = shadowOf(types).getNextStartedActivity();
        assertEquals(BidCreditLoanActivity.class.getName(), apply.getComponent().getClassName());

        // the application opens on its first step, the loan parameters, once the material state is loaded
        FastLoanJobsTest.saveLoginAsTheLoginScreenDoes();
        final BidCreditLoanActivity credit = Robolectric.buildActivity(BidCreditLoanActivity.class, apply).setup().get();
        ScreenTestUtil.waitFor(() -> !BackendServer.received("borrow_credit_material").isEmpty()
                && credit.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        assertTrue(credit.getSupportFragmentManager().findFragmentById(R.id.containerBorrowing) instanceof BorrowingParamsFragment);
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
