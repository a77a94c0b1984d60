/*
 * Drives the auto-invest settings screen for the logged-in demo user, with extra profile fields
 * passed to keepDemoUser. It first waits for the loaded settings, then tries two saves. A maximum
 * of 850 is refused by the multiple-of-100 rule. A maximum of 800 goes through the confirm dialog
 * and the pay-password keyboard, and the test reads the new backend row. The marks screen is built
 * only after that row exists, because the two screens share nothing but the backend tables.
 */
package com.raldefen.onlinefinance.ui.activity.atuo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvoria.dialog.CommonDialog;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

/**
 * Auto-invest settings (the screen reads no extras), for a user who has authorised Fadada
 * auto-signing: the settings the stand-in holds are shown, a maximum off the 100 steps is refused,
 * a new one is kept with the pay password, and "my marks" then shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestmentAutoSaveTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        // Login comes first so the fields below are kept for an already logged-in user.
        ScreenTestUtil.loginDemoUser();
        // A JSON fragment without braces, passed as is.
        ScreenTestUtil.keepDemoUser("\"identity\":2,\"isValidateFadadaAutoSign\":true");
    }

    /**
     * Works for any TextView subclass, EditText included; a non-text id fails with a
     * ClassCastException.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsAreShownAndANewMaximumIsKeptWithThePayPassword() throws Exception {
        final InvestmentAutoActivity screen = Robolectric.buildActivity(InvestmentAutoActivity.class,
                new Intent(OnLineApplication.getContext(), InvestmentAutoActivity.class)).setup().get();
        final EditText max = (EditText) screen.findViewById(R.id.etAmountMax);
        // The fields are empty until the settings answer arrives, so the checks below would race
        // the load without this wait.
        ScreenTestUtil.waitFor(() -> "5000".equals(max.getText().toString()));
        assertEquals("8%", text(screen, R.id.tv_rates));
        assertEquals("3个月至12个月", text(screen, R.id.tv_date));
        assertEquals("100", text(screen, R.id.etAmountKept));
        assertEquals("已授权", text(screen, R.id.tvTips));
        assertTrue(((CheckBox) screen.findViewById(R.id.ivSwitch)).isChecked());

        // 850 % 100 = 50, so the save stops at a toast; 800 below gives 800 % 100 = 0 and passes.
        max.setText("850");
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals("单笔最大投资额为100的整数倍", ScreenTestUtil.toastText());

        max.setText("800");
        screen.findViewById(R.id.btnSave).performClick();
        // The confirm dialog appears after the click, so it is waited for before its OK is
        // pressed.
        ScreenTestUtil.waitFor(() -> CommonDialog.getCurrentDialog() != null && CommonDialog.getCurrentDialog().isShowing());
        CommonDialog.getCurrentDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
        // The OK button opens the pay-password keyboard as the newest AlertDialog; its view is the
        // password field.
        AlertDialog keyboard = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(keyboard).getView()).setText("147258");
        keyboard.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The table then holds two rows, the loaded settings and the saved ones, hence index 1
        // below.
        ScreenTestUtil.waitFor(() -> BackendServer.table("autoInvestmentSettings").size() == 2);
        JSONObject kept = BackendServer.table("autoInvestmentSettings").getJSONObject(1);
        assertEquals(800, kept.getIntValue("TheSignleMaxInvestmentAmount"));
        // The close flag kept as 0 matches the switch still checked above.
        assertEquals(0, kept.getIntValue("AutoInvestmentIsClose"));

        final MyAboutMarkActivity marks = Robolectric.buildActivity(MyAboutMarkActivity.class,
                new Intent(OnLineApplication.getContext(), MyAboutMarkActivity.class)).setup().get();
        // Waiting on the amount covers the marks screen's own load before the other rows are read.
        ScreenTestUtil.waitFor(() -> "<=800元".equals(text(marks, R.id.tvMyAboutInvestmentAmount)));
        assertEquals("已开启", text(marks, R.id.tvAutoInvestmentIsOpen));
        assertEquals("3-12个月", text(marks, R.id.tvMyAboutDeadline));
    }
}
