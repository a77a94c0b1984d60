/*
 * Checks the pay-password jobs against the test backend, with every test starting from the app's
 * launch and a login through its screens. Each screen is built with Robolectric from the intent
 * the previous screen started. Results are checked on the UI (toasts, visibility, the next started
 * activity, finishing) and in the backend's users row read through user(). waitFor runs the main
 * looper because replies come back on other threads. closesBack hands back by hand the RESULT_OK
 * chain that separately built screens do not pass to each other.
 */
package com.raldefen.onlinefinance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
 * the older safe centre opens it), and reset with the SMS code and the ID check or with the
 * security questions.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordJobsTest extends StandInTest {

    /**
     * The reset test types this number as the one that matches; a different well-formed number is
     * the mismatch case.
     */
    private static final String ID_CARD = "110101199003074514";

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the backend has a session for the demo user when the screens
        // send their requests.
        ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
    }

    private static JSONObject user() {
        // Reads the row again on each call, so the conditions polled by waitFor see each value the
        // backend saves. The demo user is taken to be row 0.
        return BackendServer.table("users").getJSONObject(0);
    }

    /** Types a password twice on the six-digit page, as the user does. */
    private static void setOnSixDigitPage(Activity screen, String first, String second) {
        // Two setText calls stand for the entry and the confirmation. The page acts on each one,
        // as the mismatch case in the first test shows.
        EditText input = (EditText) screen.findViewById(R.id.password_input);
        input.setText(first);
        input.setText(second);
    }

    @Test
    public void payPasswordIsSetThenChanged() throws Exception {
        Activity set = Robolectric.buildActivity(RealNamePayPwdSettingaActivity.class).setup().get();
        setOnSixDigitPage(set, "123456", "654321");
        // 123456 then 654321 differ, so the no-match notice is shown and no password is saved yet.
        assertEquals(View.VISIBLE, set.findViewById(R.id.password_no_match).getVisibility());
        setOnSixDigitPage(set, "123456", "123456");
        // Matching entries are sent, and the test waits on the stored value in the backend rather
        // than on the UI.
        ScreenTestUtil.waitFor(() -> "123456".equals(user().getString("payPassword")));
        assertEquals("123456", user().getString("payPassword"));

        // the older safe centre opens the pay password menu (operateType 12); "change" opens the form
        Intent menuIntent = new Intent(OnLineApplication.getContext(), MyPayPswActivity.class)
                .putExtra("operateType", 12).putExtra("HAVE_REAL_NAME", true).putExtra("HAVE_SAFETY_SET", false);
        // Built straight from the intent, with HAVE_SAFETY_SET false.
        Activity menu = Robolectric.buildActivity(MyPayPswActivity.class, menuIntent).setup().get();
        menu.findViewById(R.id.rlyUpdate).performClick();
        // rlyUpdate starts another MyPayPswActivity, and that started intent is what opens the
        // change form.
        final Activity change = Robolectric.buildActivity(MyPayPswActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        ((EditText) change.findViewById(R.id.edtLoginPsw)).setText("111111");
        ((EditText) change.findViewById(R.id.edtPayPsw)).setText("222222");
        ((EditText) change.findViewById(R.id.edtConfirmPsw)).setText("222223");
        // The confirmation 222223 does not match 222222, so the form refuses on its own before
        // sending anything.
        change.findViewById(R.id.btnNext).performClick();
        assertEquals("新交易密码与确认密码不一致", ScreenTestUtil.toastText());

        ((EditText) change.findViewById(R.id.edtConfirmPsw)).setText("222222");
        // The two new entries now agree, but the old password 111111 is wrong. The backend rejects
        // it and the stored value stays 123456.
        change.findViewById(R.id.btnNext).performClick();
        ScreenTestUtil.waitFor(() -> "原交易密码错误".equals(ScreenTestUtil.toastText()));
        assertEquals("123456", user().getString("payPassword"));

        ((EditText) change.findViewById(R.id.edtLoginPsw)).setText("123456");
        // With the right old password the change is saved, the form finishes itself and the toast
        // reports success.
        change.findViewById(R.id.btnNext).performClick();
        ScreenTestUtil.waitFor(() -> change.isFinishing());
        assertEquals("修改成功", ScreenTestUtil.toastText());
        assertEquals("222222", user().getString("payPassword"));
    }

    /** The recharge pay-password page (opened as its code implies: no card yet) checks the pay password. */
    @Test
    public void wrongPayPasswordIsRefusedOnTheRechargePage() throws Exception {
        // enterType 21 picks the recharge case of this shared recharge/withdrawal page.
        Intent intent = new Intent(OnLineApplication.getContext(), MyTopUpWithDrawalPayPwdActivity.class).putExtra("enterType", 21);
        final Activity page = Robolectric.buildActivity(MyTopUpWithDrawalPayPwdActivity.class, intent).setup().get();
        EditText input = (EditText) page.findViewById(R.id.edtPayPsw);
        // Six digits are enough to send the check; no button is pressed. The wrong one gets an
        // error toast and no next screen.
        input.setText("000000");
        ScreenTestUtil.waitFor(() -> "交易密码错误".equals(ScreenTestUtil.toastText()));
        assertEquals(null, shadowOf(page).peekNextStartedActivity());
        // 147258 is accepted, so the page starts its next screen and finishes.
        input.setText("147258");
        ScreenTestUtil.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void payPasswordIsResetWithTheSmsCodeAndTheIdCheck() throws Exception {
        // ID_CARD: the number the user gave at the custody bank, as the safety centre shows it.
        // No screen the app starts leads to 忘记交易密码 (its openers MySafeCenter, MyWallet, MyTopUp,
        // MyWithDrawals, InputPwdForInvestNoPwd are started by nothing): the menu, as MySafeCenter opens it.
        Intent menuIntent = new Intent(OnLineApplication.getContext(), MyPayPswActivity.class)
                .putExtra("operateType", 12).putExtra("HAVE_REAL_NAME", true).putExtra("HAVE_SAFETY_SET", false);
        Activity menu = Robolectric.buildActivity(MyPayPswActivity.class, menuIntent).setup().get();
        menu.findViewById(R.id.rlyForget).performClick();
        Activity choose = Robolectric.buildActivity(MyPayPswChooseCheckTypeActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        // With HAVE_SAFETY_SET false the security-question choice is hidden, so only the SMS and
        // ID path is left.
        assertEquals(View.GONE, choose.findViewById(R.id.rly_check_by_question).getVisibility());
        choose.findViewById(R.id.rly_check_by_id).performClick();

        Activity sms = Robolectric.buildActivity(MyForgetPayPswActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup().get();
        // Pressing next with no code is refused on the screen itself.
        sms.findViewById(R.id.btnNext).performClick();
        assertEquals("请输入短信验证码", ScreenTestUtil.toastText());
        sms.findViewById(R.id.btn_get_code).performClick();
        ScreenTestUtil.waitFor(() -> "验证码已发送".equals(ScreenTestUtil.toastText()));
        // Reads the code the backend issued for the demo mobile, as a user would read it from the
        // SMS.
        String sent = BackendServer.smsCode(ScreenTestUtil.DEMO_MOBILE);
        ((EditText) sms.findViewById(R.id.et_sms_code)).setText(String.format("%06d", (Integer.parseInt(sent) + 1) % 1000000));
        sms.findViewById(R.id.btnNext).performClick();
        ScreenTestUtil.waitFor(() -> "验证码错误".equals(ScreenTestUtil.toastText()));
        assertEquals("验证码错误", ScreenTestUtil.toastText());
        // A wrong code keeps the user on the SMS screen.
        assertEquals(null, shadowOf(sms).peekNextStartedActivity());
        ((EditText) sms.findViewById(R.id.et_sms_code)).setText(sent);
        sms.findViewById(R.id.btnNext).performClick();

        // opened passes over other started intents until the ID-check screen appears.
        final Activity check = ScreenTestUtil.opened(sms, MyPayPswResetCheckIDActivity.class);
        // the page shows the real name that the ID number is checked with
        final TextView name = (TextView) check.findViewById(R.id.tvName);
        // The name comes from the backend, so text that is not empty means that reply has arrived.
        ScreenTestUtil.waitFor(() -> name.getText().length() > 0);
        assertEquals("王小明", name.getText().toString());
        ((EditText) check.findViewById(R.id.etIdentification)).setText("110101199001011234");
        // A well-formed but different ID number is refused, and no screen opens.
        check.findViewById(R.id.btnNextStep).performClick();
        ScreenTestUtil.waitFor(() -> "身份证号码与实名信息不符".equals(ScreenTestUtil.toastText()));
        assertEquals(null, shadowOf(check).peekNextStartedActivity());

        ((EditText) check.findViewById(R.id.etIdentification)).setText(ID_CARD);
        check.findViewById(R.id.btnNextStep).performClick();
        ScreenTestUtil.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        Intent setIntent = shadowOf(check).getNextStartedActivity();
        // A matching ID leads to the same six-digit set page used when the password is first set.
        assertEquals(RealNamePayPwdSettingaActivity.class.getName(), setIntent.getComponent().getClassName());

        Activity set = Robolectric.buildActivity(RealNamePayPwdSettingaActivity.class, setIntent).setup().get();
        setOnSixDigitPage(set, "987654", "987654");
        // the reset ends: each screen closes on the next one's RESULT_OK, back to the menu
        closesBack(set, check, sms, choose);
        // The reset saves 987654 over the password the demo user had.
        assertEquals("987654", user().getString("payPassword"));
        // Exactly one reset request reached the backend: the wrong code and the wrong ID never got
        // that far.
        assertTrue(BackendServer.received("reset_pay_pwd").size() == 1);
    }

    /** Waits for the first screen to finish, then hands its result to each caller in turn; all close. */
    private static void closesBack(Activity... chain) throws Exception {
        // chain[0] finishes once the set page has saved the password. With (set, check, sms,
        // choose), set's result goes to check, check's to sms, and sms's to choose.
        ScreenTestUtil.waitFor(() -> chain[0].isFinishing());
        for (int i = 1; i < chain.length; i++) {
            // Each screen must already be closing before its result is handed to the screen that
            // started it.
            assertTrue(chain[i - 1].isFinishing());
            // The screen's own starting intent is passed as the request, with its result code and
            // no data.
            shadowOf(chain[i]).receiveResult(chain[i - 1].getIntent(), shadowOf(chain[i - 1]).getResultCode(), null);
        }
        // The last screen closing shows that the result was passed along the whole chain.
        assertTrue(chain[chain.length - 1].isFinishing());
    }

    @Test
    public void payPasswordIsResetWithTheSecurityQuestions() throws Exception {
        // Seeds three questions and answers for the demo user. HAVE_SAFETY_SET true below makes
        // the question choice visible.
        BackendServer.table("securityQuestionSets").add(JSONObject.parseObject("{\"userId\":\"" + user().getString("userId")
                + "\",\"SortCode1\":\"Q1\",\"SortCode2\":\"Q2\",\"SortCode3\":\"Q4\",\"Answer1\":\"李梅\",\"Answer2\":\"王强\",\"Answer3\":\"赵兰\"}"));
        Intent menuIntent = new Intent(OnLineApplication.getContext(), MyPayPswActivity.class)
                .putExtra("operateType", 12).putExtra("HAVE_REAL_NAME", true).putExtra("HAVE_SAFETY_SET", true);
        Activity menu = Robolectric.buildActivity(MyPayPswActivity.class, menuIntent).setup().get();
        menu.findViewById(R.id.rlyForget).performClick();
        Activity choose = ScreenTestUtil.opened(menu, MyPayPswChooseCheckTypeActivity.class);
        choose.findViewById(R.id.rly_check_by_question).performClick();
        Activity questions = ScreenTestUtil.opened(choose, SecurityQuestionsSettingActivity.class);
        // the user's questions are shown (a tap before they arrive asks for them again)
        ScreenTestUtil.waitFor(() -> ((TextView) questions.findViewById(R.id.tvQuestionDes1)).getText().length() > 0);
        // An empty submit, then the looper is drained so whatever it posts is handled before the
        // answers are typed.
        questions.findViewById(R.id.btnNextStep).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        int[] ids = {R.id.etAnswer1, R.id.etAnswer2, R.id.etAnswer3};
        // The second answer differs from the seeded one, while the first and third match.
        String[] answers = {"李梅", "王刚", "赵兰"};
        for (int i = 0; i < 3; i++) ((EditText) questions.findViewById(ids[i])).setText(answers[i]);
        questions.findViewById(R.id.btnNextStep).performClick();
        // Only the second answer gets its error tip, and the wrong answer keeps the next screen
        // from opening.
        ScreenTestUtil.waitFor(() -> questions.findViewById(R.id.tvAnswerErrorTips2).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, questions.findViewById(R.id.tvAnswerErrorTips2).getVisibility());
        assertEquals(null, shadowOf(questions).peekNextStartedActivity());

        ((EditText) questions.findViewById(R.id.etAnswer2)).setText("王强");
        questions.findViewById(R.id.btnNextStep).performClick();
        Activity set = ScreenTestUtil.opened(questions, RealNamePayPwdSettingaActivity.class);
        setOnSixDigitPage(set, "246810", "246810");
        // Here the chain has three screens: set, questions and choose.
        closesBack(set, questions, choose);
        assertEquals("246810", user().getString("payPassword"));
    }
}
