package com.raldefen.onlinefinance.anoloan.ui.activity;

import com.raldefen.onlinefinance.AppState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.im.ui.activity.MyFriendActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.view.TitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/**
 * Job "anonymous loan", lending a friend's loan on (earn spreads): the borrow-again form, opened by
 * the friend's loan detail's 转借, takes the friend's remaining amount and rate as its bounds, and
 * reckons the interest over the days left of the friend's loan; an amount above the remaining is
 * refused and brought down; with rate, purpose, another friend and the protocol, the pay password
 * publishes it over the friend's project; the success page links to my spreads, which list it.
 */
@RunWith(RobolectricTestRunner.class)
public class AnoLoanBorrowAgainJobTest {

    @Before
    public void setUp() throws Exception {
        AnoLoanInvestJobTest.prepare();
    }

    @After
    public void tearDown() {
        AMapLocationClient.setStandInLocation(null);
        BackendServer.stop();
        AppState.finishRequests();
    }

    @Test
    public void friendsLoanLentOnToOtherFriends() throws Exception {
        AnoLoanInvestJobTest.addContactFriend(1003, "100003", "小王");
        // the friend's loan, from the anonymous-loan home: its detail's 转借
        AnoLoanHomeActivity home = AnoLoanBorrowJobTest.homeFromLoanTypes();
        final ListView loans = ((PullToRefreshListView) home.findViewById(R.id.listview_borrow)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> AnoLoanInvestJobTest.position(loans, "8910") > 0);
        ScreenTestUtil.touch(loans.getChildAt(AnoLoanInvestJobTest.position(loans, "8910") - loans.getFirstVisiblePosition()));
        final AnoLoanLoanDetailFriendsActivity detail = ScreenTestUtil.opened(home, AnoLoanLoanDetailFriendsActivity.class);
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(detail, "detailData") != null);
        ScreenTestUtil.touch(detail.findViewById(R.id.btnSale));
        final AnoLoanBorrowAgainActivity form = ScreenTestUtil.opened(detail, AnoLoanBorrowAgainActivity.class);
        ScreenTestUtil.waitFor(() -> ((TextView) form.findViewById(R.id.tv_old_year_rate)).length() > 0);
        assertEquals("10.0", ((TextView) form.findViewById(R.id.tv_old_year_rate)).getText().toString());

        // more than the friend's loan still wants: refused and brought down to it
        EditText amount = (EditText) form.findViewById(R.id.tv_borrow_money);
        amount.setText("3500");
        assertEquals(form.getString(R.string.anoloan_borrow_forward_error_big_money), ScreenTestUtil.toastText());
        assertEquals("2500", amount.getText().toString());

        form.findViewById(R.id.spinner_rate).performClick();
        // the interest offered at 10% reckons the days left of the friend's loan (repaid 2027-01-10)
        String tenPercent = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[4].toString();
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.of(2027, 1, 10));
        assertEquals(tenPercent, 0.10 * 2500 * days / 360, Double.parseDouble(tenPercent.substring(tenPercent.indexOf('￥') + 1)), 0.01);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        form.findViewById(R.id.spinner_purpose).performClick();
        Intent purpose = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(purpose, Activity.RESULT_OK, new Intent()
                .putExtra("LOAN_USAGE", "应急周转").putExtra("LOAN_REMARK", "转给朋友").putExtra("LOAN_MOON", 1));
        form.findViewById(R.id.spinner_choose_friend).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals("100002", pick.getStringExtra("exceptStr"));
        MyFriendActivity friends = Robolectric.buildActivity(MyFriendActivity.class, pick).setup().get();
        ListView friendList = (ListView) friends.findViewById(R.id.lv_list);
        for (int i = 0; i < friendList.getAdapter().getCount(); i++) {
            Object item = friendList.getAdapter().getItem(i);
            if (item instanceof com.raldefen.onlinefinance.im.model.UserInfo
                    && "100003".equals(((com.raldefen.onlinefinance.im.model.UserInfo) item).getBusinessId())) {
                friendList.performItemClick(friendList.getAdapter().getView(i, null, friendList), i, i);
            }
        }
        ((TitleView) friends.findViewById(R.id.titleView)).getRightBtn().performClick();
        shadowOf(form).receiveResult(pick, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
        form.findViewById(R.id.checkbox_protocol_two).findViewById(R.id.checkBox).performClick();
        assertTrue(form.findViewById(R.id.btn_submit).isEnabled());

        form.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bdialog_ok).performClick();
        AnoLoanInvestJobTest.pay("147258");
        ScreenTestUtil.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent success = shadowOf(form).getNextStartedActivity();
        assertEquals(AnoLoanBorrowSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(2, success.getIntExtra("ENTRY_TYPE", 0));
        JSONObject sent = JSON.parseObject(BackendServer.received("anoloan_submit").get(0));
        assertEquals(1, sent.getIntValue("type"));
        assertEquals("8910", sent.getString("projectId"));
        assertEquals("[\"100003\"]", sent.getJSONArray("friendIds").toJSONString());
        // on the 悄悄借 home, the 转借's row reads the days left of the friend's loan (5天), as that loan's row does
        final String spreadId = BackendServer.table("anoLoans").getJSONObject(BackendServer.table("anoLoans").size() - 1).getString("projectId");
        final ListView again = ((PullToRefreshListView) AnoLoanBorrowJobTest.homeFromLoanTypes().findViewById(R.id.listview_borrow)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> AnoLoanInvestJobTest.position(again, spreadId) > 0);
        String spreadRow = ScreenTestUtil.texts(again.getAdapter().getView(AnoLoanInvestJobTest.position(again, spreadId), null, again));
        assertTrue(spreadRow, spreadRow.contains("借2,500.00元  5天  年化"));

        // the success page links to my spreads
        AnoLoanBorrowSuccessActivity done = Robolectric.buildActivity(AnoLoanBorrowSuccessActivity.class, success).setup().get();
        TextView tips = (TextView) done.findViewById(R.id.tv_tips);
        ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class)[0].onClick(tips);
        AnoLoanMyMakeSpreadsActivity spreads = ScreenTestUtil.opened(done, AnoLoanMyMakeSpreadsActivity.class);
        assertEquals(0, spreads.getIntent().getIntExtra("spreadsType", -1));
        // the 转借 just made is listed, due when the friend's loan is repaid
        ListView list = ((PullToRefreshListView) spreads.findViewById(R.id.pullRefreshListView)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        String rows = "";
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            rows += ScreenTestUtil.texts(list.getAdapter().getView(i, null, list));
        }
        assertTrue(rows, rows.contains("赚利差 2,500.00元|收益 0.00元  到期 2027-01-10|"));
    }
}
