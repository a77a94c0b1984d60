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
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.BorrowConfirmCostBean;
import com.raldefen.onlinefinance.bean.MyInfoResponse;
import com.raldefen.onlinefinance.bean.UserInfo;
import com.raldefen.onlinefinance.ui.activity.BidTitleEditActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import server.BackendServer;

/**
 * Job "fast loan", the settings step as the material page opens it for the user's fast-loan
 * project: amount and term set (the term's rate and repayment type follow the config), the
 * purpose from the title editor, the position reverse-geocoded; the costs come back for
 * confirmation, and confirming them checks the limit and publishes the loan (the submitted page).
 */
@RunWith(RobolectricTestRunner.class)
public class FastLoanSettingsJobTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        ScreenTestUtil.startStandIn();
        ScreenTestUtil.loginDemoUser();
        FastLoanJobsTest.saveLoginAsTheLoginScreenDoes();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocation here = new AMapLocation("lbs");
        here.setLatitude(22.543096);
        here.setLongitude(114.057865);
        AMapLocationClient.setStandInLocation(here);
        // the user's fast-loan project, as the borrow list holds it
        BackendServer.table("loanProjects").add(JSON.parseObject("{\"userId\": \"100001\", \"projectId\": \"9201\", "
                + "\"title\": \"资金周转\", \"borrowerAmount\": 1000, \"deadline\": 1, \"province\": \"广东省\", \"city\": \"深圳市\"}"));
    }

    @After
    public void tearDown() {
        AMapLocationClient.setStandInLocation(null);
        BackendServer.stop();
    }

    @Test
    public void amountTermPurposeSet_costsConfirmed_loanPublished() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FastLoanSettingsActivity.class);
        intent.putExtra("projectId", "9201");
        final FastLoanSettingsActivity settings = Robolectric.buildActivity(FastLoanSettingsActivity.class, intent).setup().get();
        final TextView address = (TextView) settings.findViewById(R.id.tv_research_address);
        ScreenTestUtil.waitFor(() -> settings.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE
                && "深圳市福田区".equals(address.getText().toString()));
        assertEquals("您当前极速借可借金额：5,000元", ((TextView) settings.findViewById(R.id.tv_max_borrow_money)).getText().toString());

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
        shadowOf(settings).receiveResult(edit, Activity.RESULT_OK,
                new Intent().putExtra("TITLE_CONTENT", "资金周转").putExtra("description_content", "店铺进货周转"));
        settings.findViewById(R.id.checkbox_protocol).findViewById(R.id.checkBox).performClick();
        assertTrue(settings.findViewById(R.id.btnSubmit).isEnabled());
        settings.findViewById(R.id.btnSubmit).performClick();
        ScreenTestUtil.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent costs = shadowOf(settings).getNextStartedActivity();
        assertEquals(BorrowingFastCostActivity.class.getName(), costs.getComponent().getClassName());
        BorrowConfirmCostBean bean = (BorrowConfirmCostBean) costs.getSerializableExtra("borrow_cost_bean");
        assertEquals(3000, bean.getContractAmount(), 0.001);
        assertEquals(6, bean.getmRepaymentPlans().size());

        // the user's info the confirm page reads (electronic signature not opened)
        Field myInfo = OnLineApplication.class.getDeclaredField("myInfo");
        myInfo.setAccessible(true);
        MyInfoResponse info = new MyInfoResponse();
        info.setUserInfo(new UserInfo());
        myInfo.set(null, info);
        final BorrowingFastCostActivity confirm = Robolectric.buildActivity(BorrowingFastCostActivity.class, costs).setup().get();
        assertEquals("3000.0元", ((TextView) confirm.findViewById(R.id.tv_contract_money)).getText().toString());
        confirm.findViewById(R.id.tv_confirm_borrow).performClick();
        ScreenTestUtil.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(FastLoanSubmittedActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertTrue(BackendServer.received("loan_publish_project").get(0).contains("9201"));
    }
}
