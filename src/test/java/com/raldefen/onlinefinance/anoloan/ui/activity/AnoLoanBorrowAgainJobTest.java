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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * Job "anonymous loan", lending a friend's loan on (earn spreads): the borrow-again form, as the
 * friend's loan detail opens it, takes the friend's remaining amount and rate as its bounds; an
 * amount above the remaining is refused and brought down; with rate, purpose, another friend and
 * the protocol, the pay password publishes it over the friend's project; the success page links to
 * my spreads.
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
        // as the friend's loan detail opens it (btnSale)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnoLoanBorrowAgainActivity.class);
        intent.putExtra("borrow_user_id", "100002");
        intent.putExtra("project_id", "8910");
        final AnoLoanBorrowAgainActivity form = Robolectric.buildActivity(AnoLoanBorrowAgainActivity.class, intent).setup().get();
        ScreenTestUtil.waitFor(() -> ((TextView) form.findViewById(R.id.tv_old_year_rate)).length() > 0);
        assertEquals("10.0", ((TextView) form.findViewById(R.id.tv_old_year_rate)).getText().toString());

        // more than the friend's loan still wants: refused and brought down to it
        EditText amount = (EditText) form.findViewById(R.id.tv_borrow_money);
        amount.setText("3500");
        assertEquals(form.getString(R.string.anoloan_borrow_forward_error_big_money), ScreenTestUtil.toastText());
        assertEquals("3000", amount.getText().toString());

        form.findViewById(R.id.spinner_rate).performClick();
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

        // the success page links to my spreads
        AnoLoanBorrowSuccessActivity done = Robolectric.buildActivity(AnoLoanBorrowSuccessActivity.class, success).setup().get();
        TextView tips = (TextView) done.findViewById(R.id.tv_tips);
        ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class)[0].onClick(tips);
        Intent spreads = shadowOf(done).getNextStartedActivity();
        assertEquals(AnoLoanMyMakeSpreadsActivity.class.getName(), spreads.getComponent().getClassName());
        assertEquals(0, spreads.getIntExtra("spreadsType", -1));
    }
}
