package com.raldefen.onlinefinance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/**
 * Setting the security questions for the first time: the SMS step, three questions picked from
 * the server's list with their answers, the answers typed again, and the set kept by the server.
 * The code comes from the page's own "get code" button, which then counts down.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityQuestionsSettingActivityTest extends StandInTest {

    /**
     * Taps a question row, builds the list screen from the intent that row started for a result,
     * and clicks a list item by position. It then hands that list's result code and intent back to
     * the setting screen and idles the main looper, so whatever the result handler posts has run
     * before the caller asserts.
     */
    private static void pickQuestion(Activity screen, int row, int position) throws Exception {
        screen.findViewById(row).performClick();
        // This takes the next queued for-result intent; if the row tap started nothing, it is null
        // and the next line throws.
        ShadowActivity.IntentForResult forResult = shadowOf(screen).getNextStartedActivityForResult();
        Activity list = Robolectric.buildActivity(SecurityQuestionListActivity.class, forResult.intent).setup().get();
        ((ListView) list.findViewById(R.id.lvSecurityQuestion)).performItemClick(null, position, 0);
        shadowOf(screen).receiveResult(forResult.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the three answer fields in order; fewer than three answers throws
     * ArrayIndexOutOfBoundsException, and any extra answers are ignored.
     */
    private static void answer(Activity screen, String... answers) {
        int[] ids = {R.id.etAnswer1, R.id.etAnswer2, R.id.etAnswer3};
        for (int i = 0; i < 3; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(answers[i]);
        }
    }

    @Test
    public void securityQuestionsAreSetAfterTheSmsCheck() throws Exception {
        // logged in through the login screen; the safety centre, which nothing in the app opens, as its code implies
        ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        final Activity centre = Robolectric.buildActivity(MySafeCenter.class,
                new Intent(OnLineApplication.getContext(), MySafeCenter.class)).setup().get();
        // The security-questions row is tapped only after the centre has put its safety data in
        // the private field safetyInfo, which is read by reflection.
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(centre, "safetyInfo") != null);
        centre.findViewById(R.id.rlySecurityQuestions).performClick();
        // The setting screen is built from the centre's own started intent, so it gets exactly the
        // extras the centre passes.
        ShadowActivity.IntentForResult opened = shadowOf(centre).getNextStartedActivityForResult();
        final Activity screen = Robolectric.buildActivity(SecurityQuestionsSettingActivity.class, opened.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The phone field arrives already filled with the logged-in user's mobile.
        assertEquals(ScreenTestUtil.DEMO_MOBILE, ((EditText) screen.findViewById(R.id.etTelephoneNumber)).getText().toString());

        screen.findViewById(R.id.btnNextStep).performClick();
        // With no code typed, "next" is refused at once with a toast, so no wait is needed here.
        assertEquals("请先输入短信验证码", ScreenTestUtil.toastText());
        screen.findViewById(R.id.btnGetShortMessageCode).performClick();
        ScreenTestUtil.waitFor(() -> "发送成功，请留意查收短信".equals(ScreenTestUtil.toastText()));
        assertEquals("发送成功，请留意查收短信", ScreenTestUtil.toastText());
        // After a successful send, the "get code" button stays disabled while it counts down.
        assertFalse(screen.findViewById(R.id.btnGetShortMessageCode).isEnabled());
        ((EditText) screen.findViewById(R.id.etShortMessageCode)).setText(BackendServer.smsCode(ScreenTestUtil.DEMO_MOBILE));
        screen.findViewById(R.id.btnNextStep).performClick();
        // The question rows being found is the sign that the second step's views are in place.
        ScreenTestUtil.waitFor(() -> screen.findViewById(R.id.rlyQuestion1) != null);

        // The kept codes Q1, Q2, Q4 show that the list leaves out questions already chosen:
        // position 0 gives Q1, then Q2, and position 1 of what remains gives Q4.
        pickQuestion(screen, R.id.rlyQuestion1, 0);
        pickQuestion(screen, R.id.rlyQuestion2, 0);
        pickQuestion(screen, R.id.rlyQuestion3, 1);
        assertEquals("您母亲的姓名是？", ((TextView) screen.findViewById(R.id.tvQuestionDes1)).getText().toString());
        assertEquals("您父亲的姓名是？", ((TextView) screen.findViewById(R.id.tvQuestionDes2)).getText().toString());
        assertEquals("您配偶的姓名是？", ((TextView) screen.findViewById(R.id.tvQuestionDes3)).getText().toString());

        answer(screen, "李梅", "王", "赵兰");
        screen.findViewById(R.id.btnNextStep).performClick();
        // A one-character second answer is refused with the name-invalid tip, before anything is
        // sent.
        assertEquals(screen.getString(R.string.security_question_answer_name_invalid_tips), ScreenTestUtil.toastText());

        answer(screen, "李梅", "王强", "赵兰");
        screen.findViewById(R.id.btnNextStep).performClick();
        // The retype step is recognised by its first error-tip view existing.
        ScreenTestUtil.waitFor(() -> screen.findViewById(R.id.tvAnswerErrorTips1) != null);

        // typed again: one that differs is marked and nothing is sent
        answer(screen, "李梅", "王刚", "赵兰");
        screen.findViewById(R.id.btnNextStep).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvAnswerErrorTips2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tvAnswerErrorTips1).getVisibility());
        // An empty table proves that the mismatch stopped the request.
        assertEquals(0, BackendServer.table("securityQuestionSets").size());

        answer(screen, "李梅", "王强", "赵兰");
        screen.findViewById(R.id.btnNextStep).performClick();
        // Success is recognised by the "back to safety centre" button becoming visible.
        ScreenTestUtil.waitFor(() -> screen.findViewById(R.id.btnGotoSafeCenter).getVisibility() == View.VISIBLE);
        assertEquals("回安全中心", ((TextView) screen.findViewById(R.id.btnGotoSafeCenter)).getText().toString());
        // Index 0 is the only set kept, because the table was still empty before the last step.
        JSONObject kept = BackendServer.table("securityQuestionSets").getJSONObject(0);
        assertEquals("Q1", kept.getString("SortCode1"));
        assertEquals("Q2", kept.getString("SortCode2"));
        assertEquals("Q4", kept.getString("SortCode3"));
        assertEquals("王强", kept.getString("Answer2"));
    }
}
