/*
 * Collects a loan application's settings: amount, term in months, usage, optional coupon and
 * project id, the applied rate config, and the apply amount and deadline. Two checks gate the
 * form. isLoanSettingsOk tests the stored values silently, while isApplySettingValidate checks the
 * entered amount through LoanConfigBean, then term and usage, and shows a toast for the first
 * failure.
 */
package com.raldefen.onlinefinance.bean.loan;

import android.text.TextUtils;
import android.widget.EditText;

import com.raldefen.onlinefinance.util.ToastUtil;

import java.io.Serializable;

public class LoanBill implements Serializable{
    private String projectId;//	标的id	可空
    private double loanAmount;//	借款金额
    private int loanTerm;//	期限（月为单位）
    private String loanUsage;//	借款用途
    private int prizeType;//	可用的优惠券类型:0-不使用优惠券，1-提现返现券	 可空
    private String prizeId;//	优惠券编号	可空
    private LoanRateConfigBean loanRateConfigBean;//当前的标准借款利率配置
    private double applyAmount;
    private int applyDeadline;

    /**
     * Needs a term of at least 1, an amount not below 1, and a non-null, non-empty usage; for
     * example, amount 0.5 with term 3 fails.
     */
    public boolean isLoanSettingsOk() {
        return (this.getLoanTerm() >= 1) && !(this.getLoanAmount() < 1) && !TextUtils.isEmpty(this.getLoanUsage());
    }

    /**
     * Order matters here. loanConfig checks the amount in editText first; if that fails, this
     * returns false with no toast of its own. Otherwise it checks term, then usage, and stops at
     * the first failure with one message. It reads the amount from editText, not from loanAmount,
     * and loanConfig must be non-null.
     */
    public boolean isApplySettingValidate(LoanConfigBean loanConfig,EditText editText) {
        if (loanConfig.isEditTextLoanAmountValidate(editText)) {
            if (this.getLoanTerm() < 1) {
                ToastUtil.showToast("请您先设置“借款期限”！");
            } else if (TextUtils.isEmpty(this.getLoanUsage())) {
                ToastUtil.showToast("请完善“借款用途”！");
            } else {
                return true;
            }
        }
        return false;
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

    public int getLoanTerm() {
        return loanTerm;
    }

    public void setLoanTerm(int loanTerm) {
        this.loanTerm = loanTerm;
    }

    public String getLoanUsage() {
        return loanUsage;
    }

    public void setLoanUsage(String loanUsage) {
        this.loanUsage = loanUsage;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(int prizeType) {
        this.prizeType = prizeType;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public LoanRateConfigBean getLoanRateConfigBean() {
        return loanRateConfigBean;
    }

    public void setLoanRateConfigBean(LoanRateConfigBean loanRateConfigBean) {
        this.loanRateConfigBean = loanRateConfigBean;
    }

    public double getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(double applyAmount) {
        this.applyAmount = applyAmount;
    }

    public int getApplyDeadline() {
        return applyDeadline;
    }

    public void setApplyDeadline(int applyDeadline) {
        this.applyDeadline = applyDeadline;
    }
}
