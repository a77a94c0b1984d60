/*
 * Robolectric tests for the investigation item list of project 9101. setUp logs in the demo user,
 * builds the list screen and waits for its nine rows. The first test checks that preview is
 * blocked by a dialog. It then opens row 5, checks that saving an empty form is refused, fills the
 * form, saves it and checks BackendServer's investigateItems table, hands the result back to the
 * list and reopens the row to see the values again. The second test opens row 8's loan change
 * screen, checks its refusals, confirms 25000, goes on to the QR code screen, cancels there and
 * waits for row 8's status to reach 4. Both tests share the list screen and its row list, and they
 * pass intents between screens through Robolectric's shadow records of started activities.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvoria.dialog.CommonDialog;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.investigate.investigateitem.InvestigateCreditHistoryActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.investigateitem.InvestigateModifyLoanActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/**
 * The investigation items of a grabbed order (as the address confirmation opens them): the list
 * loads with the loan-change row; preview waits until every item is done; an item opened from its
 * row is refused without its review, then filled, saved, marked done in the list and shown again
 * when reopened.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestigateInformationItemsTest extends StandInTest {

    /**
     * The list screen built in setUp; both tests and openRow read the intents it starts through
     * its shadow.
     */
    private Activity list;
    private ListView rows;

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
        Intent intent = new Intent(OnLineApplication.getContext(), InvestigateInformationActivity.class);
        intent.putExtra("projectId", "9101");
        // Built only after the login so that the screen comes up as the demo user.
        list = Robolectric.buildActivity(InvestigateInformationActivity.class, intent).setup().get();
        rows = (ListView) list.findViewById(R.id.lvContent);
        // The adapter fills after setup returns, so the test polls for it. A count of 9 makes rows
        // 5 and 8 valid indexes for both tests.
        ScreenTestUtil.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 9);
    }

    /**
     * Depth-first, parent before children, so the first match in tree order wins. A null text
     * matches any view of the type. Otherwise a TextView (RadioButton included) is compared on its
     * text and an InvestigateItemView on its title. If several radios share a label such as "否",
     * the earliest one is returned. Returns null when nothing matches.
     */
    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
                || (view instanceof InvestigateItemView && text.contentEquals(((InvestigateItemView) view).getTvTitle().getText())))) {
            return view;
        }
        // The ViewGroup check sits in the loop condition, so a leaf view skips the loop and falls
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String rowState(ListView rows, int position) {
        // getView with a null convertView inflates a fresh row from the adapter's current data, so
        // the state reflects a change even if the on-screen row has not been redrawn.
        View row = rows.getAdapter().getView(position, null, rows);
        return ((TextView) row.findViewById(android.R.id.text2)).getText().toString();
    }

    private Activity openRow(int position) throws Exception {
        // Passing the position as both position and id fires the list's item click handler as a
        // touch on that row would.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        // Only peeks, so the caller can still take the same record with
        // getNextStartedActivityForResult and later pass its intent to receiveResult.
        Intent item = shadowOf(list).peekNextStartedActivityForResult().intent;
        // Built as InvestigateCreditHistoryActivity whatever class the intent names; the caller
        // asserts the class separately.
        final Activity screen = Robolectric.buildActivity(InvestigateCreditHistoryActivity.class, item).setup().get();
        // The save button becoming visible is taken as the sign that the item's form has loaded.
        ScreenTestUtil.waitFor(() -> screen.findViewById(R.id.btnSave).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void creditHistoryIsFilledSavedMarkedAndShownAgain() throws Exception {
        assertEquals("修改借款内容", ((TextView) rows.getAdapter().getView(8, null, rows).findViewById(android.R.id.text1)).getText().toString());
        list.findViewById(R.id.btnPreviewReport).performClick();
        ScreenTestUtil.waitFor(() -> CommonDialog.getCurrentDialog() != null && CommonDialog.getCurrentDialog().isShowing()
                && allText(CommonDialog.getCurrentDialog().getWindow().getDecorView()).contains("全部调查完成后才可以预览报告"));
        // Nothing was started, so the dialog stood in place of the report screen.
        assertNull(shadowOf(list).peekNextStartedActivity());
        CommonDialog.getCurrentDialog().dismiss();

        Activity credit = openRow(5);
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(InvestigateCreditHistoryActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals("CreditInfo", opened.intent.getStringExtra("itemKey"));
        credit.findViewById(R.id.btnSave).performClick();
        // With no review result chosen, save shows this toast instead of finishing.
        assertEquals("请选择征信报告审核结果", ScreenTestUtil.toastText());

        View content = credit.findViewById(R.id.viewContentPanel);
        ((RadioButton) find(content, RadioButton.class, "核实无误")).setChecked(true);
        ((RadioButton) find(content, RadioButton.class, "否")).setChecked(true);
        ((RadioButton) find(content, RadioButton.class, "有")).setChecked(true);
        ((InvestigateItemView) find(content, InvestigateItemView.class, "芝麻分")).setEdtConValue("720");
        credit.findViewById(R.id.btnSave).performClick();
        final Activity saving = credit;
        // The screen finishing after the save click is the sign that the save went through.
        ScreenTestUtil.waitFor(() -> saving.isFinishing());
        // The first saved item holds its answers under SubItems; the score field lands under
        // SesameCreditScore.Score.
        JSONObject saved = BackendServer.table("investigateItems").getJSONObject(0).getJSONObject("SubItems");
        assertEquals("720", saved.getJSONObject("SesameCreditScore").getString("Score"));

        // Delivers RESULT_OK for that request to the list, which is what turns row 5 into the
        // filled state.
        shadowOf(list).receiveResult(opened.intent, Activity.RESULT_OK, new Intent());
        assertEquals("已填写", rowState(rows, 5));

        // openRow clicks the row again, so this reads the second start the list recorded.
        Activity reopened = openRow(5);
        View shown = reopened.findViewById(R.id.viewContentPanel);
        assertEquals("720", ((InvestigateItemView) find(shown, InvestigateItemView.class, "芝麻分")).getEdtConValue());
        assertEquals(true, ((RadioButton) find(shown, RadioButton.class, "否")).isChecked());
    }

    private static String allText(View view) {
        // A view that is not a TextView contributes an empty string. The text of the whole subtree
        // is joined depth-first, so a search phrase may match across neighbouring views.
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(allText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** Waits for the dialog that says the text (not a progress dialog), then confirms it. */
    private static void confirmDialog(String says) throws Exception {
        ScreenTestUtil.waitFor(() -> CommonDialog.getCurrentDialog() != null && CommonDialog.getCurrentDialog().isShowing()
                && allText(CommonDialog.getCurrentDialog().getWindow().getDecorView()).contains(says));
        CommonDialog.getCurrentDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
    }

    @Test
    public void loanIsChangedThenItsQrCodeIsShownAndCancelled() throws Exception {
        // Unlike the item rows, row 8 starts its screen with a plain start, so it is read with
        // getNextStartedActivity.
        rows.performItemClick(rows.getAdapter().getView(8, null, rows), 8, 8);
        Intent modify = shadowOf(list).getNextStartedActivity();
        assertEquals(InvestigateModifyLoanActivity.class.getName(), modify.getComponent().getClassName());
        final Activity screen = Robolectric.buildActivity(InvestigateModifyLoanActivity.class, modify).setup().get();
        // The private loanModel field is set once the loan data has arrived, so reflection is used
        // to wait for it.
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(screen, "loanModel") != null);
        EditText amount = (EditText) screen.findViewById(R.id.edtAmount);
        assertEquals("30000", amount.getText().toString());
        amount.setText("25000");
        screen.findViewById(R.id.btnConfirm).performClick();
        // The reason is checked before the amount: 25000 is valid yet still refused while the
        // reason is empty.
        assertEquals("请输入调整原因", ScreenTestUtil.toastText());

        ((EditText) screen.findViewById(R.id.edtReason)).setText("借款人要求降低金额");
        // off the page's step of 100: refused, nothing posted
        amount.setText("18350");
        screen.findViewById(R.id.btnConfirm).performClick();
        assertEquals("借款金额须为100的整数倍", ScreenTestUtil.toastText());
        // The endpoint's list of received requests stays empty, so each refusal happens before any
        // request.
        assertEquals(0, BackendServer.received("borrow_adjust_contract_amount").size());
        // above the page's range (1,000-30,000): refused, nothing posted
        amount.setText("31200");
        screen.findViewById(R.id.btnConfirm).performClick();
        assertEquals("借款金额须在1,000-30,000元之间", ScreenTestUtil.toastText());
        assertEquals(0, BackendServer.received("borrow_adjust_contract_amount").size());
        amount.setText("25000");
        // 25000 is a multiple of 100 inside 1,000-30,000, so it passes both checks and reaches the
        // confirm dialog naming the amount.
        screen.findViewById(R.id.btnConfirm).performClick();
        confirmDialog("借款人合同金额为25000");
        // The QR screen is started by the modify screen, not by the list, once the change has been
        // posted.
        ScreenTestUtil.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent qr = shadowOf(screen).getNextStartedActivity();
        assertEquals(InvestigateModifyLoanQRCodeActivity.class.getName(), qr.getComponent().getClassName());
        JSONObject change = BackendServer.table("investigateLoanChanges").getJSONObject(0);
        assertEquals("9101", change.getString("projectId"));
        assertEquals(25000, change.getIntValue("loanAmount"));
        assertEquals("借款人要求降低金额", change.getString("reason"));

        final Activity code = Robolectric.buildActivity(InvestigateModifyLoanQRCodeActivity.class, qr).setup().get();
        // A non-null drawable means the QR image has been set.
        ScreenTestUtil.waitFor(() -> ((ImageView) code.findViewById(R.id.ivQRCode)).getDrawable() != null);
        code.findViewById(R.id.btnCancel).performClick();
        confirmDialog("您确认要取消调额吗");
        // Confirming the cancel finishes the QR screen after the cancel is recorded in
        // investigateLoanChangeCancels.
        ScreenTestUtil.waitFor(() -> code.isFinishing());
        assertEquals("9101", BackendServer.table("investigateLoanChangeCancels").getJSONObject(0).getString("projectId"));
        // the list hears the investigator's cancel (800002 with 4)
        ScreenTestUtil.waitFor(() -> ((com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigateInformationItemInfo)
                rows.getAdapter().getItem(8)).getStatus() == 4);
    }
}
