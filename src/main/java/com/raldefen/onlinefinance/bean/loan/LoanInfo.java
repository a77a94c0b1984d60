/*
 * Holds one loan application's terms: the requested amount, rate, guarantee rate, repayment type
 * and deadline. Beside them sit a second, adjusted set of the same terms and a contract amount,
 * plus user id, title, progress flag, location and a prize id. All state is private and reached
 * only through getter and setter pairs that store and return values unchanged, with no range
 * checks. Fields use capitalized names while the accessors use standard bean casing.
 */
package com.raldefen.onlinefinance.bean.loan;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure, and
 * adding or renaming fields changes it.
 */
public class LoanInfo implements Serializable {
    /**
     * (adjust by investigator)
     * 调查员调整后合同金额
     */
    private double ContractAmount;

    /**
     * Defaults to 0.0 until set; nothing here derives it from BorrowerAmount or the adjusted
     * amount.
     */
    public double getContractAmount() {
        return ContractAmount;
    }

    public void setContractAmount(double contractAmount) {
        ContractAmount = contractAmount;
    }

    /**
     * Returns 0 when never set, as int fields default to 0.
     */
    public int getPrizeId() {
        return PrizeId;
    }

    public void setPrizeId(int prizeId) {
        PrizeId = prizeId;
    }

    /**
     * (adjust by investigator)
     * 红包id
     */

    private int PrizeId;

    /**
     * No method here copies BorrowerAmount into this value; it changes only through its own
     * setter.
     */
    public double getBeforeInvestigatorAdjustAmount() {
        return BeforeInvestigatorAdjustAmount;
    }

    public void setBeforeInvestigatorAdjustAmount(double beforeInvestigatorAdjustAmount) {
        BeforeInvestigatorAdjustAmount = beforeInvestigatorAdjustAmount;
    }

    public double getInvestigatorAdjustBorrowerAmount() {
        return InvestigatorAdjustBorrowerAmount;
    }

    public void setInvestigatorAdjustBorrowerAmount(double investigatorAdjustBorrowerAmount) {
        InvestigatorAdjustBorrowerAmount = investigatorAdjustBorrowerAmount;
    }

    public double getInvestigatorAdjustBorrowerRate() {
        return InvestigatorAdjustBorrowerRate;
    }

    public void setInvestigatorAdjustBorrowerRate(double investigatorAdjustBorrowerRate) {
        InvestigatorAdjustBorrowerRate = investigatorAdjustBorrowerRate;
    }

    public double getInvestigatorAdjustGuaranteeRate() {
        return InvestigatorAdjustGuaranteeRate;
    }

    public void setInvestigatorAdjustGuaranteeRate(double investigatorAdjustGuaranteeRate) {
        InvestigatorAdjustGuaranteeRate = investigatorAdjustGuaranteeRate;
    }

    /**
     * Stored as given; only code 1 is documented on the field, and the setter accepts any int.
     */
    public int getInvestigatorAdjustRepaymentTypeId() {
        return InvestigatorAdjustRepaymentTypeId;
    }

    public void setInvestigatorAdjustRepaymentTypeId(int investigatorAdjustRepaymentTypeId) {
        InvestigatorAdjustRepaymentTypeId = investigatorAdjustRepaymentTypeId;
    }

    /**
     * The setter accepts any int; the 1-12 range noted on the field is not checked here.
     */
    public int getInvestigatorAdjustDeadline() {
        return InvestigatorAdjustDeadline;
    }

    public void setInvestigatorAdjustDeadline(int investigatorAdjustDeadline) {
        InvestigatorAdjustDeadline = investigatorAdjustDeadline;
    }

