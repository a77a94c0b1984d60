package com.raldefen.onlinefinance.ui.activity.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.CheckStyleTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import server.BackendServer;

/**
 * Jobs "invest in a smart-invest package" (package detail, confirm, result; the package's remaining
 * amount and the balance change at the stand-in) and "buy a debt transfer" (detail, precondition,
 * confirm, success page; the debt is then sold out).
 */
@RunWith(RobolectricTestRunner.class)
public class SmartAndDebtInvestTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    @Test
    public void smartPackageOpenedAndInvested() throws Exception {
        Intent detailIntent = new Intent(OnLineApplication.getContext(), MarkSmartDetailActivity.class);
        detailIntent.putExtra("keyPackageId", 7001L);
        detailIntent.putExtra("popInvestWindow", false);
        MarkSmartDetailActivity detail = Robolectric.buildActivity(MarkSmartDetailActivity.class, detailIntent).setup().get();
        ScreenTestUtil.waitFor(() -> !BackendServer.received("get_invest_smart_mark_detail").isEmpty()
                && ReflectionHelpers.getField(detail, "detailBean") != null);
        InvestFlowTest.idle(500);
        // the bids the package is made of
        detail.findViewById(R.id.rl_invest_group).performClick();
        Intent groupIntent = InvestFlowTest.waitForStarted(detail);
        assertEquals(7001L, groupIntent.getLongExtra("keyPackageId", 0));
        final com.raldefen.onlinefinance.ui.activity.MarkSmartGroupActivity group = Robolectric.buildActivity(
                com.raldefen.onlinefinance.ui.activity.MarkSmartGroupActivity.class, groupIntent).setup().get();
        final android.widget.TextView size = (android.widget.TextView) group.findViewById(R.id.tv_group_size);
        ScreenTestUtil.waitFor(() -> size.getText().toString().equals("共1个标的"));
        assertEquals("共1个标的", size.getText().toString());
        assertTrue(ScreenTestUtil.texts(group.getWindow().getDecorView()).contains("周转借款"));
        detail.findViewById(R.id.btn_submit).performClick();
        Intent confirmIntent = InvestFlowTest.waitForStarted(detail);
        assertEquals(SmartMarkConfirmInvestActivity.class.getName(), confirmIntent.getComponent().getClassName());
        assertEquals("7001", JSON.parseObject(BackendServer.received("get_smart_mark_pre_condition").get(0)).getString("packageId"));

        SmartMarkConfirmInvestActivity confirm = Robolectric.buildActivity(SmartMarkConfirmInvestActivity.class, confirmIntent).setup().get();
        // the package allows no coupons: the page shows once the investable amount is in
        ScreenTestUtil.waitFor(() -> ((android.view.View) ReflectionHelpers.getField(confirm, "contentLayout")).getVisibility() == android.view.View.VISIBLE);
        InvestFlowTest.idle(1000);
        ((CheckStyleTextView) confirm.findViewById(R.id.h_checkBoxView)).setChecked(true);
        EditText amount = (EditText) confirm.findViewById(R.id.h_invest_money);
        Button submit = (Button) confirm.findViewById(R.id.submit);

        // above the package's remaining amount: flagged on the page and refused by the stand-in
        InvestFlowTest.typeWithKeyboard(amount, "70000");
        assertEquals(confirm.getString(R.string.invest_max_money), ((android.widget.TextView) confirm.findViewById(R.id.tv_error)).getText().toString());
        InvestFlowTest.tap(submit);
        ScreenTestUtil.waitFor(() -> "超出可投金额".equals(ScreenTestUtil.toastText()));
        assertEquals("超出可投金额", ScreenTestUtil.toastText());
        assertEquals(60000, BackendServer.table("smartPackages").getJSONObject(0).getIntValue("remainingAmount"));
        InvestFlowTest.typeWithKeyboard(amount, "2000");
        assertTrue(submit.isEnabled());
        InvestFlowTest.tap(submit);
        Intent result = InvestFlowTest.waitForStarted(confirm);
        assertEquals(SmartInvestResultActivity.class.getName(), result.getComponent().getClassName());
        JSONObject sent = JSON.parseObject(BackendServer.received("smart_mark_invest_confirm").get(0));
        assertEquals(7001, sent.getLongValue("projectPackageId"));
        assertEquals(58000, BackendServer.table("smartPackages").getJSONObject(0).getIntValue("remainingAmount"));
        assertEquals(8000, BackendServer.table("users").getJSONObject(0).getIntValue("balance"));
        Robolectric.buildActivity(SmartInvestResultActivity.class, result).setup();
    }

    @Test
    public void debtTransferBought() throws Exception {
        Intent detailIntent = new Intent(OnLineApplication.getContext(), DebtDetailActivity.class);
        detailIntent.putExtra("detailId", 6001L);
        detailIntent.putExtra("saleUserId", "100003");
        final DebtDetailActivity detail = Robolectric.buildActivity(DebtDetailActivity.class, detailIntent).setup().get();
        final Button buy = (Button) detail.findViewById(R.id.submit);
        final TextView repayment = (TextView) detail.findViewById(R.id.tv_repayment_way);
        ScreenTestUtil.waitFor(() -> repayment.getText().length() > 0 && "立即投资".equals(buy.getText().toString()) && buy.isEnabled());
        buy.performClick();
        Intent confirmIntent = InvestFlowTest.waitForStarted(detail);
        assertEquals(DebtInvestConfrimActivity.class.getName(), confirmIntent.getComponent().getClassName());

        DebtInvestConfrimActivity confirm = Robolectric.buildActivity(DebtInvestConfrimActivity.class, confirmIntent).setup().get();
        InvestFlowTest.tickBox((CheckStyleTextView) confirm.findViewById(R.id.cs_protocol));
        assertTrue(confirm.findViewById(R.id.submit).isEnabled());
        InvestFlowTest.tap(confirm.findViewById(R.id.submit));
        Intent success = InvestFlowTest.waitForStarted(confirm);
        assertEquals(DebtSuccessActivity.class.getName(), success.getComponent().getClassName());
        List<String> sent = BackendServer.received("credit_confirm");
        assertEquals(6001, JSON.parseObject(sent.get(0)).getLongValue("creditorSaleDetailId"));
        assertEquals(7000, BackendServer.table("users").getJSONObject(0).getIntValue("balance"));
        assertEquals(2, BackendServer.table("debts").getJSONObject(0).getIntValue("status"));

        DebtSuccessActivity done = Robolectric.buildActivity(DebtSuccessActivity.class, success).setup().get();
        ScreenTestUtil.waitFor(() -> !BackendServer.received("credit_success_info").isEmpty());

        // the same debt again: sold out, the detail no longer offers it
        final DebtDetailActivity again = Robolectric.buildActivity(DebtDetailActivity.class, detailIntent).setup().get();
        final Button buyAgain = (Button) again.findViewById(R.id.submit);
        ScreenTestUtil.waitFor(() -> "已抢光".equals(buyAgain.getText().toString()));
        assertFalse(buyAgain.isEnabled());
    }
}
