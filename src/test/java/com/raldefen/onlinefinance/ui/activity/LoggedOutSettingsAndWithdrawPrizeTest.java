package com.raldefen.onlinefinance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.setting.MySettingActivity;
import com.raldefen.onlinefinance.ui.activity.withdraw.MyWithDrawActivityForXW;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/**
 * From the app's start: the My tab's 设置 opened while logged out tells the push service that the
 * user left, and the main screen takes the answer; after the login, 提现 → 提现红包 lists the user's
 * withdraw coupon (its name, validity and check mark) and a tap on it picks it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggedOutSettingsAndWithdrawPrizeTest extends StandInTest {

    @Test
    public void loggedOutSettingsAndTheWithdrawPrizeList() throws Exception {
        MainActivity main = ScreenTestUtil.startApp();
        ScreenTestUtil.tapTab(main, 3);
        main.findViewById(R.id.rl_setting).performClick();
        ScreenTestUtil.opened(main, MySettingActivity.class);
        ScreenTestUtil.waitFor(() -> !BackendServer.table("devices").isEmpty());
        AppState.finishRequests();
        ScreenTestUtil.waitFor(() -> true);
        assertFalse(OnLineApplication.isBusinessLogin());

        ScreenTestUtil.logIn(main, ScreenTestUtil.DEMO_MOBILE, "abc12345");
        main.findViewById(R.id.btn_withdraw_cash).performClick();
        Activity screen = ScreenTestUtil.opened(main, MyWithDrawActivityForXW.class);
        View prizes = screen.findViewById(R.id.rl_select_lucky_money);
        // the row stands before the user's coupons come; a tap lists them once they are in
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(screen, "prizeList") != null);
        assertEquals(View.VISIBLE, prizes.getVisibility());
        prizes.performClick();
        ScreenTestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = findList(dialog.getWindow().getDecorView());
        View coupon = list.getAdapter().getView(1, null, list);
        assertTrue(ScreenTestUtil.texts(coupon), ScreenTestUtil.texts(coupon).matches("投资返现红包\\|有效期：\\d{4}\\.\\d\\d\\.\\d\\d-2027\\.0[67]\\.\\d\\d\\|"));
        assertEquals(View.GONE, coupon.findViewById(R.id.iv_check).getVisibility());
        list.performItemClick(coupon, 1, 1);
        ScreenTestUtil.waitFor(() -> true);
        assertEquals("投资返现红包", ((TextView) screen.findViewById(R.id.tv_lucky_money)).getText().toString());
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.iv_check).getVisibility());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
