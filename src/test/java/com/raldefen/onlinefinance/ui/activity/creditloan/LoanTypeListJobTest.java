/*
 * Walks a credit-loan application end to end against BackendServer under Robolectric. Each step is
 * driven by clicking views, and dialogs are answered through ShadowAlertDialog. Screens opened for
 * a result are either built from their captured intent or skipped by handing a result straight
 * back with receiveResult. Between taps, server behaviour is steered by editing table rows,
 * chiefly the users row's borrowCheck, so one application meets several limit-check answers in
 * turn. The first test runs this whole sequence in order; the second repeats the early steps by
 * touch on a fixed screen size to reach the material rows.
 */
package com.raldefen.onlinefinance.ui.activity.creditloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.fastloan.FastLoanJobsTest;
import com.raldefen.onlinefinance.ui.activity.BidRapidGuideActivity;
import com.raldefen.onlinefinance.ui.activity.BidTitleEditActivity;
import com.raldefen.onlinefinance.ui.activity.SignatureActivity;
import com.raldefen.onlinefinance.ui.activity.auth.FaDaDaActivity;
import com.raldefen.onlinefinance.ui.activity.auth.identity.IdentityInfoActivity;
import com.raldefen.onlinefinance.ui.fragment.loan.BidCreditMaterialFragment;
import com.raldefen.onlinefinance.ui.fragment.loan.BorrowingCreditCostActivity;
import com.raldefen.onlinefinance.ui.fragment.loan.BorrowingParamsFragment;
import com.raldefen.onlinefinance.ui.fragment.loan.BorrowingResultFragment;
import com.raldefen.onlinefinance.view.TitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.BackendServer;

