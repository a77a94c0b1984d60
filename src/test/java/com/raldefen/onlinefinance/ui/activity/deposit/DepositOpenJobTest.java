package com.raldefen.onlinefinance.ui.activity.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.FormWebViewActivity;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.bankcard.MyBankCardActivity;
import com.raldefen.onlinefinance.ui.activity.bankcard.SupportBankActivity;
import com.raldefen.onlinefinance.ui.activity.invest.InvestFlowTest;
import com.raldefen.onlinefinance.ui.activity.login.LoginJobsTest;
import com.raldefen.onlinefinance.ui.activity.withdraw.MyWithDrawalsSuccessActivity;
import com.raldefen.onlinefinance.ui.activity.withdraw.WalletJobsTest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.BackendServer;

/**
 * Opening the custody account as an investor with name, ID number, bank and card, phone: the app
 * posts the custody bank's form, the bank page asks for an SMS code (a wrong one is refused), and
 * the success page offers the recommended project, and the account's info page and my bank card
 * then show what was given. The supported banks are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositOpenJobTest extends StandInTest {

    private static final String CARD = "6217000010001234";
    private static final String NEW_PHONE = "13900000031";


    @Test
    public void openedAccountShowsItsInfoAndTheBoundCard() throws Exception {
        BackendServer.table("bankCards").clear(); // no card bound before the custody account
        BackendServer.table("depositAccounts").clear(); // nor the custody account's details
        BackendServer.table("users").getJSONObject(0).put("depositInfo", 0);
        BackendServer.table("users").getJSONObject(0).remove("payPassword"); // set on the bank's form
        // from the app's start, the My tab's 充值 without an account: the prompt; the investor's account is chosen
        MainActivity main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        ShadowActivity shadow = shadowOf(openInvestorAccount(main, ScreenTestUtil.DEMO_MOBILE, "147258"));
        Intent opened = shadow.getNextStartedActivity();
        assertEquals(DepositSuccessNewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, BackendServer.table("users").getJSONObject(0).getIntValue("depositInfo"));
        // the success page offers the recommended project to the new investor
        final Activity success = Robolectric.buildActivity(DepositSuccessNewActivity.class, opened).setup().get();
        assertEquals("立即投资赚收益", ((TextView) success.findViewById(R.id.btn_to_operate)).getText().toString());
        ScreenTestUtil.waitFor(() -> success.findViewById(R.id.tv_add_interest).getVisibility() == android.view.View.INVISIBLE);
        success.findViewById(R.id.btn_to_operate).performClick();
        assertTrue(success.isFinishing());
        Intent detail = shadowOf(success).getNextStartedActivity();
        assertEquals(com.raldefen.onlinefinance.ui.activity.invest.MarkDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(9001L, detail.getLongExtra("projectId", 0));

        Activity info = Robolectric.buildActivity(DepositInfoActivity.class).setup().get();
        final TextView name = (TextView) info.findViewById(R.id.tv_name);
        ScreenTestUtil.waitFor(() -> name.getText().length() > 0);
        assertEquals("张三", name.getText().toString());
        assertEquals("11010519491231002X", ((TextView) info.findViewById(R.id.tv_id)).getText().toString());
        assertEquals(CARD, ((TextView) info.findViewById(R.id.tv_bank_card)).getText().toString());
        assertEquals(ScreenTestUtil.DEMO_MOBILE, ((TextView) info.findViewById(R.id.tv_mobile)).getText().toString());

        Activity myCard = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
        final TextView cardEnd = (TextView) myCard.findViewById(R.id.tv_card_num_end);
        ScreenTestUtil.waitFor(() -> cardEnd.getText().length() > 0);
        assertEquals("1234", cardEnd.getText().toString());
        assertEquals("建设银行", ((TextView) myCard.findViewById(R.id.tv_bank_name)).getText().toString());
        // back on the My tab, 充值 now opens the recharge page
        main.findViewById(R.id.btn_recharge).performClick();
        ScreenTestUtil.opened(main, com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity.class);
    }

    /**
     * A new user, registered from the app's start, opens the custody account with the bank chooser,
     * and the safety centre shows 交易密码 已设置; the borrowing account, opened from there, takes that
     * pay password on the bank's form (a wrong one refused), and 提现 then still takes it.
     */
    @Test
    public void aNewUserOpensBothAccountsAndWithdrawsWithThePayPasswordSetAtTheBank() throws Exception {
        MainActivity main = LoginJobsTest.registerFromTheMyTab(NEW_PHONE);
        JSONObject user = BackendServer.table("users").getJSONObject(BackendServer.table("users").size() - 1);
        ScreenTestUtil.tapTab(main, 3);
        openInvestorAccount(main, NEW_PHONE, "135790");
        assertEquals(2, user.getIntValue("depositInfo"));

        Activity safe = ScreenTestUtil.openSafeCenter(main);
        final TextView pay = (TextView) safe.findViewById(R.id.tvPayTips);
        ScreenTestUtil.waitFor(() -> pay.getText().length() > 0);
        assertEquals("已设置", pay.getText().toString());
        openLoanAccount(safe, NEW_PHONE, "135790");
        assertEquals(3, user.getIntValue("depositInfo"));

        // money comes in on the custody bank's recharge page; 提现 takes the pay password set at the bank
        String answer = WalletJobsTest.recharge(user.getString("userId"), "500", "135790");
        assertEquals(answer, "0000", JSON.parseObject(answer).getString("respCode"));
        WalletJobsTest.withdraw(main, "200", user, "135790");
        // the amount and the fee the page showed (fast arrival, 0.4%: 0.80) came off
        assertEquals(299.2, user.getDoubleValue("balance"), 0.001);
    }

    /**
     * A new user picks 工商银行 in the chooser and binds an ICBC card (6212 26…): the withdraw page
     * offers none of the seeded user's coupons (prize 300) and names the card's bank; the withdrawal,
     * sent without a coupon, reaches its result page, which shows the card.
     */
    @Test
    public void aNewUsersWithdrawalNamesTheChosenBanksCardAndOffersNoneOfAnotherUsersCoupons() throws Exception {
        MainActivity main = LoginJobsTest.registerFromTheMyTab("13900000032");
        JSONObject user = BackendServer.table("users").getJSONObject(BackendServer.table("users").size() - 1);
        ScreenTestUtil.tapTab(main, 3);
        openInvestorAccount(main, "13900000032", "135790", "6212261001012345678", 0);
        String answer = WalletJobsTest.recharge(user.getString("userId"), "500", "135790");
        assertEquals(answer, "0000", JSON.parseObject(answer).getString("respCode"));

        main.findViewById(R.id.btn_withdraw_cash).performClick();
        Activity screen = ScreenTestUtil.opened(main, com.raldefen.onlinefinance.ui.activity.withdraw.MyWithDrawActivityForXW.class);
        View prizes = screen.findViewById(R.id.rl_select_lucky_money);
        ScreenTestUtil.waitFor(() -> prizes.getVisibility() == View.GONE);
        assertEquals(View.GONE, prizes.getVisibility());
        screen.finish();
        Intent result = WalletJobsTest.withdraw(main, "200", user, "135790");
        java.util.List<String> sent = BackendServer.received("withdraw_submit");
        assertFalse(sent.get(sent.size() - 1), JSON.parseObject(sent.get(sent.size() - 1)).containsKey("prizeId"));
        assertEquals(0, BackendServer.table("redPackets").getJSONObject(0).getIntValue("IsUsed"));
        assertEquals("工商银行 尾号(5678)", result.getStringExtra("card"));
        Activity shown = Robolectric.buildActivity(MyWithDrawalsSuccessActivity.class, result).setup().get();
        assertEquals("工商银行 尾号(5678)", ((TextView) shown.findViewById(R.id.txtBankAccount)).getText().toString());
        assertEquals(299.2, user.getDoubleValue("balance"), 0.001);
    }

    @Test
    public void supportedBanksAreListed() throws Exception {
        ScreenTestUtil.loginDemoUser();
        Intent intent = new Intent(OnLineApplication.getContext(), DepositAccountActivity.class)
                .putExtra("Type", DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT.type);
        final Activity screen = Robolectric.buildActivity(DepositAccountActivity.class, intent).setup().get();
        final ShadowActivity shadow = shadowOf(screen);
        ScreenTestUtil.waitFor(() -> {
            screen.findViewById(R.id.right_btn).performClick();
            return shadow.peekNextStartedActivity() != null;
        });
        // the ID the user gave, masked as the form shows it
        final TextView id = (TextView) screen.findViewById(R.id.et_id);
        ScreenTestUtil.waitFor(() -> id.getText().length() > 0);
        assertEquals("11***********74514", id.getText().toString());
        assertTrue(ScreenTestUtil.texts(screen.getWindow().getDecorView()).contains("|身份证号|11***********74514|"));
        Activity list = Robolectric.buildActivity(SupportBankActivity.class, shadow.getNextStartedActivity()).setup().get();
        ListView banks = (ListView) list.findViewById(R.id.listView);
        assertEquals(2, banks.getAdapter().getCount());
        TextView first = (TextView) banks.getAdapter().getView(0, null, banks).findViewById(R.id.tv_support_bank_name);
        assertEquals("工商银行", first.getText().toString());
    }

    /**
     * The My tab's 充值 without an account: the prompt, the investor's account chosen, the form typed
     * and the bank picked from the 开户银行 row's chooser; 下一步 opens the custody bank's form, which
     * takes the SMS code sent to the phone (a wrong one is refused) and the pay password the user sets.
     * The account form, the bank page's result handed back to it.
     */
    public static Activity openInvestorAccount(MainActivity main, String mobile, String payPassword) throws Exception {
        return openInvestorAccount(main, mobile, payPassword, CARD, 1);
    }

    /** openInvestorAccount with that card, the bank at that place of the chooser picked. */
    public static Activity openInvestorAccount(MainActivity main, String mobile, String payPassword, String card, int bank) throws Exception {
        main.findViewById(R.id.btn_recharge).performClick();
        Activity screen = accountScreen(ScreenTestUtil.opened(main, DepositDialogActivity.class), R.id.tv_investment, DepositDialogActivity.DepositType.DEPOSIT_TYPE_INVESTMENT);
        ((EditText) screen.findViewById(R.id.et_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_id)).setText("11010519491231002X");
        ((EditText) screen.findViewById(R.id.et_bank_card)).setText(card);
        ((EditText) screen.findViewById(R.id.et_mobile)).setText(mobile);
        return submitAccount(screen, mobile, payPassword, bank, null);
    }

    /**
     * 开通借款账户 from 安全中心's 代扣还款 by a user with the investor's account: the form comes filled
     * in with that account's details, the bank is picked, and the custody bank's form asks for the pay
     * password the user has (a wrong one is refused).
     */
    public static Activity openLoanAccount(Activity safeCenter, String mobile, String payPassword) throws Exception {
        safeCenter.findViewById(R.id.layout_with_hold).performClick();
        Activity screen = accountScreen(ScreenTestUtil.opened(safeCenter, DepositDialogActivity.class), R.id.tv_loan, DepositDialogActivity.DepositType.DEPOSIT_TYPE_LOAN);
        final TextView phone = (TextView) screen.findViewById(R.id.et_mobile);
        ScreenTestUtil.waitFor(() -> phone.getText().length() > 0);
        return submitAccount(screen, mobile, payPassword, 1, "000000");
    }

    /** The account form of that type that the open-account dialog's button opens (passing over screens started before). */
    private static Activity accountScreen(Activity dialog, int button, DepositDialogActivity.DepositType type) throws Exception {
        // the prompt's title reads dark on its white panel
        TextView title = (TextView) ((ViewGroup) dialog.findViewById(R.id.rll_content)).getChildAt(1);
        assertEquals("开通银行存管账户|" + 0xFF333333, title.getText() + "|" + title.getCurrentTextColor());
        dialog.findViewById(button).performClick();
        final Intent[] intent = new Intent[1];
        ScreenTestUtil.waitFor(() -> (intent[0] = shadowOf(dialog).getNextStartedActivity()) != null
                && DepositAccountActivity.class.getName().equals(intent[0].getComponent().getClassName()));
        assertEquals(type.type, intent[0].getIntExtra("Type", 0));
        return Robolectric.buildActivity(DepositAccountActivity.class, intent[0]).setup().visible().get();
    }

    /**
     * The account form's bank picked and 下一步 tapped; the custody bank's form then takes the SMS code
     * and the pay password: one to set (wrong null), or the one the user has (wrong refused).
     */
    private static Activity submitAccount(final Activity screen, String mobile, String payPassword, int bank, String wrong) throws Exception {
        final ShadowActivity shadow = shadowOf(screen);
        // the bank row, shown with its text, opens the chooser once the supported banks have come
        final View row = screen.findViewById(R.id.lay_bank_type);
        assertTrue(row.isShown() && row.getHeight() > 0);
        assertTrue(!screen.findViewById(R.id.btn_next).isEnabled());
        // a chooser of an account opened before is passed over
        final PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ScreenTestUtil.waitFor(() -> {
            InvestFlowTest.tap(row);
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before;
        });
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView banks = (ListView) chooser.getContentView().findViewById(R.id.listView);
        banks.performItemClick(banks.getAdapter().getView(bank, null, banks), bank, bank);
        assertEquals(bank == 0 ? "工商银行" : "建设银行", ((TextView) screen.findViewById(R.id.et_bank_type)).getText().toString());

        // Next does nothing until the user's identity has come; then the custody form opens
        final Intent[] form = new Intent[1];
        final int sent = BackendServer.received("deposit_register_person").size();
        ScreenTestUtil.waitFor(() -> {
            if (BackendServer.received("deposit_register_person").size() == sent) {
                InvestFlowTest.tap(screen.findViewById(R.id.btn_next));
            }
            return (form[0] = nextForResult(shadow, FormWebViewActivity.class.getName())) != null;
        });
        Activity bankPage = Robolectric.buildActivity(FormWebViewActivity.class, form[0]).setup().get();
        WebView web = (WebView) ((ViewGroup) bankPage.findViewById(R.id.ll_container)).getChildAt(0);
        FormWebViewActivity.JsResultBridge callback =
                (FormWebViewActivity.JsResultBridge) shadowOf(web).getJavascriptInterface("CallbackHandler");

        // the bank page: SMS code to the phone given, then the form with the code and the pay password
        String url = form[0].getStringExtra("key_url");
        // what the web view's post of the key params shows: the bank's form, posted back to its own path
        String page = post(url, form[0].getStringExtra("key_params"));
        assertTrue(page, page.contains("action=\"/deposit/register\"") && page.contains("name=\"smsCode\""));
        assertTrue(page, page.contains("name=\"payPassword\" placeholder=\"" + (wrong == null ? "设置交易密码" : "交易密码") + "\""));
        assertEquals("请设置交易密码", JSON.parseObject(post(url, form[0].getStringExtra("key_params") + "&payPassword=")).getString("message"));
        String params = form[0].getStringExtra("key_params") + "&payPassword=" + payPassword;
        post(url.replace("/deposit/register", "/deposit/sms"), "mobile=" + mobile);
        if (wrong != null) {
            String refused = post(url, form[0].getStringExtra("key_params") + "&payPassword=" + wrong + "&smsCode=" + BackendServer.smsCode(mobile));
            assertEquals("交易密码错误", JSON.parseObject(refused).getString("message"));
            callback.postMessage(refused);
            assertFalse(bankPage.isFinishing());
        }
        callback.postMessage(post(url, params + "&smsCode=000000"));
        assertFalse(bankPage.isFinishing());
        callback.postMessage(post(url, params + "&smsCode=" + BackendServer.smsCode(mobile)));
        assertTrue(bankPage.isFinishing());
        shadow.receiveResult(form[0], shadowOf(bankPage).getResultCode(), shadowOf(bankPage).getResultIntent());
        return screen;
    }

    /** The form post the bank page makes; its answer is what the page hands to CallbackHandler. */
    public static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            body.write(buffer, 0, n);
        }
        in.close();
        return body.toString("UTF-8");
    }

    /**
     * The bank's pay-password form that the screen opened for a result, which the app's post (no
     * password) opens and whose own post sends the password typed: a wrong pay password is refused,
     * the page stays and the balance does not move; the right one closes the page, whose result is
     * handed back to the screen.
     */
    public static void payOnBankForm(ShadowActivity opener) throws Exception {
        payOnBankForm(opener, BackendServer.table("users").getJSONObject(0), "147258");
    }

    /** payOnBankForm for that user, whose pay password is the one given. */
    public static void payOnBankForm(ShadowActivity opener, JSONObject user, String payPassword) throws Exception {
        payOnBankForm(opener, user, payPassword, "");
    }

    /** payOnBankForm with what the user types beside the password ("&mobile=…": a new reserved phone). */
    public static void payOnBankForm(ShadowActivity opener, JSONObject user, String payPassword, String typed) throws Exception {
        final Intent[] form = new Intent[1];
        ScreenTestUtil.waitFor(() -> (form[0] = nextForResult(opener, FormWebViewActivity.class.getName())) != null);
        Activity bankPage = Robolectric.buildActivity(FormWebViewActivity.class, form[0]).setup().get();
        WebView web = (WebView) ((ViewGroup) bankPage.findViewById(R.id.ll_container)).getChildAt(0);
        FormWebViewActivity.JsResultBridge callback =
                (FormWebViewActivity.JsResultBridge) shadowOf(web).getJavascriptInterface("CallbackHandler");
        String url = form[0].getStringExtra("key_url");
        // the web view's post of the app's params, without the password: the bank's form asking for it
        String params = formFields(post(url, form[0].getStringExtra("key_params"))) + typed;
        int balance = user.getIntValue("balance");
        String wrong = post(url, params + "&payPassword=000000");
        assertEquals("交易密码错误", JSON.parseObject(wrong).getString("message"));
        callback.postMessage(wrong);
        assertFalse(bankPage.isFinishing());
        assertEquals(balance, user.getIntValue("balance"));
        String right = post(url, params + "&payPassword=" + payPassword);
        callback.postMessage(right);
        assertTrue(right, bankPage.isFinishing());
        opener.receiveResult(form[0], shadowOf(bankPage).getResultCode(), shadowOf(bankPage).getResultIntent());
    }

    /** The hidden fields of a bank's form that asks for the pay password, as its post sends them. */
    public static String formFields(String page) throws Exception {
        assertTrue(page, page.contains("<input type=\"password\" name=\"payPassword\""));
        StringBuilder fields = new StringBuilder();
        java.util.regex.Matcher hidden = java.util.regex.Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\">").matcher(page);
        while (hidden.find()) {
            fields.append(fields.length() == 0 ? "" : "&").append(hidden.group(1)).append('=').append(java.net.URLEncoder.encode(hidden.group(2), "UTF-8"));
        }
        return fields.toString();
    }

    public static Intent nextForResult(ShadowActivity shadow, String screen) {
        ShadowActivity.IntentForResult started;
        while ((started = shadow.getNextStartedActivityForResult()) != null) {
            if (screen.equals(started.intent.getComponent().getClassName())) {
                return started.intent;
            }
        }
        return null;
    }
}
