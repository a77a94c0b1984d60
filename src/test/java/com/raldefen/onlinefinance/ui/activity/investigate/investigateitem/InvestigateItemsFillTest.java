/*
 * Opens item screens through open, which sends the same project and zero statuses each time and
 * waits for the save button. Rows are then filled by title with row, radio buttons ticked by label
 * with tick, choice dialogs answered with chooseFirst and address pickers with pickAddress. save
 * clicks the save button and waits for the screen to finish, so it returns only once a save went
 * through. There are three tests: a fill and reopen of four items, a spouse-row phone check with a
 * RadioGroupViewThree callback count, and a refused incomplete award. InvestigateItemJobTest
 * reuses open, chooseFirst and pickAddress.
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
import com.raldefen.onlinefinance.ui.activity.SelectAddressActivity;
import com.raldefen.onlinefinance.ui.activity.StandInTest;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemView;
import com.raldefen.onlinefinance.ui.activity.investigate.view.RadioGroupView;
import com.raldefen.onlinefinance.ui.activity.investigate.view.RadioGroupViewThree;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

/**
 * The investigation items that share the item screens' load-fill-save mechanism, each through its
 * own screen as the item list opens it: personal qualification, education, job (refused without
 * the certificate review) and family with a contact are filled, saved and shown again when
 * reopened.
 */
