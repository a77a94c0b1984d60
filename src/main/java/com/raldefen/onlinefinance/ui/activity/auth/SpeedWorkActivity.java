/*
 * An Android screen that loads, edits, validates and submits a user's work details: company, area,
 * detail address, phone, monthly income and position. initView reads extras, creates the
 * controller and asks it for the stored record, and replies arrive in onHandBack under class code
 * 301 for the load and 302 for the save. Company, detail address and area are edited in other
 * screens and come back through onNiWooActivityResult, while phone, position and income are read
 * from their edit fields only when validating or caching. Every path writes into the shared
 * workInfo. When the loaded record has no company, a local cache is merged in and isCache makes
 * onDestroy write the fields back to it; a successful save deletes that cache and finishes.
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
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.controller.AdvanceController;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.AreaSelectionActivity;
import com.raldefen.onlinefinance.ui.activity.MultipleEditActivity;
import com.raldefen.onlinefinance.ui.activity.auth.bean.CreditWorkInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemView;
import com.raldefen.onlinefinance.util.CacheUtil;
import com.raldefen.onlinefinance.util.PhoneSimpleTextWatcher;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ValidateUtil;
import com.belvoria.frame.localTask.AbsException;
import com.belvoria.frame.localTask.TaskManager;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * Implements OnClickListener so that one onClick handles the company, area, detail address and
 * save taps registered in bindListeners.
 */
@ELayout(Layout = R.layout.activity_student_workinfo_jisu)
public class SpeedWorkActivity extends BelvoRiaBaseActivity implements View.OnClickListener {


    @EWidget(id = R.id.iv_salary_phone)
    private InvestigateItemView phoneView;
    @EWidget(id = R.id.tv_work_detailAddress)
    private TextView detailAddressText;
    @EWidget(id = R.id.iv_work_company)
    private InvestigateItemView companyView;
    @EWidget(id = R.id.iv_work_address)
    private InvestigateItemView addressView;
    @EWidget(id = R.id.iv_work_income)
    private InvestigateItemView incomeView;
    @EWidget(id = R.id.iv_salary_position)
    private InvestigateItemView positionView;
    @EWidget(id = R.id.btn_salary_save)
    private Button saveButton;

    /**
     * The one record that results, loading, validation and saving all write to; it is created
     * empty in several places so no handler meets it as null before use, and the load reply
     * replaces it wholesale.
     */
    private CreditWorkInfo workInfo; // 用户工作信息
    /**
     * Created in initView with mediatorName; its load and save replies come back through
     * onHandBack and onException.
     */
    private AdvanceController presenter;
    private int role;     // 角色
    private int identity; // 身份

