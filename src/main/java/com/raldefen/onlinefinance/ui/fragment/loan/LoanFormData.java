/*
 * A data holder for the loan form. It adds an additional amount, an extra fee rate and a yearly
 * rate to the fields inherited from BaseLoanDataHolder. These are plain fields with no checks, and
 * getRepaymentType only forwards to the inherited getRepayType.
 */
package com.raldefen.onlinefinance.ui.fragment.loan;

import com.raldefen.onlinefinance.bean.loan.BaseLoanDataHolder;
import com.raldefen.onlinefinance.constant.OnlineConstant;

/**
 * 借款表单的取值：在共用的借款参数外加上附加金额、额外费率与年利率，供红包筛选计算折扣
 */
public class LoanFormData extends BaseLoanDataHolder {
    private double additionalAmount;//附加金额
    private double extraFeeRate;//额外费率
    private double yearRate;//年利率

    public double getAdditionalAmount() {
        return additionalAmount;
    }

    public void setAdditionalAmount(double additionalAmount) {
        this.additionalAmount = additionalAmount;
    }

    public double getExtraFeeRate() {
        return extraFeeRate;
    }

    public void setExtraFeeRate(double extraFeeRate) {
        this.extraFeeRate = extraFeeRate;
    }

    public double getYearRate() {
        return yearRate;
    }

    public void setYearRate(double yearRate) {
        this.yearRate = yearRate;
    }

    public OnlineConstant.RepaymentType getRepaymentType() {
        return getRepayType();
    }
}
