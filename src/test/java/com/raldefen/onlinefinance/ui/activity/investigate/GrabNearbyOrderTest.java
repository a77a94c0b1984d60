/*
 * These Robolectric tests run the due-diligence grab flow from start to finish against a
 * BackendServer they start, with the user logged in and the location client set to a fixed
 * position. setUp builds the grab screen and waits until its pager holds three order cards. Each
 * test clicks a card's button by its position and confirms the CommonDialog. Robolectric only
 * records the activities an app starts, so each test then builds the next activity from the
 * recorded Intent. itemList and investigated chain these steps up to an item list whose items are
 * saved. The tests assert on the server's tables and on the requests it received. The fields mine
 * and openedItem carry intents between helpers, so openRow must run before save for the same item.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.ui.activity.investigate.investigateitem.InvestigateItemsFillTest;
import com.raldefen.onlinefinance.ui.activity.investigate.investigateitem.PerformanceAbilityAssetsTest;
import com.raldefen.onlinefinance.ui.activity.investigate.investigateitem.PerformanceAbilityCarAssetActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.investigateitem.PerformanceAbilityHouseAssetActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.report.BidInvestigationReportDetailActivity;
import com.raldefen.onlinefinance.view.DisplayUploadGv;
import com.raldefen.onlinefinance.bean.PictureInfo;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import server.BackendServer;

/**
 * Grabbing a nearby due-diligence order, logged in from the app's start through the login screen
 * (the grab page is opened as its web link, goGrabBid, opens it): the list is measured from the
 * position the location stand-in gives; an order beyond 50 km is refused on the spot, a near one
 * is grabbed after the confirm dialog, and a grab the server refuses with its status (-1005, an
 * invitation) reaches the screen's handler as message 101 and leads to the invitation. The success
 * page shows the order's fee, calls the borrower and leads on to the investigations, which list
 * the order; its "start" goes on through the hours, the code page, the borrower's identity and
 * address to the items, each filled and saved from its row; the report is then previewed and
 * published. The map shows the orders as markers and opens the tapped one; the help tab shows
 * the guide to a rank B guarantor.
 */
@RunWith(RobolectricTestRunner.class)
public class GrabNearbyOrderTest {

    /**
     * The grab screen's card pager. It is set only after setUp has seen three items, and clickGrab
     * and anOrderBeyond50KmIsRefused read card holders from it by position.
     */
    private RecyclerViewPager pager;
    /**
     * The grab screen built in setUp. The map and help tests click its toolbar views directly.
     */
    private DueDiligenceActivity screen;
    /**
     * The main activity returned by the login, kept so that the guarantee test can reach the bills
     * page from it.
     */
    private com.raldefen.onlinefinance.ui.activity.MainActivity main;

    @Before
    public void setUp() throws Exception {
        // This runs before the server and the login, so that every test logs in from AppState's
        // reset state and not from one left by an earlier test.
        AppState.reset();
        ScreenTestUtil.startStandIn();
        // The login goes through the app's start and login screens with the demo mobile number and
        // password, and it returns the main activity it reaches.
        main = ScreenTestUtil.startAndLogIn(ScreenTestUtil.DEMO_MOBILE, "abc12345");
        // The login starts activities of its own. Clearing the queue makes the later peek and get
        // calls on the next started activity see only what the grab flow starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The permission is granted before the grab screen is built, so it is already held when
        // that screen first runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The fixed position that AMapLocationClient reports. A card's distance and the 50 km
        // refusal are measured from it, and tearDown clears it again.
        AMapLocation here = new AMapLocation("lbs");
        here.setLatitude(31.2300);
        here.setLongitude(121.4700);
        AMapLocationClient.setStandInLocation(here);
        // as the grab page's web link (goGrabBid) opens it
        screen = Robolectric.buildActivity(DueDiligenceActivity.class,
                new Intent(OnLineApplication.getContext(), DueDiligenceActivity.class)).setup().get();
        // The screen is ready only when the pager's adapter holds exactly three items. The tests
        // use position 0 as the near, grabbable order, position 1 as the one beyond 50 km, and
        // position 2 as the grab the server refuses with an invitation.
        ScreenTestUtil.waitFor(() -> screen.findViewById(R.id.viewpager) != null
                && ((RecyclerView) screen.findViewById(R.id.viewpager)).getAdapter() != null
                && ((RecyclerView) screen.findViewById(R.id.viewpager)).getAdapter().getItemCount() == 3);
        pager = (RecyclerViewPager) screen.findViewById(R.id.viewpager);
    }

    @After
    public void tearDown() {
        // Teardown clears the fixed location, so it does not carry over into later tests. It then
        // stops the server and lets AppState finish its requests.
        AMapLocationClient.setStandInLocation(null);
        BackendServer.stop();
        AppState.finishRequests();
    }

    /**
     * Scrolls the pager to the card at the position and clicks the first Button found inside that
     * card. The final wait, whose condition is already true, gives ScreenTestUtil.waitFor one pass
     * before the caller checks dialogs or toasts.
     */
    private void clickGrab(int position) throws Exception {
        pager.scrollToPosition(position);
        // A RecyclerView has a holder only for positions it has laid out. Until the scroll has
        // been laid out, this lookup returns null.
        ScreenTestUtil.waitFor(() -> pager.findViewHolderForAdapterPosition(position) != null);
        findButton(pager.findViewHolderForAdapterPosition(position).itemView).performClick();
        ScreenTestUtil.waitFor(() -> true);
    }

