/*
 * Drives the second step of a multi-step application form, which collects work details. It asks
 * the presenter for the step's data and shows a reload view until the answer comes back. It then
 * fills the form from a single GuaranteeCpyApplayStep2Mdl that stays in applyModel for the
 * fragment's life. Picks from dialogs and child-activity results go straight into that model.
 * Typed text is copied into it only in validateForm, or in onDestroy, which serializes an unposted
 * model as a draft that the next load merges back. Pressing next validates the form and then
 * either saves, with service code 8206 moving the host to step 3, or moves on with an incomplete
 * flag.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.mediator.guarantee.ApplyStep1Mediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeCpyApplayStep2Mdl;
import com.raldefen.onlinefinance.bean.guarantee_cpy.IndustryMdl;
import com.raldefen.onlinefinance.bean.guarantee_cpy.WorkPositionArrayMdl;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.AreaSelectionActivity;
import com.raldefen.onlinefinance.ui.activity.MultipleEditActivity;
import com.raldefen.onlinefinance.ui.activity.auth.AuthInfoUploadActivity;
import com.raldefen.onlinefinance.ui.activity.auth.bean.IndustryWorkYear;
import com.raldefen.onlinefinance.ui.activity.auth.bean.WorkYear;
import com.raldefen.onlinefinance.ui.activity.auth.view.InfoItemView;
import com.raldefen.onlinefinance.util.CacheUtil;
import com.raldefen.onlinefinance.util.PhoneSimpleTextWatcher;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.TxtWatcherChineseNumber;
import com.raldefen.onlinefinance.util.ValidateUtil;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.dialog.MultiChoiceDialog;
import com.raldefen.onlinefinance.view.dialog.SingleChoiceDialog;
import com.belvoria.frame.localTask.AbsException;
import com.belvoria.frame.localTask.TaskManager;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ELayout(Layout = R.layout.fragment_guarantee_cpy_applay_step2)
public class GuaranteeCpyApplyStep2Fragment extends BelvoRiaBaseFragment implements View.OnClickListener, ReloadTipsView.ReloadListener {

    /**
     * Request codes for the child activities started by this fragment; onNiWooActivityResult picks
     * its branch by these values, so each must stay distinct. The current-industry and
     * related-industry codes share one result branch and are told apart only by their code.
     */
    private static final int REQUEST_CODE_AREA_SELECTION = 100;
    private static final int REQUEST_CODE_APPLY_REASON = 300;
    private static final int REQUEST_CODE_RELATED_POSITION = 400;
    private static final int REQUEST_CODE_CUR_INDUSTRY = 500;
    private static final int REQUEST_CODE_RELATED_INDUSTRY = 800;
    private static final int REQUEST_CODE_DETAIL_ADDRESS = 103;
    private static final int REQUEST_CODE_WORK_PHOTO = 600;
    private static final int REQUEST_CODE_AUTH_SOCIAL = 700;

    /**
     * Created in initView with the base class's mediatorName. It performs the step-data load and
     * the save, and its answers arrive through onHandBack with service codes 8205 and 8206 or
     * through onException.
     */
    private ApplyStep1Mediator presenter;
    /**
     * Host activity, cast once in initView; showStep, setFlagTwo, adjustReloadViewLayout, strings
     * and resources are all reached through it, so the fragment only works when hosted by
     * GuaranteeCpyApplyAct.
     */
    private GuaranteeCpyApplyAct activity;

    //是否有工作
    private static final int HAVE_WORK_NONE = 0;
    /**
     * Values kept in the model's haveWork field and in the key_value_code of the have-work dialog
     * options. fillForm treats every value except HAVE_WORK_NO, HAVE_WORK_NONE included, as having
     * work, and validateForm writes HAVE_WORK_YES for all of those.
     */
    private static final int HAVE_WORK_YES = 1;
    private static final int HAVE_WORK_NO = 2;

    /**
     * Null until the first successful 8205 answer, then kept. Later loads never replace it, so
     * edits made in memory survive a reload, and every handler that reads it relies on the content
     * layout staying hidden until it is set.
     */
    private GuaranteeCpyApplayStep2Mdl applyModel;

    /**
     * Built on the first tap of the business-area chooser and reused afterwards, so its option
     * list, preselection and special item reflect applyModel as it stood at that first tap.
     */
    private MultiChoiceDialog businessAreaDialog;

    /**
     * 界面元素start
     */
    @EWidget(id = R.id.reloadview)
    private ReloadTipsView reloadView;// 重新加载界面
    /**
     * Hidden while loading and after a failed load, shown only once data arrives; because the
     * choosers live inside it, handlers that dereference applyModel cannot be reached before it is
     * set.
     */
    @EWidget(id = R.id.layout_content)
    private View contentLayout;
    @EWidget(id = R.id.iv_work_type_flag)
    private ImageView workTypeFlag;
    @EWidget(id = R.id.spinner_work_type)
    private View workTypeSpinner;
    @EWidget(id = R.id.layout_work_info)
    private View workInfoLayout;
    @EWidget(id = R.id.layout_no_work)
    private View noWorkLayout;
    /**
     * Shown only when the model's isQDB is true; it holds the score edit and the two investigation
     * counts, which are filled only in that case.
     */
    @EWidget(id = R.id.layout_qian_da_bao)
    private View qianDaBaoLayout;
    @EWidget(id = R.id.spinner_no_work)
    private View noWorkSpinner;
    @EWidget(id = R.id.iv_no_work_flag)
    private View noWorkFlag;
    @EWidget(id = R.id.et_company_name)
    private EditText companyNameEdit;
    @EWidget(id = R.id.spinner_company_address)
    private View companyAddressSpinner;
    @EWidget(id = R.id.iv_company_address_flag)
    private View companyAddressFlag;
    /**
     * Reformatted as typed by PhoneSimpleTextWatcher; it is required only while enabled, and its
     * format is checked through ValidateUtil only after every required field is present.
     */
    @EWidget(id = R.id.et_company_phone)
    private EditText companyPhoneEdit;
    @EWidget(id = R.id.et_department)
    private EditText departmentEdit;
    @EWidget(id = R.id.et_work_position)
    private EditText positionEdit;
    @EWidget(id = R.id.spinner_like_work_position)
    private View likeWorkPositionSpinner;
    @EWidget(id = R.id.iv_like_work_position_flag)
    private View likeWorkPositionFlag;
    @EWidget(id = R.id.spinner_cur_work_age)
    private View curWorkAgeSpinner;
    @EWidget(id = R.id.iv_cur_work_age_flag)
    private View curWorkAgeFlag;
    @EWidget(id = R.id.spinner_work_photo)
    private View workPhotoSpinner;
    @EWidget(id = R.id.iv_cur_work_photo_flag)
    private View workPhotoFlag;
    @EWidget(id = R.id.spinner_social_security)
    private View socialSecuritySpinner;
    /**
     * Capped at 1000000 by the watcher in bindClickListeners; validateForm then requires the text
     * to parse as a positive whole number.
     */
    @EWidget(id = R.id.et_month_income)
    private EditText monthIncomeEdit;
    @EWidget(id = R.id.spinner_cur_industry)
    private View curIndustrySpinner;
    @EWidget(id = R.id.iv_cur_industry_flag)
    private View curIndustryFlag;
    @EWidget(id = R.id.spinner_cur_business_area)
    private View curBusinessAreaSpinner;
    @EWidget(id = R.id.iv_cur_business_area_flag)
    private View curBusinessAreaFlag;
    @EWidget(id = R.id.spinner_before_industry)
    private View beforeIndustrySpinner;
    @EWidget(id = R.id.iv_flag_before_industry)
    private View beforeIndustryFlag;
    @EWidget(id = R.id.spinner_before_work_position)
    private View beforeWorkPositionSpinner;
    @EWidget(id = R.id.iv_flag_before_work_position)
    private View beforeWorkPositionFlag;
    @EWidget(id = R.id.spinner_before_work_age)
    private View beforeWorkAgeSpinner;
    @EWidget(id = R.id.iv_flag_before_work_age)
    private View beforeWorkAgeFlag;
    /**
     * Enabled only when the model allows the score to change; its text reaches the model in
     * validateForm and onDestroy, and in both places only when isQDB is true.
     */
    @EWidget(id = R.id.et_dabao_score)
    private EditText dabaoScoreEdit;
    @EWidget(id = R.id.tv_label_company_name)
    private TextView companyNameLabel;
    /**
     * Visible only while the model's audit status is 1, which is also the only status that locks
     * the form.
     */
    @EWidget(id = R.id.tv_data_doing)
    private TextView dataDoingText;
    @EWidget(id = R.id.tv_note)
    private TextView noteText;
    @EWidget(id = R.id.tv_label_work_type)
    private TextView workTypeLabel;
    @EWidget(id = R.id.tv_work_type)
    private TextView workTypeText;
    @EWidget(id = R.id.tv_label_no_work)
    private TextView noWorkLabel;
    @EWidget(id = R.id.tv_no_work)
    private TextView noWorkText;
    @EWidget(id = R.id.tv_investigate_count)
    private TextView investigateCountText;
    @EWidget(id = R.id.tv_investigate_bad_count)
    private TextView investigateBadCountText;
    @EWidget(id = R.id.tv_label_company_address)
    private TextView companyAddressLabel;
    @EWidget(id = R.id.tv_company_address)
    private TextView companyAddressText;
    /**
     * A TextView rather than an edit field: tapping it opens MultipleEditActivity, and the
     * returned text is written both here and into the model's company address.
     */
    @EWidget(id = R.id.detail_address)
    private TextView detailAddressText;
    @EWidget(id = R.id.tv_label_company_phone)
    private TextView companyPhoneLabel;
    @EWidget(id = R.id.tv_label_department)
    private TextView departmentLabel;
    @EWidget(id = R.id.tv_label_work_position)
    private TextView workPositionLabel;
    @EWidget(id = R.id.tv_label_like_work_position)
    private TextView likeWorkPositionLabel;
    @EWidget(id = R.id.tv_like_work_position)
    private TextView likeWorkPositionText;
    @EWidget(id = R.id.tv_label_cur_work_age)
    private TextView curWorkAgeLabel;
    @EWidget(id = R.id.tv_cur_work_age)
    private TextView curWorkAgeText;
    @EWidget(id = R.id.tv_label_month_income)
    private TextView monthIncomeLabel;
    @EWidget(id = R.id.tv_month_income_unit)
    private TextView monthIncomeUnitText;
    @EWidget(id = R.id.tv_label_cur_work_photo)
    private TextView curWorkPhotoLabel;
    @EWidget(id = R.id.tv_cur_work_photo)
    private TextView curWorkPhotoText;
    @EWidget(id = R.id.tv_social_security)
    private TextView socialSecurityText;
    @EWidget(id = R.id.tv_label_cur_industry)
    private TextView curIndustryLabel;
    @EWidget(id = R.id.tv_cur_industry)
    private TextView curIndustryText;
    @EWidget(id = R.id.tv_label_cur_business_area)
    private TextView curBusinessAreaLabel;
    @EWidget(id = R.id.tv_cur_business_area)
    private TextView curBusinessAreaText;
    @EWidget(id = R.id.tv_label_before_industry)
    private TextView beforeIndustryLabel;
    @EWidget(id = R.id.tv_before_industry)
    private TextView beforeIndustryText;
    @EWidget(id = R.id.tv_label_before_work_position)
    private TextView beforeWorkPositionLabel;
    @EWidget(id = R.id.tv_before_work_position)
    private TextView beforeWorkPositionText;
    @EWidget(id = R.id.tv_label_before_work_age)
    private TextView beforeWorkAgeLabel;
    @EWidget(id = R.id.tv_before_work_age)
    private TextView beforeWorkAgeText;
    @EWidget(id = R.id.tv_label_dabao_score)
    private TextView dabaoScoreLabel;

    /**
     * 界面元素end
     **/


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Everything below relies on this cast succeeding, since the fragment calls host-specific
        // methods on it throughout.
        activity = (GuaranteeCpyApplyAct) getActivity();
        // The presenter must exist before loadData at the end of this method, which sends its
        // first request.
        presenter = new ApplyStep1Mediator(mediatorName);
        // Lets the host lay out the reload view before it is shown for the first load.
        activity.adjustReloadViewLayout(reloadView);
        /** 常用QQ**/
        int padding = (int) activity.getResources().getDimension(R.dimen.activity_padding);
        // qqInfoView is injected by the EWidget annotation on its field lower in the class, so it
        // is already usable here like the other widgets; the arguments after the label and hint
        // are passed in the order InfoItemView.init expects.
        qqInfoView.init("常用QQ号", "请输入常用QQ号", true, false, padding, 0, false);
        qqInfoView.setColorsAndHint(getColorByResId(R.color.color_828282), getColorByResId(R.color.color_DCDCDC), "请输入常用QQ号");
        qqInfoView.setEditGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        qqInfoView.setImportantFlag(true);
        // Input is limited to 12 characters; the key listener below accepts digits and a decimal
        // point but no sign, and ValidateUtil.isValidateQQ does the actual format check at submit.
        qqInfoView.setMaxLength(12);
        qqInfoView.getmEt().setKeyListener(new DigitsKeyListener(false, true));

        // Both watchers are attached before any data arrives, so they also run when fillForm sets
        // the loaded score and phone values.
        dabaoScoreEdit.addTextChangedListener(new TxtWatcherChineseNumber(dabaoScoreEdit));
        companyPhoneEdit.addTextChangedListener(new PhoneSimpleTextWatcher(companyPhoneEdit));


        // Click routing and the month-income cap are installed before loadData, so both are in
        // place before the form can become visible.
        bindClickListeners(view);
        // Starts the first load; the form stays hidden until onHandBack handles the answer.
        loadData();
    }

    /**
     * Puts the screen into its loading state and asks the presenter for the step data, which comes
     * back asynchronously under service code 8205. It also runs for each reload request, while
     * applyModel, once set, stays untouched.
     */
    public void loadData() {
        contentLayout.setVisibility(View.GONE);
        reloadView.setVisibility(View.VISIBLE);
        reloadView.showLoading();
        // The same listener is registered again on every call, so repeated reloads keep one
        // consistent callback.
        reloadView.setOnReloadDataListener(this);
        presenter.loadStep2Info();
    }


    /**
     * Handles both successful answers from the presenter. For 8205 it validates the payload type,
     * reveals the form, and on the first success only adopts the model, merges any draft and fills
     * the form; for 8206 it advances the host to step 3.
     */
    @Override
    public void onHandBack(Object data, int serviceCode) {
        super.onHandBack(data, serviceCode);
        // Closes any progress dialog opened by submitNextStep before either code is handled.
        dismissProgress();
        // 8205 answers the step-data request sent by loadData.
        if (8205 == serviceCode) {
            ResponseInfo responseInfo = (ResponseInfo) data;
            // A null response, or data of any other type, is handled like a network failure: a
            // toast is shown, and the failed state only if the reload view is still up, so the
            // screen stays in its retry state.
            if (responseInfo == null || !(responseInfo.getData() instanceof GuaranteeCpyApplayStep2Mdl)) {
                // 处理界面
                if (reloadView.getVisibility() == View.VISIBLE) {
                    reloadView.showLoadFailed();
                }
                ToastUtil.showToast(R.string.no_network);
                return;
            }
            GuaranteeCpyApplayStep2Mdl responseData = (GuaranteeCpyApplayStep2Mdl) responseInfo.getData();
            reloadView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            // Only the first successful load sets the model and fills the form; a later 8205
            // answer reveals the content but leaves the in-memory model and the user's edits as
            // they are.
            if (applyModel == null) {
                applyModel = responseData;
                //从草稿中读取
                if (applyModel.isNotPost() && CacheUtil.existFile(OnLineApplication.getContext(), buildCacheFileName())) {
                    // A null result from loading the file is skipped, leaving the server data
                    // unchanged.
                    GuaranteeCpyApplayStep2Mdl cacheMdl = (GuaranteeCpyApplayStep2Mdl) CacheUtil.loadSerializeFile(buildCacheFileName());
                    if (cacheMdl != null) {
                        applyModel.loadDataFormCache(cacheMdl);
                    }
                }
                // fillForm runs after the draft merge so the form shows the merged values.
                fillForm(applyModel);
            }
        } else if (8206 == serviceCode) {
            //保存成功
            activity.showStep(3);
            activity.setFlagTwo(true);
        }

    }

    /**
     * Reports any failed request by toast, preferring the server's message and falling back to the
     * no-network string when it is empty. Only a failed 8205 load switches the reload view to its
     * failed state; a failed 8206 save leaves the form in place so the user can submit again.
     */
    @Override
    public void onException(int serviceCode, int errorCode, String msgDesc, String detailMsg) {
        dismissProgress();
        if (TextUtils.isEmpty(msgDesc)) {
            ToastUtil.showToast(R.string.no_network);
        } else {
            ToastUtil.showToast(msgDesc);
        }
        if (serviceCode == 8205) {
            if (reloadView.getVisibility() == View.VISIBLE) {
                reloadView.showLoadFailed();
            }
        }
    }

    /**
     * Compares the trimmed text with 1000000 as a BigDecimal, so decimals and long digit strings
     * compare exactly without int overflow. For example "1000000" gives false, while "1000000.5"
     * and "99999999999" give true. Text that is not a number, such as a lone "." or blanks that
     * trim to nothing, throws NumberFormatException and returns false, so the watcher leaves it
     * alone.
     */
    private static boolean exceedsMonthIncomeMax(String value) {
        try {
            return new BigDecimal(value.trim()).compareTo(BigDecimal.valueOf(1000000)) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Routes both buttons and every chooser to onClick by looking the ids up on the root view;
     * each id bound here has its own case in onClick. It also installs the month-income cap on the
     * income edit.
     */
    private void bindClickListeners(View view) {
        view.findViewById(R.id.btn_next).setOnClickListener(this);
        view.findViewById(R.id.btn_last_step).setOnClickListener(this);
        view.findViewById(R.id.spinner_company_address).setOnClickListener(this);
        view.findViewById(R.id.detail_address).setOnClickListener(this);
        view.findViewById(R.id.spinner_like_work_position).setOnClickListener(this);
        view.findViewById(R.id.spinner_cur_work_age).setOnClickListener(this);
        view.findViewById(R.id.spinner_work_photo).setOnClickListener(this);
        view.findViewById(R.id.spinner_social_security).setOnClickListener(this);
        view.findViewById(R.id.spinner_cur_industry).setOnClickListener(this);
        view.findViewById(R.id.spinner_cur_business_area).setOnClickListener(this);
        view.findViewById(R.id.spinner_before_industry).setOnClickListener(this);
        view.findViewById(R.id.spinner_before_work_position).setOnClickListener(this);
        view.findViewById(R.id.spinner_before_work_age).setOnClickListener(this);
        view.findViewById(R.id.spinner_no_work).setOnClickListener(this);
        view.findViewById(R.id.spinner_work_type).setOnClickListener(this);
        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
        // left empty.
        monthIncomeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped before the numeric check, so clearing the field never
                // triggers the cap.
                String monthIncome = s.toString();
                if (!StringUtil.isEmpty(monthIncome) && exceedsMonthIncomeMax(monthIncome)) {
                    // Replacing the text re-enters this watcher, but 1000000 is not above the cap,
                    // so the second pass changes nothing and the recursion ends.
                    monthIncomeEdit.setText(1000000 + "");
                    // Moves the cursor to the end of the seven-character value so typing continues
                    // after it.
                    monthIncomeEdit.setSelection((1000000 + "").length());
                    ToastUtil.showToast(R.string.guarantee_cpy_apply2_error_month_income_max);
                }
            }
        });

    }

    /**
     * Saves the form as a draft when the fragment is destroyed. Typed text is copied into
     * applyModel first, because it otherwise reaches the model only in validateForm; dialog picks
     * and results are already there. Nothing happens if the data never loaded, since applyModel is
     * then null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (applyModel != null) {
            String companyName = companyNameEdit.getText().toString();
            applyModel.setWorkCompany(companyName);

            String department = departmentEdit.getText().toString();
            applyModel.setDepartment(department);

            String positionName = positionEdit.getText().toString();
            applyModel.setPosition(positionName);

            // The score is copied only for isQDB models, the same rule validateForm follows.
            if (applyModel.isQDB()) {
                String dabao = dabaoScoreEdit.getText().toString();
                applyModel.setQDBTestScore(dabao);
            }

            // The QQ value is read through InfoItemView.getEditValue rather than from an EditText
            // field, unlike the other texts here.
            String qq = qqInfoView.getEditValue();
            applyModel.setQQ(qq);

            String monthIncome = monthIncomeEdit.getText().toString();
            applyModel.setMonthIncome(monthIncome);

            String companyPhone = companyPhoneEdit.getText().toString();
            applyModel.setCompanyPhone(companyPhone);

            // Only a model that isNotPost is written as a draft; the write runs as a TaskManager
            // concurrent task, so destroying the fragment does not wait for file I/O.
            if (applyModel.isNotPost()) {
                TaskManager.getInstance()
                        .runInConcurrentTaskManager(applyModel, new TaskManager.TaskRunnable() {

                            @Override
                            public void run(Object model) throws AbsException {
                                // run performs the serialization; success and fail forward to
                                // hooks whose bodies are empty, so the outcome is not shown to the
                                // user.
                                saveToCache((GuaranteeCpyApplayStep2Mdl) model);
                            }

                            @Override
                            public void success(Object model) {
                                onSaveSuccess((GuaranteeCpyApplayStep2Mdl) model);
                            }

                            @Override
                            public void fail(Object model, AbsException e) {
                                onSaveFail((GuaranteeCpyApplayStep2Mdl) model, e);
                            }

                            public void onSaveSuccess(GuaranteeCpyApplayStep2Mdl model) {

                            }

                            public void onSaveFail(GuaranteeCpyApplayStep2Mdl model, AbsException e) {

                            }

                            // Writes under the same buildCacheFileName that onHandBack checks and
                            // reads, so the draft is found on the next load only while that name
                            // stays the same between the save and the load.
                            public void saveToCache(GuaranteeCpyApplayStep2Mdl model) throws AbsException {
                                CacheUtil.serializeToFile(model, buildCacheFileName());
                            }
                        });
            }
        }
    }

    /**
     * 填充表单数据
     *
     * @param model
     */
    private void fillForm(GuaranteeCpyApplayStep2Mdl model) {
        //是否有工作
        if (model.getHaveWork() == HAVE_WORK_NO) {
            // Only HAVE_WORK_NO shows the no-work layout and label; any other value, including
            // HAVE_WORK_NONE, shows the work section, while the model keeps its value until the
            // dialog or validateForm sets one.
            workTypeText.setText(R.string.guarantee_cpy_apply2_label_has_work_no);
            workInfoLayout.setVisibility(View.GONE);
            noWorkLayout.setVisibility(View.VISIBLE);
        } else {
            workTypeText.setText(R.string.guarantee_cpy_apply2_label_has_work_yes);
            workInfoLayout.setVisibility(View.VISIBLE);
            noWorkLayout.setVisibility(View.GONE);
        }

        //申请理由
        if (!TextUtils.isEmpty(model.getApplyReason())) {
            // Each text is applied only when non-empty, so the layout's own default text and hint
            // remain for missing values.
            noWorkText.setText(model.getApplyReason());
        }

        //工作信息
        if (!TextUtils.isEmpty(model.getWorkCompany())) {
            companyNameEdit.setText(model.getWorkCompany());
        }
        if (!TextUtils.isEmpty(model.getCompanyAddressStr())) {
            companyAddressText.setText(model.getCompanyAddressStr());
        }
        if (!TextUtils.isEmpty(model.getCompanyAddress())) {
            detailAddressText.setText(model.getCompanyAddress());
        }
        if (!TextUtils.isEmpty(model.getCompanyPhone())) {
            companyPhoneEdit.setText(model.getCompanyPhone());
        }
        if (!TextUtils.isEmpty(model.getDepartment())) {
            departmentEdit.setText(model.getDepartment());
        }
        if (!TextUtils.isEmpty(model.getPosition())) {
            positionEdit.setText(model.getPosition());
        }
        // A position level of 0 means none was chosen, the same marker validateForm tests.
        int likeWorkPositionId = model.getPositionLevel();
        if (likeWorkPositionId != 0) {
            setTextWithColor(likeWorkPositionText, GuaranteeCpyApplayStep2Mdl.getPositionLevelStrById(likeWorkPositionId), R.color.color_828282);
        }

        // -1 marks an unset work year, the marker validateForm also checks; a set value is mapped
        // through WorkYear.valueOf and written back from getValue before its display string is
        // shown.
        int workAgeType = model.getWorkYear();
        if (workAgeType != -1) {
            WorkYear workAge = WorkYear.valueOf(workAgeType);
            model.setWorkYear(workAge.getValue());
            curWorkAgeText.setText(activity.getString(workAge.getDisplayId()));
        }
        if (!TextUtils.isEmpty(model.getMonthIncome())) {
            monthIncomeEdit.setText(model.getMonthIncome());
        }
        if (!TextUtils.isEmpty(model.getQQ())) {
            qqInfoView.setEditValue(model.getQQ());
        }
        // Only the uploaded state is painted here, in the uploaded colour; when nothing is
        // uploaded the layout's default text stays.
        if (model.isWorkIsUploaded()) {
            setTextWithColor(curWorkPhotoText, activity.getString(R.string.upload_yes), R.color.color_29CA88);
        }

        if (model.isSocialAuthIsUploaded()) {
            setTextWithColor(socialSecurityText, activity.getString(R.string.upload_yes), R.color.color_29CA88);
        }
        if (!TextUtils.isEmpty(model.getCurrentIndustryStr())) {
            curIndustryText.setText(model.getCurrentIndustryStr());
        }
        if (!TextUtils.isEmpty(model.getBusinessScopeStr())) {
            curBusinessAreaText.setText(model.getBusinessScopeStr());
        }
        if (!TextUtils.isEmpty(model.getRelatedIndustryStr())) {
            beforeIndustryText.setText(model.getRelatedIndustryStr());
        }
        if (!TextUtils.isEmpty(model.getRelatedPositionStr())) {
            beforeWorkPositionText.setText(model.getRelatedPositionStr());
        }

        // Here 0, not -1, marks an unset industry work year; the value is mapped through
        // IndustryWorkYear and written back the same way as the current work year, and
        // validateForm never requires it.
        int types = model.getIndustryWorkYear();
        if (types != 0) {
            IndustryWorkYear beforeWorkAge = IndustryWorkYear.valueOf(types);
            model.setIndustryWorkYear(beforeWorkAge.getValue());
            beforeWorkAgeText.setText(activity.getString(beforeWorkAge.getDisplayId()));
        }
        // Everything in this block applies only to isQDB models; others have the whole section
        // hidden and keep no score.
        if (model.isQDB()) {
            qianDaBaoLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(model.getQDBTestScore())) {
                dabaoScoreEdit.setText(model.getQDBTestScore());
            }
            // This initial state is overwritten by setFormEnabled below, which keeps the same rule
            // on an enabled form and disables the edit on a locked one.
            if (model.isQDBTestScoreCanUpdate()) {
                dabaoScoreEdit.setEnabled(true);
            } else {
                dabaoScoreEdit.setEnabled(false);
            }
            if (!TextUtils.isEmpty(model.getInvestigationCount())) {
                investigateCountText.setText(model.getInvestigationCount());
            }
            if (!TextUtils.isEmpty(model.getInvestigationBadDebtRatio())) {
                investigateBadCountText.setText(model.getInvestigationBadDebtRatio());
            }
        } else {
            qianDaBaoLayout.setVisibility(View.GONE);
        }
        // The note text is set on every fill, whatever the model holds.
        noteText.setText(R.string.guarantee_cpy_apply2_hint);

        // Audit status 1 shows the in-progress note and locks the whole form. Status 2 and every
        // other value leave it editable. This call runs after the per-field setup above, so its
        // enabled states and colours replace the ones set earlier, though an enabled form keeps
        // a QDB score that may not be updated locked.
        if (model.getAuditStatus() == 1) {
            dataDoingText.setVisibility(View.VISIBLE);
            setFormEnabled(false);
        } else if (model.getAuditStatus() == 2) {
            dataDoingText.setVisibility(View.GONE);
            setFormEnabled(true);
        } else {
            dataDoingText.setVisibility(View.GONE);
            setFormEnabled(true);
        }

        // Runs last so a model that forbids changing the work type keeps the chooser disabled and
        // its flag hidden, even after setFormEnabled(true) has just turned them on.
        if (!model.isCanChangeWorkType()) {
            workTypeSpinner.setEnabled(false);
            workTypeFlag.setVisibility(View.GONE);
        }
    }

    private void showHaveWorkDialog() {
        // The dialog receives the current label text as its selected value, and its options come
        // from getHaveWorkOptions.
        SingleChoiceDialog haveWorkDialog = SingleChoiceDialog.create
                (activity, "请选择是否有工作", getHaveWorkOptions(), workTypeText.getText().toString());
        haveWorkDialog.setOnPickListener(new SingleChoiceDialog.OnPickListener() {
            @Override
            public void onPick(SingleChoiceDialog dialog, int which, HashMap<String, Object> data) {
                // The picked key_value_code is turned into a string and parsed, so the option's
                // Integer value is read back as an int.
                int value = Integer.parseInt(data.get("key_value_code").toString());
                //无工作
                if (value == HAVE_WORK_NO) {
                    workTypeText.setText(R.string.guarantee_cpy_apply2_label_has_work_no);
                    workInfoLayout.setVisibility(View.GONE);
                    noWorkLayout.setVisibility(View.VISIBLE);
                    // The model is updated together with the label and layouts, so validateForm
                    // sees the choice without reading any view.
                    applyModel.setHaveWork(HAVE_WORK_NO);
                } else {
                    workTypeText.setText(R.string.guarantee_cpy_apply2_label_has_work_yes);
                    workInfoLayout.setVisibility(View.VISIBLE);
                    noWorkLayout.setVisibility(View.GONE);
                    applyModel.setHaveWork(HAVE_WORK_YES);
                }
            }
        });
        haveWorkDialog.show();
    }

    /**
     * Builds the two have-work options as maps with key_show for the visible text and
     * key_value_code for the stored constant, the same two keys the other single-choice pickers in
     * this class read back.
     */
    public static List<HashMap<String, Object>> getHaveWorkOptions() {
        List<HashMap<String, Object>> dataList = new ArrayList<>();
        // A new map is made for the second option, so the two list entries are separate objects
        // rather than one map changed twice.
        HashMap<String, Object> data = new HashMap<>();
        data.put("key_show", "有");
        data.put("key_value_code", HAVE_WORK_YES);
        dataList.add(data);
        // The second option reuses the local variable but not the first map.
        data = new HashMap<>();
        data.put("key_show", "无");
        data.put("key_value_code", HAVE_WORK_NO);
        dataList.add(data);
        return dataList;
    }

    /**
     * 设置表单是否可编辑
     */
    private void setFormEnabled(boolean enabled) {
        // Both branches walk the same widgets in the same groups: labels, values and flags turn
        // dark, grey or hidden together. A field added to only one branch keeps whatever state
        // fillForm or the other branch last gave it.
        if (enabled) {
            /**
             * 公司信息
             */
            workTypeSpinner.setEnabled(true);
            workTypeLabel.setTextColor(getColorByResId(R.color.color_404040));
            workTypeText.setTextColor(getColorByResId(R.color.color_828282));
            workTypeFlag.setVisibility(View.VISIBLE);

            noWorkSpinner.setEnabled(true);
            noWorkLabel.setTextColor(getColorByResId(R.color.color_404040));
            noWorkText.setTextColor(getColorByResId(R.color.color_828282));
            noWorkFlag.setVisibility(View.VISIBLE);

            companyNameLabel.setTextColor(getColorByResId(R.color.color_404040));
            companyNameEdit.setEnabled(true);
            companyNameEdit.setTextColor(getColorByResId(R.color.color_828282));

            companyAddressSpinner.setEnabled(true);
            companyAddressLabel.setTextColor(getColorByResId(R.color.color_404040));
            companyAddressText.setTextColor(getColorByResId(R.color.color_828282));
            companyAddressFlag.setVisibility(View.VISIBLE);

            detailAddressText.setEnabled(true);
            detailAddressText.setTextColor(getColorByResId(R.color.color_828282));

            companyPhoneLabel.setTextColor(getColorByResId(R.color.color_404040));
            companyPhoneEdit.setEnabled(true);
            companyPhoneEdit.setTextColor(getColorByResId(R.color.color_828282));

            departmentLabel.setTextColor(getColorByResId(R.color.color_404040));
            departmentEdit.setEnabled(true);
            departmentEdit.setTextColor(getColorByResId(R.color.color_828282));

            workPositionLabel.setTextColor(getColorByResId(R.color.color_404040));
            positionEdit.setEnabled(true);
            positionEdit.setTextColor(getColorByResId(R.color.color_828282));


            curWorkAgeSpinner.setEnabled(true);
            curWorkAgeLabel.setTextColor(getColorByResId(R.color.color_404040));
            curWorkAgeText.setTextColor(getColorByResId(R.color.color_828282));
            curWorkAgeFlag.setVisibility(View.VISIBLE);


            monthIncomeEdit.setEnabled(true);
            monthIncomeLabel.setTextColor(getColorByResId(R.color.color_404040));
            monthIncomeEdit.setTextColor(getColorByResId(R.color.color_828282));
            monthIncomeUnitText.setTextColor(getColorByResId(R.color.color_828282));

            qqInfoView.getLeftTv().setTextColor(getColorByResId(R.color.color_404040));
            qqInfoView.setEnabled(true);
            qqInfoView.setEditTextColor(getColorByResId(R.color.color_828282));

            workPhotoSpinner.setEnabled(true);
            curWorkPhotoLabel.setTextColor(getColorByResId(R.color.color_404040));
            // The work-photo value keeps its uploaded colour on an enabled form, matching fillForm
            // and the upload result handler, instead of taking the plain value colour.
            if (applyModel.isWorkIsUploaded()) {
                curWorkPhotoText.setTextColor(getColorByResId(R.color.color_29CA88));
            } else {
                curWorkPhotoText.setTextColor(getColorByResId(R.color.color_828282));
            }
            workPhotoFlag.setVisibility(View.VISIBLE);
            // Only the social-security chooser's enabled state is switched; its text colour stays
            // as fillForm or the upload result left it.
            socialSecuritySpinner.setEnabled(true);


            likeWorkPositionSpinner.setEnabled(true);
            likeWorkPositionLabel.setTextColor(getColorByResId(R.color.color_404040));
            likeWorkPositionText.setTextColor(getColorByResId(R.color.color_828282));
            likeWorkPositionFlag.setVisibility(View.VISIBLE);

            curIndustrySpinner.setEnabled(true);
            curIndustryLabel.setTextColor(getColorByResId(R.color.color_404040));
            curIndustryText.setTextColor(getColorByResId(R.color.color_828282));
            curIndustryFlag.setVisibility(View.VISIBLE);

            curBusinessAreaSpinner.setEnabled(true);
            curBusinessAreaLabel.setTextColor(getColorByResId(R.color.color_404040));
            curBusinessAreaText.setTextColor(getColorByResId(R.color.color_828282));
            curBusinessAreaFlag.setVisibility(View.VISIBLE);
            beforeIndustrySpinner.setEnabled(true);
            beforeIndustryLabel.setTextColor(getColorByResId(R.color.color_404040));
            beforeIndustryText.setTextColor(getColorByResId(R.color.color_828282));
            beforeIndustryFlag.setVisibility(View.VISIBLE);

            beforeWorkPositionSpinner.setEnabled(true);
            beforeWorkPositionLabel.setTextColor(getColorByResId(R.color.color_404040));
            beforeWorkPositionText.setTextColor(getColorByResId(R.color.color_828282));
            beforeWorkPositionFlag.setVisibility(View.VISIBLE);


            beforeWorkAgeSpinner.setEnabled(true);
            beforeWorkAgeLabel.setTextColor(getColorByResId(R.color.color_404040));
            beforeWorkAgeText.setTextColor(getColorByResId(R.color.color_828282));
            beforeWorkAgeFlag.setVisibility(View.VISIBLE);

            // On an enabled form the score edit is still locked when the model isQDB and may not
            // update the score. Cases: isQDB false gives enabled, isQDB true with update allowed
            // gives enabled, isQDB true without it gives disabled.
            dabaoScoreEdit.setEnabled(!applyModel.isQDB() || applyModel.isQDBTestScoreCanUpdate());
            dabaoScoreLabel.setTextColor(getColorByResId(R.color.color_404040));
            dabaoScoreEdit.setTextColor(getColorByResId(R.color.color_828282));

        } else {

            /**
             * 公司信息
             */
            workTypeSpinner.setEnabled(false);
            workTypeText.setTextColor(getColorByResId(R.color.color_CCCCCC));
            workTypeLabel.setTextColor(getColorByResId(R.color.color_CCCCCC));
            workTypeFlag.setVisibility(View.GONE);

            noWorkSpinner.setEnabled(false);
            noWorkLabel.setTextColor(getColorByResId(R.color.color_CCCCCC));
            noWorkText.setTextColor(getColorByResId(R.color.color_CCCCCC));
            noWorkFlag.setVisibility(View.GONE);

            companyNameLabel.setTextColor(getColorByResId(R.color.color_CCCCCC));
            companyNameEdit.setEnabled(false);
            companyNameEdit.setTextColor(getColorByResId(R.color.color_CCCCCC));

            companyAddressSpinner.setEnabled(false);
            companyAddressLabel.setTextColor(getColorByResId(R.color.color_CCCCCC));
            companyAddressText.setTextColor(getColorByResId(R.color.color_CCCCCC));
            companyAddressFlag.setVisibility(View.GONE);

            detailAddressText.setEnabled(false);
            detailAddressText.setTextColor(getColorByResId(R.color.color_CCCCCC));


            companyPhoneLabel.setTextColor(getColorByResId(R.color.color_CCCCCC));
            companyPhoneEdit.setEnabled(false);
            companyPhoneEdit.setTextColor(getColorByResId(R.color.color_CCCCCC));

            departmentLabel.setTextColor(getColorByResId(R.color.color_CCCCCC));
            departmentEdit.setEnabled(false);
            departmentEdit.setTextColor(getColorByResId(R.color.color_CCCCCC));

            workPositionLabel.setTextColor(getColorByResId(R.color.color_CCCCCC));
            positionEdit.setEnabled(false);
            positionEdit.setTextColor(getColorByResId(R.color.color_CCCCCC));


            curWorkAgeSpinner.setEnabled(false);
            curWorkAgeLabel.setTextColor(getColorByResId(R.color.color_CCCCCC));
            curWorkAgeText.setTextColor(getColorByResId(R.color.color_CCCCCC));
            curWorkAgeFlag.setVisibility(View.GONE);


            monthIncomeEdit.setEnabled(false);
            monthIncomeLabel.setTextColor(getColorByResId(R.color.color_CCCCCC));
            monthIncomeEdit.setTextColor(getColorByResId(R.color.color_CCCCCC));
            monthIncomeUnitText.setTextColor(getColorByResId(R.color.color_CCCCCC));

            qqInfoView.getLeftTv().setTextColor(getColorByResId(R.color.color_CCCCCC));
            qqInfoView.setEnabled(false);
            qqInfoView.setEditTextColor(getColorByResId(R.color.color_CCCCCC));

            workPhotoSpinner.setEnabled(false);
            curWorkPhotoLabel.setTextColor(getColorByResId(R.color.color_CCCCCC));
            // Even an uploaded work photo goes grey here; enabling the form again restores its
            // colour from isWorkIsUploaded.
            curWorkPhotoText.setTextColor(getColorByResId(R.color.color_CCCCCC));
            workPhotoFlag.setVisibility(View.GONE);
            socialSecuritySpinner.setEnabled(false);


            likeWorkPositionSpinner.setEnabled(false);
            likeWorkPositionLabel.setTextColor(getColorByResId(R.color.color_CCCCCC));
            likeWorkPositionText.setTextColor(getColorByResId(R.color.color_CCCCCC));
            likeWorkPositionFlag.setVisibility(View.GONE);

            curIndustrySpinner.setEnabled(false);
            curIndustryLabel.setTextColor(getColorByResId(R.color.color_CCCCCC));
            curIndustryText.setTextColor(getColorByResId(R.color.color_CCCCCC));
            curIndustryFlag.setVisibility(View.GONE);

            curBusinessAreaSpinner.setEnabled(false);
            curBusinessAreaLabel.setTextColor(getColorByResId(R.color.color_CCCCCC));
            curBusinessAreaText.setTextColor(getColorByResId(R.color.color_CCCCCC));
            curBusinessAreaFlag.setVisibility(View.GONE);


            beforeIndustrySpinner.setEnabled(false);
            beforeIndustryLabel.setTextColor(getColorByResId(R.color.color_CCCCCC));
            beforeIndustryText.setTextColor(getColorByResId(R.color.color_CCCCCC));
            beforeIndustryFlag.setVisibility(View.GONE);

            beforeWorkPositionSpinner.setEnabled(false);
            beforeWorkPositionLabel.setTextColor(getColorByResId(R.color.color_CCCCCC));
            beforeWorkPositionText.setTextColor(getColorByResId(R.color.color_CCCCCC));
            beforeWorkPositionFlag.setVisibility(View.GONE);

            beforeWorkAgeSpinner.setEnabled(false);
            beforeWorkAgeLabel.setTextColor(getColorByResId(R.color.color_CCCCCC));
            beforeWorkAgeText.setTextColor(getColorByResId(R.color.color_CCCCCC));
            beforeWorkAgeFlag.setVisibility(View.GONE);


            // The score edit is disabled here whatever the QDB flags say.
            dabaoScoreEdit.setEnabled(false);
            dabaoScoreLabel.setTextColor(getColorByResId(R.color.color_CCCCCC));
            dabaoScoreEdit.setTextColor(getColorByResId(R.color.color_CCCCCC));

        }
    }

    /**
     * Injected like the other widgets even though it is declared after them and without the
     * private modifier; initView configures it before any data arrives.
     */
    @EWidget(id = R.id.workQQ)
    InfoItemView qqInfoView;

    private void setTextWithColor(TextView textView, String text, int colorId) {
        // The colour is looked up through the stored activity's resources, so this helper depends
        // on initView having set activity.
        textView.setText(text);
        textView.setTextColor(activity.getResources().getColor(colorId));
    }

    private void startNoWorkEdit() {
        // Opens the multi-line editor seeded with the current reason text, with a minimum of 10
        // and a maximum of 140 characters; the reason comes back under REQUEST_CODE_APPLY_REASON
        // as the "text" extra.
        Intent intent = new Intent(getActivity(), MultipleEditActivity.class);
        intent.putExtra("text", noWorkText.getText().toString());
        intent.putExtra("hint_text", activity.getString(R.string.guarantee_cpy_apply2_label_no_work));
        intent.putExtra("title", activity.getString(R.string.guarantee_cpy_apply2_hint_no_work));
        intent.putExtra("max_length", 140);
        intent.putExtra("min_length", 10);
        startActivityForResult(intent, REQUEST_CODE_APPLY_REASON);
    }

    private void startAreaSelection(String province, String city, String area) {
        // Only non-empty parts of the current company address are sent, so the picker starts from
        // whatever has been chosen; the picked names return under the same three keys and are
        // stored in onNiWooActivityResult.
        Intent intent = new Intent(getActivity(), AreaSelectionActivity.class);
        if (!TextUtils.isEmpty(province)) {
            intent.putExtra("province_name", province);
        }
        if (!TextUtils.isEmpty(city)) {

            intent.putExtra("city_name", city);
        }
        if (!TextUtils.isEmpty(area)) {

            intent.putExtra("area_name", area);
        }
        startActivityForResult(intent, REQUEST_CODE_AREA_SELECTION);
    }


    /**
     * Dispatches every view bound in bindClickListeners; ids not listed fall to the empty default
     * case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                submitNextStep();
                break;
            case R.id.btn_last_step:
                ((GuaranteeCpyApplyAct) getActivity()).showStep(1);
                break;
            case R.id.spinner_work_type:
                showHaveWorkDialog();
                break;
            //无工作，填写申请担保理由
            case R.id.spinner_no_work:
                startNoWorkEdit();
                break;
            // 选择工作地点
            case R.id.spinner_company_address:
                startAreaSelection(applyModel.getCompanyProvince(), applyModel.getCompanyCity(), applyModel.getCompanyArea());
                break;
            case R.id.detail_address:
                // An empty label is passed on as an empty string, so the editor always gets a
                // non-null starting text.
                String address = detailAddressText.getText().toString();
                if (TextUtils.isEmpty(address)) {
                    address = "";
                }
                // The result returns under REQUEST_CODE_DETAIL_ADDRESS and is read from the "text"
                // extra like the apply reason.
                MultipleEditActivity.startForResult(this, "填写详细地址", 50, 0, address, "请输入详细地址", REQUEST_CODE_DETAIL_ADDRESS);
                break;
            case R.id.spinner_like_work_position:
                showLikeWorkPositionDialog();
                break;
            case R.id.spinner_cur_work_age:
                showCurWorkAgeDialog();
                break;
            case R.id.spinner_work_photo:
                startWorkPhotoUpload();

                break;
            case R.id.spinner_social_security:
                startSocialSecurityUpload();
                break;
            case R.id.spinner_cur_industry:
                startCurIndustrySelect();
                break;
            case R.id.spinner_cur_business_area:
                showBusinessAreaDialog();
                break;
            case R.id.spinner_before_industry:
                startBeforeIndustrySelect();
                break;
            case R.id.spinner_before_work_position:
                startBeforeWorkPositionSelect();
                break;
            case R.id.spinner_before_work_age:
                showBeforeWorkAgeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * While audit status is 1 the form is locked, so next simply shows step 3 without validating
     * or saving. Otherwise validateForm decides: 1 opens a progress dialog and saves, waiting for
     * 8206 to move on; 0 toasts that the form is incomplete and moves to step 3 with the step-two
     * flag false; 2 stays on this step after the toast validateForm already showed.
     */
    private void submitNextStep() {
        if (applyModel.getAuditStatus() == 1) {
            activity.showStep(3);
        } else {
            // validateForm also copies the typed values into applyModel, which is why the save
            // below can pass the model as it is.
            int result = validateForm();
            // 校验失败要显示提醒用户输入
            if (result == 1) {
                showProgress("");
                presenter.saveStep2Info(applyModel);
            } else if (result == 0) {
                ToastUtil.showToast(R.string.guarantee_cpy_apply_check_complete);
                activity.setFlagTwo(false);
                activity.showStep(3);
            }
        }
    }

    /**
     * 表单校验
     *
     * @return 0 表示提交到下一步骤   1表示提交到服务器  2输入中
     */
    private int validateForm() {
        // Starts at 1; each missing required field drops it to 0 without returning, so every empty
        // field is marked red in one pass. The format checks run only when nothing is missing and
        // may then set 2.
        int result = 1;
        // 无工作
        if (applyModel.getHaveWork() == HAVE_WORK_NO) {
            // The have-work value is written back on both branches; in the else branch this turns
            // HAVE_WORK_NONE, or any other value, into HAVE_WORK_YES, the same default fillForm
            // displays.
            applyModel.setHaveWork(HAVE_WORK_NO);
            // With no work only the apply reason is required; the work fields and format checks
            // are skipped, so this branch only returns 0 or 1.
            if (TextUtils.isEmpty(applyModel.getApplyReason())) {
                noWorkText.setHintTextColor(getColorByResId(R.color.color_FF0000));
                result = 0;
            }
        } else {
            applyModel.setHaveWork(HAVE_WORK_YES);
            String companyName = companyNameEdit.getText().toString();
            if (TextUtils.isEmpty(companyName)) {
                companyNameEdit.setHintTextColor(getColorByResId(R.color.color_FF0000));
                result = 0;
            }
            // Each typed value is copied into the model even when empty, so the save and any later
            // draft carry exactly what was typed.
            applyModel.setWorkCompany(companyName);
            // The address is checked through the model, which the result handlers fill, and not
            // through the label, which this check replaces with a red prompt when it fails.
            if (TextUtils.isEmpty(applyModel.getCompanyAddressStr())) {
                setTextWithColor(companyAddressText, "请选择工作地址", R.color.color_FF0000);
                result = 0;
            }
            if (TextUtils.isEmpty(applyModel.getCompanyAddress())) {
                detailAddressText.setHintTextColor(getColorByResId(R.color.color_FF0000));
                result = 0;
            }
            String department = departmentEdit.getText().toString();
            if (TextUtils.isEmpty(department)) {
                departmentEdit.setHintTextColor(getColorByResId(R.color.color_FF0000));
                result = 0;
            }
            applyModel.setDepartment(department);

            String positionName = positionEdit.getText().toString();
            if (TextUtils.isEmpty(positionName)) {
                positionEdit.setHintTextColor(getColorByResId(R.color.color_FF0000));
                result = 0;
            }
            applyModel.setPosition(positionName);

            // Chooser fields are checked against the same unset markers fillForm uses, 0 for
            // position level and -1 for work year; the red prompt replaces the label until a new
            // pick repaints it in the normal colour.
            int likeWorkPositionId = applyModel.getPositionLevel();
            if (likeWorkPositionId == 0) {
                setTextWithColor(likeWorkPositionText, activity.getString(R.string.guarantee_cpy_apply2_empty_like_work_position), R.color.color_FF0000);
                result = 0;
            }

            // The industry work year, whose unset marker is 0, has no matching check here.
            int workAgeId = applyModel.getWorkYear();
            if (workAgeId == -1) {
                setTextWithColor(curWorkAgeText, activity.getString(R.string.guarantee_cpy_apply2_empty_work_age), R.color.color_FF0000);
                result = 0;
            }

            String monthIncome = monthIncomeEdit.getText().toString();
            if (TextUtils.isEmpty(monthIncome)) {
                monthIncomeEdit.setHintTextColor(getColorByResId(R.color.color_FF0000));
                result = 0;
            }
            applyModel.setMonthIncome(monthIncome);

            // A work photo upload is required; the social security upload is not checked.
            boolean isWorkIsUploaded = applyModel.isWorkIsUploaded();
            if (!isWorkIsUploaded) {
                setTextWithColor(curWorkPhotoText, activity.getString(R.string.guarantee_cpy_apply2_empty_work_photo), R.color.color_FF0000);
                result = 0;
            }
            // The score is required for isQDB models even when its edit is disabled and cannot be
            // changed.
            if (applyModel.isQDB()) {
                String dabao = dabaoScoreEdit.getText().toString();
                if (TextUtils.isEmpty(dabao)) {
                    dabaoScoreEdit.setHintTextColor(getColorByResId(R.color.color_FF0000));
                    result = 0;
                }
                applyModel.setQDBTestScore(dabao);
            }

            String qq = qqInfoView.getEditValue();
            if (TextUtils.isEmpty(qq)) {
                qqInfoView.getmEt().setHintTextColor(getColorByResId(R.color.color_FF0000));
                result = 0;
            }
            applyModel.setQQ(qq);
            String companyPhone = companyPhoneEdit.getText().toString();
            // The company phone is required only while its edit is enabled; when it is missing the
            // hint text is also swapped for an error message.
            if (companyPhoneEdit.isEnabled() && TextUtils.isEmpty(companyPhone)) {
                companyPhoneEdit.setHint(R.string.guarantee_cpy_apply2_error_company_phone);
                companyPhoneEdit.setHintTextColor(getColorByResId(R.color.color_FF0000));
                result = 0;
            }
            applyModel.setCompanyPhone(companyPhone);


            // Format checks run in a fixed order and stop at the first failure, each with its own
            // toast: the company phone through validatePhoneNumber, where any non-zero result
            // fails, then the QQ format, then a positive income.
            if (result != 0) {
                int companyPhoneResult = ValidateUtil.validatePhoneNumber(companyPhone);
                String strMonthIncome = monthIncomeEdit.getText().toString();
                int monthIncomeNum;
                try {
                    // The income must parse as an int: "5000" passes, while "5000.5", which the
                    // cap watcher accepts, parses to 0 here and fails the positive check with the
                    // minimum-income toast.
                    monthIncomeNum = Integer.parseInt(strMonthIncome);
                } catch (NumberFormatException e) {
                    monthIncomeNum = 0;
                }
                // A result of 2 keeps the user on this step; submitNextStep does nothing further
                // for it.
                if (companyPhoneResult != 0) {
                    ToastUtil.showToast("您输入的公司电话格式不正确，请重新输入！");
                    result = 2;
                } else if (!ValidateUtil.isValidateQQ(qq)) {
                    ToastUtil.showToast("您输入的常用QQ格式不正确，请重新输入！");
                    result = 2;
                } else if (monthIncomeNum <= 0) {
                    ToastUtil.showToast(R.string.guarantee_cpy_apply2_error_month_income_min);
                    result = 2;
                }
            }


        }
        return result;
    }


    private void startWorkPhotoUpload() {
        // Opens the upload screen for work photos: the existing photo list is passed only when
        // non-empty, together with the model's work auth id, and the photos come back under
        // COMMON_KEY with REQUEST_CODE_WORK_PHOTO. COMMON_KEY carries 2 here and 9 in the social
        // security setup.
        Bundle bundle = new Bundle();
        bundle.putInt("COMMON_KEY", 2);
        if (applyModel.getWorkPhotoList() != null && applyModel.getWorkPhotoList().size() > 0) {
            bundle.putSerializable("authList", applyModel.getWorkPhotoList());
        }
        bundle.putBoolean("IS_CAN_EDIT_IMAGE", true);
        bundle.putInt("AuthId", applyModel.getWorkAuthId());
        bundle.putInt("identity", 3);
        changeViewForResult(AuthInfoUploadActivity.class, bundle, REQUEST_CODE_WORK_PHOTO);
    }

    private void startSocialSecurityUpload() {
        // Same setup as the work photo upload, with the social security photo list and auth id;
        // the result comes back under REQUEST_CODE_AUTH_SOCIAL.
        Bundle bundle = new Bundle();
        //社保认证
        bundle.putInt("COMMON_KEY", 9);
        if (applyModel.getSocialAuthPhotoList() != null && applyModel.getSocialAuthPhotoList().size() > 0) {
            bundle.putSerializable("authList", applyModel.getSocialAuthPhotoList());
        }
        bundle.putBoolean("IS_CAN_EDIT_IMAGE", true);
        bundle.putInt("AuthId", applyModel.getSocialAuthId());
        bundle.putInt("identity", 3);
        changeViewForResult(AuthInfoUploadActivity.class, bundle, REQUEST_CODE_AUTH_SOCIAL);
    }


    private void showBusinessAreaDialog() {

        // The dialog is created once with the business-scope options, preselecting the names found
        // by splitting getBusinessScopeStr on commas; later taps reuse it with its own kept
        // selection.
        if (businessAreaDialog == null) {

            businessAreaDialog = MultiChoiceDialog.create(activity, getString(R.string.guarantee_cpy_apply2_label_cur_business_area), applyModel.getBusinessScopeList(), applyModel.getBusinessScopeStr()
                    .split(","));
            businessAreaDialog.setOnMultiChoiceListener(new MultiChoiceDialog.OnMultiChoiceListener() {
                @Override
                public void onConfirm(MultiChoiceDialog dialog, List<HashMap<String, Object>> selectedList) {
                    // Each selected option's key_value_code is cast to Integer to build the id
                    // array; the label is then refreshed from getBusinessScopeStr after the ids
                    // are stored.
                    int[] ids = new int[selectedList.size()];
                    for (int i = 0; i < selectedList.size(); i++) {
                        ids[i] = (Integer) selectedList.get(i).get("key_value_code");
                    }
                    applyModel.setBusinessScopeIDArray(ids);
                    curBusinessAreaText.setText(applyModel.getBusinessScopeStr());
                }

                @Override
                public void onSpecialItemSelected(MultiChoiceDialog dialog) {
                    // The special item, the option for id 40, is exclusive: choosing it clears the
                    // dialog's other selections and stores an array holding only 40.
                    dialog.clearSelection();
                    applyModel.setBusinessScopeIDArray(new int[]{40});
                    curBusinessAreaText.setText(applyModel.getBusinessScopeStr());
                }
            });
            // The special item is the option getBusinessScopeById returns for 40, the same id
            // onSpecialItemSelected stores.
            businessAreaDialog.setSpecialItem(applyModel.getBusinessScopeById(40));
        }
        // Guards against showing the reused dialog twice when the chooser is tapped while it is
        // already open.
        if (!businessAreaDialog.isShowing()) {
            businessAreaDialog.show();
        }
    }

    private void startBeforeIndustrySelect() {
        // Opens the industry picker with the current related-industry ids; the current-industry
        // picker below uses the same activity and differs only in the page string, the ids and the
        // request code.
        Intent intent = new Intent(activity, GuaranteeCpySelectIndustryAct.class);
        intent.putExtra("SAYING_PAGE_NO", getString(R.string.sd_page_auth_before_industry));
        intent.putExtra("ids", applyModel.getRelatedIndustryIDArray());
        startActivityForResult(intent, REQUEST_CODE_RELATED_INDUSTRY);
    }

    private void startCurIndustrySelect() {
        Intent intent = new Intent(activity, GuaranteeCpySelectIndustryAct.class);
        intent.putExtra("SAYING_PAGE_NO", getString(R.string.sd_page_auth_cur_industry));
        intent.putExtra("ids", applyModel.getCurrentIndustryIDArray());
        startActivityForResult(intent, REQUEST_CODE_CUR_INDUSTRY);
    }

    private void startBeforeWorkPositionSelect() {
        // Opens the position picker with the current related-position ids; the picked list returns
        // under REQUEST_CODE_RELATED_POSITION in the "list" extra.
        Intent intent = new Intent(activity, GuaranteeCpySelectPositionAct.class);
        intent.putExtra("ids", applyModel.getRelatedPositionIDArray());
        startActivityForResult(intent, REQUEST_CODE_RELATED_POSITION);
    }

    private void showLikeWorkPositionDialog() {
        // Options come from GuaranteeCpyApplayStep2Mdl.getPositionLevelList, and the current label
        // text is passed as the selected value.
        SingleChoiceDialog d = SingleChoiceDialog.create(activity, activity.getString(R.string.guarantee_cpy_apply2_label_like_work_position),
                GuaranteeCpyApplayStep2Mdl.getPositionLevelList(), likeWorkPositionText.getText().toString());
        d.setOnPickListener(new SingleChoiceDialog.OnPickListener() {

            @Override
            public void onPick(SingleChoiceDialog dialog, int which, HashMap<String, Object> data) {
                // The picked code becomes the position level, and the label is repainted in the
                // normal colour, replacing any red prompt left by validateForm.
                applyModel.setPositionLevel(Integer.parseInt(data.get("key_value_code").toString()));
                setTextWithColor(likeWorkPositionText, String.valueOf(data.get("key_show")), R.color.color_828282);
            }
        });
        d.show();
    }

    private void showCurWorkAgeDialog() {
        // Works like the position-level picker but with the WorkYear options; the stored value is
        // what fillForm later maps through WorkYear.valueOf.
        SingleChoiceDialog d = SingleChoiceDialog.create(activity, activity.getString(R.string.guarantee_cpy_apply2_hint_work_age),
                WorkYear.getWorkYearList(activity), curWorkAgeText.getText().toString());
        d.setOnPickListener(new SingleChoiceDialog.OnPickListener() {

            @Override
            public void onPick(SingleChoiceDialog dialog, int which, HashMap<String, Object> data) {
                applyModel.setWorkYear(Integer.parseInt(data.get("key_value_code").toString()));
                setTextWithColor(curWorkAgeText, String.valueOf(data.get("key_show")), R.color.color_828282);
            }
        });
        d.show();
    }

    private void showBeforeWorkAgeDialog() {
        // Uses IndustryWorkYear options under the same title as the current work-year picker.
        SingleChoiceDialog d = SingleChoiceDialog.create(activity, activity.getString(R.string.guarantee_cpy_apply2_hint_work_age),
                IndustryWorkYear.getWorkYearList(activity), beforeWorkAgeText.getText().toString());
        d.setOnPickListener(new SingleChoiceDialog.OnPickListener() {

            @Override
            public void onPick(SingleChoiceDialog dialog, int which, HashMap<String, Object> data) {
                // Stores the industry work year and updates only the label text; the label's
                // colour is not changed here.
                applyModel.setIndustryWorkYear(Integer.parseInt(data.get("key_value_code").toString()));
                beforeWorkAgeText.setText(String.valueOf(data.get("key_show")));

            }
        });
        d.show();
    }

    /**
     * Applies results from the child activities. Each branch runs only for RESULT_OK with non-null
     * data, so a cancelled child leaves the model and labels as they were.
     */
    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // The returned reason is stored in the model and shown in the normal colour, replacing the
        // hint that validateForm may have turned red.
        if (requestCode == REQUEST_CODE_APPLY_REASON && resultCode == Activity.RESULT_OK && data != null) {
            String text = data.getStringExtra("text");
            applyModel.setApplyReason(text);
            setTextWithColor(noWorkText, text, R.color.color_828282);
        } else if (requestCode == REQUEST_CODE_RELATED_POSITION && resultCode == Activity.RESULT_OK && data != null) {
            List<WorkPositionArrayMdl.WorkPosition> selectedList = (ArrayList<WorkPositionArrayMdl.WorkPosition>) data.getSerializableExtra("list");
            int[] ids = new int[selectedList.size()];
            // Ids and names are collected in one pass over the returned list.
            String selectedStr = "";
            for (int i = 0; i < selectedList.size(); i++) {
                ids[i] = selectedList.get(i).getPositionId();
                // Names are joined with commas and no trailing comma: for A, B, C the loop appends
                // "A," then "B," then "C", giving "A,B,C". An empty list gives an empty id array
                // and an empty string.
                if (i == selectedList.size() - 1) {
                    selectedStr += selectedList.get(i).getPositionName();
                } else {
                    selectedStr = selectedStr + selectedList.get(i).getPositionName() + ",";
                }
            }
            beforeWorkPositionText.setText(selectedStr);
            applyModel.setRelatedPositionIDArray(ids);
            applyModel.setRelatedPositionStr(selectedStr);
        } else if ((requestCode == REQUEST_CODE_CUR_INDUSTRY || requestCode == REQUEST_CODE_RELATED_INDUSTRY) && resultCode == Activity.RESULT_OK && data != null) {
            List<IndustryMdl> selectedList = (ArrayList<IndustryMdl>) data.getSerializableExtra("list");
            int[] ids = new int[selectedList.size()];
            String selectedStr = "";
            for (int i = 0; i < selectedList.size(); i++) {
                ids[i] = selectedList.get(i).getId();
                if (i == selectedList.size() - 1) {
                    selectedStr += selectedList.get(i).getIndustryName();
                } else {
                    selectedStr = selectedStr + selectedList.get(i).getIndustryName() + ",";
                }
            }

            // The ids and the joined names are both stored, so fillForm can show the names and the
            // next picker launch can preselect the ids.
            if (requestCode == REQUEST_CODE_CUR_INDUSTRY) {
                curIndustryText.setText(selectedStr);
                applyModel.setCurrentIndustryIDArray(ids);
                applyModel.setCurrentIndustryStr(selectedStr);

            } else if (requestCode == REQUEST_CODE_RELATED_INDUSTRY) {
                beforeIndustryText.setText(selectedStr);
                applyModel.setRelatedIndustryIDArray(ids);
                applyModel.setRelatedIndustryStr(selectedStr);

            }
        } else if (requestCode == REQUEST_CODE_WORK_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            //工作照认证
            if (applyModel != null) {
                // The photo list comes back under COMMON_KEY; a null or empty list marks the work
                // photo as not uploaded and paints the not-uploaded label, otherwise it shows the
                // uploaded label in the uploaded colour.
                ArrayList photoUrls = (ArrayList) data.getExtras().getSerializable("COMMON_KEY");
                applyModel.setWorkPhotoList(photoUrls);
                // isWorkIsUploaded, set here, is what validateForm requires and what
                // setFormEnabled uses to pick the value colour.
                if (photoUrls != null && photoUrls.size() > 0) {
                    applyModel.setWorkIsUploaded(true);
                    setTextWithColor(curWorkPhotoText, activity.getString(R.string.upload_yes), R.color.color_29CA88);
                } else {
                    applyModel.setWorkIsUploaded(false);
                    setTextWithColor(curWorkPhotoText, activity.getString(R.string.upload_no), R.color.color_ABABAB);
                }
            }

        } else if (requestCode == REQUEST_CODE_AUTH_SOCIAL && resultCode == Activity.RESULT_OK && data != null) {
            //社保认证
            if (applyModel != null) {
                // Same handling as the work photo branch for the social security list and flag.
                ArrayList photoUrls = (ArrayList) data.getExtras().getSerializable("COMMON_KEY");
                applyModel.setSocialAuthPhotoList(photoUrls);
                if (photoUrls != null && photoUrls.size() > 0) {
                    applyModel.setSocialAuthIsUploaded(true);
                    setTextWithColor(socialSecurityText, activity.getString(R.string.upload_yes), R.color.color_29CA88);
                } else {
                    applyModel.setSocialAuthIsUploaded(false);
                    setTextWithColor(socialSecurityText, activity.getString(R.string.upload_no), R.color.color_ABABAB);
                }
            }

        } else if (requestCode == REQUEST_CODE_AREA_SELECTION && resultCode == Activity.RESULT_OK && data != null) {
            // The three picked names are stored, and the label is then taken from
            // getCompanyAddressStr, the same value validateForm checks.
            applyModel.setCompanyProvince(data.getStringExtra("province_name"));
            applyModel.setCompanyCity(data.getStringExtra("city_name"));
            applyModel.setCompanyArea(data.getStringExtra("area_name"));
            setTextWithColor(companyAddressText, applyModel.getCompanyAddressStr(), R.color.color_828282);
        } else if (requestCode == REQUEST_CODE_DETAIL_ADDRESS && resultCode == Activity.RESULT_OK && data != null) {
            // The detail address is written to the label and to the model, the value validateForm
            // checks, and the label is painted in the normal value colour.
            String address = data.getStringExtra("text");
            detailAddressText.setText(address);
            applyModel.setCompanyAddress(address);
            setTextWithColor(detailAddressText, address, R.color.color_828282);
        }
    }

    /**
     * Called by the reload view after a failed load; it reruns loadData, and because applyModel
     * stays set after a first success, only a reload following loads that never succeeded fills
     * the form.
     */
    @Override
    public void onReloadRequested() {
        loadData();
    }
}
