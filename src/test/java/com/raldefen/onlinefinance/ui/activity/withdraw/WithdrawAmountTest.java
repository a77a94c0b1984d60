package com.raldefen.onlinefinance.ui.activity.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The withdraw screen as "my" page opens it for the logged-in user: the accounts come from the
 * stand-in's withdraw index; an amount above what the accounts hold is refused on the screen,
 * one within it is accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawAmountTest extends StandInTest {

    @Test
    public void amountAboveTheBalanceIsRefused() throws Exception {
        // from the app's start: the My tab's 提现, after the stand-in's withdraw check
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the main screen opened by itself
        }
        main.findViewById(R.id.btn_withdraw_cash).performClick();
        ScreenTestUtil.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyWithDrawActivityForXW.class.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(MyWithDrawActivityForXW.class, next).setup().get();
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
