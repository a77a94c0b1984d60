/*
 * Holds the loan settings that one response carries: withholding flags and contract link, amount
 * bounds and terms, loan reason titles, a cash-back list, per-term fee rates in ParamsRate and
 * amount ranges tied to terms in DeadlineLimitConfig. No method converts, checks or derives
 * anything, so a field that is never set stays null or 0. Getters hand back the stored array and
 * list references, so a caller that writes through them changes this object too.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no declared serialVersionUID, the default one is computed from the class structure, so
 * adding, removing or renaming fields stops older serialized copies from being read back.
 */
public class FastLoanConfigResponse implements Serializable {

    private String WithholdContractUrl;//代扣合同url 格式化后加上月份展示
    /**
     * Stored as a raw int with no boolean helper, so callers test the value themselves.
     */
    private int IsSupportWithhold;//是否全面支持代扣 1可以 其他不支持 不支持的话 全隐藏
    private int IsWithhold;//用户代扣状态 1可以 其他不可以
    private List<BorrowerRedPackageBean> CashBackPrizeList;//返现红包列表
    private int PushProjectToTuandaiSwitch;//1开启  其他关闭
    /**
     * These terms and the LoanDeadLine inside each ParamsRate are held separately, and nothing
     * here keeps them in step or in the same order.
     */
    private int[] DeadlineList;//所有的期限集合
    private String[] LoanTitleList;//借款理由列表
    /**
     * Amounts use mixed types: these bounds are int, DeadlineLimitConfig bounds are double and
     * CreditTotalLoanAmount is a String. An int compared with a double widens on its own, so 5000
     * == 5000.0 holds, but the String total must be parsed first.
     */
    private int MaxLoanAmount;//借款最大数
    private List<ParamsRate> ParamsRateList;//期 费率集合
    private int MinLoanAmount;//借款最小数
    private String CreditTotalLoanAmount;//累计借款总额
    private DeadlineLimitConfig[] DeadlineLimitConfigList; //金额 期限

    public String getWithholdContractUrl() {
        return WithholdContractUrl;
    }

    public void setWithholdContractUrl(String WithholdContractUrl) {
        // The parameter has the field's exact name, so this. is what targets the field; without it
        // the line assigns the parameter to itself.
        this.WithholdContractUrl = WithholdContractUrl;
    }

    public int getIsSupportWithhold() {
        return IsSupportWithhold;
    }

    public void setIsSupportWithhold(int IsSupportWithhold) {
        this.IsSupportWithhold = IsSupportWithhold;
    }

    public int getIsWithhold() {
        return IsWithhold;
    }

    public void setIsWithhold(int IsWithhold) {
        this.IsWithhold = IsWithhold;
    }

    public List<BorrowerRedPackageBean> getCashBackPrizeList() {
        return CashBackPrizeList;
    }

    public void setCashBackPrizeList(List<BorrowerRedPackageBean> CashBackPrizeList) {
        this.CashBackPrizeList = CashBackPrizeList;
    }

    public int getPushProjectToTuandaiSwitch() {
        return PushProjectToTuandaiSwitch;
    }

    public void setPushProjectToTuandaiSwitch(int PushProjectToTuandaiSwitch) {
        this.PushProjectToTuandaiSwitch = PushProjectToTuandaiSwitch;
    }

    public int[] getDeadlineList() {
        return DeadlineList;
    }

    public void setDeadlineList(int[] DeadlineList) {
        this.DeadlineList = DeadlineList;
    }

    public String[] getLoanTitleList() {
        return LoanTitleList;
    }

    public void setLoanTitleList(String[] LoanTitleList) {
        this.LoanTitleList = LoanTitleList;
    }

    public int getMaxLoanAmount() {
        return MaxLoanAmount;
    }

    public void setMaxLoanAmount(int MaxLoanAmount) {
        this.MaxLoanAmount = MaxLoanAmount;
    }

    public List<ParamsRate> getParamsRateList() {
        return ParamsRateList;
    }

