/*
 * Screen for the borrower's basic information during a field investigation, built on hooks of its
 * base activity. initData binds the rows and loads the education options, and fillData parses the
 * incoming JSON into a bean that fillView renders. The local-person and education rows open an
 * ItemSelectDialog, whose choice returns through onItemSelected keyed by request code. The
 * VerifyStatus decoded while filling decides whether education stays editable and which Checked
 * value submit sends. submit validates the local-person choice, then hands the JSON to submitJson.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.investigateitem;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;
import com.raldefen.onlinefinance.ui.activity.auth.dialog.ItemSelectDialog;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateBasicInfoBean;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemView;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 实地调查个人基本信息界面
 */
public class InvestigateBasicInfoActivity extends InvestigateItemBaseActivity implements View.OnClickListener,
        ItemSelectDialog.ItemSelectListener {

    /**
     * Request codes passed into each ItemSelectDialog and handed back to onItemSelected to tell
     * which row a choice belongs to, so they must stay distinct.
     */
    private static final int REQUEST_LOCAL_PEOPLE = 1;
    private static final int REQUEST_EDUCATION_LEVEL = 2;

    private InvestigateItemView nameView;
    private InvestigateItemView sexView;
    private InvestigateItemView birthDaysView;
    private InvestigateItemView localPeopleView;
    private InvestigateItemView educationView;

    /**
     * Loaded in initData; the index of each entry becomes that option's id in the education
     * dialog.
     */
    private String[] educationLevels;
    // set when the education level is not yet verified and may still be edited
    private boolean editable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only the two selectable rows get this activity as click listener. Name, sex and birth date
     * are display-only, filled from data.
     */
    @Override
    void initData() {
        setupTitles(getString(R.string.base_information), getString(R.string.label_borrower_identity_information),
                getString(R.string.label_borrower_identity_card));

        nameView = (InvestigateItemView) findViewById(R.id.tv_name);
        sexView = (InvestigateItemView) findViewById(R.id.tv_sex);
        birthDaysView = (InvestigateItemView) findViewById(R.id.tv_Birth_Days);
        localPeopleView = (InvestigateItemView) findViewById(R.id.tv_local_people);
        localPeopleView.setOnClickListener(this);
        educationView = (InvestigateItemView) findViewById(R.id.tv_education_level);
        educationView.setOnClickListener(this);

        educationLevels = getResources().getStringArray(R.array.education_list);
    }

    @Override
    int getContentLayoutId() {
        return R.layout.investigate_basic_information_module;
    }

    /**
     * A null object leaves the rows as inflated.
     */
    @Override
    void fillData(JSONObject jsonObject) {
        if (jsonObject != null) {
            fillView(new InvestigateBasicInfoBean(jsonObject));
        }
    }

    /**
     * Only ISNative, Education and Checked are set on the bean. An empty local-person choice shows
     * a toast and submits nothing, while education is sent without a check.
     */
    @Override
    void submit() {
        InvestigateBasicInfoBean bean = new InvestigateBasicInfoBean();
        String strLocalPeople = localPeopleView.getEdtConValue();
        if (TextUtils.isEmpty(strLocalPeople)) {
            ToastUtil.showToast("请选择是否本地人");
            return;
        }
        String strEducation = educationView.getTvConText();

        bean.ISNative = strLocalPeople;
        // Example: if Checked loaded as 1, fillView set editable, so -1 (NONE) is sent; if it
        // loaded as 0, or fillView never ran, 0 (CHECKED) is sent.
        bean.Checked = editable ? VerifyStatus.NONE.getId() : VerifyStatus.CHECKED.getId();
        bean.Education = strEducation;
        submitJson(bean.getJsonObject(bean));
    }

    @Override
    void applyReadOnly() {
        nameView.setViewMode(true);
        sexView.setViewMode(true);
        birthDaysView.setViewMode(true);
        if (localPeopleView != null) {
            localPeopleView.setViewMode(true);
        }
        if (educationView != null) {
            educationView.setViewMode(true);
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);

    }

    /**
     * The current value is passed along so the dialog can preselect it.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_local_people:
                showLocalPeopleDialog(localPeopleView.getEdtConValue());
                break;
            case R.id.tv_education_level:
                showEducationDialog(educationView.getEdtConValue());
                break;
        }
    }

    /**
     * The verify flag's text, icon and colour all come from VerifyStatus.valueOf(bean.Checked),
     * shown at 14sp. Only Checked == 0 locks the education row and hides its right image; any
     * other value, such as 1 or -1, makes it editable.
     */
    private void fillView(InvestigateBasicInfoBean bean) {
        if (bean != null) {
            nameView.setContentText(bean.BorrowerName);
            sexView.setContentText(bean.BorrowerSex);
            birthDaysView.setContentText(bean.BorrowerBirthDays);
            localPeopleView.setEdtConValue(bean.ISNative);
            educationView.setContentText(bean.Education);

            educationView.setRightFlagText(VerifyStatus.valueOf(bean.Checked).getValue());

            educationView.getTvRightFlag().setCompoundDrawablesWithIntrinsicBounds(VerifyStatus.valueOf(bean.Checked).getResId(), 0, 0, 0);
            educationView.getTvRightFlag().setTextColor(VerifyStatus.valueOf(bean.Checked).getTextColor());
            educationView.getTvRightFlag().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            if (bean.Checked == VerifyStatus.CHECKED.getId()) {
                educationView.setEnabled(false);
                educationView.setRightImgVisible(View.GONE);
            } else {
                editable = true;
                educationView.setEnabled(true);
                educationView.setRightImgVisible(View.VISIBLE);
            }
        }
    }

    /**
     * Two fixed options with ids 1 and 2. The stored value is the option's display name, so
     * ISNative carries that text, and the first option whose name equals it is preselected.
     */
    private void showLocalPeopleDialog(String strValue) {
        List<ItemSelectVo> itemSelects = new ArrayList<ItemSelectVo>();
        itemSelects.add(new ItemSelectVo("是", 1, false));
        itemSelects.add(new ItemSelectVo("否", 2, false));

        if (!StringUtil.isEmpty(strValue)) {
            for (ItemSelectVo itemSelect : itemSelects) {
                if (strValue.equals(itemSelect.getName())) {
                    itemSelect.setSelected(true);
                    break;
                }
            }
        }
        ItemSelectDialog itemSelectDialog = new ItemSelectDialog(REQUEST_LOCAL_PEOPLE, this);
        itemSelectDialog.show(this, R.string.label_is_local_people, itemSelects);
    }

    /**
     * Preselection compares names with equals, so a null or unmatched current value leaves nothing
     * selected.
     */
    private void showEducationDialog(String strValue) {
        List<ItemSelectVo> itemSelects = new ArrayList<ItemSelectVo>();
        for (int i = 0; i < educationLevels.length; i++) {
            ItemSelectVo itemSelectVo = new ItemSelectVo();
            itemSelectVo.setId(i);
            itemSelectVo.setName(educationLevels[i]);
            if (itemSelectVo.getName().equals(strValue)) {
                itemSelectVo.setSelected(true);
            }
            itemSelects.add(itemSelectVo);
        }
        ItemSelectDialog itemSelectDialog = new ItemSelectDialog(REQUEST_EDUCATION_LEVEL, this);
        itemSelectDialog.show(this, R.string.education_level, itemSelects);
    }

    /**
     * itemIndex is not used. A null selection or an unknown request code changes nothing.
     */
    @Override
    public void onItemSelected(ItemSelectVo itemSelect, int itemIndex, int requestCode) {
        switch (requestCode) {
            case REQUEST_LOCAL_PEOPLE:
                if (itemSelect != null) {
                    localPeopleView.setEdtConValue(itemSelect.getName());
                }
                break;
            case REQUEST_EDUCATION_LEVEL:
                if (itemSelect != null) {
                    educationView.setContentText(itemSelect.getName());
                }
                break;
        }
    }

    /**
     * Maps the stored Checked id to the flag's icon, label and colour. NONE has resource 0 and
     * empty text, and setCompoundDrawablesWithIntrinsicBounds draws no icon for 0.
     */
    enum VerifyStatus {
        NONE(-1, 0, "", 0),
        CHECKED(0, R.drawable.ic_checked, "已验证", Color.parseColor("#1fba66")),
        UNCHECKED(1, R.drawable.my_invest_detail_icon_6, "未验证", Color.parseColor("#F2834A"));

        private final int id;
        private final int resId;
        private final String value;
        private final int textColor;

        VerifyStatus(int id, int resId, String value, int textColor) {
            this.id = id;
            this.resId = resId;
            this.value = value;
            this.textColor = textColor;
        }

        public int getId() {
            return id;
        }

        public int getResId() {
            return resId;
        }

        public String getValue() {
            return value;
        }

        public int getTextColor() {
            return textColor;
        }

        /**
         * Overloads the enum's built-in valueOf(String) with an int lookup. 0 maps to CHECKED and
         * 1 to UNCHECKED; any other id, including NONE's -1, maps to NONE.
         */
        public static VerifyStatus valueOf(int id) {
            VerifyStatus result;
            switch (id) {
                case 0:
                    result = CHECKED;
                    break;
                case 1:
                    result = UNCHECKED;
                    break;
                default:
                    result = NONE;
                    break;
            }
            return result;
        }
    }

}
