/*
 * Holds the settings a fast loan is built from as plain mutable fields, each with a getter and a
 * setter, filled step by step as the user picks amount, term, rate, repayment type, red packet and
 * location. Nothing is validated here; each field keeps exactly what was last set.
 */
package com.raldefen.onlinefinance.ui.activity.fastloan;

import com.raldefen.onlinefinance.constant.OnlineConstant;

/**
 * 极速借款设置：金额、期限、标题与说明、利率、还款方式、红包、位置，以及确认费用后的合同金额
 */
public class FastLoanParams {
    private double loanAmount;
    /**
     * Term as a whole number; this class does not fix its unit.
     */
    private int deadline;
    private String title;
    private String description;
    /**
     * Stored as an int, so a fractional rate cannot be held here without scaling.
     */
    private int interestRate;
    /**
     * The only field with a non-default start value: unless setRepaymentType is called, the loan
     * uses monthly principal and interest.
     */
    private OnlineConstant.RepaymentType repaymentType = OnlineConstant.RepaymentType.MONTHLY_PRINCIPAL_INTEREST;
    /**
     * Selected red packet; 0 is the int default when none has been set.
     */
    private int prizeId;
    private String prizeName;
    /**
     * Both start at 0.0 until set, so a 0.0 here cannot be told apart from a value that was never
     * assigned.
     */
    private double contractAmount;
    private double speedLoanCreditGuaranteeFee;
    /**
     * Coordinates default to 0.0, so an unset location reads as latitude 0, longitude 0 instead of
     * as missing.
     */
    private double latitude;
    private double longitude;
    /**
     * Region names stay null until set, unlike the numeric fields.
     */
    private String province;
    private String city;
    private String area;

    public double getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(double loanAmount) {
        this.loanAmount = loanAmount;
    }

    public int getDeadline() {
        return deadline;
    }

    public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(int interestRate) {
        this.interestRate = interestRate;
    }

    public OnlineConstant.RepaymentType getRepaymentType() {
        return repaymentType;
    }

    public void setRepaymentType(OnlineConstant.RepaymentType repaymentType) {
        this.repaymentType = repaymentType;
    }

    public int getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(int prizeId) {
        this.prizeId = prizeId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public double getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(double contractAmount) {
        this.contractAmount = contractAmount;
    }

    public double getSpeedLoanCreditGuaranteeFee() {
        return speedLoanCreditGuaranteeFee;
    }

    public void setSpeedLoanCreditGuaranteeFee(double speedLoanCreditGuaranteeFee) {
        this.speedLoanCreditGuaranteeFee = speedLoanCreditGuaranteeFee;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
