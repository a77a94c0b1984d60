package com.raldefen.onlinefinance.ui.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.userdata.IncreaseLoanAmountBean;
import com.raldefen.onlinefinance.ui.activity.InvestListNewActivity;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.auth.identity.IdentityInfoActivity;
import com.raldefen.onlinefinance.ui.activity.deposit.DepositOpenJobTest;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.GuaranteeCityErrorActivity;
import com.raldefen.onlinefinance.ui.activity.loan.LoanConfirmActivity;
import com.raldefen.onlinefinance.ui.activity.loan.LoanConfirmJobTest;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import server.BackendServer;

/**
 * Raising the credit amount from the loan material page, the investor card application and its
 * result page, and the guarantee qualification with the choice of the city one lives in.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditLimitJobsTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
        ScreenTestUtil.keepDemoUser("\"identity\":2");
    }

    private static Activity build(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * A user registered by taps (his custody accounts opened, identity, operator and 个人信息 held)
     * applies for 信用卡借; 借款资料's 信用卡认证 opens its page, whose form asks for the bill mailbox and
     * its password: an empty post is refused and the item stays undone (完善资料 opens the page again);
     * once the form is posted filled in, 提额认证 shows the item authorised and it opens its result page,
     * and 下一步 opens the confirm page.
     */
    @Test
    public void increaseListOpensTheCreditCardAuthorisation() throws Exception {
        MainActivity main = LoanConfirmJobTest.registeredWithAccounts("13900000042");
        String userId = BackendServer.table("users").getJSONObject(BackendServer.table("users").size() - 1).getString("userId");
        for (String held : new String[]{"identities", "operatorAuths", "personalInfos"}) {
            BackendServer.table(held).add(JSON.parseObject("{\"userId\": \"" + userId + "\", \"done\": 1}"));
        }
        ActivityController<LoanInfoActivity> data = LoanConfirmJobTest.loanData(LoanConfirmJobTest.applied(main, 1));
        data.get().findViewById(R.id.layCreditSocical).performClick();
        String url = ScreenTestUtil.opened(data.get(), NWWebViewActivity.class).getIntent().getStringExtra("url");
        assertTrue(url, url.contains("/h5/auth/credit-card?authId="));
        // the page served holds the form the card's service asks for
        String shown = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(shown, shown.contains("action=\"/civet/credit_card_auth_done\"") && shown.contains("name=\"account\"") && shown.contains("name=\"password\""));

        // posted empty, the form is refused and the item stays undone: 完善资料 opens the page again
        String done = url.substring(0, url.indexOf("/h5/")) + "/civet/credit_card_auth_done";
        String refused = DepositOpenJobTest.post(done, url.substring(url.indexOf('?') + 1) + "&account=&password=");
        assertTrue(refused, refused.contains("\"respCode\":\"SYS9999\""));
        LoanConfirmJobTest.backTo(data);
        TextView next = (TextView) data.get().findViewById(R.id.btnSubmit);
        assertEquals("完善资料", next.getText().toString());
        next.performClick();
        url = ScreenTestUtil.opened(data.get(), NWWebViewActivity.class).getIntent().getStringExtra("url");

        // the form posted filled in: 提额认证's item reads authorised and opens its result page
        DepositOpenJobTest.post(done, url.substring(url.indexOf('?') + 1) + "&account=zhangsan%40example.com&password=123456");
        LoanConfirmJobTest.backTo(data);
        assertEquals("下一步", next.getText().toString());
        assertEquals(View.VISIBLE, data.get().findViewById(R.id.layMore).getVisibility());
        data.get().findViewById(R.id.layMore).performClick();
        Activity list = ScreenTestUtil.opened(data.get(), IncreaseLoanAmountActivity.class);
        final ListView items = (ListView) list.findViewById(R.id.lv_raise_limit);
        ScreenTestUtil.waitFor(() -> items.getAdapter().getCount() == 4);
        // the third kind is the credit card authorisation
        assertEquals(AuthSuccessActivity.STATUS_AUTHORIZED, ((IncreaseLoanAmountBean) items.getAdapter().getItem(2)).status);
        shadowOf(items).performItemClick(2);
        assertEquals("已授权信用卡认证", ((TextView) ScreenTestUtil.opened(list, AuthSuccessActivity.class).findViewById(R.id.tv_auth_tip)).getText().toString());

        // back on 借款资料: 下一步 opens the confirm page
        LoanConfirmJobTest.backTo(data);
        next.performClick();
        ScreenTestUtil.opened(data.get(), LoanConfirmActivity.class);
    }

    @Test
    public void investorCardIsAppliedAndTheResultShown() throws Exception {
        BackendServer.table("identities").add(JSON.parseObject("{\"userId\":\"100001\",\"name\":\"张三\"}"));
        // the photo the user set as their avatar
        BackendServer.table("users").getJSONObject(0).put("headImage", "head/100001.jpg");
        final Activity form = Robolectric.buildActivity(ApplyInvestCardActivity.class,
                new Intent(OnLineApplication.getContext(), ApplyInvestCardActivity.class)).setup().get();
        final EditText name = (EditText) form.findViewById(R.id.edtName);
        ScreenTestUtil.waitFor(() -> "张三".equals(name.getText().toString()));
        assertEquals(ScreenTestUtil.DEMO_MOBILE, ((EditText) form.findViewById(R.id.edtPhone)).getText().toString());

        form.findViewById(R.id.right_btn).performClick();
        assertEquals("请选择所在地区", ScreenTestUtil.toastText());

        ShadowActivity shadow = shadowOf(form);
        form.findViewById(R.id.layArea).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("province_name", "广东省").putExtra("city_name", "深圳市").putExtra("area_name", "南山区")
                .putExtra("address_name", "广东省深圳市南山区"));
        ((EditText) form.findViewById(R.id.edtAddress)).setText("科技园1号");
        form.findViewById(R.id.right_btn).performClick();
        ScreenTestUtil.waitFor(() -> form.isFinishing());

        assertEquals("深圳市", BackendServer.table("investCardApplications").getJSONObject(0).getString("City"));
        Intent result = shadow.getNextStartedActivity();
        assertEquals(ApplyInvestCardResultActivity.class.getName(), result.getComponent().getClassName());
        Activity page = build(result);
        page.findViewById(R.id.btnReturn).performClick();
        assertTrue(page.isFinishing());
    }

    /** The guarantee qualification page; the big guarantee asks first for the city one lives in. */
    private static Activity openCityChoice() throws Exception {
        return cityChoiceFrom(Robolectric.buildActivity(AuthGuaranteeActivity.class,
                new Intent(OnLineApplication.getContext(), AuthGuaranteeActivity.class)).setup().get());
    }

    /** The guarantee qualification page's 申请钱大保: the city choice it opens. */
    static Activity cityChoiceFrom(final Activity guarantee) throws Exception {
        // the big guarantee needs the city one lives in first
        ScreenTestUtil.waitFor(() -> {
            guarantee.findViewById(R.id.btnSupplyBig).performClick();
            return shadowOf(guarantee).peekNextStartedActivity() != null;
        });
        Intent choose = shadowOf(guarantee).getNextStartedActivity();
        assertEquals(AuthApplyGuaranteeSelectCityActivity.class.getName(), choose.getComponent().getClassName());
        return build(choose);
    }

    static Intent applyIn(final Activity city, String province, String name) throws Exception {
        ShadowActivity shadow = shadowOf(city);
        city.findViewById(R.id.itemAddress).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("province_name", province).putExtra("city_name", name));
        city.findViewById(R.id.btnGuarantee).performClick();
        ScreenTestUtil.waitFor(() -> city.isFinishing());
        return shadow.getNextStartedActivity();
    }

    @Test
    public void guaranteeQualificationInAnOpenCity() throws Exception {
        final Activity city = openCityChoice();
        city.findViewById(R.id.btnGuarantee).performClick();
        assertEquals("请选择您的常住城市", ScreenTestUtil.toastText());

        Intent grant = applyIn(city, "广东省", "深圳市");
        assertEquals(AuthGrantActivity.class.getName(), grant.getComponent().getClassName());
        assertEquals(2, grant.getIntExtra("type", 0));

        // the grant page shows the items as the backend holds them; the big guarantee adds the credit report
        final Activity page = build(grant);
        ScreenTestUtil.waitFor(() -> page.findViewById(R.id.viewPager).getVisibility() == View.VISIBLE);
        assertEquals("钱大保", ((TextView) page.findViewById(R.id.right_btn)).getText().toString());
        assertEquals("十倍杠杆，高额收益。\n赶紧完善资料申请成为担保人吧。", ((TextView) page.findViewById(R.id.tvTopLeft)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.itemSix).getVisibility());
        String items = ScreenTestUtil.texts(page.findViewById(R.id.itemOne));
        assertTrue(items, items.contains("实名认证||未认证|"));
        assertFalse(page.findViewById(R.id.btnSubmit).isEnabled());

        // an item opens its form; the work info asks for the real name first
        while (shadowOf(page).getNextStartedActivity() != null) {
            // screens the page opened by itself
        }
        page.findViewById(R.id.itemOne).performClick();
        assertEquals(IdentityInfoActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.itemFour).performClick();
        assertEquals("请先进行实名认证！", ScreenTestUtil.toastText());
        assertNull(shadowOf(page).getNextStartedActivity());

        // with the real name held, each item of the auth centre opens its own screen
        BackendServer.table("identities").add(JSON.parseObject("{\"userId\":\"100001\",\"name\":\"张三\"}"));
        final Activity held = build(grant);
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(held.findViewById(R.id.itemOne)).contains("已认证"));
        int[] all = {R.id.itemOne, R.id.itemTwo, R.id.itemThree, R.id.itemLiveness, R.id.itemFour, R.id.itemFirve, R.id.itemSix};
        StringBuilder opened = new StringBuilder();
        for (int item : all) {
            held.findViewById(item).performClick();
            Intent next = shadowOf(held).getNextStartedActivity();
            opened.append(next == null ? "-" : next.getComponent().getShortClassName()).append(' ');
        }
        assertEquals(".ui.activity.auth.identity.IdentityInfoActivity .ui.activity.auth.FaDaDaActivity .ui.activity.auth.BasicSalaryUserInfoActivity "
                + ".ui.activity.liveness.LivenessNoteActivity .ui.activity.auth.CreditWorkActivity .ui.activity.auth.AuthAssetsActivity "
                + ".ui.activity.auth.AuthInfoUploadPBankActivity ", opened.toString());
    }

    @Test
    public void guaranteeRefusedOutsideTheOpenCities() throws Exception {
        Intent error = applyIn(openCityChoice(), "北京市", "北京市");
        assertEquals(GuaranteeCityErrorActivity.class.getName(), error.getComponent().getClassName());
        assertEquals(3, error.getIntExtra("type", 0));
        // the user already holds a guarantee rank: the page leads on to guaranteeing others' loans
        Activity page = build(error);
        TextView guarantee = (TextView) page.findViewById(R.id.btnGuarantee);
        assertEquals("我要担保", guarantee.getText().toString());
        guarantee.performClick();
        assertEquals(InvestListNewActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
