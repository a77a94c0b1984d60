/*
 * Carries a loan configuration: rate bounds, deadline and fee choices, amount limits, withholding
 * state and related lists, each held in a private field with a plain getter and setter. No method
 * computes or checks anything, so any consistency between fields, such as a minimum below its
 * maximum, rests on whoever fills the object. Numeric fields start at 0, and arrays, lists and
 * strings start at null until their setters run.
 */
package com.raldefen.onlinefinance.bean;

import com.raldefen.onlinefinance.bean.invest.InvestorRangeList;
import com.raldefen.onlinefinance.bean.loan.FastLoanConfigResponse;

import java.io.Serializable;
import java.util.List;

public class ProjectManagerRate implements Serializable {

    /**
     * "IsWithhold":0, //是否开通了代扣服务：0未开通，1开通
     * "IsSupportWithhold"：0, //是否支持开通代扣服务：0不支持，1支持
     * 不传，默认值不支持
     */
    private int IsWithhold;
    private int IsSupportWithhold;
    private String WithholdContractUrl;
    private int HadLoanFlag;
    /**
     * The element type must also be Serializable, or Java serialization of a populated instance
     * throws NotSerializableException; the same holds for the other list types here.
     */
    private List<BorrowerRedPackageBean> CashBackPrizeList;
    /**
     * The explicit zero initializers equal Java's default and only make the starting value
     * visible, so a bound that is never set reads as 0 rather than as missing.
     */
    private int BorrowMaxRate = 0;
    private int BorrowMinRate = 0;
    /**
     * Stays null until setDeadLineList runs; the getter returns the stored array itself, so a
     * caller writing into it changes this object.
     */
    private int[] DeadLineList;
    /**
     * Kept separate from DeadLineList, and nothing here checks that the default is one of the
     * listed values.
     */
    private int DeaLineDefault = 0;
    private int DefaultTrafficFee = 0;
    /**
     * The amounts are doubles, unlike the int rate fields, so they can hold fractions.
     */
    private double PlatFormLoanMaxAmount = 0;
    private int CreditFlag = 0;
    private int GuarantMaxRate = 0;
    private int GuarantMinRate = 0;
    /**
     * The field and its element type share the name InvestorRangeList; Java reads it as the type
     * inside List<...> and as this field elsewhere, so renaming either one needs care.
     */
    private List<InvestorRangeList> InvestorRangeList;
    private double LoanMaxAmount = 0;
    private double LoanMinAmount = 0;
    /**
     * ParamsRate is a nested type of FastLoanConfigResponse, so this class depends on that
     * response class.
     */
    private List<FastLoanConfigResponse.ParamsRate> ParamsRateList;
    /**
     * Same aliasing as DeadLineList: the setter and getter pass the array reference through
     * without copying.
     */
    private int[] TrafficFeeList;
    private int DiscountFlag;

    public String getWithholdContractUrl() {
        return WithholdContractUrl;
    }

    public void setWithholdContractUrl(String withholdContractUrl) {
        WithholdContractUrl = withholdContractUrl;
    }

    public int getIsWithhold() {
        return IsWithhold;
    }

    public void setIsWithhold(int isWithhold) {
        IsWithhold = isWithhold;
    }

    public int getIsSupportWithhold() {
        return IsSupportWithhold;
    }

    public void setIsSupportWithhold(int isSupportWithhold) {
        IsSupportWithhold = isSupportWithhold;
    }

    public int getHadLoanFlag() {
        return HadLoanFlag;
    }

    public void setHadLoanFlag(int hadLoanFlag) {
        HadLoanFlag = hadLoanFlag;
    }

    public List<BorrowerRedPackageBean> getCashBackPrizeList() {
        return CashBackPrizeList;
    }

    public void setCashBackPrizeList(List<BorrowerRedPackageBean> cashBackPrizeList) {
        CashBackPrizeList = cashBackPrizeList;
    }

    /**
     * Declared among the accessors rather than with the other fields; its placement has no effect
     * on behavior.
     */
    private String[] LoanTitle;

    public String[] getLoanTitle() {
        return LoanTitle;
    }

    public void setLoanTitle(String[] loanTitle) {
        LoanTitle = loanTitle;
    }

    public int getBorrowMaxRate() {
        return BorrowMaxRate;
    }

    public void setBorrowMaxRate(int borrowMaxRate) {
        BorrowMaxRate = borrowMaxRate;
    }

    public int getBorrowMinRate() {
        return BorrowMinRate;
    }

    public void setBorrowMinRate(int borrowMinRate) {
        BorrowMinRate = borrowMinRate;
    }

    public int[] getDeadLineList() {
        return DeadLineList;
    }

    public void setDeadLineList(int[] deadLineList) {
        DeadLineList = deadLineList;
    }

    public int getDeaLineDefault() {
        return DeaLineDefault;
    }

    public void setDeaLineDefault(int deaLineDefault) {
        DeaLineDefault = deaLineDefault;
    }

    public int getDefaultTrafficFee() {
        return DefaultTrafficFee;
    }

    public void setDefaultTrafficFee(int defaultTrafficFee) {
        DefaultTrafficFee = defaultTrafficFee;
    }

    public double getPlatFormLoanMaxAmount() {
        return PlatFormLoanMaxAmount;
    }

    public void setPlatFormLoanMaxAmount(double platFormLoanMaxAmount) {
        PlatFormLoanMaxAmount = platFormLoanMaxAmount;
    }

    public int getCreditFlag() {
        return CreditFlag;
    }

    public void setCreditFlag(int creditFlag) {
        CreditFlag = creditFlag;
    }

    public int getGuarantMaxRate() {
        return GuarantMaxRate;
    }

    public void setGuarantMaxRate(int guarantMaxRate) {
        GuarantMaxRate = guarantMaxRate;
    }

    public int getGuarantMinRate() {
        return GuarantMinRate;
    }

    public void setGuarantMinRate(int guarantMinRate) {
        GuarantMinRate = guarantMinRate;
    }

    public List<InvestorRangeList> getInvestorRangeList() {
        return InvestorRangeList;
    }

    public void setInvestorRangeList(List<InvestorRangeList> investorRangeList) {
        InvestorRangeList = investorRangeList;
    }

    public double getLoanMaxAmount() {
        return LoanMaxAmount;
    }

    public void setLoanMaxAmount(double loanMaxAmount) {
        LoanMaxAmount = loanMaxAmount;
    }

    public double getLoanMinAmount() {
        return LoanMinAmount;
    }

    public void setLoanMinAmount(double loanMinAmount) {
        LoanMinAmount = loanMinAmount;
    }

    public List<FastLoanConfigResponse.ParamsRate> getParamsRateList() {
        return ParamsRateList;
    }

    public void setParamsRateList(List<FastLoanConfigResponse.ParamsRate> paramsRateList) {
        ParamsRateList = paramsRateList;
    }

    public int[] getTrafficFeeList() {
        return TrafficFeeList;
    }

    public void setTrafficFeeList(int[] trafficFeeList) {
        TrafficFeeList = trafficFeeList;
    }

    public int getDiscountFlag() {
        return DiscountFlag;
    }

    public void setDiscountFlag(int discountFlag) {
        DiscountFlag = discountFlag;
    }
}
