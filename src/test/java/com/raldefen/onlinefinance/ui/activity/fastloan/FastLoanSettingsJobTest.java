package com.raldefen.onlinefinance.ui.activity.fastloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.BorrowConfirmCostBean;
import com.raldefen.onlinefinance.ui.activity.BidRapidGuideActivity;
import com.raldefen.onlinefinance.ui.activity.BidTitleEditActivity;
import com.raldefen.onlinefinance.ui.activity.MyBorrowListActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.SignatureActivity;
import com.raldefen.onlinefinance.ui.activity.myloan.MyLoanListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

/**
 * Job "fast loan", the settings step as the material page opens it for the user's fast-loan
 * project: amount and term set (the term's rate and repayment type follow the config), the
 * purpose from the title editor, the position reverse-geocoded; the costs come back for
 * confirmation, and confirming them checks the limit: while the project's material is still being
 * uploaded it opens the material upload, with a loan under review the guide (which leads to the
 * user's borrowings), else it publishes the loan (the submitted page); a user under the big-law
 * (electronic signature) switch signs the contract first and the loan is published with the
 * signature's number.
 */
@RunWith(RobolectricTestRunner.class)
public class FastLoanSettingsJobTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        ScreenTestUtil.startStandIn();
        ScreenTestUtil.loginDemoUser();
        FastLoanJobsTest.saveLoginAsTheLoginScreenDoes();
        placeUser();
        // the user's fast-loan project, as the borrow list holds it
        BackendServer.table("loanProjects").add(JSON.parseObject("{\"userId\": \"100001\", \"projectId\": \"9201\", "
                + "\"title\": \"资金周转\", \"borrowerAmount\": 1000, \"deadline\": 1, \"province\": \"广东省\", \"city\": \"深圳市\"}"));
    }

    /** The user's phone may locate them, and finds them in Shenzhen's Futian district. */
    static void placeUser() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocation here = new AMapLocation("lbs");
        here.setLatitude(22.543096);
        here.setLongitude(114.057865);
        AMapLocationClient.setStandInLocation(here);
    }

    /** The stand-in's verdict on the user's next limit check. */
    private static void verdict(String json) {
        BackendServer.table("users").getJSONObject(0).put("borrowCheck", JSON.parseObject(json));
    }

    private static Intent confirmAndGetNext(final BorrowingFastCostActivity confirm) throws Exception {
        confirm.findViewById(R.id.tv_confirm_borrow).performClick();
        ScreenTestUtil.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        return shadowOf(confirm).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        AMapLocationClient.setStandInLocation(null);
        BackendServer.stop();
        AppState.finishRequests();
    }

    @Test
    public void amountTermPurposeSet_costsConfirmed_loanPublished() throws Exception {
        // the user as the login left them: electronic signature (big law) not opened
        final BorrowingFastCostActivity confirm = costsPage();
        // while the project's material is still being uploaded, the limit check sends the user to finish it
        verdict("{\"Status\": 10010}");
        Intent upload = confirmAndGetNext(confirm);
        assertEquals(FastLoanMaterialUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("9201", String.valueOf(upload.getExtras().get("projectId")));

        // with another loan under review, the guide tells why and leads to the user's borrowings
        verdict("{\"Status\": 10006, \"AlertTitle\": \"借款审核中\", \"AlertDesc\": \"您有一笔借款正在审核，请耐心等待\"}");
        Intent guideIntent = confirmAndGetNext(confirm);
        assertEquals(BidRapidGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        BidRapidGuideActivity guide = Robolectric.buildActivity(BidRapidGuideActivity.class, guideIntent).setup().get();
        assertEquals("借款审核中", ((TextView) guide.findViewById(R.id.tvLimitGraph)).getText().toString());
        assertEquals("您有一笔借款正在审核，请耐心等待", ((TextView) guide.findViewById(R.id.tvLimitTips)).getText().toString());
        TextView myBorrowings = (TextView) guide.findViewById(R.id.btnOne);
        assertEquals("查看我的借款", myBorrowings.getText().toString());
        myBorrowings.performClick();
        assertEquals(MyBorrowListActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(BackendServer.received("loan_publish_project").isEmpty());

        verdict("{\"Status\": 10000}");
        Intent submitted = confirmAndGetNext(confirm);
        assertEquals(FastLoanSubmittedActivity.class.getName(), submitted.getComponent().getClassName());
        assertTrue(BackendServer.received("loan_publish_project").get(0).contains("9201"));
        // the project is updated with the amount and term the user set, not those it was loaded with
        assertEquals(3000, JSON.parseObject(BackendServer.received("loan_update_info").get(0)).getIntValue("borrowerAmount"));
        assertEquals(6, JSON.parseObject(BackendServer.received("loan_update_info").get(0)).getIntValue("deadline"));
        // the submitted page leads to the user's loans
        FastLoanSubmittedActivity done = Robolectric.buildActivity(FastLoanSubmittedActivity.class, submitted).setup().get();
        done.findViewById(R.id.btnMyLoan).performClick();
        assertEquals(MyLoanListActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bigLawUserSignsTheContractBeforeTheLoanIsPublished() throws Exception {
        // the user signs loans electronically (big law), as the login says
        BackendServer.table("users").getJSONObject(0).put("bigLawOpenState", true);
        FastLoanJobsTest.saveLoginAsTheLoginScreenDoes();
        final BorrowingFastCostActivity confirm = costsPage();
        final android.app.AlertDialog termPicker = ShadowAlertDialog.getLatestAlertDialog();
        verdict("{\"Status\": 10000}");
        confirm.findViewById(R.id.tv_confirm_borrow).performClick();
        ScreenTestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != termPicker);
        // "手动签约": the signature page for the project
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent sign = shadowOf(confirm).getNextStartedActivity();
        assertEquals(SignatureActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("9201", sign.getStringExtra("projectid"));
        assertEquals(1, sign.getIntExtra("type", 0));
        assertTrue(BackendServer.received("loan_publish_project").isEmpty());

        // signed: the loan is published with the signature's transaction number
        shadowOf(confirm).receiveResult(sign, Activity.RESULT_OK, new Intent().putExtra("COMMON_KEY", "FDD20261215001"));
        ScreenTestUtil.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(FastLoanSubmittedActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertTrue(BackendServer.received("loan_publish_project").get(0).contains("FDD20261215001"));
    }

    @Test
    public void anAmountTooLongForANumberIsRefusedNotACrash() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FastLoanSettingsActivity.class);
        intent.putExtra("projectId", "9201");
        final FastLoanSettingsActivity settings = Robolectric.buildActivity(FastLoanSettingsActivity.class, intent).setup().get();
        ScreenTestUtil.waitFor(() -> settings.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        ((EditText) settings.findViewById(R.id.tv_borrow_money)).setText("12345678901");
        settings.findViewById(R.id.tv_repayment_deadline).performClick();
        assertEquals("请您先填写“借款金额”！", ScreenTestUtil.toastText());
    }

    /** The settings opened offline fail; their 重新加载, back online, show the form. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void settingsReloadAfterAFailedLoad() throws Exception {
        Runnable backOnline = ScreenTestUtil.goOffline();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FastLoanSettingsActivity.class);
        intent.putExtra("projectId", "9201");
        final FastLoanSettingsActivity settings = Robolectric.buildActivity(FastLoanSettingsActivity.class, intent).setup().get();
        final View reload = settings.findViewById(R.id.reload_button);
        ScreenTestUtil.waitFor(() -> reload.isShown());
        assertTrue(reload.isShown());
        backOnline.run();
        ScreenTestUtil.tap(reload);
        ScreenTestUtil.waitFor(() -> settings.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.scrollview).getVisibility());
    }

    /** The settings step filled in (amount, term, purpose, agreement) and its costs page opened. */
    private static BorrowingFastCostActivity costsPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FastLoanSettingsActivity.class);
        intent.putExtra("projectId", "9201");
        return costsPage(intent);
    }

    /** The same on the settings page that intent opens. */
    static BorrowingFastCostActivity costsPage(Intent intent) throws Exception {
        final FastLoanSettingsActivity settings = Robolectric.buildActivity(FastLoanSettingsActivity.class, intent).setup().get();
        final TextView address = (TextView) settings.findViewById(R.id.tv_research_address);
        ScreenTestUtil.waitFor(() -> settings.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE
                && "深圳市福田区".equals(address.getText().toString()));
        assertEquals("您当前极速借可借金额：5,000元", ((TextView) settings.findViewById(R.id.tv_max_borrow_money)).getText().toString());
        assertEquals("资料认证|借款信息|确认借款|", ScreenTestUtil.texts(settings.findViewById(R.id.stepIndicator)));

        EditText amount = (EditText) settings.findViewById(R.id.tv_borrow_money);
        amount.setText("1250");
        settings.findViewById(R.id.tv_repayment_deadline).performClick();
        assertEquals("借款金额必须为100的倍数！\n请您重新确定。", ScreenTestUtil.toastText());
        assertEquals("1200", amount.getText().toString());

        amount.setText("3000");
        settings.findViewById(R.id.tv_repayment_deadline).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("6个月", ((TextView) settings.findViewById(R.id.tv_repayment_deadline)).getText().toString());
        assertEquals("13%", ((TextView) settings.findViewById(R.id.tv_interest_rate)).getText().toString());
        assertEquals("每月等额本息", ((TextView) settings.findViewById(R.id.tv_repayment_type)).getText().toString());

        settings.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请完善“借款用途”！", ScreenTestUtil.toastText());
        settings.findViewById(R.id.tv_loan_description).performClick();
        Intent edit = shadowOf(settings).getNextStartedActivity();
        assertEquals(BidTitleEditActivity.class.getName(), edit.getComponent().getClassName());
        // in the title editor a title under 8 characters is refused
        BidTitleEditActivity title = Robolectric.buildActivity(BidTitleEditActivity.class, edit).setup().get();
        EditText titleEdit = (EditText) title.findViewById(R.id.edit_title);
        titleEdit.setText("资金周转");
        ((EditText) title.findViewById(R.id.et_remark)).setText("店铺进货周转，三个月后货款回笼即可按期还款");
        title.findViewById(R.id.btn_save).performClick();
        assertEquals(title.getString(R.string.credit_borrow_desc_title_length_error), ScreenTestUtil.toastText());
        titleEdit.setText("店铺进货资金周转");
        title.findViewById(R.id.btn_save).performClick();
        assertTrue(title.isFinishing());
        shadowOf(settings).receiveResult(edit, shadowOf(title).getResultCode(), shadowOf(title).getResultIntent());
        assertEquals("店铺进货资金周转", ((TextView) settings.findViewById(R.id.tv_loan_description)).getText().toString());
        settings.findViewById(R.id.checkbox_protocol).findViewById(R.id.checkBox).performClick();
        assertTrue(settings.findViewById(R.id.btnSubmit).isEnabled());
        settings.findViewById(R.id.btnSubmit).performClick();
        ScreenTestUtil.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent costs = shadowOf(settings).getNextStartedActivity();
        assertEquals(BorrowingFastCostActivity.class.getName(), costs.getComponent().getClassName());
        BorrowConfirmCostBean bean = (BorrowConfirmCostBean) costs.getSerializableExtra("borrow_cost_bean");
        assertEquals(3000, bean.getContractAmount(), 0.001);
        assertEquals(6, bean.getmRepaymentPlans().size());

        final BorrowingFastCostActivity confirm = Robolectric.buildActivity(BorrowingFastCostActivity.class, costs).setup().get();
        assertEquals("3000.0元", ((TextView) confirm.findViewById(R.id.tv_contract_money)).getText().toString());
        return confirm;
    }
}
