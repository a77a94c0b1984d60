package com.raldefen.onlinefinance.ui.activity.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.invest.InvestPrizeBean;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositOpenJobTest;
import com.raldefen.onlinefinance.ui.adapter.InvestPrizeAdapter;
import com.raldefen.onlinefinance.view.CheckStyleTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import server.BackendServer;

/**
 * Job "open a bid and invest in it", from the app's start: the home tab's recommended bid opens
 * its detail, which comes from the backend stand-in and goes on to the confirm page, an amount above the bid's remaining amount is refused on the page, and a valid
 * amount, with the seeded coupon picked, is sent to invest_confirm and ends on the result page
 * (directly with no-password investing on, else through the custody bank's pay-password form).
 */
@RunWith(RobolectricTestRunner.class)
public class InvestFlowTest extends StandInTest {

    /** Logs in from the app's start and goes from the home tab's recommended bid to its confirm page. */
    private static MarkDetailConfirmActivityV2 confirmPage() throws Exception {
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        ScreenTestUtil.tapTab(main, 0);
        ScreenTestUtil.touch(main.findViewById(R.id.ll_index_invest));
        MarkDetailActivity detail = ScreenTestUtil.opened(main, MarkDetailActivity.class);
        final TextView title = (TextView) detail.findViewById(R.id.h_title);
        waitFor(new Check() { public boolean ok() { return "资金周转".equals(title.getText().toString()); } });
        assertTrue(BackendServer.received("query_project_info_detail").get(0).contains("9001"));
        // opened from the home tab for a logged-in user, the detail goes on to the confirm page itself
        MarkDetailConfirmActivityV2 confirm = ScreenTestUtil.opened(detail, MarkDetailConfirmActivityV2.class);
        final MarkDetailConfirmActivityV2 shown = confirm;
        // the content shows once the amount and prize replies are applied
        waitFor(new Check() { public boolean ok() { return !BackendServer.received("invest_available_amount").isEmpty()
                && ((View) ReflectionHelpers.getField(shown, "contentLayout")).getVisibility() == View.VISIBLE; } });
        idle(1000);
        return confirm;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // 720x1280: the coupon's row is laid out with its centre in the list
    public void bidDetailThenInvest_aboveRemainingRefused_validAmountReachesResult() throws Exception {
        MarkDetailConfirmActivityV2 confirm = confirmPage();
        // no-password investing on (the seeded user has it off): invest_confirm invests directly
        BackendServer.table("users").getJSONObject(0).put("nonePwdInvest", 1);
        EditText amount = (EditText) confirm.findViewById(R.id.h_invest_money);
        final Button confirmButton = (Button) confirm.findViewById(R.id.submit);
        tickBox((CheckStyleTextView) confirm.findViewById(R.id.h_checkBoxView));

        typeWithKeyboard(amount, "30000");
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.tv_error).getVisibility());
        assertEquals(confirm.getString(R.string.invest_max_money), ((TextView) confirm.findViewById(R.id.tv_error)).getText().toString());
        assertFalse(confirmButton.isEnabled());
        tap(confirmButton);
        idle(500);
        assertTrue(BackendServer.received("invest_confirm").isEmpty());

