/*
 * Drives the feedback screen for the logged-in demo user. With the suggestion type checked and
 * nothing typed, a submit must only show a toast. With text typed, it must send the feedback,
 * clear the field and leave one trimmed row in the backend's feedback table.
 */
package com.raldefen.onlinefinance.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;

import com.raldefen.onlinefinance.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** Feedback: an empty suggestion is refused with the app's message; a written one is sent and kept. */
@RunWith(RobolectricTestRunner.class)
public class MyFeedBackActivityTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        // Login finishes here, before the screen is built, because loginDemoUser waits for the
        // login reply; the feedback request then goes out as the signed-in user.
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        final Activity screen = Robolectric.buildActivity(MyFeedBackActivity.class).setup().get();
        ((RadioButton) screen.findViewById(R.id.rbSuggest)).setChecked(true);
        // The content field is still empty, so the refusal is decided on the screen itself and the
        // toast is read at once, without waitFor.
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请填写您的功能建议", ScreenTestUtil.toastText());

        ((EditText) screen.findViewById(R.id.edtContent)).setText("  希望增加夜间模式 ");
        screen.findViewById(R.id.btnSubmit).performClick();
        // The send is answered on an HTTP pool thread, so the main looper is run until the thanks
        // toast shows up.
        ScreenTestUtil.waitFor(() -> "谢谢您的宝贵意见".equals(ScreenTestUtil.toastText()));
        assertEquals("谢谢您的宝贵意见", ScreenTestUtil.toastText());
        assertEquals("", ((EditText) screen.findViewById(R.id.edtContent)).getText().toString());
        assertEquals(1, BackendServer.table("feedback").size());
        // The surrounding spaces typed above are not part of what is stored.
        assertEquals("希望增加夜间模式", BackendServer.table("feedback").getJSONObject(0).getString("content"));
        // Type 2 is the value stored for a suggestion sent with rbSuggest checked.
        assertEquals(2, BackendServer.table("feedback").getJSONObject(0).getIntValue("type"));
    }
}
