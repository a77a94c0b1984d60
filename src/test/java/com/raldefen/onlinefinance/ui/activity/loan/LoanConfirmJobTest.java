/*
 * Drives the loan application through the app's real screens under Robolectric, with BackendServer
 * answering the app's requests and recording them, so that tests can count calls by name and read
 * their bodies. Robolectric only records the intents an activity starts, so each step takes the
 * next recorded intent, builds that activity itself, and waits with ScreenTestUtil.waitFor until
 * requests and views settle. The public static helpers registeredWithAccounts, applied, loanData
 * and backTo build the way to the apply page and to 借款资料, and other tests share them. OneContact
 * gives the contacts lookup one row, and the private find helpers search a view tree depth-first.
 */
package com.raldefen.onlinefinance.ui.activity.loan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.loan.LoanBill;
import com.raldefen.onlinefinance.ui.activity.myloan.MyLoanListActivity;
import com.raldefen.onlinefinance.ui.activity.myloan.MyLoanListJobTest;
import com.raldefen.onlinefinance.view.PagerViewTabLayout;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositAccountActivity;
import com.raldefen.onlinefinance.view.JsWebView;
import com.raldefen.onlinefinance.view.TitleView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvoria.dialog.CommonDialog;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.auth.LoanInfoActivity;
import com.raldefen.onlinefinance.ui.activity.auth.MobileOperatorActivity;
import com.raldefen.onlinefinance.ui.activity.auth.identity.IdentityInfoNoOCRActivity;
import com.raldefen.onlinefinance.ui.activity.auth.identity.IdentityNoOcrJobTest;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositOpenJobTest;
import com.raldefen.onlinefinance.ui.activity.login.LoginJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * Job "apply for a loan", from the app's start (the home tab's 我要借款), past the bill: with no
 * deposit account open the deposit status is checked and the deposit page opened; once it returns, the limit check and the data check pass, the bill
 * is saved and the confirm page shows the stand-in's costs; the contracts open from the protocol
 * link; confirming signs the Fadada contract, asks for the withholding SMS code (a short code is
 * refused), and a second confirm submits the loan and opens the success page with the card.
 * A user registered in the app gets the same limit checks, and his loan goes through 借款资料.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanConfirmJobTest extends StandInTest {

    @Test
    public void depositCheckedThenConfirmSignsWithholdsAndSubmits() throws Exception {
        // the user has no deposit account open yet
        BackendServer.table("users").getJSONObject(0).put("depositInfo", 0);
        // applied() leaves every intent the apply page started in that page's shadow records, and
        // the steps below read them from there in order.
        final LoanApplyActivity apply = applied(ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345"), 0);

        // A one-slot array lets the lambda keep the intent it pops, since a lambda can only
        // capture effectively final locals.
        final ShadowActivity.IntentForResult[] deposit = new ShadowActivity.IntentForResult[1];
        // the deposit page, past the screens opened on the way here
        ScreenTestUtil.waitFor(() -> (deposit[0] = shadowOf(apply).getNextStartedActivityForResult()) != null && DepositAccountActivity.class.getName().equals(deposit[0].intent.getComponent().getClassName()));
        // If the wait above ended on some other page, this assert fails and names the class that
        // was found.
        assertEquals(DepositAccountActivity.class.getName(), deposit[0].intent.getComponent().getClassName());
        // Exactly one deposit_account_status request must have been made before the deposit page
        // was started.
        assertEquals(1, BackendServer.received("deposit_account_status").size());
        // Takes one intent off the plain started-activity record as well, before the result is
        // delivered, so that the wait below reads intents from the pages started after it.
        shadowOf(apply).getNextStartedActivity();
        // Hands RESULT_OK with no data to the apply page as the deposit page's answer, and the
        // apply flow then carries on toward the confirm page.
        shadowOf(apply).receiveResult(deposit[0].intent, Activity.RESULT_OK, null);

        // The same one-slot trick as above, reused later for the success page's intent.
        final Intent[] started = new Intent[1];
        ScreenTestUtil.waitFor(() -> (started[0] = shadowOf(apply).getNextStartedActivity()) != null);
        assertEquals(LoanConfirmActivity.class.getName(), started[0].getComponent().getClassName());
        // the limit checked again once the deposit page returns (first on the product list)
        assertEquals(2, BackendServer.received("loan_check_for_small").size());
        // The bill is saved by a request that can still be pending when the confirm page is
        // started, so that request is awaited on its own.
        ScreenTestUtil.waitFor(() -> !BackendServer.received("loan_save_bill_info").isEmpty());
        // The usage dialog in applied() was submitted with its preset pick, and the body of the
        // saved bill must name 资金周转.
        assertTrue(BackendServer.received("loan_save_bill_info").get(0).contains("资金周转"));

        // Robolectric does not launch started activities, so the confirm page is built from the
        // recorded intent, and setup() brings it through create, start and resume.
        final LoanConfirmActivity confirm = Robolectric.buildActivity(LoanConfirmActivity.class, started[0]).setup().get();
        final TextView total = (TextView) confirm.findViewById(R.id.tv_repay_total_amount);
        // The costs are shown after the loan_prize_list request, so the wait holds until that
        // request is seen and the total has text.
        ScreenTestUtil.waitFor(() -> !BackendServer.received("loan_prize_list").isEmpty() && total.getText().length() > 0);
        assertEquals("5,000.00", ((TextView) confirm.findViewById(R.id.tv_apply_amount)).getText().toString());
        assertEquals("6个月", ((TextView) confirm.findViewById(R.id.tv_loan_deadline)).getText().toString());
        assertEquals("等额本息", ((TextView) confirm.findViewById(R.id.tv_repay_way)).getText().toString());
        // At 10.8% a year, which is 0.9% a month, 5,000 over 6 equal instalments comes to about
        // 859.78 a month and about 5,158.67 in all. Only the prefix 5,1 is checked, and the
        // message carries the total that was shown.
        assertTrue(total.getText().toString(), total.getText().toString().startsWith("5,1"));
        // The bank card row's text must include 0001.
        assertTrue(((TextView) confirm.findViewById(R.id.tv_loan_bank_info)).getText().toString().contains("0001"));

        // the contracts, from the protocol link
        TextView protocolText = findSpanned(confirm.findViewById(R.id.checkbox_protocol));
        // Takes the clickable spans that cover characters 7 to 8 of the protocol text, and taps
        // the last one found. This opens the contract list dialog.
        ClickableSpan[] links = ((Spanned) protocolText.getText()).getSpans(7, 8, ClickableSpan.class);
        links[links.length - 1].onClick(protocolText);
        ScreenTestUtil.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.raldefen.onlinefinance.ui.activity.loan.limitcheck.ProtocolSignDialog);
        Dialog contracts = ShadowDialog.getLatestDialog();
        // The contract list is found by a search through the dialog window's view tree, not by id.
        android.widget.ListView list = findList(contracts.getWindow().getDecorView());
        assertEquals(2, list.getAdapter().getCount());
        // Tapping row 0 starts the contract web page, and its url extra must end in
        // /loan_contract.
        list.performItemClick(null, 0, 0);
        Intent contract = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ContractWebViewActivity.class.getName(), contract.getComponent().getClassName());
        assertTrue(contract.getStringExtra("url").endsWith("/loan_contract"));
        // the contract page asks the app for the bill's figures and gets them back
        ContractWebViewActivity contractPage = Robolectric.buildActivity(ContractWebViewActivity.class, contract).setup().get();
        // The JavaScript interface registered as WebViewJavascriptBridge is called as the page
        // would call it: handler getAppData, the request JSON, and onAppData as the callback name.
        android.webkit.WebView web = contractPage.getJsWebView();
        ((JsWebView.JavascriptBridge) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge"))
                .callHandler("getAppData", "{\"type\": \"niWoFinancialLoanContract\"}", "onAppData");
        // Idling the main looper runs the work the bridge posted, so the answer is loaded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(web).getLastLoadedUrl();
        // The answer arrives as a javascript: URL that calls onAppData with a quoted JSON
        // argument.
        assertTrue(answer, answer.startsWith("javascript:onAppData('"));
        // The JSON is cut from the first { to the last }. For example,
        // javascript:onAppData('{"data":{"amount":5000}}') gives {"data":{"amount":5000}}, and its
        // data object holds the bill's figures.
        com.alibaba.fastjson.JSONObject figures = com.alibaba.fastjson.JSON.parseObject(answer.substring(answer.indexOf('{'), answer.lastIndexOf('}') + 1)).getJSONObject("data");
        assertEquals(5000, figures.getDoubleValue("amount"), 0.001);
        assertEquals("资金周转", figures.getString("loanTitle"));

        final TextView confirmButton = (TextView) confirm.findViewById(R.id.tv_confirm_borrow);
        // The confirm button stays disabled until the protocol box is checked. findChecked finds
        // that check box inside the checkbox_protocol view.
        assertFalse(confirmButton.isEnabled());
        ((android.widget.CompoundButton) findChecked(confirm.findViewById(R.id.checkbox_protocol))).setChecked(true);
        assertTrue(confirmButton.isEnabled());
        // Granting contacts and location permissions up front makes the app's permission checks
        // pass with no prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // the phone holds a contact: the app proves its contacts access by reading one
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new OneContact());
        // This first confirm signs the contract and checks the withholding status. It does not
        // submit the loan yet.
        confirmButton.performClick();
        // The SMS dialog is recognised by its edtEnterMobile field, so any dialog shown before it
        // is passed over.
        ScreenTestUtil.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edtEnterMobile) != null);
        // One fadada_auth request and one check_withhold_status request must have been sent by the
        // first confirm.
        assertEquals(1, BackendServer.received("fadada_auth").size());
        assertEquals(1, BackendServer.received("check_withhold_status").size());

        Dialog sms = ShadowDialog.getLatestDialog();
        // the way to ask for a code and the field's words, before any tap
        assertEquals("获取验证码", ((TextView) sms.findViewById(R.id.tv_input_info)).getText().toString());
        assertEquals("请输入短信验证码", ((EditText) sms.findViewById(R.id.edtEnterMobile)).getHint().toString());
        // Tapping 获取验证码 asks the server to send a code. The wait holds until the server has one
        // for the demo mobile and LoanBillHolder has a project code.
        sms.findViewById(R.id.tv_input_info).performClick();
        ScreenTestUtil.waitFor(() -> BackendServer.smsCode(ScreenTestUtil.DEMO_MOBILE) != null && LoanBillHolder.getProjectCode() != null);
        EditText code = (EditText) sms.findViewById(R.id.edtEnterMobile);
        // A two-digit code is refused with a toast, and the dialog stays open.
        code.setText("12");
        sms.findViewById(R.id.btnOk).performClick();
        assertEquals("请输入正确的验证码", ScreenTestUtil.toastText());
        // The code the server issued is typed next. OK then ends the withholding sign:
        // with_hold_sign is sent and the dialog closes.
        code.setText(BackendServer.smsCode(ScreenTestUtil.DEMO_MOBILE));
        sms.findViewById(R.id.btnOk).performClick();
        ScreenTestUtil.waitFor(() -> !BackendServer.received("with_hold_sign").isEmpty() && !sms.isShowing());

        // With the contract signed and withholding in place, the second tap submits the loan and
        // starts the success page.
        confirmButton.performClick();
        ScreenTestUtil.waitFor(() -> (started[0] = shadowOf(confirm).getNextStartedActivity()) != null);
        assertEquals(LoanSubmitSuccessActivity.class.getName(), started[0].getComponent().getClassName());
        // The newest loanProjects row is the loan just submitted, and its loanAmount must be
        // 5,000.
        com.alibaba.fastjson.JSONArray projects = BackendServer.table("loanProjects");
        assertEquals(5000, projects.getJSONObject(projects.size() - 1).getDoubleValue("loanAmount"), 0.001);
        assertEquals(1, BackendServer.received("loan_submit").size());

        LoanSubmitSuccessActivity success = Robolectric.buildActivity(LoanSubmitSuccessActivity.class, started[0]).setup().get();
        final TextView bank = (TextView) success.findViewById(R.id.tv_bank_name);
        // The bank name is filled only after a request answers, so it is awaited before the other
        // fields are checked.
        ScreenTestUtil.waitFor(() -> bank.getText().toString().contains("工商银行"));
        assertEquals("5,000.00", ((TextView) success.findViewById(R.id.tv_apply_amount)).getText().toString());
        assertEquals("6个月", ((TextView) success.findViewById(R.id.tv_loan_deadline)).getText().toString());
        // 我的借款: the loan is listed as applied for today
        success.findViewById(R.id.btnMyLoan).performClick();
        MyLoanListActivity loans = ScreenTestUtil.opened(success, MyLoanListActivity.class);
        // The first tab of the 我的借款 pager lists the loans in progress, and listOf gives its
        // ListView.
        android.widget.ListView going = MyLoanListJobTest.listOf(((PagerViewTabLayout) loans.findViewById(R.id.pager_view_tab)).getViewPager(), 0);
        // Today's date in the default time zone, in the form yyyy-MM-dd, the same form the loan
        // row shows.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The list is awaited until some row shows today's date, and then the 资金周转 row itself must
        // carry that date.
        ScreenTestUtil.waitFor(() -> MyLoanListJobTest.rowWith(going, today) != null);
        assertTrue(ScreenTestUtil.texts(MyLoanListJobTest.rowWith(going, "资金周转")).contains(today));
        // at the rate its costs were shown with
        assertEquals("10.8", ((TextView) MyLoanListJobTest.rowWith(going, "资金周转").findViewById(R.id.tv_rate)).getText().toString());
        // its detail page: the loan type's way, and all its term's periods still to pay while it has no plan
        MyLoanListJobTest.rowWith(going, "资金周转").performClick();
        // Tapping the row opens MyLoanDetailHtml5Activity. Its web view's last loaded URL is what
        // gets read below.
        android.webkit.WebView detailPage = ScreenTestUtil.opened(loans, com.raldefen.onlinefinance.ui.activity.myloan.MyLoanDetailHtml5Activity.class).findViewById(R.id.webview_detail);
        // The \A delimiter matches only at the start of the input, so next() returns the whole
        // stream as one token.
        String shown = new java.util.Scanner(new java.net.URL(shadowOf(detailPage).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(shown, shown.contains("还款方式：每月等额本息") && shown.contains("已还0期，剩余6期"));
    }

    /**
     * A user registered by taps (both custody accounts opened) gets each product's apply page from 我要借款
     * and applies for 小易借: his data not all authorized, the apply page opens 借款资料. There he does
     * the identity (photos) and the operator's page (个人信息 held as its page saves it); the operator
     * then counts as done, so 下一步 opens the confirm page. Auto repayment authorized on the bank's form and the withholding SMS signed, the
     * loan is submitted and listed in 我的借款.
     */
    @Test
    public void aRegisteredUsersLoanIsSubmittedOnceHisDataIsAuthorized() throws Exception {
        String phone = "13900000041";
        // registeredWithAccounts leaves both custody accounts open with the pay password 135790,
        // and the bank form below uses that same password.
        MainActivity main = registeredWithAccounts(phone);
        // The newest users row is the one that was just registered.
        JSONObject user = BackendServer.table("users").getJSONObject(BackendServer.table("users").size() - 1);
        BackendServer.table("personalInfos").add(JSON.parseObject("{\"userId\": \"" + user.getString("userId") + "\"}"));

        // 我要借款: the other products' limit checks pass too, each opening its apply page
        ScreenTestUtil.tapTab(main, 0);
        main.findViewById(R.id.btn_index_loan).performClick();
        LoanHomePageProductListActivity productList = ScreenTestUtil.opened(main, LoanHomePageProductListActivity.class);
        android.widget.ListView products = (android.widget.ListView) productList.findViewById(R.id.lv_loan_product);
        ScreenTestUtil.waitFor(() -> products.getAdapter().getCount() > 0);
        String[] shown = {"信用卡借|50000", "社保借|30000", "消费贷|10000"};
        // Rows 1 to 3 are opened in turn. shown[i - 1] holds each page's title and its max amount
        // joined by |, so row 1 must give 信用卡借|50000.
        for (int i = 1; i < 4; i++) {
            products.performItemClick(null, i, i);
            LoanApplyActivity other = ScreenTestUtil.opened(productList, LoanApplyActivity.class);
            // Opening an apply page must leave no loading indicator on the product list.
            assertFalse(ScreenTestUtil.loading(productList));
            final TextView maxAmount = (TextView) other.findViewById(R.id.tv_loan_max_amount);
            ScreenTestUtil.waitFor(() -> maxAmount.getText().length() > 0);
            assertEquals(shown[i - 1], ((TitleView) other.findViewById(R.id.title_view)).getTitleString() + "|" + maxAmount.getText());
        }
        // Product row 0 is applied for. Because his data is not all authorized, 提交 starts 借款资料,
        // which loanData builds.
        ActivityController<LoanInfoActivity> data = loanData(applied(main, 0));
        data.get().findViewById(R.id.layID).performClick();
        IdentityInfoNoOCRActivity photos = ScreenTestUtil.opened(data.get(), IdentityInfoNoOCRActivity.class);
        // The front, back and hand photos are each taken with the same test picture.
        for (int take : new int[]{R.id.identity_front_img_take, R.id.identity_back_img_take, R.id.identity_hand_img_take}) {
            IdentityNoOcrJobTest.take(photos, take, IdentityNoOcrJobTest.photo("side"));
        }
        photos.findViewById(R.id.ocr_confirm_button).performClick();
        // The photo page finishes once its data is accepted. backTo then makes 借款资料 reload its
        // statuses.
        ScreenTestUtil.waitFor(() -> photos.isFinishing());
        backTo(data);
        data.get().findViewById(R.id.layPhone).performClick();
        MobileOperatorActivity operator = ScreenTestUtil.opened(data.get(), MobileOperatorActivity.class);
        android.webkit.WebView page = (android.webkit.WebView) operator.findViewById(R.id.phone_number);
        // The operator page loads its URL only after a request, so the URL is awaited first.
        ScreenTestUtil.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        String url = shadowOf(page).getLastLoadedUrl();
        // the page's form posts the service password, then tells the app through its JS bridge
        DepositOpenJobTest.post(url.replaceAll("/h5/.*", "/civet/operator_auth_done"), url.substring(url.indexOf('?') + 1) + "&servicePassword=123456");
        Object bridge = shadowOf(page).getJavascriptInterface("WebViewJavascriptBridge");
        // The bridge's callHandler is called by reflection, with handler name 10010, data {} and
        // an empty callback. After that, the operator page finishes.
        ReflectionHelpers.callInstanceMethod(bridge, "callHandler", ReflectionHelpers.ClassParameter.from(String.class, "10010"),
                ReflectionHelpers.ClassParameter.from(String.class, "{}"), ReflectionHelpers.ClassParameter.from(String.class, ""));
        ScreenTestUtil.waitFor(() -> operator.isFinishing());
        backTo(data);
        // Once identity and operator are done, the submit button reads 下一步.
        assertEquals("下一步", ((TextView) data.get().findViewById(R.id.btnSubmit)).getText().toString());
        data.get().findViewById(R.id.btnSubmit).performClick();

        LoanConfirmActivity confirm = ScreenTestUtil.opened(data.get(), LoanConfirmActivity.class);
        final TextView total = (TextView) confirm.findViewById(R.id.tv_repay_total_amount);
        ScreenTestUtil.waitFor(() -> total.getText().length() > 0);
        ((android.widget.CompoundButton) findChecked(confirm.findViewById(R.id.checkbox_protocol))).setChecked(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new OneContact());
        confirm.findViewById(R.id.tv_confirm_borrow).performClick();
        // The first confirm asks for auto repayment in a CommonDialog, which is reached through
        // its static current-dialog accessor.
        ScreenTestUtil.waitFor(() -> CommonDialog.getCurrentDialog() != null && CommonDialog.getCurrentDialog().isShowing());
        // 授权开通自动还款: 去授权, on the bank's form with his pay password
        CommonDialog.getCurrentDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
        DepositOpenJobTest.payOnBankForm(shadowOf(confirm), user, "135790");
        // The dialog shown now is remembered, so the wait below ends only on a newer one that has
        // the SMS field.
        Dialog asked = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm_borrow).performClick();
        ScreenTestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != asked && ShadowDialog.getLatestDialog().findViewById(R.id.edtEnterMobile) != null);
        Dialog sms = ShadowDialog.getLatestDialog();
        // The code held before the tap is kept, so the wait can tell when a fresh code has been
        // issued.
        String bankCode = BackendServer.smsCode(phone);
        sms.findViewById(R.id.tv_input_info).performClick();
        ScreenTestUtil.waitFor(() -> !bankCode.equals(BackendServer.smsCode(phone)));
        ((EditText) sms.findViewById(R.id.edtEnterMobile)).setText(BackendServer.smsCode(phone));
        sms.findViewById(R.id.btnOk).performClick();
        ScreenTestUtil.waitFor(() -> !sms.isShowing());
        // The third tap submits the loan, now that auto repayment and withholding are both signed.
        confirm.findViewById(R.id.tv_confirm_borrow).performClick();
        LoanSubmitSuccessActivity success = ScreenTestUtil.opened(confirm, LoanSubmitSuccessActivity.class);
        success.findViewById(R.id.btnMyLoan).performClick();
        MyLoanListActivity loans = ScreenTestUtil.opened(success, MyLoanListActivity.class);
        android.widget.ListView going = MyLoanListJobTest.listOf(((PagerViewTabLayout) loans.findViewById(R.id.pager_view_tab)).getViewPager(), 0);
        ScreenTestUtil.waitFor(() -> MyLoanListJobTest.rowWith(going, "资金周转") != null);
        // The new loan's row must show 审核中.
        assertTrue(ScreenTestUtil.texts(MyLoanListJobTest.rowWith(going, "资金周转")).contains("审核中"));
    }

    /**
     * A rate discount card for loans of 3 months or more, with no longest term (shown as >=3个月), is
     * usable for the 6-month loan: picked from the confirm page's 红包 row, the row names it.
     */
    @Test
    public void aDiscountCardWithNoLongestTermIsPickedForTheLoan() throws Exception {
        // Adds an unused discount card row for user 100001. It suits loans of 3 months or more,
        // has maxSuitProjectLimit 0 for no longest term, and has investRate 8.
        BackendServer.table("redPackets").add(JSON.parseObject("{\"userId\": \"100001\", \"Id\": \"301\", \"prizeId\": 301,"
                + " \"prizeName\": \"借款利率折扣卡\", \"prizeTypeId\": 12, \"investRate\": 8, \"maxDiscountAmount\": 100,"
                + " \"suitProjectType\": \"0\", \"minSuitProjectLimit\": 3, \"maxSuitProjectLimit\": 0, \"IsUsed\": 0,"
                + " \"effectiveEnd\": \"2027-07-01 00:00:00\"}"));
        LoanApplyActivity apply = applied(ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345"), 0);
        // For the demo user, the 提交 tapped in applied() leads straight to the confirm page.
        final LoanConfirmActivity confirm = ScreenTestUtil.opened(apply, LoanConfirmActivity.class);
        final TextView total = (TextView) confirm.findViewById(R.id.tv_repay_total_amount);
        // the card list answered
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(confirm, "redPackList") != null && total.getText().length() > 0);
        assertEquals("6个月", ((TextView) confirm.findViewById(R.id.tv_loan_deadline)).getText().toString());

        ScreenTestUtil.tap(confirm.findViewById(R.id.layout_red_pack));
        android.widget.ListView cards = (android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_red_package);
        // A row of -1 means no match. The loop does not stop early, so it keeps the last row whose
        // texts include >=3个月.
        int row = -1;
        for (int i = 0; i < cards.getAdapter().getCount(); i++) {
            if (ScreenTestUtil.texts(cards.getAdapter().getView(i, null, cards)).contains(">=3个月")) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        // The row's view is passed to performItemClick with its position as both position and id.
        cards.performItemClick(cards.getAdapter().getView(row, null, cards), row, row);
        // The name row joins investRate with one decimal place, then 折, then the prizeName:
        // investRate 8 gives 8.0折借款利率折扣卡.
        assertEquals("8.0折借款利率折扣卡", ((TextView) confirm.findViewById(R.id.tv_red_pack_name)).getText().toString());
    }

    /** The success page's overdue notice, closed with 不再提示, does not come back when the page opens again. */
    @Test
    public void theOverdueNoticeStaysAwayAfterNoMoreTips() throws Exception {
        // The server's applyLoanSuccessPromptStatus setting is set to 1 before any page opens.
        BackendServer.setting("applyLoanSuccessPromptStatus", 1);
        ScreenTestUtil.loginDemoUser();
        // A bill of 5,000 is placed in LoanBillHolder, because the success pages below are built
        // without an intent.
        LoanBill bill = new LoanBill();
        bill.setLoanAmount(5000);
        LoanBillHolder.setLoanBill(bill);
        int notices = 0;
        // The success page is opened twice. Each notice still showing with a btnNoTips button is
        // counted and closed with that button.
        for (int open = 0; open < 2; open++) {
            LoanSubmitSuccessActivity success = Robolectric.buildActivity(LoanSubmitSuccessActivity.class).setup().get();
            final TextView bank = (TextView) success.findViewById(R.id.tv_bank_name);
            ScreenTestUtil.waitFor(() -> bank.getText().toString().contains("工商银行"));
            assertTrue(bank.getText().toString().contains("工商银行"));
            // getShownDialogs also returns dialogs from the first opening, so only dialogs still
            // showing are counted.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(R.id.btnNoTips) != null) {
                    notices++;
                    dialog.findViewById(R.id.btnNoTips).performClick();
                }
            }
        }
        // Exactly one notice must be counted, from the first opening; after 不再提示 the second
        // opening shows none.
        assertEquals(1, notices);
    }

    /** A user registered by taps, with his investor and loan custody accounts opened by taps: the main screen. */
    public static MainActivity registeredWithAccounts(String phone) throws Exception {
        MainActivity main = LoginJobsTest.registerFromTheMyTab(phone);
        ScreenTestUtil.tapTab(main, 3);
        // The investor account is opened from tab 3 with the pay password 135790.
        DepositOpenJobTest.openInvestorAccount(main, phone, "135790");
        Activity safe = ScreenTestUtil.openSafeCenter(main);
        // The safe center's pay tips text fills after a request, and opening the loan account
        // waits for it.
        ScreenTestUtil.waitFor(() -> ((TextView) safe.findViewById(R.id.tvPayTips)).getText().length() > 0);
        DepositOpenJobTest.openLoanAccount(safe, phone, "135790");
        return main;
    }

    /** 借款资料, as the apply page's 提交 opens it for a user whose data is not all authorized. */
    public static ActivityController<LoanInfoActivity> loanData(LoanApplyActivity apply) throws Exception {
        final Intent[] started = new Intent[1];
        // Waits for the intent that the apply page's 提交 started, then builds 借款资料 from it.
        ScreenTestUtil.waitFor(() -> (started[0] = shadowOf(apply).getNextStartedActivity()) != null);
        ActivityController<LoanInfoActivity> data = Robolectric.buildActivity(LoanInfoActivity.class, started[0]).setup();
        // userIdentity and loanInfo are private fields read by reflection. Both being set shows
        // that the page's status requests have answered.
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(data.get(), "userIdentity") != null && ReflectionHelpers.getField(data.get(), "loanInfo") != null);
        return data;
    }

    /** Back on 借款资料 from a page it opened: it asks for the data's statuses again. */
    public static void backTo(ActivityController<LoanInfoActivity> data) throws Exception {
        // The wait compares references, so it ends only when the resume has stored a new loanInfo
        // object; a reload that kept the same object would not end it.
        Object before = ReflectionHelpers.getField(data.get(), "loanInfo");
        // Pausing and then resuming plays the return to 借款资料 from a page it opened.
        data.pause().resume();
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(data.get(), "loanInfo") != before);
    }

    /** Home → 我要借款 → the product list's row (0 小易借, 1 信用卡借): its apply page, the loan usage picked and 提交 tapped. */
    public static LoanApplyActivity applied(MainActivity main, int row) throws Exception {
        ScreenTestUtil.tapTab(main, 0);
        main.findViewById(R.id.btn_index_loan).performClick();
        LoanHomePageProductListActivity productList = ScreenTestUtil.opened(main, LoanHomePageProductListActivity.class);
        android.widget.ListView products = (android.widget.ListView) productList.findViewById(R.id.lv_loan_product);
        ScreenTestUtil.waitFor(() -> products.getAdapter().getCount() > 0);
        // The row index is passed as both position and id.
        products.performItemClick(null, row, row);
        final LoanApplyActivity apply = ScreenTestUtil.opened(productList, LoanApplyActivity.class);
        final TextView maxAmount = (TextView) apply.findViewById(R.id.tv_loan_max_amount);
        // The max amount shows once the product's limit has loaded, and only then is the form
        // used.
        ScreenTestUtil.waitFor(() -> maxAmount.getText().length() > 0);
        apply.findViewById(R.id.layout_loan_usage).performClick();
        // Idling the main looper lets the usage DialogFragment be attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment form = apply.getSupportFragmentManager().findFragmentById(R.id.layout_containner);
        // The usage dialog is the first child fragment of the form fragment in layout_containner.
        // Its bn_submit keeps the preset usage.
        DialogFragment usage = (DialogFragment) form.getChildFragmentManager().getFragments().get(0);
        usage.getDialog().findViewById(R.id.bn_submit).performClick();
        // The intent that 提交 starts is left in the apply page's record for the caller to read, as
        // loanData and the deposit test do.
        apply.findViewById(R.id.btnSubmit).performClick();
        return apply;
    }

    /** The phone's contacts: one entry. */
    public static class OneContact extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets a new cursor with the _ID and DISPLAY_NAME columns and one row
            // whose id is 1, whatever its URI, projection, selection or order.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            cursor.addRow(new Object[]{1, "Li"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is given for any URI.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // No write is stored: insert returns null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Depth-first search, in child order, for the first TextView whose text is Spanned, checking
     * the view itself first; it returns null if there is none. CompoundButton is skipped because a
     * check box is itself a TextView, and its own text could match before the protocol text.
     */
    private static TextView findSpanned(android.view.View view) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned
                && !(view instanceof android.widget.CompoundButton)) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findSpanned(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search, in child order, for the first CompoundButton, checking the view itself
     * first; it returns null if there is none.
     */
    private static android.view.View findChecked(android.view.View view) {
        if (view instanceof android.widget.CompoundButton) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = findChecked(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search, in child order, for the first ListView, checking the view itself first;
     * it returns null if there is none.
     */
    private static android.widget.ListView findList(android.view.View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
