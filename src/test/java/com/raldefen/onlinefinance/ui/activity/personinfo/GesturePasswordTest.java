/*
 * Drives the gesture-lock screens in Robolectric by feeding touch sequences to LockPatternView
 * through draw, then checks finishing, result codes, tips and saved preferences. Each test sets
 * user id 100001 first, because the preference keys checked here end in that id. Robolectric does
 * not hand an activity's result back to its caller, so the second test passes each child screen's
 * result to the setting screen itself with receiveResult.
 */
package com.raldefen.onlinefinance.ui.activity.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.util.AdvancedSP;
import com.raldefen.onlinefinance.view.lockpattern.LockPatternView;

import com.raldefen.onlinefinance.AppState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * A gesture drawn twice on the draw screen is saved for the user (SP "IS_GESUTRE_ON"+uid and
 * "GESTURE_PSW"+uid, as the splash reads them); the unlock screen that the splash opens
 * (USAGE=JUMP_TO_MAIN, lastuserid) refuses another gesture and goes on to the main page with it.
 * The gesture setting of the safe center turns it on by drawing and off after verifying it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GesturePasswordTest {

    /**
     * JUnit runs this before each test, so each test starts from what AppState.reset leaves and
     * not from state an earlier test set.
     */
    @Before
    public void forgetEarlierTests() {
        AppState.reset();
    }

    /**
     * Plays one stroke, all stamped with the same time t: ACTION_DOWN on the first cell's centre,
     * ACTION_MOVE on each later cell, then ACTION_UP on the last cell. At least one cell is
     * needed, or cells[cells.length - 1] throws.
     */
    private static void draw(LockPatternView view, int... cells) {
        long t = SystemClock.uptimeMillis();
        int action = MotionEvent.ACTION_DOWN;
        for (int cell : cells) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, view.getCellCenterX(cell), view.getCellCenterY(cell), 0));
            action = MotionEvent.ACTION_MOVE;
        }
        int last = cells[cells.length - 1];
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, view.getCellCenterX(last), view.getCellCenterY(last), 0));
        // Runs the main looper's queued work, so anything posted in answer to the gesture, such as
        // finishing, has happened before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setGestureThenUnlockWithItAndNotWithAnother() {
        // The screens build their preference keys from this user id, which is why 100001 ends the
        // keys checked below.
        UserBasicInfoResponseBean user = new UserBasicInfoResponseBean();
        user.setUserId("100001");
        OnLineApplication.getContext().setUserBasicInfo(user);

        Activity drawScreen = Robolectric.buildActivity(MyGesturePasswordDrawActivity.class).setup().get();
        LockPatternView drawView = (LockPatternView) drawScreen.findViewById(R.id.lock_pattern_view);
        // The same gesture twice, first to set it and then to confirm it; only then does the
        // screen finish with RESULT_OK.
        draw(drawView, 0, 1, 2, 5, 8);
        draw(drawView, 0, 1, 2, 5, 8);
        assertTrue(drawScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(drawScreen).getResultCode());
        assertTrue(AdvancedSP.getInstance().loadBooleanPref("IS_GESUTRE_ON100001", false));

        Intent intent = new Intent(OnLineApplication.getContext(), MyGesturePasswordRecActivity.class);
        intent.putExtra("USAGE", "JUMP_TO_MAIN");
        intent.putExtra("lastuserid", "100001");
        // Opened with the extras the splash uses, so a correct gesture goes on to MainActivity.
        Activity unlock = Robolectric.buildActivity(MyGesturePasswordRecActivity.class, intent).setup().get();
        LockPatternView unlockView = (LockPatternView) unlock.findViewById(R.id.lock_pattern_view);

        // A gesture other than the saved one keeps the screen open, and the tip reads
        // gesture_password_wrong formatted with 4.
        draw(unlockView, 6, 7, 8, 5);
        assertTrue(!unlock.isFinishing());
        assertEquals(unlock.getString(R.string.gesture_password_wrong, 4),
                ((TextView) unlock.findViewById(R.id.tv_gesture_tips)).getText().toString());

        draw(unlockView, 0, 1, 2, 5, 8);
        assertTrue(unlock.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingTurnsTheGestureOnByDrawingAndOffAfterVerifying() {
        UserBasicInfoResponseBean user = new UserBasicInfoResponseBean();
        user.setUserId("100001");
        OnLineApplication.getContext().setUserBasicInfo(user);
        // as MySafeCenterActivity opens it
        Activity setting = Robolectric.buildActivity(MyGesturePasswordSettingActivity.class,
                new Intent(OnLineApplication.getContext(), MyGesturePasswordSettingActivity.class)).setup().get();
        CheckBox on = (CheckBox) setting.findViewById(R.id.cb_gesture_switch);
        assertTrue(!on.isChecked());

        // Checking the switch starts the draw screen for a result; the switch is checked only once
        // that result is received.
        on.performClick();
        ShadowActivity.IntentForResult drawing = shadowOf(setting).getNextStartedActivityForResult();
        Activity drawScreen = Robolectric.buildActivity(MyGesturePasswordDrawActivity.class, drawing.intent).setup().get();
        LockPatternView drawView = (LockPatternView) drawScreen.findViewById(R.id.lock_pattern_view);
        draw(drawView, 0, 4, 8, 7);
        draw(drawView, 0, 4, 8, 7);
        // The draw screen's code and data are passed back against the same request intent, as
        // Android would deliver them.
        shadowOf(setting).receiveResult(drawing.intent, shadowOf(drawScreen).getResultCode(), shadowOf(drawScreen).getResultIntent());
        assertTrue(on.isChecked());
        assertEquals(android.view.View.VISIBLE, setting.findViewById(R.id.rly_modify_gesture).getVisibility());

        on.performClick();
        ShadowActivity.IntentForResult verifying = shadowOf(setting).getNextStartedActivityForResult();
        // Unchecking asks for the current gesture with USAGE NOT_JUMP_BUT_RETURN, so the verify
        // screen finishes with a result and does not open MainActivity.
        assertEquals("NOT_JUMP_BUT_RETURN", verifying.intent.getStringExtra("USAGE"));
        Activity verify = Robolectric.buildActivity(MyGesturePasswordRecActivity.class, verifying.intent).setup().get();
        draw((LockPatternView) verify.findViewById(R.id.lock_pattern_view), 0, 4, 8, 7);
        assertTrue(verify.isFinishing());
        shadowOf(setting).receiveResult(verifying.intent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        assertTrue(!on.isChecked());
        // loadStringPref falls back to "", so this passes whether the stored gesture was removed
        // or stored empty.
        assertEquals("", AdvancedSP.getInstance().loadStringPref("GESTURE_PSW100001", ""));
    }
}