    public void setParamsRateList(List<ParamsRate> ParamsRateList) {
        this.ParamsRateList = ParamsRateList;
    }

    public int getMinLoanAmount() {
        return MinLoanAmount;
    }

    public void setMinLoanAmount(int MinLoanAmount) {
        this.MinLoanAmount = MinLoanAmount;
    }

    public String getCreditTotalLoanAmount() {
        return CreditTotalLoanAmount;
    }

    public void setCreditTotalLoanAmount(String CreditTotalLoanAmount) {
        this.CreditTotalLoanAmount = CreditTotalLoanAmount;
    }

    public DeadlineLimitConfig[] getDeadlineLimitConfigList() {
        return DeadlineLimitConfigList;
    }

    public void setDeadlineLimitConfigList(DeadlineLimitConfig[] DeadlineLimitConfigList) {
        this.DeadlineLimitConfigList = DeadlineLimitConfigList;
    }

    /**
     * Four rates are double, but ArbitrationServiceRate and PlatformManageRate are String and need
     * parsing before any arithmetic with the rest. Implementing Serializable lets ParamsRateList
     * be serialized along with the outer object.
     */
    public static class ParamsRate implements Serializable{
        private int LoanDeadLine;//期限
        private double LoanRate;//生活费率
        private double CreditGuaranteeRate;//授信费率
        private double CommissionGuaranteRate;//佣金费率
        private String ArbitrationServiceRate;//仲裁费率
        private double PlatformServiceRate;//平台费率
        private String PlatformManageRate;//平台管理费
        private int RepaymentType;// 还款方式

        public int getLoanDeadLine() {
            return LoanDeadLine;
        }

        public void setLoanDeadLine(int LoanDeadLine) {
            this.LoanDeadLine = LoanDeadLine;
        }

        public double getLoanRate() {
            return LoanRate;
        }

        public void setLoanRate(double LoanRate) {
            this.LoanRate = LoanRate;
        }

        public double getPlatformServiceRate() {
            return PlatformServiceRate;
        }

        public void setPlatformServiceRate(double PlatformServiceRate) {
            this.PlatformServiceRate = PlatformServiceRate;
        }

        public int getRepaymentType() {
            return RepaymentType;
        }

        public void setRepaymentType(int RepaymentType) {
            this.RepaymentType = RepaymentType;
        }

        public double getCreditGuaranteeRate() {
            return CreditGuaranteeRate;
        }

        public void setCreditGuaranteeRate(double CreditGuaranteeRate) {
            this.CreditGuaranteeRate = CreditGuaranteeRate;
        }

        public double getCommissionGuaranteRate() {
            return CommissionGuaranteRate;
        }

        public void setCommissionGuaranteRate(double CommissionGuaranteRate) {
            this.CommissionGuaranteRate = CommissionGuaranteRate;
        }

        public String getArbitrationServiceRate() {
            return ArbitrationServiceRate;
        }

        public void setArbitrationServiceRate(String ArbitrationServiceRate) {
            this.ArbitrationServiceRate = ArbitrationServiceRate;
        }

        public String getPlatformManageRate() {
            return PlatformManageRate;
        }

        public void setPlatformManageRate(String PlatformManageRate) {
            this.PlatformManageRate = PlatformManageRate;
        }
    }

    /**
     * Groups one amount range with the terms listed in DeadLineConfigList. No method compares
     * amounts against MinAmount or MaxAmount, so whether the bounds are inclusive is left to
     * callers.
     */
    public static class DeadlineLimitConfig implements Serializable {

        private int[] DeadLineConfigList;
        private double MinAmount;
        private double MaxAmount;

        public int[] getDeadLineConfigList() {
            return DeadLineConfigList;
        }

        public void setDeadLineConfigList(int[] deadLineConfigList) {
            // Parameter names here start lower-case, so the bare assignment reaches the field;
            // giving the parameter the field's name would make this a self-assignment.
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

}
