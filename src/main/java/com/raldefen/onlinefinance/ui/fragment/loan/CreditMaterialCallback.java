/*
 * Holds the loan form's state as plain fields and validates an entered amount before storing it.
 * isEditTextLoanAmountValidate reads the EditText and checks, in order, the min and max from
 * projectManagerRate, the range from setLoanAmountRange, and the step from setLoanAmountStep. It
 * shows a toast and returns false on the first failure. getParamsRate looks up the rate entry for
 * a term in the same projectManagerRate, and ContractNavigator reads these fields to build the
 * loan agreement URL.
 */
package com.raldefen.onlinefinance.ui.fragment.loan;

import android.text.TextUtils;
import android.widget.EditText;

import com.raldefen.onlinefinance.bean.ProjectManagerRate;
import com.raldefen.onlinefinance.bean.loan.FastLoanConfigResponse.ParamsRate;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.ToastUtil;

/**
 * 借款资料页与改借款页共用的借款模型：金额、期限、还款方式、担保费率与借款利率，以及项目与合同信息。
 * 金额上下限取自 ProjectManagerRate。
 */
public class CreditMaterialCallback {
    /**
     * Source of the amount limits and the per-term rate list. When it is null, both its checks and
     * the rate lookup are skipped.
     */
    private ProjectManagerRate projectManagerRate;
    private ProjectManagerRate projectRate;
    private String projectId;
    private double loanAmount;
    /**
     * Zero, the default, skips the step check.
     */
    private int loanAmountStep;
    private double loanAmountMin;
    /**
     * Zero, the default, skips the range check.
     */
    private double loanAmountMax;
    private int loanTime;
    private int guaranteeRate;
    private int investRate;
    private double contractAmount;
    private String contractNo;
    private String zhongcaiInfo;
    /**
     * Because of this default, getRepaymentType returns non-null until null is set, and
     * ContractNavigator then sends repaymentType.
     */
    private OnlineConstant.RepaymentType repaymentType = OnlineConstant.RepaymentType.MONTHLY_PRINCIPAL_INTEREST;

    public CreditMaterialCallback(ProjectManagerRate projectManagerRate) {
        this.projectManagerRate = projectManagerRate;
    }

    /** 输入框中的金额不能为空，且在最低与最高借款金额之间（设了 loanAmountMax 时还须在 loanAmountMin 与其之间，设了 loanAmountStep 时还须为其整数倍）；通过时写入 loanAmount */
    public boolean isEditTextLoanAmountValidate(EditText amountInput) {
        // A null input is treated like empty text and gets the "enter amount" toast. Trimming lets
        // " 5000 " parse as 5000.
        String text = amountInput == null ? "" : amountInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast("请输入借款金额");
            return false;
        }
        double amount;
        try {
            // Text such as "1e4" parses to 10000 and "5000.5" is accepted. Only text that cannot
            // be parsed gets the format toast.
            amount = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            ToastUtil.showToast("请输入正确的借款金额");
            return false;
        }
        if (projectManagerRate != null) {
            // The minimum is checked whenever the config exists. A maximum of 0 or less means
            // there is no upper limit.
            if (amount < projectManagerRate.getLoanMinAmount()) {
                ToastUtil.showToast("借款金额不能低于" + FormatUtil.formatNumSplit2(projectManagerRate.getLoanMinAmount()) + "元");
                return false;
            }
            if (projectManagerRate.getLoanMaxAmount() > 0 && amount > projectManagerRate.getLoanMaxAmount()) {
                ToastUtil.showToast("借款金额不能超过" + FormatUtil.formatNumSplit2(projectManagerRate.getLoanMaxAmount()) + "元");
                return false;
            }
        }
        // This range applies only when loanAmountMax is positive. For example, a range of
        // 1000-50000 rejects 60000 even if projectManagerRate would allow it.
        if (loanAmountMax > 0 && (amount < loanAmountMin || amount > loanAmountMax)) {
            ToastUtil.showToast("借款金额须在" + FormatUtil.formatNumberSplitDecimal(loanAmountMin) + "-" + FormatUtil.formatNumberSplitDecimal(loanAmountMax) + "元之间");
            return false;
        }
        // The check uses a floating-point remainder. With step 100, 5000 passes, while 5050 leaves
        // 50 and fails, and 5000.5 also fails.
        if (loanAmountStep > 0 && amount % loanAmountStep != 0) {
            ToastUtil.showToast("借款金额须为" + loanAmountStep + "的整数倍");
            return false;
        }
        // The amount is stored only after every check passes. Any failure leaves the previous
        // loanAmount unchanged.
        setLoanAmount(amount);
        return true;
    }

    /** 该期限的费率配置，没有时为 null */
    public ParamsRate getParamsRate(int loanTime) {
        // The first entry whose deadline equals loanTime is returned, and later duplicates are
        // ignored. A null config or list returns null.
        if (projectManagerRate != null && projectManagerRate.getParamsRateList() != null) {
            for (ParamsRate rate : projectManagerRate.getParamsRateList()) {
                if (rate.getLoanDeadLine() == loanTime) {
                    return rate;
                }
            }
        }
        return null;
    }

    public ProjectManagerRate getProjectManagerRate() {
        return projectManagerRate;
    }

    public void setProjectManagerRate(ProjectManagerRate projectManagerRate) {
        this.projectManagerRate = projectManagerRate;
    }

    public ProjectManagerRate getProjectRate() {
        return projectRate;
    }

    public void setProjectRate(ProjectManagerRate projectRate) {
        this.projectRate = projectRate;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public double getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(double loanAmount) {
        this.loanAmount = loanAmount;
    }

    public void setLoanAmountStep(int loanAmountStep) {
        this.loanAmountStep = loanAmountStep;
    }

    /**
     * Only a positive max turns on the range check, and setting min alone has no effect while max
     * is 0.
     */
    public void setLoanAmountRange(double loanAmountMin, double loanAmountMax) {
        this.loanAmountMin = loanAmountMin;
        this.loanAmountMax = loanAmountMax;
    }

    public int getLoanTime() {
        return loanTime;
    }

    public void setLoanTime(int loanTime) {
        this.loanTime = loanTime;
    }

    public int getGuaranteeRate() {
        return guaranteeRate;
    }

    public void setGuaranteeRate(int guaranteeRate) {
        this.guaranteeRate = guaranteeRate;
    }

    public int getInvestRate() {
        return investRate;
    }

    public void setInvestRate(int investRate) {
        this.investRate = investRate;
    }

    public double getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(double contractAmount) {
        this.contractAmount = contractAmount;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getZhongcaiInfo() {
        return zhongcaiInfo;
    }

    public OnlineConstant.RepaymentType getRepaymentType() {
        return repaymentType;
    }

    public void setRepaymentType(OnlineConstant.RepaymentType repaymentType) {
        this.repaymentType = repaymentType;
    }
}
