/*
 * Checks three edit screens of a guarantor's data. Each screen is built directly for the logged-in
 * demo user with type 0, changed through its picker, dialog or text editor, and saved. Each test
 * then checks the first row of the matching BackendServer table. Child screens started for result
 * are handled in two ways: the industry picker is built and driven, while the reason editor is
 * answered directly with receiveResult.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.ui.activity.MultipleEditActivity;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply.GuaranteeCpyModifyCurIndustryInfoAct;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply.GuaranteeCpyModifyIndustryExperienceAct;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply.GuaranteeCpyModifyWorkInfoAct;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply.GuaranteeCpySelectIndustryAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

/**
 * A guarantor's edits (as the auth info's work and advanced items open them, with the update
 * limit as "type"): the related industries are picked from what the stand-in lists, the current
 * business areas from its choices, the work info without a job needs the reason; each is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class GuaranteeCpyAuthEditsTest extends StandInTest {

    /**
     * Runs before each test, so every screen is built for the logged-in demo user.
     */
    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    /**
     * Generic over the screen's class. It puts type 0 on every intent and returns only once
     * layout_content is visible, so tests start from a shown form.
     */
    private static <T extends android.app.Activity> T open(Class<T> type) throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), type);
        intent.putExtra("type", 0);
        final T screen = Robolectric.buildActivity(type, intent).setup().get();
        ScreenTestUtil.waitFor(() -> screen.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void pickedIndustriesAreSaved() throws Exception {
        final GuaranteeCpyModifyIndustryExperienceAct screen = open(GuaranteeCpyModifyIndustryExperienceAct.class);
        screen.findViewById(R.id.spinner_before_industry).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // The class name from the intent's component shows which screen the row started for
        // result.
        assertEquals(GuaranteeCpySelectIndustryAct.class.getName(), started.intent.getComponent().getClassName());
        GuaranteeCpySelectIndustryAct picker = Robolectric.buildActivity(GuaranteeCpySelectIndustryAct.class, started.intent).setup().get();
        final ViewGroup notes = (ViewGroup) picker.findViewById(R.id.flowlayout);
        // The flow layout fills with three industries; the second child (index 1) is shown as 房地产
        // and saved as id 2.
        ScreenTestUtil.waitFor(() -> notes.getChildCount() == 3);
        notes.getChildAt(1).performClick();
        // The picker sets its result from the title bar's right button; tapping an industry alone
        // does not return it.
        picker.findViewById(R.id.titleView).findViewById(R.id.right_btn).performClick();
        shadowOf(screen).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("房地产", ((TextView) screen.findViewById(R.id.tv_before_industry)).getText().toString());

        screen.findViewById(R.id.btn_save).performClick();
        ScreenTestUtil.waitFor(screen::isFinishing);
        // RelatedIndustry stores the picked id as text, 2, rather than the shown name.
        assertEquals("2", BackendServer.table("guaranteeCpyHistoryIndustries").getJSONObject(0).getString("RelatedIndustry"));
    }

    @Test
    public void chosenBusinessAreasAreSaved() throws Exception {
        final GuaranteeCpyModifyCurIndustryInfoAct screen = open(GuaranteeCpyModifyCurIndustryInfoAct.class);
        screen.findViewById(R.id.spinner_cur_business_area).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // "全部" is not offered among the areas
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        // Items 0 and 2 are ticked. Their names join with a comma on the form, and their ids 1 and
        // 3 join in BusinessScope, each id being the position plus one.
        shadowOf(dialog).clickOnItem(0);
        shadowOf(dialog).clickOnItem(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final TextView areas = (TextView) screen.findViewById(R.id.tv_cur_business_area);
        // The text starts as 请选择 and changes once the positive button has been handled.
        ScreenTestUtil.waitFor(() -> !"请选择".equals(areas.getText().toString()));
        assertEquals("个人消费贷,车辆抵押贷", areas.getText().toString());

        screen.findViewById(R.id.btn_save).performClick();
        ScreenTestUtil.waitFor(screen::isFinishing);
        assertEquals("1,3", BackendServer.table("guaranteeCpyCurrentIndustries").getJSONObject(0).getString("BusinessScope"));
    }

    @Test
    public void noWorkNeedsAReasonThenIsSaved() throws Exception {
        final GuaranteeCpyModifyWorkInfoAct screen = open(GuaranteeCpyModifyWorkInfoAct.class);
        screen.findViewById(R.id.spinner_has_work).performClick();
        // Item 1 of the has-work list is 无, and choosing it requires the no-work reason before
        // saving.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("无", ((TextView) screen.findViewById(R.id.tv_has_work)).getText().toString());
        screen.findViewById(R.id.btn_save).performClick();
        // Saving with 无 and no reason yet shows the not-complete message from the string
        // resources.
        assertEquals(screen.getString(R.string.guarantee_cpy_modify_data_not_complete), ScreenTestUtil.toastText());

        screen.findViewById(R.id.spinner_no_work).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MultipleEditActivity.class.getName(), editor.intent.getComponent().getClassName());
        String reason = "多年从事信贷审核工作，熟悉本地借款人";
        // The reason editor is not built: its result is delivered directly as RESULT_OK, with the
        // reason under the key text.
        shadowOf(screen).receiveResult(editor.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("text", reason));
        screen.findViewById(R.id.btn_save).performClick();
        ScreenTestUtil.waitFor(screen::isFinishing);
        JSONObject saved = BackendServer.table("guaranteeCpyWorkInfos").getJSONObject(0);
        // The 无 choice is stored as HaveWork 2, together with the reason given in the editor.
        assertEquals(2, saved.getIntValue("HaveWork"));
        assertEquals(reason, saved.getString("ApplyReason"));
    }
}