    /**
     * Searches depth-first in pre-order and returns the view itself if it is a Button. Otherwise
     * it returns the first Button among the descendants, in child order, or null if there is none.
     */
    private static Button findButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        // The instanceof check sits in the loop condition, so a view that is not a ViewGroup exits
        // after zero passes without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = findButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Waits until CommonDialog reports a current dialog that is showing, then clicks its OK
     * button. The same helper answers both the grab confirmation and the later dialog that offers
     * the invitation.
     */
    private static void confirmDialog() throws Exception {
        ScreenTestUtil.waitFor(() -> CommonDialog.getCurrentDialog() != null && CommonDialog.getCurrentDialog().isShowing());
        CommonDialog.getCurrentDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
    }

    /** The order grabbed and started, through the borrower's identity and address: its item list. */
    private Activity itemList() throws Exception {
        // Grabs the near order at position 0 and follows every page up to the item list. Both
        // investigated and the item-reopening tests start from here.
        clickGrab(0);
        confirmDialog();
        // The grab counts as done only once the server's investigateGrabs table holds a row. After
        // that, the test waits for the success page to be started.
        ScreenTestUtil.waitFor(() -> !BackendServer.table("investigateGrabs").isEmpty());
        ScreenTestUtil.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent succeeded = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GrabasingleSucceedActivity.class.getName(), succeeded.getComponent().getClassName());
        // The borrower's phone travels to the success page as the callphone extra. The dial Intent
        // below is built from the same number.
        assertEquals("13800000002", succeeded.getStringExtra("callphone"));
        // The grabbed card at position 0 is project 9101, the id that later requests, extras and
        // report rows are checked against.
        assertEquals("9101", BackendServer.table("investigateGrabs").getJSONObject(0).getString("ProjectId"));

