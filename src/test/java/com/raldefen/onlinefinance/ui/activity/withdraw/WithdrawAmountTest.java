package com.raldefen.onlinefinance.ui.activity.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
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
 * The withdraw screen as "my" page opens it for a logged-in user: the accounts come from the
 * stand-in's withdraw index; an amount above what the accounts hold is refused on the screen,
 * one within it is accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawAmountTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    public void amountAboveTheBalanceIsRefused() throws Exception {
        Activity screen = Robolectric.buildActivity(MyWithDrawActivityForXW.class).setup().get();
        final TextView hint = (TextView) screen.findViewById(R.id.tv_hint);
        ScreenTestUtil.waitFor(() -> "请输入提现金额".equals(hint.getText().toString()));
        EditText amount = (EditText) screen.findViewById(R.id.et_amount);
        TextView info = (TextView) screen.findViewById(R.id.tv_info);

        amount.setText("49000");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("提现余额不足", info.getText().toString());

        amount.setText("200");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", info.getText().toString());
        assertTrue(screen.findViewById(R.id.btn_next).isEnabled());

        // an emptied field is refused as no amount: the button is off again
        amount.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.findViewById(R.id.btn_next).isEnabled());
    }
}
