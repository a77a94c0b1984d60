/*
 * Lets a user view and edit the work information of a guarantee application, either as employed
 * (company, address, phone, department, position, level, years, income, QQ, work photos) or as
 * unemployed with a written reason. onCreate reads the page type, wires the listeners and asks the
 * ApplyStep1Mediator for the record while a ReloadTipsView shows loading. The response arrives in
 * onHandBack, where the first MGCWorkInfo received becomes the shared workInfo and is drawn by
 * showWorkInfo. Dialogs, the QQ watcher and results from child screens in onNiWooActivityResult
 * all write into that one object, and the form stays hidden until it exists. Saving runs
 * validateForm and sends workInfo through the mediator; on the 903 response the record goes back
 * to the caller under WORK_INFO_KEY.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.guarantee_cpy.MGCWorkInfo;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.mediator.guarantee.ApplyStep1Mediator;
import com.raldefen.onlinefinance.ui.activity.AreaSelectionActivity;
import com.raldefen.onlinefinance.ui.activity.MultipleEditActivity;
import com.raldefen.onlinefinance.ui.activity.auth.AuthInfoUploadActivity;
import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.WorkYear;
import com.raldefen.onlinefinance.ui.activity.auth.select.listener.ItemSelectListener;
import com.raldefen.onlinefinance.ui.activity.auth.view.MyEditTextView;
import com.raldefen.onlinefinance.util.PhoneSimpleTextWatcher;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.ValidateUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.dialog.SingleChoiceDialog;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

@ELayout(Layout = R.layout.activity_guarantee_cpy_modify_work)
public class GuaranteeCpyModifyWorkInfoAct extends BelvoRiaBaseActivity implements View.OnClickListener, ItemSelectListener,ReloadTipsView.ReloadListener {

    /**
     * Bundle key under which the edited MGCWorkInfo is handed back to the caller as a Serializable
     * once the 903 response arrives.
     */
    public static final String WORK_INFO_KEY = "workinfo";
    /**
     * Same instance as this, passed to dialogs and used for string lookups.
     */
    private BelvoRiaBaseActivity mActivity;

    /**
     * Row that opens the company-name editor; it is the click target for il_work_information and
     * is also enabled or disabled together with the company name label.
     */
    @EWidget(id = R.id.il_work_information)
    private LinearLayout workInfoLayout;
    @EWidget(id = R.id.btn_save)
    private Button saveButton;

    @EWidget(id = R.id.layout_content)
    private View contentLayout;
    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadView;

    @EWidget(id = R.id.tv_label_has_work)
    private TextView labelHasWork;
    @EWidget(id = R.id.tv_has_work)
    private TextView hasWorkText;
    @EWidget(id = R.id.spinner_has_work)
    private View hasWorkSpinner;

    // 如果用户选择没有工作的原因
    @EWidget(id = R.id.layout_no_work)
    private View noWorkLayout;
    @EWidget(id = R.id.tv_label_no_work)
    private TextView labelNoWork;
    @EWidget(id = R.id.tv_no_work)
    private TextView noWorkText;
    @EWidget(id = R.id.spinner_no_work)
    private View noWorkSpinner;

    /**
     * Holds all employed-only fields; it is shown when the user has work and hidden when 无 is
     * chosen, always the opposite of noWorkLayout.
     */
    @EWidget(id = R.id.layout_work_info)
    private View hasWorkLayout;

    @EWidget(id = R.id.et_company_name)
    private TextView companyName;
    @EWidget(id = R.id.tv_label_company_name)
    private TextView labelCompanyName;

    @EWidget(id = R.id.tv_label_company_address)
    private TextView labelCompanyAddress;
    @EWidget(id = R.id.tv_company_address)
    private TextView companyAddressText;
    @EWidget(id = R.id.spinner_company_address)
    private View companyAddressSpinner;
    /**
     * Request codes for the company-name and detail-address text editors; onNiWooActivityResult
     * handles their results without checking the result code.
     */
    private static final int REQUEST_CODE_WORK_COMPANY = 102;
    private static final int REQUEST_CODE_DETAIL_ADDRESS = 103;

    @EWidget(id = R.id.tv_label_company_phone)
    private TextView labelCompanyPhone;
    @EWidget(id = R.id.et_company_phone)
    private EditText companyPhone;

    @EWidget(id = R.id.tv_label_department)
    private TextView labelDepartment;
    @EWidget(id = R.id.et_department)
    private EditText department;

    @EWidget(id = R.id.tv_label_work_position)
    private TextView labelWorkPosition;
    @EWidget(id = R.id.et_work_position)
    private EditText workPosition;

    @EWidget(id = R.id.tv_label_like_work_position)
    private TextView labelLikeWorkPosition;
    @EWidget(id = R.id.tv_like_work_position)
    private TextView likeWorkPositionText;
    @EWidget(id = R.id.spinner_like_work_position)
    private View likeWorkPositionSpinner;

    @EWidget(id = R.id.tv_label_cur_work_age)
    private TextView labelWorkAge;
    @EWidget(id = R.id.tv_cur_work_age)
    private TextView workAgeText;
    @EWidget(id = R.id.spinner_cur_work_age)
    private View workAgeSpinner;

    @EWidget(id = R.id.et_work_income)
    private MyEditTextView workIncome;

    @EWidget(id = R.id.et_work_qq)
    private MyEditTextView workQq;

    @EWidget(id = R.id.tv_label_cur_work_photo)
    private TextView labelWorkPhoto;
    @EWidget(id = R.id.tv_cur_work_photo)
    private TextView workPhotoText;
    @EWidget(id = R.id.spinner_work_photo)
    private View workPhotoSpinner;

    /**
     * Detailed company address line, edited through MultipleEditActivity and stored in workInfo as
     * companyAddress, separate from the province/city/area text in companyAddressText.
     */
    @EWidget(id = R.id.tv_salary_address)
    private TextView salaryAddress;

    /**
     * Request codes for the area picker, the no-work reason editor and the work photo upload
     * screen, each matched in onNiWooActivityResult.
     */
    private static final int REQUEST_CODE_AREA = 200;
    private static final int REQUEST_CODE_APPLY_REASON = 300;
    private static final int REQUEST_CODE_WORK_PHOTO = 600;
    private static final int REQUEST_CODE_AUTH_SOCIAL = 700;

    /**
     * Values of haveWork and canChangeWorkType; 2 marks no work, and showWorkInfo and the has-work
     * dialog treat every other value as having work.
     */
    private final int WORK_TYPE_NONE = 0;
    private final int WORK_TYPE_EMPLOYED = 1;
    private final int WORK_TYPE_UNEMPLOYED = 2;
    /**
     * Passed as the identity extra to AuthInfoUploadActivity when uploading work photos.
     */
    private final int PHOTO_IDENTITY = 3;

    /**
     * Single shared record edited by the whole screen; null until the first successful load, and
     * later loads do not replace it.
     */
    private MGCWorkInfo workInfo;
    private ApplyStep1Mediator presenter;

    /**
     * Read from the type key of the saved state or the launch extras; stays 0 when neither
     * supplies it.
     */
    private int pageType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        presenter = new ApplyStep1Mediator(mediatorName);

        // A restored bundle takes precedence over the launch intent.
        if (savedInstanceState != null) {
            pageType = savedInstanceState.getInt("type");
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                pageType = extras.getInt("type");
            }
        }

        // Views and listeners are wired before loadWorkInfo starts the request whose response
        // fills them.
        initView();
        initListener();
        loadWorkInfo();
    }

    private void initView() {
        // Formats the company phone through PhoneSimpleTextWatcher as the user types.
        companyPhone.addTextChangedListener(new PhoneSimpleTextWatcher(companyPhone));
    }

    /**
     * Hides the form, shows the loading state and asks the mediator for the work record; the
     * answer comes back through onHandBack or onException. Registering the reload listener here
     * lets the failed state call onReloadData, which loops back into this method.
     */
    private void loadWorkInfo() {
        contentLayout.setVisibility(View.GONE);
        reloadView.setVisibility(View.VISIBLE);
        reloadView.showLoading();
        reloadView.setOnReloadDataListener(this);

        presenter.requestWorkInfo();
    }

    private void initListener() {
        findViewById(R.id.btn_save).setOnClickListener(this);

        findViewById(R.id.spinner_has_work).setOnClickListener(this);
        findViewById(R.id.spinner_company_address).setOnClickListener(this);
        findViewById(R.id.spinner_like_work_position).setOnClickListener(this);
        findViewById(R.id.spinner_cur_work_age).setOnClickListener(this);
        findViewById(R.id.spinner_work_photo).setOnClickListener(this);
        findViewById(R.id.spinner_no_work).setOnClickListener(this);
        workInfoLayout.setOnClickListener(this);
        findViewById(R.id.tv_salary_address).setOnClickListener(this);

        // Keeps workInfo's QQ number in step with valid input and drops the last character when
        // the text breaks the pattern. For example, typing 0 as the first digit removes it, and a
        // thirteenth digit after 123456789012 is removed. Empty text is skipped, so clearing the
        // field leaves the previous number in workInfo until validateForm copies the field.
        workQq.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String qqNumber = workQq.getText().toString().trim();
                if (!TextUtils.isEmpty(qqNumber)) {
                    if (isValidQqInput(qqNumber)) {
                        workInfo.setQQNumber(qqNumber);
                        // Keeps the cursor at the end after valid input.
                        workQq.setSelection(qqNumber.length());
                    }else {
                        //删除最后一位
                        s.delete(qqNumber.length() - 1, qqNumber.length());
                    }
                }
            }
        });

        // Strips leading zeros one at a time, so 0050 becomes 50, while a lone 0 is kept. Each
        // setText inside the loop rewrites the field and fires this watcher again. Nothing is
        // stored into workInfo here; validateForm copies the text later.
        workIncome.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String incomeStr = workIncome.getText().toString().trim();
                if (!TextUtils.isEmpty(incomeStr)) {
                    while (incomeStr.startsWith("0") && incomeStr.length() > 1) {
                        incomeStr = incomeStr.substring(1);
                        workIncome.setText(incomeStr);
                    }

                    // Seven characters is the limit, so 9999999 passes without the tip and
                    // 10000000 shows it; the text itself is left as entered.
                    if (incomeStr.length() > 7) {
                        workIncome.showErrorTip("超过最大值限制，请重新输入", false);
                    } else {
                        workIncome.setSelection(incomeStr.length());
                    }
                }
            }
        });
    }

    /**
     * 验证输入的QQ
     */
    private boolean isValidQqInput(String v) throws PatternSyntaxException {
        // Matches 1 to 12 digits whose first digit is non-zero: 10001 passes, while 0123 and
        // 1234567890123 fail. The pattern is compiled on each call.
        String regexp = "^[1-9](\\d{0,11})?$";
        Pattern p = Pattern.compile(regexp);
        Matcher m = p.matcher(v);
        return m.matches();
    }

    /**
     * Parses the income as an int and accepts only values above zero. 0, -5, 12.5 and 2147483648
     * (beyond int range, caught as NumberFormatException) all return false.
     */
    private boolean isPositiveIncome(String income) {
        try {
            return Integer.parseInt(income) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onReloadData() {
        loadWorkInfo();
    }

    @Override
    public void onHandBack(Object data, int requestId) {
        super.onHandBack(data, requestId);
        dismissProgress();
        if (902 == requestId) {
            ResponseInfo responseInfo = (ResponseInfo) data;
            // A 902 response counts as a successful load only if its payload is an MGCWorkInfo;
            // any other payload is treated as a failure.
            if (responseInfo != null && responseInfo.getData() instanceof MGCWorkInfo) {
                MGCWorkInfo workInfo = (MGCWorkInfo) responseInfo.getData();
                reloadView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                // The first record received is kept; a later 902 response only toggles visibility
                // and leaves the user's edits in workInfo untouched.
                if (this.workInfo == null) {
                    this.workInfo = workInfo;
                    showWorkInfo(this.workInfo);
                }
            } else {
                // The failed state is shown only while the reload view is still up, so a failure
                // after the form is visible only raises the toast.
                if (reloadView.getVisibility() == View.VISIBLE) {
                    reloadView.showLoadFailed();
                }
                ToastUtil.showToast(R.string.no_network);
            }
        } else if (903 == requestId) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable(WORK_INFO_KEY, workInfo);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Copies the loaded record into the views, skipping empty strings and the markers 0 for
     * position level and -1 for work years so the layout hints remain. It ends by enabling or
     * locking every field based on audit status.
     */
    private void showWorkInfo(MGCWorkInfo workInfo) {
        if (workInfo.getHaveWork() == WORK_TYPE_UNEMPLOYED) {
            hasWorkText.setText("无");
            hasWorkLayout.setVisibility(View.GONE);
            noWorkLayout.setVisibility(View.VISIBLE);
        } else {
            hasWorkText.setText("有");
            hasWorkLayout.setVisibility(View.VISIBLE);
            noWorkLayout.setVisibility(View.GONE);
        }
        // The has-work spinner is editable only when canChangeWorkType is 0; any other value greys
        // it out.
        setViewStyle(workInfo.getCanChangeWorkType() == WORK_TYPE_NONE, hasWorkSpinner, labelHasWork, hasWorkText);

        if (!TextUtils.isEmpty(workInfo.getApplyReason())) {
            noWorkText.setText(workInfo.getApplyReason());
        }

        if (!TextUtils.isEmpty(workInfo.getWorkCompany())) {
            companyName.setText(workInfo.getWorkCompany());
        }

        if (!TextUtils.isEmpty(workInfo.getCompanyAddressStr())) {
            companyAddressText.setText(workInfo.getCompanyAddressStr());
        }

        if (!TextUtils.isEmpty(workInfo.getCompanyAddress())) {
            salaryAddress.setText(workInfo.getCompanyAddress());
        }

        if (!TextUtils.isEmpty(workInfo.getCompanyPhone())) {
            companyPhone.setText(workInfo.getCompanyPhone());
        }

        if (!TextUtils.isEmpty(workInfo.getDepartment())) {
            department.setText(workInfo.getDepartment());
        }

        if (!TextUtils.isEmpty(workInfo.getPosition())) {
            workPosition.setText(workInfo.getPosition());
        }

        int positionLevel = workInfo.getPositionLevel();
        if (positionLevel != 0) {
            setTextWithColor(likeWorkPositionText, MGCWorkInfo.getPositionLevelStrById(positionLevel), R.color.color_828282);
        }

        int workYear = workInfo.getWorkYear();
        // WorkYear.valueOf maps the stored number to an entry; its value is written back into
        // workInfo and its display string is shown.
        if (workYear != -1) {
            WorkYear workYearValue = WorkYear.valueOf(workYear);
            workInfo.setWorkYear(workYearValue.getValue());
            workAgeText.setText(mActivity.getString(workYearValue.getDisplayId()));
        }

        if (!TextUtils.isEmpty(workInfo.getMonthIncome())) {
            workIncome.setText(workInfo.getMonthIncome());
        }

        if (!TextUtils.isEmpty(workInfo.getQQNumber())) {
            workQq.setText(workInfo.getQQNumber());
        }

        // Only the uploaded case is drawn here; setFieldsEnabled sets the colour for the
        // not-uploaded case.
        if (workInfo.isWorkIsUploaded()) {
            setTextWithColor(workPhotoText, mActivity.getString(R.string.upload_yes), R.color.color_404040);
        }

        // 审核状态为1时不可编辑
        setFieldsEnabled(workInfo.getAuditStatus() != 1);
    }

    /**
     * Applies one enabled state to the save button and every editable row. The has-work spinner is
     * only ever disabled here, never re-enabled, so when editing is allowed it keeps the state
     * showWorkInfo derived from canChangeWorkType. It reads workInfo, so it must run after the
     * record is set.
     */
    private void setFieldsEnabled(boolean enabled) {
        saveButton.setEnabled(enabled);
        if (!enabled) {
            setViewStyle(false, hasWorkSpinner, labelHasWork, hasWorkText);
        }
        setViewStyle(enabled, noWorkSpinner, labelNoWork, noWorkText);
        salaryAddress.setEnabled(enabled);
        workIncome.setEnabled(enabled);
        workQq.setEnabled(enabled);

        // 有工作
        setViewStyle(enabled, workInfoLayout, labelCompanyName, companyName);
        setViewStyle(enabled, companyAddressSpinner, labelCompanyAddress, companyAddressText);
        setInputStyle(enabled, labelCompanyPhone, companyPhone);
        setInputStyle(enabled, labelDepartment, department);
        setInputStyle(enabled, labelWorkPosition, workPosition);
        setViewStyle(enabled, likeWorkPositionSpinner, labelLikeWorkPosition, likeWorkPositionText);
        setViewStyle(enabled, workAgeSpinner, labelWorkAge, workAgeText);
        setViewStyle(enabled, workPhotoSpinner, labelWorkPhoto, workPhotoText);
        // Overrides the colours setViewStyle just gave the photo row; when editable, red marks a
        // missing upload and grey an existing one.
        if (enabled) {
            labelWorkPhoto.setTextColor(getColorByResId(R.color.color_404040));
            if (workInfo.isWorkIsUploaded()) {
                workPhotoText.setTextColor(getColorByResId(R.color.color_828282));
            } else {
                workPhotoText.setTextColor(getColorByResId(R.color.color_F14331));
            }
        } else {
            labelWorkPhoto.setTextColor(getColorByResId(R.color.color_CCCCCC));
            workPhotoText.setTextColor(getColorByResId(R.color.color_CCCCCC));
        }
    }

    /**
     * Enables or disables an EditText and recolours its label and text together; setViewStyle does
     * the same for a clickable container that has a separate value view.
     */
    private void setInputStyle(boolean enabled, TextView label, EditText input) {
        if (enabled) {
            input.setEnabled(true);
            label.setTextColor(getColorByResId(R.color.color_404040));
            input.setTextColor(getColorByResId(R.color.color_828282));
        } else {
            input.setEnabled(false);
            label.setTextColor(getColorByResId(R.color.color_CCCCCC));
            input.setTextColor(getColorByResId(R.color.color_CCCCCC));
        }
    }

    private void setViewStyle(boolean enabled, View container, TextView label, TextView value) {
        if (enabled) {
            container.setEnabled(true);
            label.setTextColor(getColorByResId(R.color.color_404040));
            value.setTextColor(getColorByResId(R.color.color_828282));
        } else {
            container.setEnabled(false);
            label.setTextColor(getColorByResId(R.color.color_CCCCCC));
            value.setTextColor(getColorByResId(R.color.color_CCCCCC));
        }
    }

    @Override
    public void onException(int requestType, int responseCode, String message, String data) {
        super.onException(requestType, responseCode, message, data);
        dismissProgress();
        if (TextUtils.isEmpty(message)) {
            ToastUtil.showToast(R.string.no_network);
        } else {
            ToastUtil.showToast(message);
        }

        if (requestType == 902) {
            if (reloadView.getVisibility() == View.VISIBLE) {
                reloadView.showLoadFailed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each clickable row routes to its own dialog or child screen; the save button goes
        // through validation first.
        switch (v.getId()) {
            case R.id.btn_save:
                submitWorkInfo();
                break;
            case R.id.spinner_has_work:
                showHasWorkDialog();
                break;
            case R.id.spinner_no_work:
                showNoWorkEditor();
                break;
            case R.id.spinner_company_address:
                chooseCompanyAddress();
                break;
            case R.id.spinner_like_work_position:
                showLikePositionDialog();
                break;
            case R.id.spinner_cur_work_age:
                showWorkAgeDialog();
                break;
            case R.id.spinner_work_photo:
                uploadWorkPhoto();
                break;
            case R.id.il_work_information:
                String companyStr = companyName.getText().toString();
                // Passes the current company name so the editor opens prefilled; the result comes
                // back under REQUEST_CODE_WORK_COMPANY.
                MultipleEditActivity.startForResult(this, "填写工作单位", 30, 0, TextUtils.isEmpty(companyStr) ? "" : companyStr, "请输入工作单位", REQUEST_CODE_WORK_COMPANY);
                break;
            case R.id.tv_salary_address:
                String salary_address = salaryAddress.getText().toString();
                // Same pattern for the detailed address, passing 50 where the company editor
                // passes 30.
                MultipleEditActivity.startForResult(this, "填写详细地址", 50, 0, TextUtils.isEmpty(salary_address) ? "" : salary_address, "请输入详细地址", REQUEST_CODE_DETAIL_ADDRESS);
                break;
        }
    }

    @Override
    public void onItemSelected(ItemSelectVo itemVo, int position, int lastItem) {
    }

    /**
     * Builds the two has-work options as maps. key_show holds the label and key_value_code the
     * code: 1 for 有 and 2 for 无, matching WORK_TYPE_EMPLOYED and WORK_TYPE_UNEMPLOYED. The pick
     * listeners read these same keys.
     */
    public static List<HashMap<String, Object>> buildHasWorkOptions() {
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("key_show", "有");
        map.put("key_value_code", 1);
        list.add(map);

        map = new HashMap<String, Object>();
        map.put("key_show", "无");
        map.put("key_value_code", 2);
        list.add(map);

        return list;
    }

    private void showHasWorkDialog() {
        // The current label is passed so the dialog can preselect the matching option.
        SingleChoiceDialog dialog = SingleChoiceDialog.create(mActivity, "请选择是否有工作", buildHasWorkOptions(), hasWorkText.getText()
                .toString());
        dialog.setOnPickListener(new SingleChoiceDialog.OnPickListener() {
            @Override
            public void onPick(SingleChoiceDialog dialog, int position, HashMap<String, Object> item) {

                // A picked code of 2 hides the employed fields and shows the reason row; code 1
                // does the reverse, mirroring showWorkInfo.
                int v = Integer.parseInt(item.get("key_value_code").toString());
                if (v == WORK_TYPE_UNEMPLOYED) {
                    hasWorkText.setText("无");
                    hasWorkLayout.setVisibility(View.GONE);
                    noWorkLayout.setVisibility(View.VISIBLE);
                } else {
                    hasWorkText.setText("有");
                    hasWorkLayout.setVisibility(View.VISIBLE);
                    noWorkLayout.setVisibility(View.GONE);
                }

                workInfo.setHaveWork(v);
                // The final label comes from the option's key_show and replaces the text set just
                // above.
                hasWorkText.setText(String.valueOf(item.get("key_show")));
            }
        });
        dialog.show();
    }

    /**
     * Opens the area picker with the saved province, city and area names when present, so an
     * existing choice is reopened. The picked names arrive in onNiWooActivityResult under
     * REQUEST_CODE_AREA.
     */
    private void chooseCompanyAddress() {
        Intent intent = new Intent(this, AreaSelectionActivity.class);
        if (!TextUtils.isEmpty(workInfo.getCompanyProvince())) {
            intent.putExtra("province_name", workInfo.getCompanyProvince());
        }
        if (!TextUtils.isEmpty(workInfo.getCompanyCity())) {
            intent.putExtra("city_name", workInfo.getCompanyCity());
        }
        if (!TextUtils.isEmpty(workInfo.getCompanyArea())) {
            intent.putExtra("area_name", workInfo.getCompanyArea());
        }
        startActivityForResult(intent, REQUEST_CODE_AREA);
    }

    private void showLikePositionDialog() {
        SingleChoiceDialog dialog = SingleChoiceDialog.create(mActivity, mActivity.getString(R.string.guarantee_cpy_apply2_label_like_work_position),
                MGCWorkInfo.getPositionLevelList(), likeWorkPositionText.getText().toString());
        dialog.setOnPickListener(new SingleChoiceDialog.OnPickListener() {
            @Override
            public void onPick(SingleChoiceDialog dialog, int position, HashMap<String, Object> item) {
                // The picked code is stored in workInfo and its label shown; validateForm treats
                // level 0 as not chosen.
                workInfo.setPositionLevel(Integer.parseInt(item.get("key_value_code").toString()));
                likeWorkPositionText.setText(String.valueOf(item.get("key_show")));
            }
        });
        dialog.show();
    }

    private void showWorkAgeDialog() {
        SingleChoiceDialog dialog = SingleChoiceDialog.create(mActivity, mActivity.getString(R.string.guarantee_cpy_apply2_hint_work_age),
                WorkYear.getWorkYearList(mActivity), workAgeText.getText().toString());
        dialog.setOnPickListener(new SingleChoiceDialog.OnPickListener() {
            @Override
            public void onPick(SingleChoiceDialog dialog, int position, HashMap<String, Object> item) {
                // Stores the picked work-years code; validateForm treats -1 as not chosen.
                workInfo.setWorkYear(Integer.parseInt(item.get("key_value_code").toString()));
                workAgeText.setText(String.valueOf(item.get("key_show")));
            }
        });
        dialog.show();
    }

    /**
     * Opens the free-text editor for the no-work reason, prefilled with the current text and
     * passing 10 and 140 as min_length and max_length.
     */
    private void showNoWorkEditor() {
        Intent intent = new Intent(this, MultipleEditActivity.class);
        intent.putExtra("text", noWorkText.getText().toString());
        intent.putExtra("hint_text", mActivity.getString(R.string.guarantee_cpy_apply2_label_no_work));
        intent.putExtra("title", mActivity.getString(R.string.guarantee_cpy_apply2_hint_no_work));
        intent.putExtra("max_length", 140);
        intent.putExtra("min_length", 10);
        startActivityForResult(intent, REQUEST_CODE_APPLY_REASON);
    }

    /**
     * @return 1-验证通过 0-信息不完整 2-格式错误
     */
    private int validateForm() {
        // hasWork records whether every required field is filled, and check holds 1, or 2 after a
        // failed format check.
        boolean hasWork = true;
        int check = 1;
        // Unemployed path: only the reason is required. Any other haveWork value, including 0, is
        // normalised to 1 and takes the employed path.
        if (workInfo.getHaveWork() == 2) {
            workInfo.setHaveWork(2);
            if (TextUtils.isEmpty(workInfo.getApplyReason())) {
                noWorkText.setHintTextColor(getColorByResId(R.color.color_F14331));
                hasWork = false;
            }
        } else {
            workInfo.setHaveWork(1);
            if (TextUtils.isEmpty(workInfo.getWorkCompany())) {
                companyName.setHintTextColor(getColorByResId(R.color.color_F14331));
                hasWork = false;
            }

            if (TextUtils.isEmpty(workInfo.getCompanyAddressStr())) {
                setTextWithColor( companyAddressText,mActivity.getString(R.string.guarantee_cpy_apply2_empty_company_address), R.color.color_F14331);
                hasWork = false;
            }

            if (TextUtils.isEmpty(workInfo.getCompanyAddress())) {
                setTextWithColor(salaryAddress,"请输入详细地址", R.color.color_F14331);
                hasWork = false;
            }

            // Text fields are copied into workInfo even when empty, so the record sent on save
            // matches what is on screen.
            String department_str = department.getText().toString();
            if (TextUtils.isEmpty(department_str)) {
                department.setHintTextColor(getColorByResId(R.color.color_F14331));
                hasWork = false;
            }
            workInfo.setDepartment(department_str);

            String workPositionStr = workPosition.getText().toString();
            if (TextUtils.isEmpty(workPositionStr)) {
                workPosition.setHintTextColor(getColorByResId(R.color.color_F14331));
                hasWork = false;
            }
            workInfo.setPosition(workPositionStr);

            // 0 and -1 are the same unset markers that showWorkInfo skips when drawing.
            if (workInfo.getPositionLevel() == 0) {
                setTextWithColor(likeWorkPositionText,mActivity.getString(R.string.guarantee_cpy_apply2_empty_like_work_position), R.color.color_F14331);
                hasWork = false;
            }

            if (workInfo.getWorkYear() == -1) {
                setTextWithColor( workAgeText,mActivity.getString(R.string.guarantee_cpy_apply2_empty_work_age), R.color.color_F14331);
                hasWork = false;
            }

            String monthIncomeStr = workIncome.getText().toString();
            workInfo.setMonthIncome(monthIncomeStr);
            if (TextUtils.isEmpty(workInfo.getMonthIncome()) || !isPositiveIncome(workInfo.getMonthIncome())) {
                workIncome.showErrorTip("月薪收入须大于0 ，请重新输入", false);
                hasWork = false;
            }

            String workQqStr = workQq.getText().toString();
            workInfo.setQQNumber(workQqStr);
            if (TextUtils.isEmpty(workInfo.getQQNumber())) {
                workQq.showErrorTip("请输入QQ号", false);
                hasWork = false;
            }

            if (!workInfo.isWorkIsUploaded()) {
                setTextWithColor( workPhotoText,mActivity.getString(R.string.guarantee_cpy_apply2_empty_work_photo), R.color.color_F14331);
                hasWork = false;
            }

            String phone = companyPhone.getText().toString();
            // A disabled phone field is not required, but its text is still copied below.
            if (companyPhone.isEnabled() && TextUtils.isEmpty(phone)) {
                companyPhone.setHintTextColor(getColorByResId(R.color.color_F14331));
                hasWork = false;
            }
            workInfo.setCompanyPhone(phone);

            // Format checks run only when nothing is missing, so an incomplete form returns 0 and
            // never 2. A bad phone and a bad QQ can both be reported in one pass, and a non-zero
            // result from validatePhoneNumber counts as invalid.
            if (hasWork) {
                if (ValidateUtil.validatePhoneNumber(phone) != 0) {
                    check = 2;
                    ToastUtil.showToast("您输入的公司电话格式不正确，请重新输入！");
                }
                if (!ValidateUtil.isValidateQQ(workInfo.getQQNumber())) {
                    workQq.setError("");
                    check = 2;
                    workQq.showErrorTip("QQ格式错误", false);
                }
            }
        }
        // For example, a filled form with a malformed QQ gives hasWork true and check 2, so the
        // result is 2; a missing department gives 0 whatever the formats.
        return hasWork ? check : 0;
    }

    /**
     * Opens the upload screen with COMMON_KEY 2, editing allowed, the work auth id and
     * PHOTO_IDENTITY. An existing list is passed only when it has at least one entry, and the new
     * list returns under COMMON_KEY.
     */
    private void uploadWorkPhoto() {
        Bundle bundle = new Bundle();
        bundle.putInt("COMMON_KEY", 2);
        if (workInfo.getWorkPhotoList() != null && workInfo.getWorkPhotoList().size() > 0) {
            bundle.putSerializable("authList", workInfo.getWorkPhotoList());
        }
        bundle.putBoolean("IS_CAN_EDIT_IMAGE", true);
        bundle.putInt("AuthId", workInfo.getWorkAuthId());
        bundle.putInt("identity", PHOTO_IDENTITY);
        changeViewForResult(AuthInfoUploadActivity.class, bundle, REQUEST_CODE_WORK_PHOTO);
    }

    /**
     * Only a fully valid form (1) is sent. A result of 0 shows the incomplete-data toast, and 2
     * shows nothing more because validateForm already raised its own messages. The progress shown
     * here is dismissed in onHandBack or onException.
     */
    private void submitWorkInfo() {
        int result = validateForm();
        if (result == 1) {
            showProgress("");
            presenter.saveWorkInfo(workInfo);
        } else if (result == 0) {
            ToastUtil.showToast(R.string.guarantee_cpy_modify_data_not_complete);
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_AREA == requestCode && RESULT_OK == resultCode && data != null) {
            workInfo.setCompanyProvince(data.getStringExtra("province_name"));
            workInfo.setCompanyCity(data.getStringExtra("city_name"));
            workInfo.setCompanyArea(data.getStringExtra("area_name"));
            // Besides the three area names, companyAddress is set from the picker's
            // KEY_DETAIL_ADDRESS extra.
            workInfo.setCompanyAddress(data.getStringExtra("KEY_DETAIL_ADDRESS"));
            // StringUtil.getAddress2 joins the province, city and area for display.
            companyAddressText.setText(StringUtil.getAddress2(workInfo.getCompanyProvince(), workInfo.getCompanyCity(), workInfo.getCompanyArea()));
        } else if (REQUEST_CODE_APPLY_REASON == requestCode && RESULT_OK == resultCode && data != null) {
            String applyReason = data.getStringExtra("text");
            workInfo.setApplyReason(applyReason);
            noWorkText.setText(applyReason);
        } else if (REQUEST_CODE_WORK_PHOTO == requestCode && RESULT_OK == resultCode && data != null) {
            Bundle bundle = data.getExtras();
            ArrayList list = (ArrayList) bundle.getSerializable("COMMON_KEY");
            workInfo.setWorkPhotoList(list);
            // An empty or null list clears the uploaded flag and shows the not-uploaded text in
            // red, so validateForm will block saving.
            if (list != null && list.size() > 0) {
                workInfo.setWorkIsUploaded(true);
                setTextWithColor(workPhotoText, mActivity.getString(R.string.upload_yes), R.color.color_404040);
            } else {
                workInfo.setWorkIsUploaded(false);
                setTextWithColor(workPhotoText, mActivity.getString(R.string.upload_no), R.color.color_F14331);
            }
        } else if (requestCode == REQUEST_CODE_WORK_COMPANY && data != null) {
            String company = data.getStringExtra("text");
            companyName.setText(company);
            workInfo.setWorkCompany(company);
        } else if (requestCode == REQUEST_CODE_DETAIL_ADDRESS && data != null) {
            String address = data.getStringExtra("text");
            salaryAddress.setText(address);
            workInfo.setCompanyAddress(address);
        }
    }

    /**
     * Sets text and colour together; validateForm uses it to show a red prompt in place of a
     * missing value.
     */
    private void setTextWithColor(TextView textView, String text, int colorRes) {
        textView.setText(text);
        textView.setTextColor(getColorByResId(colorRes));
    }
}
