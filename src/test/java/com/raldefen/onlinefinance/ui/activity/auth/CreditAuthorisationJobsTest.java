package com.raldefen.onlinefinance.ui.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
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
import com.raldefen.onlinefinance.ui.activity.loan.LoanConfirmJobTest;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.activity_cg.AuthInfoActivity;
import com.raldefen.onlinefinance.ui.adapter.AreaAdapter;
import com.raldefen.onlinefinance.ui.fragment.FastLoanPersonInfoBasicFragment;
import com.raldefen.onlinefinance.ui.fragment.FastLoanPersonInfoJobFragment;
import com.raldefen.onlinefinance.util.ContactInfoUtil;
import com.raldefen.onlinefinance.util.FileUtil;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * Credit authorisations: from the authorisation list (AuthInfoActivity, as the credit page opens it)
 * the mobile operator, social security and sesame pages open with the address the backend hands
 * out, and the list then shows them authorised; the Taobao check of the loan material page (loan
 * type 14) is refused by the crawl stand-in and its result page offers a retry; its personal
 * information, reached from the app's start, shows what the user saved and saves what they change on
 * both its pages in one visit, each step by a finger.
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

    /** 借款资料's 个人信息 touched: the form, once it shows the saved email. */
    private static Activity openPersonInfo(Activity material, String email) throws Exception {
        ScreenTestUtil.touch(material.findViewById(R.id.layPerson));
        final Activity form = ScreenTestUtil.opened(material, FastLoanPersonInfoActivity.class);
        final EditText shown = (EditText) form.findViewById(R.id.view_email);
        ScreenTestUtil.waitFor(() -> email.equals(shown.getText().toString()));
        assertEquals(email, shown.getText().toString());
        return form;
    }

    /** The form's page of that class. */
    private static View page(Activity form, Class<?> page) {
        for (Fragment shown : ((FragmentActivity) form).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(shown)) return shown.getView();
        }
        return null;
    }

    /** The page scrolled to the row, then a finger at the row's centre. */
    private static void touchRow(View page, int row) throws Exception {
        View view = page.findViewById(row);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ScreenTestUtil.touch(view);
    }

    /** A finger on the row, then the text typed into the field that it focused. */
    private static void type(View page, int row, String text) throws Exception {
        touchRow(page, row);
        ((EditText) page.getRootView().findFocus()).setText(text);
    }

    /** The wheel of the dialog a row opened turned to that entry, then 确定. */
    private static void choose(int entry) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((LoopView) dialog.findViewById(R.id.wheelView)).setCurrentPosition(entry);
        ScreenTestUtil.tap(dialog.findViewById(R.id.bn_submit));
    }

    /** The area picker a row opened (at the saved city, if any): those entries tapped in turn, handed back to the form. */
    private static void pickArea(Activity form, String... areas) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(AreaSelectionActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(AreaSelectionActivity.class, started.intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.lvDistrict);
        for (String area : areas) {
            int[] at = new int[1];
            ScreenTestUtil.waitFor(() -> {
                AreaAdapter adapter = (AreaAdapter) list.getAdapter();
                at[0] = -1;
                for (int i = 0; i < adapter.getCount(); i++) if (area.equals(adapter.getArea(i).getAreaName())) at[0] = i;
                return at[0] >= 0 && list.getChildAt(at[0]) != null;
            });
            list.performItemClick(list.getChildAt(at[0]), at[0], at[0]);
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
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a 720x1280 phone
    public void personalInfoShowsTheSavedDataAndSavesBothPages() throws Exception {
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
        // his loan data is not all authorized: the apply page opens 借款资料
        BackendServer.table("users").getJSONObject(0).put("loanAuthorized", false);
        ActivityController<LoanInfoActivity> material = LoanConfirmJobTest.loanData(LoanConfirmJobTest.applied(ScreenTestUtil.startApp(), 0));
        final Activity form = openPersonInfo(material.get(), "zhang@example.com");
        View basic = page(form, FastLoanPersonInfoBasicFragment.class);
        View job = page(form, FastLoanPersonInfoJobFragment.class);

        type(basic, R.id.view_email, "shan.example.com");
        ScreenTestUtil.touch(form.findViewById(R.id.btnSave));
        assertEquals("邮箱填写错误", ScreenTestUtil.toastText());
        assertTrue(BackendServer.received("post_user_personal_info").isEmpty());

        // each choice by a finger on its row: 福田区, 大专, 离异, 母亲 李四 and 朋友 王五 of the phone book
        touchRow(basic, R.id.view_area);
        pickArea(form, "福田区");
        touchRow(basic, R.id.view_education);
        // the picker's panel hides the page under it
        View panel = (View) ShadowDialog.getLatestDialog().findViewById(R.id.wheelView).getParent();
        assertEquals(PixelFormat.OPAQUE, panel.getBackground().getOpacity());
        choose(2);
        touchRow(basic, R.id.view_marry);
        choose(2);
        touchRow(basic, R.id.view_contact1);
        choose(1);
        pickContact(form, 0);
        touchRow(basic, R.id.view_contact2);
        choose(6);
        pickContact(form, 1);
        type(basic, R.id.view_email, "shan@example.com");

        // the job page, by its tab: each row filled
        ScreenTestUtil.touch(((ViewGroup) ((ViewGroup) form.findViewById(R.id.pagerTab)).getChildAt(0)).getChildAt(1));
        // the pager slides to it as the display draws its frames
        Canvas frame = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        ScreenTestUtil.waitFor(() -> {
            form.getWindow().getDecorView().draw(frame);
            return job.getLeft() == ((View) job.getParent()).getScrollX();
        });
        touchRow(job, R.id.view_area);
        pickArea(form, "广东省", "深圳市", "南山区");
        type(job, R.id.view_address, "科技园2号");
        type(job, R.id.view_company, "深圳一号科技有限公司");
        type(job, R.id.view_telephone, "0755-88880000");
        for (int row : new int[]{R.id.view_income, R.id.view_income_source, R.id.view_department}) {
            touchRow(job, row);
            choose(1);
        }
        String entered = ScreenTestUtil.texts(basic) + ScreenTestUtil.texts(job);

        ScreenTestUtil.touch(form.findViewById(R.id.btnSave));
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

        // reopened from 借款资料: both pages show what was entered
        LoanConfirmJobTest.backTo(material);
        Activity again = openPersonInfo(material.get(), "shan@example.com");
        assertEquals(entered, ScreenTestUtil.texts(page(again, FastLoanPersonInfoBasicFragment.class))
                + ScreenTestUtil.texts(page(again, FastLoanPersonInfoJobFragment.class)));
    }

    private static void clickButton(Activity screen, String text) {
        android.view.ViewGroup root = (android.view.ViewGroup) screen.findViewById(android.R.id.content);
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        ((Button) found.get(0)).performClick();
    }
}
