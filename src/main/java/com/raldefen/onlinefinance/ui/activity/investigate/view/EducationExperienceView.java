/*
 * Shows the borrower's education level, school and major as three editable rows with a
 * verified-or-not choice, placed at the top of the content panel. setEducationInfo fills the rows
 * from the bean and keeps it. saveInput copies the edits back into that same bean, so it has to
 * run before the bean is read for saving.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.ui.activity.investigate.bean.EducationInfoBase;

/**
 * 教育经历: the borrower's education level, school and major (for a student report the school
 * being attended), and whether the investigator verified them.
 */
public class EducationExperienceView {

    private final InvestigateItemView levelView;
    private final InvestigateItemView schoolView;
    private final InvestigateItemView majorView;
    private final ResultChoice verifiedChoice;
    private EducationInfoBase info;

    public EducationExperienceView(Activity activity, LinearLayout contentPanel, int reportType) {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        // Report type 1 is a student report and asks for the current level and school; any other
        // type asks for the highest level and the graduating school.
        levelView = row(activity, panel, reportType == 1 ? "在读学历" : "最高学历");
        schoolView = row(activity, panel, reportType == 1 ? "在读学校" : "毕业院校");
        majorView = row(activity, panel, "专业");
        verifiedChoice = new ResultChoice(activity, panel, "学历核实结果", new String[]{"核实无误", "核实不符"},
                new int[]{EducationInfoBase.VERIFIED_PASS, EducationInfoBase.VERIFIED_FAIL});
        // Index 0 puts this panel above anything already in the content panel.
        contentPanel.addView(panel, 0);
    }

    private static InvestigateItemView row(Activity activity, LinearLayout parent, String title) {
        InvestigateItemView view = new InvestigateItemView(activity);
        view.setTitleText(title);
        view.setInputType(InputType.TYPE_CLASS_TEXT);
        parent.addView(view);
        return view;
    }

    public void setEducationInfo(EducationInfoBase info) {
        this.info = info;
        // A null bean is still stored, so a later saveInput does nothing.
        if (info == null) {
            return;
        }
        levelView.setEdtConValue(info.getGraduationLevel());
        schoolView.setEdtConValue(info.getGraduateSchool());
        majorView.setEdtConValue(info.getGraduationProfessional());
        verifiedChoice.setValue(info.getVerified());
    }

    /** Copies what was typed and chosen into the education info. */
    public void saveInput() {
        if (info == null) {
            return;
        }
        info.setGraduationLevel(levelView.getEdtConValue());
        info.setGraduateSchool(schoolView.getEdtConValue());
        info.setGraduationProfessional(majorView.getEdtConValue());
        // An unmade choice (-1) leaves the stored verification as it was instead of overwriting
        // it.
        if (verifiedChoice.getValue() != -1) {
            info.setVerified(verifiedChoice.getValue());
        }
    }

    /** The view starts no screens itself; results are not for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void disableEditing() {
        // Passing true switches each row to view mode.
        levelView.setViewMode(true);
        schoolView.setViewMode(true);
        majorView.setViewMode(true);
        verifiedChoice.setEnabled(false);
    }
}
