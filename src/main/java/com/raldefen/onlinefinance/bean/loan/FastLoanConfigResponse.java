/*
 * Holds the quick loan configuration: purpose titles, loan amount bounds, offered terms, rate
 * parameters, per-term amount limits, withholding flags and cash-back prizes. Every member of the
 * outer class and both nested classes is a plain getter or setter. No rule such as MinLoanAmount
 * not exceeding MaxLoanAmount is checked here. Getters hand back the stored array and list objects
 * themselves, so callers that modify them modify this object.
 */
package com.raldefen.onlinefinance.bean.loan;

import com.raldefen.onlinefinance.bean.BorrowerRedPackageBean;

import java.io.Serializable;
import java.util.List;

/**
 * 快贷配置信息
 */
public class FastLoanConfigResponse implements Serializable {
    //标题
    private String[] LoanTitleList;
    //金额最大小
    private int MaxLoanAmount;
    /**
     * The overall bounds are ints, while DeadlineLimitConfig holds its MinAmount and MaxAmount as
     * doubles.
     */
    private int MinLoanAmount;
    //期限时间
    private int[] DeadlineList;
    //费率参数
    private List<ParamsRate> ParamsRateList;

    /**
     * Kept as a String, unlike the numeric bounds above, so any arithmetic on it needs parsing
     * first.
     */
    private String CreditTotalLoanAmount;

    //借款期限信息
    private DeadlineLimitConfig[] DeadlineLimitConfigList;

    //团贷切换 1:表示开启 不1表示关闭
    private int PushProjectToTuandaiSwitch;

    //是否支持自动还款，0：不支持，1：支持
    private int IsSupportWithhold;
    //是否已绑定自动还款，0：未绑定，1：已绑定
    private int IsWithhold;

    /**
     * Stored next to the withholding flags, but nothing here requires it to be set when
     * IsSupportWithhold is 1.
     */
    private String WithholdContractUrl;

    /**
     * Like every field here, it keeps the Java default until a setter runs: null for references, 0
     * for numbers.
     */
    private List<BorrowerRedPackageBean> CashBackPrizeList;

    public String getWithholdContractUrl() {
        return WithholdContractUrl;
    }

    public void setWithholdContractUrl(String withholdContractUrl) {
        WithholdContractUrl = withholdContractUrl;
    }

    /**
     * Both withholding getters return the raw 0/1 code rather than a boolean.
     */
    public int getIsSupportWithhold() {
        return IsSupportWithhold;
    }

    public void setIsSupportWithhold(int isSupportWithhold) {
        IsSupportWithhold = isSupportWithhold;
    }

    public int getIsWithhold() {
        return IsWithhold;
    }

    public void setIsWithhold(int isWithhold) {
        IsWithhold = isWithhold;
    }

    public List<BorrowerRedPackageBean> getCashBackPrizeList() {
        return CashBackPrizeList;
    }

    public void setCashBackPrizeList(List<BorrowerRedPackageBean> cashBackPrizeList) {
        CashBackPrizeList = cashBackPrizeList;
    }

    //期限契约金额信息
    public static class DeadlineLimitConfig implements Serializable {
        /**
         * Paired with MinAmount and MaxAmount below to give one amount range for the listed
         * entries. The array is neither copied nor checked.
         */
        private int[] DeadLineConfigList;
        private double MinAmount;
        private double MaxAmount;

        public int[] getDeadLineConfigList() {
            return DeadLineConfigList;
        }

        public void setDeadLineConfigList(int[] deadLineConfigList) {
            DeadLineConfigList = deadLineConfigList;
        }

        public double getMinAmount() {
            return MinAmount;
        }

        public void setMinAmount(double minAmount) {
            MinAmount = minAmount;
        }

        public double getMaxAmount() {
            return MaxAmount;
        }

        public void setMaxAmount(double maxAmount) {
            MaxAmount = maxAmount;
        }
    }

    /**
     * Returns the raw code. Per the field comment only 1 means on, so test for equality with 1
     * rather than for non-zero.
     */
    public int getPushProjectToTuandaiSwitch() {
        return PushProjectToTuandaiSwitch;
    }

    public void setPushProjectToTuandaiSwitch(int pushProjectToTuandaiSwitch) {
        PushProjectToTuandaiSwitch = pushProjectToTuandaiSwitch;
    }

    public int[] getDeadlineList() {
        return DeadlineList;
    }

    public void setDeadlineList(int[] deadlineList) {
        this.DeadlineList = deadlineList;
    }

    public String[] getLoanTitleList() {
        return LoanTitleList;
    }

    public void setLoanTitleList(String[] loanTitleList) {
        this.LoanTitleList = loanTitleList;
    }