        typeWithKeyboard(amount, "1000");
        // in the coupon dialog, 不使用红包 and then the seeded coupon (10 yuan from 1000), each by a touch on its row
        final TextView chosen = (TextView) confirm.findViewById(R.id.h_red_packet);
        ScreenTestUtil.touch(couponRow(confirm, InvestPrizeAdapter.NO_PRIZE_ID));
        ScreenTestUtil.waitFor(() -> chosen.getText().toString().equals(confirm.getString(R.string.no_use_red_packet)));
        assertEquals(confirm.getString(R.string.no_use_red_packet), chosen.getText().toString());
        ScreenTestUtil.touch(couponRow(confirm, 300));
        ScreenTestUtil.waitFor(() -> "10.00元投资返现红包".equals(chosen.getText().toString()));
        assertEquals("10.00元投资返现红包", chosen.getText().toString());
        assertTrue(confirmButton.isEnabled());
        ScreenTestUtil.touch(confirmButton);
        final TextView invested = (TextView) ScreenTestUtil.opened(confirm, InvestResultActivity.class).findViewById(R.id.tv_invest_money);
        List<String> sent = BackendServer.received("invest_confirm");
        assertEquals(1, sent.size());
        JSONObject body = JSON.parseObject(sent.get(0));
        assertEquals(1000, body.getDoubleValue("amount"), 0.001);
        assertEquals(9001, body.getLongValue("projectId"));
        assertEquals(300, body.getLongValue("prizeId"));
        assertEquals(1, BackendServer.table("redPackets").getJSONObject(0).getIntValue("IsUsed"));
        // the result page reads the order back at the amount invested, not the coupon's value
        waitFor(new Check() { public boolean ok() { return invested.getText().length() > 0; } });
        assertEquals("1,000", invested.getText().toString());
    }

    /** Opens the coupon dialog by a touch on the page's coupon row; the dialog's row of that coupon, as shown. */
    private static View couponRow(MarkDetailConfirmActivityV2 confirm, long prizeId) throws Exception {
        ScreenTestUtil.touch(confirm.findViewById(R.id.h_red_packet_view));
        ListView coupons = (ListView) ((DialogFragment) confirm.getSupportFragmentManager().findFragmentByTag("RedPacketDialog")).getDialog().findViewById(R.id.listview);
        int row = 0;
        while (((InvestPrizeBean) coupons.getAdapter().getItem(row)).prizeId != prizeId) {
            row++;
        }
        return coupons.getChildAt(row - coupons.getFirstVisiblePosition());
    }

    /**
     * No-password investing off (as seeded): 确认投资 hands off to the custody bank's pay-password form; a wrong
     * password is refused there, the right one makes the investment and the result page opens.
     */
    @Test
    public void withoutNoPasswordInvesting_theBankFormChecksThePayPassword() throws Exception {
        MarkDetailConfirmActivityV2 confirm = confirmPage();
        tickBox((CheckStyleTextView) confirm.findViewById(R.id.h_checkBoxView));
        typeWithKeyboard((EditText) confirm.findViewById(R.id.h_invest_money), "1000");
        tap(confirm.findViewById(R.id.submit));
        DepositOpenJobTest.payOnBankForm(shadowOf(confirm));
        // 1000 less the 10-yuan coupon the page picked
        assertEquals(9010, BackendServer.table("users").getJSONObject(0).getIntValue("balance"));
        assertEquals(InvestResultActivity.class.getName(), waitForStarted(confirm).getComponent().getClassName());
    }

    /** Ticks an agreement row as a finger does: on its box, which has to be laid out with a width to be tapped. */
    public static void tickBox(CheckStyleTextView row) throws Exception {
        idle(100);
        assertTrue("the row is laid out", row.getWidth() > 0);
        CheckBox box = (CheckBox) row.getChildAt(0);
        assertTrue("the box is " + box.getWidth() + " px wide", box.getWidth() > 0 && box.isShown());
        ScreenTestUtil.touch(box);
        assertTrue(row.isChecked());
    }

    /**
     * Types into the field as a user does: the soft keyboard covers the lower part of the window
     * while typing and closes afterwards; the page checks the amount when the keyboard closes.
     */
    public static void typeWithKeyboard(EditText field, String text) throws InterruptedException {
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        Rect frame = new Rect();
        field.getWindowVisibleDisplayFrame(frame);
        field.requestFocus();
        display.setHeight(frame.height() / 2);
        field.getViewTreeObserver().dispatchOnGlobalLayout();
        field.setText(text);
        idle(200);
        display.setHeight(frame.height());
        field.getViewTreeObserver().dispatchOnGlobalLayout();
        idle(200);
    }

    /** A finger tap (down, up), which a disabled button ignores. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    interface Check {
        boolean ok();
    }

    public static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static void waitFor(Check check) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!check.ok() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", check.ok());
    }

    public static Intent waitForStarted(final Activity activity) throws InterruptedException {
        final Intent[] started = new Intent[1];
        waitFor(new Check() {
            public boolean ok() {
                if (started[0] == null) {
                    started[0] = shadowOf(activity).getNextStartedActivity();
                }
                return started[0] != null;
            }
        });
        assertNotNull(started[0]);
        return started[0];
    }
}
