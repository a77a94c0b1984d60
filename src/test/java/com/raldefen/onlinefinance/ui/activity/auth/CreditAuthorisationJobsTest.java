package com.raldefen.onlinefinance.ui.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.ui.activity.AddPhoneContactActivity;
import com.raldefen.onlinefinance.ui.activity.AreaSelectionActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositOpenJobTest;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.activity_cg.AuthInfoActivity;
import com.raldefen.onlinefinance.ui.adapter.AreaAdapter;
import com.raldefen.onlinefinance.util.ContactInfoUtil;
import com.raldefen.onlinefinance.util.FileUtil;
import com.raldefen.onlinefinance.view.FastLoanPersonInfoItemView;
import com.raldefen.onlinefinance.view.loopview.LoopView;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * Credit authorisations: from the authorisation list (AuthInfoActivity, as the credit page opens it)
 * the mobile operator, social security and sesame pages open with the address the backend hands
 * out, and the list then shows them authorised; the Taobao check of the loan material page (loan
 * type 14) is refused by the crawl stand-in and its result page offers a retry; its personal
 * information shows what the user saved and saves what they change, the choices made by a finger
 * on the rows.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditAuthorisationJobsTest extends StandInTest {

    private ActivityController<AuthInfoActivity> hub;

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    private Activity openHub() throws Exception {
        hub = Robolectric.buildActivity(AuthInfoActivity.class,
                new Intent(OnLineApplication.getContext(), AuthInfoActivity.class)).setup();
        final Activity screen = hub.get();
        ScreenTestUtil.waitFor(() -> "以下授权必须认证一项".equals(((TextView) screen.findViewById(R.id.tv_notify)).getText().toString()));
        return screen;
    }

    /** Back on the list: it asks for the statuses again, then the row is tapped. */
    private String tapAfterReturn(int row) throws Exception {
        final Object before = ReflectionHelpers.getField(hub.get(), "authStatus");
        hub.pause().resume();
        // the row acts on the statuses the answer brings
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(hub.get(), "authStatus") != before);
        hub.get().findViewById(row).performClick();
        return ScreenTestUtil.toastText();
    }

    private static Activity next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity((Class<? extends Activity>) screen, intent).setup().get();
    }

    private static String pageOpened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(NWWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    @Test
    public void mobileOperatorPageCompletesAndIsListedAuthorised() throws Exception {
        Activity list = openHub();
        list.findViewById(R.id.cicv_auth_mobile).performClick();
        final Activity operator = next(list, MobileOperatorActivity.class);
        final WebView page = (WebView) operator.findViewById(R.id.phone_number);
        ScreenTestUtil.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.contains("/h5/auth/operator?authId="));
        // merely opened, the operator is not authorised yet
        assertEquals(0, BackendServer.table("operatorAuths").getJSONObject(0).getIntValue("done"));

        // the user authorises on the page: its form posts the service password, then the page
        // reports the authorisation done through the app's JS bridge
        DepositOpenJobTest.post(url.substring(0, url.indexOf("/h5/")) + "/civet/operator_auth_done",
                url.substring(url.indexOf('?') + 1) + "&servicePassword=123456");
        Object bridge = shadowOf(page).getJavascriptInterface("WebViewJavascriptBridge");
        Method call = bridge.getClass().getDeclaredMethod("callHandler", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "10010", "{}", "cb1");
        ScreenTestUtil.waitFor(() -> operator.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(operator).getResultCode());

        assertEquals("已授权运营商认证", tapAfterReturn(R.id.cicv_auth_mobile));
    }

    @Test
    public void socialSecuritySearchFailureShowsErrorPageAndRetryOpensThePage() throws Exception {
        // the social security system could not find the user's records
        BackendServer.table("users").getJSONObject(0).put("socialSecurityDataStatus", 3);
        Activity list = openHub();
        list.findViewById(R.id.cicv_auth_social).performClick();
        ScreenTestUtil.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        final Activity error = next(list, SocialSecurityErrorActivity.class);
        assertEquals("查询失败", ((TextView) error.findViewById(R.id.tvTitle)).getText().toString());

        BackendServer.table("users").getJSONObject(0).put("socialSecurityDataStatus", 0);
        error.findViewById(R.id.btnReAuth).performClick();
        ScreenTestUtil.waitFor(() -> error.isFinishing());
        String url = pageOpened(error);
        assertTrue(url, url.contains("/h5/auth/social-security?authId="));

        // the user authorises on the page: its form posts the social security account and password
        DepositOpenJobTest.post(url.substring(0, url.indexOf("/h5/")) + "/civet/social_security_auth_done",
                url.substring(url.indexOf('?') + 1) + "&account=zhangsan&password=123456");
        assertEquals("社保已授权", tapAfterReturn(R.id.cicv_auth_social));
    }

    @Test
    public void sesamePageOpens() throws Exception {
        Activity list = openHub();
        list.findViewById(R.id.cicv_auth_sesame).performClick();
        final Activity sesame = next(list, AuthSesameActivity.class);
        ScreenTestUtil.waitFor(() -> true);
        clickButton(sesame, "立即授权");
        ScreenTestUtil.waitFor(() -> shadowOf(sesame).peekNextStartedActivity() != null);
        String url = pageOpened(sesame);
        assertTrue(url, url.contains("/h5/auth/zhima?authId="));
        assertEquals(1, BackendServer.table("zhimaAuths").size());
    }

    @Test
    public void taobaoRefusedShowsFailedResultWithRetry() throws Exception {
        // identity, operator and personal info done before
        for (String table : new String[]{"identities", "operatorAuths", "personalInfos"}) {
            BackendServer.table(table).add(JSON.parseObject("{\"userId\":\"100001\",\"done\":1}"));
        }
        Intent intent = new Intent(OnLineApplication.getContext(), LoanInfoActivity.class).putExtra("loanType", 14);
        final Activity material = Robolectric.buildActivity(LoanInfoActivity.class, intent).setup().get();
        // the row does nothing until the loan material status has arrived
        ScreenTestUtil.waitFor(() -> {
            if (shadowOf(material).peekNextStartedActivityForResult() != null) {
                return true;
            }
            material.findViewById(R.id.layCreditSocical).performClick();
            return false;
        });

        ShadowActivity.IntentForResult started = shadowOf(material).getNextStartedActivityForResult();
        assertEquals(TaobaoAuthResultActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(TaobaoAuthResultActivity.class, started.intent).setup().get();
        assertEquals("授权失败，请重新授权", ((TextView) result.findViewById(R.id.tv_tips)).getText().toString());
        assertEquals("重新授权", ((TextView) result.findViewById(R.id.btn)).getText().toString());
        ScreenTestUtil.waitFor(() -> BackendServer.received("user_taobao_auth").size() > 0 && BackendServer.table("taobaoAuths").size() > 0);
        assertEquals(1, BackendServer.table("taobaoAuths").size());

        result.findViewById(R.id.btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
    }

    private static Activity openPersonInfo(Intent intent, String email) throws Exception {
        assertEquals(FastLoanPersonInfoActivity.class.getName(), intent.getComponent().getClassName());
        final Activity form = Robolectric.buildActivity(FastLoanPersonInfoActivity.class, intent).setup().get();
        final EditText shown = (EditText) form.findViewById(R.id.view_email);
        ScreenTestUtil.waitFor(() -> email.equals(shown.getText().toString()));
        assertEquals(email, shown.getText().toString());
        return form;
    }

    /** The form scrolled to the row, then a finger at the row's centre. */
    private static void touchRow(Activity form, int row) throws Exception {
        View view = form.findViewById(row);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ScreenTestUtil.touch(view);
    }

    /** The wheel of the dialog a row opened turned to that entry, then 确定. */
    private static void choose(int entry) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((LoopView) dialog.findViewById(R.id.wheelView)).setCurrentPosition(entry);
        ScreenTestUtil.tap(dialog.findViewById(R.id.bn_submit));
    }

    /** The area picker a row opened, at the saved city: that district tapped, handed back to the form. */
    private static void pickArea(Activity form, String district) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(AreaSelectionActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(AreaSelectionActivity.class, started.intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.lvDistrict);
        shadowOf(Looper.getMainLooper()).idle();
        AreaAdapter adapter = (AreaAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (district.equals(adapter.getArea(i).getAreaName())) list.performItemClick(list.getChildAt(i), i, i);
        }
        shadowOf(form).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The phone book a row opened: that entry tapped, handed back to the form. */
    private static void pickContact(Activity form, int entry) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(AddPhoneContactActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity book = Robolectric.buildActivity(AddPhoneContactActivity.class, started.intent).setup().get();
        shadowOf((ListView) book.findViewById(R.id.lv_list)).performItemClick(entry);
        shadowOf(form).receiveResult(started.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
    }

    @Test
    public void personalInfoShowsTheSavedDataAndSavesTheChange() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildContentProvider(ContactInfoActTest.PhoneBook.class).create(ContactsContract.AUTHORITY);
        ContactInfoUtil.setPhoneContactInfos(null);
        FileUtil.copyDatabase(RuntimeEnvironment.getApplication());
        for (String table : new String[]{"identities", "operatorAuths"}) {
            BackendServer.table(table).add(JSON.parseObject("{\"userId\":\"100001\",\"done\":1}"));
        }
        BackendServer.table("personalInfos").add(JSON.parseObject("{\"userId\":\"100001\",\"livingProvince\":\"广东省\","
                + "\"livingCity\":\"深圳市\",\"livingArea\":\"南山区\",\"livingAddress\":\"科技园1号\",\"email\":\"zhang@example.com\","
                + "\"educationLevel\":4,\"maritalStatus\":0,\"linkManInfoList\":["
                + "{\"orderNo\":1,\"relation\":2,\"name\":\"张大山\",\"mobileNo\":\"13800000011\",\"linkManId\":11},"
                + "{\"orderNo\":2,\"relation\":7,\"name\":\"李小花\",\"mobileNo\":\"13800000012\",\"linkManId\":12}]}"));
        Intent intent = new Intent(OnLineApplication.getContext(), LoanInfoActivity.class).putExtra("loanType", 14);
        final Activity material = Robolectric.buildActivity(LoanInfoActivity.class, intent).setup().get();
        // the row does nothing until the loan material status has arrived
        ScreenTestUtil.waitFor(() -> {
            if (shadowOf(material).peekNextStartedActivity() != null) {
                return true;
            }
            material.findViewById(R.id.layPerson).performClick();
            return false;
        });
        final Activity form = openPersonInfo(shadowOf(material).getNextStartedActivity(), "zhang@example.com");
        EditText email = (EditText) form.findViewById(R.id.view_email);

        email.setText("shan.example.com");
        form.findViewById(R.id.btnSave).performClick();
        assertEquals("邮箱填写错误", ScreenTestUtil.toastText());
        assertTrue(BackendServer.received("post_user_personal_info").isEmpty());

        // each choice by a finger on its row: 福田区, 大专, 离异, 母亲 李四 and 朋友 王五 of the phone book
        touchRow(form, R.id.view_area);
        pickArea(form, "福田区");
        touchRow(form, R.id.view_education);
        choose(2);
        touchRow(form, R.id.view_marry);
        choose(2);
        touchRow(form, R.id.view_contact1);
        choose(1);
        pickContact(form, 0);
        touchRow(form, R.id.view_contact2);
        choose(6);
        pickContact(form, 1);

        email.setText("shan@example.com");
        form.findViewById(R.id.btnSave).performClick();
        ScreenTestUtil.waitFor(() -> form.isFinishing());
        assertEquals("保存成功", ScreenTestUtil.toastText());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals(2, BackendServer.table("personalInfos").size());
        JSONObject saved = BackendServer.table("personalInfos").getJSONObject(1);
        assertEquals("shan@example.com", saved.getString("email"));
        assertEquals("深圳市福田区", saved.getString("livingCity") + saved.getString("livingArea"));
        assertEquals(3, saved.getIntValue("educationLevel"));
        assertEquals(2, saved.getIntValue("maritalStatus"));
        JSONObject contact1 = saved.getJSONArray("linkManInfoList").getJSONObject(0);
        assertEquals("3 李四 13900000002", contact1.getIntValue("relation") + " " + contact1.getString("name") + " " + contact1.getString("mobileNo"));
        JSONObject contact2 = saved.getJSONArray("linkManInfoList").getJSONObject(1);
        assertEquals("9 王五 13900000003", contact2.getIntValue("relation") + " " + contact2.getString("name") + " " + contact2.getString("mobileNo"));

        Activity again = openPersonInfo(new Intent(OnLineApplication.getContext(), FastLoanPersonInfoActivity.class), "shan@example.com");
        assertEquals("王五", ((FastLoanPersonInfoItemView) again.findViewById(R.id.view_name2)).getCenterTitle());
    }

    private static void clickButton(Activity screen, String text) {
        android.view.ViewGroup root = (android.view.ViewGroup) screen.findViewById(android.R.id.content);
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        ((Button) found.get(0)).performClick();
    }
}
