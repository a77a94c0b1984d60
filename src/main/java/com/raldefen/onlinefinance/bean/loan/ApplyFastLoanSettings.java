/*
 * Collects the inputs for a fast-loan application: location, title, description, amount, project
 * status and several fees. It builds on the rates, term, repayment type and prize fields inherited
 * from BaseLoanDataHolder. Every member here is a plain getter or setter with no checks or derived
 * values. Most fees are held as strings and only the speed-loan guarantee fee is a double, so
 * callers format or parse them themselves.
 */
package com.raldefen.onlinefinance.bean.loan;

public class ApplyFastLoanSettings extends BaseLoanDataHolder {
    private String Area;//区位置(地区)
    private String City;//城市
    /**
     * Stored as a string, like the other fees in this class except speedLoanCreditGuaranteeFee;
     * nothing here parses or formats it.
     */
    private String CommissionGuaranteFee;//佣金担保费
    /**
     * Longitude and latitude are doubles that default to 0.0, so an unset location reads as 0,0
     * rather than null.
     */
    private double Longitude;//经度
    private double Latitude;//纬度
    private String LoanDescription;//借款描述
    private String LoanTitle;//借款标题
    /**
     * Independent of the inherited mLoanAmount: setting contractAmount leaves getLoanAmount
     * unchanged, and the reverse also holds, so the two can differ unless a caller sets both.
     */
    private double contractAmount;//借款金额
    private String mProvince;//省
    /**
     * Starts at 0, so getProjectStatus returns 0 until a status is set.
     */
    private int ProjectStatus = 0;//项目状态
    private String PlatformServiceFee; //平台服务费
    private String ZongheMoney; //综合总费用
    private double speedLoanCreditGuaranteeFee;//速贷信用担保费

    public double getSpeedLoanCreditGuaranteeFee() {
        return speedLoanCreditGuaranteeFee;
    }

    public void setSpeedLoanCreditGuaranteeFee(double speedLoanCreditGuaranteeFee) {
        this.speedLoanCreditGuaranteeFee = speedLoanCreditGuaranteeFee;
    }

    public double getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(double contractAmount) {
        this.contractAmount = contractAmount;
    }

    public String getmProvince() {
        return mProvince;
    }

    public void setmProvince(String mProvince) {
        this.mProvince = mProvince;
    }

    /**
     * Overloads the inherited setPrizeName(CharSequence) with a String version. Both write the
     * same protected PrizeName field, and a call with a String argument picks this overload;
     * reading still goes through the inherited getPrizeName.
     */
    public void setPrizeName(String prizeName) {
        PrizeName = prizeName;
    }

    public int getProjectStatus() {
        return ProjectStatus;
    }

    public void setProjectStatus(int projectStatus) {
        ProjectStatus = projectStatus;
    }

    public String getLoanTitle() {
        return LoanTitle;
    }

    public void setLoanTitle(String loanTitle) {
        LoanTitle = loanTitle;
    }

    public String getLoanDescription() {
        return LoanDescription;
    }

    public void setLoanDescription(String loanDescription) {
        LoanDescription = loanDescription;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getCommissionGuaranteFee() {
        return CommissionGuaranteFee;
    }

    public void setCommissionGuaranteFee(String commissionGuaranteFee) {
        CommissionGuaranteFee = commissionGuaranteFee;
    }

    public String getPlatformServiceFee() {
        return PlatformServiceFee;
    }

    public void setPlatformServiceFee(String platformServiceFee) {
        PlatformServiceFee = platformServiceFee;
    }

    public String getZongheMoney() {
        return ZongheMoney;
    }

    public void setZongheMoney(String zongheMoney) {
        ZongheMoney = zongheMoney;
    }

}
