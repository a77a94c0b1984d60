/*
 * Holds one loan request as plain mutable state: the amount, rate, guarantee fee, term in months
 * and repayment type the borrower asks for; a second set of these values written when a contract
 * review changes them; and the area, province, city and coordinates the request came from. Each
 * field has only a getter and setter pair with no validation and no derived values. Callers must
 * keep related values consistent themselves, such as the amount before review, the amount after
 * review and the contract amount. With no explicit serialVersionUID, Java serialization computes
 * the version id from the class shape, so adding or renaming a field changes it.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class LoanInfo implements Serializable {

    // 如果是专项产品，专项活动的id
    private int PrizeId;
    // 帮助说明
    private String AmountUsedDesc;
    // 借款金额
    private double BorrowerAmount;
    // 借款利率
    private double BorrowerRate;
    // 担保费
    private double GuaranteeRate;
    // 借款期限(月)
    private int Deadline;
    // 还款方式
    private int RepaymentTypeId;
    // 借款标题
    private String Title;
    /**
     * Kept as a String rather than a number, and null until set because it has no initial value.
     */
    private String UserId;


    // 合同金额填写 合同审核利率（填入的是数字值）
    private double InvestigatorAdjustBorrowerRate;
    // 合同审核担保费（填入的是数字值）
    private double InvestigatorAdjustGuaranteeRate;
    // 合同审核还款方式id
    private int InvestigatorAdjustRepaymentTypeId;
    // 合同审核静默时间（填入的是数字值）
    private int InvestigatorAdjustDeadline;

    // 合同审核修改金额
    private double BeforeInvestigatorAdjustAmount;

    // 合同审核修改的金额
    private double InvestigatorAdjustBorrowerAmount;
    //合同审核修改的原因
    private String InvestigatorModifyLoanReason;

    /**
     * Independent of BorrowerAmount and of the review-adjusted amount; no method here derives it
     * from them.
     */
    private double ContractAmount;

    /**
     * A plain double with no rounding, like the other money fields; code that sums or displays
     * these values has to handle floating-point rounding itself.
     */
    private double TrafficFee;
    private String Area;// 地区
    private String Province;// 省份
    private String City;// 城市
    /**
     * Both coordinates default to 0.0, so an unset location has the same value as one really set
     * to 0,0.
     */
    private double Latitude;// 纬度
    private double Longitude;//经度

    /**
     * An int rather than a boolean, so it can hold more than two states; it defaults to 0.
     */
    private int ConfirmFlag;

    public double getContractAmount() {
        return ContractAmount;
    }

    public void setContractAmount(double contractAmount) {
        ContractAmount = contractAmount;
    }

    public int getPrizeId() {
        return PrizeId;
    }

    public void setPrizeId(int prizeId) {
        PrizeId = prizeId;
    }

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

    public int getInvestigatorAdjustRepaymentTypeId() {
        return InvestigatorAdjustRepaymentTypeId;
    }

    public void setInvestigatorAdjustRepaymentTypeId(int investigatorAdjustRepaymentTypeId) {
        InvestigatorAdjustRepaymentTypeId = investigatorAdjustRepaymentTypeId;
    }

    public int getInvestigatorAdjustDeadline() {
        return InvestigatorAdjustDeadline;
    }

    public void setInvestigatorAdjustDeadline(int investigatorAdjustDeadline) {
        InvestigatorAdjustDeadline = investigatorAdjustDeadline;
    }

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

    public int getConfirmFlag() {
        return ConfirmFlag;
    }

    public void setConfirmFlag(int confirmFlag) {
        ConfirmFlag = confirmFlag;
    }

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

    /**
     * Stores the term in months with no range check, so 0 or negative values are kept as given.
     */
    public void setDeadline(int deadline) {
        Deadline = deadline;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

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

    public String getInvestigatorModifyLoanReason() {
        return InvestigatorModifyLoanReason;
    }

    public void setInvestigatorModifyLoanReason(String investigatorModifyLoanReason) {
        InvestigatorModifyLoanReason = investigatorModifyLoanReason;
    }
}
