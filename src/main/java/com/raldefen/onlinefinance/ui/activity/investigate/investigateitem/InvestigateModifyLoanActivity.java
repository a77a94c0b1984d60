/*
 * Lets a user change the amount and term of a loan application, and optionally its repayment type,
 * then submits the change. Startup reads the original terms from the intent and requests the
 * project's rate configuration. The reply under action id 702 builds the CreditMaterialCallback
 * model that backs every picker and check. On confirm, a changed amount or term first sends a
 * check request whose 711 reply is shown in a confirmation dialog before submitModify runs. An
 * unchanged amount and term go straight to submitModify, and the 10010 reply opens the QR code
 * screen.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.investigateitem;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.presenter.CreditIdentityPresenter;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.loan.FastLoanConfigResponse.ParamsRate;
import com.raldefen.onlinefinance.bean.Project;
import com.raldefen.onlinefinance.bean.ProjectManagerRate;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.constant.OnlineConstant.RepaymentType;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.InvestigateModifyLoanQRCodeActivity;
import com.raldefen.onlinefinance.ui.activity.investigate.InvestigatePresenter;
import com.raldefen.onlinefinance.ui.activity.investigate.view.InvestigateItemView;
import com.raldefen.onlinefinance.ui.fragment.loan.CreditMaterialCallback;
import com.raldefen.onlinefinance.ui.fragment.loan.LoanOptionUtil;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.EmojiFilter;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.SimpleTextWatcher;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.dialog.OptionPickerDialog;
import java.util.Arrays;
import com.belvoria.frame.model.command.ICommand;

import java.util.List;

/**
 * The activity is its own TextWatcher for the amount field and its own click listener for the
 * period item, the type item and the confirm button.
 */
public class InvestigateModifyLoanActivity extends BelvoRiaBaseActivity implements TextWatcher, View.OnClickListener {
    /**
     * The original amount, truncated to int. On confirm it is compared with the model's amount to
     * decide whether the check request is needed.
     */
    private int amount;
    private double borrowerCreditAmount;
    private double borrowerRemainAmount;
    private double guaranteeRate;
    private double investmentRate;
    /**
     * The original term in months. It is compared with the model's term on confirm, just as amount
     * is.
     */
    private int deadLine;
    private int repayType;
    private EditText amountEdit;
    private EditText reasonEdit;
    private Button confirmButton;
    private TextView remainAmountText;
    private TextView totalAmountText;
    private TextView canModifyText;
    private InvestigateItemView periodItemView;
    private InvestigateItemView typeItemView;
    private InvestigateItemView guaranteeItemView;
    private InvestigateItemView interestItemView;
    private InvestigatePresenter modifyLoanController;
    private int trafficFee;
    /**
     * Stays null until the 702 reply arrives. The pickers and setRatesForDeadLine dereference it,
     * and the model is only built once it is set.
     */
    private ProjectManagerRate applyRateForDeadLine;
    private CreditIdentityPresenter loanController;
    /**
     * Stays null until the rate configuration arrives, which is why the click and text handlers
     * check it first.
     */
    CreditMaterialCallback loanModel;
    private String borrowerUserId;
    private String projectId;
    private double adjustMaxAmount;
    private double adjustMinAmount;
    private double CompanyChangeAmountMaxRate;
    private TextView reasonLengthText;
    private double CompanyLeftGuaranteeAmount;
    private double CompanyLeftChangeAmount;

