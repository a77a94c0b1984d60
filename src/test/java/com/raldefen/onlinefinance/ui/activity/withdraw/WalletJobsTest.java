package com.raldefen.onlinefinance.ui.activity.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositOpenJobTest;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

/**
 * Recharge and withdraw of the investor logged in from the app's start (balance 10000 in the
 * stand-in), each from the My tab's button: a recharge made on the custody bank's form with the
 * pay password (a wrong one is refused) shows in the withdrawable balance; a withdrawal goes through
 * the bank's pay-password form (a wrong password is refused) and shows in the withdraw list.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends StandInTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
    }

    /** The My tab's 提现 (after the withdraw check) opens the withdraw screen with the accounts. */
    private static Activity withdrawScreen(MainActivity main) throws Exception {
        main.findViewById(R.id.btn_withdraw_cash).performClick();
        Activity screen = ScreenTestUtil.opened(main, MyWithDrawActivityForXW.class);
        final TextView hint = (TextView) screen.findViewById(R.id.tv_hint);
        ScreenTestUtil.waitFor(() -> "请输入提现金额".equals(hint.getText().toString()));
        return screen;
    }

    /** An amount above what the accounts hold is refused on the screen, one within it is accepted. */
    @Test
    public void amountAboveTheBalanceIsRefused() throws Exception {
        Activity screen = withdrawScreen(main);
        EditText amount = (EditText) screen.findViewById(R.id.et_amount);
        TextView info = (TextView) screen.findViewById(R.id.tv_info);
        amount.setText("49000");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("提现余额不足", info.getText().toString());
        amount.setText("200");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", info.getText().toString());
        assertTrue(screen.findViewById(R.id.btn_next).isEnabled());
        // an emptied field is refused as no amount: the button is off again
        amount.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.findViewById(R.id.btn_next).isEnabled());
    }

    /** A second dot typed after a decimal is dropped, so 提现 goes on to the confirmation. */
    @Test
    public void secondDotIsNotTyped() throws Exception {
        Activity screen = withdrawScreen(main);
        EditText amount = (EditText) screen.findViewById(R.id.et_amount);
        for (char key : "200.5.".toCharArray()) {
            amount.append(String.valueOf(key));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("200.5", amount.getText().toString());
        screen.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void rechargeGrowsTheBalance() throws Exception {
        // the My tab's 充值 opens the recharge page; the page is given the user and the token
        main.findViewById(R.id.btn_recharge).performClick();
        NWWebViewActivity page = ScreenTestUtil.opened(main, NWWebViewActivity.class);
        String loaded = shadowOf(page.getWebView()).getLastLoadedUrl();
        String userId = loaded.replaceAll(".*[?&]userId=([^&]*).*", "$1");

        // the bank's form refuses a wrong pay password and leaves the balance; the right one credits it
        String refused = recharge(userId, "300", "000000");
        assertEquals(refused, "交易密码错误", JSON.parseObject(refused).getString("message"));
        assertEquals(10000, BackendServer.table("users").getJSONObject(0).getIntValue("balance"));
        String answer = recharge(userId, "300", "147258");
        assertEquals(answer, "0000", JSON.parseObject(answer).getString("respCode"));

        final TextView balance = (TextView) withdrawScreen(main).findViewById(R.id.tv_account_invest_amount);
        assertEquals("可提现10300.00元", balance.getText().toString());
    }

    /**
     * The recharge page's post of the amount (to the custody bank's deposit/recharge), whose form shows
     * the amount and is sent with the pay password typed: the bank's answer.
     */
    public static String recharge(String userId, String amount, String payPassword) throws Exception {
        String url = ServerConfig.getH5Url() + "/deposit/recharge";
        String form = DepositOpenJobTest.post(url, "userId=" + userId + "&amount=" + amount);
        assertTrue(form, form.contains("充值金额：" + amount + "元"));
        return DepositOpenJobTest.post(url, DepositOpenJobTest.formFields(form) + "&payPassword=" + payPassword);
    }

    /**
     * The loan account short of the amount: 划拨 moves the rest from the investment account. The
     * 借款账户 row shows its words, and the dialog shows the amount as text, not as HTML.
     */
    @Test
    public void transferMovesTheTypedAmountBetweenTheAccounts() throws Exception {
        final Activity screen = withdrawScreen(main);
        View loanRow = screen.findViewById(R.id.ll_account_loan);
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        assertTrue(loanRow.getHeight() > 0 && ScreenTestUtil.texts(loanRow).startsWith("借款账户|可提现"));
        loanRow.performClick();
        ((EditText) screen.findViewById(R.id.et_amount)).setText("300");
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_account_transport_commit).performClick();
        ScreenTestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("确认从投资账户划拨300.00元至借款账户？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ScreenTestUtil.waitFor(() -> "划拨成功".equals(ScreenTestUtil.toastText()));
        assertEquals(9700, BackendServer.table("users").getJSONObject(0).getIntValue("balance"));
        // the page sends the transfer and a new index request at once, so which reply it shows last
        // is a race: opened again, it shows the moved balances
        screen.finish();
        final Activity again = withdrawScreen(main);
        assertEquals("可提现300.00元", ((TextView) again.findViewById(R.id.tv_account_loan_amount)).getText().toString());
        assertEquals("可提现9700.00元", ((TextView) again.findViewById(R.id.tv_account_invest_amount)).getText().toString());
    }

    /**
     * The My tab's 提现 of the amount, through the custody bank's form with the user's pay password (a
     * wrong one refused): the success page opens, with the Intent returned.
     */
    public static Intent withdraw(MainActivity main, String amount, JSONObject user, String payPassword) throws Exception {
        final Activity screen = withdrawScreen(main);
        final ShadowActivity shadow = shadowOf(screen);
        ((EditText) screen.findViewById(R.id.et_amount)).setText(amount);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("下一步", ((TextView) screen.findViewById(R.id.btn_next)).getText().toString());
        screen.findViewById(R.id.btn_next).performClick();
        ScreenTestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DepositOpenJobTest.payOnBankForm(shadow, user, payPassword);
        Intent opened = shadow.getNextStartedActivity();
        assertEquals(MyWithDrawalsSuccessActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    /**
     * 提现 from 借款账户 (900.00 there): the amount and the fee the page shows (fast arrival, 0.4%:
     * 2.60) come off that account and not the investing one, and 提现记录 names the account.
     */
    @Test
    public void withdrawalFromTheLoanAccountComesOffThatAccount() throws Exception {
        JSONObject user = BackendServer.table("users").getJSONObject(0);
        user.put("loanBalance", 900);
        // no coupon to take the fee off, however late the screen's coupon list is answered
        BackendServer.table("redPackets").clear();
        Activity screen = withdrawScreen(main);
        ScreenTestUtil.waitFor(() -> screen.findViewById(R.id.rl_select_lucky_money).getVisibility() == View.GONE);
        screen.findViewById(R.id.ll_account_loan).performClick();
        ((EditText) screen.findViewById(R.id.et_amount)).setText("650");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2.60元", ((TextView) screen.findViewById(R.id.tv_fee)).getText().toString());
        screen.findViewById(R.id.btn_next).performClick();
        ScreenTestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DepositOpenJobTest.payOnBankForm(shadowOf(screen), user, "147258");

        screen.finish();
        Activity again = withdrawScreen(main);
        assertEquals("可提现247.40元", ((TextView) again.findViewById(R.id.tv_account_loan_amount)).getText().toString());
        assertEquals("可提现10000.00元", ((TextView) again.findViewById(R.id.tv_account_invest_amount)).getText().toString());
        again.findViewById(R.id.right_btn).performClick();
        Activity records = ScreenTestUtil.opened(again, MyWithdrawListActivity.class);
        ListView rows = ((PullToRefreshListView) records.findViewById(R.id.pullRefreshListView)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertTrue(ScreenTestUtil.texts(row), ((TextView) row.findViewById(R.id.tv_time)).getText().toString().startsWith("借款账户 "));
    }

    @Test
    public void withdrawalWithThePayPasswordIsListed() throws Exception {
        withdraw(main, "200", BackendServer.table("users").getJSONObject(0), "147258");

        Activity list = Robolectric.buildActivity(MyWithdrawListActivity.class).setup().get();
        final TextView total = (TextView) list.findViewById(R.id.tv_withdraw_total);
        ScreenTestUtil.waitFor(() -> total.getText().length() > 0);
        assertEquals("累计成功提现：200.00元", total.getText().toString());
    }
}