    /**
     * (adjust by investigator)
     * 调查员调整前借款金额
     */
    private double BeforeInvestigatorAdjustAmount;
    /**
     * (adjust by investigator)
     * 调查员调整后借款金额
     */
    private double InvestigatorAdjustBorrowerAmount;
    /**
     * (adjust by investigator)
     * 调查员调整后借款利率
     */
    private double InvestigatorAdjustBorrowerRate;
    /**
     * (adjust by investigator)
     * 调查员调整后保证金率
     */
    private double InvestigatorAdjustGuaranteeRate;
    /**
     * (adjust by investigator)
     * 调查员调整后还款方式（1、等额本息）
     */
    private int InvestigatorAdjustRepaymentTypeId;
    /**
     * (adjust by investigator)
     * 调查员调整后借款期限（1-12）
     */
    private int InvestigatorAdjustDeadline;
    /**
     * 用户id
     */
    private String UserId;
    /**
     * 标题(细节)
     */
    private String Title;
    /**
     * 该标志于接口返回信息中标记用户资质认证信息完成进
     * 度（0-未完成,1-完成1/6,2-完成2/6,3-完成3/6,4-完成4/6,5-完
     * 成5/6,6-完成6/6）
     */
    private int ConfirmFlag;
    /**
     * 借款金额
     */
    private double BorrowerAmount;
    /**
     * 借款利率
     */
    private double BorrowerRate;
    /**
     * 保证金比例
     */
    private double GuaranteeRate;
    /**
     * 借款描述
     */
    private String AmountUsedDesc;
    /**
     * 还款方式
     */
    private int RepaymentTypeId;
    /**
     * 借款期限
     */
    private int Deadline;
    /**
     * 地区
     */
    private String Area;
    /**
     * 市区
     */
    private String City;
    /**
     * 纬度
     */
    private double Latitude;
    /**
     * 经度
     */
    private double Longitude;
    /**
     * (adjust by investigator)
     * 调查员adjust loan reason
     * 调整借款的理由
     */
    private String InvestigatorModifyLoanReason;
    /**
     * (adjust by investigator，same as Subsidies)
     * 速贷调查员调整机票津贴
     */
    private double TrafficFee;

    /**
     * Stored as a String rather than a number, with no format check.
     */
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * A count of completed sixths with no range check in the setter; 4 means 4/6, about 67% done.
     */
    public int getConfirmFlag() {
        return ConfirmFlag;
    }

    public void setConfirmFlag(int confirmFlag) {
        ConfirmFlag = confirmFlag;
    }

    /**
     * The requested amount. The adjusted value lives separately in
     * InvestigatorAdjustBorrowerAmount, and nothing here keeps the two in step.
     */
    public double getBorrowerAmount() {
        return BorrowerAmount;
    }

    public void setBorrowerAmount(double borrowerAmount) {
        BorrowerAmount = borrowerAmount;
    }

    public double getBorrowerRate() {
        return BorrowerRate;
    }

    public void setBorrowerRate(double borrowerRate) {
        BorrowerRate = borrowerRate;
    }

    public double getGuaranteeRate() {
        return GuaranteeRate;
    }

    public void setGuaranteeRate(double guaranteeRate) {
        GuaranteeRate = guaranteeRate;
    }

    public String getAmountUsedDesc() {
        return AmountUsedDesc;
    }

    public void setAmountUsedDesc(String amountUsedDesc) {
        AmountUsedDesc = amountUsedDesc;
    }

    public int getRepaymentTypeId() {
        return RepaymentTypeId;
    }

    public void setRepaymentTypeId(int repaymentTypeId) {
        RepaymentTypeId = repaymentTypeId;
    }

    public double getTrafficFee() {
        return TrafficFee;
    }

    public void setTrafficFee(double trafficFee) {
        TrafficFee = trafficFee;
    }

    public int getDeadline() {
        return Deadline;
    }

    public void setDeadline(int deadline) {
        Deadline = deadline;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    /**
     * Latitude and Longitude default to 0.0, which is itself a valid coordinate, so an unset
     * position cannot be told apart from one at 0,0.
     */
    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    /**
     * Free text, null until set.
     */
    public String getInvestigatorModifyLoanReason() {
        return InvestigatorModifyLoanReason;
    }

    public void setInvestigatorModifyLoanReason(String investigatorModifyLoanReason) {
        InvestigatorModifyLoanReason = investigatorModifyLoanReason;
    }
}
