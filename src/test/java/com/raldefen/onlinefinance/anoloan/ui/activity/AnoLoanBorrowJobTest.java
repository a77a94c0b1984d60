package com.raldefen.onlinefinance.anoloan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanMyLoanBean;
import com.raldefen.onlinefinance.anoloan.model.AnoLoanProfitBean;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.im.ui.activity.GroupJobsTest;
import com.raldefen.onlinefinance.im.ui.activity.MyFriendActivity;
import com.raldefen.onlinefinance.new_im.IMClient;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.WebActivity;
import com.raldefen.onlinefinance.ui.activity.mybill.MyBillActivityNew;
import com.raldefen.onlinefinance.ui.activity.mybill.MyBillDetailActivity;
import com.raldefen.onlinefinance.ui.activity.setting.MySettingActivity;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositOpenJobTest;
import com.raldefen.onlinefinance.ui.activity.login.LoginJobsTest;
import com.raldefen.onlinefinance.ui.activity.creditloan.LoanTypeListActivity;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.ui.activity.auth.AuthInfoUploadCardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Scanner;
import java.util.Date;

import javax.imageio.ImageIO;

import imserver.ImServer;
import server.BackendServer;

/**
 * Job "anonymous loan", publishing, logged in from the app's start through the login screen with
 * the IM, a friend (his phone bound) accepted in 新的朋友: the home lists the friends' loans; the
 * borrow form (as the anonymous-loan home opens it) takes its limits from the stand-in's
 * configuration; the identity photos are taken and uploaded from its identity row; an amount not in hundreds is refused and rounded;
 * the purpose page refuses a remark under ten characters; with the term, rate, purpose and a
 * friend picked from the friend list, the position located and
 * reverse-geocoded, the limit checked and the pay password given, the loan is published to that
 * friend, the success page opens, and the loan is listed in my loans; when the friend lends on it
 * from his own phone (a second client of the stand-in), its detail's progress moves and its data page lists his lending;
 * 不再借了 makes what he lent and its interest owed, and its repayment reaches him: his balance, and, the app logged in as
 * him, his 账单's 回款 and its detail, his 出借收益 and his lending's detail, the loan ended. The home, for a user whose
 * login does not say the phone is bound, shows the bind-phone note instead of the friends' loans.
 */
