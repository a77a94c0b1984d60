package com.raldefen.onlinefinance.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.raldefen.onlinefinance.R;

import com.raldefen.onlinefinance.AppState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Recharge takes 100 to 500000 yuan: an amount below the minimum is refused with the app's hint.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTopUpNoBankCardActivityTest {

    @Before
    public void forgetEarlierTests() {
        AppState.reset();
    }

    @Test
    public void amountBelowTheMinimumIsRefused() {
        Activity screen = Robolectric.buildActivity(MyTopUpNoBankCardActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edtMenoy)).setText("50");
        screen.findViewById(R.id.btnNext).performClick();
        assertEquals(screen.getString(R.string.recharge_amount_hint), ScreenTestUtil.toastText());
    }
}
