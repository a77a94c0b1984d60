/*
 * Drives real screens under Robolectric to check that a borrower's or investor's action is held
 * back or let through depending on the demo user's auto-sign flag. Each test stores a demo user
 * through user(), builds the screen, clicks, and then idles the main looper so that work posted by
 * the click, such as showing a dialog, has run before the test reads ShadowAlertDialog or the next
 * started activity. setUp clears AppState before each test, and tearDown stops the backend server
 * and ends pending requests, so no state carries over to the next test.
 */
package com.raldefen.onlinefinance.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.BankCard;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.MyBankCardDetailActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.auth.FaDaDaActivity;
import com.raldefen.onlinefinance.ui.fragment.loan.LoanApplyDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import server.BackendServer;

/** The checks OperationVerifyUtil makes before a borrower's or investor's action, through the screens that ask. */
@RunWith(RobolectricTestRunner.class)
public class OperationVerifyJobsTest {

    @Before
    public void setUp() throws Exception {
        // Earlier tests in the same JVM may have left a user or token behind; resetting first
        // makes the user() call the only source of the login state.
        AppState.reset();
    }

    @After
    public void tearDown() {
        // Stopping the server and finishing requests here means a test that fails midway still
        // leaves nothing running for the next one.
        BackendServer.stop();
        AppState.finishRequests();
    }

    /**
     * The flag is spliced into a JSON fragment, so user(false) yields
     * "identity":2,"isValidateFadadaAutoSign":false for keepDemoUser; only the auto-sign flag
     * differs between calls.
     */
    private static void user(boolean autoSign) {
        ScreenTestUtil.keepDemoUser("\"identity\":2,\"isValidateFadadaAutoSign\":" + autoSign);
    }

    /** The withholding card's signature choice waits for FaDaDa authorisation: without it, the FaDaDa dialog leads there. */
    @Test
    public void withholdingAsksForFaDaDaAuthorisationFirst() {
        // Withholding support is set to 1 on the card, and the card travels to the detail screen
        // as the "bank_card" extra.
        BankCard card = new BankCard();
        card.setBankCode("9");
        card.setBankAccount("6217000000001234");
        card.setIsSupportWithhold(1);
        Intent intent = new Intent().putExtra("bank_card", card);

        user(false);
        // logged in, as the card screens are reached
        com.raldefen.onlinefinance.base.OnLineApplication.getContext().setToken(new com.raldefen.onlinefinance.bean.AccessToken("tk-100001", "", "100001"));
        Activity screen = Robolectric.buildActivity(MyBankCardDetailActivity.class, intent).setup().get();
        screen.findViewById(R.id.daikouka_submit).performClick();
        // Without idling, the dialog posted by the click may not be showing yet, and
        // getLatestAlertDialog would return an earlier dialog or null.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.fadada_invest_tips), ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        // Confirming the prompt must start FaDaDaActivity, which shadowOf(screen) records as the
        // next started activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FaDaDaActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The same screen instance is reused and only the stored flag changes, so the second click
        // must read the flag again at click time; it now shows a two-item list dialog instead of
        // the prompt.
        user(true);
        screen.findViewById(R.id.daikouka_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length == 2);
    }

    /** "I want to borrow" from the home screen (result 422) offers the loan application once the phone check passes. */
    @Test
    public void homeBorrowOpensLoanApplication() throws Exception {
        ScreenTestUtil.startStandIn();
        user(false);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onNiWooActivityResult is not called through a public API here, so reflection feeds it
        // request code 422, RESULT_OK and an empty Intent, as if a child screen had returned.
        ReflectionHelpers.callInstanceMethod(main, "onNiWooActivityResult", ClassParameter.from(int.class, 422),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, new Intent()));
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is checked by its type, LoanApplyDialog, rather than by its text.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoanApplyDialog);
    }
}
