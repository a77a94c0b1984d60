package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvoria.dialog.CommonDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.atuo.activity.AutoSignFadadaActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemView;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.view.TitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/**
 * A guarantee company's home page, as the app reaches it: logged in from the app's start, the main
 * screen opened by a push for the company (task 600, the company id; no line of the app posts it,
 * the main screen's handler opens the page, the one way there from the main screen). The company the stand-in
 * holds is loaded page by page and its name shown in the title; its header opens the company's
 * introduction and the capability index, which shows the company's figures. A visitor's "设置" opens the company's auto-guarantee
 * settings, which stay unsaveable until 启用授权 is confirmed on the auto-sign page, are then turned
 * on with an amount in range and the pay password, kept, refresh the home page and reopen with the
 * amount; the company's followers list then shows the user. A wrong pay password keeps nothing.
 * "管理" opens the company's auto-investment settings, authorised and kept the same way, which refuse a limit below 100.
 */
@RunWith(RobolectricTestRunner.class)
public class GuaranteeCpyHomePageTest extends StandInTest {

    @Test
    public void homePageShowsTheCompanyAndOpensItsIntroAndIndex() throws Exception {
        GuaranteeCpyOneSelfHomePageActivity screen = openVisitorHomePage();
        final TitleView title = (TitleView) screen.findViewById(R.id.titleView);
        ScreenTestUtil.waitFor(() -> "诚信微担保".equals(title.getTitleString()));
        assertEquals("诚信微担保", title.getTitleString());
        assertEquals(1, BackendServer.received("guarantee_cpy_home_page").size());

        // the header's company line opens the introduction
        final View header = ReflectionHelpers.getField(screen, "mHeaderView");
        ScreenTestUtil.waitFor(() -> findText(header, "诚信微担保") != null);
        // the list header holds no second bar
        assertFalse(ScreenTestUtil.texts(header), ScreenTestUtil.texts(header).contains("返回"));
        findText(header, "诚信微担保").performClick();
        Intent introIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(GuaranteeCpyIntroActivity.class.getName(), introIntent.getComponent().getClassName());
        Activity intro = Robolectric.buildActivity(GuaranteeCpyIntroActivity.class, introIntent).setup().get();
        final TextView introText = (TextView) intro.findViewById(R.id.tv_company_intro);
        ScreenTestUtil.waitFor(() -> introText.getText().length() > 0);
        assertEquals("专注上海本地小微借款的担保与尽调", introText.getText().toString());
        assertEquals("上海", ((TextView) intro.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("查看他的主页", ((TextView) intro.findViewById(R.id.tv_label_check_home_page)).getText().toString());
        assertEquals("关注", ((TextView) intro.findViewById(R.id.btn_follow)).getText().toString());

        // the capability line opens the company's index: its stars, then each figure under its caption
        findText(header, "担保能力指数").performClick();
        final View index = ScreenTestUtil.opened(screen, GuaranteeCapabilityIndexActivity.class).getWindow().getDecorView();
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(index).contains("|86|"));
        assertTrue(ScreenTestUtil.texts(index), ScreenTestUtil.texts(index).contains("星级能力指数|86|"));
        assertTrue(ScreenTestUtil.texts(index), ScreenTestUtil.texts(index).contains("平均每月通过尽调数量|1.5|平均每月担保成功数量|1|担保额度使用率|20.0|当前逾期率|1.2|当前严重逾期率|0.4|累计逾期率|2.1|"
                + "累计严重逾期率|0.8|代偿时间|3|跟尽调的担保商数量|1|跟尽调的投资次数|0|评价分数|4.6|尽调报告合格率|95.5|"));
    }

    @Test
    public void visitorSetTurnsOnAutoGuaranteeAndRefreshesTheHomePage() throws Exception {
        Intent setIntent = tapOnVisitorHomePage("设置", AutoGuaranteeCompanyActivity.class);

        // the company's current settings: closed, 100 at a lever of 5, one follower; not yet authorised
        ActivityController<AutoGuaranteeCompanyActivity> setScreen = Robolectric.buildActivity(AutoGuaranteeCompanyActivity.class, setIntent).setup();
        final AutoGuaranteeCompanyActivity set = setScreen.get();
        final TextView name = (TextView) set.findViewById(R.id.tvNickName);
        ScreenTestUtil.waitFor(() -> "诚信微担保".equals(name.getText().toString()));
        assertEquals("[ 上海]李四", ((TextView) set.findViewById(R.id.tvPosition)).getText().toString());
        InvestigateItemView allPerson = (InvestigateItemView) set.findViewById(R.id.ivAllPerson);
        assertEquals("1人", allPerson.getTvRightFlag().getText().toString());
        EditText amount = (EditText) set.findViewById(R.id.tvMoney);
        assertEquals("100", amount.getText().toString());
        assertEquals("20", ((TextView) set.findViewById(R.id.tvDeposit)).getText().toString());
        CheckBox open = (CheckBox) set.findViewById(R.id.autoCompanyIsOpen);
        assertFalse(open.isChecked());
        authorise(setScreen);

        // turned on once the forbid state allows it; an amount above 1000 is refused
        turnOn(set);
        amount.setText("1200");
        assertTrue(set.findViewById(R.id.autoGuaranteeSave).isEnabled());
        set.findViewById(R.id.autoGuaranteeSave).performClick();
        assertEquals("担保金额不能超过1000元", ScreenTestUtil.toastText());

        save(set, "500", "147258");
        ScreenTestUtil.waitFor(() -> set.isFinishing());
        JSONObject kept = BackendServer.table("companyAutoGuarantees").getJSONObject(1);
        assertEquals("100001", kept.getString("userId"));
        assertEquals(1, kept.getIntValue("IsOpenFollowGuarantee"));
        assertEquals(500, kept.getIntValue("MaxGuaranteeAmount"));
        // 7009 refreshes the home page
        ScreenTestUtil.waitFor(() -> BackendServer.received("guarantee_cpy_home_page").size() == 2);
        assertEquals(2, BackendServer.received("guarantee_cpy_home_page").size());

        // "all persons" lists the company's auto-guarantee followers, the user among them
        allPerson.performClick();
        Intent fansIntent = shadowOf(set).getNextStartedActivity();
        assertEquals(AutoCompanyFansActivity.class.getName(), fansIntent.getComponent().getClassName());
        Activity fans = Robolectric.buildActivity(AutoCompanyFansActivity.class, fansIntent).setup().get();
        final ListAdapter rows = ReflectionHelpers.getField(fans, "fansAdapter");
        ScreenTestUtil.waitFor(() -> rows.getCount() == 2);
        assertEquals("共2位", ((TextView) fans.findViewById(R.id.tvCount)).getText().toString());
        ListView list = ((PullToRefreshListView) fans.findViewById(R.id.listView)).getRefreshableView();
        assertTrue(ScreenTestUtil.texts(rows.getView(1, null, list)).startsWith("demo_investor|"));

        // reopened, the settings show the user's amount, turned on
        AutoGuaranteeCompanyActivity again = Robolectric.buildActivity(AutoGuaranteeCompanyActivity.class, setIntent).setup().get();
        final EditText keptAmount = (EditText) again.findViewById(R.id.tvMoney);
        ScreenTestUtil.waitFor(() -> "500".equals(keptAmount.getText().toString()));
        assertEquals("500", keptAmount.getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.autoCompanyIsOpen)).isChecked());
    }

    @Test
    public void visitorManageTurnsOnAutoInvestmentAndRefreshesTheHomePage() throws Exception {
        Intent manageIntent = tapOnVisitorHomePage("管理", AutoInvestmentCompanyActivity.class);

        // the company's settings load; authorised, and turned on once the forbid state allows it
        ActivityController<AutoInvestmentCompanyActivity> manageScreen = Robolectric.buildActivity(AutoInvestmentCompanyActivity.class, manageIntent).setup();
        final AutoInvestmentCompanyActivity manage = manageScreen.get();
        final TextView name = (TextView) manage.findViewById(R.id.tvNickName);
        ScreenTestUtil.waitFor(() -> "诚信微担保".equals(name.getText().toString()));
        authorise(manageScreen);
        manage.findViewById(R.id.autoGuaranteeIsOpned).performClick();
        final View container = manage.findViewById(R.id.container);
        ScreenTestUtil.waitFor(() -> container.getVisibility() == View.VISIBLE);

        // a limit below 100 is refused; 5000 is kept with the pay password and refreshes the home page
        EditText amount = (EditText) manage.findViewById(R.id.tvInvestmentMaxMoney);
        amount.setText("50");
        manage.findViewById(R.id.autoInvestmentSave).performClick();
        assertEquals("单笔投资上限金额必须大于等于100元，小于等于100,000元。", ScreenTestUtil.toastText());
        amount.setText("5000");
        manage.findViewById(R.id.autoInvestmentSave).performClick();
        confirmWithPayPassword("147258");
        ScreenTestUtil.waitFor(() -> manage.isFinishing());
        JSONObject kept = BackendServer.table("companyAutoInvestments").getJSONObject(0);
        assertEquals("100001", kept.getString("userId"));
        assertEquals(1, kept.getIntValue("IsOpenFollowInvestment"));
        assertEquals(5000, kept.getIntValue("MaxInvestmentAmount"));
        ScreenTestUtil.waitFor(() -> BackendServer.received("guarantee_cpy_home_page").size() == 2);
        assertEquals(2, BackendServer.received("guarantee_cpy_home_page").size());

        // reopened, the settings show the user's limit
        AutoInvestmentCompanyActivity again = Robolectric.buildActivity(AutoInvestmentCompanyActivity.class, manageIntent).setup().get();
        final EditText keptAmount = (EditText) again.findViewById(R.id.tvInvestmentMaxMoney);
        ScreenTestUtil.waitFor(() -> "5000".equals(keptAmount.getText().toString()));
        assertEquals("5000", keptAmount.getText().toString());
    }

    @Test
    public void autoGuaranteeWithAWrongPayPasswordIsNotSaved() throws Exception {
        ActivityController<AutoGuaranteeCompanyActivity> setScreen = Robolectric.buildActivity(AutoGuaranteeCompanyActivity.class,
                tapOnVisitorHomePage("设置", AutoGuaranteeCompanyActivity.class)).setup();
        final AutoGuaranteeCompanyActivity set = setScreen.get();
        final TextView name = (TextView) set.findViewById(R.id.tvNickName);
        ScreenTestUtil.waitFor(() -> "诚信微担保".equals(name.getText().toString()));
        authorise(setScreen);
        turnOn(set);
        save(set, "500", "000000");
        ScreenTestUtil.waitFor(() -> "交易密码错误".equals(ScreenTestUtil.toastText()));
        assertEquals("交易密码错误", ScreenTestUtil.toastText());
        assertEquals(0, BackendServer.received("autofans_submit_auto_guarantee").size());
        assertEquals(1, BackendServer.table("companyAutoGuarantees").size());
        assertFalse(set.isFinishing());
    }

    @Test
    public void backFromAnotherCompanysHomePageTheFirstOpensItsOwnSettings() throws Exception {
        ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        ActivityController<GuaranteeCpyOneSelfHomePageActivity> first = pushHomePage(7001);
        final View header = ReflectionHelpers.getField(first.get(), "mHeaderView");
        ScreenTestUtil.waitFor(() -> findText(header, "诚信微担保") != null);
        // a push for another company opens its home page over the first; back, the first shows again
        first.pause().stop();
        pushHomePage(7002).pause().stop().destroy();
        first.restart().resume();
        findText(header, "设置").performClick();
        Intent started = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(AutoGuaranteeCompanyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7001, started.getExtras().getInt("cpy_id"));
    }

    /**
     * From the app's start, logged in through the login screen; the push for company 7001 opens the
     * main screen, which opens the company's home page for a visitor.
     */
    private static GuaranteeCpyOneSelfHomePageActivity openVisitorHomePage() throws Exception {
        ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        return pushHomePage(7001).get();
    }

    /** The main screen opened by a push for that company opens the company's home page for a visitor. */
    private static ActivityController<GuaranteeCpyOneSelfHomePageActivity> pushHomePage(int companyId) throws Exception {
        shadowOf(OnLineApplication.getContext()).clearNextStartedActivities();
        Intent push = new Intent(OnLineApplication.getContext(), MainActivity.class);
        push.putExtra("taskId", 600);
        push.putExtra(GuaranteeCpyOneSelfHomePageActivity.BONDING_COMPANY_ID, companyId);
        push.putExtra(GuaranteeCpyOneSelfHomePageActivity.ONE_SELF_HOME_PAGE, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(GuaranteeCpyOneSelfHomePageActivity.class.getName(), page.getComponent().getClassName());
        return Robolectric.buildActivity(GuaranteeCpyOneSelfHomePageActivity.class, page).setup();
    }

    /** Opens company 7001's home page as a visitor, taps a header button and checks what it opens with the company id. */
    private static Intent tapOnVisitorHomePage(String button, Class<?> opened) throws Exception {
        GuaranteeCpyOneSelfHomePageActivity home = openVisitorHomePage();
        final View header = ReflectionHelpers.getField(home, "mHeaderView");
        ScreenTestUtil.waitFor(() -> findText(header, "诚信微担保") != null);
        findText(header, button).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(opened.getName(), started.getComponent().getClassName());
        assertEquals(7001, started.getExtras().getInt("cpy_id"));
        return started;
    }

    /** Taps 启用授权 (saving stays off until then), confirms on the signing page and comes back to the settings. */
    private static void authorise(ActivityController<? extends Activity> settings) throws Exception {
        Activity page = settings.get();
        assertTrue(ScreenTestUtil.texts(page.findViewById(R.id.signedContact)).contains("未授权"));
        page.findViewById(R.id.signedContact).performClick();
        Intent signIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(AutoSignFadadaActivity.class.getName(), signIntent.getComponent().getClassName());
        settings.pause();
        final Activity sign = Robolectric.buildActivity(AutoSignFadadaActivity.class, signIntent).setup().get();
        sign.findViewById(R.id.tvConfirmSign).performClick();
        ScreenTestUtil.waitFor(() -> sign.isFinishing());
        settings.resume();
        assertTrue(ScreenTestUtil.texts(page.findViewById(R.id.signedContact)).contains("已授权"));
    }

    /** Ticks the switch; the amount shows once the forbid state allows it. */
    private static void turnOn(AutoGuaranteeCompanyActivity set) throws Exception {
        set.findViewById(R.id.autoCompanyIsOpen).performClick();
        final View container = set.findViewById(R.id.container);
        ScreenTestUtil.waitFor(() -> container.getVisibility() == View.VISIBLE);
    }

    /** Sets the amount, saves, confirms and types the pay password. */
    private static void save(AutoGuaranteeCompanyActivity set, String amount, String payPassword) throws Exception {
        ((EditText) set.findViewById(R.id.tvMoney)).setText(amount);
        set.findViewById(R.id.autoGuaranteeSave).performClick();
        confirmWithPayPassword(payPassword);
    }

    /** Confirms the save and types the pay password. */
    private static void confirmWithPayPassword(String payPassword) throws Exception {
        ScreenTestUtil.waitFor(() -> CommonDialog.getCurrentDialog() != null && CommonDialog.getCurrentDialog().isShowing());
        CommonDialog.getCurrentDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
        AlertDialog keyboard = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(keyboard).getView()).setText(payPassword);
        keyboard.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The first text view whose text starts with the given text. */
    static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)
                && view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
