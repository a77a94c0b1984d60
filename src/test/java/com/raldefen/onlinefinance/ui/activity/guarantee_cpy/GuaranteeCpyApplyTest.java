package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.LoginResponse;
import com.raldefen.onlinefinance.im.controller.cache.UserSaveUtils;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply.GuaranteeCpyApplyAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

/**
 * Applying for a guarantee company: the introduction offers "create", the living city is set and
 * saved, and the apply form's first step shows the applicant and checks the company's name
 * against the names taken. (The first step's "next" is empty in the first commit, so steps two and
 * three and the success page are not reached.)
 */
@RunWith(RobolectricTestRunner.class)
public class GuaranteeCpyApplyTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    private static Intent nextStarted() throws Exception {
        ScreenTestUtil.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void introductionLeadsThroughTheCityToTheApplyForm() throws Exception {
        // a user who runs no guarantee company
        BackendServer.table("companyManagement").clear();
        final Activity intro = Robolectric.buildActivity(GuaranteeCompanyIntroduceActivity.class,
                new Intent(OnLineApplication.getContext(), GuaranteeCompanyIntroduceActivity.class)).setup().get();
        final TextView create = (TextView) intro.findViewById(R.id.btnOne);
        ScreenTestUtil.waitFor(() -> create.isEnabled());
        assertEquals("创建微担保公司", create.getText().toString());
        // a user who has chosen an identity (salaried) after the real-name check
        LoginResponse user = OnLineApplication.getCurrentUser();
        user.setIdentity(2);
        UserSaveUtils.getInstance().saveUser(user);
        create.performClick();
        Intent city = nextStarted();
        assertEquals(GuaranteeCitySetActivity.class.getName(), city.getComponent().getClassName());

        final Activity citySet = Robolectric.buildActivity(GuaranteeCitySetActivity.class, city).setup().get();
        citySet.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择您的居住城市", ScreenTestUtil.toastText());
        final GridView grid = (GridView) citySet.findViewById(R.id.gridView);
        ScreenTestUtil.waitFor(() -> grid.getChildCount() == 3);
        grid.getChildAt(1).performClick();
        citySet.findViewById(R.id.btnSubmit).performClick();
        Intent apply = nextStarted();
        assertEquals(GuaranteeCpyApplyAct.class.getName(), apply.getComponent().getClassName());
        assertEquals("居住地城市保存成功！", ScreenTestUtil.toastText());
        assertEquals("杭州", BackendServer.table("guaranteeLivingCities").getJSONObject(0).getString("city"));
    }

    @Test
    public void firstStepShowsTheApplicantAndChecksTheCompanyName() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), GuaranteeCpyApplyAct.class);
        intent.putExtra("is_get_more_limit", false);
        final Activity apply = Robolectric.buildActivity(GuaranteeCpyApplyAct.class, intent).setup().get();
        final TextView name = (TextView) apply.findViewById(R.id.tv_company_name);
        ScreenTestUtil.waitFor(() -> name != null && name.getText().length() > 0);
        assertEquals("13800000001", ((TextView) apply.findViewById(R.id.tv_mobile)).getText().toString());
        assertEquals("demo_investor的微担保", name.getText().toString());

        apply.findViewById(R.id.spinner_company_name).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText edit = findEdit(dialog.getWindow().getDecorView());
        edit.setText("诚信微担保");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ScreenTestUtil.waitFor(() -> "此微担保公司名称已存在".equals(ScreenTestUtil.toastText()));
        assertEquals("此微担保公司名称已存在", ScreenTestUtil.toastText());

        edit.setText("新星微担保");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ScreenTestUtil.waitFor(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        assertEquals("新星微担保", name.getText().toString());
    }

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
