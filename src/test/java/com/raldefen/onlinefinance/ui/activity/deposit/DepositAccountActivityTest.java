/*
 * Checks the custody-account form's validation without logging in. The screen is built with the
 * investment role as "Type", the name is left blank while card and phone are filled, and next is
 * tapped.
 */
package com.raldefen.onlinefinance.ui.activity.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.base.OnLineApplication;

import com.raldefen.onlinefinance.AppState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Opening the custody account as DepositDialogActivity starts it (way 1, "Type" = the role):
 * the form refuses a missing real name before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositAccountActivityTest {

    @Before
    public void forgetEarlierTests() {
        // This class does not extend StandInTest and has no other setup, so AppState.reset is what
        // clears earlier tests' state.
        AppState.reset();
    }

    @Test
    public void missingNameIsRefused() {
        // The role's type value goes into "Type", the extra the form reads to pick the account
        // kind.
        Intent intent = new Intent(OnLineApplication.getContext(), DepositAccountActivity.class)
                .putExtra("Type", DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT.type);
        Activity screen = Robolectric.buildActivity(DepositAccountActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_name)).setText("");
        ((EditText) screen.findViewById(R.id.et_bank_card)).setText("6222020012345678");
        ((EditText) screen.findViewById(R.id.et_mobile)).setText("13800000001");
        screen.findViewById(R.id.btn_next).performClick();
        assertEquals("您输入的真实姓名有误，请重新输入", ScreenTestUtil.toastText());
        // The screen is still open, so the blank name stopped the form from moving on.
        assertFalse(screen.isFinishing());
    }
}
