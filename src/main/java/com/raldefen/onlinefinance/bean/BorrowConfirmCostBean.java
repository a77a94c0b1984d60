/*
 * Carries the figures of a borrow cost confirmation: repayment type, term, rates, each fee,
 * contract amount, total interest, final amount, a repayment plan list and a set of base fees. It
 * is a plain holder with no logic, so nothing here derives one value from another, and totals such
 * as LoanTotalServiceFee and FinalAmount are only what a caller set. Instances are Serializable,
 * so when a bean is written out, any RepaymentPlan objects in its list must be serializable too.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.List;

public class BorrowConfirmCostBean implements Serializable {

    private int RepaymentTypeId;// 还款类型
    private int Deadline;// 借款期限
    /**
     * Rates are held as int while fees are double, so a rate with a fractional part cannot be
     * stored in these two fields; whatever scale the caller uses passes through unchanged.
     */
    private int BorrowerRate;// 借款利率
    private int GuaranteeRate;// 担保费率
    private double SpeedLoanCreditGuaranteeFee;// 借款担保费
    private double PlatformDuningServiceRate;// 平台服务费比率
    private double PlatformManagerFee;// 平台管理费
    private double PlatformServiceFee;// 平台服务费
    private double ContractAmount;// 合同金额
    private double TotalInterest;// 总的利息
    private double GuaranteeServiceFee;// 担保服务费
    private double InvestigateServiceFee;// 排查服务费
    private double LoanTotalServiceFee;// 借款总服务费
    private double commissionGuaranteFee;// 保障计划费
    private double FinalAmount;// 借款最终的金额，若有佣金担保费，则显示借款最终的金额
    /**
     * The field shares its name with its element type RepaymentPlan; Java keeps field names and
     * type names apart, so the declaration compiles and the generic argument still resolves to the
     * type.
     */
    private List<RepaymentPlan> RepaymentPlan;
    /**
     * These three base fees sit beside the platform service, platform manager and commission
     * guarantee fees above; this class keeps both sets independently and never relates them.
     */
    private double BasePlatformServiceFee;//基本平台服务费
    private double BasePlatformManagerFee;//基本平台管理费
    private double BaseCommissionGuaranteFee;//基本佣金担保费

    public int getRepaymentTypeId() {
        return RepaymentTypeId;
    }

    public void setRepaymentTypeId(int repaymentTypeId) {
        RepaymentTypeId = repaymentTypeId;
    }

    public int getDeadline() {
        return Deadline;
    }

    public void setDeadline(int deadline) {
        Deadline = deadline;
    }

    public int getBorrowerRate() {
        return BorrowerRate;
    }

    public void setBorrowerRate(int borrowerRate) {
        BorrowerRate = borrowerRate;
    }

    public int getGuaranteeRate() {
        return GuaranteeRate;
    }

    public void setGuaranteeRate(int guaranteeRate) {
        GuaranteeRate = guaranteeRate;
    }

    public double getSpeedLoanCreditGuaranteeFee() {
        return SpeedLoanCreditGuaranteeFee;
    }

    public void setSpeedLoanCreditGuaranteeFee(double speedLoanCreditGuaranteeFee) {
        SpeedLoanCreditGuaranteeFee = speedLoanCreditGuaranteeFee;
    }

    public double getPlatformDuningServiceRate() {
        return PlatformDuningServiceRate;
    }

    public void setPlatformDuningServiceRate(double platformDuningServiceRate) {
        PlatformDuningServiceRate = platformDuningServiceRate;
    }

    public double getPlatformManagerFee() {
        return PlatformManagerFee;
    }

    public void setPlatformManagerFee(double platformManagerFee) {
        PlatformManagerFee = platformManagerFee;
    }

    public double getContractAmount() {
        return ContractAmount;
    }

    public void setContractAmount(double contractAmount) {
        ContractAmount = contractAmount;
    }

    public double getTotalInterest() {
        return TotalInterest;
    }

    public void setTotalInterest(double totalInterest) {
        TotalInterest = totalInterest;
    }

    public double getInvestigateServiceFee() {
        return InvestigateServiceFee;
    }

    public void setInvestigateServiceFee(double investigateServiceFee) {
        InvestigateServiceFee = investigateServiceFee;
    }

    /**
     * This accessor pair uses the getm/setm names rather than the field name; the getter returns
     * the stored list itself, so edits through it change this bean.
     */
    public List<RepaymentPlan> getmRepaymentPlans() {
        return RepaymentPlan;
    }

    /**
     * Stores the caller's list reference, not a copy, and accepts null; later changes the caller
     * makes to that list show through here.
     */
    public void setmRepaymentPlans(List<RepaymentPlan> repaymentPlans) {
        RepaymentPlan = repaymentPlans;
    }

    public double getGuaranteeServiceFee() {
        return GuaranteeServiceFee;
    }

    public void setGuaranteeServiceFee(double guaranteeServiceFee) {
        GuaranteeServiceFee = guaranteeServiceFee;
    }

    public double getCommissionGuaranteFee() {
        return commissionGuaranteFee;
    }

    public void setCommissionGuaranteFee(double commissionGuaranteFee) {
        this.commissionGuaranteFee = commissionGuaranteFee;
    }

    public double getPlatformServiceFee() {
        return PlatformServiceFee;
    }

    public void setPlatformServiceFee(double platformServiceFee) {
        PlatformServiceFee = platformServiceFee;
    }

    public double getLoanTotalServiceFee() {
        return LoanTotalServiceFee;
    }

    /**
     * Setting a component fee does not update this total; a caller that changes any fee must set
     * the total again itself.
     */
    public void setLoanTotalServiceFee(double loanTotalServiceFee) {
        LoanTotalServiceFee = loanTotalServiceFee;
    }

    public double getFinalAmount() {
        return FinalAmount;
    }

    /**
     * The same rule as for the total service fee applies: FinalAmount is stored as given and never
     * recomputed from ContractAmount or the fees.
     */
    public void setFinalAmount(double finalAmount) {
        FinalAmount = finalAmount;
    }

    public double getBasePlatformServiceFee() {
        return BasePlatformServiceFee;
    }

    public void setBasePlatformServiceFee(double basePlatformServiceFee) {
        BasePlatformServiceFee = basePlatformServiceFee;
    }

    public double getBasePlatformManagerFee() {
        return BasePlatformManagerFee;
    }

    public void setBasePlatformManagerFee(double basePlatformManagerFee) {
        BasePlatformManagerFee = basePlatformManagerFee;
    }

    public double getBaseCommissionGuaranteFee() {
        return BaseCommissionGuaranteFee;
    }

    public void setBaseCommissionGuaranteFee(double baseCommissionGuaranteFee) {
        BaseCommissionGuaranteFee = baseCommissionGuaranteFee;
    }
}
