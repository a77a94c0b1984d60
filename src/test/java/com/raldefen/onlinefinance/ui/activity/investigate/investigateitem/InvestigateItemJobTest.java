/*
 * Holds two Robolectric tests over the investigation item screens. The first opens
 * InvestigateBasicInfoActivity through openItem and checks that saving without the local-resident
 * choice is refused. It then picks the first choice, saves, and reopens the item to see the stored
 * value. The second runs on a fixed 360x640dp xhdpi screen and uses helpers from
 * InvestigateItemsFillTest, PerformanceAbilityAssetsTest and ScreenTestUtil. It reaches rows low
 * on the job, ability-to-pay, family and education screens.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.investigateitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.ScreenTestUtil;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

/**
 * Due diligence: an investigation item (basic information) is filled in, saved at the backend
 * stand-in and shown again when the item is reopened; saving without the required choice is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestigateItemJobTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    /** The item as InvestigateInformationActivity opens it. */
    private static Activity openItem() throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), InvestigateBasicInfoActivity.class);
        intent.putExtra("projectId", "9001");
        intent.putExtra("itemKey", "BasicInfo");
        intent.putExtra("reportStatus", 0);
        final Activity item = Robolectric.buildActivity(InvestigateBasicInfoActivity.class, intent).setup().get();
        // The visible save button is the readiness signal; callers click it right after this
        // returns, so returning earlier could click a hidden button.
        ScreenTestUtil.waitFor(() -> item.findViewById(R.id.btnSave).getVisibility() == android.view.View.VISIBLE);
        return item;
    }

    @Test
    public void basicInfoIsSavedAndShownAgain() throws Exception {
        final Activity item = openItem();
        item.findViewById(R.id.btnSave).performClick();
        // Saving with the local-resident choice unmade must be refused with its prompt.
        assertEquals("请选择是否本地人", ScreenTestUtil.toastText());

        item.findViewById(R.id.tv_local_people).performClick();
        // The row opens a choice dialog, and item 0 is the answer that the reopened screen later
        // shows as 是.
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(0);
        item.findViewById(R.id.btnSave).performClick();
        ScreenTestUtil.waitFor(() -> item.isFinishing());
        // Exactly one stored row means one save produced one record.
        assertEquals(1, BackendServer.table("investigateItems").size());

        // Reopening builds a fresh activity, so the value must come back from BackendServer rather
        // than from the finished screen.
        Activity reopened = openItem();
        assertEquals("是", ((InvestigateItemView) reopened.findViewById(R.id.tv_local_people)).getEdtConValue());
    }

    /** The rows low on the job, ability-to-pay, family and education items are reached as a user reaches them. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theLowerRowsOfTheItemsAreTapped() throws Exception {
        // The company address row is looked up inside lly_work_experience, the block holding the
        // job fields. pickAddress returns an area of 浦东新区, which the row's value must then
        // contain.
        Activity job = InvestigateItemsFillTest.open(InvestigateJobInfoActivity.class, "DepartmentInfo");
        InvestigateItemView address = (InvestigateItemView) job.findViewById(R.id.lly_work_experience).findViewById(R.id.companyAddressView);
        InvestigateItemsFillTest.pickAddress(job, ScreenTestUtil.sized(address));
        assertTrue(address.getEdtConValue(), address.getEdtConValue().contains("浦东新区"));

        Activity ability = InvestigateItemsFillTest.open(InvestigatePerformanceAbilityActivity.class, "PerformanceAbility");
        // The consumption and house-type rows are each answered through the
        // PerformanceAbilityAssetsTest helper and must then hold a non-empty value.
        for (int id : new int[]{R.id.consumeItemView, R.id.houseTypeView}) {
            PerformanceAbilityAssetsTest.choose(ScreenTestUtil.sized(ability.findViewById(id)));
            assertFalse(((InvestigateItemView) ability.findViewById(id)).getEdtConValue().isEmpty());
        }
        // Tapping the car row and then the house row each opens an asset screen. Each
        // getNextStartedActivity call removes one recorded intent, so the two checks must stay in
        // tap order.
        ScreenTestUtil.tap(ability.findViewById(R.id.isHaveCarView));
        assertEquals(PerformanceAbilityCarAssetActivity.class.getName(), shadowOf(ability).getNextStartedActivity().getComponent().getClassName());
        ScreenTestUtil.tap(ability.findViewById(R.id.isHaveHouseView));
        assertEquals(PerformanceAbilityHouseAssetActivity.class.getName(), shadowOf(ability).getNextStartedActivity().getComponent().getClassName());

        // the family item: 调查内容 and what it names stand apart, the title's words end before the value's begin
        Activity family = InvestigateItemsFillTest.open(InvestigateFamilyInfoActivity.class, "FamilyInfo");
        InvestigateItemView category = (InvestigateItemView) family.findViewById(R.id.investigateCategory);
        assertTrue(ScreenTestUtil.words(category.getTvTitle())[1] < ScreenTestUtil.words(category.getTvCon())[0]);
        // two family members: the second one's relation
        ScreenTestUtil.tap(family.findViewById(R.id.addContactView));
        // Two taps add two member rows; getChildAt(1) below is the second one.
        ScreenTestUtil.tap(family.findViewById(R.id.addContactView));
        InvestigateItemView relation = (InvestigateItemView) ((ViewGroup) family.findViewById(R.id.containerLayout)).getChildAt(1)
                .findViewById(R.id.relationView);
        // The relation row is answered with its dialog's first choice, which must leave a
        // non-empty value.
        InvestigateItemsFillTest.chooseFirst(ScreenTestUtil.sized(relation));
        assertFalse(relation.getEdtConValue().isEmpty());

        // the education item's certificate review stands below its rows
        Activity education = InvestigateItemsFillTest.open(InvestigateEducationActivity.class, "EducationalExperience");
        ArrayList<View> found = new ArrayList<>();
        education.findViewById(R.id.viewContentPanel).findViewsWithText(found, "资料不符", View.FIND_VIEWS_WITH_TEXT);
        // found.get(0) is the first view whose text matches; it is tapped and then cast to
        // RadioButton to confirm the tap checked it.
        ScreenTestUtil.tap(found.get(0));
        assertTrue(((RadioButton) found.get(0)).isChecked());
    }
}