    private static final String ERROR_CODE_CANCELLED =  "108001";//借款申请被取消修改借款金额/期限
    /**
     * Written by checkInput and read by submitModify, so a submit must follow a successful
     * checkInput.
     */
    private String reason;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_investigate_modify_loan);
        modifyLoanController = new InvestigatePresenter(mediatorName);
        loanController = new CreditIdentityPresenter(mediatorName);
        // initData calls loanController, so both presenters must be created before it.
        initData();
        initViews();
    }

    private void initData() {
        borrowerUserId = getIntent().getStringExtra("BorrowerUserId");
        projectId = getIntent().getStringExtra("projectId");
        // The double extra is cast to int, which drops any fraction: 8000.7 becomes 8000. A
        // missing extra gives 0.
        amount = (int) getIntent().getDoubleExtra("Amount", 0);
        adjustMaxAmount = getIntent().getDoubleExtra("AdjustMaxAmount",0);
        adjustMinAmount = getIntent().getDoubleExtra("AdjustMinAmount",0);
        borrowerCreditAmount = getIntent().getDoubleExtra("BorrowerCreditAmount", 0);
        borrowerRemainAmount = getIntent().getDoubleExtra("BorrowerRemainAmount", 0);
        CompanyChangeAmountMaxRate = getIntent().getDoubleExtra("CompanyChangeAmountMaxRate", 0);
        CompanyLeftGuaranteeAmount = getIntent().getDoubleExtra("CompanyLeftGuaranteeAmount", 0);
        CompanyLeftChangeAmount = getIntent().getDoubleExtra("CompanyLeftChangeAmount", 0);
        deadLine = getIntent().getIntExtra("deadLine", 0);
        repayType = getIntent().getIntExtra("repayType", 0);
        guaranteeRate = getIntent().getDoubleExtra("guaranteeRate", 0);
        investmentRate = getIntent().getDoubleExtra("investmentRate", 0);
        // Read from the "horseFee" key and later sent as the traffic fee in the check request.
        trafficFee = getIntent().getIntExtra("horseFee", 0);
        // The reply is handled in onHandBack under 702. The progress shown next stays up until
        // onHandBack or onException dismisses it.
        loanController.getProjectRateConfig(OnLineApplication.getCurrentUser().getUserId(), projectId);
        showProgress(null);
    }

    private void initViews() {
        TextView tipsText = (TextView) findViewById(R.id.tv_tips);
        tipsText.setText(Html.fromHtml(getString(R.string.tips_modify_loan)));
        amountEdit = (EditText) findViewById(R.id.edtAmount);
        remainAmountText = (TextView) findViewById(R.id.tvRemainAmount);
        totalAmountText = (TextView) findViewById(R.id.tvTotalAmount);
        canModifyText = (TextView) findViewById(R.id.tvCanModifyAmount);
        reasonEdit = (EditText) findViewById(R.id.edtReason);
        reasonLengthText = (TextView) findViewById(R.id.edtReasonLength);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        periodItemView = (InvestigateItemView) findViewById(R.id.item_period);
        typeItemView = (InvestigateItemView) findViewById(R.id.item_type);
        guaranteeItemView = (InvestigateItemView) findViewById(R.id.item_guarantee);
        interestItemView = (InvestigateItemView) findViewById(R.id.item_interest);
        amountEdit.addTextChangedListener(this);
        periodItemView.setOnClickListener(this);
        typeItemView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Emoji are filtered out of the reason. SimpleTextWatcher caps it at 100 characters and
        // reports the count text, plus a flag when input goes past the cap.
        reasonEdit.setFilters(new InputFilter[] {new EmojiFilter()});
        reasonEdit.addTextChangedListener(new SimpleTextWatcher(reasonEdit, 100, new SimpleTextWatcher.TextWatcherBack() {
            @Override
            public void promptText(String number, boolean isCacheIncomeOver) {
                reasonLengthText.setText(number);
                if(isCacheIncomeOver){
                    ToastUtil.showToast("您已输入超过100字");
                }
            }
        }));
    }
    /**
     * Fills the views from the freshly built model and the intent values; initLoanModel is its
     * only caller. Setting the amount text fires afterTextChanged, and because loanModel now
     * exists it writes the same value back into the model, e.g. 5000 as 5000.0.
     */
    private void refreshLoanViews() {
        updateRepaymentClickable(loanModel.getLoanTime());
        periodItemView.setSelectedText(loanModel.getLoanTime() + "个月");
        typeItemView.setSelectedText(loanModel.getRepaymentType().FullDesc);
        guaranteeItemView.setValueText(loanModel.getGuaranteeRate() + "%");
        interestItemView.setValueText(loanModel.getInvestRate() + "%");
        amountEdit.setText(String.valueOf(amount));
        // Moves the cursor to the end of the prefilled amount.
        if(amountEdit.getText().toString().length() > 0) {
            amountEdit.setSelection(amountEdit.getText().toString().length());
        }
        // append, rather than setText, keeps whatever label text the layout already holds in front
        // of the number.
        remainAmountText.append(FormatUtil.formatNumberSplitDecimal(borrowerRemainAmount) + "元");
        totalAmountText.append(FormatUtil.formatNumberSplitDecimal(borrowerCreditAmount) + "元");
        canModifyText.setText("可修改范围："+FormatUtil.formatNumberSplitDecimal(adjustMinAmount)+"-"+ FormatUtil.formatNumberSplitDecimal(adjustMaxAmount)+"元，且为100整数倍。");

    }

    /**
     * Builds the model from the rate configuration and the intent values. The step of 100 and the
     * min–max range match the rule text that refreshLoanViews shows in canModifyText.
     */
    private void initLoanModel() {
        loanModel = new CreditMaterialCallback(applyRateForDeadLine);
        loanModel.setLoanTime(deadLine);
        loanModel.setLoanAmountStep(100);// 页面所示：且为100整数倍
        loanModel.setLoanAmountRange(adjustMinAmount, adjustMaxAmount);// 页面所示：可修改范围
        loanModel.setLoanAmount(amount);
        loanModel.setRepaymentType(OnlineConstant.RepaymentType.getByValue(repayType));
        // Both rates are cast to int, which drops fractions: 8.5 is stored as 8.
        loanModel.setGuaranteeRate((int) guaranteeRate);
        loanModel.setInvestRate((int) investmentRate);
        refreshLoanViews();
    }

    @Override
    public void onHandBack(Object response, int actionId) {
        super.onHandBack(response, actionId);
        dismissProgress();
        if (actionId == 10010) {
            Bundle bundle = new Bundle();
            bundle.putString("projectId", projectId);
            bundle.putString("BorrowerUserId", borrowerUserId);
            changeView(InvestigateModifyLoanQRCodeActivity.class, bundle);
        } else if(actionId == 702){
            ResponseInfo repsonse = ((ResponseInfo) response);
            if (repsonse != null && repsonse.getData() != null) {
                applyRateForDeadLine = (ProjectManagerRate) (repsonse.getData());
                // A non-null ResponseInfo whose data is null still shows the failure toast through
                // the else branch. Only a usable configuration builds the model.
                if(applyRateForDeadLine != null) {
                    initLoanModel();
                }
            } else {
                ToastUtil.showToast("获取借款配置失败");
            }
        } else if(actionId == 711){
            ResponseInfo repsonse = ((ResponseInfo) response);
            if (repsonse != null && repsonse.getData() != null) {
                DialogUtil.showDialogTipsGravityLeft(this,false,"您好，申请金额/借款期限修改后，借款人合同金额为"+repsonse.getData()+"元，若借款人修改担保费率、借款利率，合同金额会再次随之改变，您的担保份额也将改变，请确认是否修改？","确认", "取消", new DialogUtil.OnConfirmListener() {
                    @Override
                    public void confirm(String content) {
                        submitModify();
                    }
                },null);
            }
        }
    }

    @Override
    public void onException(int serviceId, int actionId, String errorCode, String message, String url) {
        super.onException(serviceId, actionId, errorCode, message, url);
        dismissProgress();
        if(ERROR_CODE_CANCELLED.equals(errorCode)){//借款申请被取消修改借款金额/期限
            ToastUtil.showToast("您已被取消修改借款金额资格");
            ICommand command = new ICommand(800002);
            command.setData(10002);
            sendCommand(command);
            finish();
        } else if(!TextUtils.isEmpty(message)){
            ToastUtil.showToast(message);
        }
    }

    @Override
    public int[] registerReceiveCmdId() {
        return new int[]{800001};
    }

    @Override
    public void onHandCommand(int eventType, Object params) {
        super.onHandCommand(eventType, params);
        if(eventType == 800001){
            finish();
        }
    }

    /**
     * Options come from the configured deadline list, with the current term preselected. The
     * model's term, repayment type and rates are reset only when the selected term differs, so
     * picking the same term keeps a repayment type the user already chose.
     */
    private void showPeriodPicker() {
        final List<String> deadLines = LoanOptionUtil.getDeadLineOptions(applyRateForDeadLine.getDeadLineList());
        final OptionPickerDialog deadtimePickDialog = OptionPickerDialog.create(this,
                getString(R.string.bid_borrowing_choose_loan_period), deadLines, LoanOptionUtil.getDeadLineIndex(loanModel.getLoanTime(),
                        applyRateForDeadLine.getDeadLineList()), Gravity.CENTER);
        deadtimePickDialog.setOnOptionSelectListener(new OptionPickerDialog.OnOptionSelectListener() {
            @Override
            public void onOptionSelected(OptionPickerDialog dialog, int position) {
                String value = deadLines.get(position);
                if (!TextUtils.isEmpty(value)) {
                    periodItemView.setSelectedText(value);
                    // The term is the text before the "个月" suffix, e.g. "12个月" gives 12.
                    int time = Integer.parseInt(value.substring(0, value.indexOf("个月")));
                    if (time != loanModel.getLoanTime()) {
                        loanModel.setLoanTime(time);
                        updateRepaymentType(time);
                        setRatesForDeadLine(time, loanModel);
                    }
                    refreshItemsAfterChange();
                    dialog.dismiss();
                }
            }
        });
        deadtimePickDialog.show();
    }

    /**
     * Does nothing before the model exists and asks for a term first when the term is below 1. The
     * picker only opens when the term offers more than one repayment type, so with one option or
     * none a tap has no effect.
     */
    private void showRepaymentTypePicker() {
        if (loanModel == null) {
            return;
        } else if (loanModel.getLoanTime() < 1) {
            ToastUtil.showToast("请您先设置“借款期限”！");
        } else {
            final String[] repaymentTypes = LoanOptionUtil.getRepaymentTypeOptions(loanModel.getLoanTime(), applyRateForDeadLine);
            if (repaymentTypes.length > 1) {
                // Stays -1 when no repayment type is set, and is passed to the dialog as the
                // initial selection.
                int i = -1;
                if (loanModel.getRepaymentType() != null) {
                    i = LoanOptionUtil.indexOf(repaymentTypes, loanModel.getRepaymentType().FullDesc);
                }
                final OptionPickerDialog loanTypePicker = OptionPickerDialog.create(this,
                        getString(R.string.bid_select_reimbursement_means),
                        Arrays.asList(repaymentTypes), i);
                loanTypePicker.setOnOptionSelectListener(new OptionPickerDialog.OnOptionSelectListener() {
                    @Override
                    public void onOptionSelected(OptionPickerDialog dialog, int position) {
                        typeItemView.setSelectedText(repaymentTypes[position]);
                        loanModel.setRepaymentType(RepaymentType.getByDesc(repaymentTypes[position]));
                        refreshItemsAfterChange();
                        dialog.dismiss();
                    }
                });
                loanTypePicker.show();
            }
        }
    }

    /**
     * The caller has already stored loanTime in the model, so both calls look up the same term.
     * The default type comes from that term's rate entry, and monthly principal-and-interest is
     * used when the term has none.
     */
    private void updateRepaymentType(int loanTime) {
        updateRepaymentClickable(loanModel.getLoanTime());
        ParamsRate rate = loanModel.getParamsRate(loanTime);
        RepaymentType repaymentType;
        if (rate != null) {
            repaymentType = RepaymentType.getByValue(rate.getRepaymentType());
        } else {
            repaymentType = RepaymentType.MONTHLY_PRINCIPAL_INTEREST;
        }
        loanModel.setRepaymentType(repaymentType);
        typeItemView.setSelectedText(loanModel.getRepaymentType().FullDesc);
    }

    /**
     * The type item is tappable only when the term's rate entry lists more than one repayment
     * type. A missing entry or a null list leaves it disabled.
     */
    private void updateRepaymentClickable(int loanTime) {
        ParamsRate rate = loanModel.getParamsRate(loanTime);
        if (rate != null) {
            int[] repaymentTypeList = rate.getRepaymentTypeList();
            if (repaymentTypeList != null && repaymentTypeList.length > 1) {
                typeItemView.setClickable( true);
            } else {
                typeItemView.setClickable(false);
            }
        } else {
            typeItemView.setClickable(false);
        }
    }

    /**
     * Scans the configured rates and copies the investment and guarantee rate from the first entry
     * with a matching deadline. When no entry matches, the model's rates stay as they were.
     */
    private void setRatesForDeadLine(int time, CreditMaterialCallback model) {
        List<ParamsRate> ratelists = applyRateForDeadLine.getParamsRateList();
        for (int i = 0; i < ratelists.size(); i++) {
            ParamsRate rate = ratelists.get(i);
            if (rate.getLoanDeadLine() == time) {
                model.setInvestRate(rate.getInvesteRate());//借款利率
                model.setGuaranteeRate(rate.getGuaranteeRate());//担保费率
                break;
            }
        }
    }

    /**
     * The term picker opens only when the typed amount passes the model's validation, so a valid
     * amount must be entered before the term can change.
     */
    private void choosePeriodIfValid() {
        if (loanModel == null) {
            return;
        }
        if (loanModel.isEditTextLoanAmountValidate(amountEdit)) {
            showPeriodPicker();
        }
    }

    private void chooseRepaymentType() {
        showRepaymentTypePicker();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_period:
                choosePeriodIfValid();
                break;
            case R.id.item_type:
                chooseRepaymentType();
                break;
            case R.id.btnConfirm:
                // Only the amount and term are compared with the originals. A change in repayment
                // type alone skips the check request and submits directly.
                if(checkInput()){
                    if(loanModel.getLoanAmount() != amount || loanModel.getLoanTime() != deadLine){
                        // A fresh presenter sends the check with a Project built from the model's
                        // current values. Its reply, under 711, leads to the confirmation dialog.
                        CreditIdentityPresenter creditIdentityPresenter = new CreditIdentityPresenter(mediatorName);
                        Project project = new Project();
                        project.setTotalAmount(loanModel.getLoanAmount());
                        project.setDeadline(loanModel.getLoanTime());
                        project.setRepaymentTypeId(loanModel.getRepaymentType().Value);
                        project.setGuaranteeRate(loanModel.getGuaranteeRate());
                        project.setInvestRate(loanModel.getInvestRate());
                        project.setTrafficFee(trafficFee);
                        showProgressNoCancle(null);
                        creditIdentityPresenter.checkAdjustLoanAmount(project);
                    } else {
                        submitModify();
                    }
                }
                break;
        }
    }

    /**
     * Sends the model's values together with the reason stored by checkInput. Progress stays up
     * until the reply or an exception dismisses it.
     */
    private void submitModify() {
        showProgress(null);
        modifyLoanController.adjustLoan(projectId,
                loanModel.getLoanAmount(), reason, loanModel.getGuaranteeRate(), loanModel.getInvestRate(), loanModel.getLoanTime(), loanModel.getRepaymentType().Value);
    }

    /**
     * Returns false while the model is missing or the amount fails validation. The reason is
     * trimmed, so input made only of spaces counts as empty and is refused with a toast.
     */
    private boolean checkInput(){
        if(loanModel != null && loanModel.isEditTextLoanAmountValidate(amountEdit)){
            reason = reasonEdit.getText().toString().trim();
            if(TextUtils.isEmpty(reason)){
                ToastUtil.showToast("请输入调整原因");
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Edits before the model exists are ignored. An empty field sets the amount to 0, and text
     * that does not parse as a double, e.g. "12a", leaves the previous amount in the model.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (loanModel == null) {
            return;
        }
        if (s != null && s.length() > 0) {
            double amount;
            try {
                amount = Double.parseDouble(s.toString());
                loanModel.setLoanAmount(amount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            loanModel.setLoanAmount(0);
        }
    }
    /**
     * Rewrites the type, rate and period items from the model and recomputes whether confirm is
     * enabled. It is called only after a picker selection.
     */
    public void refreshItemsAfterChange() {
        if (loanModel.getRepaymentType() != null) {
            typeItemView.setSelectedText(loanModel.getRepaymentType().FullDesc);
        } else {
            interestItemView.setValueText(null);
        }
        interestItemView.setValueText(loanModel.getInvestRate() + "%");
        guaranteeItemView.setValueText(loanModel.getGuaranteeRate() + "%");
        periodItemView.setSelectedText(loanModel.getLoanTime() + "个月");
        confirmButton.setEnabled(canConfirm());
    }

    /**
     * Requires a term of at least 1 month and an amount of at least 1, so clearing the amount to 0
     * disables confirm. Typing alone does not re-evaluate this, because afterTextChanged never
     * calls it.
     */
    public boolean canConfirm() {
        return loanModel != null && loanModel.getLoanTime() >= 1
                && !(loanModel.getLoanAmount() < 1);
    }
}
