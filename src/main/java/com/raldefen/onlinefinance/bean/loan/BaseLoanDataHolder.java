/*
 * Base holder for loan-application values: amount, term, repayment type, prize, and a set of rates
 * and fees. All are read and written through getters and setters with no checks or calculations.
 * The amount, term, prize fields and mProjectManagerRate are protected, so subclasses reach them
 * directly; the rest are private. Rates mix ints, doubles and strings, so callers must use the
 * type each getter returns.
 */
package com.raldefen.onlinefinance.bean.loan;

import com.raldefen.onlinefinance.bean.ProjectManagerRate;
import com.raldefen.onlinefinance.constant.OnlineConstant;

public class BaseLoanDataHolder {
    private double CreditGuaranteeRate;//信用费率
    /**
     * Read by getLoanAmount and written by setLoanAmount; subclasses may also write it directly.
     */
    protected double mLoanAmount;//借款金额
    /**
     * Starts at 0, as do the two int rates below, so unset values read as zero rather than
     * failing.
     */
    protected int mLoanTime = 0;//借款时间、
    private int LoanInterestRate = 0;//借款利息费率
    private int mGuaranteeInterestRate = 0;//担保利息费率
    private double CommissionGuaranteRate;//佣金/替代费率
    /**
     * Null until setRepayType is called, and getRepayType returns null in that case.
     */
    private OnlineConstant.RepaymentType RepayType;//还款方式，微贷传0，速贷传1
    private double PlatformServiceRate;//平台服务
    /**
     * Exposed through setInvestigatorFee and getInvestigatorFee, whose names differ from the
     * field's name.
     */
    private int mInvestigatorSuccAllowanceMoney;//报酬
    private double PlatformServiceRateAfterDiscount; //优惠后平台服务费
    protected int PrizeId;//优惠券id,小马贷服务等投标，传0
    protected CharSequence PrizeName;//优惠券名称
    /**
     * The arbitration and management rates are held as strings, unlike the double rates above, and
     * are returned exactly as given.
     */
    private String ArbitrationServiceRate; //争议解决服务费
    private String PlatformManageRate; //平台管理费

    /**
     * Protected with no accessor in this class, so only subclasses or same-package code read or
     * set it.
     */
    protected ProjectManagerRate mProjectManagerRate;
    public void setLoanTime(int time) {
        this.mLoanTime = time;
    }

    public double getLoanAmount() {
        return this.mLoanAmount;
    }

    public int getLoanTime() {
        return this.mLoanTime;
    }

    public int getPrizeId() {
        return PrizeId;
    }

    public void setPrizeId(int prizeId) {
        PrizeId = prizeId;
    }

    public CharSequence getPrizeName() {
        return PrizeName;
    }

    public void setPrizeName(CharSequence prizeName) {
        PrizeName = prizeName;
    }

    public void setLoanAmount(double value) {
        this.mLoanAmount = value;
    }

    public OnlineConstant.RepaymentType getRepayType() {
        return RepayType;
    }

    public void setRepayType(OnlineConstant.RepaymentType repayType) {
        RepayType = repayType;
    }

    public int getLoanInterestRate() {
        return LoanInterestRate;
    }

    public void setLoanInterestRate(int loanInterestRate) {
        LoanInterestRate = loanInterestRate;
    }

    public double getCreditGuaranteeRate() {
        return CreditGuaranteeRate;
    }

    public void setCreditGuaranteeRate(double creditGuaranteeRate) {
        CreditGuaranteeRate = creditGuaranteeRate;
    }

    public double getPlatformServiceRate() {
        return PlatformServiceRate;
    }

    public void setPlatformServiceRate(double platformServiceRate) {
        PlatformServiceRate = platformServiceRate;
    }

    public void setInvestigatorFee(int value) {
        mInvestigatorSuccAllowanceMoney = value;
    }

    public int getInvestigatorFee() {
        return mInvestigatorSuccAllowanceMoney;
    }

    public void setGuaranteeInterestRate(int rate) {
        mGuaranteeInterestRate = rate;
    }

    public int getGuaranteeInterestRate() {
        return mGuaranteeInterestRate;
    }

    public double getCommissionGuaranteRate() {
        return CommissionGuaranteRate;
    }

    public void setCommissionGuaranteRate(double commissionGuaranteRate) {
        CommissionGuaranteRate = commissionGuaranteRate;
    }

    public double getPlatformServiceRateAfterDiscount() {
        return PlatformServiceRateAfterDiscount;
    }

    public void setPlatformServiceRateAfterDiscount(double platformServiceRateAfterDiscount) {
        PlatformServiceRateAfterDiscount = platformServiceRateAfterDiscount;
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

    public void setPlatformManageRate(String platformManageRate){
        PlatformManageRate = platformManageRate;
    }
}
