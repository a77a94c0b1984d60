/*
 * Drives the loan flow through the product list, LoanApplyActivity and its per-type form
 * fragments, checking screens and the requests BackendServer.received recorded. Product position 0
 * yields loan type 8. Positions 1 to 3 yield types 10, 9 and 14, as listed in the cases table.
 * List loads and requests finish later, so each step waits on a condition. Started activities are
 * read from Robolectric shadows and built by hand, since nothing launches them. The last test also
 * checks which confirmed bills reach loan_save_bill_info.
 */
package com.raldefen.onlinefinance.ui.activity.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.auth.LoanInfoActivity;
import com.raldefen.onlinefinance.ui.activity.loan.fragment.LoanApplyByCreditCardFragment;
import com.raldefen.onlinefinance.ui.activity.loan.fragment.LoanApplyBySheBaoFragment;
import com.raldefen.onlinefinance.ui.activity.loan.fragment.LoanApplyConsumeFragment;
import com.raldefen.onlinefinance.util.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * Job "apply for a loan": the product list (as UIHelper.goFastLoan opens it) lists the stand-in's
 * product, a tap passes the limit check and opens the apply page for its type; the page loads the
 * type's config, clamps an amount above the limit, refuses a bill with no loan usage (title), and
 * with a usage picked hands the bill on for the apply request. The credit card, social security
 * and consume products open their own forms, each checked against its own limit and material
 * routes: a fully authorized user goes on to the confirm page, otherwise to the loan material.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanApplyJobTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    public void productThenApply_aboveLimitClamped_noUsageRefused() throws Exception {
        // goFastLoan starts the list from the application context, so its intent is read from the
        // application's shadow rather than an activity's.
        UIHelper.goFastLoan(RuntimeEnvironment.getApplication());
        Intent listIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final LoanHomePageProductListActivity list = Robolectric.buildActivity(LoanHomePageProductListActivity.class, listIntent).setup().get();
        final ListView products = (ListView) list.findViewById(R.id.lv_loan_product);
        ScreenTestUtil.waitFor(new Callable<Boolean>() {
            public Boolean call() { return products.getAdapter().getCount() > 0; }
        });
        products.performItemClick(null, 0, 0);
        // The one-element array lets the polling callable keep the intent it found;
        // getNextStartedActivity removes the intent it returns, so a later poll would not see it
        // again.
        final Intent[] started = new Intent[1];
        ScreenTestUtil.waitFor(new Callable<Boolean>() {
            public Boolean call() { return (started[0] = shadowOf(list).getNextStartedActivity()) != null; }
        });
        assertEquals(LoanApplyActivity.class.getName(), started[0].getComponent().getClassName());
        // The product at position 0 must carry loanType 8; the default 0 would mean the extra is
        // missing.
        assertEquals(8, started[0].getIntExtra("loanType", 0));

        LoanApplyActivity apply = Robolectric.buildActivity(LoanApplyActivity.class, started[0]).setup().get();
        final TextView maxAmount = (TextView) apply.findViewById(R.id.tv_loan_max_amount);
        // The max amount reading "20000" shows that the type's config has arrived.
        ScreenTestUtil.waitFor(new Callable<Boolean>() {
            public Boolean call() { return "20000".equals(maxAmount.getText().toString()); }
        });
        EditText amount = (EditText) apply.findViewById(R.id.et_input);
        // Entering 30000, above the 20000 max, sets the field back to 20000 and shows the notify
        // text; both are checked at once, with no wait.
        amount.setText("30000");
        assertEquals(View.VISIBLE, apply.findViewById(R.id.tv_loan_amount_notify).getVisibility());
        assertEquals("20000", amount.getText().toString());

        apply.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请完善“借款用途”！", ScreenTestUtil.toastText());
        // The first recorded loan_config request must contain "8", the product's loan type.
        assertTrue(BackendServer.received("loan_config").get(0).contains("8"));

        apply.findViewById(R.id.layout_loan_usage).performClick();
        // Idling the main looper commits the dialog fragment the click showed, so it can be found
        // among the form's child fragments.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment form = apply.getSupportFragmentManager().findFragmentById(R.id.layout_containner);
        // The usage dialog is the first child fragment of the form shown in layout_containner.
        DialogFragment usage = (DialogFragment) form.getChildFragmentManager().getFragments().get(0);
        usage.getDialog().findViewById(R.id.bn_submit).performClick();
        assertEquals("资金周转", ((TextView) apply.findViewById(R.id.tv_loan_use)).getText().toString());
        apply.findViewById(R.id.btnSubmit).performClick();
        // The bill in LoanBillHolder holds the clamped 20000 (a double, compared within 0.001), a
        // term of 6 and the usage from the dialog.
        assertEquals(20000, LoanBillHolder.getLoanBill().getLoanAmount(), 0.001);
        assertEquals(6, LoanBillHolder.getLoanBill().getLoanTerm());
        assertEquals("资金周转", LoanBillHolder.getLoanBill().getLoanUsage());
    }

    /** From the app's start: 我要借款, its 消费贷: the usage picked stands apart from its 借款用途 caption. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void consumeLoansUsageStandsApartFromItsCaption() throws Exception {
        // The @Config qualifiers give a fixed 360x640dp xhdpi screen, so the word positions
        // compared below come from a laid-out screen of known size.
        MainActivity main = ScreenTestUtil.startApp();
        ScreenTestUtil.tapTab(main, 0);
        ScreenTestUtil.tap(main.findViewById(R.id.btn_index_loan));
        LoanHomePageProductListActivity list = ScreenTestUtil.opened(main, LoanHomePageProductListActivity.class);
        final ListView products = (ListView) list.findViewById(R.id.lv_loan_product);
        // Four rows must be laid out as children; child 3 is the consume product, whose max amount
        // is 10000.
        ScreenTestUtil.waitFor(() -> products.getChildCount() == 4);
        ScreenTestUtil.touch(products.getChildAt(3));
        LoanApplyActivity apply = ScreenTestUtil.opened(list, LoanApplyActivity.class);
        final TextView maxAmount = (TextView) apply.findViewById(R.id.tv_loan_max_amount);
        ScreenTestUtil.waitFor(() -> "10000".equals(maxAmount.getText().toString()));
        ScreenTestUtil.touch(apply.findViewById(R.id.layout_loan_usage));
        Fragment form = apply.getSupportFragmentManager().findFragmentById(R.id.layout_containner);
        ScreenTestUtil.touch(((DialogFragment) form.getChildFragmentManager().getFragments().get(0)).getDialog().findViewById(R.id.bn_submit));
        TextView usage = ScreenTestUtil.sized((TextView) apply.findViewById(R.id.tv_loan_use));
        // The caption is the first child of layout_loan_usage, and the usage text sits in the same
        // layout.
        TextView caption = (TextView) ((ViewGroup) apply.findViewById(R.id.layout_loan_usage)).getChildAt(0);
        // The texts under the usage layout must read as the caption followed by the picked usage.
        assertEquals("借款用途|购物|", ScreenTestUtil.texts(apply.findViewById(R.id.layout_loan_usage)));
        // the caption's words end before the usage's begin
        assertTrue(ScreenTestUtil.words(caption)[1] < ScreenTestUtil.words(usage)[0]);
    }

    @Test
    public void limitRefused_reasonShownThenMyLoans() throws Exception {
        // the server's verdict on this user: a loan of theirs is still under review
        BackendServer.table("users").getJSONObject(0).put("loanCheck", com.alibaba.fastjson.JSON.parseObject(
                "{\"checkStatus\": 10006, \"alertTitle\": \"您有一笔借款正在审核中\", \"alertDesc\": \"审核完成前不能再次申请\"}"));
        // The list is built with no intent. The loanCheck put on the user row above makes the tap
        // route to LoanLimitActivity instead of the apply page.
        final LoanHomePageProductListActivity list = Robolectric.buildActivity(LoanHomePageProductListActivity.class).setup().get();
        final ListView products = (ListView) list.findViewById(R.id.lv_loan_product);
        ScreenTestUtil.waitFor(() -> products.getAdapter().getCount() > 0);
        products.performItemClick(null, 0, 0);
        final Intent[] started = new Intent[1];
        ScreenTestUtil.waitFor(() -> (started[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals(LoanLimitActivity.class.getName(), started[0].getComponent().getClassName());

        LoanLimitActivity limit = Robolectric.buildActivity(LoanLimitActivity.class, started[0]).setup().get();
        // The title shows alertTitle with a line break inserted, and the check fixes where that
        // break falls.
        assertEquals("您有一笔借\n款正在审核中", ((TextView) limit.findViewById(R.id.tv_limit_title)).getText().toString());
        assertTrue(((TextView) limit.findViewById(R.id.tv_limit_desc)).getText().toString().contains("审核完成前"));
        TextView myLoans = (TextView) limit.findViewById(R.id.btn_one);
        assertEquals("查看我的借款", myLoans.getText().toString());
        // The button opens MyLoanListActivity, and the limit page finishes as it does.
        myLoans.performClick();
        assertEquals(com.raldefen.onlinefinance.ui.activity.myloan.MyLoanListActivity.class.getName(),
                shadowOf(limit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(limit.isFinishing());
    }

    @Test
    public void otherProducts_ownFormLimitAndMaterialCheck_confirmOrLoanInfo() throws Exception {
        final LoanHomePageProductListActivity list = Robolectric.buildActivity(LoanHomePageProductListActivity.class).setup().get();
        // the user's basic info as the app caches it: the loan deposit account is open
        new UserMediator(list.getMediatorName()).requestBasicInfo();
        // The wait ensures the basic info is cached on the app context before the first product
        // tap.
        ScreenTestUtil.waitFor(() -> OnLineApplication.getContext().getUserBasicInfo() != null);
        final ListView products = (ListView) list.findViewById(R.id.lv_loan_product);
        ScreenTestUtil.waitFor(() -> products.getAdapter().getCount() == 4);
        // Each row holds: loan type, form fragment class, banner drawable, max amount text, limit
        // check request, material request, and the activity opened after submit. Row i is tapped
        // at list position i + 1, so the table skips position 0.
        Object[][] cases = {
                {10, LoanApplyByCreditCardFragment.class, R.drawable.banner_loan_credit_card, "50000", "loan_check_for_credit_card", "credit_card_loan_data_authentication", LoanConfirmActivity.class},
                {9, LoanApplyBySheBaoFragment.class, R.drawable.banner_shebao, "30000", "loan_check_for_social_security", "social_security_loan_data_authentication", LoanConfirmActivity.class},
                {14, LoanApplyConsumeFragment.class, R.drawable.banner_simple, "10000", "loan_check", "consume_loan_data_authentication", LoanInfoActivity.class}};
        for (int i = 0; i < cases.length; i++) {
            final Object[] c = cases[i];
            products.performItemClick(null, i + 1, 0);
            final Intent[] started = new Intent[1];
            ScreenTestUtil.waitFor(() -> (started[0] = shadowOf(list).getNextStartedActivity()) != null);
            // Each case uses a different check request name, so exactly one recorded request per
            // name proves that this tap sent it.
            assertEquals(1, BackendServer.received((String) c[4]).size());
            assertEquals(c[0], started[0].getIntExtra("loanType", 0));

            final LoanApplyActivity apply = Robolectric.buildActivity(LoanApplyActivity.class, started[0]).setup().get();
            Fragment form = apply.getSupportFragmentManager().findFragmentById(R.id.layout_containner);
            assertEquals(c[1], form.getClass());
            // The banner is compared by the resource id its drawable was created from.
            assertEquals((int) (Integer) c[2], shadowOf(((ImageView) apply.findViewById(R.id.iv_loan_apply_bg)).getDrawable()).getCreatedFromResId());
            final TextView maxAmount = (TextView) apply.findViewById(R.id.tv_loan_max_amount);
            ScreenTestUtil.waitFor(() -> c[3].equals(maxAmount.getText().toString()));
            apply.findViewById(R.id.layout_loan_usage).performClick();
            // As in the first test, idling commits the usage dialog before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            ((DialogFragment) form.getChildFragmentManager().getFragments().get(0)).getDialog().findViewById(R.id.bn_submit).performClick();
            apply.findViewById(R.id.btnSubmit).performClick();

            // started[0] is reused here, and the apply page's next intent replaces the list's.
            ScreenTestUtil.waitFor(() -> (started[0] = shadowOf(apply).getNextStartedActivity()) != null);
            assertEquals(1, BackendServer.received((String) c[5]).size());
            assertEquals(((Class<?>) c[6]).getName(), started[0].getComponent().getClassName());
            assertEquals(c[0], started[0].getIntExtra("loanType", 0));
            // Submitting finishes the apply page on either route.
            assertTrue(apply.isFinishing());
        }
        // the two confirmed bills were saved under their types; the consume loan's was not
        ScreenTestUtil.waitFor(() -> BackendServer.received("loan_save_bill_info").size() == 2);
        // The saved bills arrive in loop order: credit card (type 10) first, then social security
        // (type 9).
        assertTrue(BackendServer.received("loan_save_bill_info").get(0).contains("\"loanType\":10"));
        assertTrue(BackendServer.received("loan_save_bill_info").get(1).contains("\"loanType\":9"));
    }
}
