/*
 * Drives MyBorrowListActivity against the backend tables. It reads the first fragment's
 * pull-to-refresh list by reflection and builds each follow-on screen by hand from the intent that
 * the list or page records. openList waits for the seeded loan's row, and openAlter and
 * tapSupplement find row buttons by their text with buttonOf. fromServer pulls the list down when
 * a cached page lacks the row a test needs. setUp logs in and keeps identity 2, while
 * openList(int) rewrites the user's identity and flags the first loan for supplement, so the
 * material screen chosen follows the identity. Results are handed back through shadow
 * receiveResult calls in place of the framework.
 */
package com.raldefen.onlinefinance.ui.activity;

import static com.raldefen.onlinefinance.ui.activity.ScreenTestUtil.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.LoanList;
import com.raldefen.onlinefinance.ui.activity.creditloan.BidCreditLoanActivity;
import com.raldefen.onlinefinance.ui.activity.image.GalleryActivity;
import com.raldefen.onlinefinance.ui.activity.supplement.AddIdentityPicActivity;
import com.raldefen.onlinefinance.ui.activity.supplement.AddLoanDataPublicActivity;
import com.raldefen.onlinefinance.ui.activity.supplement.AddLoanDataStudentActivity;
import com.raldefen.onlinefinance.ui.fragment.MyBorrowListFragment;
import com.raldefen.onlinefinance.ui.fragment.loan.BorrowingCreditCostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import server.BackendServer;

