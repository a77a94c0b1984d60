package com.raldefen.onlinefinance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.auth.RealNamePayPwdSettingaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * The pay password: set on the six-digit page, changed on the flat MyPayPswActivity (opened as
 * the older safe centre opens it), and reset with the SMS code and the ID check.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordJobsTest extends StandInTest {

    private static final String ID_CARD = "110101199003074514";

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
    }

    private static JSONObject user() {
        return BackendServer.table("users").getJSONObject(0);
    }

    /** Types a password twice on the six-digit page, as the user does. */
    private static void setOnSixDigitPage(Activity screen, String first, String second) {
        EditText input = (EditText) screen.findViewById(R.id.password_input);
        input.setText(first);
        input.setText(second);
    }

    @Test
    public void payPasswordIsSetThenChanged() throws Exception {
        Activity set = Robolectric.buildActivity(RealNamePayPwdSettingaActivity.class).setup().get();
        setOnSixDigitPage(set, "123456", "654321");
        assertEquals(View.VISIBLE, set.findViewById(R.id.password_no_match).getVisibility());
        setOnSixDigitPage(set, "123456", "123456");
        ScreenTestUtil.waitFor(() -> "123456".equals(user().getString("payPassword")));
        assertEquals("123456", user().getString("payPassword"));

        // the older safe centre opens the pay password menu (operateType 12); "change" opens the form
        Intent menuIntent = new Intent(OnLineApplication.getContext(), MyPayPswActivity.class)
                .putExtra("operateType", 12).putExtra("HAVE_REAL_NAME", true).putExtra("HAVE_SAFETY_SET", false);
        Activity menu = Robolectric.buildActivity(MyPayPswActivity.class, menuIntent).setup().get();
        menu.findViewById(R.id.rlyUpdate).performClick();
        final Activity change = Robolectric.buildActivity(MyPayPswActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        ((EditText) change.findViewById(R.id.edtLoginPsw)).setText("111111");
        ((EditText) change.findViewById(R.id.edtPayPsw)).setText("222222");
        ((EditText) change.findViewById(R.id.edtConfirmPsw)).setText("222223");
        change.findViewById(R.id.btnNext).performClick();
        assertEquals("新交易密码与确认密码不一致", ScreenTestUtil.toastText());

        ((EditText) change.findViewById(R.id.edtConfirmPsw)).setText("222222");
        change.findViewById(R.id.btnNext).performClick();
        ScreenTestUtil.waitFor(() -> "原交易密码错误".equals(ScreenTestUtil.toastText()));
        assertEquals("123456", user().getString("payPassword"));

        ((EditText) change.findViewById(R.id.edtLoginPsw)).setText("123456");
        change.findViewById(R.id.btnNext).performClick();
        ScreenTestUtil.waitFor(() -> change.isFinishing());
        assertEquals("修改成功", ScreenTestUtil.toastText());
        assertEquals("222222", user().getString("payPassword"));
    }

    /** The recharge pay-password page (opened as its code implies: no card yet) checks the pay password. */
    @Test
    public void wrongPayPasswordIsRefusedOnTheRechargePage() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), MyTopUpWithDrawalPayPwdActivity.class).putExtra("enterType", 21);
        final Activity page = Robolectric.buildActivity(MyTopUpWithDrawalPayPwdActivity.class, intent).setup().get();
        EditText input = (EditText) page.findViewById(R.id.edtPayPsw);
        input.setText("000000");
        ScreenTestUtil.waitFor(() -> "交易密码错误".equals(ScreenTestUtil.toastText()));
        assertEquals(null, shadowOf(page).peekNextStartedActivity());
        input.setText("147258");
        ScreenTestUtil.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void payPasswordIsResetWithTheSmsCodeAndTheIdCheck() throws Exception {
        // ID_CARD: the number the user gave at the custody bank, as the safety centre shows it
        Intent menuIntent = new Intent(OnLineApplication.getContext(), MyPayPswActivity.class)
                .putExtra("operateType", 12).putExtra("HAVE_REAL_NAME", true).putExtra("HAVE_SAFETY_SET", false);
        Activity menu = Robolectric.buildActivity(MyPayPswActivity.class, menuIntent).setup().get();
        menu.findViewById(R.id.rlyForget).performClick();
        Activity choose = Robolectric.buildActivity(MyPayPswChooseCheckTypeActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, choose.findViewById(R.id.rly_check_by_question).getVisibility());
        choose.findViewById(R.id.rly_check_by_id).performClick();

        Activity sms = Robolectric.buildActivity(MyForgetPayPswActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        sms.findViewById(R.id.btnNext).performClick();
        assertEquals("请输入短信验证码", ScreenTestUtil.toastText());
        sms.findViewById(R.id.btn_get_code).performClick();
        ScreenTestUtil.waitFor(() -> "验证码已发送".equals(ScreenTestUtil.toastText()));
        ((EditText) sms.findViewById(R.id.et_sms_code)).setText(BackendServer.smsCode(ScreenTestUtil.DEMO_MOBILE));
        sms.findViewById(R.id.btnNext).performClick();

        final Activity check = Robolectric.buildActivity(MyPayPswResetCheckIDActivity.class,
                shadowOf(sms).getNextStartedActivity()).setup().get();
        ((EditText) check.findViewById(R.id.etIdentification)).setText("110101199001011234");
        check.findViewById(R.id.btnNextStep).performClick();
        ScreenTestUtil.waitFor(() -> "身份证号码与实名信息不符".equals(ScreenTestUtil.toastText()));
        assertEquals(null, shadowOf(check).peekNextStartedActivity());

        ((EditText) check.findViewById(R.id.etIdentification)).setText(ID_CARD);
        check.findViewById(R.id.btnNextStep).performClick();
        ScreenTestUtil.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        Intent setIntent = shadowOf(check).getNextStartedActivity();
        assertEquals(RealNamePayPwdSettingaActivity.class.getName(), setIntent.getComponent().getClassName());

        Activity set = Robolectric.buildActivity(RealNamePayPwdSettingaActivity.class, setIntent).setup().get();
        setOnSixDigitPage(set, "987654", "987654");
        ScreenTestUtil.waitFor(() -> "987654".equals(user().getString("payPassword")));
        assertEquals("987654", user().getString("payPassword"));
        assertTrue(BackendServer.received("reset_pay_pwd").size() == 1);
    }
}
