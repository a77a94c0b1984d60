/*
 * Drives the guarantee company application with Robolectric. One test seeds BackendServer's tables
 * for user 100001, walks from the company introduction through the living-city screen and all
 * three apply steps to the submit, then reads the saved application and the reloaded introduction.
 * The other test builds the apply screen directly for the demo user and checks the name dialog.
 * The helpers are shared by both tests: step finds a step fragment by tag, touchRow scrolls a row
 * into view before pressing it, edit returns a text editor's saved result to the form, and
 * findEdit digs a dialog's text field out of its view tree.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvoria.dialog.CommonDialog;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.MultipleEditActivity;
import com.raldefen.onlinefinance.ui.activity.BidGuaranteeSubmitTest;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply.GuaranteeCpyApplyAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/**
 * Applying for a guarantee company from the app's start: the introduction offers "create", the
 * living city is set and saved, and the company's name, introduction and area entered in step 1
 * reach the stand-in's application on submit, which the introduction then shows under review;
 * the first step checks the company's name against the names taken.
 */
@RunWith(RobolectricTestRunner.class)
public class GuaranteeCpyApplyTest extends StandInTest {

    /**
     * The tag is built from the number, so 2 gives GuaranteeCpyApplyStep2Fragment. The result is
     * null until that step's fragment has been added, which is why callers wait on it before
     * calling getView.
     */
    private static Fragment step(GuaranteeCpyApplyAct apply, int number) {
        return apply.getSupportFragmentManager().findFragmentByTag("GuaranteeCpyApplyStep" + number + "Fragment");
    }

    /** The form scrolled to the view, then a finger at its centre. */
    private static void touchRow(View view) throws Exception {
        // Requests that the whole of the view's rectangle be brought on screen immediately (true).
        // The touch that follows can then land on a row that starts out below the visible part of
        // the scrolling form.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ScreenTestUtil.touch(view);
    }

