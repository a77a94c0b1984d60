/*
 * Opens the card entry screen for the demo user with the bank-card table emptied, types a card
 * number and taps next. The screen must then finish with RESULT_OK and a BankCard extra. That card
 * has to carry the typed number, the bank name and code from the backend, and the pay password
 * from the intent.
 */
package com.raldefen.onlinefinance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.BankCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * The card number entry (opened as the top-up's rebind opens it, with the pay password), for a
 * user without a bound card: the typed number is queried and the card goes back with its bank.
 */
@RunWith(RobolectricTestRunner.class)
public class AddBankCardInformationActivityTest extends StandInTest {

    @Test
    public void typedCardGoesBackWithItsBank() throws Exception {
        // Emptying the table leaves the demo user with no bound card.
        BackendServer.table("bankCards").clear();
        ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddBankCardInformationActivity.class)
                .putExtra("payment_password", "147258");
        Activity screen = Robolectric.buildActivity(AddBankCardInformationActivity.class, intent).setup().visible().get();
        // Waits until the screen has queried the bank types before typing, so the tap does not run
        // ahead of that data.
        ScreenTestUtil.waitFor(() -> BackendServer.received("account_bank_type").size() > 0);
        ((EditText) screen.findViewById(R.id.edtCardNo)).setText("6217001234567890122");
        ScreenTestUtil.tap(screen.findViewById(R.id.btnNext));
        ScreenTestUtil.waitFor(() -> screen.isFinishing());
        assertTrue(screen.isFinishing());
        // The result code and intent are read from the shadow because the finishing screen has no
        // caller to receive them.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        BankCard card = (BankCard) shadowOf(screen).getResultIntent().getSerializableExtra("bank_card");
        assertEquals("6217001234567890122", card.getBankAccount());
        assertEquals("建设银行", card.getBankName());
        assertEquals("CCB", card.getBankCode());
        // The pay password comes from the payment_password extra, not from anything typed.
        assertEquals("147258", card.getPayPwd());
    }
}