    /**
     * Returned as stored; no method here compares it with MinLoanAmount or with the per-term
     * MaxAmount values.
     */
    public int getMaxLoanAmount() {
        return MaxLoanAmount;
    }

    public void setMaxLoanAmount(int maxLoanAmount) {
        this.MaxLoanAmount = maxLoanAmount;
    }

    public List<ParamsRate> getParamsRateList() {
        return ParamsRateList;
    }

    public void setParamsRateList(List<ParamsRate> paramsRateList) {
        this.ParamsRateList = paramsRateList;
    }

    // 费率参数 借款期限;借款利率:(服务费率，年化率);还款方式
    public static class ParamsRate implements Serializable {
        /**
         * ParamsRate mixes types. Most rates are doubles, ArbitrationServiceRate and
         * PlatformManageRate are Strings, and LoanMinRate, InvesteRate and GuaranteeRate are ints,
         * so callers must convert before combining them.
         */
        private int LoanDeadLine;
        private double LoanRate;
        private double PlatformServiceRate;
        /**
         * A single repayment code for this rate entry, stored as an int with no range check.
         */
        private int RepaymentType;
        //信用担保费
        private double CreditGuaranteeRate;
        //手续费
        private double CommissionGuaranteRate;
        //仲裁服务费
        private String ArbitrationServiceRate;
        //借款管理费；
        private String PlatformManageRate;
        private int LoanMinRate;
        private int InvesteRate;
        private int GuaranteeRate;
        /**
         * A list of repayment codes held next to the single RepaymentType; nothing here keeps the
         * two consistent.
         */
        private int[] RepaymentTypeList;

        public int getLoanMinRate() {
            return LoanMinRate;
        }

        public void setLoanMinRate(int loanMinRate) {
            LoanMinRate = loanMinRate;
        }

        public int getInvesteRate() {
            return InvesteRate;
        }

        public void setInvesteRate(int investeRate) {
            InvesteRate = investeRate;
        }

        public int getGuaranteeRate() {
            return GuaranteeRate;
        }

        public void setGuaranteeRate(int guaranteeRate) {
            GuaranteeRate = guaranteeRate;
        }

        public int[] getRepaymentTypeList() {
            return RepaymentTypeList;
        }

        public void setRepaymentTypeList(int[] repaymentTypeList) {
            RepaymentTypeList = repaymentTypeList;
        }

        public int getLoanDeadLine() {
            return LoanDeadLine;
        }

        public void setLoanDeadLine(int loanDeadLine) {
            LoanDeadLine = loanDeadLine;
        }

        public double getLoanRate() {
            return LoanRate;
        }

        public void setLoanRate(double loanRate) {
            LoanRate = loanRate;
        }

        public double getPlatformServiceRate() {
            return PlatformServiceRate;
        }

        public void setPlatformServiceRate(double platformServiceRate) {
            PlatformServiceRate = platformServiceRate;
        }

        public int getRepaymentType() {
            return RepaymentType;
        }

        public void setRepaymentType(int repaymentType) {
            RepaymentType = repaymentType;
        }

        public double getCreditGuaranteeRate() {
            return CreditGuaranteeRate;
        }

        public void setCreditGuaranteeRate(double creditGuaranteeRate) {
            CreditGuaranteeRate = creditGuaranteeRate;
        }

        public double getCommissionGuaranteRate() {
            return CommissionGuaranteRate;
        }

        public void setCommissionGuaranteRate(double commissionGuaranteRate) {
            CommissionGuaranteRate = commissionGuaranteRate;
        }

        public String getArbitrationServiceRate() {
            return ArbitrationServiceRate;
        }

        public void setArbitrationServiceRate(String arbitrationServiceRate) {
            ArbitrationServiceRate = arbitrationServiceRate;
        }

        public String getPlatformManageRate() {
            return PlatformManageRate;
        }

        public void setPlatformManageRate(String platformManageRate) {
            PlatformManageRate = platformManageRate;
        }
    }

    public int getMinLoanAmount() {
        return MinLoanAmount;
    }

    public void setMinLoanAmount(int minLoanAmount) {
        MinLoanAmount = minLoanAmount;
    }

    /**
     * Returns the text as received, with no parsing or formatting.
     */
    public String getCreditTotalLoanAmount() {
        return CreditTotalLoanAmount;
    }

    public void setCreditTotalLoanAmount(String creditTotalLoanAmount) {
        CreditTotalLoanAmount = creditTotalLoanAmount;
    }

    public DeadlineLimitConfig[] getDeadlineLimitConfigList() {
        return DeadlineLimitConfigList;
    }

    public void setDeadlineLimitConfigList(DeadlineLimitConfig[] deadlineLimitConfigList) {
        DeadlineLimitConfigList = deadlineLimitConfigList;
    }
}
