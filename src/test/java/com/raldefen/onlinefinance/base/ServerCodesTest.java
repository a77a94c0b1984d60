package com.raldefen.onlinefinance.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belvoria.dialog.CommonDialog;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.AccessToken;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.bankcard.MyBankCardActivity;
import com.raldefen.onlinefinance.ui.activity.login.LoginActivity;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.TokenInvalidDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.BackendServer;

/**
 * The server codes a logged-in screen's request can meet, as the HTTP engine and the base activity
 * answer them: maintenance shows the "系统维护提示" dialog; a token replaced by a newer login clears the
 * token and opens the re-login dialog screen, whose confirm leads to main; no valid token clears it
 * and opens main, then login.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCodesTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    public void maintenanceShowsTheMaintenanceDialog() throws Exception {
        BackendServer.setMaintenance("系统升级中，请稍后再试");
        Robolectric.buildActivity(MyBankCardActivity.class).setup();
        // The dialog appears only once the screen's request has been answered, so the test polls
        // for it instead of checking at once.
        ScreenTestUtil.waitFor(() -> CommonDialog.getCurrentDialog() != null);

        CommonDialog dialog = CommonDialog.getCurrentDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("系统维护提示", ((TextView) dialog.findViewById(com.belvoria.dialog.R.id.bdialog_title)).getText().toString());
        assertEquals("系统升级中，请稍后再试", ((TextView) dialog.findViewById(com.belvoria.dialog.R.id.bdialog_content)).getText().toString());

        dialog.findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
        // Confirming dismisses the dialog, after which no current dialog is reported.
        ScreenTestUtil.waitFor(() -> CommonDialog.getCurrentDialog() == null);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tokenReplacedByNewerLoginOpensTokenInvalidDialog() throws Exception {
        // Keeping the first token, logging in a second time and putting the first token back
        // leaves the client holding a token the server has since replaced.
        AccessToken replaced = OnLineApplication.getContext().getToken();
        ScreenTestUtil.loginDemoUser(); // the same user logs in elsewhere
        OnLineApplication.getContext().setToken(replaced);

        ShadowActivity screen = shadowOf(Robolectric.buildActivity(MyBankCardActivity.class).setup().get());
        ScreenTestUtil.waitFor(() -> screen.peekNextStartedActivity() != null);

        Intent dialog = screen.getNextStartedActivity();
        assertEquals(TokenInvalidDialogActivity.class.getName(), dialog.getComponent().getClassName());
        // The token is already cleared by the time the dialog screen is started.
        assertFalse(OnLineApplication.isBusinessLogin());

        // confirming the dialog leads back to the main screen's first tab
        Activity invalid = Robolectric.buildActivity(TokenInvalidDialogActivity.class, dialog).setup().get();
        assertTrue(ScreenTestUtil.texts(invalid.getWindow().getDecorView()).contains("您的账号已在其他设备登录"));
        invalid.findViewById(R.id.dialog_confirm).performClick();
        Intent main = shadowOf(invalid).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The -1 default makes a missing extra fail the check instead of passing as tab 0.
        assertEquals(0, main.getIntExtra("main_fragment_index", -1));
        assertTrue(invalid.isFinishing());
    }

    @Test
    public void noValidTokenOpensMainThenLogin() throws Exception {
        OnLineApplication.getContext().setToken(new AccessToken("expired", "", ""));

        ShadowActivity screen = shadowOf(Robolectric.buildActivity(MyBankCardActivity.class).setup().get());
        ScreenTestUtil.waitFor(() -> screen.peekNextStartedActivity() != null);

        // Robolectric hands back the most recent start first.
        assertEquals(LoginActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        Intent main = screen.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Main is started single-top, so a main screen already on top is reused rather than
        // stacked again.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        assertFalse(OnLineApplication.isBusinessLogin());
    }
}
