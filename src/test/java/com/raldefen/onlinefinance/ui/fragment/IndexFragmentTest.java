package com.raldefen.onlinefinance.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.operate.ActiveBean;
import com.raldefen.onlinefinance.ui.activity.ActiveListActivity;
import com.raldefen.onlinefinance.ui.activity.BelvoriaNoticeListActivity;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.invest.ExperienceInvestActivity;
import com.raldefen.onlinefinance.ui.activity.invest.InvestListNewActivity;
import com.raldefen.onlinefinance.ui.activity.invest.MarkDetailActivity;
import com.raldefen.onlinefinance.ui.activity.invest.MarkSmartDetailActivity;
import com.raldefen.onlinefinance.ui.activity.invest.DebtDetailActivity;
import com.raldefen.onlinefinance.ui.activity.loan.LoanHomePageProductListActivity;
import com.raldefen.onlinefinance.ui.activity.login.LoginActivity;
import com.raldefen.onlinefinance.ui.activity.login.RegisterNiwoActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.util.helper.BelvoriaNoticeReadHelper;
import com.raldefen.onlinefinance.view.MyImgScroll;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/** The home tab (IndexFragment in MainActivity) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    private MainActivity main;
    private View home;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        ReflectionHelpers.setStaticField(BelvoriaNoticeReadHelper.class, "mInstance", null);
        ScreenTestUtil.startStandIn();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        AppState.finishRequests();
        // the saved user and the notices read outlive the test's application: log out
        OnLineApplication.getContext().clearAllUserData();
        ReflectionHelpers.setStaticField(BelvoriaNoticeReadHelper.class, "mInstance", null);
    }

    /** Starts the app (logged in through the My tab's login, back on the home tab) and waits for the home tab's server data. */
    private void openHome(final String publishTitle, boolean logIn) throws Exception {
        main = logIn ? ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345") : ScreenTestUtil.startApp();
        if (logIn) {
            ScreenTestUtil.tapTab(main, 0);
        }
        ScreenTestUtil.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof IndexFragment && f.getView() != null) {
                    home = f.getView();
                }
            }
            return home != null && home.findViewById(R.id.ll_index_invest).getVisibility() == View.VISIBLE
                    && (publishTitle == null || ((TextView) home.findViewById(R.id.tv_publish)).getText().toString().equals(publishTitle));
        });
        FindFragmentTest.settle();
        drainStarted();
    }

    private void drainStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the main screen opened by itself before the user's tap
        }
    }

    private Intent tap(int id) {
        drainStarted();
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        return next;
    }

    private static boolean selected(LinearLayout indicator, int index) {
        RelativeLayout dot = (RelativeLayout) indicator.getChildAt(index).findViewById(R.id.add_circle_item);
        return dot.getChildAt(0).getVisibility() == View.VISIBLE && dot.getChildAt(1).getVisibility() == View.GONE;
    }

    @Test
    public void bannersScrollWithTheirIndicatorAndOpenTheirPages() throws Exception {
        // the two seeded banners; the second links an H5 page
        BackendServer.table("banners").getJSONObject(1).fluentPut("skipType", 0).put("activityLinkUrl", "http://127.0.0.1/h5/invite");
        openHome(null, false);
        ScreenTestUtil.waitFor(() -> ((MyImgScroll) home.findViewById(R.id.bannerViewPager)).getAdapter() != null);

        MyImgScroll pager = (MyImgScroll) home.findViewById(R.id.bannerViewPager);
        LinearLayout indicator = (LinearLayout) home.findViewById(R.id.layIndicator);
        assertEquals(2, indicator.getChildCount());
        // a finger on the banner stops the turning, lifting it starts 4 s anew
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(selected(indicator, 0) && !selected(indicator, 1));
        // the pager turns by itself every 4 s and the indicator follows it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(selected(indicator, 1) && !selected(indicator, 0));

        drainStarted();
        pageShowing(pager, "邀请有礼").performClick();
        Intent h5 = shadowOf(main).getNextStartedActivity();
        assertEquals(NWWebViewActivity.class.getName(), h5.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/invite", h5.getStringExtra("url"));
        pageShowing(pager, "新手专享").performClick();
        assertEquals(ExperienceInvestActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The user backs out of the app: the closed screen's banner turns no more. */
    @Test
    public void bannerStopsTurningOnceTheScreenIsClosed() throws Exception {
        openHome(null, false);
        ScreenTestUtil.waitFor(() -> ((MyImgScroll) home.findViewById(R.id.bannerViewPager)).getAdapter() != null);
        MyImgScroll pager = (MyImgScroll) home.findViewById(R.id.bannerViewPager);
        main.onBackPressed();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // as the system destroys the finished screen, its window goes
        main.getWindowManager().removeViewImmediate(main.getWindow().getDecorView());
        int shown = pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(shown, pager.getCurrentItem());
    }

    /** A logged-in user's banner to another site opens without the user's token; one to the app's own H5 keeps it. */
    @Test
    public void bannerCarriesTheTokenOnlyToOwnPages() throws Exception {
        BackendServer.table("banners").getJSONObject(0).fluentPut("skipType", 0).put("activityLinkUrl", "http://127.0.0.1/h5/novice");
        BackendServer.table("banners").getJSONObject(1).fluentPut("skipType", 0).put("activityLinkUrl", "https://other-site.example/invite");
        openHome(null, true);
        ScreenTestUtil.waitFor(() -> ((MyImgScroll) home.findViewById(R.id.bannerViewPager)).getAdapter() != null);

        MyImgScroll pager = (MyImgScroll) home.findViewById(R.id.bannerViewPager);
        drainStarted();
        pageShowing(pager, "邀请有礼").performClick();
        assertEquals("https://other-site.example/invite", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        pageShowing(pager, "新手专享").performClick();
        assertEquals("http://127.0.0.1/h5/novice?userToken=" + OnLineApplication.getContext().getToken().getToken(),
                shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    private static View pageShowing(ViewGroup pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            Object tag = pager.getChildAt(i).getTag();
            if (tag instanceof ActiveBean && title.equals(((ActiveBean) tag).title)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page of " + title);
    }

    @Test
    public void unreadNoticeShowsUntilTheListIsOpened() throws Exception {
        openHome(null, false);
        ScreenTestUtil.waitFor(() -> home.findViewById(R.id.home_remond_text_linear).getVisibility() == View.VISIBLE);
        assertEquals("平台系统升级公告", ((TextView) home.findViewById(R.id.home_remond_text)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_notice_red).getVisibility());

        Intent list = tap(R.id.iv_notice);
        assertEquals(BelvoriaNoticeListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(View.GONE, home.findViewById(R.id.iv_notice_red).getVisibility());
        // the list opens with its title, its two tabs and the notices
        final View notices = Robolectric.buildActivity(BelvoriaNoticeListActivity.class, list).setup().get().getWindow().getDecorView();
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(notices).contains("节假日还款安排"));
        assertTrue(ScreenTestUtil.texts(notices), ScreenTestUtil.texts(notices).startsWith("返回||消息中心|||公告||消息|"));
        assertTrue(ScreenTestUtil.texts(notices).contains("平台系统升级公告"));

        // the next start: notice 1 is read, a newer notice 3 is not
        home = null;
        final int asked = BackendServer.received("set_homeMessageInfo").size();
        openHome(null, false);
        ScreenTestUtil.waitFor(() -> BackendServer.received("set_homeMessageInfo").size() > asked);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, home.findViewById(R.id.iv_notice_red).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_remond_text_linear).getVisibility());
        JSONObject newer = new JSONObject();
        newer.put("noticeId", "3");
        newer.put("noticeTitle", "新版上线公告");
        BackendServer.table("notices").add(0, newer);
        home = null;
        openHome(null, false);
        ScreenTestUtil.waitFor(() -> home.findViewById(R.id.home_remond_text_linear).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_notice_red).getVisibility());
        assertEquals("新版上线公告", ((TextView) home.findViewById(R.id.home_remond_text)).getText().toString());
    }

    /** A notice of the list opens its page, which the server serves. */
    @Test
    public void noticeOpensItsPage() throws Exception {
        openHome(null, false);
        Intent list = tap(R.id.iv_notice);
        android.app.Activity notices = Robolectric.buildActivity(BelvoriaNoticeListActivity.class, list).setup().get();
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(notices.getWindow().getDecorView()).contains("节假日还款安排"));
        ListView rows = ((PullToRefreshListView) notices.findViewById(R.id.listview)).getRefreshableView();
        rows.performItemClick(null, 2, 0); // the list's header takes position 0
        NWWebViewActivity page = ScreenTestUtil.opened(notices, NWWebViewActivity.class);
        String url = shadowOf(page.getWebView()).getLastLoadedUrl();
        assertTrue(url, FindFragmentTest.pageAt(url).contains("<h3>节假日还款安排</h3>"));
    }

    /** A pull for more notices that fails leaves the list as it was, and the next pull asks for the same page. */
    @Test
    public void failedNextNoticePageAddsNothing() throws Exception {
        PullToRefreshListView list = openNotices();
        int shown = list.getRefreshableView().getAdapter().getCount();
        BackendServer.stop();
        pull(list, true);
        assertTrue(list.isRefreshing());
        ScreenTestUtil.waitFor(() -> !list.isRefreshing());
        assertEquals(shown, list.getRefreshableView().getAdapter().getCount());
        ScreenTestUtil.startStandIn();
        pull(list, true);
        ScreenTestUtil.waitFor(() -> !BackendServer.received("get_notice_list").isEmpty());
        assertEquals(2, JSON.parseObject(BackendServer.received("get_notice_list").get(0)).getIntValue("pageNumber"));
    }

    /** Pulls without a network, down and then up, each stop refreshing. */
    @Test
    public void offlineNoticePullsStopRefreshing() throws Exception {
        PullToRefreshListView list = openNotices();
        Runnable online = ScreenTestUtil.goOffline();
        for (boolean up : new boolean[]{false, true}) {
            pull(list, up);
            assertTrue(list.isRefreshing());
            ScreenTestUtil.waitFor(() -> !list.isRefreshing());
            assertFalse(up ? "pulled up" : "pulled down", list.isRefreshing());
        }
        online.run();
    }

    /** The home page's notice icon tapped: the notice list, once its first page is shown. */
    private PullToRefreshListView openNotices() throws Exception {
        openHome(null, false);
        android.app.Activity notices = Robolectric.buildActivity(BelvoriaNoticeListActivity.class, tap(R.id.iv_notice)).setup().get();
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(notices.getWindow().getDecorView()).contains("节假日还款安排"));
        return (PullToRefreshListView) notices.findViewById(R.id.listview);
    }

    /** A finger drawn down from the list's top (or up from its bottom) and lifted. */
    private static void pull(PullToRefreshListView list, boolean up) throws Exception {
        // what the list still has to do from its last load first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int[] at = new int[2];
        ScreenTestUtil.sized(list).getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = up ? at[1] + list.getHeight() - 10 : at[1] + 10;
        long now = SystemClock.uptimeMillis();
        for (int step = 0; step <= 11; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), action, x, y + (up ? -40 : 40) * Math.min(step, 10), 0));
        }
    }

    @Test
    public void recommendedBidOpensItsDetailOnceLoggedIn() throws Exception {
        BackendServer.table("bids").getJSONObject(0).fluentPut("activityAddInerest", 0.0175).put("activityTitle", "新手加息");
        openHome(null, false);
        // the card shows the bid's add-interest beside its rate, its title line, and the new-user box's figure under its caption
        ScreenTestUtil.waitFor(() -> "1.75".equals(((TextView) home.findViewById(R.id.tv_add_rate)).getText().toString()));
        assertEquals("1.75", ((TextView) home.findViewById(R.id.tv_add_rate)).getText().toString());
        assertTrue(home.findViewById(R.id.tv_activity_title).isShown());
        assertTrue(ScreenTestUtil.texts(home).contains("|新手首投加息 |1.75|%|"));
        BackendServer.table("bids").getJSONObject(0).remove("activityTitle");
        assertEquals(RegisterNiwoActivity.class.getName(), tap(R.id.ll_index_invest).getComponent().getClassName());

        home = null;
        openHome(null, true);
        Intent detail = tap(R.id.ll_index_invest);
        assertEquals(MarkDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(9001L, detail.getLongExtra("projectId", 0));
        assertTrue(detail.getBooleanExtra("confirmInvest", false));
        // the new-user box's 立即投资, once the custody account is open: the same project
        ScreenTestUtil.waitFor(() -> ((TextView) home.findViewById(R.id.home_no_login_button)).getText().toString().equals("立即投资"));
        assertEquals(9001L, tap(R.id.home_no_login_button).getLongExtra("projectId", 0));
        // the new-user figure stands in its banner and reads on the banner's background
        TextView figure = (TextView) home.findViewById(R.id.home_page_gift_invest);
        View banner = home.findViewById(R.id.home_page_gift_invest_linear);
        assertTrue(figure.getParent() == banner);
        int back = ((BitmapDrawable) banner.getBackground()).getBitmap().getPixel(0, 0);
        assertTrue(ColorUtils.calculateContrast(figure.getCurrentTextColor(), back) >= 4.5);
        // the add-interest's title gone: its line hides with its holder
        ScreenTestUtil.waitFor(() -> !home.findViewById(R.id.tv_activity_title).isShown());
        assertFalse(home.findViewById(R.id.tv_activity_title).isShown());
    }

    /** With no bid to recommend, the home tab shows the retry view in the card's place. */
    @Test
    public void noRecommendedBidShowsTheRetryView() throws Exception {
        BackendServer.table("bids").clear();
        main = ScreenTestUtil.startApp();
        ScreenTestUtil.waitFor(() -> !BackendServer.received("home_page_invest_recommend").isEmpty());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFragment) {
                home = f.getView();
            }
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_fail_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_index_invest).getVisibility());
    }

    /** The card's own button (新手专享 logged out, 立即投资 logged in) takes the touch and opens what the card opens. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theCardsButtonOpensTheBid() throws Exception {
        openHome(null, false);
        ScreenTestUtil.touch(home.findViewById(R.id.btn_index_invest_new));
        ScreenTestUtil.opened(main, RegisterNiwoActivity.class);

        home = null;
        openHome(null, true);
        ScreenTestUtil.touch(home.findViewById(R.id.btn_index_invest));
        assertEquals(9001L, ScreenTestUtil.opened(main, MarkDetailActivity.class).getIntent().getLongExtra("projectId", 0));
    }

    /** The home tab shows the 智能投 and 散标 cards that the stand-in has items for, its copy as it stands, and the platform's figures. */
    @Test
    public void homeTabShowsTheInvestCardsItHasDataFor() throws Exception {
        BackendServer.table("investOrders").add(new JSONObject().fluentPut("userId", "100004").fluentPut("amount", 3650000));
        openHome(null, true);
        // what all users hold invested (3,655,000元), and the days since the platform opened on 2017-06-01
        ScreenTestUtil.waitFor(() -> "0.04亿元".equals(((TextView) home.findViewById(R.id.tv_deal_amount)).getText().toString()));
        assertEquals("0.04亿元", ((TextView) home.findViewById(R.id.tv_deal_amount)).getText().toString());
        String days = "";
        for (int id : new int[] {R.id.tv_manage_amount_one, R.id.tv_manage_amount_two, R.id.tv_manage_amount_three, R.id.tv_manage_amount_four}) {
            days += ((TextView) home.findViewById(id)).getText();
        }
        assertEquals(String.valueOf(java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.of(2017, 6, 1), java.time.LocalDate.now()) + 1), days);
        ScreenTestUtil.waitFor(() -> home.findViewById(R.id.home_smart_invest).getVisibility() == View.VISIBLE
                && ((TextView) home.findViewById(R.id.loanTips)).getText().length() > 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_smart_invest).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_sanbiao_invest).getVisibility());
        // the smart package's rate in percent and its least amount
        assertEquals("9.00", ((TextView) home.findViewById(R.id.home_smart_invest_br)).getText().toString());
        assertEquals("100", ((TextView) home.findViewById(R.id.home_smart_invest_start)).getText().toString());
        assertEquals("极速审核 灵活还款", ((TextView) home.findViewById(R.id.loanTips)).getText().toString());
    }

    @Test
    @Config(qualifiers = "h900dp") // a phone's height: the list below the tabs and filter shows its rows
    public void investEntriesAndNoviceBannerOpenTheirLists_emptyOnesToo() throws Exception {
        BackendServer.table("debts").clear();
        openHome(null, true);
        int[] entries = {R.id.home_smart_invest, R.id.home_sanbiao_invest, R.id.home_det_invest};
        // each with its rate in percent and its term, under their captions
        String[] shown = {"|智能投-6个月|||9|%|参考年化利率|6|个月|投资期限|到期还本付息|还款方式|",
                "|demo_borrower||||周转借款||9.6|%||参考年化利率|6|个月|借款期限|", "暂无数据"};
        for (int i = 0; i < entries.length; i++) {
            final InvestListNewActivity page = Robolectric.buildActivity(InvestListNewActivity.class, tap(entries[i])).setup().get();
            final String row = shown[i];
            ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(page.getWindow().getDecorView()).contains(row));
            assertTrue(row, ScreenTestUtil.texts(page.getWindow().getDecorView()).contains(row));
        }
        // no novice bid: the experience list shows its empty row
        ScreenTestUtil.waitFor(() -> ((MyImgScroll) home.findViewById(R.id.bannerViewPager)).getAdapter() != null);
        drainStarted();
        pageShowing((MyImgScroll) home.findViewById(R.id.bannerViewPager), "新手专享").performClick();
        final ExperienceInvestActivity novice = Robolectric.buildActivity(ExperienceInvestActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(novice.getWindow().getDecorView()).contains("暂无数据"));
        assertTrue(ScreenTestUtil.texts(novice.getWindow().getDecorView()).contains("暂无数据"));
    }

    @Test
    @Config(qualifiers = "h900dp") // a phone's height: the rows below the tabs and filter are laid out
    public void investListRowsFromHomeOpenTheirDetails() throws Exception {
        openHome(null, true);
        // 智能投, 散标, 债转标: the list each opens on, its first row and the detail it opens
        Object[][] entries = {{R.id.home_smart_invest, InvestSmartListFragment.class, R.id.refresh_invest_smart, MarkSmartDetailActivity.class},
                {R.id.home_sanbiao_invest, InvestListFragment.class, R.id.pullRefreshListView, MarkDetailActivity.class},
                {R.id.home_det_invest, InvestDebtListFragment.class, R.id.pullRefreshListView, DebtDetailActivity.class}};
        for (Object[] entry : entries) {
            final InvestListNewActivity screen = Robolectric.buildActivity(InvestListNewActivity.class, tap((Integer) entry[0])).setup().get();
            final ListView[] rows = new ListView[1];
            ScreenTestUtil.waitFor(() -> {
                for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                    if (f.getClass() == entry[1] && f.getView() != null) {
                        rows[0] = ((PullToRefreshListView) f.getView().findViewById((Integer) entry[2])).getRefreshableView();
                    }
                }
                return rows[0] != null && rows[0].getAdapter() != null && rows[0].getAdapter().getCount() > rows[0].getHeaderViewsCount();
            });
            // the first row as the list's adapter makes it (a tall header may leave it below the fold)
            View row = rows[0].getAdapter().getView(rows[0].getHeaderViewsCount(), null, rows[0]);
            if (row.findViewById(R.id.layItem) != null) {
                row.findViewById(R.id.layItem).performClick();
            } else if (!row.performClick()) {
                rows[0].performItemClick(row, rows[0].getHeaderViewsCount(), 0);
            }
            Intent detail = shadowOf(screen).getNextStartedActivity();
            assertEquals(((Class<?>) entry[3]).getName(), detail.getComponent().getClassName());
        }
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        // slot 1 of the home entries is an H5 page here; slots 2-4 name native screens
        JSONObject h5 = BackendServer.table("homeItems").getJSONObject(0);
        h5.put("title", "新手课堂");
        h5.put("skipType", 0);
        h5.put("skipUrl", "http://127.0.0.1/h5/novice");
        openHome("自动投标", false);

        Intent page = tap(R.id.rl_service);
        assertEquals(NWWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/novice", page.getStringExtra("url"));
        // auto-invest asks a logged-out user to log in first
        assertEquals(LoginActivity.class.getName(), tap(R.id.rl_publish).getComponent().getClassName());
        assertEquals(LoanHomePageProductListActivity.class.getName(), tap(R.id.rl_my_invite).getComponent().getClassName());
        assertEquals(ActiveListActivity.class.getName(), tap(R.id.rl_sign_gift).getComponent().getClassName());
        assertEquals(LoanHomePageProductListActivity.class.getName(), tap(R.id.btn_index_loan).getComponent().getClassName());
        Intent debt = tap(R.id.home_det_invest);
        assertEquals(InvestListNewActivity.class.getName(), debt.getComponent().getClassName());
        assertEquals(4, debt.getIntExtra("intentMyInvestQueryType", 0));
    }

    /** Three home entries, one of them without a slot number, fill the slots they name; the others keep their own. */
    @Test
    public void shortEntryConfigFillsTheSlotsItNames() throws Exception {
        BackendServer.table("homeItems").remove(3);
        BackendServer.table("homeItems").getJSONObject(0).put("orderNum", 0);
        openHome("自动投标", false);
        assertEquals("新手课堂", ((TextView) home.findViewById(R.id.tv_service)).getText().toString());
        assertEquals("我要借款", ((TextView) home.findViewById(R.id.tv_invite)).getText().toString());
        assertEquals("签到送礼", ((TextView) home.findViewById(R.id.tv_sign_gift)).getText().toString());
    }
}
