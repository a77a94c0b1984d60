package com.raldefen.onlinefinance.ui.activity.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        ScreenTestUtil.waitFor(() -> bankName.getText().length() > 0);
        assertTrue(bankName.getText().length() > 0);
        // the card's first four, then its last four
        assertTrue(ScreenTestUtil.texts(screen.getWindow().getDecorView()).matches("(?s).*\\|6222\\|.*0001\\|.*"));

        screen.findViewById(R.id.right_btn).performClick();
        assertEquals(ChangeBankCardActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
