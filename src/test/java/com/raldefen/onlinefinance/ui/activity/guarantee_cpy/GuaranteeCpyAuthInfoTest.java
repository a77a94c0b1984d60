package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.WebActivity;
import com.raldefen.onlinefinance.ui.activity.auth.AuthAssetsActivity;
import com.raldefen.onlinefinance.ui.activity.auth.AuthGuaranteeActivity;
import com.raldefen.onlinefinance.ui.activity.auth.view.InfoItemView;
import com.raldefen.onlinefinance.ui.activity.creditloan.LoanTypeListActivity;
import com.raldefen.onlinefinance.ui.activity.fastloan.FastLoanJobsTest;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply.GuaranteeCpyModifyWorkInfoAct;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.fragment.GuaranteeCpyAuthBaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;

/**
 * A guarantor's auth info, reached from the app's start through the guarantee company
 * introduction, whose button opens it for the company the user runs: the guarantee amount and
 * each auth item's state come from the stand-in; with the protocol agreed, resubmitting without asset and income information is refused, and the asset
 * row below the others opens the assets.
 */
@RunWith(RobolectricTestRunner.class)
public class GuaranteeCpyAuthInfoTest extends StandInTest {

    /** Logged in from the start; 担保借款's 了解详情, the page's goIdentification, 补充微担保公司信息: 公司介绍, its page loaded. */
    static ActivityController<GuaranteeCompanyIntroduceActivity> introFromTheStart() throws Exception {
        ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        LoanTypeListActivity types = FastLoanJobsTest.loanTypes();
        final ListView list = (ListView) types.findViewById(R.id.loanTypeList);
        ScreenTestUtil.waitFor(() -> list.getChildCount() > 1);
        ViewGroup guaranteed = (ViewGroup) list.getChildAt(1);
        assertTrue(ScreenTestUtil.texts(guaranteed), ScreenTestUtil.texts(guaranteed).startsWith("担保借款|"));
        ScreenTestUtil.tap(guaranteed.getChildAt(guaranteed.getChildCount() - 2)); // 了解详情
        Activity web = ScreenTestUtil.opened(types, WebActivity.class);
        // the page's 去认证 calls goIdentification (a web view here runs no script: the call is made here)
        ((WebActivity.JsBridge) shadowOf((WebView) web.findViewById(R.id.progressWebview))
                .getJavascriptInterface("MyHandler")).goIdentification();
        final Activity guarantee = ScreenTestUtil.opened(web, AuthGuaranteeActivity.class);
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(guarantee, "guaranteeState") != null);
        ScreenTestUtil.tap(guarantee.findViewById(R.id.btnSupplyMicro));
        ScreenTestUtil.waitFor(() -> shadowOf(guarantee).peekNextStartedActivity() != null);
        ActivityController<GuaranteeCompanyIntroduceActivity> intro = Robolectric.buildActivity(
                GuaranteeCompanyIntroduceActivity.class, shadowOf(guarantee).getNextStartedActivity()).setup();
        // a web view here loads no page: its client hears that the introduction has finished, as from a web view
        WebView page = (WebView) intro.get().findViewById(R.id.webView);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        return intro;
    }

    /** 公司介绍, whose button, for the company the user runs, opens 微担保资料. */
    private static ActivityController<GuaranteeCpyAuthInfoActivity> openFromTheStart() throws Exception {
        final Activity intro = introFromTheStart().get();
        final TextView button = (TextView) intro.findViewById(R.id.btnOne);
        ScreenTestUtil.waitFor(() -> button.isShown() && "更新资料".equals(button.getText().toString()));
        assertEquals("更新资料", button.getText().toString());
        ScreenTestUtil.tap(button);
        ScreenTestUtil.waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null);
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(GuaranteeCpyAuthInfoActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        return Robolectric.buildActivity(GuaranteeCpyAuthInfoActivity.class, next).setup();
    }

    @Test
    public void authInfoShownAndResubmitNeedsAssets() throws Exception {
        ActivityController<GuaranteeCpyAuthInfoActivity> controller = openFromTheStart();
        final GuaranteeCpyAuthInfoActivity screen = controller.get();
        final TextView amount = (TextView) screen.findViewById(R.id.tvTopLeft);
        ScreenTestUtil.waitFor(() -> amount.getText().toString().startsWith("担保额度"));
        assertEquals("担保额度\n100000元", amount.getText().toString());

        View base = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GuaranteeCpyAuthBaseFragment) {
                base = fragment.getView();
            }
        }
        // the demo user has not verified their identity yet
        ViewGroup items = (ViewGroup) base.findViewById(R.id.item_container);
        assertEquals("未认证", ((InfoItemView) items.getChildAt(0)).getRightText());

        // the protocol is agreed; 工作信息 is saved (no job, for a reason), and the screen reloads its state when it comes back
        ((CheckBox) base.findViewById(R.id.checkBoxCpyBase).findViewById(R.id.checkBox)).setChecked(true);
        assertEquals("未填写", ((InfoItemView) items.getChildAt(3)).getRightText());
        ScreenTestUtil.tap(items.getChildAt(3));
        final GuaranteeCpyModifyWorkInfoAct work = ScreenTestUtil.opened(screen, GuaranteeCpyModifyWorkInfoAct.class);
        ScreenTestUtil.waitFor(() -> work.findViewById(R.id.layout_content).isShown());
        ScreenTestUtil.tap(work.findViewById(R.id.spinner_has_work));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ScreenTestUtil.tap(work.findViewById(R.id.spinner_no_work));
        Intent reason = shadowOf(work).getNextStartedActivityForResult().intent;
        shadowOf(work).receiveResult(reason, Activity.RESULT_OK, new Intent().putExtra("text", "熟悉本地借款人"));
        ScreenTestUtil.tap(work.findViewById(R.id.btn_save));
        ScreenTestUtil.waitFor(work::isFinishing);
        final int loads = BackendServer.received("user_auth_item_state").size();
        final Object held = ReflectionHelpers.getField(screen, "userInfoState");
        controller.pause().stop().start().resume();
        // the rows and submit follow the state the answer brings
        ScreenTestUtil.waitFor(() -> BackendServer.received("user_auth_item_state").size() > loads
                && ReflectionHelpers.getField(screen, "userInfoState") != held);
        assertEquals("已填写", ((InfoItemView) items.getChildAt(3)).getRightText());
        final View submit = base.findViewById(R.id.btnSubmit);
        ScreenTestUtil.waitFor(submit::isEnabled);
        submit.performClick();
        assertEquals("请先填写资产收入信息！", ScreenTestUtil.toastText());
        assertTrue(BackendServer.received("guarantee_cpy_submit_apply").isEmpty());
        // the 资产收入信息 row, below the others, opens the assets
        ScreenTestUtil.tap(items.getChildAt(4));
        ScreenTestUtil.opened(screen, AuthAssetsActivity.class);
    }

    @Test
    public void portraitRowShownWhenPortraitAuthIsOpen() throws Exception {
        final GuaranteeCpyAuthInfoActivity screen = openFromTheStart().get();
        final TextView amount = (TextView) screen.findViewById(R.id.tvTopLeft);
        ScreenTestUtil.waitFor(() -> amount.getText().toString().startsWith("担保额度"));
        View base = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GuaranteeCpyAuthBaseFragment) {
                base = fragment.getView();
            }
        }
        // the stand-in opens portrait auth for the demo user, who has not done it (submit asks for it)
        ViewGroup items = (ViewGroup) base.findViewById(R.id.item_container);
        InfoItemView portrait = (InfoItemView) items.getChildAt(5);
        assertTrue(ScreenTestUtil.texts(portrait), portrait.isShown() && ScreenTestUtil.texts(portrait).contains("肖像认证"));
        assertEquals("未认证", portrait.getRightText());
        // basic info is not filled yet, so the row says so instead of starting the check
        ScreenTestUtil.tap(portrait);
        assertEquals("请先完成基本信息填写！", ScreenTestUtil.toastText());
    }
}