/**
 * Job "my loans", the borrow list as the fast-loan guide's "查看我的借款" opens it: the first tab
 * lists the user's running loans; a loan opens its detail page; "修改" raises its rate (agreement
 * ticked first) and its "借款详情" shows the costs; a credit loan still being filled in reopens
 * its application; "补充资料" opens the material list, whose missing item is uploaded and submitted,
 * and the loan's supplement state follows the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBorrowListJobTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        // Every screen here loads data for the current user, so each test starts logged in.
        ScreenTestUtil.loginDemoUser();
        // Identity 2 is what the app holds for the user by default; the supplement tests replace
        // it through openList(int).
        ScreenTestUtil.keepDemoUser("\"identity\":2");
    }

    @Test
    public void runningLoansListed() throws Exception {
        MyBorrowListActivity activity = openList();
        // firstFragment is a private field of the activity, so it is read by reflection; renaming
        // it would fail here at run time, not at compile time.
        final PullToRefreshListView going = listOf(ReflectionHelpers.getField(activity, "firstFragment"));
        // The expected text depends on the row's exact formatting: amount, term and annual rate
        // separated by two spaces.
        assertTrue(rowsText(going.getRefreshableView()).contains("6,000.00元  6  年化10%"));
    }

    @Test
    public void loanOpensDetail() throws Exception {
        MyBorrowListActivity activity = openList();
        ListView going = listOf(ReflectionHelpers.getField(activity, "firstFragment")).getRefreshableView();
        // ListView positions count header views, so the first loan sits at getHeaderViewsCount();
        // a null view and id 0 are passed because only the position is used.
        going.performItemClick(null, going.getHeaderViewsCount(), 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyBorrowerDetailHtml5Activity.class.getName(), intent.getComponent().getClassName());
        // The detail page is built from the recorded intent, just as the framework would have
        // started it.
        final MyBorrowerDetailHtml5Activity detail = Robolectric.buildActivity(MyBorrowerDetailHtml5Activity.class, intent).setup().get();
        final TextView title = (TextView) detail.findViewById(R.id.txtProjectTitle);
        // The title arrives with the loan's detail request, so it is polled before the other
        // fields are checked.
        ScreenTestUtil.waitFor(() -> "装修".equals(title.getText().toString()));
        assertEquals("项目ID：9110", ((TextView) detail.findViewById(R.id.tv_project_id)).getText().toString());
        // The web view's last loaded URL must carry the H5 detail path and ProjectId=9110, which
        // ties the page to the tapped loan.
        String page = shadowOf((WebView) detail.findViewById(R.id.webview_detail)).getLastLoadedUrl();
        assertTrue(page, page.contains("/h5/loan/detail") && page.contains("ProjectId=9110"));
    }

    @Test
    public void modifyRateRaisesLoanRate() throws Exception {
        MyBorrowListActivity activity = openList();
        final MyLoanAlterActivity alter = openAlter(activity);

        alter.findViewById(R.id.tvOptionLoanInterest).performClick();
        // The rate picker is an AlertDialog list; the next assertion shows that item 2 is 12%.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("12%", ((TextView) alter.findViewById(R.id.tvOptionLoanInterest)).getText().toString());
        alter.findViewById(R.id.btn_alter_confirm).performClick();
        // Confirming before the agreement box is ticked must only show the read_loan_protocol_hint
        // toast.
        assertEquals(alter.getString(R.string.read_loan_protocol_hint), ScreenTestUtil.toastText());

        alter.findViewById(R.id.checkBox).performClick();
        alter.findViewById(R.id.btn_alter_confirm).performClick();
        // With the box ticked, confirming raises a dialog, and its OK button sends the change.
        ShadowDialog.getLatestDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
        // The page finishes only after the change is accepted, so the test polls isFinishing
        // before reading the result code and the table.
        ScreenTestUtil.waitFor(alter::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(alter).getResultCode());
        // The first loan in the backend table must now hold rate 12.
        assertEquals(12, BackendServer.table("loanProjects").getJSONObject(0).getIntValue("borrowerRate"));

        // The edit page's result is handed to the list by hand; the list is expected to reload on
        // it, which the poll below waits for.
        shadowOf(activity).receiveResult(alter.getIntent(), Activity.RESULT_OK, shadowOf(alter).getResultIntent());
        final ListView going = listOf(ReflectionHelpers.getField(activity, "firstFragment")).getRefreshableView();
        ScreenTestUtil.waitFor(() -> rowsText(going).contains("年化12%"));
        assertTrue(rowsText(going).contains("年化12%"));
        // After the raise, the row must no longer offer 修改.
        assertFalse(rowsText(going).contains("修改"));
    }

    @Test
    public void loanDetailsShowCosts() throws Exception {
        MyLoanAlterActivity alter = openAlter(openList());
        // The cost page is started asynchronously, so the test peeks first and takes the intent
        // only once one is queued.
        alter.findViewById(R.id.lay_details).performClick();
        ScreenTestUtil.waitFor(() -> shadowOf(alter).peekNextStartedActivity() != null);
        Intent intent = shadowOf(alter).getNextStartedActivity();
        assertEquals(BorrowingCreditCostActivity.class.getName(), intent.getComponent().getClassName());
        BorrowingCreditCostActivity costs = Robolectric.buildActivity(BorrowingCreditCostActivity.class, intent).setup().get();
        String shown = texts(costs.getWindow().getDecorView());
        // The cost page must show the contract amount and the term, and must not show 确认借款.
        assertTrue(shown, shown.contains("合同金额  6,000.00元") && shown.contains("借款期限  6个月"));
        assertFalse(shown, shown.contains("确认借款"));
    }

    @Test
    public void creditLoanBeingFilledReopensItsApplication() throws Exception {
        // a credit loan (project type 0) the user has not finished, its material to be completed
        BackendServer.table("loanProjects").add(JSON.parseObject("{\"userId\": \"100001\", \"projectId\": \"9102\", \"projectType\": 0, "
                + "\"loanUsage\": \"资金周转\", \"loanAmount\": 5000, \"loanTerm\": 6, \"status\": 11, \"statusDesc\": \"待完善资料\"}"));
        // The extra loan is added before the list opens, but a page cached earlier may still lack
        // it; fromServer handles that case.
        MyBorrowListActivity activity = openList();
        final ListView going = listOf(ReflectionHelpers.getField(activity, "firstFragment")).getRefreshableView();
        fromServer(activity, () -> rowsText(going).contains("资金周转"));
        // The test relies on the added loan being the second data row, right after the seeded one.
        going.performItemClick(null, going.getHeaderViewsCount() + 1, 0);
        // big-law signing is off for the user (as the login says), so nothing stops it
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BidCreditLoanActivity.class.getName(), intent.getComponent().getClassName());
        // The intent must resume the application at step index 1 (0 is the default used when the
        // extra is absent).
        assertEquals(1, intent.getIntExtra("extra_step_index", 0));
        final BidCreditLoanActivity credit = Robolectric.buildActivity(BidCreditLoanActivity.class, intent).setup().get();
        final TextView title = (TextView) credit.findViewById(R.id.tv_loan_description);
        ScreenTestUtil.waitFor(() -> "资金周转".equals(title.getText().toString()));
        assertEquals("资金周转", title.getText().toString());
        // The application screen must request borrow_loan_info for 9102, so it loads the existing
        // loan and does not start a new one.
        assertTrue(BackendServer.received("borrow_loan_info").get(0).contains("9102"));
    }

    @Test
    public void supplementMaterialUploadedAndSubmitted() throws Exception {
        // a salaried user (identity 3) whose running loan asks for material; the ID is missing
        MyBorrowListActivity activity = openList(3);
        final ListView going = listOf(ReflectionHelpers.getField(activity, "firstFragment")).getRefreshableView();
        Intent intent = tapSupplement(activity);
        assertEquals(AddLoanDataPublicActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is kept so the material list can be paused and resumed around the picture
        // screens.
        ActivityController<AddLoanDataPublicActivity> material = Robolectric.buildActivity(AddLoanDataPublicActivity.class, intent).setup();
        final AddLoanDataPublicActivity list = material.get();
        final TextView identity = (TextView) list.findViewById(R.id.tv_identity);
        // The statuses come from the server; the identity item is polled until it reads
        // bid_not_upload before the others are checked.
        ScreenTestUtil.waitFor(() -> list.getString(R.string.bid_not_upload).equals(identity.getText().toString()));
        assertEquals(list.getString(R.string.bid_not_upload), identity.getText().toString());
        assertEquals(list.getString(R.string.bid_uploaded), ((TextView) list.findViewById(R.id.tv_job)).getText().toString());
        assertEquals(list.getString(R.string.bid_not_provide), ((TextView) list.findViewById(R.id.tv_investigation)).getText().toString());
        // something is missing (1103): the borrow list takes the loan's new supplement state
        ScreenTestUtil.waitFor(() -> supplementOf(going) == 2);
        // supplementOf reads the first loan's isShowSupplement from the list adapter;
        // openList(int) set it to 1, and it must now be 2.
        assertEquals(2, supplementOf(going));

        list.findViewById(R.id.rly_identityProve).performClick();
        // The item is started for a result, and its intent is reused for both picture screens
        // built below.
        ShadowActivity.IntentForResult item = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddIdentityPicActivity.class.getName(), item.intent.getComponent().getClassName());
        // Pausing the material list mirrors it going to the background, so the resume further down
        // can reload its statuses.
        material.pause();
        // submitted with no picture: nothing is sent, the page closes
        AddIdentityPicActivity empty = Robolectric.buildActivity(AddIdentityPicActivity.class, item.intent).setup().get();
        // Submitting with no picture must finish the page without calling supplement_submit_auth.
        empty.findViewById(R.id.btnSubmit).performClick();
        assertTrue(empty.isFinishing());
        assertTrue(BackendServer.received("supplement_submit_auth").isEmpty());

        // A second picture screen is built from the same intent, because the empty one above is
        // already finishing.
        final AddIdentityPicActivity pic = Robolectric.buildActivity(AddIdentityPicActivity.class, item.intent).setup().get();
        pic.findViewById(R.id.imgIdentityFront).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(pic).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id_front.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A few bytes are enough: the test checks only that the upload reaches the backend,
            // not the picture's content.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4});
        }
        // The gallery's answer carries the file's absolute path under "object", which starts the
        // front-side upload.
        shadowOf(pic).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("object", picture.getAbsolutePath()));
        final View progress = pic.findViewById(R.id.pbFrontUpload);
        // The upload is done once a row is stored and the front progress bar is gone.
        ScreenTestUtil.waitFor(() -> !BackendServer.table("supplementPictures").isEmpty() && progress.getVisibility() == View.GONE);
        assertEquals("身份认证1", BackendServer.table("supplementPictures").getJSONObject(0).getString("AssortName"));
        pic.findViewById(R.id.btnSubmit).performClick();
        // The save_success toast and the page finishing confirm that the submit went through.
        assertEquals(pic.getString(R.string.save_success), ScreenTestUtil.toastText());
        assertTrue(pic.isFinishing());

        // back on the list: the ID shows uploaded, nothing is missing (1102); the entry stays
        ScreenTestUtil.waitFor(() -> !BackendServer.received("supplement_submit_auth").isEmpty());
        // Resuming only after supplement_submit_auth has been received lets the list's reload see
        // the uploaded ID.
        material.resume();
        // Both must change together: the ID item reads uploaded, and the loan's flag goes from 2
        // back to 1.
        ScreenTestUtil.waitFor(() -> list.getString(R.string.bid_uploaded).equals(identity.getText().toString()) && supplementOf(going) == 1);
        assertEquals(list.getString(R.string.bid_uploaded), identity.getText().toString());
        // The 补充资料 button stays on the row even once nothing is missing.
        assertTrue(rowsText(going).contains("补充资料"));
    }

    @Test
    public void studentSupplementOpensTheStudentList() throws Exception {
        // Identity 1 must route 补充资料 to the student material list, whose ID item starts as not
        // uploaded.
        Intent intent = tapSupplement(openList(1));
        assertEquals(AddLoanDataStudentActivity.class.getName(), intent.getComponent().getClassName());
        final AddLoanDataStudentActivity list = Robolectric.buildActivity(AddLoanDataStudentActivity.class, intent).setup().get();
        final TextView identity = (TextView) list.findViewById(R.id.tv_identity_student);
        ScreenTestUtil.waitFor(() -> list.getString(R.string.bid_not_upload).equals(identity.getText().toString()));
        assertEquals(list.getString(R.string.bid_not_upload), identity.getText().toString());
    }

    /** The borrow list of a user of that identity whose running loan asks for material. */
    private static MyBorrowListActivity openList(int identity) throws Exception {
        // Every user row with userId 100001 gets the new identity in the backend, and keepDemoUser
        // then sets it on the app side, so both agree.
        for (Object user : BackendServer.table("users")) {
            if ("100001".equals(((com.alibaba.fastjson.JSONObject) user).getString("userId"))) {
                ((com.alibaba.fastjson.JSONObject) user).put("identity", identity);
            }
        }
        ScreenTestUtil.keepDemoUser("\"identity\":" + identity);
        // Setting 1 on the first loan makes its row offer 补充资料, which tapSupplement looks for.
        BackendServer.table("loanProjects").getJSONObject(0).put("isShowSupplement", 1);
        return openList();
    }

    /** The loan's "补充资料" button and the screen it starts. */
    private static Intent tapSupplement(MyBorrowListActivity activity) throws Exception {
        final ListView going = listOf(ReflectionHelpers.getField(activity, "firstFragment")).getRefreshableView();
        // Waits until the first loan's flag is 1, pulling down if the cached page lacks it, so the
        // button exists before it is searched for.
        fromServer(activity, () -> supplementOf(going) == 1);
        // A row view for the first loan is built from the adapter and its 补充资料 button is clicked;
        // buttonOf returns null when no such button exists, which would throw here.
        buttonOf(going.getAdapter().getView(going.getHeaderViewsCount(), null, going), "补充资料").performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Waits for rows that only the server's page has: a list cached seconds before (on the host's
     * /belvoria, which runs side by side share) is shown without asking the server, so it is then
     * pulled down, as a user would.
     */
    private static void fromServer(MyBorrowListActivity activity, java.util.concurrent.Callable<Boolean> shown) throws Exception {
        // Pulls down only when the rows are missing; a page that already shows them needs no
        // refresh.
        if (!shown.call()) {
            MyBorrowListFragment fragment = ReflectionHelpers.getField(activity, "firstFragment");
            // Calls the fragment's pull-down handler directly, just as the gesture would.
            fragment.onPullDownToRefresh(listOf(fragment));
        }
        // Polls in both cases, because a refreshed page arrives asynchronously.
        ScreenTestUtil.waitFor(shown);
    }

    private static int supplementOf(ListView list) {
        // The item at the header count is the first loan; the cast assumes that the adapter holds
        // LoanList items.
        return ((LoanList) list.getAdapter().getItem(list.getHeaderViewsCount())).getIsShowSupplement();
    }

    private static MyBorrowListActivity openList() throws Exception {
        MyBorrowListActivity activity = Robolectric.buildActivity(MyBorrowListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBorrowListActivity.class)).setup().get();
        final PullToRefreshListView going = listOf(ReflectionHelpers.getField(activity, "firstFragment"));
        // The seeded loan's title and status with two spaces between them; seeing them means the
        // first page has loaded.
        ScreenTestUtil.waitFor(() -> rowsText(going.getRefreshableView()).contains("装修  还款中"));
        return activity;
    }

    /** The loan's "修改" button, as the list shows it, and the edit page it starts, loaded. */
    private static MyLoanAlterActivity openAlter(MyBorrowListActivity activity) throws Exception {
        ListView going = listOf(ReflectionHelpers.getField(activity, "firstFragment")).getRefreshableView();
        // The row view for the first data item is built from the adapter, as tapSupplement does,
        // so buttonOf can search its children.
        View row = going.getAdapter().getView(going.getHeaderViewsCount(), null, going);
        buttonOf(row, "修改").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyLoanAlterActivity.class.getName(), intent.getComponent().getClassName());
        final MyLoanAlterActivity alter = Robolectric.buildActivity(MyLoanAlterActivity.class, intent).setup().get();
        final TextView title = (TextView) alter.findViewById(R.id.tvProjectTitle);
        // The title reads 标题： plus the loan's title only after the loan's data has loaded.
        ScreenTestUtil.waitFor(() -> "标题：装修".equals(title.getText().toString()));
        assertEquals("标题：装修", title.getText().toString());
        return alter;
    }

    /**
     * Searches depth-first and returns the first Button whose text matches exactly, or null when
     * none does.
     */
    private static Button buttonOf(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = buttonOf(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static PullToRefreshListView listOf(MyBorrowListFragment fragment) {
        // Needs the fragment's view, so it can only be called after the activity has been set up.
        return (PullToRefreshListView) fragment.getView().findViewById(R.id.pull_refresh_list);
    }

    private static String rowsText(ListView list) {
        StringBuilder sb = new StringBuilder();
        // Starts after the headers and builds a view for every item, including rows off screen;
        // row texts are joined with nothing between them beyond what texts adds.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            sb.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }
}