        // the success page: the fee of the order, the borrower's phone, then on to my investigations
        android.app.Activity done = Robolectric.buildActivity(GrabasingleSucceedActivity.class, succeeded).setup().get();
        org.junit.Assert.assertTrue(((android.widget.TextView) done.findViewById(R.id.payment_sthat)).getText().toString().contains("尽调费：50元"));
        // Contacting the borrower reveals report_lay, which holds the call button clicked next.
        done.findViewById(R.id.contact_the_borrower).performClick();
        assertEquals(View.VISIBLE, done.findViewById(R.id.report_lay).getVisibility());
        done.findViewById(R.id.callphone).performClick();
        assertEquals("tel:13800000002", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        done.findViewById(R.id.manage_my_callback).performClick();
        // Stored in the field, because the publish test rebuilds my investigations from this same
        // Intent afterwards to see the order gone.
        mine = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DueDiligenceActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("investigateHelpListFragment", mine.getStringExtra("page"));

        // my investigations list the grabbed order; "start" opens its confirmation, which loads the borrower
        final DueDiligenceActivity list = Robolectric.buildActivity(DueDiligenceActivity.class, mine).setup().get();
        // firstList returns null until the nested list fragment has a view, so the wait polls
        // until its start button exists.
        ScreenTestUtil.waitFor(() -> firstList(list) != null && firstList(list).getView().findViewById(R.id.il_tvInvestigate) != null);
        // Goes up two parents from the start button to the whole row. ScreenTestUtil.texts then
        // joins the row's texts with a "|" after each one, as the expected string shows.
        View row = (View) firstList(list).getView().findViewById(R.id.il_tvInvestigate).getParent().getParent();
        // The expected row carries today's date in yyyy-MM-dd, so it passes only on the day the
        // grab was made.
        assertEquals("店面周转|" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + "  2|开始尽调|群聊|电话|短信|",
                ScreenTestUtil.texts(row));
        row.findViewById(R.id.il_tvInvestigate).performClick();
        Intent confirm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BidConfirmInvestigateActivity.class.getName(), confirm.getComponent().getClassName());
        final android.app.Activity start = Robolectric.buildActivity(BidConfirmInvestigateActivity.class, confirm).setup().get();
        // investigationInfo is a private field of the confirmation screen, read by reflection. It
        // becomes non-null once the borrower has loaded.
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(start, "investigationInfo") != null);
        org.junit.Assert.assertNotNull(ReflectionHelpers.getField(start, "investigationInfo"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.grab_a_single_success), ScreenTestUtil.toastText()); // no failure toasted since

        // confirmed for the hours allowed, the code page's "begin", the borrower's identity and address
        start.findViewById(R.id.confirmInvesigates).performClick();
        // The dialog's button is found by its text inside the latest dialog's decor view, not by
        // an id.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认尽调").performClick();
        // Each later page is built from whatever Intent the previous click started. nextStarted
        // waits for that Intent and removes it from the queue.
        Activity qr = Robolectric.buildActivity(InvestigatorQRCodeActivity.class, nextStarted()).setup().get();
        qr.findViewById(R.id.btnBeginInvestigate).performClick();
        Activity identity = Robolectric.buildActivity(InvestigateCheckBorrowerIdentityActivity.class, nextStarted()).setup().get();
        // Beginning the investigation sends an investigate_task_check request whose body contains
        // the project id.
        assertTrue(BackendServer.received("investigate_task_check").get(0).contains("9101"));
        // The identity page fetches the borrower's identity before its next step is used.
        ScreenTestUtil.waitFor(() -> !BackendServer.received("investigate_borrower_identity").isEmpty());
        identity.findViewById(R.id.btnNext).performClick();
        // Next on the identity page first asks for confirmation, and the address page opens only
        // after the OK.
        confirmDialog();
        final Activity address = Robolectric.buildActivity(InvestigateConfirmAddressActivity.class, nextStarted()).setup().get();
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(address, "addressBean") != null);
        ScreenTestUtil.waitFor(() -> true);
        // Next stays disabled after the address has loaded. It is enabled here only after a place
        // is picked from the list and the first radio button is checked.
        org.junit.Assert.assertFalse(address.findViewById(R.id.btnNext).isEnabled());
        address.findViewById(R.id.selectPlaceView).performClick();
        ScreenTestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Picks the first entry of the place list, which leads to the address stored in
        // investigateAddresses below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((RadioGroupView) address.findViewById(R.id.radioGroupView)).getRb1().setChecked(true);
        address.findViewById(R.id.btnNext).performClick();

        // the items, each opened from its row, filled and saved; the list marks each done
        Intent items = nextStarted();
        // The address is read from the server's table, not from the screen, so this proves the
        // confirmed address was sent.
        assertEquals("上海市浦东新区世纪大道100号", BackendServer.table("investigateAddresses").getJSONObject(0).getString("address"));
        assertEquals("9101", items.getStringExtra("projectId"));
        final Activity info = Robolectric.buildActivity(InvestigateInformationActivity.class, items).setup().get();
        final ListView rows = (ListView) info.findViewById(R.id.lvContent);
        // The list has nine rows. investigated fills and saves the items at rows 0 to 7.
        ScreenTestUtil.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 9);
        return info;
    }

    /** The order grabbed, started, and each of its items filled and saved: its item list. */
    private Activity investigated() throws Exception {
        final Activity info = itemList();
        final ListView rows = (ListView) info.findViewById(R.id.lvContent);
        // Each item is opened from its row and saved back, so the list's result handling runs
        // after every item.
        Activity basic = openRow(info, rows, 0);
        // the borrower's name, sex and birth date, from the borrower's row at the stand-in
        String borrower = ScreenTestUtil.texts(basic.findViewById(R.id.tv_name)) + ScreenTestUtil.texts(basic.findViewById(R.id.tv_sex)) + ScreenTestUtil.texts(basic.findViewById(R.id.tv_Birth_Days));
        // The concatenated text is passed as the assertion message, so a failure shows what the
        // page displayed.
        assertTrue(borrower, borrower.contains("王*") && borrower.contains("男") && borrower.contains("1994-05-12"));
        InvestigateItemsFillTest.chooseFirst(basic.findViewById(R.id.tv_local_people));
        save(info, rows, basic);
        Activity personal = openRow(info, rows, 1);
        InvestigateItemsFillTest.row(personal, "资格证书1").setEdtConValue("会计从业资格证");
        save(info, rows, personal);
        Activity education = openRow(info, rows, 2);
        InvestigateItemsFillTest.row(education, "最高学历").setEdtConValue("本科");
        InvestigateItemsFillTest.row(education, "毕业院校").setEdtConValue("复旦大学");
        InvestigateItemsFillTest.row(education, "专业").setEdtConValue("金融学");
        InvestigateItemsFillTest.tick(education, "核实无误");
        save(info, rows, education);
        Activity family = openRow(info, rows, 3);
        InvestigateItemsFillTest.pickAddress(family, InvestigateItemsFillTest.row(family, "家庭住址"));
        InvestigateItemsFillTest.chooseFirst(InvestigateItemsFillTest.row(family, "婚姻状况"));
        InvestigateItemsFillTest.chooseFirst(InvestigateItemsFillTest.row(family, "是否有子女"));
        // Adding a contact puts its block into containerLayout, and the new block is read as child
        // 0.
        family.findViewById(R.id.addContactView).performClick();
        View contact = ((ViewGroup) family.findViewById(R.id.containerLayout)).getChildAt(0);
        InvestigateItemsFillTest.chooseFirst(contact.findViewById(R.id.relationView));
        type(contact.findViewById(R.id.nameView), "张伟");
        type(contact.findViewById(R.id.phoneView), "13800000011");
        ((RadioGroupView) contact.findViewById(R.id.radioGroupView)).getRb2().setChecked(true);
        ((RadioGroupView) contact.findViewById(R.id.verifyRadioGroupView)).getRb1().setChecked(true);
        // The family item is saved only with the address, the marital and children choices, and
        // the contact's relation, name, phone and both radio groups all set.
        save(info, rows, family);
        Activity job = openRow(info, rows, 4);
        View work = job.findViewById(R.id.lly_work_experience);
        // The company name typed here is the one the report preview is later expected to show.
        typeWork(work);
        InvestigateItemsFillTest.chooseFirst(work.findViewById(R.id.workYearView));
        InvestigateItemsFillTest.chooseFirst(work.findViewById(R.id.positionLevelView));
        InvestigateItemsFillTest.pickAddress(job, work.findViewById(R.id.companyAddressView));
        ((RadioGroupView) work.findViewById(R.id.verifyRadioGroupView)).getRb1().setChecked(true);
        InvestigateItemsFillTest.tick(job, "电话或资料已核实");
        save(info, rows, job);
        Activity credit = openRow(info, rows, 5);
        View content = credit.findViewById(R.id.viewContentPanel);
        ((RadioButton) withText(content, "核实无误")).setChecked(true);
        ((RadioButton) withText(content, "否")).setChecked(true);
        ((RadioButton) withText(content, "有")).setChecked(true);
        ((InvestigateItemView) withText(content, "芝麻分").getParent().getParent()).setEdtConValue("720");
        save(info, rows, credit);
        Activity ability = openRow(info, rows, 6);
        // The first income block inside containerLayout.
        View income = ((ViewGroup) ability.findViewById(R.id.containerLayout)).getChildAt(0);
        PerformanceAbilityAssetsTest.choose(income.findViewById(R.id.incomeSourceView));
        type(income.findViewById(R.id.monthlyIncomeView), "8000");
        // The helper supplies a proof photo for the income block's upload grid, under the name
        // "income".
        PerformanceAbilityAssetsTest.pickPhoto(ability, (DisplayUploadGv) income.findViewById(R.id.uploadIncomeProveImagesView), "income");
        PerformanceAbilityAssetsTest.choose(ability.findViewById(R.id.consumeItemView));
        type(ability.findViewById(R.id.monthlySpendView), "3000");
        PerformanceAbilityAssetsTest.choose(ability.findViewById(R.id.houseTypeView));
        // fillAsset goes through the car asset screen with its value field and proof images. The
        // next call does the same for the house with its value and loan fields.
        PerformanceAbilityAssetsTest.fillAsset(ability, R.id.isHaveCarView, PerformanceAbilityCarAssetActivity.class, new int[]{R.id.carValueView}, R.id.uploadCarProveImagesView);
        PerformanceAbilityAssetsTest.fillAsset(ability, R.id.isHaveHouseView, PerformanceAbilityHouseAssetActivity.class,
                new int[]{R.id.houseValueView, R.id.houseLoanView}, R.id.uploadHouseProveImagesView);
        save(info, rows, ability);
        Activity overall = openRow(info, rows, 7);
        // a touch on the relation's 点击选择 field opens its picker
        InvestigateItemView relation = (InvestigateItemView) overall.findViewById(R.id.investigateMaterial);
        // The relation field is touched, not clicked, because the touch is what opens its picker
        // here. Item 0 of the picker is then expected to give the value asserted below.
        ScreenTestUtil.touch(relation.getEdtCon());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("萍水相逢", relation.getEdtConValue());
        final GridView photos = (GridView) overall.findViewById(R.id.borrowerImageView);
        // The grid's first cell is obtained through the adapter's getView. Clicking its image
        // starts a gallery for result, and that start is read next.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.imgPic).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(overall).getNextStartedActivityForResult();
        // A real 20×20 JPEG is written to the cache directory, so the path handed back as the
        // gallery's result names an existing file.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "with_borrower.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        // The gallery's answer is delivered by hand. The picked paths go in the "object" extra as
        // an ArrayList of strings.
        shadowOf(overall).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("object", picked));
        // Waits until the first picture in the grid reports upload status 1 before the item is
        // saved.
        ScreenTestUtil.waitFor(() -> ((PictureInfo) photos.getAdapter().getItem(0)).getUploadStatus() == 1);
        // 对借款人的评价: a finger on the note, the text typed
        EditText note = (EditText) overall.findViewById(R.id.edtNote);
        // Scrolls the note into view before touching it, so the touch lands on the field and
        // focuses it.
        note.requestRectangleOnScreen(new Rect(0, 0, note.getWidth(), note.getHeight()), true);
        ScreenTestUtil.touch(note);
        assertTrue(note.isFocused());
        note.setText("借款人为人踏实");
        save(info, rows, overall);
        // Eight saves, one for each of rows 0 to 7, each adding one record to investigateItems.
        assertEquals(8, BackendServer.table("investigateItems").size());
        return info;
    }

    /** My investigations, as the grab's success page opens them. */
    private Intent mine;

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // 720x1280 px
    public void aNearOrderIsGrabbedInvestigatedPreviewedAndPublished() throws Exception {
        Activity info = investigated();

        // preview: the report the stand-in builds from the saved items
        info.findViewById(R.id.btnPreviewReport).performClick();
        // Previewing starts the report detail page with the project's report.
        Intent preview = nextStarted();
        assertEquals(BidInvestigationReportDetailActivity.class.getName(), preview.getComponent().getClassName());
        // visible() attaches the page to a window, so its views are laid out before their texts
        // are read.
        final Activity report = Robolectric.buildActivity(BidInvestigationReportDetailActivity.class, preview).setup().visible().get();
        // The investor's name appears only once the report has loaded, so it serves as the ready
        // signal.
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(report.getWindow().getDecorView()).contains("demo_investor"));
        assertTrue(ScreenTestUtil.texts(report.getWindow().getDecorView()).contains("发布时间 " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        // Exactly one preview request was sent for this preview.
        assertEquals(1, BackendServer.received("bid_survey_report_preview").size());
        // with what the saved items hold, and no amount guaranteed yet
        String shown = ScreenTestUtil.texts(report.getWindow().getDecorView());
        assertTrue(shown, shown.contains("教育经历") && shown.contains("复旦大学") && shown.contains("浦江贸易有限公司"));
        assertTrue(shown, shown.contains("备注 借款人为人踏实"));
        // A "NaN" anywhere on the page would mean a number was formatted from a missing value.
        assertFalse(shown, shown.contains("NaN"));

        // publish: not guaranteeing it, with a reason
        final Activity publish = openPublish(info);
        final ListView reasons = (ListView) publish.findViewById(R.id.lvReason);
        ((RadioGroup) publish.findViewById(R.id.rgIsGuarantee)).check(R.id.rbNegative);
        ScreenTestUtil.waitFor(() -> true);
        ScreenTestUtil.waitFor(() -> reasons.getChildCount() == 3);
        // Picks the second reason by clicking its text. A reason must be chosen before Next
        // publishes.
        reasons.getChildAt(1).findViewById(R.id.tvContent).performClick();
        ScreenTestUtil.waitFor(() -> true);
        publish.findViewById(R.id.btnNext).performClick();
        // Waits for the page to finish and for a submitted report to be stored, because either can
        // happen first.
        ScreenTestUtil.waitFor(() -> publish.isFinishing() && !BackendServer.table("investigateSubmittedReports").isEmpty());
        // The latest toast is the assertion message, so a refused publish shows the server's text.
        assertTrue(ScreenTestUtil.toastText(), publish.isFinishing());
        JSONObject published = BackendServer.table("investigateSubmittedReports").getJSONObject(0);
        assertEquals("9101", published.getString("ProjectId"));
        // "2" is the evaluation type the server stored for this not-guaranteeing publish.
        assertEquals("2", published.getString("EvaluationType"));

        // the order has left the investigations in progress
        int asked = BackendServer.received("investigate_list").size();
        final DueDiligenceActivity after = Robolectric.buildActivity(DueDiligenceActivity.class, mine).setup().get();
        ScreenTestUtil.waitFor(() -> BackendServer.received("investigate_list").size() >= asked + 2 && firstList(after) != null);
        // With no in-progress row there is no start button, so findViewById returns null.
        assertNull(firstList(after).getView().findViewById(R.id.il_tvInvestigate));
    }

    @Test
    public void aReopenedFamilyItemShowsItsRelationAndTheOneChosen() throws Exception {
        Activity info = itemList();
        ListView rows = (ListView) info.findViewById(R.id.lvContent);
        Activity family = openRow(info, rows, 3);
        InvestigateItemsFillTest.pickAddress(family, InvestigateItemsFillTest.row(family, "家庭住址"));
        family.findViewById(R.id.addContactView).performClick();
        InvestigateItemsFillTest.row(family, "婚姻状况").performClick();
        // The spouse appears in the contact block only because this picker choice is made after
        // the contact was added.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 已婚: 成员1 is the spouse
        InvestigateItemsFillTest.chooseFirst(InvestigateItemsFillTest.row(family, "是否有子女"));
        View contact = ((ViewGroup) family.findViewById(R.id.containerLayout)).getChildAt(0);
        // The relation was filled in for the contact block without being picked by hand.
        assertEquals("配偶", ((InvestigateItemView) contact.findViewById(R.id.relationView)).getEdtConValue());
        ((InvestigateItemView) contact.findViewById(R.id.nameView)).setEdtConValue("李芳");
        ((InvestigateItemView) contact.findViewById(R.id.phoneView)).setEdtConValue("13800000012");
        ((RadioGroupView) contact.findViewById(R.id.radioGroupView)).getRb2().setChecked(true);
        ((RadioGroupView) contact.findViewById(R.id.verifyRadioGroupView)).getRb1().setChecked(true);
        save(info, rows, family);

        // reopened: 成员1 shows the spouse; once not married, the relation chosen shows and is saved
        Activity again = openRow(info, rows, 3);
        final InvestigateItemView relation = (InvestigateItemView) ((ViewGroup) again.findViewById(R.id.containerLayout))
                .getChildAt(0).findViewById(R.id.relationView);
        // The saved family item reopens with the spouse relation it was saved with.
        assertEquals("配偶", relation.getEdtConValue());
        // Choosing the first marital status makes the relation pickable again. Picker item 4 then
        // sets it to the value asserted below.
        InvestigateItemsFillTest.chooseFirst(InvestigateItemsFillTest.row(again, "婚姻状况"));
        relation.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        assertEquals("同学", relation.getEdtConValue());
    }

    @Test
    public void aReopenedJobItemShowsThePositionLevelChosen() throws Exception {
        Activity info = itemList();
        ListView rows = (ListView) info.findViewById(R.id.lvContent);
        Activity job = openRow(info, rows, 4);
        View work = job.findViewById(R.id.lly_work_experience);
        typeWork(work);
        InvestigateItemsFillTest.chooseFirst(work.findViewById(R.id.workYearView));
        work.findViewById(R.id.positionLevelView).performClick();
        // The second picker entry of the position level.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("主管", ((InvestigateItemView) work.findViewById(R.id.positionLevelView)).getEdtConValue());
        InvestigateItemsFillTest.pickAddress(job, work.findViewById(R.id.companyAddressView));
        ((RadioGroupView) work.findViewById(R.id.verifyRadioGroupView)).getRb1().setChecked(true);
        InvestigateItemsFillTest.tick(job, "电话或资料已核实");
        save(info, rows, job);

        Activity again = openRow(info, rows, 4);
        // The reopened job item reads back the level it was saved with.
        assertEquals("主管", ((InvestigateItemView) again.findViewById(R.id.lly_work_experience)
                .findViewById(R.id.positionLevelView)).getEdtConValue());
    }

    /** The form scrolled to the row, a finger on its field, then the text typed into the field it focused. */
    private static void type(View row, String text) throws Exception {
        // The cast fails for any row that is not an InvestigateItemView. The field must gain focus
        // from the touch, or the assertion below fails before any text is set.
        EditText field = ((InvestigateItemView) row).getEdtCon();
        field.requestRectangleOnScreen(new Rect(0, 0, field.getWidth(), field.getHeight()), true);
        ScreenTestUtil.touch(field);
        assertTrue(field.isFocused());
        field.setText(text);
    }

    /** Types a work experience's company, department, post, salary, QQ and phone. */
    private static void typeWork(View work) {
        // The field ids and values are paired by index, so both arrays must keep the same length
        // and order.
        int[] fields = {R.id.companyNameView, R.id.departmentView, R.id.takePostView, R.id.postSalaryView, R.id.qqView, R.id.companyPhoneView};
        String[] values = {"浦江贸易有限公司", "销售部", "销售经理", "12000", "12345678", "13800000009"};
        for (int i = 0; i < fields.length; i++) {
            ((InvestigateItemView) work.findViewById(fields[i])).setEdtConValue(values[i]);
        }
    }

    /** The item list's "publish": the evaluation screen, once its reasons have loaded. */
    private Activity openPublish(Activity info) throws Exception {
        // Publishing starts the evaluation page. openPublish builds that page and waits for its
        // reasons.
        info.findViewById(R.id.btnPublishReport).performClick();
        Intent evaluation = nextStarted();
        assertEquals(BidAddReportEvaluationActivity.class.getName(), evaluation.getComponent().getClassName());
        final Activity publish = Robolectric.buildActivity(BidAddReportEvaluationActivity.class, evaluation).setup().get();
        final ListView reasons = (ListView) publish.findViewById(R.id.lvReason);
        // Waits for the adapter and for three laid-out rows, because callers click rows through
        // getChildAt.
        ScreenTestUtil.waitFor(() -> reasons.getAdapter() != null && reasons.getChildCount() == 3);
        return publish;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // 720x1280 px
    public void anInvestigatedOrderIsGuaranteedThroughSigningToItsSuccess() throws Exception {
        final Activity publish = openPublish(investigated());
        // willing to guarantee (the default), for a reason
        ((ListView) publish.findViewById(R.id.lvReason)).getChildAt(0).findViewById(R.id.tvContent).performClick();
        ScreenTestUtil.waitFor(() -> true);
        publish.findViewById(R.id.btnNext).performClick();
        Intent confirm = nextStarted();
        assertEquals(BidReportConfirmGuaranteeActivity.class.getName(), confirm.getComponent().getClassName());

        // the guarantee page of the investigated order, signed and paid
        final Activity guarantee = Robolectric.buildActivity(BidReportConfirmGuaranteeActivity.class, confirm).setup().get();
        final android.widget.TextView money = (android.widget.TextView) guarantee.findViewById(R.id.txtGuaranteeMoney);
        // The amount arrives after the page is built, so the test waits for the formatted "1,000元"
        // before asserting on it.
        ScreenTestUtil.waitFor(() -> "1,000元".equals(money.getText().toString()));
        assertEquals("1,000元", money.getText().toString());
        // Agreeing means clicking the checkBox inside cbAgree, not the container itself.
        guarantee.findViewById(R.id.cbAgree).findViewById(R.id.checkBox).performClick();
        // signAndPay signs and pays with the order id and returns the amount paid, asserted as
        // "1000.0".
        assertEquals("1000.0", PublishReportTest.signAndPay(guarantee, "ORDER-9101"));
        ScreenTestUtil.opened(guarantee, InvestigateSuccessActivity.class);
        JSONObject report = BackendServer.table("investigateSubmittedReports").getJSONObject(0);
        assertEquals("9101", report.getString("ProjectId"));
        assertEquals("ORDER-9101", report.getString("OrderId"));
        // The user's balance after paying is asserted at 9000.
        assertEquals(9000, BackendServer.table("users").getJSONObject(0).getIntValue("balance"));
        // 账单 (the My tab's) lists the guarantee's bill, with the project's title
        final Activity bills = ScreenTestUtil.bills(main);
        final View billList = bills.findViewById(R.id.pull_refresh_list);
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(billList).contains("今天"));
        // The bill row's texts, joined by "|", name the guarantee of project 店面周转, dated today,
        // with -1,000.00.
        assertTrue(ScreenTestUtil.texts(billList), ScreenTestUtil.texts(billList).contains("|担保 店面周转|今天|-1,000.00|"));
        // 按项目 names it by its project, not by the user's own loan
        ScreenTestUtil.billsByProject(bills);
        ScreenTestUtil.waitFor(() -> ScreenTestUtil.texts(bills.findViewById(R.id.pull_refresh_list)).contains("|店面周转|今天"));
        assertTrue(ScreenTestUtil.texts(bills.findViewById(R.id.pull_refresh_list)), ScreenTestUtil.texts(bills.findViewById(R.id.pull_refresh_list)).contains("|店面周转|今天"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // 720x1280 px
    public void aGuaranteedOrdersReportScrollsToItsGuaranteeLine() throws Exception {
        Activity info = investigated();
        // the order guaranteed already: the stand-in holds its guarantee order, so the preview reads 已担保
        BackendServer.table("guaranteeOrders").add(new JSONObject().fluentPut("userId", "100001").fluentPut("ProjectId", "9101"));
        info.findViewById(R.id.btnPreviewReport).performClick();
        final ViewGroup pager = (ViewGroup) ScreenTestUtil.opened(info, BidInvestigationReportDetailActivity.class).findViewById(R.id.viewpager_report);
        final ArrayList<View> line = new ArrayList<>();
        // findViewsWithText appends to the list on each pass. The wait stops at the first pass
        // that finds a match, and only the first match is used.
        ScreenTestUtil.waitFor(() -> { pager.findViewsWithText(line, "已担保", View.FIND_VIEWS_WITH_TEXT); return !line.isEmpty(); });
        // the page scrolls to its end, where the guarantee line stands in full
        ScreenTestUtil.sized(pager.getChildAt(0)).scrollTo(0, line.get(0).getBottom());
        int[] at = new int[2], page = new int[2];
        ScreenTestUtil.sized(line.get(0)).getLocationInWindow(at);
        pager.getLocationInWindow(page);
        // Both positions are in window coordinates. For example, a page at y=100 with height 1000
        // holds a 40 px line at y=1050, because 1050 ≥ 100 and 1090 ≤ 1100.
        assertTrue(at[1] + " px in " + page[1] + "+" + pager.getHeight(), at[1] >= page[1] && at[1] + line.get(0).getHeight() <= page[1] + pager.getHeight());
    }

    /**
     * The Intent of the item last opened by openRow. save sends the result back against it, so
     * only one item may be open at a time.
     */
    private Intent openedItem;

    /** Opens the item of the list's row, as the list does for a result, once its form shows. */
    private Activity openRow(Activity info, ListView rows, int position) throws Exception {
        // The row's view comes from the adapter itself, and the position doubles as the id passed
        // to the click.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        // The list starts each item for result. The Intent is kept here and removed from the
        // queue.
        openedItem = shadowOf(info).getNextStartedActivityForResult().intent;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(openedItem.getComponent().getClassName());
        final Activity item = Robolectric.buildActivity(screen, openedItem).setup().get();
        // Every item screen is expected to show btnSave once its form has loaded.
        ScreenTestUtil.waitFor(() -> item.findViewById(R.id.btnSave).getVisibility() == View.VISIBLE);
        return item;
    }

    /** Saves the item; its result comes back to the list, which marks the row done. */
    private void save(Activity info, ListView rows, final Activity item) throws Exception {
        // The table size before saving. The wait below needs it to grow, so a save that sends
        // nothing does not pass.
        int before = BackendServer.table("investigateItems").size();
        item.findViewById(R.id.btnSave).performClick();
        ScreenTestUtil.waitFor(() -> item.isFinishing() && BackendServer.table("investigateItems").size() > before);
        assertTrue(ScreenTestUtil.toastText(), item.isFinishing());
        // Robolectric does not route results between activities that were built separately, so the
        // item's result code and data are handed to the list by hand.
        shadowOf(info).receiveResult(openedItem, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
    }

    private static Intent nextStarted() throws Exception {
        ScreenTestUtil.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The first view whose text is the given text. */
    private static android.widget.TextView withText(View view, String text) {
        // contentEquals compares characters, so styled CharSequence texts match a plain String
        // too.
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
        // The list fragment is a child of a top-level fragment, so each host's child fragment
        // manager is searched. Only a child with a view counts.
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
    public void recreatedInvestigationsListTheEndedOnesInTheirOwnTab() throws Exception {
        clickGrab(0);
        confirmDialog();
        Activity done = Robolectric.buildActivity(GrabasingleSucceedActivity.class, nextStarted()).setup().get();
        done.findViewById(R.id.manage_my_callback).performClick();
        ActivityController<DueDiligenceActivity> list = Robolectric.buildActivity(DueDiligenceActivity.class, nextStarted()).setup();
        // Both tabs must show something before the screen is recreated: the grabbed order in tab 0
        // and any text in tab 1.
        ScreenTestUtil.waitFor(() -> listed(list.get(), 0).contains("店面周转") && listed(list.get(), 1).length() > 0);
        // as on a rotation: the system recreates my investigations with their two tabs
        list.recreate();
        ScreenTestUtil.waitFor(() -> listed(list.get(), 0).contains("店面周转") && listed(list.get(), 1).length() > 0);
        assertTrue(listed(list.get(), 0), listed(list.get(), 0).contains("店面周转"));
        // The ended tab shows only its no-data tip, followed by the "|" separator that texts
        // appends.
        assertEquals("您还没有已结束的尽调项目|", listed(list.get(), 1));
    }

    /** What my investigations' tab at that index shows: its rows, or its no-data tip. */
    private static String listed(DueDiligenceActivity screen, int index) {
        // Returns an empty string when the host or the tab is missing. The waits then keep polling
        // until both exist.
        android.support.v4.app.Fragment host = screen.getSupportFragmentManager().findFragmentByTag(DueDiligenceActivity.HELP_LIST_FRAGMENT_TAG);
        android.support.v4.app.Fragment tab = host == null ? null
                : host.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpPager + ":" + index);
        if (tab == null || tab.getView() == null) {
            return "";
        }
        View noData = tab.getView().findViewById(R.id.noData);
        // The no-data text counts only while it is visible, and the rows' texts follow it.
        StringBuilder shown = new StringBuilder(noData.getVisibility() == View.VISIBLE ? ScreenTestUtil.texts(noData) : "");
        ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) tab.getView().findViewById(R.id.pullRefreshListView)).getRefreshableView();
        // Header and footer views are skipped, so only the data rows are read through the adapter.
        for (int i = rows.getHeaderViewsCount(); rows.getAdapter() != null && i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
            shown.append(ScreenTestUtil.texts(rows.getAdapter().getView(i, null, rows)));
        }
        return shown.toString();
    }

    @Test
    public void anOrderBeyond50KmIsRefused() throws Exception {
        // The card at position 1 is the one beyond 50 km.
        clickGrab(1);
        // the card tells how far the order is, in km
        String card = ScreenTestUtil.texts(pager.findViewHolderForAdapterPosition(1).itemView);
        // The card shows the distance as a whole or one-decimal number before km, between
        // separators, for example "|60km|" or "|72.5km|".
        assertTrue(card, card.matches(".*\\|\\d+(\\.\\d)?km\\|.*"));
        assertEquals("为加快借款标完成尽调，超过50公里的标您暂时无法抢单", ScreenTestUtil.toastText());
        // A showing dialog turns the value into "dialog" and fails the check. No confirmation is
        // offered at all.
        assertNull(CommonDialog.getCurrentDialog() != null && CommonDialog.getCurrentDialog().isShowing() ? "dialog" : null);
        // The refusal happens on the phone, with no grab request sent.
        assertEquals(0, BackendServer.received("bid_grab_project").size());
    }

    @Test
    public void aRefusedGrabWithAnInvitationOpensIt() throws Exception {
        clickGrab(2);
        confirmDialog();
        ScreenTestUtil.waitFor(() -> !BackendServer.received("bid_grab_project").isEmpty());
        // After the grab request, a second dialog is awaited whose OK button reads 立即查看. That
        // dialog is the one confirmed next.
        ScreenTestUtil.waitFor(() -> CommonDialog.getCurrentDialog() != null && CommonDialog.getCurrentDialog().isShowing()
                && "立即查看".contentEquals(((android.widget.TextView) CommonDialog.getCurrentDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok)).getText()));
        confirmDialog();
        Intent invitation = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CompanyInvitedToJoinActivity.class.getName(), invitation.getComponent().getClassName());
        // The invitation page gets the company id 7001 from the refused grab.
        assertEquals(7001, invitation.getIntExtra("company_id", -1));
    }

    @Test
    public void theMapShowsTheOrdersAndOpensTheTappedOne() throws Exception {
        // This toolbar image opens the map of orders.
        screen.findViewById(R.id.right_img_1).performClick();
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BidMapActivity.class.getName(), map.getComponent().getClassName());
        BidMapActivity mapScreen = Robolectric.buildActivity(BidMapActivity.class, map).setup().get();
        AMap aMap = ((MapView) mapScreen.findViewById(R.id.mapView)).getMap();
        // The map's markers sit in a private field of AMap, read by reflection, and there is one
        // marker for each of the three orders.
        List<Marker> markers = ReflectionHelpers.getField(aMap, "markers");
        assertEquals(3, markers.size());
        // centred on the order shown in the list
        assertEquals(31.2304, aMap.getCameraPosition().target.latitude, 1e-6);
        assertEquals(15f, aMap.getCameraPosition().zoom, 0f);
        // onMarkerClick is called directly with the third marker, which opens project 9103's
        // detail.
        mapScreen.onMarkerClick(markers.get(2));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BidInvestDetailInvestigationActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9103", detail.getStringExtra("projectId"));
        // The detail page also receives the order's latitude.
        assertEquals(31.23, detail.getDoubleExtra("latitude", 0), 1e-6);
    }

    @Test
    public void theHelpTabShowsTheGuideAndOpensTheManual() throws Exception {
        // The help tab shows its guide inside the same screen, without starting an activity.
        screen.findViewById(R.id.invesgateHelp).performClick();
        ScreenTestUtil.waitFor(() -> screen.findViewById(R.id.layGuide) != null
                && screen.findViewById(R.id.layGuide).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layGuide).getVisibility());
        // the page's bar names the tab, not the screen's 抢单
        assertEquals("协助尽调", ((TextView) ((View) screen.findViewById(R.id.layGuide).getParent()).findViewById(R.id.txtTitle)).getText().toString());
        // Only one investigate_list request has been sent since the screen was built.
        assertEquals(1, BackendServer.received("investigate_list").size());
        // The guide row opens the manual, checked by its title extra.
        screen.findViewById(R.id.layInvesgateHelp).performClick();
        Intent manual = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("尽职调查手册", manual.getStringExtra("title"));
    }
}
