/*
 * Drives the withholding-sign screens under Robolectric. Each test builds an activity from an
 * intent carrying a phone number or a status, clicks its views, and reads the next started intent
 * from the activity's shadow.
 */
package com.raldefen.onlinefinance.ui.activity.bankcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * Withholding sign for automatic repayment, as HostBankResultForWithHoldActivity opens it for an
 * unsigned card: a short code is refused, the SMS code the stand-in sends signs the order and the
 * success page follows. The result page after a card change leads an unsigned card there.
 */
@RunWith(RobolectricTestRunner.class)
public class WithHoldSignTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        // JUnit runs a superclass's @Before methods first, so this login happens after
        // StandInTest's own setup.
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    public void signWithTheSmsCodeOpensTheSuccessPage() throws Exception {
        String mobile = ScreenTestUtil.DEMO_MOBILE;
        Intent intent = new Intent(OnLineApplication.getContext(), WithHoldSignActivity.class);
        intent.putExtra("intentPhoneNumber", mobile);
        // The screen is built from the same intent the result page would send, with only the
        // phone-number extra.
        final Activity screen = Robolectric.buildActivity(WithHoldSignActivity.class, intent).setup().get();
        EditText code = (EditText) screen.findViewById(R.id.et_sms_input);

        // A two-digit code is refused at once with a toast, so no request is sent.
        code.setText("12");
        screen.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入正确的验证码", ScreenTestUtil.toastText());

        screen.findViewById(R.id.tv_get_sms).performClick();
        // The toast names the number the code went to, so the wait also shows the request used
        // this mobile.
        ScreenTestUtil.waitFor(() -> ("验证码已发送至手机" + mobile).equals(ScreenTestUtil.toastText()));
        // BackendServer.smsCode reads back the code issued for this number. Typing it is the only
        // way to get past the check.
        code.setText(BackendServer.smsCode(mobile));
        screen.findViewById(R.id.tv_confirm).performClick();
        // Finishing the screen marks the end of the async sign call, so the wait must come before
        // reading the started intent.
        ScreenTestUtil.waitFor(() -> screen.isFinishing());
        assertEquals(WithHoldSignSuccessActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardChangeResultLeadsAnUnsignedCardToTheSigning() throws Exception {
        // as ChangeBankCardActivity opens it for a card that offers withholding
        Intent intent = new Intent(OnLineApplication.getContext(), HostBankResultForWithHoldActivity.class)
                .putExtra("status", "PASS");
        final Activity result = Robolectric.buildActivity(HostBankResultForWithHoldActivity.class, intent).setup().get();
        result.findViewById(R.id.btn_confirm).performClick();
        ScreenTestUtil.waitFor(() -> result.isFinishing());
        // getNextStartedActivity consumes the intent, so it is read once and kept for both checks.
        Intent sign = shadowOf(result).getNextStartedActivity();
        assertEquals(WithHoldSignActivity.class.getName(), sign.getComponent().getClassName());
        // The phone number is not put in the test's intent, so the result page must have supplied
        // the logged-in user's number itself.
        assertEquals(ScreenTestUtil.DEMO_MOBILE, sign.getStringExtra("intentPhoneNumber"));
    }
}
