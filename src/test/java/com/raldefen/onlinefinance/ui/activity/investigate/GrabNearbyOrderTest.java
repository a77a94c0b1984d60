package com.raldefen.onlinefinance.ui.activity.investigate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.app.Activity;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.belvoria.dialog.CommonDialog;
import com.raldefen.onlinefinance.AppState;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.BidInvestDetailInvestigationActivity;
import com.raldefen.onlinefinance.ui.activity.BidMapActivity;
import com.raldefen.onlinefinance.ui.activity.CompanyInvitedToJoinActivity;
import com.raldefen.onlinefinance.ui.activity.GrabasingleSucceedActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.investigate.investigateitem.InvestigateCheckBorrowerIdentityActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.investigateitem.InvestigateCreditHistoryActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemView;
import com.raldefen.onlinefinance.ui.activity.investigate.view.RadioGroupView;
import com.raldefen.onlinefinance.ui.activity.investigate.report.BidConfirmInvestigateActivity;
import com.raldefen.onlinefinance.ui.deudligence.RecyclerViewPager;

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
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import server.BackendServer;

/**
 * Grabbing a nearby due-diligence order: the list is measured from the position the location
 * stand-in gives; an order beyond 50 km is refused on the spot, a near one is grabbed after the
 * confirm dialog, and a grab the server refuses with its status (-1005, an invitation) reaches
 * the screen's handler as message 101 and leads to the invitation. The success page shows the
 * order's fee, calls the borrower and leads on to the investigations, which list the order; its
 * "start" opens the confirmation with the borrower's information. The map shows the orders as
 * markers and opens the tapped one; the help tab shows the guide to a rank B guarantor.
 */
@RunWith(RobolectricTestRunner.class)
public class GrabNearbyOrderTest {

