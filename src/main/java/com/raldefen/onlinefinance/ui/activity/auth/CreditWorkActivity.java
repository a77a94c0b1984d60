/*
 * Collects a user's employer details (company, area, street address, phone, department, position,
 * position level, years worked, monthly income, QQ number and work-card photos) in one
 * CreditWorkInfo held in workInfo, and submits it through SalaryUserPresenter. Startup reads
 * intent flags, enables or disables the form, wires listeners and sends the load request. The load
 * reply (tag 301) fills the form, and when it has no company a serialized draft is merged in and
 * isCache is set. Picker and child-screen fields are written back in onItemSelected and
 * onNiWooActivityResult, while typed fields are copied into workInfo during validateInput and
 * onDestroy. Saving runs validateInput, then submitInfo; the save reply (tag 302) deletes the
 * draft and finishes, and otherwise onDestroy writes the draft in the background while isCache is
 * true.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.controller.SalaryUserPresenter;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.AreaSelectionActivity;
import com.raldefen.onlinefinance.ui.activity.MultipleEditActivity;
import com.raldefen.onlinefinance.ui.activity.auth.bean.CreditWorkInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.UploadInformation;
import com.raldefen.onlinefinance.ui.activity.auth.dialog.ItemSelectDialog;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemView;
import com.raldefen.onlinefinance.util.CacheUtil;
import com.raldefen.onlinefinance.util.PhoneSimpleTextWatcher;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ValidateUtil;
import com.belvoria.frame.localTask.AbsException;
import com.belvoria.frame.localTask.TaskManager;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 类描述：工作单位
 */
