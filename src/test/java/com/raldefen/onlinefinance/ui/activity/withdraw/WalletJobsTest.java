package com.raldefen.onlinefinance.ui.activity.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.LoginResponse;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.ui.activity.FormWebViewActivity;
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
 * Recharge and withdraw of the logged-in investor (balance 10000 in the stand-in): a recharge made
 * on the custody bank's form shows in the withdrawable balance; a withdrawal goes through the bank's
 * pay-password form (a wrong password is refused) and shows in the withdraw list.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    public void rechargeGrowsTheBalance() throws Exception {
        // the logged-in user as the main screen keeps it after login
        LoginResponse user = new LoginResponse();
        user.setUserId(OnLineApplication.getContext().getToken().getUserId());
        user.setToken(OnLineApplication.getContext().getToken().getToken());
        OnLineApplication.setUser(user);
        // as "my" page opens the recharge page; the page is given the user and the token
        Intent intent = new Intent(OnLineApplication.getContext(), NWWebViewActivity.class)
                .putExtra("title", "充值").putExtra("url", OnlineConstant.H5PageUrls.RECHARGE_PAGE);
        NWWebViewActivity page = Robolectric.buildActivity(NWWebViewActivity.class, intent).setup().get();
        String loaded = shadowOf(page.getWebView()).getLastLoadedUrl();
        String userId = loaded.replaceAll(".*[?&]userId=([^&]*).*", "$1");

        String answer = DepositOpenJobTest.post(ServerConfig.getH5Url() + "/deposit/recharge", "userId=" + userId + "&amount=300");
        assertEquals(answer, "0000", JSON.parseObject(answer).getString("respCode"));

        Activity withdraw = Robolectric.buildActivity(MyWithDrawActivityForXW.class).setup().get();
        final TextView balance = (TextView) withdraw.findViewById(R.id.tv_account_invest_amount);
        ScreenTestUtil.waitFor(() -> balance.getText().length() > 0);
        assertEquals("可提现10300.00元", balance.getText().toString());
    }

    /** The loan account short of the amount: 划拨 moves the rest from the investment account. */
    @Test
    public void transferMovesTheTypedAmountBetweenTheAccounts() throws Exception {
        final Activity screen = Robolectric.buildActivity(MyWithDrawActivityForXW.class).setup().get();
        final TextView hint = (TextView) screen.findViewById(R.id.tv_hint);
        ScreenTestUtil.waitFor(() -> "请输入提现金额".equals(hint.getText().toString()));
        screen.findViewById(R.id.ll_account_loan).performClick();
        ((EditText) screen.findViewById(R.id.et_amount)).setText("300");
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_account_transport_commit).performClick();
        ScreenTestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final TextView loan = (TextView) screen.findViewById(R.id.tv_account_loan_amount);
        ScreenTestUtil.waitFor(() -> "可提现300.00元".equals(loan.getText().toString()));
        assertEquals("可提现9700.00元", ((TextView) screen.findViewById(R.id.tv_account_invest_amount)).getText().toString());
        assertEquals(9700, BackendServer.table("users").getJSONObject(0).getIntValue("balance"));
    }

    @Test
    public void withdrawalWithThePayPasswordIsListed() throws Exception {
        final Activity screen = Robolectric.buildActivity(MyWithDrawActivityForXW.class).setup().get();
        final ShadowActivity shadow = shadowOf(screen);
        final TextView hint = (TextView) screen.findViewById(R.id.tv_hint);
        ScreenTestUtil.waitFor(() -> "请输入提现金额".equals(hint.getText().toString()));
        ((EditText) screen.findViewById(R.id.et_amount)).setText("200");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("下一步", ((TextView) screen.findViewById(R.id.btn_next)).getText().toString());
        screen.findViewById(R.id.btn_next).performClick();
        ScreenTestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final Intent[] form = new Intent[1];
        ScreenTestUtil.waitFor(() -> (form[0] = DepositOpenJobTest.nextForResult(shadow, FormWebViewActivity.class.getName())) != null);

        Activity bankPage = Robolectric.buildActivity(FormWebViewActivity.class, form[0]).setup().get();
        WebView web = (WebView) ((ViewGroup) bankPage.findViewById(R.id.ll_container)).getChildAt(0);
        FormWebViewActivity.JsResultBridge callback =
                (FormWebViewActivity.JsResultBridge) shadowOf(web).getJavascriptInterface("CallbackHandler");
        String url = form[0].getStringExtra("key_url");
        String params = form[0].getStringExtra("key_params");
        String wrong = DepositOpenJobTest.post(url, params + "&payPassword=000000");
        assertEquals("交易密码错误", JSON.parseObject(wrong).getString("message"));
        callback.postMessage(wrong);
        assertFalse(bankPage.isFinishing());
        callback.postMessage(DepositOpenJobTest.post(url, params + "&payPassword=147258"));
        assertTrue(bankPage.isFinishing());

        shadow.receiveResult(form[0], shadowOf(bankPage).getResultCode(), shadowOf(bankPage).getResultIntent());
        assertEquals(MyWithDrawalsSuccessActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        Activity list = Robolectric.buildActivity(MyWithdrawListActivity.class).setup().get();
        final TextView total = (TextView) list.findViewById(R.id.tv_withdraw_total);
        ScreenTestUtil.waitFor(() -> total.getText().length() > 0);
        assertEquals("累计成功提现：200.00元", total.getText().toString());
    }
}
