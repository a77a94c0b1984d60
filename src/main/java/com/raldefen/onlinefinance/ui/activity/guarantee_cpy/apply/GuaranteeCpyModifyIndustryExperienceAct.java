/*
 * Loads the user's earlier guarantee-industry experience record, shows its industries, positions
 * and work years, lets the user change them, and saves the whole record back. onCreate wires the
 * clicks and calls loadData, whose fetch returns in onHandBack under id 906; the first good reply
 * becomes industryInfo and fills the form. The two list rows open selection screens with
 * startActivityForResult, and their results come back in onNiWooActivityResult. The work-years row
 * uses a single-choice dialog. Every edit writes into industryInfo, the save button sends it, and
 * the save reply (id 907) closes the screen.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.mediator.guarantee.ApplyStep1Mediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.guarantee_cpy.IndustryMdl;
import com.raldefen.onlinefinance.bean.guarantee_cpy.MGCHistoryIndustryInfo;
import com.raldefen.onlinefinance.bean.guarantee_cpy.WorkPositionArrayMdl;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.IndustryWorkYear;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.dialog.SingleChoiceDialog;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <b>功能描述：</b>担保行业从业经验 <br/>
 */

@ELayout(Layout = R.layout.activity_guarantee_cpy_modify_industry_experience)
public class GuaranteeCpyModifyIndustryExperienceAct extends BelvoRiaBaseActivity
        implements View.OnClickListener, ReloadTipsView.ReloadListener {
    /**
     * Sends the fetch and save requests; their replies reach onHandBack or onException, told apart
     * by mediator id.
     */
    private ApplyStep1Mediator dataMediator;
    /**
     * The record being edited, set only by the first good 906 reply; the edit handlers read it, so
     * they depend on the form having loaded first.
     */
    private MGCHistoryIndustryInfo industryInfo;
    /**
     * Taken from the "type" int of the saved state or the launch extras; it stays 0 when neither
     * holds it.
     */
    private int modifyType;

    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadView;
    @EWidget(id = R.id.layout_content)
    private View contentLayout;
    @EWidget(id = R.id.btn_save)
    private Button saveButton;
    @EWidget(id = R.id.spinner_before_industry)
    private View industrySpinner;
    @EWidget(id = R.id.spinner_before_work_position)
    private View workPositionSpinner;
    @EWidget(id = R.id.spinner_before_work_age)
    private View workAgeSpinner;
    @EWidget(id = R.id.tv_label_before_industry)
    private TextView industryLabel;
    @EWidget(id = R.id.tv_label_before_work_position)
    private TextView workPositionLabel;
    @EWidget(id = R.id.tv_label_before_work_age)
    private TextView workAgeLabel;
    @EWidget(id = R.id.tv_before_industry)
    private TextView industryText;
    @EWidget(id = R.id.tv_before_work_position)
    private TextView workPositionText;
    @EWidget(id = R.id.tv_before_work_age)
    private TextView workAgeText;

    /**
     * Request codes that tell the two selection results apart in onNiWooActivityResult.
     */
    private final int requestCodePosition = 400;
    private final int requestCodeIndustry = 800;
    private final int selectLimit = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataMediator = new ApplyStep1Mediator(mediatorName);
        // Restored instance state wins over the launch extras.
        if (savedInstanceState != null) {
            modifyType = savedInstanceState.getInt("type");
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                modifyType = bundle.getInt("type");
            }
        }
        initView();
        loadData();
    }

    /**
     * Hides the form and shows the loading state until the reply arrives; registering the reload
     * listener lets a retry come back here.
     */
    private void loadData() {
        contentLayout.setVisibility(View.GONE);
        reloadView.setVisibility(View.VISIBLE);
        reloadView.showLoading();
        reloadView.setOnReloadDataListener(this);
        dataMediator.getHistoryIndustryInfo();
    }

    @Override
    public void onHandBack(Object resultObj, int mediatorId) {
        super.onHandBack(resultObj, mediatorId);
        dismissProgress();
        // 906 is the history fetch reply; 907 is the save reply, and any 907 reply finishes the
        // screen.
        if (906 == mediatorId) {
            ResponseInfo responseInfo = (ResponseInfo) resultObj;
            if (responseInfo != null && responseInfo.getData() instanceof MGCHistoryIndustryInfo) {
                MGCHistoryIndustryInfo responseData = (MGCHistoryIndustryInfo) responseInfo.getData();
                reloadView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                // The null check keeps a later reply from replacing the record and wiping the
                // user's unsaved edits.
                if (industryInfo == null) {
                    industryInfo = responseData;
                    fillInfo(industryInfo);
                }
            } else {
                // The reload button appears only while the loading view is still up; once the form
                // is shown, a bad reply only raises a toast.
                if (reloadView.getVisibility() == View.VISIBLE) {
                    reloadView.showReload();
                }
                ToastUtil.showToast(R.string.no_network);
            }
        } else if (907 == mediatorId) {
            finish();
        }
    }

    @Override
    public void onException(int mediatorId, int errorCode, String errorMessage, String url) {
        // The toast shows the server message, or the generic network text when there is none. Only
        // a fetch failure (906) can switch to the reload button; a failed save just drops the
        // progress and keeps the form.
        super.onException(mediatorId, errorCode, errorMessage, url);
        dismissProgress();
        if (TextUtils.isEmpty(errorMessage)) {
            ToastUtil.showToast(R.string.no_network);
        } else {
            ToastUtil.showToast(errorMessage);
        }
        if (mediatorId == 906) {
            if (reloadView.getVisibility() == View.VISIBLE) {
                reloadView.showReload();
            }
        }
    }

    private void fillInfo(MGCHistoryIndustryInfo info) {
        if (!TextUtils.isEmpty(info.getRelatedIndustryStr())) {
            industryText.setText(info.getRelatedIndustryStr());
        }
        if (!TextUtils.isEmpty(info.getRelatedPositionStr())) {
            workPositionText.setText(info.getRelatedPositionStr());
        }
        // 0 means no work years were chosen. Any other value is mapped through IndustryWorkYear,
        // written back as that type's value and shown with its display string.
        int workAge = info.getIndustryWorkYear();
        if (workAge != 0) {
            IndustryWorkYear type = IndustryWorkYear.valueOf(workAge);
            info.setIndustryWorkYear(type.getValue());
            workAgeText.setText(getString(type.getDisplayId()));
        }
        // editing is locked while the audit status is 1
        boolean isEnable = true;
        if (info.getAuditStatus() == 1) {
            isEnable = false;
        }
        // When locked, the save button and all three rows are disabled and greyed together through
        // setRowEnabled.
        saveButton.setEnabled(isEnable);
        setRowEnabled(isEnable, industrySpinner, industryLabel, industryText);
        setRowEnabled(isEnable, workAgeSpinner, workAgeLabel, workAgeText);
        setRowEnabled(isEnable, workPositionSpinner, workPositionLabel, workPositionText);
    }

    private void initView() {
        // The same views are also injected into the @EWidget fields; here they only get this
        // activity as click listener.
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.spinner_before_industry).setOnClickListener(this);
        findViewById(R.id.spinner_before_work_position).setOnClickListener(this);
        findViewById(R.id.spinner_before_work_age).setOnClickListener(this);

    }

    @Override
    public void onReloadData() {
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                saveExperience();
                break;
            case R.id.spinner_before_industry:
                openIndustrySelect();
                break;
            case R.id.spinner_before_work_position:
                openPositionSelect();
                break;
            case R.id.spinner_before_work_age:
                openWorkAgePicker();
                break;
        }
    }

    private void saveExperience() {
        // The progress dialog is closed in onHandBack or onException; a 907 reply then finishes
        // the activity.
        showProgress("");
        dataMediator.saveHistoryIndustryInfo(industryInfo);
    }

    private void openIndustrySelect() {
        Intent intent = new Intent(GuaranteeCpyModifyIndustryExperienceAct.this,
                GuaranteeCpySelectIndustryAct.class);
        // Passes the current industry IDs so the selection screen preselects them.
        intent.putExtra(GuaranteeCpySelectIndustryAct.InputKeys.IDS_KEY,
                industryInfo.getRelatedIndustryIDArray());
        startActivityForResult(intent, requestCodeIndustry);
    }

    private void openPositionSelect() {
        Intent intent = new Intent(GuaranteeCpyModifyIndustryExperienceAct.this,
                GuaranteeCpySelectPositionAct.class);
        // Passes the current position IDs for preselection; the reply comes back under
        // requestCodePosition.
        intent.putExtra(GuaranteeCpySelectPositionAct.InputKeys.IDS_KEY,
                industryInfo.getRelatedPositionIDArray());
        startActivityForResult(intent, requestCodePosition);
    }

    private void openWorkAgePicker() {
        // The dialog preselects the entry whose text matches what the row shows now.
        SingleChoiceDialog choiceDialog = SingleChoiceDialog
                .create(GuaranteeCpyModifyIndustryExperienceAct.this,
                        getString(R.string.guarantee_cpy_apply2_hint_work_age),
                        IndustryWorkYear.getWorkYearList(this), workAgeText.getText().toString());
        choiceDialog.setOnPickListener(new SingleChoiceDialog.OnPickListener() {
            @Override
            public void onPick(SingleChoiceDialog dialog, int checkedPos,
                               HashMap<String, Object> value) {
                // Stores the numeric code from "key_value_code" in the record and shows the
                // "key_show" label.
                industryInfo.setIndustryWorkYear(
                        Integer.parseInt(value.get("key_value_code").toString()));
                workAgeText.setText(String.valueOf(value.get("key_show")));
            }
        });
        choiceDialog.show();
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Both branches build a comma-joined label and a matching ID array from the returned
        // "list". For example, positions A (id 3) and B (id 7) give ids [3, 7] and the text "A,B".
        String industryName = "";
        // Only a RESULT_OK with data is used, so cancelling a selection leaves the record and the
        // labels unchanged.
        if (requestCode == requestCodePosition && resultCode == RESULT_OK && data != null) {
            ArrayList<WorkPositionArrayMdl.WorkPosition> workList =
                    (ArrayList<WorkPositionArrayMdl.WorkPosition>) data.getSerializableExtra("list");
            int[] industryArray = new int[workList.size()];
            for (int i = 0; i < workList.size(); i++) {
                industryArray[i] = workList.get(i).getPositionId();
                if (i == workList.size() - 1) {
                    industryName += workList.get(i).getPositionName();
                } else {
                    industryName += workList.get(i).getPositionName() + ",";
                }
            }
            workPositionText.setText(industryName);
            industryInfo.setRelatedPositionIDArray(industryArray);
        } else if (resultCode == RESULT_OK && data != null && requestCode == requestCodeIndustry) {
            ArrayList<IndustryMdl> watchArray = (ArrayList<IndustryMdl>) data.getSerializableExtra("list");
            int[] industryArray = new int[watchArray.size()];
            for (int i = 0; i < watchArray.size(); i++) {
                industryArray[i] = watchArray.get(i).getId();
                if (i == watchArray.size() - 1) {
                    industryName += watchArray.get(i).getIndustryName();
                } else {
                    industryName += watchArray.get(i).getIndustryName() + ",";
                }
            }
            industryText.setText(industryName);
            industryInfo.setRelatedIndustryIDArray(industryArray);
        }
    }

    /**
     * Enabled rows get a dark label and a mid-grey value; disabled rows turn both light grey and
     * stop the row from responding to clicks.
     */
    private void setRowEnabled(boolean enabled, View spinner, TextView title, TextView text) {
        if (enabled) {
            spinner.setEnabled(true);
            title.setTextColor(getColorByResId(R.color.color_404040));
            text.setTextColor(getColorByResId(R.color.color_828282));
        } else {
            spinner.setEnabled(false);
            title.setTextColor(getColorByResId(R.color.color_CCCCCC));
            text.setTextColor(getColorByResId(R.color.color_CCCCCC));
        }
    }
}
