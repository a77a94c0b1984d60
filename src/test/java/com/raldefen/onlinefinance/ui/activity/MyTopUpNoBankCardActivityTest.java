package com.raldefen.onlinefinance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baofoo.sdk.vip.BaofooPayActivity;
import com.belvoria.dialog.CommonDialog;
import com.raldefen.onlinefinance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * Recharge takes 100 to 500000 yuan: an amount below the minimum is refused with the app's hint.
 * The top-up with a bound card (a screen no line of the app starts, opened with the amount its code
 * reads, after logging in from the app's start through the login screen) shows the card the server hands back; with the pay password the order goes to the LianLian
 * plugin, which answers unpaid, and the app's unpaid message offers another try; the server then
 * recommends Baofoo, whose pay screen answers unpaid too.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTopUpNoBankCardActivityTest extends StandInTest {

    @Test
    public void amountBelowTheMinimumIsRefused() {
        Activity screen = Robolectric.buildActivity(MyTopUpNoBankCardActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edtMenoy)).setText("50");
        screen.findViewById(R.id.btnNext).performClick();
        assertEquals(screen.getString(R.string.recharge_amount_hint), ScreenTestUtil.toastText());
    }

    @Test
    public void topUpGoesToLianLianThenBaofooAndShowsTheUnpaidMessage() throws Exception {
        ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyTopUpActivity.class).putExtra("money", 500d);
        final MyTopUpActivity screen = Robolectric.buildActivity(MyTopUpActivity.class, intent).setup().get();
        final TextView card = (TextView) screen.findViewById(R.id.txtBankCardNo);
        ScreenTestUtil.waitFor(() -> card.getText().length() > 0);
        assertEquals("尾号    0001   储蓄卡", card.getText().toString());
        assertEquals("工商银行", ((TextView) screen.findViewById(R.id.txtBankCardName)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.payChannelTips)).getText().toString().startsWith("连连支付"));

        // LianLian: the plugin answers unpaid and the app's message offers another try
        payWithPassword(screen);
        ScreenTestUtil.waitFor(() -> unpaidMessageShown());
        assertTrue(unpaidMessageShown());
        assertEquals("LIANLIAN", JSON.parseObject(BackendServer.received("account_recharge").get(0)).getString("channelId"));
        CommonDialog.getCurrentDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
        final TextView tips = (TextView) screen.findViewById(R.id.payChannelTips);
        ScreenTestUtil.waitFor(() -> tips.getText().toString().startsWith("宝付"));
        assertEquals("宝付充值限额：单笔5万元,单日50万元", tips.getText().toString());

        // Baofoo: its pay screen answers unpaid, the same message again
        payWithPassword(screen);
        ScreenTestUtil.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent baofoo = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaofooPayActivity.class.getName(), baofoo.getComponent().getClassName());
        assertEquals(BackendServer.table("topUpOrders").getJSONObject(1).getString("OrderNo"), baofoo.getStringExtra("PAY_TOKEN"));
        Activity pay = Robolectric.buildActivity(BaofooPayActivity.class, baofoo).setup().get();
        shadowOf(screen).receiveResult(baofoo, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertTrue(unpaidMessageShown());
        assertEquals(2, BackendServer.table("topUpOrders").size());
        assertEquals(10000, BackendServer.table("users").getJSONObject(0).getDoubleValue("balance"), 0.001);
    }

    /** Taps recharge and types the pay password on the screen it opens. */
    private static void payWithPassword(MyTopUpActivity screen) {
        screen.findViewById(R.id.btnNext).performClick();
        Intent check = shadowOf(screen).getNextStartedActivity();
        assertEquals(WithdrawPaymentPasswordCheckingActivity.class.getName(), check.getComponent().getClassName());
        Activity password = Robolectric.buildActivity(WithdrawPaymentPasswordCheckingActivity.class, check).setup().get();
        ((EditText) password.findViewById(R.id.edtPayPsw)).setText("147258");
        shadowOf(screen).receiveResult(check, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
    }

    private static boolean unpaidMessageShown() {
        return CommonDialog.getCurrentDialog() != null && CommonDialog.getCurrentDialog().isShowing()
                && ScreenTestUtil.texts(CommonDialog.getCurrentDialog().getWindow().getDecorView()).contains("本次充值是通过第三方支付渠道充值");
    }
}
