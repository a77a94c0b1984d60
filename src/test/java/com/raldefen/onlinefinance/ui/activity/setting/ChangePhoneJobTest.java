/*
 * Walks the phone-change screens in order, building each one from the intent its predecessor
 * started. Each code is taken from BackendServer.smsCode for the number it was sent to. The first
 * test goes through the old phone's code and the new number's code, then expects the session to
 * end, and logs in again with the new number. The second test takes the path for users without the
 * old phone: an identity record is seeded in BackendServer, and the ID number is refused first for
 * its format, then for not matching the record, before the new-number screen is started.
 */
package com.raldefen.onlinefinance.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.login.UserLoginRequestBean;
import com.raldefen.onlinefinance.request.RecordingMediator;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * Changing the bound phone from the settings: the confirm page, the code sent to the old phone,
 * the new number with its own code, then the user is logged out and logs in with the new number;
 * without the old phone, the user's name and ID number (checked against the real-name record) lead
 * to the new number page instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneJobTest extends StandInTest {

    /**
     * The number moved to; its code is read from BackendServer under this number.
     */
    private static final String NEW_PHONE = "13700000009";

    @Before
    public void setUp() throws Exception {
        // After logging in, basic info is requested through a recording mediator and awaited, so
        // the change-phone screens start with it loaded. The mediator is then removed so it gets
        // no later replies.
        ScreenTestUtil.loginDemoUser();
        RecordingMediator mediator = new RecordingMediator();
        OnLineApplication.getContext().registIMeditor(mediator);
        new UserMediator(mediator.getMediatorName()).requestBasicInfo();
        mediator.await();
        OnLineApplication.getContext().removeMediator(mediator);
    }

    /**
     * Pops the intent the screen started, so each step is built from exactly what the previous one
     * sent.
     */
    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void theBoundPhoneIsChangedInFourStepsAndTheNewNumberLogsIn() throws Exception {
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        settings.findViewById(R.id.item_change_phone).performClick();

        // The wait holds until the tip text shows, which marks the confirm page as loaded.
        final Activity confirm = Robolectric.buildActivity(ChangePhoneActivity.class, next(settings)).setup().get();
        ScreenTestUtil.waitFor(() -> "更换后请使用新手机号登录".equals(
                ((TextView) confirm.findViewById(R.id.tv_change_tip)).getText().toString()));
        confirm.findViewById(R.id.btn_can_receive).performClick();

        // step 2: the code goes to the old phone
        final Activity verify = Robolectric.buildActivity(ChangePhoneVerifyMessageActivity.class, next(confirm)).setup().get();
        ScreenTestUtil.waitFor(() -> "验证码已发送到您的手机，请注意查收！".equals(ScreenTestUtil.toastText()));
        String oldCode = BackendServer.smsCode(ScreenTestUtil.DEMO_MOBILE);
        ((EditText) verify.findViewById(R.id.et_code)).setText(oldCode.equals("123456") ? "654321" : "123456");
        verify.findViewById(R.id.btn_next).performClick();
        ScreenTestUtil.waitFor(() -> "验证码错误".equals(ScreenTestUtil.toastText()));
        assertEquals("验证码错误", ScreenTestUtil.toastText());
        // A wrong code must start no next screen.
        assertEquals(null, shadowOf(verify).peekNextStartedActivity());

        ((EditText) verify.findViewById(R.id.et_code)).setText(oldCode);
        verify.findViewById(R.id.btn_next).performClick();
        ScreenTestUtil.waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);

        // step 3: the new number and the code sent to it
        final Activity newNumber = Robolectric.buildActivity(ChangePhoneNewNumberActivity.class, next(verify)).setup().get();
        // With the phone field empty, the send tap is refused with a toast. Once a number is
        // entered, sending disables tv_seconds.
        newNumber.findViewById(R.id.tv_seconds).performClick();
        assertEquals("手机号码不能为空", ScreenTestUtil.toastText());
        ((EditText) newNumber.findViewById(R.id.et_phone)).setText(NEW_PHONE);
        newNumber.findViewById(R.id.tv_seconds).performClick();
        ScreenTestUtil.waitFor(() -> !newNumber.findViewById(R.id.tv_seconds).isEnabled());
        assertEquals("验证码已发送到您的手机，请注意查收！", ScreenTestUtil.toastText());
        ((EditText) newNumber.findViewById(R.id.et_code)).setText(BackendServer.smsCode(NEW_PHONE));
        newNumber.findViewById(R.id.btn_next).performClick();

        // step 4: the change is done and the user must log in again
        ScreenTestUtil.waitFor(() -> !OnLineApplication.isBusinessLogin());
        assertFalse(OnLineApplication.isBusinessLogin());
        assertEquals(NEW_PHONE, BackendServer.table("users").getJSONObject(0).getString("mobileNo"));

        // The login goes through UserMediator directly and must succeed with the new number and
        // the old password.
        RecordingMediator mediator = new RecordingMediator();
        OnLineApplication.getContext().registIMeditor(mediator);
        UserLoginRequestBean login = new UserLoginRequestBean();
        login.setLoginMobileNo(NEW_PHONE);
        login.setPassword("abc12345");
        new UserMediator(mediator.getMediatorName()).login(login);
        mediator.await();
        assertFalse(mediator.failed);
        assertTrue(OnLineApplication.isBusinessLogin());
    }

    @Test
    public void aUserWithoutTheOldPhoneProvesTheirIdentityInstead() throws Exception {
        // The identity record is tied to the first user's userId; the screen checks the entered ID
        // number against it.
        JSONObject identity = new JSONObject();
        identity.put("userId", BackendServer.table("users").getJSONObject(0).getString("userId"));
        identity.put("name", "张三");
        identity.put("idCard", "110101199003074514");
        BackendServer.table("identities").add(identity);

        final Activity confirm = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        ScreenTestUtil.waitFor(() -> ((TextView) confirm.findViewById(R.id.tv_change_tip)).getText().length() > 0);
        confirm.findViewById(R.id.btn_unable_receive).performClick();

        final Activity identify = Robolectric.buildActivity(ChangePhoneVerifyIdentityActivity.class, next(confirm)).setup().get();
        // This path hides the bank-card row.
        assertEquals(View.GONE, identify.findViewById(R.id.rl_bank_card).getVisibility());
        ((EditText) identify.findViewById(R.id.et_name)).setText("张三");
        ((EditText) identify.findViewById(R.id.et_id)).setText("11010119900307451");
        identify.findViewById(R.id.btn_next).performClick();
        assertEquals("您输入的身份证号格式有误，请重新输入", ScreenTestUtil.toastText());

        ((EditText) identify.findViewById(R.id.et_id)).setText("110101199001011237");
        identify.findViewById(R.id.btn_next).performClick();
        ScreenTestUtil.waitFor(() -> "身份证号码与实名信息不符".equals(ScreenTestUtil.toastText()));
        assertEquals(null, shadowOf(identify).peekNextStartedActivity());

        ((EditText) identify.findViewById(R.id.et_id)).setText("110101199003074514");
        identify.findViewById(R.id.btn_next).performClick();
        ScreenTestUtil.waitFor(() -> shadowOf(identify).peekNextStartedActivity() != null);
        Intent newNumber = next(identify);
        assertEquals(ChangePhoneNewNumberActivity.class.getName(), newNumber.getComponent().getClassName());
        // The new-number screen is told via fromSource which path led to it. The 0 default would
        // show the extra as missing.
        assertEquals(1, newNumber.getIntExtra("fromSource", 0));
    }
}