@ELayout(Layout = R.layout.activity_salary_workinfo_wanzhengban)
public class CreditWorkActivity extends BelvoRiaBaseActivity
        implements View.OnClickListener, ItemSelectDialog.ItemSelectListener {

    /**
     * Request codes passed when opening child screens and matched again in onNiWooActivityResult,
     * so each must stay distinct from the others.
     */
    private static final int REQUEST_AREA = 100;

    /**
     * Result of the work-card upload screen, whose reply carries the photo list under COMMON_KEY.
     */
    private static final int REQUEST_PHOTO = 101;

    /**
     * Handed to ItemSelectDialog for the years picker; onItemSelected compares its flag argument
     * with this value and TYPE_POSITION_LEVEL, so the two values must differ.
     */
    private static final int TYPE_WORK_YEAR = 2;

    /**
     * Both MultipleEditActivity screens return the edited string in the text extra; only these
     * codes tell company and street address apart.
     */
    private static final int REQUEST_COMPANY = 102;
    private static final int REQUEST_ADDRESS = 103;
    @EWidget(id = R.id.btn_salary_save)
    private Button saveButton;
    @EWidget(id = R.id.iv_salary_phone)
    private InvestigateItemView phoneItem;

    @EWidget(id = R.id.iv_salary_photo)
    private InvestigateItemView photoItem;

    @EWidget(id = R.id.iv_work_company)
    private InvestigateItemView companyItem;

    @EWidget(id = R.id.iv_work_address)
    private InvestigateItemView addressItem;

    @EWidget(id = R.id.tv_work_detailAddress)
    private TextView detailAddressView;

    @EWidget(id = R.id.iv_work_department)
    private InvestigateItemView departmentItem;

    @EWidget(id = R.id.iv_work_position)
    private InvestigateItemView positionItem;

    @EWidget(id = R.id.iv_work_level1)
    private InvestigateItemView positionLevelItem;

    @EWidget(id = R.id.iv_work_years)
    private InvestigateItemView workYearItem;

    @EWidget(id = R.id.iv_work_income)
    private InvestigateItemView incomeItem;

    @EWidget(id = R.id.iv_work_qq)
    private InvestigateItemView qqItem;

    private SalaryUserPresenter presenter;
    /**
     * The one model the whole form reads from and writes to. The load reply replaces it, the
     * cached draft may replace or fill it, and it is re-created empty wherever it is found null.
     */
    private CreditWorkInfo workInfo;

    /**
     * Read from the identity extra (0 when absent), sent with the load request and stamped as the
     * user type before saving.
     */
    private int userIdentity;

    /**
     * Comes from IS_CAN_EDIT_IMAGE; false leaves every input and the save button disabled, and the
     * value is also forwarded to the photo screen.
     */
    private boolean canEditImage = false;
    /**
     * Set when the loaded record has no company; while true, onDestroy writes the form to the
     * cache file. The save reply clears it so the deleted draft is not written again.
     */
    private boolean isCache = false;
    private static final int TYPE_POSITION_LEVEL = 1;

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        // The order below matters: initViews must read canEditImage from the intent before
        // updateViewsEnabled applies it, and presenter must exist before loadData uses it.
        presenter = new SalaryUserPresenter(mediatorName);
        initViews();
        updateViewsEnabled();
        bindListeners();
        loadData();
    }

    private void loadData() {
        // The spinner opened here is closed by the dismissProgress calls in onHandBack and
        // onException.
        showProgress(null);
        presenter.loadWorkInfo(userIdentity);
    }

    /**
     * photoItem is not toggled here, so the upload row stays tappable and the upload screen gets
     * canEditImage to decide whether editing is allowed.
     */
    private void updateViewsEnabled() {
        if (canEditImage) {

            addressItem.setEnabled(true);
            companyItem.setEnabled(true);
            detailAddressView.setEnabled(true);
            phoneItem.setEnabled(true);
            departmentItem.setEnabled(true);
            positionItem.setEnabled(true);
            positionLevelItem.setEnabled(true);
            workYearItem.setEnabled(true);
            incomeItem.setEnabled(true);
            qqItem.setEnabled(true);
            saveButton.setEnabled(true);
        } else {

            companyItem.setEnabled(false);
            detailAddressView.setEnabled(false);
            phoneItem.setEnabled(false);
            positionItem.setEnabled(false);
            positionLevelItem.setEnabled(false);
            workYearItem.setEnabled(false);
            addressItem.setEnabled(false);
            departmentItem.setEnabled(false);
            incomeItem.setEnabled(false);
            qqItem.setEnabled(false);
            saveButton.setEnabled(false);
        }
    }


    private void initViews() {
        if (getIntent() != null) {
            // Bundle.getInt and getBoolean give 0 and false for keys that are not present.
            userIdentity = getIntent().getExtras().getInt("identity");
            canEditImage = getIntent().getExtras().getBoolean("IS_CAN_EDIT_IMAGE");
        }

        // Ensures a non-null model before the load reply arrives, so clicks and watchers fired
        // before then write into an empty record.
        if (workInfo == null) {

            workInfo = new CreditWorkInfo();
        }

        addressItem.getTvCon().setSingleLine(true);
        addressItem.getTvCon().setEllipsize(TextUtils.TruncateAt.END);
        companyItem.getTvCon().setSingleLine(true);
        companyItem.getTvCon().setEllipsize(TextUtils.TruncateAt.END);
        companyItem.getTvCon().setHint("请输入");
        companyItem.getTvCon().setHintTextColor(getResources().getColor(R.color.color_DCDCDC));

        phoneItem.getEdtCon().setSingleLine(true);
        phoneItem.getEdtCon().addTextChangedListener(new PhoneSimpleTextWatcher(phoneItem.getEdtCon()));
        // The numeric input type limits the keyboard to digits; the watcher in bindListeners
        // enforces the QQ pattern itself.
        qqItem.getEdtCon().setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneItem.getEdtCon().setEllipsize(TextUtils.TruncateAt.END);
        phoneItem.getEdtCon().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Digit-only input is what lets validateInput parse the text with BigDecimal; the income
        // watcher also strips leading zeros.
        incomeItem.getEdtCon().setInputType(InputType.TYPE_CLASS_NUMBER);
        incomeItem.getEdtCon().setSingleLine(true);
        incomeItem.getEdtCon().setEllipsize(TextUtils.TruncateAt.END);

        positionItem.getEdtCon().setSingleLine(true);
        positionItem.getEdtCon().setEllipsize(TextUtils.TruncateAt.END);
        // Position text is capped at 14 characters and department text at 20.
        positionItem.getEdtCon().setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});

        departmentItem.getEdtCon().setSingleLine(true);
        departmentItem.getEdtCon().setEllipsize(TextUtils.TruncateAt.END);
        departmentItem.getEdtCon().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});


    }

    private void bindListeners() {
        companyItem.setOnClickListener(this);
        detailAddressView.setOnClickListener(this);
        addressItem.setOnClickListener(this);
        positionLevelItem.setOnClickListener(this);
        workYearItem.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        photoItem.setOnClickListener(this);
        // Replaces the key listener so only digits and a hyphen can be typed, for input such as an
        // area code, a hyphen and a number.
        phoneItem.getEdtCon().setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                char[] numberChars = new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '-'};
                return numberChars;
            }
        });

        qqItem.getEdtCon().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the whole field rather than s. Valid text is stored in workInfo at once
                // and the cursor is moved to the end.
                String qqNumber = qqItem.getEdtConValue();
                if (!TextUtils.isEmpty(qqNumber)) {
                    if (isQQNumberValid(qqNumber)) {
                        workInfo.setQQNumber(qqNumber);
                        qqItem.getEdtCon().setSelection(qqNumber.length());
                    } else {
                        // Invalid text loses its final character, whatever position the new one
                        // was typed at, and the delete re-runs this watcher on the shorter text.
                        // Example: typing 0 first fails the leading-digit rule and leaves the
                        // field empty; a 13th digit is removed the same way, and the remaining 12
                        // digits are stored.
                        s.delete(qqNumber.length() - 1, qqNumber.length());
                    }
                }
            }
        });

        incomeItem.getEdtCon().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Leading zeros are stripped one at a time, for example 007 becomes 07 and then 7;
                // a lone 0 stays because of the length check. Each setText re-enters this watcher
                // with the shorter text.
                String monthIncome = incomeItem.getEdtConValue();
                if (!TextUtils.isEmpty(monthIncome)) {
                    while (monthIncome.startsWith("0") && monthIncome.length() > 1) {
                        monthIncome = monthIncome.substring(1);
                        incomeItem.getEdtCon().setText(monthIncome);
                    }
                    // More than 7 digits (10000000 and up) shows an error hint and returns without
                    // moving the cursor; the text itself is kept.
                    if (monthIncome.length() > 7) {
                        incomeItem.getEdtCon().showErrorHint("超过最大值限制，请重新输入", false);
                        return;
                    }
                    // setText above resets the cursor, so it is moved back to the end of the text.
                    incomeItem.getEdtCon().setSelection(monthIncome.length());
                }
            }
        });

    }

    /**
     * QQ号正则验证
     */
    private boolean isQQNumberValid(String qqNumber) throws PatternSyntaxException {
        // Accepts 1 to 12 digits with no leading zero: one digit from 1 to 9, then up to eleven
        // more. Example: 10001 matches, while 0123 and 1234567890123 do not.
        String qqNumberRegEx="^[1-9](\\d{0,11})?$";
        Pattern pattern=Pattern.compile(qqNumberRegEx);
        Matcher matcher=pattern.matcher(qqNumber);
        return matcher.matches();
    }

    @Override
    public void onClick(View v) {

        // Guards the picker and address branches, which read current values from workInfo.
        if (workInfo == null) {
            workInfo = new CreditWorkInfo();
        }

        switch (v.getId()) {
            case R.id.iv_work_company:
                String company = companyItem.getTvConText();

                // Opens the shared text editor with the current company text; the edited value
                // returns under REQUEST_COMPANY.
                MultipleEditActivity.startForResult(this, "填写工作单位", 30, 0, TextUtils.isEmpty(company) ? "" : company, "请输入工作单位", REQUEST_COMPANY);
                break;

            case R.id.iv_work_address:
                // Passes the current selection so the area screen can start from it; empty parts
                // are left out of the intent.
                openAreaSelection(workInfo.getCompanyProvince(), workInfo.getCompanyCity(), workInfo.getCompanyArea());

                break;
            case R.id.tv_work_detailAddress:
                String address = detailAddressView.getText().toString();
                MultipleEditActivity.startForResult(this, "填写详细地址", 50, 0, TextUtils.isEmpty(address) ? "" : address, "请输入详细地址", REQUEST_ADDRESS);

                break;
            case R.id.iv_work_level1:
                showPositionLevelPicker(workInfo.getPositionLevel());
                break;

            case R.id.iv_work_years:

                showWorkYearPicker(workInfo.getWorkYear());
                break;

            case R.id.iv_salary_photo:
                openPhotoUpload();
                break;
            case R.id.btn_salary_save:
                // Submits only when every check passes; the first failing field shows its own hint
                // and the rest are not checked.
                if (validateInput()) {
                    submitInfo();
                }

                break;
        }
    }

    /**
     * Uses the same extra keys that onNiWooActivityResult reads back from the area result.
     */
    private void openAreaSelection(String province, String city, String area) {
        Intent intent = new Intent(this, AreaSelectionActivity.class);
        if (!TextUtils.isEmpty(province)) {
            intent.putExtra("province_name", province);
        }
        if (!TextUtils.isEmpty(city)) {
            intent.putExtra("city_name", city);
        }
        if (!TextUtils.isEmpty(area)) {
            intent.putExtra("area_name", area);
        }
        startActivityForResult(intent, REQUEST_AREA);
    }

    /**
     * Position levels use ids 1 to 6. The entry whose id equals the stored level is pre-marked,
     * and a level that matches none of them, such as 0, leaves every entry unmarked.
     */
    private void showPositionLevelPicker(int level) {
        List<ItemSelectVo> itemSelectVos = new ArrayList<>();
        itemSelectVos.add(new ItemSelectVo(getString(R.string.position_level_1_normal), 1, false));
        itemSelectVos.add(new ItemSelectVo(getString(R.string.position_level_2_normal), 2, false));
        itemSelectVos.add(new ItemSelectVo(getString(R.string.position_level_3_normal), 3, false));
        itemSelectVos.add(new ItemSelectVo(getString(R.string.position_level_4_normal), 4, false));
        itemSelectVos.add(new ItemSelectVo(getString(R.string.position_level_5_normal), 5, false));
        itemSelectVos.add(new ItemSelectVo(getString(R.string.position_level_6_normal), 6, false));
        for (int i=0;i<itemSelectVos.size();i++) {
            if (level == itemSelectVos.get(i).getId()) {
                itemSelectVos.get(i).setSelected(true);
                break;
            }
        }
        // TYPE_POSITION_LEVEL lets onItemSelected tell which field the choice belongs to.
        ItemSelectDialog dialog = new ItemSelectDialog(TYPE_POSITION_LEVEL, this);
        dialog.show(this, R.string.position_level, itemSelectVos);
    }

    /**
     * Years use ids 0 to 7, so a stored value of 0 pre-marks the first entry rather than none.
     */
    private void showWorkYearPicker(int workYear) {
        List<ItemSelectVo> itemSelectVos = new ArrayList<>();
        itemSelectVos.add(new ItemSelectVo(getString(R.string.work_year_level1), 0, false));
        itemSelectVos.add(new ItemSelectVo(getString(R.string.work_year_level2), 1, false));
        itemSelectVos.add(new ItemSelectVo(getString(R.string.work_year_level3), 2, false));
        itemSelectVos.add(new ItemSelectVo(getString(R.string.work_year_level4), 3, false));
        itemSelectVos.add(new ItemSelectVo(getString(R.string.work_year_level5), 4, false));
        itemSelectVos.add(new ItemSelectVo(getString(R.string.work_year_level6), 5, false));
        itemSelectVos.add(new ItemSelectVo(getString(R.string.work_year_level7), 6, false));
        itemSelectVos.add(new ItemSelectVo(getString(R.string.work_year_level8), 7, false));

        for (int i=0;i<itemSelectVos.size();i++) {
            if (workYear == itemSelectVos.get(i).getId()) {
                itemSelectVos.get(i).setSelected(true);
                break;
            }
        }

        ItemSelectDialog dialog = new ItemSelectDialog(TYPE_WORK_YEAR, this);
        dialog.show(this, R.string.select_work_year, itemSelectVos);
    }

    private void openPhotoUpload() {
        // COMMON_KEY is also the key under which the upload screen's result returns the photo
        // list.
        Bundle bundle = new Bundle();
        bundle.putInt("COMMON_KEY", 2);
        // Existing photos are sent only when the list is non-empty, so otherwise the upload screen
        // starts without them.
        if (workInfo != null && workInfo.getWorkCardPhotos() != null
                && workInfo.getWorkCardPhotos().getPhoto().size() > 0) {
            bundle.putSerializable("authList", workInfo.getWorkCardPhotos().getPhoto());
        }
        bundle.putBoolean("IS_CAN_EDIT_IMAGE", canEditImage);
        if (workInfo != null) {
            // The auth id is sent only when a model exists, so the upload screen can link photos
            // to the stored record.
            bundle.putInt("AuthId", workInfo.getWorkAuthId());
        }
        changeViewForResult(AuthInfoUploadActivity.class, bundle, REQUEST_PHOTO);
    }


    /**
     * Checks fields in screen order and returns false on the first failure. Typed fields (phone,
     * department, position, income, QQ) are copied into workInfo as they are reached, so a failure
     * leaves the later typed values uncopied; picker and child-screen fields are already in the
     * model.
     */
    private boolean validateInput() {

        // Clearing the text is what makes the red hint visible.
        if (TextUtils.isEmpty(workInfo.getWorkCompany())) {
            companyItem.getTvCon().setText("");
            companyItem.getTvCon().setHint("请输入工作单位");
            companyItem.getTvCon().setHintTextColor(Color.RED);
            return false;
        }

        if (TextUtils.isEmpty(workInfo.getCompanyProvince())) {
            addressItem.setContentTip("请选择地址", Color.RED, 0);
            return false;
        }

        if (TextUtils.isEmpty(workInfo.getCompanyAddress())) {

            detailAddressView.setText("");
            detailAddressView.setHintTextColor(Color.RED);
            detailAddressView.setHint("请输入详细地址");
            return false;
        }

        String phoneNumber = phoneItem.getEdtConValue();
        workInfo.setCompanyPhone(phoneNumber);

        if (TextUtils.isEmpty(workInfo.getCompanyPhone())) {
            phoneItem.getEdtCon().showErrorHint("请输入 区号 - 座机号", false);
            return false;
        }

        // Zero means valid. Any other code clears the field and picks a hint: codes 2 and 1 each
        // have their own message, and any other code gets a general one.
        int phoneNumberError = ValidateUtil.validatePhoneNumber(workInfo.getCompanyPhone());

        if (phoneNumberError != 0) {
            phoneItem.getEdtCon().setText("");
            if (phoneNumberError == 2) {
                phoneItem.getEdtCon().showErrorHint("固定号码格式不正确，请重新输入！", false);
            } else if (phoneNumberError == 1) {
                phoneItem.getEdtCon().showErrorHint("手机号码格式不正确，请重新输入！", false);
            } else {
                phoneItem.getEdtCon().showErrorHint("公司电话格式不正确，请重新输入！", false);
            }
            return false;
        }

        String department = departmentItem.getEdtConValue();
        workInfo.setDepartment(department);
        if (TextUtils.isEmpty(workInfo.getDepartment())) {
            departmentItem.getEdtCon().showErrorHint("请输入部门信息", false);
            return false;
        }

        String position = positionItem.getEdtConValue();
        workInfo.setPosition(position);
        if (TextUtils.isEmpty(position)) {
            positionItem.getEdtCon().showErrorHint("请输入职位名称", false);
            return false;
        }

        // The level is checked by its stored name, which onItemSelected or the merged draft sets;
        // the work-year check below also goes by the name.
        if (TextUtils.isEmpty(workInfo.getPositionName())) {
            positionLevelItem.setContentTip("请选择职位等级", Color.RED, 0);
            return false;
        }

        if (TextUtils.isEmpty(workInfo.getWorkName())) {
            workYearItem.setContentTip("请选择工作年限", Color.RED, 0);
            return false;
        }
        String income = incomeItem.getEdtConValue();
        workInfo.setMonthIncome(income);


        // The value is parsed only with digit-only text, because the field uses TYPE_CLASS_NUMBER
        // and leading zeros are stripped. Zero is rejected here.
        if (TextUtils.isEmpty(workInfo.getMonthIncome()) || new BigDecimal(workInfo.getMonthIncome()).signum() <= 0) {
            // Clearing the field fires the income watcher, which ignores empty text.
            incomeItem.getEdtCon().setText("");
            incomeItem.getEdtCon().showErrorHint("月薪收入须大于0 ，请重新输入", false);
            return false;
        }

        String qqNumber = qqItem.getEdtConValue();
        workInfo.setQQNumber(qqNumber);
        if (TextUtils.isEmpty(workInfo.getQQNumber())) {
            // QQ errors use the standard EditText error popup rather than showErrorHint as the
            // other fields do.
            qqItem.getEdtCon().setError("请输入qq ");
            return false;
        }

        // A second format check through ValidateUtil, on top of the pattern enforced while typing.
        if (!ValidateUtil.isValidateQQ(workInfo.getQQNumber())) {
            qqItem.getEdtCon().setError("QQ格式错误");
            return false;
        }

        // Photos count only when the upload result marked them with isUploaded 1.
        if (workInfo.getWorkCardPhotos() == null || workInfo.getWorkCardPhotos().getIsUploaded() != 1) {
            photoItem.setContentTip("未上传", getColorByResId(R.color.color_FF6040), 0);
            return false;
        }
        return true;
    }

    private void submitInfo() {
        if (workInfo != null) {
            // User type and source are stamped right before sending; the progress shown here
            // closes in onHandBack or onException.
            workInfo.setUserTypeId(userIdentity);
            workInfo.setFromType(0);
            showProgress(null);
            presenter.saveWorkInfo(workInfo);
        }
    }

    @Override
    public void onItemSelected(ItemSelectVo selectVo, int type, int flag) {
        // The flag is matched against TYPE_POSITION_LEVEL and TYPE_WORK_YEAR; any other value is
        // ignored.
        switch (flag) {
            case TYPE_POSITION_LEVEL:
                // Both id and display name are stored: validateInput checks the name and
                // refreshViews shows it, while the pickers pre-mark entries by id.
                workInfo.setPositionLevel(selectVo.getId());
                workInfo.setPositionName(selectVo.getName());
                workInfo.updatePositionName(workInfo.getPositionLevel());
                // The view is null-checked before its text and color are updated.
                if (positionLevelItem != null) {
                    positionLevelItem.setContentText(selectVo.getName());
                    positionLevelItem.setContentColor(getResources().getColor(R.color.color_404040));
                }
                break;
            case TYPE_WORK_YEAR:
                workInfo.setWorkYear(selectVo.getId());
                workInfo.setWorkName(selectVo.getName());
                workInfo.updateWorkYears(workInfo.getWorkYear());
                if (workYearItem != null) {
                    workYearItem.setContentText(selectVo.getName());
                    workYearItem.setContentColor(getResources().getColor(R.color.color_404040));
                }
                break;
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        // The base handler runs first, before this screen's own result handling.
        super.onNiWooActivityResult(requestCode, resultCode, data);

        // A null model is replaced so the handlers below can write into it.
        if (workInfo == null) {

            workInfo = new CreditWorkInfo();
        }

        // Only RESULT_OK is handled; any other result code leaves workInfo and the views
        // unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_AREA:
                        if (data != null) {
                            // All three parts are overwritten together, so a result without a city
                            // or area clears those parts.
                            workInfo.setCompanyProvince(data.getStringExtra("province_name"));
                            workInfo.setCompanyCity(data.getStringExtra("city_name"));
                            workInfo.setCompanyArea(data.getStringExtra("area_name"));

                            addressItem.setContentText(StringUtil.getAddress2(workInfo.getCompanyProvince(), workInfo.getCompanyCity(), workInfo.getCompanyArea()));
                            addressItem.setContentColor(getResources().getColor(R.color.color_404040));

                        }
                        break;

                    case REQUEST_PHOTO:
                        if (data != null) {
                            Bundle bundle = data.getExtras();

                            // A non-empty list marks the photos as uploaded. A null or empty list
                            // resets the flag to 0 with an empty list, which makes validateInput
                            // fail on the photo check.
                            ArrayList photos = (ArrayList) bundle.getSerializable("COMMON_KEY");
                            if (photos != null && photos.size() > 0) {
                                UploadInformation uploadInformation = workInfo.getWorkCardPhotos();
                                if (uploadInformation == null) {
                                    // A new holder is made when none exists, so the first upload
                                    // works on a record that had no photos.
                                    uploadInformation = new UploadInformation();
                                }

                                uploadInformation.setIsUploaded(1);
                                uploadInformation.setPhoto(photos);

                                workInfo.setWorkCardPhotos(uploadInformation);
                                photoItem.setContentTip("已上传", Color.TRANSPARENT, 0);
                                photoItem.setContentColor(getResources().getColor(R.color.color_404040));
                            } else {
                                UploadInformation uploadInformation = workInfo.getWorkCardPhotos();
                                if (uploadInformation == null) {
                                    uploadInformation = new UploadInformation();
                                }
                                uploadInformation.setIsUploaded(0);
                                uploadInformation.setPhoto(new ArrayList<>());
                                workInfo.setWorkCardPhotos(uploadInformation);
                                photoItem.setContentTip("未上传", getResources().getColor(R.color.color_FF6040), 0);

                            }
                        }
                        break;
                    case REQUEST_COMPANY:
                         if (data != null) {
                             // The returned text is stored even when empty; only non-empty text
                             // gets the dark color, and validateInput then rejects an empty
                             // company.
                             String company = data.getStringExtra("text");
                             companyItem.setContentText(company);
                             workInfo.setWorkCompany(company);
                             if (!TextUtils.isEmpty(company)) {

                                 companyItem.setContentColor(getResources().getColor(R.color.color_404040));
                             }
                         }
                         break;
                    case REQUEST_ADDRESS:
                        if (data != null) {
                            String address = data.getStringExtra("text");
                            // Same handling as the company: stored even when empty, dark color
                            // only for non-empty text.
                            detailAddressView.setText(address);
                            workInfo.setCompanyAddress(address);
                            if (!TextUtils.isEmpty(address)) {

                                detailAddressView.setTextColor(getResources().getColor(R.color.color_404040));
                            }
                        }
                        break;

                }

                break;
        }

    }

    @Override
    public void onHandBack(Object appModel, int tag) {
        super.onHandBack(appModel, tag);
        dismissProgress();
        switch (tag) {
            case 301:
                // Tag 301 is handled as the load reply; its data replaces workInfo, even when that
                // data is null.
                ResponseInfo response = appModel == null ? null : (ResponseInfo) appModel;
                if (response != null) {
                    workInfo = (CreditWorkInfo) response.getData();
                    // With no record or no company, isCache is turned on and the draft that
                    // onDestroy saved is merged in, with fields already present in the reply
                    // taking priority.
                    if (workInfo == null || StringUtil.isEmpty(workInfo.getWorkCompany())) {
                        isCache = true;
                        String fileName = buildCacheFileName();
                        CreditWorkInfo cacheInfo = (CreditWorkInfo) CacheUtil.loadSerializeFile(fileName);
                        mergeCachedInfo(cacheInfo);
                    }
                    // Both the reply and the cache may be null, so a blank model is made before
                    // refreshViews reads it.
                    if (workInfo == null) {
                        workInfo = new CreditWorkInfo();
                    }
                    refreshViews();
                }
                break;

            // Tag 302 is handled as the save reply. isCache is cleared before finish so onDestroy
            // does not write the draft again after its file is deleted.
            case 302:
                showToast("保存成功");
                isCache = false;
                CacheUtil.deleteFile(OnLineApplication.getContext(), buildCacheFileName());
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Fills only the empty string fields of workInfo from the cache, so reply values take
     * priority. Example: a reply with department D1 and no company, plus a cache with company C2
     * and department D2, gives company C2 and department D1.
     */
    private void mergeCachedInfo(CreditWorkInfo cacheInfo) {
        if (cacheInfo != null) {
            if (workInfo == null) {
                workInfo = new CreditWorkInfo();
                // With no reply record, the cached object itself becomes the model.
                workInfo = cacheInfo;
            } else {
                if (StringUtil.isEmpty(workInfo.getWorkCompany())) {
                    workInfo.setWorkCompany(cacheInfo.getWorkCompany());
                }
                if (StringUtil.isEmpty(workInfo.getCompanyProvince())) {
                    workInfo.setCompanyProvince(cacheInfo.getCompanyProvince());
                }
                if (StringUtil.isEmpty(workInfo.getCompanyCity())) {
                    workInfo.setCompanyCity(cacheInfo.getCompanyCity());
                }
                if (StringUtil.isEmpty(workInfo.getCompanyArea())) {
                    workInfo.setCompanyArea(cacheInfo.getCompanyArea());
                }
                if (StringUtil.isEmpty(workInfo.getCompanyAddress())) {
                    workInfo.setCompanyAddress(cacheInfo.getCompanyAddress());
                }
                if (StringUtil.isEmpty(workInfo.getCompanyPhone())) {
                    workInfo.setCompanyPhone(cacheInfo.getCompanyPhone());
                }
                if (StringUtil.isEmpty(workInfo.getDepartment())) {
                    workInfo.setDepartment(cacheInfo.getDepartment());
                }
                if (StringUtil.isEmpty(workInfo.getPosition())) {
                    workInfo.setPosition(cacheInfo.getPosition());
                }
                if (StringUtil.isEmpty(workInfo.getPositionName())) {
                    workInfo.setPositionName(cacheInfo.getPositionName());
                }

                if (StringUtil.isEmpty(workInfo.getWorkName())) {
                    workInfo.setWorkName(cacheInfo.getWorkName());
                }
                if (StringUtil.isEmpty(workInfo.getPosition())) {
                    workInfo.setPosition(cacheInfo.getPosition());
                }

                if (StringUtil.isEmpty(workInfo.getMonthIncome())) {
                    workInfo.setMonthIncome(cacheInfo.getMonthIncome());
                }

                if (StringUtil.isEmpty(workInfo.getQQNumber())) {
                    workInfo.setQQNumber(cacheInfo.getQQNumber());
                }
                // These two ints have no empty check and always take the cached values in this
                // branch.
                workInfo.setWorkYear(cacheInfo.getWorkYear());
                workInfo.setPositionLevel(cacheInfo.getPositionLevel());
            }
        }

    }

    /**
     * Writes only non-empty fields to the views, so missing fields keep their hints; the two
     * picker rows show a fixed placeholder when empty.
     */
    private void refreshViews() {
        if (workInfo != null) {
            if (!TextUtils.isEmpty(workInfo.getWorkCompany())) {

                companyItem.setContentText(workInfo.getWorkCompany());
                companyItem.setContentColor(getResources().getColor(R.color.color_404040));
            }
            if (!TextUtils.isEmpty(workInfo.getCompanyProvince())) {

                addressItem.setContentText(StringUtil.getAddress2(workInfo.getCompanyProvince(), workInfo.getCompanyCity(), workInfo.getCompanyArea()));
                addressItem.setContentColor(getResources().getColor(R.color.color_404040));
            }
            if (!TextUtils.isEmpty(workInfo.getCompanyAddress())) {

                detailAddressView.setText(workInfo.getCompanyAddress());
                detailAddressView.setTextColor(getResources().getColor(R.color.color_404040));
            }
            if (!TextUtils.isEmpty(workInfo.getCompanyPhone())) {

                phoneItem.getEdtCon().setText(workInfo.getCompanyPhone());
                phoneItem.getEdtCon().setTextColor(getResources().getColor(R.color.color_404040));
            }

            if (!TextUtils.isEmpty(workInfo.getDepartment())) {

                departmentItem.getEdtCon().setText(workInfo.getDepartment());
                departmentItem.getEdtCon().setTextColor(getResources().getColor(R.color.color_404040));
            }

            if (!TextUtils.isEmpty(workInfo.getPosition())) {

                positionItem.getEdtCon().setText(workInfo.getPosition());
                positionItem.getEdtCon().setTextColor(getResources().getColor(R.color.color_404040));
            }

            if (!TextUtils.isEmpty(workInfo.getPositionName())) {
                positionLevelItem.setContentText(workInfo.getPositionName());
                positionLevelItem.setContentColor(getResources().getColor(R.color.color_404040));
            } else {
                positionLevelItem.setContentText("未填写");
            }

            if (!TextUtils.isEmpty(workInfo.getWorkName())) {

                workYearItem.setContentText(workInfo.getWorkName());
                workYearItem.setContentColor(getResources().getColor(R.color.color_404040));
            } else {
                workYearItem.setContentText("未填写");
            }
            if (!TextUtils.isEmpty(workInfo.getMonthIncome())) {

                // Setting the text runs the income watcher, so a stored value with leading zeros
                // is shown without them.
                incomeItem.getEdtCon().setText(workInfo.getMonthIncome());
                incomeItem.getEdtCon().setTextColor(getResources().getColor(R.color.color_404040));
            }
            if (!TextUtils.isEmpty(workInfo.getQQNumber())) {

                // Setting the text runs the QQ watcher, which removes the last character of a
                // stored value that fails the pattern.
                qqItem.getEdtCon().setText(workInfo.getQQNumber());
                qqItem.getEdtCon().setTextColor(getResources().getColor(R.color.color_404040));
            }

            // The upload state drives the row label, and it is the same flag that validateInput
            // requires to be 1.
            if (workInfo.getWorkCardPhotos() != null && workInfo.getWorkCardPhotos().getIsUploaded() == 1) {

                photoItem.setContentTip("已上传", Color.TRANSPARENT, 0);
                photoItem.setContentColor(getResources().getColor(R.color.color_404040));
            } else {

                photoItem.setContentTip("未上传", getResources().getColor(R.color.color_FF6040), 0);
            }
        }


    }

    /**
     * Closes the progress opened by loadData or submitInfo and shows the message only when it is
     * non-empty.
     */
    @Override
    public void onException(int tag, int code, String detail, String message, String exceptionCode) {
        super.onException(tag, code, detail, message, exceptionCode);
        dismissProgress();
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
    }

    @Override
    protected void onDestroy() {
        // Runs only for drafts. Typed fields are copied from the views here because, apart from a
        // valid QQ number, the watchers do not write them into workInfo.
        if (isCache && workInfo != null) {

            String qqNumber = qqItem.getEdtConValue();
            workInfo.setQQNumber(qqNumber);
            String phoneNumber = phoneItem.getEdtConValue();
            workInfo.setCompanyPhone(phoneNumber);

            String department = departmentItem.getEdtConValue();
            workInfo.setDepartment(department);

            String position = positionItem.getEdtConValue();
            workInfo.setPosition(position);
            String income = incomeItem.getEdtConValue();
            workInfo.setMonthIncome(income);

            TaskManager.getInstance();
            // Serializes on a background task under the same file name onHandBack reads from.
            // success and fail are empty, so a failed write goes unreported.
            TaskManager.runInConcurrentTaskManager(workInfo, new TaskManager.TaskRunnable<CreditWorkInfo>() {
                @Override
                public void run(CreditWorkInfo data) throws AbsException {
                    String fileName = buildCacheFileName();

                    CacheUtil.serializeToFile(data, fileName);
                }

                @Override
                public void success(CreditWorkInfo data) {

                }

                @Override
                public void fail(CreditWorkInfo data, AbsException exception) {

                }
            });
        }
        // The base onDestroy runs only after the draft write has been scheduled.
        super.onDestroy();
    }
}
