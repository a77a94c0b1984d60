package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvoria.dialog.CommonDialog;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply.GuaranteeCpyApplyAct;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply.GuaranteeCpyApplySuccessAct;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply.GuaranteeCpySelectIndustryAct;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply.GuaranteeCpySelectPositionAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/**
 * Job "apply for a guarantee company": step 1's "next" leads to step 2, which is saved and leads
 * to step 3, whose submit ends on the success page. An incomplete step 1 is marked and still moves
 * on, and step 3's submit sends the applicant back to it. Step 2's industry and position
 * pickers list what the stand-in holds and fill the step with the picks.
 */
@RunWith(RobolectricTestRunner.class)
public class GuaranteeCpyApplyStepsTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
        BackendServer.table("identities").add(JSON.parseObject("{\"userId\":\"100001\",\"name\":\"张三\",\"idCard\":\"110101199001011234\"}"));
        // step 2 as the applicant saved it before: no work, with the reason for applying
        BackendServer.table("guaranteeCpySteps2").add(JSON.parseObject("{\"userId\":\"100001\",\"HaveWork\":2,\"ApplyReason\":\"多年从事信贷审核工作，熟悉本地借款人\"}"));
    }

    private static Fragment step(GuaranteeCpyApplyAct apply, int number) {
        return apply.getSupportFragmentManager().findFragmentByTag("GuaranteeCpyApplyStep" + number + "Fragment");
    }

    /** The apply screen as the living-city screen opens it, with step 1 loaded. */
    private static GuaranteeCpyApplyAct open() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), GuaranteeCpyApplyAct.class);
        intent.putExtra(GuaranteeCpyApplyAct.ExtraKeys.GET_MORE_LIMIT_KEY, false);
        GuaranteeCpyApplyAct apply = Robolectric.buildActivity(GuaranteeCpyApplyAct.class, intent).setup().get();
        final TextView name = (TextView) apply.findViewById(R.id.tv_company_name);
        ScreenTestUtil.waitFor(() -> name.getText().length() > 0);
        return apply;
    }

    /** Taps the step's "next" and waits for the following step to load and show. */
    private static void next(GuaranteeCpyApplyAct apply, int from, String loaded) throws Exception {
        if (from == 2) { // step 2's next saves what its reply filled
            ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(step(apply, 2), "applyModel") != null);
        }
        step(apply, from).getView().findViewById(R.id.btn_next).performClick();
        ScreenTestUtil.waitFor(() -> step(apply, from + 1) != null && step(apply, from + 1).isVisible()
                && !BackendServer.received(loaded).isEmpty());
        ScreenTestUtil.waitFor(() -> true);
        assertTrue(step(apply, from + 1).isVisible());
    }

    /** Taps step 3's submit once step 3's reply has been applied. */
    private static void submit(GuaranteeCpyApplyAct apply) throws Exception {
        ScreenTestUtil.waitFor(() -> ReflectionHelpers.getField(step(apply, 3), "step3Bean") != null);
        step(apply, 3).getView().findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void stepsLeadToTheSuccessPage() throws Exception {
        BackendServer.table("salaryUsers").add(JSON.parseObject("{\"userId\":\"100001\",\"companyName\":\"示例公司\"}"));
        final GuaranteeCpyApplyAct apply = open();
        next(apply, 1, "guarantee_cpy_step2_info");
        next(apply, 2, "guarantee_cpy_step3_info");
        assertEquals(1, BackendServer.received("guarantee_cpy_save_step2_info").size());
        submit(apply);
        // no credit report yet: it is offered first, and "继续提交" submits anyway
        ScreenTestUtil.waitFor(() -> CommonDialog.getCurrentDialog() != null && CommonDialog.getCurrentDialog().isShowing());
        CommonDialog.getCurrentDialog().findViewById(com.belvoria.dialog.R.id.bdialog_ok).performClick();
        ScreenTestUtil.waitFor(() -> apply.isFinishing());
        assertEquals(1, BackendServer.table("guaranteeCpyApplies").size());
        Intent success = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (success != null && !GuaranteeCpyApplySuccessAct.class.getName().equals(success.getComponent().getClassName())) {
            success = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(GuaranteeCpyApplySuccessAct.class.getName(), success.getComponent().getClassName());
        assertFalse(success.getBooleanExtra(GuaranteeCpyApplySuccessAct.Extras.extraIsSubmitBankCredit, true));
        // the steps done, then step 4's label and step 5 under 接下来: steps to come, not the application's state
        Activity page = Robolectric.buildActivity(GuaranteeCpyApplySuccessAct.class, success).setup().get();
        assertTrue(ScreenTestUtil.texts(page.getWindow().getDecorView()), ScreenTestUtil.texts(page.getWindow().getDecorView())
                .contains("|接下来|4　|审核通过|5　|获取征信报告，获得更高担保额度|去学习|"));
        assertTrue(page.findViewById(R.id.layout_step5).isShown());
    }

    /** Taps the step-2 row, picks the notes at the given places in the picker and saves. */
    private static <T extends Activity> void pick(GuaranteeCpyApplyAct apply, int row, Class<T> picker,
                                                  int container, int... notes) throws Exception {
        step(apply, 2).getView().findViewById(row).performClick();
        ShadowActivity.IntentForResult started = shadowOf(apply).getNextStartedActivityForResult();
        while (!picker.getName().equals(started.intent.getComponent().getClassName())) {
            started = shadowOf(apply).getNextStartedActivityForResult();
        }
        final T screen = Robolectric.buildActivity(picker, started.intent).setup().get();
        final ViewGroup content = (ViewGroup) screen.findViewById(container);
        ScreenTestUtil.waitFor(() -> content.getChildCount() > 0);
        for (int note : notes) {
            ViewGroup flow = (ViewGroup) (content.getId() == R.id.flowlayout ? content
                    : content.getChildAt(note / 10).findViewById(R.id.flowlayout));
            flow.getChildAt(note % 10).performClick();
        }
        screen.findViewById(R.id.titleView).findViewById(R.id.right_btn).performClick();
        shadowOf(apply).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void pickersFillStepTwo() throws Exception {
        final GuaranteeCpyApplyAct apply = open();
        next(apply, 1, "guarantee_cpy_step2_info");
        // industries: the first and the third; positions: the second of the first group
        pick(apply, R.id.spinner_cur_industry, GuaranteeCpySelectIndustryAct.class, R.id.flowlayout, 0, 2);
        View step2 = step(apply, 2).getView();
        assertEquals("金融,制造业", ((TextView) step2.findViewById(R.id.tv_cur_industry)).getText().toString());
        pick(apply, R.id.spinner_before_work_position, GuaranteeCpySelectPositionAct.class, R.id.linearLayout_content, 1, 10);
        assertEquals("信贷审批,信托服务", ((TextView) step2.findViewById(R.id.tv_before_work_position)).getText().toString());
    }

    @Test
    public void incompleteStepOneIsMarkedAndSubmitSendsBackToIt() throws Exception {
        // no basic info saved
        final GuaranteeCpyApplyAct apply = open();
        next(apply, 1, "guarantee_cpy_step2_info");
        assertEquals(apply.getString(R.string.guarantee_cpy_apply_check_complete), ScreenTestUtil.toastText());
        assertEquals(apply.getString(R.string.guarantee_cpy_apply_error_baseinfo),
                ((TextView) apply.findViewById(R.id.tv_baseinfo)).getText().toString());
        next(apply, 2, "guarantee_cpy_step3_info");
        submit(apply);
        assertEquals("您有资料未填写完整，请补充后再提交。", ScreenTestUtil.toastText());
        ScreenTestUtil.waitFor(() -> step(apply, 1).isVisible());
        assertTrue(step(apply, 1).isVisible());
        assertTrue(BackendServer.table("guaranteeCpyApplies").isEmpty());
    }
}
