package com.raldefen.onlinefinance.ui.activity.fastloan;

import static com.raldefen.onlinefinance.ui.activity.ScreenTestUtil.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.InfoItemData;
import com.raldefen.onlinefinance.bean.LoginResponse;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.auth.identity.IdentityInfoActivity;
import com.raldefen.onlinefinance.ui.activity.auth.identity.IdentityInfoNoOCRActivity;
import com.raldefen.onlinefinance.ui.activity.auth.identity.IdentityNoOcrJobTest;
import com.raldefen.onlinefinance.ui.activity.auth.BasicSalaryUserInfoActivity;
import com.raldefen.onlinefinance.ui.activity.auth.FaDaDaActivity;
import com.raldefen.onlinefinance.ui.activity.creditloan.LoanTypeListActivity;
import com.raldefen.onlinefinance.ui.activity.myloan.MyLoanListActivity;
import com.raldefen.onlinefinance.ui.activity.myloan.MyLoanListJobTest;
import com.raldefen.onlinefinance.view.PagerViewTabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import server.BackendServer;

/**
 * Job "fast loan", the material step: the page (as the borrow list opens it) is titled for a
 * salaried user or a student as the logged-in user's identity says; with material missing it
 * refuses to go on, with the identity, basic info and the Fadada contract done it opens the
 * amount and term settings. The real-name row opens the identity screen, which hands a user with
 * no OCR channel to the photos taken by hand; once they are sent the identity no longer holds the
 * loan back, which goes on through its settings and costs to the submitted page. From the loan
 * types, a new fast loan: the Fadada authorisation shows its success and marks its row, the 基础信息
 * row below it opens the basic info, and the loan of the user's own amount and term is submitted
 * as a new project and shows in 我的借款.
 */
@RunWith(RobolectricTestRunner.class)
public class FastLoanJobsTest extends StandInTest {

    @After
    public void forgetPlace() {
        com.amap.api.location.AMapLocationClient.setStandInLocation(null);
    }

    @Test
    public void materialCheckedThenSettings_titleFollowsIdentity() throws Exception {
        ScreenTestUtil.loginDemoUser();
        saveLoginAsTheLoginScreenDoes();
        FastLoanMaterialFurtherActivity material = open();
        assertTrue(texts(material.findViewById(R.id.titleView)).contains(material.getString(R.string.fast_borrow)));
        material.findViewById(R.id.btn_next).performClick();
        assertEquals("请填写完整必填资料项！", ScreenTestUtil.toastText());

        // what the identity, basic info and Fadada screens leave on the server
        JSONObject mine = new JSONObject();
        mine.put("userId", "100001");
        BackendServer.table("identities").add(mine);
        BackendServer.table("salaryUsers").add(mine);
        BackendServer.table("users").getJSONObject(0).put("fadadaStatus", 1);
        material = open("9201");
        material.findViewById(R.id.btn_next).performClick();
        Intent settings = shadowOf(material).getNextStartedActivity();
        assertEquals(FastLoanSettingsActivity.class.getName(), settings.getComponent().getClassName());

        BackendServer.table("users").getJSONObject(0).put("identity", 1);
        saveLoginAsTheLoginScreenDoes();
        material = open();
        assertTrue(texts(material.findViewById(R.id.titleView)).contains(material.getString(R.string.bid_borrowing_student_loan)));
    }