    /**
     * Read from the IS_CAN_EDIT_IMAGE extra; while false, setViewsEnabled disables every input and
     * the save button.
     */
    private boolean canEditImage = false;   //是否可编辑

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        setupViews();
        presenter = new AdvanceController(mediatorName);
        setBackCancel();
        setViewsEnabled();
        bindListeners();
        loadData();
    }

    /**
     * All seven views follow the one flag together; no field is editable on its own.
     */
    private void setViewsEnabled() {
        if (canEditImage) {
            companyView.setEnabled(true);
            addressView.setEnabled(true);
            detailAddressText.setEnabled(true);
            phoneView.setEnabled(true);
            incomeView.setEnabled(true);
            saveButton.setEnabled(true);
            positionView.setEnabled(true);
        } else {
            companyView.setEnabled(false);
            addressView.setEnabled(false);
            detailAddressText.setEnabled(false);
            phoneView.setEnabled(false);
            incomeView.setEnabled(false);
            saveButton.setEnabled(false);
            positionView.setEnabled(false);
        }
    }

    private void setupViews() {
        // Bundle.getInt and getBoolean return 0 and false for missing keys, so an intent without
        // these extras loads with identity 0 and a read-only screen.
        if (getIntent() != null) {
                role = getIntent().getExtras().getInt("role");
                identity = getIntent().getExtras().getInt("identity");
            canEditImage = getIntent().getExtras().getBoolean("IS_CAN_EDIT_IMAGE");
        }

        // On first creation workInfo is null here, so an empty record exists before any click or
        // result handler touches it.
        if (workInfo == null) {
            workInfo = new CreditWorkInfo();
        }

        companyView.getTvCon().setHint("请输入现工作单位名称");
        companyView.getTvCon().setHintTextColor(getResources().getColor(R.color.form_common_right_hint_text));// 设置hint颜色

        companyView.getTvCon().setSingleLine(true);
        companyView.getTvCon().setEllipsize(TextUtils.TruncateAt.END);

        addressView.getTvCon().setSingleLine(true);
        addressView.getTvCon().setEllipsize(TextUtils.TruncateAt.END);

        incomeView.getEdtCon().setSingleLine(true);
        // The number input type limits the soft keyboard to digits with no decimal point, so the
        // leading-zero strip and the seven-character limit below work on whole numbers.
        incomeView.getEdtCon().setInputType(InputType.TYPE_CLASS_NUMBER);
        incomeView.getEdtCon().setEllipsize(TextUtils.TruncateAt.END);


        phoneView.getEdtCon().setSingleLine(true);

        positionView.getEdtCon().setSingleLine(true);
        positionView.getEdtCon().setEllipsize(TextUtils.TruncateAt.END);
        // Caps the position at 14 characters; setFilters replaces any filters the field already
        // had rather than adding to them.
        InputFilter[] editFilter = new InputFilter[]{new InputFilter.LengthFilter(14)};
        positionView.getEdtCon().setFilters(editFilter);

        phoneView.getEdtCon().setEllipsize(TextUtils.TruncateAt.END);
        phoneView.getEdtCon().addTextChangedListener(new PhoneSimpleTextWatcher(phoneView.getEdtCon()));


    }

    private void bindListeners() {
        companyView.setOnClickListener(this);
        addressView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        detailAddressText.setOnClickListener(this);
        // 电话号码只允许输入数字和连字符
        phoneView.getEdtCon().setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                char[] numberChars = {'1', '2', '3', '4',
                        '5', '6', '7', '8', '9', '0',
                        '-'};
                return numberChars;
            }
        });
        incomeView.getEdtCon().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher reads through getEdtConValue, not the Editable s, so it sees the
                // field as the item view reports it.
                String motherIncome = incomeView.getEdtConValue();

                if (TextUtils.isEmpty(motherIncome)) {
                    return;
                }
                // 去掉开头多余的0
                while (motherIncome.startsWith("0")) {
                    if (motherIncome.length() > 1) {
                        motherIncome = motherIncome.substring(1);
                        incomeView.getEdtCon().setText(motherIncome);
                    } else {
                        break;
                    }
                }
                // More than seven digits only shows an error and keeps the text, so 9999999 is the
                // largest accepted value; validateInput repeats the check before any save.
                if (motherIncome.length() > 7) {
                    incomeView.getEdtCon().showError("超过最大值限制，请重新输入", false);
                } else {
                    // Puts the cursor after the last digit so typing continues at the end after a
                    // rewrite above.
                    incomeView.getEdtCon().setSelection(motherIncome.length());
                }

            }
        });
    }

    private void loadData() {
        // The progress shown here is dismissed in onHandBack or onException, whichever answers the
        // load.
        showProgress(null);
        presenter.loadWorkInfo(identity);
    }

    /**
     * Request codes 100, 101 and 102 must match the cases in onNiWooActivityResult; the current
     * text or area is passed so editing starts from what is already shown.
     */
    @Override
    public void onClick(View v) {
        if (workInfo == null) {
            workInfo = new CreditWorkInfo();
        }
        switch (v.getId()) {
            case R.id.iv_work_company:
                String workCompany = companyView.getTvConText();
                MultipleEditActivity.startForResult(this, "填写工作单位", 30, 0, TextUtils.isEmpty(workCompany) ? "" : workCompany, "请填写工作单位", 100);
                break;
            case R.id.iv_work_address:
                openAreaSelection(workInfo.getCompanyProvince(), workInfo.getCompanyCity(), workInfo.getCompanyArea());
                break;
            case R.id.tv_work_detailAddress:
                String companyAddress =detailAddressText.getText().toString();
                MultipleEditActivity.startForResult(this, "填写详细地址", 50, 0, TextUtils.isEmpty(companyAddress) ? "" : companyAddress, "请填写详细地址", 101);
                break;
            case R.id.btn_salary_save:
                // Nothing is submitted unless every required field passes; validateInput shows the
                // error for the first field that fails.
                if (validateInput()) {
                    submitWorkInfo();
                }
                break;
        }
    }


    /**
     * 验证输入
     *
     * @return 必填项是否全部合法
     */
    private boolean validateInput() {
        // The checks run in a fixed order and stop at the first failure, so only one error shows
        // at a time. Company, province and detail address come from workInfo, which only the
        // result handlers and the load fill, while phone, position and income are copied from
        // their fields into workInfo here. City and area are not checked, only the province.
        boolean mustInputValid = false; // 必填项输入是否合法
        if (TextUtils.isEmpty(workInfo.getWorkCompany())) {
            companyView.getTvCon().setText("");
            companyView.getTvCon().setHint("请输入工作单位");
            companyView.getTvCon().setHintTextColor(Color.RED);
        } else if (TextUtils.isEmpty(workInfo.getCompanyProvince())) {
            addressView.setErrorHint("请选择工作地址", Color.RED, 0);
        } else if (TextUtils.isEmpty(workInfo.getCompanyAddress())) {
            detailAddressText.setText("");
            detailAddressText.setHintTextColor(Color.RED);
            detailAddressText.setHint("请输入详细地址");
        } else {
            String phone = phoneView.getEdtConValue();
            workInfo.setCompanyPhone(phone);
            if (TextUtils.isEmpty(workInfo.getCompanyPhone())) {
                phoneView.getEdtCon().showError("请填写公司号码", false);
            } else {
                String position = positionView.getEdtConValue();
                workInfo.setPosition(position);
                if (TextUtils.isEmpty(workInfo.getPosition())) {
                    positionView.getEdtCon().showError("请填写职位信息", false);
                } else {
                    // Result 0 means the phone is valid; 2 and 1 select the landline and mobile
                    // messages and any other non-zero value the general one, and the field is
                    // cleared in every failing case.
                    int result = ValidateUtil.validatePhoneNumber(workInfo.getCompanyPhone());
                    if (result != 0) {
                        phoneView.getEdtCon().setText("");
                        if (result == 2) {
                            phoneView.getEdtCon().showError("固定号码格式不正确，请重新输入！", false);
                        } else if (result == 1) {
                            phoneView.getEdtCon().showError("手机号码格式不正确，请重新输入！", false);
                        } else {
                            phoneView.getEdtCon().showError("公司电话格式不正确，请重新输入！", false);
                        }
                    } else {
                        String income = incomeView.getEdtConValue();
                        workInfo.setMonthIncome(income);
                        // The income must parse as a number greater than 0, so "0" is rejected.
                        if (!TextUtils.isEmpty(workInfo.getMonthIncome()) && workInfo.getMonthIncome().length() > 7) {
                            incomeView.getEdtCon().showError("超过最大值限制，请重新输入", false);
                        } else if (TextUtils.isEmpty(workInfo.getMonthIncome()) || Double.parseDouble(workInfo.getMonthIncome()) <= 0) {
                            incomeView.getEdtCon().showError("月薪收入须大于0 ，请重新输入", false);
                        } else {
                            mustInputValid = true;
                        }
                    }
                }
            }
        }

        return mustInputValid;
    }


    /**
     * The record is sent with identity as its user type and a from-type of 1; the progress stays
     * up until onHandBack 302 or onException.
     */
    private void submitWorkInfo() {
        if (workInfo != null) {
            workInfo.setUserTypeId(identity);
            workInfo.setFromType(1);
            showProgress(null);
            presenter.saveWorkInfo(workInfo);
        }

    }

    /**
     * Only non-empty names are put as extras, so the picker gets no key at all for a part not yet
     * chosen; its result returns under 102.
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
        startActivityForResult(intent, 102);
    }




    /**
     * All three cases act only on RESULT_OK. Cases 100 and 101 store the returned text even when
     * it is empty, which clears the earlier value and lets validateInput flag the field; the text
     * colour changes only for non-empty text.
     */
    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        if (workInfo == null) {
            workInfo = new CreditWorkInfo();
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100: {// 工作单位
                    String text = data.getStringExtra("text");
                    companyView.setContent(text);
                    if (!TextUtils.isEmpty(text)) {
                        companyView.setContentColor(getResources().getColor(R.color.color_404040));
                    }
                    workInfo.setWorkCompany(text);
                }
                break;
                case 101: {// 详细地址
                    String text = data.getStringExtra("text");
                    detailAddressText.setText(text);
                    if (!TextUtils.isEmpty(text)) {
                        detailAddressText.setTextColor(getResources().getColor(R.color.color_404040));
                    }
                    workInfo.setCompanyAddress(text);
                }
                break;
                case 102: {// 所在地区
                    // Province, city and area are replaced together from the picker, so a missing
                    // extra sets that part to null.
                    if (data != null) {
                        workInfo.setCompanyProvince(data.getStringExtra("province_name"));
                        workInfo.setCompanyCity(data.getStringExtra("city_name"));
                        workInfo.setCompanyArea(data.getStringExtra("area_name"));
                        // The shown address is built from all three parts, but the dark colour is
                        // applied only when a province was chosen, matching validateInput, which
                        // requires only the province.
                        addressView.setContent(StringUtil.getAddress2(workInfo.getCompanyProvince(),
                                workInfo.getCompanyCity(), workInfo.getCompanyArea()));
                        if (!TextUtils.isEmpty(workInfo.getCompanyProvince())) {
                            addressView.setContentColor(getResources().getColor(R.color.color_404040));
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onHandBack(Object data, int classCode) {
        // The progress is dismissed before either case is handled, since both the load and the
        // save showed it.
        super.onHandBack(data, classCode);
        dismissProgress();
        switch (classCode) {
            case 301: {// 获取工作信息
                // If the reply or its payload is null, nothing is filled and workInfo keeps its
                // earlier value.
                ResponseInfo info = data == null ? null : (ResponseInfo) data;
                if (info != null && info.getData() != null) {
                    workInfo = (CreditWorkInfo) info.getData();
                    // A loaded record with no company counts as not yet filled, so the cache is
                    // merged into its blank fields and isCache is set for onDestroy; a record that
                    // has a company skips the cache entirely.
                    if (workInfo == null || TextUtils.isEmpty(workInfo.getWorkCompany())) {
                        isCache = true;
                        CreditWorkInfo cache = (CreditWorkInfo) CacheUtil.loadSerializeFile(buildCacheFileName());
                        mergeCacheInfo(cache);
                    }
                    // mergeCacheInfo can leave workInfo null when the cache is also missing, so an
                    // empty record is made before fillViews reads it.
                    if (workInfo == null) {
                        workInfo = new CreditWorkInfo();
                    }
                    fillViews();
                }
            }
            break;
            // The cache is deleted and isCache cleared before finish, so onDestroy does not write
            // back the data that was just saved.
            case 302: {// 保存工作信息
                showToast("保存成功");
                isCache = false;
                CacheUtil.deleteFile(OnLineApplication.getContext(), buildCacheFileName());
                setResult(RESULT_OK);
                finish();
            }
            break;
        }
    }


    /**
     * A null cache leaves workInfo as it is; a null workInfo takes the cache record whole.
     */
    private void mergeCacheInfo(CreditWorkInfo cacheInfo) {
        if (cacheInfo == null) {
            return;
        }
        if (workInfo == null) {
            workInfo = new CreditWorkInfo();
            workInfo = cacheInfo;
            return;
        }
        // Each field is copied only when the loaded value is empty, so loaded values win: a loaded
        // phone is kept while a cached company fills the blank company.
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
        if (StringUtil.isEmpty(workInfo.getMonthIncome())) {
            workInfo.setMonthIncome(cacheInfo.getMonthIncome());
        }
        if (StringUtil.isEmpty(workInfo.getPosition())) {
            workInfo.setPosition(cacheInfo.getPosition());
        }
    }

    /**
     * Only non-empty values are written and coloured, so blank fields keep their hint text.
     * Setting the income text fires the income watcher, which strips any leading zeros from the
     * loaded value.
     */
    private void fillViews() {
        if (workInfo == null) {
            return;
        }
        if (!StringUtil.isEmpty(workInfo.getWorkCompany())) {
            companyView.setContent(workInfo.getWorkCompany());
            companyView.setContentColor(getResources().getColor(R.color.color_404040));
        }

        if (!StringUtil.isEmpty(workInfo.getCompanyProvince())) {
            addressView.setContent(StringUtil.getAddress2(workInfo.getCompanyProvince(), workInfo.getCompanyCity(), workInfo.getCompanyArea()));
            addressView.setContentColor(getResources().getColor(R.color.color_404040));
        }

        if (!StringUtil.isEmpty(workInfo.getCompanyAddress())) {
            detailAddressText.setText(workInfo.getCompanyAddress());
            detailAddressText.setTextColor(getResources().getColor(R.color.color_404040));
        }

        if (!StringUtil.isEmpty(workInfo.getCompanyPhone())) {
            phoneView.getEdtCon().setText(workInfo.getCompanyPhone());
            phoneView.getEdtCon().setTextColor(getResources().getColor(R.color.color_404040));
        }

        if (!StringUtil.isEmpty(workInfo.getMonthIncome())) {
            incomeView.getEdtCon().setText(workInfo.getMonthIncome());
            incomeView.getEdtCon().setTextColor(getResources().getColor(R.color.color_404040));
        }

        if (!StringUtil.isEmpty(workInfo.getPosition())) {
            positionView.getEdtCon().setText(workInfo.getPosition());
            positionView.getEdtCon().setTextColor(getResources().getColor(R.color.color_404040));
        }
    }

    @Override
    public void onException(int errorCode, int classCode, String msg, String content, String extra) {
        super.onException(errorCode, classCode, msg, content, extra);
        dismissProgress();
        if (!TextUtils.isEmpty(content)) {
            showToast(content);
        }
    }

    /**
     * Set only when the load found no company and cleared after a successful save; onDestroy uses
     * it to decide whether to write the cache.
     */
    private boolean isCache = false;

    @Override
    protected void onDestroy() {
        // Phone, income and position are read from the edit fields here because, apart from validation,
        // nothing else copies them into workInfo. The write runs on a background task, and its
        // success or failure is ignored.
        if (isCache && workInfo != null) {
            String phone = phoneView.getEdtConValue();
            workInfo.setCompanyPhone(phone);
            String income = incomeView.getEdtConValue();
            workInfo.setMonthIncome(income);
            String position = positionView.getEdtConValue();
            workInfo.setPosition(position);
            // workInfo is handed to the task as its data, and the runnable writes it under the
            // same buildCacheFileName that the load reads and the save deletes.
            TaskManager.getInstance().runInConcurrentTaskManager(workInfo,
                    new TaskManager.TaskRunnable<CreditWorkInfo>() {

                        @Override
                        public void run(CreditWorkInfo data) throws AbsException {
                            saveToCache(data);
                        }

                        @Override
                        public void success(CreditWorkInfo data) {
                            onSaveSucceeded(data);
                        }

                        @Override
                        public void fail(CreditWorkInfo data, AbsException exception) {
                            onSaveFailed(data, exception);
                        }

                        protected void saveToCache(CreditWorkInfo data) throws AbsException {
                            CacheUtil.serializeToFile(data, buildCacheFileName());
                        }

                        protected void onSaveFailed(CreditWorkInfo data, AbsException absException) {
                        }

                        protected void onSaveSucceeded(CreditWorkInfo data) {
                        }

                    });
        }
        // super.onDestroy runs after the write is scheduled, so the cache task is started before
        // the activity is torn down.
        super.onDestroy();
    }


}