/**
 * Job "apply for a loan", picking the credit loan: the loan types (as the fast loan's "credit
 * loan" link opens them) are listed from the stand-in, and applying for the credit loan opens
 * its application: parameters, costs (the draft saved), material, then the limit check's verdicts
 * (amount too high, city not open with the other platforms' guide, Fadada not authorised) and,
 * once it passes, the hand-signed contract publishes the loan and the result step shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanTypeListJobTest {

    @Before
    public void setUp() throws Exception {
        // Runs first so that nothing held from an earlier test carries into this one.
        AppState.reset();
        ScreenTestUtil.startStandIn();
        // the user's account has the big-law (Fadada) e-signing open, so publishing asks how to sign
        BackendServer.table("users").getJSONObject(0).put("bigLawOpenState", true);
    }

    /**
     * Clears the location a test set so the next test does not inherit it, then stops the server
     * and calls AppState.finishRequests after it.
     */
    @After
    public void tearDown() {
        AMapLocationClient.setStandInLocation(null);
        BackendServer.stop();
        AppState.finishRequests();
    }

    @Test
    public void creditLoanPickedFromTheTypes() throws Exception {
        ScreenTestUtil.loginDemoUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanTypeListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        LoanTypeListActivity types = Robolectric.buildActivity(LoanTypeListActivity.class, intent).setup().get();
        final ListView list = (ListView) types.findViewById(R.id.loanTypeList);
        // The list fills asynchronously, so the wait holds until the adapter reports three types.
        // Row 0 is the credit loan's, the one applied for below.
        ScreenTestUtil.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, list.getVisibility());

        // The row is inflated straight from the adapter, so its 申请 button can be found without a
        // layout pass.
        View creditRow = list.getAdapter().getView(0, null, list);
        button(creditRow, "申请").performClick();
        // The captured intent is reused below to build the application screen exactly as it was
        // launched.
        Intent apply = shadowOf(types).getNextStartedActivity();
        assertEquals(BidCreditLoanActivity.class.getName(), apply.getComponent().getClassName());

        // the application opens on its first step, the loan parameters, once the rate is loaded;
        // the user's identity, basic and work info are on the server, the limit check refuses the amount
        for (String table : new String[]{"identities", "personalInfos", "workInfos"}) {
            // Adds one row carrying userId 100001 to each of the three tables.
            BackendServer.table(table).add(JSON.parseObject("{\"userId\": \"100001\"}"));
        }
        // Both user fields are set before the application is built, so its requests see them from
        // the start. borrowCheck's Status is what the limit check later answers with.
        BackendServer.table("users").getJSONObject(0).put("pbankCreditState", 2);
        BackendServer.table("users").getJSONObject(0).put("borrowCheck", JSON.parseObject("{\"Status\": 10026}"));
        FastLoanJobsTest.saveLoginAsTheLoginScreenDoes();
        // The permission and location are set before setup so the screen can resolve the
        // coordinates to the address asserted below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocation here = new AMapLocation("lbs");
        here.setLatitude(22.543096);
        here.setLongitude(114.057865);
        AMapLocationClient.setStandInLocation(here);
        final BidCreditLoanActivity credit = Robolectric.buildActivity(BidCreditLoanActivity.class, apply).setup().get();
        final TextView address = (TextView) credit.findViewById(R.id.tv_research_address);
        // Waits on three conditions together: the rate request reached the server, the form is
        // shown, and the address text is filled. Waiting on only one would let the asserts race
        // the others.
        ScreenTestUtil.waitFor(() -> !BackendServer.received("borrow_project_rate").isEmpty()
                && credit.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE
                && address.getText().toString().startsWith("深圳市"));
        assertTrue(credit.getSupportFragmentManager().findFragmentById(R.id.containerBorrowing) instanceof BorrowingParamsFragment);
        assertEquals("深圳市福田区", address.getText().toString());

        // amount, term (paid back 每月付息到期还本) and rate, then next without a description is refused
        ((EditText) credit.findViewById(R.id.tv_borrow_money)).setText("15600");
        credit.findViewById(R.id.tv_repayment_deadline).performClick();
        // Item 1 of the term dialog is the six-month term checked on the next line.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("6个月", ((TextView) credit.findViewById(R.id.tv_repayment_deadline)).getText().toString());
        credit.findViewById(R.id.tv_interest_rate).performClick();
        // Picks item 4 of the rate dialog. The interest asserted on the cost screen is computed
        // from this choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        // With amount, term and rate set but no description, the step only shows a toast and opens
        // nothing.
        credit.findViewById(R.id.btnNextStep).performClick();
        assertEquals("请完善“借款描述”！", ScreenTestUtil.toastText());

        // the title and reason come back from the title screen; next asks for the costs
        credit.findViewById(R.id.tv_loan_description).performClick();
        Intent title = shadowOf(credit).getNextStartedActivity();
        assertEquals(BidTitleEditActivity.class.getName(), title.getComponent().getClassName());
        // The title screen is not run. Its result is handed back directly, carrying the
        // TITLE_CONTENT and description_content extras.
        shadowOf(credit).receiveResult(title, Activity.RESULT_OK,
                new Intent().putExtra("TITLE_CONTENT", "资金周转").putExtra("description_content", "进货周转"));
        // Runs what the main looper has queued for the next 600 ms, so work posted after the
        // result settles before the next tap.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        credit.findViewById(R.id.btnNextStep).performClick();
        // peekNextStartedActivity leaves the intent queued, so the get call that follows still
        // receives it.
        ScreenTestUtil.waitFor(() -> shadowOf(credit).peekNextStartedActivity() != null);
        Intent cost = shadowOf(credit).getNextStartedActivity();
        assertEquals(BorrowingCreditCostActivity.class.getName(), cost.getComponent().getClassName());
        // The cost request carries the typed amount unchanged: 15600 typed, 15600 sent as
        // totalAmount.
        assertEquals(15600, JSON.parseObject(BackendServer.received("borrow_cost").get(0)).getIntValue("totalAmount"));

        // confirming the costs saves the loan as a draft and opens the second step, the credit
        // material, loaded for it
        BorrowingCreditCostActivity costs = Robolectric.buildActivity(BorrowingCreditCostActivity.class, cost).setup().get();
        // the costs follow the term's repayment way: a month's interest at 12% a year on 15,600, 6 times
        String shown = ScreenTestUtil.texts(costs.getWindow().getDecorView());
        // Worked: 15,600 × 12% ÷ 12 = 156.00 interest a month, and × 6 months = 936.00. texts
        // joins view texts with "|", so each label sits beside its value.
        assertTrue(shown, shown.contains("还款方式  每月付息到期还本|总利息  936.00元"));
        button(costs.getWindow().getDecorView(), "确认借款").performClick();
        ScreenTestUtil.waitFor(costs::isFinishing);
        // The newest loanProjects row is the draft the confirmation saved. It is held as the row
        // object itself, so the order-number check after signing reads what the submission writes
        // into it.
        final JSONObject draft = BackendServer.table("loanProjects").getJSONObject(BackendServer.table("loanProjects").size() - 1);
        String projectId = draft.getString("projectId");
        assertEquals("资金周转", draft.getString("title"));
        // Passes the cost screen's own result code and intent back to the application, as if the
        // cost screen had returned.
        shadowOf(credit).receiveResult(cost, shadowOf(costs).getResultCode(), shadowOf(costs).getResultIntent());
        ScreenTestUtil.waitFor(() -> !BackendServer.received("borrow_credit_material").isEmpty()
                && credit.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper();
        assertTrue(credit.getSupportFragmentManager().findFragmentById(R.id.containerBorrowing) instanceof BidCreditMaterialFragment);
        // On the material step, the shared next button changes to the sign-and-publish text.
        assertEquals("签约并发布借款", ((Button) credit.findViewById(R.id.btnNextStep)).getText().toString());
        // the material is complete: signing without the contract ticked is refused, then it checks
        // the limit, which refuses the amount
        assertTrue(ScreenTestUtil.texts(credit.findViewById(R.id.containerBorrowing)).contains("实名认证"));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // With the contract box unticked, this tap only shows a toast; the box is ticked next, and
        // the looper is idled again before retrying.
        credit.findViewById(R.id.btnNextStep).performClick();
        assertEquals("请您认真阅读并同意示例平台借款合同！", ScreenTestUtil.toastText());
        credit.findViewById(R.id.checkbox_protocol).findViewById(R.id.checkBox).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        credit.findViewById(R.id.btnNextStep).performClick();
        ScreenTestUtil.waitFor(() -> "可用额度不足，请修改借款金额后提交！".equals(ScreenTestUtil.toastText()));
        // The first limit-check request ties the check to the saved draft by its projectId and
        // carries loanType 0.
        assertEquals(0, JSON.parseObject(BackendServer.received("borrow_check_limit").get(0)).getIntValue("loanType"));
        assertEquals(projectId, JSON.parseObject(BackendServer.received("borrow_check_limit").get(0)).getString("projectId"));
        assertEquals("可用额度不足，请修改借款金额后提交！", ScreenTestUtil.toastText());

        // where credit loans are not open, the guide lists other platforms; picking one records the
        // choice and hands the user's phone number to the partner's SDK, whose stand-in refuses
        BackendServer.table("users").getJSONObject(0).put("borrowCheck", JSON.parseObject(
                "{\"Status\": 10019, \"AlertTitle\": \"暂未开放\", \"AlertDesc\": \"您所在的城市暂未开放信用借款\"}"));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        credit.findViewById(R.id.btnNextStep).performClick();
        ScreenTestUtil.waitFor(() -> shadowOf(credit).peekNextStartedActivity() != null);
        Intent guideIntent = shadowOf(credit).getNextStartedActivity();
        assertEquals(BidRapidGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        BidRapidGuideActivity guide = Robolectric.buildActivity(BidRapidGuideActivity.class, guideIntent).setup().get();
        final ListView channels = (ListView) guide.findViewById(R.id.listView);
        // The guide's list fills asynchronously, so the wait needs an adapter holding exactly one
        // platform row.
        ScreenTestUtil.waitFor(() -> channels.getAdapter() != null && channels.getAdapter().getCount() == 1);
        assertEquals("您所在的城市暂未开放信用借款", ((TextView) guide.findViewById(R.id.tvLimitTips)).getText().toString());
        View platform = channels.getAdapter().getView(0, null, channels);
        assertTrue(ScreenTestUtil.texts(platform).contains("参考月费率1.5%"));
        // One click shows the refusal toast and records the choice. The record arrives later,
        // hence the wait before channelChoices is read.
        channels.performItemClick(platform, 0, 0);
        assertEquals("合作方服务暂不可用", ScreenTestUtil.toastText());
        ScreenTestUtil.waitFor(() -> !BackendServer.table("channelChoices").isEmpty());
        // The recorded choice carries the row's channelId and limitCategory, here 7 and 1.
        assertEquals(7, BackendServer.table("channelChoices").getJSONObject(0).getIntValue("channelId"));
        assertEquals(1, BackendServer.table("channelChoices").getJSONObject(0).getIntValue("limitCategory"));

        // without the Fadada authorisation for signing, the check asks the user to authorise first
        BackendServer.table("users").getJSONObject(0).put("borrowCheck", JSON.parseObject("{\"Status\": 10022}"));
        // The latest dialog so far is the rate chooser. Capturing it lets the wait detect the new
        // authorisation dialog instead of returning at once.
        final android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        credit.findViewById(R.id.btnNextStep).performClick();
        ScreenTestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        android.app.AlertDialog fadada = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(credit.getString(R.string.fadada_borrower_tips), ((TextView) fadada.findViewById(R.id.tvContent)).getText().toString());
        // Confirming starts FaDaDaActivity. Its result is never handed back, so the application
        // stays on the material step for the next tap.
        fadada.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(FaDaDaActivity.class.getName(), shadowOf(credit).getNextStartedActivity().getComponent().getClassName());

        // once the limit check passes, the user chooses to sign the contract by hand
        BackendServer.table("users").getJSONObject(0).put("borrowCheck", JSON.parseObject("{\"Status\": 10000}"));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        credit.findViewById(R.id.btnNextStep).performClick();
        // The sign-way dialog is matched by its title prefix, since an older dialog may still be
        // the latest when the wait starts.
        ScreenTestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()).startsWith("在借款合同加盖电子签章"));
        // Item 1 is signing by hand, which starts SignatureActivity for the draft.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent sign = shadowOf(credit).getNextStartedActivity();
        assertEquals(SignatureActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals(projectId, sign.getStringExtra("projectid"));
        // The default passed is true, so this check fails both when keyboolean is missing and when
        // it is true.
        assertFalse(sign.getBooleanExtra("keyboolean", true));

        // the signed contract's number submits the loan, and the result step shows it published
        shadowOf(credit).receiveResult(sign, Activity.RESULT_OK, new Intent().putExtra("COMMON_KEY", "FDD20261215001"));
        final View myLoans = credit.findViewById(R.id.btnMyLoan);
        // The my-loans button appearing marks the result step. The looper is then idled so the
        // fragment swap settles before the asserts.
        ScreenTestUtil.waitFor(() -> myLoans.getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper();
        assertEquals("FDD20261215001", JSON.parseObject(BackendServer.received("borrow_submit_signature").get(0)).getString("orderNo"));
        assertEquals("FDD20261215001", draft.getString("orderNo"));
        assertTrue(credit.getSupportFragmentManager().findFragmentById(R.id.containerBorrowing) instanceof BorrowingResultFragment);
        assertTrue(ScreenTestUtil.texts(credit.findViewById(R.id.containerBorrowing)).contains("借款发布成功"));
        // On the result step the next button is gone, and the title's back button reads the
        // index_page string.
        assertEquals(View.GONE, credit.findViewById(R.id.btnNextStep).getVisibility());
        assertEquals(credit.getString(R.string.index_page), ((TitleView) credit.findViewById(R.id.titleView)).getBackBtn().getText().toString());
    }

    /**
     * The qualifier gives the window a fixed size and density, so views are laid out with real
     * bounds for the touches below.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void materialRowTouchedOnTheSecondStep() throws Exception {
        ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        // the user is in Shenzhen, the place allowed
        AMapLocation here = new AMapLocation("lbs");
        here.setLatitude(22.543096);
        here.setLongitude(114.057865);
        AMapLocationClient.setStandInLocation(here);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LoanTypeListActivity types = FastLoanJobsTest.loanTypes();
        // Here the row is the ListView's laid-out child 0 rather than an adapter-built copy, so
        // the touch lands on a view that sits in the window.
        ScreenTestUtil.touch(button(((ListView) types.findViewById(R.id.loanTypeList)).getChildAt(0), "申请"));
        final BidCreditLoanActivity credit = ScreenTestUtil.opened(types, BidCreditLoanActivity.class);
        final TextView address = (TextView) credit.findViewById(R.id.tv_research_address);
        ScreenTestUtil.waitFor(() -> credit.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE
                && address.getText().toString().startsWith("深圳市"));
        // the coming steps read mid grey on the page's #FAFAFA, the step reached dark
        ViewGroup steps = (ViewGroup) credit.findViewById(R.id.indicatorLayout);
        // Child 2 is a step still to come, and child 0 is the step reached. getCurrentTextColor
        // returns ARGB with full alpha, hence the 0xFF prefix.
        assertEquals(0xFF666666, ((TextView) steps.getChildAt(2)).getCurrentTextColor());
        assertEquals(0xFF333333, ((TextView) steps.getChildAt(0)).getCurrentTextColor());

        // step 1 filled by touches: amount, term, rate, then the title screen
        ((EditText) credit.findViewById(R.id.tv_borrow_money)).setText("15600");
        ScreenTestUtil.touch(credit.findViewById(R.id.tv_repayment_deadline));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ScreenTestUtil.touch(credit.findViewById(R.id.tv_interest_rate));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        ScreenTestUtil.touch(credit.findViewById(R.id.tv_loan_description));
        BidTitleEditActivity title = ScreenTestUtil.opened(credit, BidTitleEditActivity.class);
        ((EditText) title.findViewById(R.id.edit_title)).setText("资金周转进货所需借款");
        ((EditText) title.findViewById(R.id.et_remark)).setText("店里进货需要周转资金，六个月内用营业收入按月付息到期还本");
        ScreenTestUtil.touch(title.findViewById(R.id.btn_save));
        // The title screen runs for real this time. A separately built activity's result is not
        // delivered on its own, so its code and intent are passed back here.
        shadowOf(credit).receiveResult(title.getIntent(), shadowOf(title).getResultCode(), shadowOf(title).getResultIntent());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ScreenTestUtil.touch(credit.findViewById(R.id.btnNextStep));
        BorrowingCreditCostActivity costs = ScreenTestUtil.opened(credit, BorrowingCreditCostActivity.class);
        ScreenTestUtil.touch(button(costs.getWindow().getDecorView(), "确认借款"));
        ScreenTestUtil.waitFor(costs::isFinishing);
        shadowOf(credit).receiveResult(costs.getIntent(), shadowOf(costs).getResultCode(), shadowOf(costs).getResultIntent());
        ScreenTestUtil.waitFor(() -> !BackendServer.received("borrow_credit_material").isEmpty()
                && credit.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);

        // step 2: the first row of the required material is 实名认证 and opens its screen
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // girdview's child 0 is the first material row. Its texts are passed as the assert
        // message, so a mismatch shows what the row held.
        View row = ((ViewGroup) credit.findViewById(R.id.girdview)).getChildAt(0);
        assertTrue(ScreenTestUtil.texts(row), ScreenTestUtil.texts(row).contains("实名认证"));
        ScreenTestUtil.touch(row);
        ScreenTestUtil.opened(credit, IdentityInfoActivity.class);
    }

    /**
     * Searches depth-first from view: the view itself is checked first, then each child in order,
     * so the first match in that order wins. contentEquals compares the characters of any
     * CharSequence, so styled button text still matches. Returns null when no Button in the tree
     * carries the text.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