    private RecyclerViewPager pager;
    private DueDiligenceActivity screen;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        ScreenTestUtil.startStandIn();
        ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocation here = new AMapLocation("lbs");
        here.setLatitude(31.2300);
        here.setLongitude(121.4700);
        AMapLocationClient.setStandInLocation(here);
        // as the grab page's web link (goGrabBid) opens it
        screen = Robolectric.buildActivity(DueDiligenceActivity.class,
                new Intent(OnLineApplication.getContext(), DueDiligenceActivity.class)).setup().get();
        ScreenTestUtil.waitFor(() -> screen.findViewById(R.id.viewpager) != null
                && ((RecyclerView) screen.findViewById(R.id.viewpager)).getAdapter() != null
                && ((RecyclerView) screen.findViewById(R.id.viewpager)).getAdapter().getItemCount() == 3);
        pager = (RecyclerViewPager) screen.findViewById(R.id.viewpager);
    }

    @After
    public void tearDown() {
        AMapLocationClient.setStandInLocation(null);
        BackendServer.stop();
    }

    private void clickGrab(int position) throws Exception {
        pager.scrollToPosition(position);
        ScreenTestUtil.waitFor(() -> pager.findViewHolderForAdapterPosition(position) != null);
        findButton(pager.findViewHolderForAdapterPosition(position).itemView).performClick();
        ScreenTestUtil.waitFor(() -> true);
    }

    private static Button findButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = findButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void confirmDialog() throws Exception {
        ScreenTestUtil.waitFor(() -> CommonDialog.getCurrentDialog() != null && CommonDialog.getCurrentDialog().isShowing());
        CommonDialog.getCurrentDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
    }

    @Test
    public void aNearOrderIsGrabbedAfterConfirming() throws Exception {
        clickGrab(0);
        confirmDialog();
        ScreenTestUtil.waitFor(() -> !BackendServer.table("investigateGrabs").isEmpty());
        ScreenTestUtil.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent succeeded = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GrabasingleSucceedActivity.class.getName(), succeeded.getComponent().getClassName());
        assertEquals("13800000002", succeeded.getStringExtra("callphone"));
        assertEquals("9101", BackendServer.table("investigateGrabs").getJSONObject(0).getString("ProjectId"));

        // the success page: the fee of the order, the borrower's phone, then on to my investigations
        android.app.Activity done = Robolectric.buildActivity(GrabasingleSucceedActivity.class, succeeded).setup().get();
        org.junit.Assert.assertTrue(((android.widget.TextView) done.findViewById(R.id.payment_sthat)).getText().toString().contains("尽调费：50元"));
        done.findViewById(R.id.contact_the_borrower).performClick();
        assertEquals(View.VISIBLE, done.findViewById(R.id.report_lay).getVisibility());
        done.findViewById(R.id.callphone).performClick();
        assertEquals("tel:13800000002", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        done.findViewById(R.id.manage_my_callback).performClick();
        Intent mine = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DueDiligenceActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("investigateHelpListFragment", mine.getStringExtra("page"));

        // my investigations list the grabbed order; "start" opens its confirmation, which loads the borrower
        final DueDiligenceActivity list = Robolectric.buildActivity(DueDiligenceActivity.class, mine).setup().get();
        ScreenTestUtil.waitFor(() -> firstList(list) != null && firstList(list).getView().findViewById(R.id.il_tvInvestigate) != null);
        View row = (View) firstList(list).getView().findViewById(R.id.il_tvInvestigate).getParent().getParent();
        assertEquals("店面周转|" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + "  2|开始尽调|群聊|电话|短信|",
                ScreenTestUtil.texts(row));
        row.findViewById(R.id.il_tvInvestigate).performClick();
        Intent confirm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BidConfirmInvestigateActivity.class.getName(), confirm.getComponent().getClassName());
        final android.app.Activity start = Robolectric.buildActivity(BidConfirmInvestigateActivity.class, confirm).setup().get();
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(start, "investigationInfo") != null);
        org.junit.Assert.assertNotNull(ReflectionHelpers.getField(start, "investigationInfo"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.grab_a_single_success), ScreenTestUtil.toastText()); // no failure toasted since

        // confirmed for the hours allowed, the code page's "begin", the borrower's identity and address
        start.findViewById(R.id.confirmInvesigates).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认尽调").performClick();
        Activity qr = Robolectric.buildActivity(InvestigatorQRCodeActivity.class, nextStarted()).setup().get();
        qr.findViewById(R.id.btnBeginInvestigate).performClick();
        Activity identity = Robolectric.buildActivity(InvestigateCheckBorrowerIdentityActivity.class, nextStarted()).setup().get();
        ScreenTestUtil.waitFor(() -> !BackendServer.received("investigate_borrower_identity").isEmpty());
        identity.findViewById(R.id.btnNext).performClick();
        confirmDialog();
        final Activity address = Robolectric.buildActivity(InvestigateConfirmAddressActivity.class, nextStarted()).setup().get();
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(address, "addressBean") != null);
        ScreenTestUtil.waitFor(() -> true);
        address.findViewById(R.id.selectPlaceView).performClick();
        ScreenTestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((RadioGroupView) address.findViewById(R.id.radioGroupView)).getRb1().setChecked(true);
        address.findViewById(R.id.btnNext).performClick();

        // the items: the credit history filled and saved, marked in the list
        Intent items = nextStarted();
        assertEquals("9101", items.getStringExtra("projectId"));
        final Activity info = Robolectric.buildActivity(InvestigateInformationActivity.class, items).setup().get();
        final ListView rows = (ListView) info.findViewById(R.id.lvContent);
        ScreenTestUtil.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 9);
        rows.performItemClick(rows.getAdapter().getView(5, null, rows), 5, 5);
        ShadowActivity.IntentForResult opened = shadowOf(info).getNextStartedActivityForResult();
        final Activity credit = Robolectric.buildActivity(InvestigateCreditHistoryActivity.class, opened.intent).setup().get();
        ScreenTestUtil.waitFor(() -> credit.findViewById(R.id.btnSave).getVisibility() == View.VISIBLE);
        View content = credit.findViewById(R.id.viewContentPanel);
        ((RadioButton) withText(content, "核实无误")).setChecked(true);
        ((RadioButton) withText(content, "否")).setChecked(true);
        ((RadioButton) withText(content, "有")).setChecked(true);
        ((InvestigateItemView) withText(content, "芝麻分").getParent().getParent()).setEdtConValue("720");
        credit.findViewById(R.id.btnSave).performClick();
        ScreenTestUtil.waitFor(() -> credit.isFinishing() && !BackendServer.table("investigateItems").isEmpty());
        assertEquals("9101", BackendServer.table("investigateItems").getJSONObject(0).getString("projectId"));
        shadowOf(info).receiveResult(opened.intent, Activity.RESULT_OK, new Intent());
        assertEquals("已填写", ((TextView) rows.getAdapter().getView(5, null, rows).findViewById(android.R.id.text2)).getText().toString());
    }

    private static Intent nextStarted() throws Exception {
        ScreenTestUtil.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The first view whose text is the given text. */
    private static android.widget.TextView withText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return (android.widget.TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list of orders under way in the help page. */
    private static MyInvestigatingListFragment firstList(DueDiligenceActivity screen) {
        for (android.support.v4.app.Fragment host : screen.getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment child : host.getChildFragmentManager().getFragments()) {
                if (child instanceof MyInvestigatingListFragment && child.getView() != null) {
                    return (MyInvestigatingListFragment) child;
                }
            }
        }
        return null;
    }

    @Test
    public void anOrderBeyond50KmIsRefused() throws Exception {
        clickGrab(1);
        assertEquals("为加快借款标完成尽调，超过50公里的标您暂时无法抢单", ScreenTestUtil.toastText());
        assertNull(CommonDialog.getCurrentDialog() != null && CommonDialog.getCurrentDialog().isShowing() ? "dialog" : null);
        assertEquals(0, BackendServer.received("bid_grab_project").size());
    }

    @Test
    public void aRefusedGrabWithAnInvitationOpensIt() throws Exception {
        clickGrab(2);
        confirmDialog();
        ScreenTestUtil.waitFor(() -> !BackendServer.received("bid_grab_project").isEmpty());
        ScreenTestUtil.waitFor(() -> CommonDialog.getCurrentDialog() != null && CommonDialog.getCurrentDialog().isShowing()
                && "立即查看".contentEquals(((android.widget.TextView) CommonDialog.getCurrentDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok)).getText()));
        confirmDialog();
        Intent invitation = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CompanyInvitedToJoinActivity.class.getName(), invitation.getComponent().getClassName());
        assertEquals(7001, invitation.getIntExtra("company_id", -1));
    }

    @Test
    public void theMapShowsTheOrdersAndOpensTheTappedOne() throws Exception {
        screen.findViewById(R.id.right_img_1).performClick();
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BidMapActivity.class.getName(), map.getComponent().getClassName());
        BidMapActivity mapScreen = Robolectric.buildActivity(BidMapActivity.class, map).setup().get();
        AMap aMap = ((MapView) mapScreen.findViewById(R.id.mapView)).getMap();
        List<Marker> markers = ReflectionHelpers.getField(aMap, "markers");
        assertEquals(3, markers.size());
        // centred on the order shown in the list
        assertEquals(31.2304, aMap.getCameraPosition().target.latitude, 1e-6);
        assertEquals(15f, aMap.getCameraPosition().zoom, 0f);
        mapScreen.onMarkerClick(markers.get(2));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BidInvestDetailInvestigationActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9103", detail.getStringExtra("projectId"));
        assertEquals(31.23, detail.getDoubleExtra("latitude", 0), 1e-6);
    }

    @Test
    public void theHelpTabShowsTheGuideAndOpensTheManual() throws Exception {
        screen.findViewById(R.id.invesgateHelp).performClick();
        ScreenTestUtil.waitFor(() -> screen.findViewById(R.id.layGuide) != null
                && screen.findViewById(R.id.layGuide).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layGuide).getVisibility());
        assertEquals(1, BackendServer.received("investigate_list").size());
        screen.findViewById(R.id.layInvesgateHelp).performClick();
        Intent manual = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("尽职调查手册", manual.getStringExtra("title"));
    }
}