    /** A step-1 row that opens the text editor: the text typed there and saved, handed back to the form. */
    private static void edit(GuaranteeCpyApplyAct apply, int row, String text) throws Exception {
        touchRow(apply.findViewById(row));
        // The row must have started an activity for result. The recorded intent is used twice: to
        // build the editor, and again in receiveResult, where it identifies the request the result
        // answers.
        ShadowActivity.IntentForResult started = shadowOf(apply).getNextStartedActivityForResult();
        // The editor is built from the intent the form sent, so it receives whatever extras the
        // row put in.
        Activity editor = Robolectric.buildActivity(MultipleEditActivity.class, started.intent).setup().get();
        EditText field = (EditText) editor.findViewById(R.id.editText);
        ScreenTestUtil.touch(field);
        // Touching the field must give it focus, as it would for a user about to type.
        assertTrue(field.isFocused());
        field.setText(text);
        ScreenTestUtil.touch(editor.findViewById(R.id.btnSave));
        // The result code and data that the editor set when save was pressed are delivered to the
        // form's onActivityResult, as if the editor had finished.
        shadowOf(apply).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /**
     * The width, height and density qualifiers give the layouts a phone-sized screen for this
     * test's scrolling and caption measuring.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void createdCompanyReachesTheStandInWithStepOne() throws Exception {
        // a user whose identity is set (real name, basic info, step 2 saved before) and who runs no company
        BackendServer.table("companyManagement").clear();
        // All three seeded rows carry userId 100001, the id the application is later checked
        // against; step 2's ApplyReason seeded here is what reaches Step2.applyReason after the
        // submit.
        BackendServer.table("identities").add(JSON.parseObject("{\"userId\":\"100001\",\"name\":\"张三\",\"idCard\":\"110101199001011234\"}"));
        BackendServer.table("salaryUsers").add(JSON.parseObject("{\"userId\":\"100001\",\"companyName\":\"示例公司\"}"));
        BackendServer.table("guaranteeCpySteps2").add(JSON.parseObject("{\"userId\":\"100001\",\"HaveWork\":2,\"ApplyReason\":\"熟悉本地借款人\"}"));
        final ActivityController<GuaranteeCompanyIntroduceActivity> introduction = GuaranteeCpyAuthInfoTest.introFromTheStart();
        final Activity intro = introduction.get();
        final TextView create = (TextView) intro.findViewById(R.id.btnOne);
        // The introduction loads the user's state before its button shows this text; for a user
        // who runs a company, the same button reads 更新资料 instead.
        ScreenTestUtil.waitFor(() -> create.isShown() && "创建微担保公司".equals(create.getText().toString()));
        ScreenTestUtil.touch(create);
        final Activity citySet = ScreenTestUtil.opened(intro, GuaranteeCitySetActivity.class);
        // Submitting with no city picked is refused with a toast; the apply screen is only opened
        // after a city has been picked.
        ScreenTestUtil.touch(citySet.findViewById(R.id.btnSubmit));
        assertEquals("请选择您的居住城市", ScreenTestUtil.toastText());
        final GridView grid = (GridView) citySet.findViewById(R.id.gridView);
        // The grid fills asynchronously with three cities; the second child (index 1) is the one
        // then found saved as 杭州.
        ScreenTestUtil.waitFor(() -> grid.getChildCount() == 3);
        ScreenTestUtil.touch(grid.getChildAt(1));
        ScreenTestUtil.touch(citySet.findViewById(R.id.btnSubmit));
        final GuaranteeCpyApplyAct apply = ScreenTestUtil.opened(citySet, GuaranteeCpyApplyAct.class);
        assertEquals("杭州", BackendServer.table("guaranteeLivingCities").getJSONObject(0).getString("city"));

        // step 1: the company's name, checked in its dialog, its introduction and its area
        final TextView name = (TextView) apply.findViewById(R.id.tv_company_name);
        ScreenTestUtil.waitFor(() -> name.getText().length() > 0);
        touchRow(apply.findViewById(R.id.spinner_company_name));
        // The dialog was just shown by the name row; its text field is reached by walking the
        // decor view with findEdit.
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText edit = findEdit(dialog.getWindow().getDecorView());
        ScreenTestUtil.touch(edit);
        assertTrue(edit.isFocused());
        edit.setText("新星微担保");
        ScreenTestUtil.touch(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The dialog closes only once the name passes the check against taken names; the second
        // test shows the refusal.
        ScreenTestUtil.waitFor(() -> !dialog.isShowing());
        edit(apply, R.id.spinner_company_recommend, "专注杭州本地小微借款的担保");
        edit(apply, R.id.spinner_company_location, "杭州西湖区");
        touchRow(apply.findViewById(R.id.btn_next));
        // step 2 as saved before, then step 3's submit; no credit report yet: "继续提交" submits anyway
        ScreenTestUtil.waitFor(() -> step(apply, 2) != null && ReflectionHelpers.getField(step(apply, 2), "applyModel") != null);
        // its captions' words end before their values' begin
        BidGuaranteeSubmitTest.apart(ScreenTestUtil.sized((TextView) step(apply, 2).getView().findViewById(R.id.tv_work_type)));
        // Each caption view is sized by ScreenTestUtil and then checked by apart; both step 2 rows
        // must pass.
        BidGuaranteeSubmitTest.apart(ScreenTestUtil.sized((TextView) step(apply, 2).getView().findViewById(R.id.tv_cur_industry)));
        touchRow(step(apply, 2).getView().findViewById(R.id.btn_next));
        // Step 3 is used only after its private step3Bean field has been set, which is read
        // through ReflectionHelpers.
        ScreenTestUtil.waitFor(() -> step(apply, 3) != null && ReflectionHelpers.getField(step(apply, 3), "step3Bean") != null);
        touchRow(step(apply, 3).getView().findViewById(R.id.btn_submit));
        ScreenTestUtil.waitFor(() -> CommonDialog.getCurrentDialog() != null && CommonDialog.getCurrentDialog().isShowing());
        // bdialog_ok is the confirming button of the dialog that is currently shown.
        ScreenTestUtil.touch(CommonDialog.getCurrentDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok));
        // The apply screen finishing marks that the submit has completed; the tables are read only
        // after that.
        ScreenTestUtil.waitFor(() -> apply.isFinishing());

        // The first stored application combines step 1's three texts with step 2's saved reason,
        // nested under Step2.
        JSONObject applied = BackendServer.table("guaranteeCpyApplies").getJSONObject(0);
        assertEquals("新星微担保", applied.getString("MicroGCName"));
        assertEquals("专注杭州本地小微借款的担保", applied.getString("MicroGCIntro"));
        assertEquals("杭州西湖区", applied.getString("InvestigationArea"));
        assertEquals("熟悉本地借款人", applied.getJSONObject("Step2").getString("applyReason"));
        // 公司介绍, come back to, reloads the status: the application under review
        introduction.pause().stop().start().resume();
        ScreenTestUtil.waitFor(() -> "申请审核中".equals(create.getText().toString()));
        assertEquals("申请审核中", create.getText().toString());
    }

    @Test
    public void firstStepShowsTheApplicantAndChecksTheCompanyName() throws Exception {
        // This test has no city step: the demo user is logged in and the apply screen is built
        // directly, with is_get_more_limit set to false.
        ScreenTestUtil.loginDemoUser();
        Intent intent = new Intent(OnLineApplication.getContext(), GuaranteeCpyApplyAct.class);
        intent.putExtra("is_get_more_limit", false);
        final Activity apply = Robolectric.buildActivity(GuaranteeCpyApplyAct.class, intent).setup().get();
        final TextView name = (TextView) apply.findViewById(R.id.tv_company_name);
        ScreenTestUtil.waitFor(() -> name != null && name.getText().length() > 0);
        assertEquals(ScreenTestUtil.DEMO_MOBILE, ((TextView) apply.findViewById(R.id.tv_mobile)).getText().toString());
        // The default company name is the user's name followed by 的微担保.
        assertEquals("demo_investor的微担保", name.getText().toString());

        // Unlike touchRow in the first test, performClick presses the row without scrolling to it
        // first.
        apply.findViewById(R.id.spinner_company_name).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText edit = findEdit(dialog.getWindow().getDecorView());
        // 诚信微担保 is already taken. The same dialog and field are reused afterwards for a second
        // name.
        edit.setText("诚信微担保");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ScreenTestUtil.waitFor(() -> "此微担保公司名称已存在".equals(ScreenTestUtil.toastText()));
        assertEquals("此微担保公司名称已存在", ScreenTestUtil.toastText());

        edit.setText("新星微担保");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ScreenTestUtil.waitFor(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        // An accepted name replaces the default name on the form.
        assertEquals("新星微担保", name.getText().toString());
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null if the tree holds
     * none. For a view that is not a ViewGroup, the loop's instanceof check fails at once, so such
     * a leaf ends the search of its branch.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEdit(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
