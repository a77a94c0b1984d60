/*
 * Holds a user's identity and role status: id number, real name, living place, borrow and
 * guarantee credit levels and amounts, occupation, application states for the borrower, guarantor
 * and investor roles, plus display, city-limit, old-user and student flags and several further
 * values. Nothing in the class reads JSON or checks ranges; it keeps exactly what its setters are
 * given. Unset int fields read as 0, which on the role status scale means not applied.
 */
package com.raldefen.onlinefinance.bean;

public class IdentityStatusInfo extends BaseBean {
    /**
     * An explicit id means Java serialization, where the hierarchy is serialized, compares this
     * value instead of one computed from the class shape, so adding fields does not by itself
     * change it.
     */
    private static final long serialVersionUID = 1L;
    private String IdCard;// 身份证号
    private String LivingCity;// 居住城市
    private String LivingProvince;// 居住省份

    private String BorrowCreditLevel;// 借款信用级别
    /**
     * Amounts and levels here are Strings, so any arithmetic needs parsing by the caller;
     * MicroGCAmount below is an int by contrast.
     */
    private String SuggestBorrowValue;// 建议借款额度
    private String GuaranteeCreditLevel;// 担保信用级别
    private String GuaranteeAmount;// 担保金额
    private String GuaranteeRankCode;// 担保信用码
    /**
     * Stored as an int while GuaranteeAmount is a String; nothing here combines the two.
     */
    private int GuaranteeLeverage;// 担保杠杆
    private int Occupation;// 1：工薪族、2：企业主、3：学生、4：自由职业
    private String RealName;// 真实姓名

    /**
     * The three role states share one code scale, so the same int means the same stage for
     * borrower, guarantor and investor.
     */
    private int BorrowerStatus;// 借款人状态 0 未申请 1 审核中 2 已申请 3起诉 4退回 5失败
    private int GuarantorStatus;// 担保人状态 0 未申请 1 审核中 2 已申请 3起诉 4退回 5失败
    private int InvestorStatus;// 投资人状态 0 未申请 1 审核中 2 已申请 3起诉 4退回 5失败
    private int PriorityDisplay;// 出借列表优先展示（1展示，0不展示）
    //是否限制城市(1：江苏的逾期用户 20：上海的逾期用户 0:都不是)
    private int IsLimitCity;

    private int IsOldUser; //是否是老用户 1：老用户  0：否
    /**
     * This scale starts at -1, unlike the role states, so a new instance's default of 0 reads as
     * in progress rather than not certified.
     */
    private int StudentCertification;//学生认证状态  -1:未认证/未填信息 0：认证中  1:认证成功
    public int getStudentCertification() {
        return StudentCertification;
    }

    public void setStudentCertification(int studentCertification) {
        StudentCertification = studentCertification;
    }

    public String getLivingProvince() {
        return LivingProvince;
    }

    public void setLivingProvince(String livingProvince) {
        LivingProvince = livingProvince;
    }

    public String getLivingCity() {
        return LivingCity;
    }

    public void setLivingCity(String livingCity) {
        LivingCity = livingCity;
    }


    public int getPriorityDisplay() {
        return PriorityDisplay;
    }

    public void setPriorityDisplay(int priorityDisplay) {
        PriorityDisplay = priorityDisplay;
    }

    public int getIsLimitCity() {
        return IsLimitCity;
    }

    public void setIsLimitCity(int isLimitCity) {
        IsLimitCity = isLimitCity;
    }

    public int getIsOldUser() {
        return IsOldUser;
    }

    public void setIsOldUser(int isOldUser) {
        IsOldUser = isOldUser;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getIdCard() {
        return IdCard;
    }

    public void setIdCard(String idCard) {
        IdCard = idCard;
    }

    public int getInvestorStatus() {
        return InvestorStatus;
    }

    public void setInvestorStatus(int investorStatus) {
        InvestorStatus = investorStatus;
    }

    public int getBorrowerStatus() {
        return BorrowerStatus;
    }

    public void setBorrowerStatus(int borrowerStatus) {
        BorrowerStatus = borrowerStatus;
    }

    public int getGuarantorStatus() {
        return GuarantorStatus;
    }

    public void setGuarantorStatus(int guarantorStatus) {
        GuarantorStatus = guarantorStatus;
    }

    public String getBorrowCreditLevel() {
        return BorrowCreditLevel;
    }

    public void setBorrowCreditLevel(String borrowCreditLevel) {
        BorrowCreditLevel = borrowCreditLevel;
    }

    public String getSuggestBorrowValue() {
        return SuggestBorrowValue;
    }

    public void setSuggestBorrowValue(String suggestBorrowValue) {
        SuggestBorrowValue = suggestBorrowValue;
    }

    public String getGuaranteeCreditLevel() {
        return GuaranteeCreditLevel;
    }

    public void setGuaranteeCreditLevel(String guaranteeCreditLevel) {
        GuaranteeCreditLevel = guaranteeCreditLevel;
    }

    public String getGuaranteeAmount() {
        return GuaranteeAmount;
    }

    public void setGuaranteeAmount(String guaranteeAmount) {
        GuaranteeAmount = guaranteeAmount;
    }

    public int getGuaranteeLeverage() {
        return GuaranteeLeverage;
    }

    public void setGuaranteeLeverage(int guaranteeLeverage) {
        GuaranteeLeverage = guaranteeLeverage;
    }

    public int getOccupation() {
        return Occupation;
    }

    public void setOccupation(int occupation) {
        Occupation = occupation;
    }

    public String getGuaranteeRankCode() {
        return GuaranteeRankCode;
    }

    public void setGuaranteeRankCode(String guaranteeRankCode) {
        GuaranteeRankCode = guaranteeRankCode;
    }


    /**
     * Declared next to its accessors rather than with the fields above; like them it is a plain
     * int with no meaning assigned in this class.
     */
    private int FraudTongDun;

    public int getFraudTongDun() {
        return FraudTongDun;
    }

    public void setFraudTongDun(int fraudTongDun) {
        FraudTongDun = fraudTongDun;
    }

    /**
     * The four MicroGC fields form a group of one status, one name, one amount and one leverage,
     * kept separately from the guarantee credit fields above; no code here links them.
     */
    private int MicroGCStatus;
    private String MicroGCName;
    private int MicroGCAmount;
    private int MicroGCLeverage;

    public int getMicroGCStatus() {
        return MicroGCStatus;
    }

    public void setMicroGCStatus(int microGCStatus) {
        MicroGCStatus = microGCStatus;
    }

    public String getMicroGCName() {
        return MicroGCName;
    }

    public void setMicroGCName(String microGCName) {
        MicroGCName = microGCName;
    }

    public int getMicroGCAmount() {
        return MicroGCAmount;
    }

    public void setMicroGCAmount(int microGCAmount) {
        MicroGCAmount = microGCAmount;
    }

    public int getMicroGCLeverage() {
        return MicroGCLeverage;
    }

    public void setMicroGCLeverage(int microGCLeverage) {
        MicroGCLeverage = microGCLeverage;
    }

    /**
     * A String name kept separate from GuaranteeRankCode and GuaranteeCreditLevel; this class ties
     * it to neither.
     */
    private String ApplyGuaranteeRankName;

    public String getApplyGuaranteeRankName() {
        return ApplyGuaranteeRankName;
    }

    public void setApplyGuaranteeRankName(
            String applyGuaranteeRankName) {
        ApplyGuaranteeRankName = applyGuaranteeRankName;
    }

}