@RunWith(RobolectricTestRunner.class)
public class AnoLoanBorrowJobTest {

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        ScreenTestUtil.startStandIn();
        located();
    }

    /** The phone may locate the user, and locates him in Shenzhen (the home lists loans near him). */
    public static void located() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocation here = new AMapLocation("lbs");
        here.setLatitude(22.543096);
        here.setLongitude(114.057865);
        AMapLocationClient.setStandInLocation(here);
    }

    @After
    public void tearDown() {
        AMapLocationClient.setStandInLocation(null);
        BackendServer.stop();
        AppState.finishRequests();
    }

    @Test
    public void publishToAFriendThenListedInMyLoans() throws Exception {
        ImServer im = new ImServer(30);
        try {
            publishToAFriend(im);
        } finally {
            IMClient.getIMClient().logOut();
            im.stop();
        }
    }

    private void publishToAFriend(ImServer im) throws Exception {
        // from the app's start with its IM: 小李, his phone bound, asks from his own phone to be the
        // user's friend, and the user accepts in 新的朋友
        MainActivity main = ScreenTestUtil.startAndLogInWithIm(im, im.start(0));
        GroupJobsTest.peerAsksDemo(im, 100002);
        final JSONObject friend = BackendServer.table("users").getJSONObject(BackendServer.table("users").size() - 1);
        friend.put("isValidateMobile", true);
        friend.put("mobileNo", "13900000002"); // a number the login screen takes
        GroupJobsTest.acceptAll(main, 1);
        // the anonymous loan's home; its borrow button opens the guide the first time, then the form
        AnoLoanHomeActivity home = homeFromLoanTypes();
        Intent homeIntent = home.getIntent();
        View borrow = home.findViewById(R.id.titleView).findViewById(R.id.right_btn);
        assertEquals(View.VISIBLE, borrow.getVisibility());
        // the friends' loans are listed
        final ListView friendsLoans = ((PullToRefreshListView) home.findViewById(R.id.listview_borrow)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> AnoLoanInvestJobTest.position(friendsLoans, "8910") >= 0);
        assertTrue(AnoLoanInvestJobTest.position(friendsLoans, "8910") >= 0);
        borrow.performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        borrow.performClick();
        final AnoLoanBorrowNormalActivity form = Robolectric.buildActivity(AnoLoanBorrowNormalActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ScreenTestUtil.waitFor(() -> ((TextView) form.findViewById(R.id.tv_max_borrow_money)).length() > 0);
        assertEquals(form.getString(R.string.upload_no), ((TextView) form.findViewById(R.id.tv_cur_identity_photo)).getText().toString());

        // the identity photos: the front, the back and the hand-held one, each taken by the in-app camera
        form.findViewById(R.id.spinner_identity_photo).performClick();
        ShadowActivity.IntentForResult upload = shadowOf(form).getNextStartedActivityForResult();
        final Activity photos = Robolectric.buildActivity(AuthInfoUploadCardActivity.class, upload.intent).setup().get();
        GridView grid = photos.findViewById(R.id.vgGridEvaluation);
        for (int i = 0; i < 3; i++) {
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.imgPic).performClick();
            photos.findViewById(R.id.btnCamera).performClick();
            ShadowActivity.IntentForResult camera = shadowOf(photos).getNextStartedActivityForResult();
            File picture = File.createTempFile("idcard", ".jpg");
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", picture);
            shadowOf(photos).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("cameraPath", picture.getPath()));
            final int taken = i + 1;
            ScreenTestUtil.waitFor(() -> BackendServer.table("authPictures").size() == taken);
        }
        ScreenTestUtil.waitFor(() -> { photos.findViewById(R.id.btnSave).performClick(); return photos.isFinishing(); });
        shadowOf(form).receiveResult(upload.intent, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        assertEquals(form.getString(R.string.upload_yes), ((TextView) form.findViewById(R.id.tv_cur_identity_photo)).getText().toString());

        EditText amount = (EditText) form.findViewById(R.id.tv_borrow_money);
        amount.setText("2050");
        form.findViewById(R.id.spinner_deadline).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("1个月", ((TextView) form.findViewById(R.id.tv_deadline)).getText().toString());
        form.findViewById(R.id.spinner_rate).performClick();
        assertEquals(form.getString(R.string.anoloan_borrow_error_money_100_confirm), ScreenTestUtil.toastText());
        assertEquals("2000", amount.getText().toString());
        form.findViewById(R.id.spinner_rate).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        assertEquals("10%", ((TextView) form.findViewById(R.id.tv_rate)).getText().toString());

        form.findViewById(R.id.spinner_purpose).performClick();
        Intent purpose = shadowOf(form).getNextStartedActivity();
        assertEquals(AnoLoanLoanDescriptionEditActivity.class.getName(), purpose.getComponent().getClassName());
        AnoLoanLoanDescriptionEditActivity edit = Robolectric.buildActivity(AnoLoanLoanDescriptionEditActivity.class, purpose).setup().get();
        ((EditText) edit.findViewById(R.id.et_title)).setText("应急周转");
        ((EditText) edit.findViewById(R.id.et_remark)).setText("下月发薪还");
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals(edit.getString(R.string.anoloan_borrow_desc_remark_length_error), ScreenTestUtil.toastText());
        ((EditText) edit.findViewById(R.id.et_remark)).setText("下月发薪后一次还清本息");
        edit.findViewById(R.id.iv_moon_1).performClick();
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        shadowOf(form).receiveResult(purpose, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        form.findViewById(R.id.spinner_choose_friend).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        MyFriendActivity friends = Robolectric.buildActivity(MyFriendActivity.class, pick).setup().get();
        ListView friendList = (ListView) friends.findViewById(R.id.lv_list);
        for (int i = 0; i < friendList.getAdapter().getCount(); i++) {
            if (friendList.getAdapter().getItem(i) instanceof UserInfo) {
                friendList.performItemClick(friendList.getAdapter().getView(i, null, friendList), i, i);
            }
        }
        ((com.raldefen.onlinefinance.view.TitleView) friends.findViewById(R.id.titleView)).getRightBtn().performClick();
        shadowOf(form).receiveResult(pick, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());

        form.findViewById(R.id.checkbox_protocol).findViewById(R.id.checkBox).performClick();
        assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
        form.findViewById(R.id.btn_submit).performClick();
        ScreenTestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bdialog_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.bdialog_ok).performClick();
        AlertDialog password = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(password).getView()).setText("147258");
        password.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent success = ScreenTestUtil.opened(form, AnoLoanBorrowSuccessActivity.class).getIntent();
        assertEquals("2000.0", success.getStringExtra("AMOUNT"));
        assertEquals(form.getString(R.string.anoloan_borrow_hint_choose_friend_count, 1), success.getStringExtra("TO_USERS"));
        assertTrue(success.getStringExtra("SHARE_URL").endsWith("/h5/anoloan/share"));
        JSONObject sent = JSON.parseObject(BackendServer.received("anoloan_submit").get(0));
        assertEquals("[\"100002\"]", sent.getJSONArray("friendIds").toJSONString());
        assertEquals("深圳市", sent.getString("city"));
        assertEquals("福田区", sent.getString("district"));

        final AnoLoanMyLoanActivity loans = myLoans(0);
        final ListView list = ((PullToRefreshListView) loans.findViewById(R.id.listView)).getRefreshableView();
        final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ScreenTestUtil.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        boolean listed = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView created = (TextView) row.findViewById(R.id.tvCreateTime);
            listed |= created != null && today.equals(created.getText().toString());
        }
        assertTrue(listed);

        // reopened, the home lists the loan; its detail shows the amount, nothing lent yet, and the repay date
        home = Robolectric.buildActivity(AnoLoanHomeActivity.class, homeIntent).setup().get();
        final ListView homeList = ((PullToRefreshListView) home.findViewById(R.id.listview_borrow)).getRefreshableView();
        final String projectId = BackendServer.table("anoLoans").getJSONObject(3).getString("projectId");
        ScreenTestUtil.waitFor(() -> AnoLoanInvestJobTest.position(homeList, projectId) >= 0);
        int mine = AnoLoanInvestJobTest.position(homeList, projectId);
        homeList.performItemClick(homeList.getAdapter().getView(mine, null, homeList), mine, mine);
        Intent detailIntent = shadowOf(home).getNextStartedActivity();
        final Activity detail = Robolectric.buildActivity(AnoLoanLoanDetailMineActivity.class, detailIntent).setup().get();
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(detail.getWindow().getDecorView()).contains("借款金额"));
        String shown = ScreenTestUtil.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("借款金额 2,000.00元  剩余 2,000.00元|年化利率 10.0%  进度 0.0%|"));
        java.util.Calendar due = java.util.Calendar.getInstance();
        due.add(java.util.Calendar.MONTH, 1);
        assertTrue(shown, shown.contains("还款日 " + new SimpleDateFormat("yyyy-MM-dd").format(due.getTime())));

        // the friend 小李 lends 500 on it from his phone; the detail, opened again, has moved
        friend.put("payPassword", "369258");
        friend.put("balance", 1000);
        String token = post("user_login", "{\"loginMobileNo\": \"" + friend.getString("mobileNo") + "\", \"password\": \"pw\"}", null).getJSONObject("data").getString("token");
        assertEquals("0000", post("anoloan_invest", "{\"projectId\": \"" + projectId + "\", \"amount\": 500, \"payPassword\": \"369258\"}", token).getString("respCode"));
        final Activity again = Robolectric.buildActivity(AnoLoanLoanDetailMineActivity.class, detailIntent).setup().get();
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(again.getWindow().getDecorView()).contains("借款金额"));
        shown = ScreenTestUtil.texts(again.getWindow().getDecorView());
        assertTrue(shown, shown.contains("借款金额 2,000.00元  剩余 1,500.00元|年化利率 10.0%  进度 25.0%|"));
        // its data page, from my loans: still being borrowed, and what is lent is borrowed and owed
        final Activity data = dataPage(myLoans(0), projectId);
        final TextView owed = (TextView) data.findViewById(R.id.tvanoloanRemainingAmount);
        ScreenTestUtil.waitFor(() -> "500.00".equals(owed.getText().toString()));
        assertEquals("500.00", owed.getText().toString());
        assertEquals("500.00", ((TextView) data.findViewById(R.id.tvanoLoanBorrowedAmount)).getText().toString());
        assertEquals("借款进行中", ((TextView) data.findViewById(R.id.tvanolaonStatus)).getText().toString());
        // and the friend's lending is among what was borrowed in
        assertTrue(ScreenTestUtil.texts(data.getWindow().getDecorView()).contains(friend.getString("nickName") + "  500.00元"));
        // 不再借了 ends the lending: what was lent is to be repaid, from the page and from its 借入 row; repaid, the loan ends
        data.findViewById(R.id.btnAnoLoanRecharge).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
        final View repay = data.findViewById(R.id.ILanoLoanOverdue);
        ScreenTestUtil.waitFor(() -> repay.findViewWithTag("ano_repay_button") != null && repay.findViewWithTag("ano_repay_button").isShown());
        assertTrue(repay.findViewWithTag("ano_repay_button") != null && repay.findViewWithTag("ano_repay_button").isShown());
        ListView current = ((PullToRefreshListView) myLoans(0).findViewById(R.id.listView)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> myLoan(current, projectId) >= 0);
        assertEquals(View.VISIBLE, current.getAdapter().getView(myLoan(current, projectId), null, current).findViewById(R.id.btnanoloanRepayment).getVisibility());
        // owed: what was lent and its interest, the loan's 10% a year (of 360 days) over its days
        java.time.LocalDate day = java.time.LocalDate.now();
        final double interest = Math.round(500 * 0.10 * java.time.temporal.ChronoUnit.DAYS.between(day, day.plusMonths(1)) / 360 * 100) / 100.0;
        final String owes = String.format("%.2f", 500 + interest);
        ScreenTestUtil.waitFor(() -> owes.equals(owed.getText().toString()));
        assertEquals(owes, owed.getText().toString());
        // still owed, my 我的悄悄借's 借入利息 lists it after 8900 (1000 lent at 12% over 30 days, 10.0 of interest), with what
        // was lent and its interest; the heads add up the interest and weigh the rates by amount and days; 累计借息 is that total
        MyAnoLoanMainActivity myHub = Robolectric.buildActivity(MyAnoLoanMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAnoLoanMainActivity.class)).setup().get();
        final TextView borrowInterest = (TextView) myHub.findViewById(R.id.tvBorrower);
        ScreenTestUtil.waitFor(() -> borrowInterest.length() > 0);
        myHub.findViewById(R.id.iLoanInterest).performClick();
        AnoLoanListActivity interests = ScreenTestUtil.opened(myHub, AnoLoanListActivity.class);
        final ListView interestRows = ((PullToRefreshListView) interests.findViewById(R.id.pullRefreshListView)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> interestRows.getAdapter() != null && interestRows.getAdapter().getCount() > 2);
        AnoLoanProfitBean.ListValue loan = (AnoLoanProfitBean.ListValue) interestRows.getAdapter().getItem(2);
        assertEquals(projectId + "|500.0|" + interest, loan.getId() + "|" + loan.getAmount() + "|" + loan.getInterest());
        double total = Math.round((10 + interest) * 100) / 100.0;
        long days = java.time.temporal.ChronoUnit.DAYS.between(day, day.plusMonths(1));
        double rate = Math.round((12 * 1000 * 30 + 10 * 500 * days) * 100.0 / (1000 * 30 + 500 * days)) / 100.0;
        assertEquals(total + "|" + rate + "|" + total, ((TextView) interests.findViewById(R.id.tvLeftValue)).getText() + "|"
                + ((TextView) interests.findViewById(R.id.tvRightValue)).getText() + "|" + borrowInterest.getText());
        // 起止日期 touched turns them around, the latest (today's loan) first; the heads stay
        ScreenTestUtil.touch(interests.findViewById(R.id.tvTopLeft));
        ScreenTestUtil.waitFor(() -> projectId.equals("" + ((AnoLoanProfitBean.ListValue) interestRows.getAdapter().getItem(1)).getId()));
        assertEquals(projectId + "|8900|" + total + "|" + rate, ((AnoLoanProfitBean.ListValue) interestRows.getAdapter().getItem(1)).getId() + "|"
                + ((AnoLoanProfitBean.ListValue) interestRows.getAdapter().getItem(2)).getId() + "|" + ((TextView) interests.findViewById(R.id.tvLeftValue)).getText()
                + "|" + ((TextView) interests.findViewById(R.id.tvRightValue)).getText());
        AnoLoanSpreadsTest.repay((AnoLoanMyLoanDetailDataActivity) data, owes);
        final TextView status = (TextView) data.findViewById(R.id.tvanolaonStatus);
        ScreenTestUtil.waitFor(() -> "还款结束".equals(status.getText().toString()));
        assertEquals("还款结束", status.getText().toString());

        // the repayment reached the lender with its interest: logged in on the app, his 账单's 回款 opens its detail,
        // and his 出借收益 holds the interest, its row (what he lent, its interest) and heads too, the rate the loan's 10%, the
        // row opening his lending's detail, the loan ended
        assertEquals(1000 + interest, friend.getDoubleValue("balance"), 0.001);
        ScreenTestUtil.tapTab(main, 3);
        main.findViewById(R.id.rl_setting).performClick();
        ScreenTestUtil.opened(main, MySettingActivity.class).findViewById(R.id.btn_logout).performClick();
        ScreenTestUtil.logIn(main, friend.getString("mobileNo"), "pw");
        MyBillActivityNew bills = ScreenTestUtil.bills(main);
        ListView billRows = ((PullToRefreshListView) bills.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(billRows).contains("|回款 应急周转|今天|+" + owes + "|"));
        View paid = null;
        for (int i = 0; i < billRows.getChildCount(); i++) {
            paid = ScreenTestUtil.texts(billRows.getChildAt(i)).contains("|回款 应急周转|") ? billRows.getChildAt(i) : paid;
        }
        ScreenTestUtil.touch(paid.findViewById(R.id.item2_main));
        final MyBillDetailActivity bill = ScreenTestUtil.opened(bills, MyBillDetailActivity.class);
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(bill.findViewById(R.id.layout_main)).contains("回款金额|" + owes + "|"));
        assertTrue(ScreenTestUtil.texts(bill.findViewById(R.id.layout_main)).contains("回款金额|" + owes + "|"));
        MyAnoLoanMainActivity hub = Robolectric.buildActivity(MyAnoLoanMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAnoLoanMainActivity.class)).setup().get();
        final TextView earned = (TextView) hub.findViewById(R.id.tvLoan);
        ScreenTestUtil.waitFor(() -> String.valueOf(interest).equals(earned.getText().toString()));
        assertEquals(String.valueOf(interest), earned.getText().toString());
        hub.findViewById(R.id.iLInvestmentInterest).performClick();
        AnoLoanListActivity earnings = ScreenTestUtil.opened(hub, AnoLoanListActivity.class);
        final ListView earningRows = ((PullToRefreshListView) earnings.findViewById(R.id.pullRefreshListView)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> earningRows.getAdapter() != null && earningRows.getAdapter().getCount() > 1);
        AnoLoanProfitBean.ListValue lent = (AnoLoanProfitBean.ListValue) earningRows.getAdapter().getItem(1);
        assertEquals("500.0|" + interest + "|" + interest + "|10.0", lent.getAmount() + "|" + lent.getInterest() + "|"
                + ((TextView) earnings.findViewById(R.id.tvLeftValue)).getText() + "|" + ((TextView) earnings.findViewById(R.id.tvRightValue)).getText());
        earningRows.performItemClick(null, 1, 1);
        final Activity lending = ScreenTestUtil.opened(earnings, AnoLoanMyInvestmentDetailActivity.class);
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(lending.getWindow().getDecorView()).contains("已收"));
        shown = ScreenTestUtil.texts(lending.getWindow().getDecorView());
        assertTrue(shown, shown.contains("出借 500.00元  已收 " + owes + "元  逾期 0.00元") && shown.contains("还款结束") && !shown.contains("NaN"));
    }

    /**
     * Logged in from the app's start, my anonymous loan still being borrowed (in my loans as the
     * overview opens them): its data page says so, with 不再借了, which
     * cancels it; it then stands in the history, no longer among the current loans, and the current
     * loans' screen it was opened from, sorted by 还款日期 and pulled down, lists each of its
     * loans once and no longer the cancelled one.
     */
    @Test
    public void myLoanBeingBorrowedShowsItsDataAndIsCancelled() throws Exception {
        ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        AnoLoanMyLoanActivity loans = myLoans(0);
        final Activity data = dataPage(loans, "8920");
        final TextView status = (TextView) data.findViewById(R.id.tvanolaonStatus);
        ScreenTestUtil.waitFor(() -> "借款进行中".equals(status.getText().toString()));
        assertEquals("借款进行中", status.getText().toString());
        // nothing lent on it yet: 已借资金 here and 已借金额 in the list
        assertEquals("0.00", ((TextView) data.findViewById(R.id.tvanoLoanBorrowedAmount)).getText().toString());
        ListView mine = ((PullToRefreshListView) loans.findViewById(R.id.listView)).getRefreshableView();
        assertEquals("0.0", ((TextView) mine.getAdapter().getView(myLoan(mine, "8920"), null, mine).findViewById(R.id.tvrepaymentMoney)).getText().toString());
        TextView stop = (TextView) data.findViewById(R.id.btnAnoLoanRecharge);
        assertEquals(View.VISIBLE, stop.getVisibility());
        assertEquals("不再借了", stop.getText().toString());
        stop.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
        ScreenTestUtil.waitFor(() -> "已取消".equals(status.getText().toString()) || BackendServer.received("anoloan_project_info").size() == 2);

        ListView current = ((PullToRefreshListView) myLoans(0).findViewById(R.id.listView)).getRefreshableView();
        ListView history = ((PullToRefreshListView) myLoans(1).findViewById(R.id.listView)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> myLoan(history, "8920") >= 0 && myLoan(current, "8900") >= 0);
        assertTrue(myLoan(history, "8920") >= 0);
        assertEquals(-1, myLoan(current, "8920"));

        final int asked = BackendServer.received("anoloan_my_loans").size();
        loans.findViewById(R.id.tvAnoRepaymentDate).performClick();
        ScreenTestUtil.waitFor(() -> BackendServer.received("anoloan_my_loans").size() == asked + 1);
        PullToRefreshListView pulled = (PullToRefreshListView) loans.findViewById(R.id.listView);
        pulled.setRefreshing();
        ScreenTestUtil.waitFor(() -> !pulled.isRefreshing());
        ListView reloaded = pulled.getRefreshableView();
        int listed = 0;
        for (int i = 0; i < reloaded.getAdapter().getCount(); i++) {
            listed += reloaded.getAdapter().getItem(i) instanceof AnoLoanMyLoanBean ? 1 : 0;
        }
        assertEquals(1, listed);
        assertTrue(myLoan(reloaded, "8900") >= 0);
    }

    /**
     * A user registered from the app's start, his custody account opened there (the pay password set
     * at the bank): the form's 确定 checks his limit and leads on to the confirmation and the pay
     * password; the loan is published and listed in his loans.
     */
    @Test
    public void aRegisteredUserPublishesALoan() throws Exception {
        ImServer im = new ImServer(30);
        try {
            BackendServer.setting("imPort", im.start(0));
            ScreenTestUtil.bindIm();
            MainActivity main = LoginJobsTest.registerFromTheMyTab("13900000041");
            final int me = Integer.parseInt(OnLineApplication.getLoginUser().getUserId());
            ScreenTestUtil.waitFor(() -> IMClient.getIMClient().getIsLogin() && im.onlineUsers().contains(me));
            // 小李, his phone bound, asks to be his friend, and he accepts in 新的朋友
            GroupJobsTest.peerAsks(im, 100002, me);
            BackendServer.table("users").getJSONObject(BackendServer.table("users").size() - 1).put("isValidateMobile", true);
            GroupJobsTest.acceptAll(main, 1);
            ScreenTestUtil.tapTab(main, 3);
            DepositOpenJobTest.openInvestorAccount(main, "13900000041", "135790");
            // the loan types as the borrow list opens them (no tab reaches them); the home's 借款: its guide, then the form
            AnoLoanHomeActivity home = homeFromLoanTypes();
            final AnoLoanBorrowNormalActivity form = formWith1000(home);
            form.findViewById(R.id.spinner_purpose).performClick();
            shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                    .putExtra("LOAN_USAGE", "应急周转").putExtra("LOAN_REMARK", "下月发薪后一次还清本息").putExtra("LOAN_MOON", 1));
            form.findViewById(R.id.checkbox_protocol).findViewById(R.id.checkBox).performClick();
            Dialog before = ShadowDialog.getLatestDialog();
            form.findViewById(R.id.btn_submit).performClick();
            ScreenTestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.bdialog_ok) != null);
            // his limit checked (borrow_check_limit): the loan's confirmation
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertTrue(confirm != before && confirm.findViewById(R.id.bdialog_ok) != null);
            confirm.findViewById(R.id.bdialog_ok).performClick();
            AlertDialog password = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(password).getView()).setText("135790");
            password.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals("1000.0", ScreenTestUtil.opened(form, AnoLoanBorrowSuccessActivity.class).getIntent().getStringExtra("AMOUNT"));
            final ListView list = ((PullToRefreshListView) myLoans(0).findViewById(R.id.listView)).getRefreshableView();
            final String projectId = BackendServer.table("anoLoans").getJSONObject(BackendServer.table("anoLoans").size() - 1).getString("projectId");
            ScreenTestUtil.waitFor(() -> myLoan(list, projectId) >= 0);
            assertTrue(myLoan(list, projectId) >= 0);
        } finally {
            IMClient.getIMClient().logOut();
            im.stop();
        }
    }

    /**
     * The form filled in, its purpose given on the purpose page and then blanked there (its title
     * only spaces): the purpose shows empty, and 确定 asks for one instead of going on.
     */
    @Test
    public void purposeBlankedIsAskedForAgain() throws Exception {
        AnoLoanInvestJobTest.logInWithAFriend();
        BackendServer.table("identities").add(new JSONObject().fluentPut("userId", "100001"));
        AnoLoanHomeActivity home = homeFromLoanTypes();
        final AnoLoanBorrowNormalActivity form = formWith1000(home);
        form.findViewById(R.id.checkbox_protocol).findViewById(R.id.checkBox).performClick();
        for (String title : new String[] {"应急周转", "  "}) {
            form.findViewById(R.id.spinner_purpose).performClick();
            Intent purpose = shadowOf(form).getNextStartedActivity();
            AnoLoanLoanDescriptionEditActivity edit = Robolectric.buildActivity(AnoLoanLoanDescriptionEditActivity.class, purpose).setup().get();
            ((EditText) edit.findViewById(R.id.et_title)).setText(title);
            ((EditText) edit.findViewById(R.id.et_remark)).setText("下月发薪后一次还清本息");
            edit.findViewById(R.id.btn_save).performClick();
            shadowOf(form).receiveResult(purpose, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        }
        assertEquals("", ((TextView) form.findViewById(R.id.tv_purpose)).getText().toString());
        assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.anoloan_borrow_hint_purpose), ScreenTestUtil.toastText());
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    /** The home's 借款 (its guide, then the form), given 1000 for the second term at the fifth rate. */
    private static AnoLoanBorrowNormalActivity formWith1000(AnoLoanHomeActivity home) throws Exception {
        home.findViewById(R.id.titleView).findViewById(R.id.right_btn).performClick();
        home.findViewById(R.id.titleView).findViewById(R.id.right_btn).performClick();
        final AnoLoanBorrowNormalActivity form = ScreenTestUtil.opened(home, AnoLoanBorrowNormalActivity.class);
        ScreenTestUtil.waitFor(() -> ((TextView) form.findViewById(R.id.tv_max_borrow_money)).length() > 0);
        ((EditText) form.findViewById(R.id.tv_borrow_money)).setText("1000");
        form.findViewById(R.id.spinner_deadline).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        form.findViewById(R.id.spinner_rate).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        return form;
    }

    /** The borrow flow's loan types: the anonymous loan's "apply" opens its home. */
    public static AnoLoanHomeActivity homeFromLoanTypes() throws Exception {
        LoanTypeListActivity types = Robolectric.buildActivity(LoanTypeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoanTypeListActivity.class)).setup().get();
        final ListView typeList = (ListView) types.findViewById(R.id.loanTypeList);
        ScreenTestUtil.waitFor(() -> typeList.getAdapter().getCount() == 3);
        ViewGroup anoRow = (ViewGroup) typeList.getAdapter().getView(2, null, typeList);
        assertTrue(ScreenTestUtil.texts(anoRow).startsWith("悄悄借|"));
        anoRow.getChildAt(anoRow.getChildCount() - 1).performClick();
        Intent homeIntent = shadowOf(types).getNextStartedActivity();
        assertEquals(AnoLoanHomeActivity.class.getName(), homeIntent.getComponent().getClassName());
        return Robolectric.buildActivity(AnoLoanHomeActivity.class, homeIntent).setup().get();
    }

    /** The loan's row among my current loans (that screen) opens its data page. */
    private static Activity dataPage(AnoLoanMyLoanActivity loans, String projectId) throws Exception {
        ListView list = ((PullToRefreshListView) loans.findViewById(R.id.listView)).getRefreshableView();
        ScreenTestUtil.waitFor(() -> myLoan(list, projectId) >= 0);
        int row = myLoan(list, projectId);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return ScreenTestUtil.opened(loans, AnoLoanMyLoanDetailDataActivity.class);
    }

    /** My loans (0 the current ones, 1 the history), as the anonymous-loan overview opens them. */
    private static AnoLoanMyLoanActivity myLoans(int queryType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnoLoanMyLoanActivity.class);
        intent.putExtra("queryType", queryType);
        return Robolectric.buildActivity(AnoLoanMyLoanActivity.class, intent).setup().get();
    }

    private static int myLoan(ListView list, String projectId) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof AnoLoanMyLoanBean && projectId.equals(((AnoLoanMyLoanBean) item).getProjectId())) {
                return i;
            }
        }
        return -1;
    }

    /** A request of another phone's app: the JSON body, with that phone's login token. */
    public static JSONObject post(String endpoint, String json, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerConfig.getApiUrl() + endpoint).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JSON.parseObject(scanner.next());
        }
    }

    @Test
    public void homeAsksTheLoggedInUserToBindThePhone() throws Exception {
        // as the rapid-borrow guide and the loan types open it, for a user whose login says the phone is not checked
        BackendServer.table("users").getJSONObject(0).put("isValidateMobile", false);
        AnoLoanInvestJobTest.logInWithAFriend();
        AnoLoanHomeActivity home = Robolectric.buildActivity(AnoLoanHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnoLoanHomeActivity.class)).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.linearlayout_warm_note).getVisibility());
        assertEquals(home.getString(R.string.anoloan_not_bind_phone), ((TextView) home.findViewById(R.id.tv_warm_note)).getText().toString());
        assertEquals(home.getString(R.string.anoloan_bind_phone), ((TextView) home.findViewById(R.id.btn_warm_note)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.tv_how_add_friend).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.listview_borrow).getVisibility());
        // the binding check (OperationVerifyUtil.isBindMobile) counts the phone as bound: no binding screen opens
        home.findViewById(R.id.btn_warm_note).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(0, BackendServer.received("anoloan_projects").size());
    }
}
