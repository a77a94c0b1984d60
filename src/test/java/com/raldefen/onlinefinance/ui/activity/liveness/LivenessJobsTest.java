/*
 * Starts the liveness note page and follows one of two outcomes. In the first, the licence fails
 * and a toast is shown. In the second, zero attempts are left in the portraitAuth table and the
 * page moves to the result page. The class does not extend StandInTest, so setUp resets AppState,
 * starts the backend and logs in itself. tearDown stops licence retries, then the backend, then
 * finishes pending requests.
 */
package com.raldefen.onlinefinance.ui.activity.liveness;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;

import com.raldefen.onlinefinance.AppState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/**
 * Liveness: the note page asks the backend stand-in for the portrait settings and starts the
 * check, which the recognition stand-in refuses (no licence); with no attempts left the result
 * page says the check failed.
 */
@RunWith(RobolectricTestRunner.class)
public class LivenessJobsTest {

    @Before
    public void setUp() throws Exception {
        // The order is fixed: app state is reset first, then the backend is started, then the
        // login is made against it.
        AppState.reset();
        ScreenTestUtil.startStandIn();
        ScreenTestUtil.loginDemoUser();
    }

    @After
    public void tearDown() {
        // no licence round may answer in the next test's start
        AppState.stopLicenceRetries();
        // The server is stopped only after licence retries are stopped, and pending requests are
        // finished last.
        BackendServer.stop();
        AppState.finishRequests();
    }

    /**
     * Clicking start_button sends the portrait settings request and begins the check; callers wait
     * on what follows.
     */
    private Activity startNotePage() {
        Activity note = Robolectric.buildActivity(LivenessNoteActivity.class,
                new Intent(OnLineApplication.getContext(), LivenessNoteActivity.class)).setup().get();
        note.findViewById(R.id.start_button).performClick();
        return note;
    }

    @Test
    public void checkIsRefusedWithoutLicence() throws Exception {
        startNotePage();
        ScreenTestUtil.waitFor(() -> "Face++初始化失败，自动切换为商汤SDK".equals(ScreenTestUtil.toastText()));
        assertEquals("Face++初始化失败，自动切换为商汤SDK", ScreenTestUtil.toastText());
    }

    @Test
    public void noAttemptsLeftShowsFailedResult() throws Exception {
        // leftPortraitAuthTimes on the first portraitAuth row is set to 0 before the page asks for
        // it, which sends the note page to the result page instead of the check.
        BackendServer.table("portraitAuth").getJSONObject(0).put("leftPortraitAuthTimes", 0);
        final Activity note = startNotePage();
        ScreenTestUtil.waitFor(() -> note.isFinishing());
        // The result page is built from the note page's own started intent, so it sees whatever
        // extras the note page passed.
        Intent next = shadowOf(note).getNextStartedActivity();
        assertEquals(LivenessResultActivity.class.getName(), next.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(LivenessResultActivity.class, next).setup().get();
        assertEquals("抱歉，您的肖像认证未通过", ((TextView) result.findViewById(R.id.tvTips)).getText().toString());
    }
}