@RunWith(RobolectricTestRunner.class)
public class InvestigateItemsFillTest extends StandInTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestUtil.loginDemoUser();
    }

    /**
     * Every screen gets project 9101, the given item key and 0 for all three statuses, so the
     * tests differ only in which screen and item are opened.
     */
    static Activity open(Class<? extends Activity> screen, String itemKey) throws Exception {
        Intent intent = new Intent(OnLineApplication.getContext(), screen);
        intent.putExtra("projectId", "9101");
        intent.putExtra("itemKey", itemKey);
        intent.putExtra("investigateStatus", 0);
        intent.putExtra("reportStatus", 0);
        intent.putExtra("reportType", 0);
        final Activity item = Robolectric.buildActivity(screen, intent).setup().get();
        // Callers act on the screen right away, so the visible save button is awaited before
        // returning.
        ScreenTestUtil.waitFor(() -> item.findViewById(R.id.btnSave).getVisibility() == View.VISIBLE);
        return item;
    }

    /**
     * The wait is met only when the screen finishes, so use this only where the save is expected
     * to pass; a refused save leaves the screen open.
     */
    private static void save(final Activity item) throws Exception {
        item.findViewById(R.id.btnSave).performClick();
        ScreenTestUtil.waitFor(() -> item.isFinishing());
    }

    /** Views of the type under the view; InvestigateItemViews by their title, others by their text. */
    private static <T extends View> List<T> all(View view, Class<T> type, String text, List<T> found) {
        // An InvestigateItemView matches by its title text alone. Any other view matches only if
        // it is a TextView whose text equals the given string exactly, compared with contentEquals
        // so the CharSequence need not be converted.
        if (type.isInstance(view) && (view instanceof InvestigateItemView
                ? text.contentEquals(((InvestigateItemView) view).getTvTitle().getText())
                : view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText()))) {
            found.add(type.cast(view));
        }
        // The recursion never enters an InvestigateItemView, so a row's own title and value views
        // are not matched separately. Matches are added in depth-first layout order.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof InvestigateItemView) && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), type, text, found);
        }
        return found;
    }

    public static InvestigateItemView row(Activity item, String title) {
        // Takes the first row with that title; get(0) throws IndexOutOfBoundsException when none
        // matches, so a renamed title fails the test at the lookup.
        return all(item.findViewById(R.id.viewContentPanel), InvestigateItemView.class, title, new ArrayList<>()).get(0);
    }

    public static void tick(Activity item, String text) {
        // Checks every RadioButton carrying the label, not only the first, so a label repeated
        // across groups is ticked in each of them.
        for (RadioButton button : all(item.findViewById(R.id.viewContentPanel), RadioButton.class, text, new ArrayList<>())) {
            button.setChecked(true);
        }
    }

    public static void chooseFirst(View view) {
        // Picks item 0 of the latest AlertDialog, assuming it is the one this click opened.
        view.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
    }

    /** The address as SelectAddressActivity hands it back. */
    public static void pickAddress(Activity item, View row) {
        // The click must start an activity for result; its recorded intent is removed here and
        // checked to target SelectAddressActivity.
        row.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(item).getNextStartedActivityForResult();
        assertEquals(SelectAddressActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Delivers RESULT_OK with province, city, area, combined name and detail extras. The
        // family row later shows them joined as 上海市 + 上海市 + 浦东新区 + 世纪大道100号.
        shadowOf(item).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra("province_name", "上海市").putExtra("city_name", "上海市").putExtra("area_name", "浦东新区")
                .putExtra("address_name", "上海市浦东新区").putExtra(SelectAddressActivity.KEY_DETAIL_ADDRESS, "世纪大道100号"));
    }

    @Test
    public void personalEducationJobAndFamilyAreSavedAndShownAgain() throws Exception {
        Activity personal = open(InvestigatePersonalNaturalActivity.class, "PersonalQualification");
        // Rows are found by their visible titles, so a changed label breaks the lookup rather than
        // the save.
        row(personal, "资格证书1").setEdtConValue("会计从业资格证");
        row(personal, "获奖名称1").setEdtConValue("优秀员工");
        row(personal, "获奖时间1").setEdtConValue("2018-06");
        save(personal);

        Activity education = open(InvestigateEducationActivity.class, "EducationalExperience");
        row(education, "最高学历").setEdtConValue("本科");
        row(education, "毕业院校").setEdtConValue("复旦大学");
        row(education, "专业").setEdtConValue("金融学");
        // Ticking the 核实无误 review option is what lets the education save finish.
        tick(education, "核实无误");
        save(education);

        Activity job = open(InvestigateJobInfoActivity.class, "DepartmentInfo");
        View work = job.findViewById(R.id.lly_work_experience);
        ((InvestigateItemView) work.findViewById(R.id.companyNameView)).setEdtConValue("浦江贸易有限公司");
        ((InvestigateItemView) work.findViewById(R.id.departmentView)).setEdtConValue("销售部");
        ((InvestigateItemView) work.findViewById(R.id.takePostView)).setEdtConValue("销售经理");
        ((InvestigateItemView) work.findViewById(R.id.postSalaryView)).setEdtConValue("12000");
        ((InvestigateItemView) work.findViewById(R.id.qqView)).setEdtConValue("12345678");
        ((InvestigateItemView) work.findViewById(R.id.companyPhoneView)).setEdtConValue("13800000009");
        // Work years and position level each take their dialog's first choice.
        chooseFirst(work.findViewById(R.id.workYearView));
        chooseFirst(work.findViewById(R.id.positionLevelView));
        pickAddress(job, work.findViewById(R.id.companyAddressView));
        ((InvestigateItemView) work.findViewById(R.id.companyDetailAddressView)).setEdtConValue("世纪大道200号");
        ((RadioGroupView) work.findViewById(R.id.verifyRadioGroupView)).getRb1().setChecked(true);
        // Every job field is filled except the certificate review, so the save is refused with its
        // toast and the screen stays open; ticking the review option then lets save finish.
        job.findViewById(R.id.btnSave).performClick();
        assertEquals("请选择工作证明审核结果", ScreenTestUtil.toastText());
        tick(job, "电话或资料已核实");
        save(job);

        Activity family = open(InvestigateFamilyInfoActivity.class, "FamilyInfo");
        pickAddress(family, row(family, "家庭住址"));
        chooseFirst(row(family, "婚姻状况"));
        chooseFirst(row(family, "是否有子女"));
        // addContactView appends a member row to containerLayout; child 0 is that new row.
        family.findViewById(R.id.addContactView).performClick();
        View contact = ((ViewGroup) family.findViewById(R.id.containerLayout)).getChildAt(0);
        chooseFirst(contact.findViewById(R.id.relationView));
        ((InvestigateItemView) contact.findViewById(R.id.nameView)).setEdtConValue("张伟");
        ((InvestigateItemView) contact.findViewById(R.id.phoneView)).setEdtConValue("13800000011");
        ((RadioGroupView) contact.findViewById(R.id.radioGroupView)).getRb2().setChecked(true);
        ((RadioGroupView) contact.findViewById(R.id.verifyRadioGroupView)).getRb1().setChecked(true);
        save(family);
        // Four saves give four stored rows, one per saved item screen.
        assertEquals(4, BackendServer.table("investigateItems").size());

        // Each reopen builds a new screen, so these values come back from BackendServer.
        assertEquals("会计从业资格证", row(open(InvestigatePersonalNaturalActivity.class, "PersonalQualification"), "资格证书1").getEdtConValue());
        assertEquals("复旦大学", row(open(InvestigateEducationActivity.class, "EducationalExperience"), "毕业院校").getEdtConValue());
        Activity jobAgain = open(InvestigateJobInfoActivity.class, "DepartmentInfo");
        assertEquals("浦江贸易有限公司", ((InvestigateItemView) jobAgain.findViewById(R.id.lly_work_experience)
                .findViewById(R.id.companyNameView)).getEdtConValue());
        assertEquals("世纪大道200号", ((InvestigateItemView) jobAgain.findViewById(R.id.lly_work_experience)
                .findViewById(R.id.companyDetailAddressView)).getEdtConValue());
        assertTrue(all(jobAgain.findViewById(R.id.viewContentPanel), RadioButton.class, "电话或资料已核实", new ArrayList<>()).get(0).isChecked());
        Activity familyAgain = open(InvestigateFamilyInfoActivity.class, "FamilyInfo");
        // The address row shows province, city, area and detail joined with no separator, so the
        // two 上海市 extras appear twice in a row.
        assertEquals("上海市上海市浦东新区世纪大道100号", row(familyAgain, "家庭住址").getTvCon().getText().toString());
        // The marital-status dialog's first choice reads 未婚.
        assertEquals("未婚", row(familyAgain, "婚姻状况").getTvCon().getText().toString());
        assertEquals("张伟", ((InvestigateItemView) ((ViewGroup) familyAgain.findViewById(R.id.containerLayout)).getChildAt(0)
                .findViewById(R.id.nameView)).getEdtConValue());
    }

    /** A cleared choice calls back no button: the spouse row put in on marriage takes none of the shown row's phone check. */
    @Test
    public void theSpouseRowAsksForItsOwnPhoneCheck() throws Exception {
        Activity family = open(InvestigateFamilyInfoActivity.class, "FamilyInfo");
        pickAddress(family, row(family, "家庭住址"));
        chooseFirst(row(family, "是否有子女"));
        family.findViewById(R.id.addContactView).performClick();
        View contact = ((ViewGroup) family.findViewById(R.id.containerLayout)).getChildAt(0);
        ((RadioGroupView) contact.findViewById(R.id.verifyRadioGroupView)).getRb1().setChecked(true);
        // Item 1 of the marital dialog gives 已婚. The verification above was ticked before this
        // choice, on the member row added by addContactView.
        row(family, "婚姻状况").performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("已婚", row(family, "婚姻状况").getTvCon().getText().toString());
        ((InvestigateItemView) contact.findViewById(R.id.nameView)).setEdtConValue("李娜");
        ((InvestigateItemView) contact.findViewById(R.id.phoneView)).setEdtConValue("13800000012");
        ((RadioGroupView) contact.findViewById(R.id.radioGroupView)).getRb2().setChecked(true);
        family.findViewById(R.id.btnSave).performClick();
        // The refusal names member 1's phone, so the phone verification ticked on the added row
        // does not satisfy the check for the row that marriage put in.
        assertEquals("请核实成员1号码的真实性", ScreenTestUtil.toastText());

        // A one-element array lets the anonymous callback count calls, since a captured local must
        // be effectively final.
        final int[] added = {0};
        RadioGroupViewThree three = new RadioGroupViewThree(family);
        three.setCallbackListener(new RadioGroupViewThree.RadioGroupThreeCallback() {
            public void confrim(View view) { }
            public void negative(View view) { }
            public void add(View view) { added[0]++; }
        });
        // confrim and negative are left empty, so the counter sees only add: setting default 3 and
        // then clearing must call add exactly once.
        three.setDefaultChecked(3);
        three.clearChecked();
        assertEquals(1, added[0]);
    }

    @Test
    public void anAwardWithoutItsTimeIsNotSaved() throws Exception {
        Activity personal = open(InvestigatePersonalNaturalActivity.class, "PersonalQualification");
        row(personal, "资格证书1").setEdtConValue("会计从业资格证");
        row(personal, "获奖名称1").setEdtConValue("优秀员工");
        // An award name without its time is refused with the incomplete-award toast.
        personal.findViewById(R.id.btnSave).performClick();
        assertEquals("请填写完整的获奖记录", ScreenTestUtil.toastText());
        // No loading indicator is shown, so the refusal happens before any request is made.
        assertFalse(ScreenTestUtil.loading(personal));
        ScreenTestUtil.waitFor(() -> true);
        assertFalse(personal.isFinishing());
        // The table stays empty, so the refused save stored nothing.
        assertEquals(0, BackendServer.table("investigateItems").size());
    }
}