    @Test
    public void identityTakenByHandThenSettingsAndSubmitted() throws Exception {
        ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        // the user's fast-loan project whose material is still wanted, opened as the borrow list opens it
        BackendServer.table("loanProjects").add(JSON.parseObject("{\"userId\": \"100001\", \"projectId\": \"9201\", "
                + "\"title\": \"资金周转\", \"borrowerAmount\": 1000, \"deadline\": 1, \"province\": \"广东省\", \"city\": \"深圳市\"}"));
        FastLoanMaterialFurtherActivity material = open("9201");
        // the real-name row (type 1)
        rowOfType(material.getWindow().getDecorView(), 1).performClick();
        Intent identityIntent = shadowOf(material).getNextStartedActivity();
        // opened without an identity: the licence is refused before the identity reply comes, and
        // the reply (no OCR channel) hands the user to the photos taken by hand
        final IdentityInfoActivity identity = Robolectric.buildActivity(IdentityInfoActivity.class, identityIntent).setup().get();
        ScreenTestUtil.waitFor(() -> shadowOf(identity).peekNextStartedActivity() != null);
        Intent manualIntent = shadowOf(identity).getNextStartedActivity();
        assertEquals(IdentityInfoNoOCRActivity.class.getName(), manualIntent.getComponent().getClassName());
        final IdentityInfoNoOCRActivity manual = Robolectric.buildActivity(IdentityInfoNoOCRActivity.class, manualIntent).setup().get();
        IdentityNoOcrJobTest.take(manual, R.id.identity_front_img_take, IdentityNoOcrJobTest.photo("front"));
        IdentityNoOcrJobTest.take(manual, R.id.identity_back_img_take, IdentityNoOcrJobTest.photo("back"));
        IdentityNoOcrJobTest.take(manual, R.id.identity_hand_img_take, IdentityNoOcrJobTest.photo("hand"));
        manual.findViewById(R.id.ocr_confirm_button).performClick();
        ScreenTestUtil.waitFor(() -> manual.isFinishing());

        // what the basic info and Fadada screens leave on the server
        BackendServer.table("salaryUsers").add(JSON.parseObject("{\"userId\": \"100001\"}"));
        BackendServer.table("users").getJSONObject(0).put("fadadaStatus", 1);
        material = open("9201");
        material.findViewById(R.id.btn_next).performClick();
        Intent settings = shadowOf(material).getNextStartedActivity();
        assertEquals(FastLoanSettingsActivity.class.getName(), settings.getComponent().getClassName());
        while (shadowOf(material).getNextStartedActivity() != null) {
            // the card camera, opened above for its results
        }
        // amount, term and purpose set, the costs confirmed: the new loan is published
        FastLoanSettingsJobTest.placeUser();
        final BorrowingFastCostActivity confirm = FastLoanSettingsJobTest.costsPage(settings);
        confirm.findViewById(R.id.tv_confirm_borrow).performClick();
        ScreenTestUtil.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(FastLoanSubmittedActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, BackendServer.received("loan_publish_project").size());
    }

