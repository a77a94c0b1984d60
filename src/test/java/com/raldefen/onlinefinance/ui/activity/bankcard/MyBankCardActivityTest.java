package com.raldefen.onlinefinance.ui.activity.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * My bank card shows the card the stand-in holds for the user (bank name, last four digits);
 * "更换银行卡" opens the change-card screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBankCardActivityTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    public void boundCardIsShownAndCanBeChanged() throws Exception {
        Activity screen = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
        final TextView bankName = (TextView) screen.findViewById(R.id.tv_bank_name);
        // The card arrives asynchronously, so the test waits until the bank name is filled in.
        ScreenTestUtil.waitFor(() -> bankName.getText().length() > 0);
        assertTrue(bankName.getText().length() > 0);
        // the card's first four, then its last four
        assertTrue(ScreenTestUtil.texts(screen.getWindow().getDecorView()).matches("(?s).*\\|6222\\|.*0001\\|.*"));

        screen.findViewById(R.id.right_btn).performClick();
        assertEquals(ChangeBankCardActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Sent from a loan, the change first shows where the loan money will land, and goes on once the user confirms. */
    @Test
    public void changeFromALoanAsksForThePayoutAcknowledgement() throws Exception {
        Intent fromLoan = new Intent(RuntimeEnvironment.getApplication(), MyBankCardActivity.class).putExtra("intentLoan", true);
        Activity screen = Robolectric.buildActivity(MyBankCardActivity.class, fromLoan).setup().get();
        // The test taps only once right_btn is enabled.
        ScreenTestUtil.waitFor(() -> screen.findViewById(R.id.right_btn).isEnabled());
        screen.findViewById(R.id.right_btn).performClick();
        // A null here means the first tap started no screen.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertTrue(ScreenTestUtil.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("放款前银行卡换绑成功"));
        // The OK button's id comes from the dialog library's own R class, not the app's.
        ShadowDialog.getLatestDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
        assertEquals(ChangeBankCardActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
