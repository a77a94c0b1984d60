package com.raldefen.onlinefinance.ui.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.WebActivity;
import com.raldefen.onlinefinance.ui.activity.creditloan.LoanTypeListActivity;
import com.raldefen.onlinefinance.ui.activity.fastloan.FastLoanJobsTest;
import com.raldefen.onlinefinance.ui.activity.investigate.DueDiligenceActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

/**
 * The auth centre as a user reaches it from the app's start: logged in, the loan types' 担保借款
 * 了解详情 opens its web page, whose goIdentification opens the guarantee qualification, whose 申请钱大保 asks for the city and opens
 * the centre; the work info, the assets (done once the incomes are saved) and the credit report are filled from their items, and the
 * centre, shown again, marks each done. The basic info asks for the education until one is chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthCentreJobsTest extends StandInTest {

    private ActivityController<AuthGrantActivity> centre;

    /** Logged in from the start; 担保借款's 了解详情, the page's goIdentification, 申请钱大保, a city: the auth centre. */
    private Activity openCentre() throws Exception {
        // the real name, which the other items ask for first, is held
        BackendServer.table("identities").add(JSON.parseObject("{\"userId\":\"100001\",\"name\":\"张三\"}"));
        ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        LoanTypeListActivity types = FastLoanJobsTest.loanTypes();
        ListView list = (ListView) types.findViewById(R.id.loanTypeList);
        ViewGroup guaranteed = (ViewGroup) list.getAdapter().getView(1, null, list);
        guaranteed.getChildAt(guaranteed.getChildCount() - 2).performClick(); // 了解详情
        Activity web = ScreenTestUtil.opened(types, WebActivity.class);
        // the page holds the button that calls goIdentification (a web view here runs no script: the call is made below)
        String intro = new java.util.Scanner(new java.net.URL(shadowOf((android.webkit.WebView) web.findViewById(R.id.progressWebview))
                .getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(intro, intro.contains("<title>担保借款</title>") && intro.contains("onclick=\"MyHandler.goIdentification()\""));
        ((WebActivity.JsBridge) shadowOf((android.webkit.WebView) web.findViewById(R.id.progressWebview))
                .getJavascriptInterface("MyHandler")).goIdentification();
        Activity guarantee = ScreenTestUtil.opened(web, AuthGuaranteeActivity.class);
        Intent grant = CreditLimitJobsTest.applyIn(CreditLimitJobsTest.cityChoiceFrom(guarantee), "广东省", "深圳市");
        centre = Robolectric.buildActivity(AuthGrantActivity.class, grant).setup();
        return shownAgain(R.id.itemFour, "未填写");
    }

    /** The centre shown again (back from a form): it asks for the states and redraws the item with that state. */
    private Activity shownAgain(final int item, final String state) throws Exception {
        int asked = BackendServer.received("user_auth_item_state").size();
        if (asked > 0) {
            centre.pause().stop().restart().start().resume();
        }
        ScreenTestUtil.waitFor(() -> BackendServer.received("user_auth_item_state").size() > asked
                && item(centre.get(), item).contains(state));
        ScreenTestUtil.waitFor(() -> true);
        return centre.get();
    }

    /** Taps the item and opens the screen it starts. */
    private static Activity open(final Activity page, final int item) throws Exception {
        while (shadowOf(page).getNextStartedActivity() != null) {
            // screens the page opened by itself
        }
        // the item does nothing until the screen has its data
        ScreenTestUtil.waitFor(() -> {
            page.findViewById(item).performClick();
            return shadowOf(page).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(page).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String item(Activity page, int item) {
        return ScreenTestUtil.texts(page.findViewById(item));
    }

    @Test
    public void filledItemsShowAsDoneWhenTheCentreIsShownAgain() throws Exception {
        Activity page = openCentre();
        assertTrue(item(page, R.id.itemFour), item(page, R.id.itemFour).contains("未填写"));
        assertTrue(item(page, R.id.itemFirve), item(page, R.id.itemFirve).contains("未填写"));
        assertTrue(item(page, R.id.itemSix), item(page, R.id.itemSix).contains("未获取"));

        // work info, with the work card photos the upload screen hands back
        final Activity work = open(page, R.id.itemFour);
        ScreenTestUtil.waitFor(() -> BackendServer.received("credit_work_info").size() > 0);
        CreditWorkActivityTest.fill(work);
        work.findViewById(R.id.iv_salary_photo).performClick();
        ShadowActivity shadow = shadowOf(work);
        PictureInfo card = new PictureInfo();
        card.setPicUrl("work/100001-1.jpg");
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("COMMON_KEY", new ArrayList<>(Arrays.asList(card))));
        work.findViewById(R.id.btn_salary_save).performClick();
        ScreenTestUtil.waitFor(() -> work.isFinishing());
        assertEquals("保存成功", ScreenTestUtil.toastText());
        page = shownAgain(R.id.itemFour, "已填写");
        assertTrue(item(page, R.id.itemFour), item(page, R.id.itemFour).contains("已填写"));

        // assets: no house, from the asset list; not done until the incomes are saved too
        Activity assets = open(page, R.id.itemFirve);
        final Activity house = open(assets, R.id.itemHouse);
        house.findViewById(R.id.rd2).performClick();
        house.findViewById(R.id.right_btn).performClick();
        ScreenTestUtil.waitFor(() -> house.isFinishing());
        page = shownAgain(R.id.itemFirve, "未填写");
        final Activity income = open(open(page, R.id.itemFirve), R.id.itemIncome);
        AuthAssetsActivityTest.incomeField(income, R.id.itemIncomeUploadImg).performClick();
        PictureInfo proof = new PictureInfo();
        proof.setPicUrl("proof/100001-1.jpg");
        shadowOf(income).receiveResult(shadowOf(income).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("COMMON_KEY", new ArrayList<>(Arrays.asList(proof))));
        AuthAssetsActivityTest.incomeField(income, R.id.itemIncomeType).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AuthAssetsActivityTest.incomeField(income, R.id.itemIncomeMoney).setEditValue("6000");
        income.findViewById(R.id.right_btn).performClick();
        ScreenTestUtil.waitFor(() -> income.isFinishing());
        page = shownAgain(R.id.itemFirve, "已填写");
        assertTrue(item(page, R.id.itemFirve), item(page, R.id.itemFirve).contains("已填写"));

        // the credit report: a picture picked, uploaded and saved
        final Activity report = open(page, R.id.itemSix);
        // the page's images reply is in (it sets the save button's listener and replaces the list)
        ScreenTestUtil.waitFor(() -> report.findViewById(R.id.right_btn).hasOnClickListeners());
        File picture = File.createTempFile("pbank", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
        GridView grid = report.findViewById(R.id.vgGridEvaluation);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgPic).performClick(); // the add tile
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("object", new ArrayList<>(Arrays.asList(picture.getPath()))));
        ScreenTestUtil.waitFor(() -> BackendServer.table("pbankUploads").size() > 0);
        ScreenTestUtil.waitFor(() -> { report.findViewById(R.id.right_btn).performClick(); return report.isFinishing(); });
        page = shownAgain(R.id.itemSix, "已上传");
        assertTrue(item(page, R.id.itemSix), item(page, R.id.itemSix).contains("已上传"));
    }

    @Test
    public void basicInfoAsksForTheEducationUntilOneIsChosen() throws Exception {
        final Activity basic = open(openCentre(), R.id.itemThree);
        ScreenTestUtil.waitFor(() -> BackendServer.received("credit_salary_user").size() > 0);
        InvestigateItemView education = (InvestigateItemView) basic.findViewById(R.id.iv_salary_education);
        basic.findViewById(R.id.btn_salary_save).performClick();
        assertEquals("请选择学历", education.getTvConText());

        education.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        String row = ScreenTestUtil.texts(education);
        assertTrue(row, row.contains(basic.getString(R.string.common_education_4_bachelor_degree)) && !row.contains("请选择学历"));
    }

    @Test
    public void basicInfoRowsShowTheirTitles() throws Exception {
        Activity basic = open(openCentre(), R.id.itemThree);
        ScreenTestUtil.waitFor(() -> BackendServer.received("credit_salary_user").size() > 0);
        int[] rows = {R.id.iv_salary_education, R.id.iv_salary_marray, R.id.iv_salary_haschildren, R.id.iv_salary_houseType,
                R.id.iv_salary_livingAddress, R.id.iv_salary_phone, R.id.iv_email, R.id.iv_salary_photo};
        String[] titles = {"学历", "婚姻状况", "子女情况", "住房情况", "居住地址", "预留联系人", "电子邮箱", "身份证照片"};
        for (int i = 0; i < rows.length; i++) {
            String row = item(basic, rows[i]);
            assertTrue(row, row.startsWith(titles[i] + "|"));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a 720x1280 phone
    public void anInvestigatorOfRankBGoesOnToDueDiligence() throws Exception {
        BackendServer.table("users").getJSONObject(0).put("guaranteeRankCode", "B");
        BackendServer.table("users").getJSONObject(0).put("isInvestigator", 1);
        Activity page = openCentre();
        TextView topRight = page.findViewById(R.id.tvTopRight);
        assertEquals("抢单尽调", topRight.getText().toString());
        ScreenTestUtil.touch(topRight);
        DueDiligenceActivity diligence = ScreenTestUtil.opened(page, DueDiligenceActivity.class);
        // 我的尽调: its tab strip above its pages, 已结束 and then 进行中 touched, each showing its page
        ScreenTestUtil.waitFor(() -> diligence.findViewById(R.id.MyInvestigate).isEnabled());
        ScreenTestUtil.touch(diligence.findViewById(R.id.MyInvestigate));
        ViewGroup strip = (ViewGroup) ((ViewGroup) diligence.findViewById(R.id.pagerTab)).getChildAt(0);
        ViewPager pager = diligence.findViewById(R.id.vpPager);
        for (int tab : new int[] {1, 0}) {
            ScreenTestUtil.touch(strip.getChildAt(tab));
            assertEquals(tab, pager.getCurrentItem());
            ScreenTestUtil.sized(((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView());
        }
        assertEquals("进行中|", ScreenTestUtil.texts(strip.getChildAt(0)));
    }
}