    @Test
    public void newLoanOfTheUsersAmountAndTermFromTheTypes_FadadaAuthorisedOnTheWay() throws Exception {
        ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        // what the identity and basic info screens leave on the server
        BackendServer.table("identities").add(JSON.parseObject("{\"userId\": \"100001\"}"));
        BackendServer.table("salaryUsers").add(JSON.parseObject("{\"userId\": \"100001\"}"));
        final FastLoanMaterialFurtherActivity material = materialFromTheTypes();

        // the Fadada row: authorising shows its success, counts down and closes; the row says so
        ScreenTestUtil.tap(rowOfType(material.getWindow().getDecorView(), 2));
        Intent fadadaIntent = shadowOf(material).getNextStartedActivity();
        final FaDaDaActivity fadada = Robolectric.buildActivity(FaDaDaActivity.class, fadadaIntent).setup().get();
        fadada.findViewById(R.id.btnSubmit).performClick();
        final TextView submit = (TextView) fadada.findViewById(R.id.tvSubmit);
        ScreenTestUtil.waitFor(() -> "授权成功".equals(submit.getText().toString()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ScreenTestUtil.waitFor(fadada::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(fadada).getResultCode());
        shadowOf(material).receiveResult(fadadaIntent, Activity.RESULT_OK, shadowOf(fadada).getResultIntent());
        assertTrue(texts(rowOfType(material.getWindow().getDecorView(), 2)).contains("已授权"));
        // the 基础信息 row below it opens the salaried user's basic info
        ScreenTestUtil.tap(rowOfType(material.getWindow().getDecorView(), 3));
        assertEquals(BasicSalaryUserInfoActivity.class.getName(), shadowOf(material).getNextStartedActivity().getComponent().getClassName());

        // 下一步: the settings of a new loan, then its costs; confirming submits it as the project
        material.findViewById(R.id.btn_next).performClick();
        Intent settings = ScreenTestUtil.opened(material, FastLoanSettingsActivity.class).getIntent();
        FastLoanSettingsJobTest.placeUser();
        final BorrowingFastCostActivity confirm = FastLoanSettingsJobTest.costsPage(settings);
        confirm.findViewById(R.id.tv_confirm_borrow).performClick();
        FastLoanSubmittedActivity done = ScreenTestUtil.opened(confirm, FastLoanSubmittedActivity.class);
        JSONObject sent = JSON.parseObject(BackendServer.received("loan_submit_info").get(0));
        assertEquals(3000, sent.getIntValue("borrowerAmount"));
        assertEquals(6, sent.getIntValue("deadline"));

        // 我的借款 lists the loan with that amount and term, under review
        done.findViewById(R.id.btnMyLoan).performClick();
        MyLoanListActivity loans = ScreenTestUtil.opened(done, MyLoanListActivity.class);
        final ListView going = MyLoanListJobTest.listOf(((PagerViewTabLayout) loans.findViewById(R.id.pager_view_tab)).getViewPager(), 0);
        ScreenTestUtil.waitFor(() -> MyLoanListJobTest.rowWith(going, "店铺进货资金周转") != null);
        View row = MyLoanListJobTest.rowWith(going, "店铺进货资金周转");
        assertEquals("3,000", ((TextView) row.findViewById(R.id.tv_repaid_amount)).getText().toString());
        assertEquals("6", ((TextView) row.findViewById(R.id.tv_deadline)).getText().toString());
        assertEquals("13", ((TextView) row.findViewById(R.id.tv_rate)).getText().toString());
    }

    /** The loan types as the borrow list's 我要借款 opens them, listed. */
    public static LoanTypeListActivity loanTypes() throws Exception {
        LoanTypeListActivity types = Robolectric.buildActivity(LoanTypeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoanTypeListActivity.class)).setup().get();
        final ListView typeList = (ListView) types.findViewById(R.id.loanTypeList);
        ScreenTestUtil.waitFor(() -> typeList.getAdapter().getCount() == 3);
        return types;
    }

    /** The loan types; 担保借款's 申请 opens the fast loan's material page. */
    public static FastLoanMaterialFurtherActivity materialFromTheTypes() throws Exception {
        LoanTypeListActivity types = loanTypes();
        ListView typeList = (ListView) types.findViewById(R.id.loanTypeList);
        ViewGroup fastRow = (ViewGroup) typeList.getAdapter().getView(1, null, typeList);
        assertTrue(texts(fastRow).startsWith("担保借款|"));
        fastRow.getChildAt(fastRow.getChildCount() - 1).performClick();
        final FastLoanMaterialFurtherActivity material = ScreenTestUtil.opened(types, FastLoanMaterialFurtherActivity.class);
        ScreenTestUtil.waitFor(() -> material.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        return material;
    }

    /** The material page's row of that type (1 real name, 2 Fadada, 3 basic info). */
    public static View rowOfType(View view, int type) {
        if (view.getTag() instanceof InfoItemData && ((InfoItemData) view.getTag()).getType() == type) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = rowOfType(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private FastLoanMaterialFurtherActivity open() throws Exception {
        return open("");
    }

    private FastLoanMaterialFurtherActivity open(String projectId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FastLoanMaterialFurtherActivity.class);
        intent.putExtra("projectId", projectId);
        final int before = BackendServer.received("user_auth_item_state").size();
        final FastLoanMaterialFurtherActivity page = Robolectric.buildActivity(FastLoanMaterialFurtherActivity.class, intent).setup().get();
        ScreenTestUtil.waitFor(() -> BackendServer.received("user_auth_item_state").size() > before
                && page.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        return page;
    }

    /** The login screen keeps the login answer as the current user (BaseLoginActivity.saveLoginInfo). */
    public static void saveLoginAsTheLoginScreenDoes() throws Exception {
        String host = ServerConfig.getApiUrl();
        HttpURLConnection connection = (HttpURLConnection) new URL(host + "user_login").openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{\"loginMobileNo\":\"13800000001\",\"password\":\"abc12345\"}".getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JSONObject data = JSON.parseObject(scanner.next()).getJSONObject("data");
            OnLineApplication.setUser(JSON.toJavaObject(data, LoginResponse.class));
            OnLineApplication.getContext().setToken(new com.raldefen.onlinefinance.bean.AccessToken(data.getString("token"), "", data.getString("userId")));
        }
    }
}
