/*
 * Holds the detail of one investigation report as a serializable bean. It carries the list of
 * information items, the borrower and loan terms (amount, deadline, rates, repayment type),
 * company guarantee limits, guarantee and report status codes, and the state of the loan-amount
 * adjustment. Besides getters and setters, a few boolean helpers turn int codes into UI decisions.
 * ReportType picks student reports, CanAdjustBorrowAmount says whether adjustment is allowed, and
 * AdjustAmountStatus decides whether the adjust button is clickable or a QR code is shown.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.options;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InvestigateInformationInfo implements Serializable {

    /**
     * Fixed at 1 so that serialized instances stay readable after compatible field changes.
     * Changing this number makes previously serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 每一项信息
     */
    private List<InvestigateInformationItemInfo> Items = new ArrayList<InvestigateInformationItemInfo>();

    /**
     * 企业剩余可借金额, 固定不变的
     */
    private double CompanyLeftGuaranteeAmount;
    /**
     * 企业代偿类剩余调整金额，调整一次要改变
     */
    private double CompanyLeftChangeAmount;
    /**
     * 企业代偿类最大代偿限额，固定不变
     */
    private double CompanyChangeAmountMaxRate;

    /**
     * HorseFee uses 1 for not needed and 2 for needed. The default 0 of an unset field matches
     * neither value.
     */
    public int getHorseFee() {
        return HorseFee;
    }

    public void setHorseFee(int horseFee) {
        HorseFee = horseFee;
    }

    /** 是否需要马匹费 1不需要2需要*/
    private int HorseFee;

    /**
     * Items starts as an empty ArrayList, so it is non-null unless setItems is given null.
     * setItems assigns the given reference as the new list.
     */
    public List<InvestigateInformationItemInfo> getItems() {
        return Items;
    }

    public void setItems(List<InvestigateInformationItemInfo> items) {
        Items = items;
    }

    /**
     * Returns the raw code. A freshly built object reports 0, the pending value.
     */
    public int getGuaranteeStatus() {
        return GuaranteeStatus;
    }

    public double getCompanyLeftChangeAmount() {
        return CompanyLeftChangeAmount;
    }

    public void setCompanyLeftChangeAmount(double companyLeftChangeAmount) {
        CompanyLeftChangeAmount = companyLeftChangeAmount;
    }

    public double getCompanyLeftGuaranteeAmount() {
        return CompanyLeftGuaranteeAmount;
    }

    public void setCompanyLeftGuaranteeAmount(double companyLeftGuaranteeAmount) {
        CompanyLeftGuaranteeAmount = companyLeftGuaranteeAmount;
    }

    public double getCompanyChangeAmountMaxRate() {
        return CompanyChangeAmountMaxRate;
    }

    public void setCompanyChangeAmountMaxRate(double companyChangeAmountMaxRate) {
        CompanyChangeAmountMaxRate = companyChangeAmountMaxRate;
    }

    public void setGuaranteeStatus(int guaranteeStatus) {
        GuaranteeStatus = guaranteeStatus;
    }

    /**
     * 是否担保, 0 待核实 1担保 2不担保
     */
    private int GuaranteeStatus;

    public int getReportStatus() {
        return ReportStatus;
    }

    public void setReportStatus(int reportStatus) {
        ReportStatus = reportStatus;
    }

    /**
     * 审核状态 4待初审 5初审通过 6初审不通过(待复审) 7复审通过(待上传MD5) 8 复审不通过
     */
    private int ReportStatus;

    public String getReportReviewFailReason() {
        return ReportReviewFailReason;
    }

    public void setReportReviewFailReason(String reportReviewFailReason) {
        ReportReviewFailReason = reportReviewFailReason;
    }

    private String ReportReviewFailReason;


    /**
     * 报告类型
     */
    private int ReportType;

    public int getReportType() {
        return ReportType;
    }

    public void setReportType(int reportType) {
        ReportType = reportType;
    }


    /**
     * 是否是学生报告
     */
    public boolean isStudentReport() {
        // Only ReportType 1 counts as a student report. Every other value, including the default
        // 0, returns false.
        return ReportType == 1;
    }


    /**
     * 是否可进行调额操作
     *
     * @return true 按钮可点击  false 按钮置灰
     */
    public boolean isClickableModifyLoan() {
        // AdjustAmountStatus 0 enables the button. Because 0 is also the int default, an object
        // whose status was never set reports clickable.
        return AdjustAmountStatus == 0;
    }


    /**
     * 是否显示二维码
     */
    public boolean isShowQRCode() {
        // Only status 1 shows the QR code. With AdjustAmountStatus 2, this method and
        // isClickableModifyLoan both return false.
        return AdjustAmountStatus == 1;
    }

    public String getBorrowerUserId() {
        return BorrowerUserId;
    }

    public void setBorrowerUserId(String borrowerUserId) {
        BorrowerUserId = borrowerUserId;
    }

    /**
     * 借款人ID
     */
    private String BorrowerUserId;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * 标题
     */
    private String Title;

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    /**
     * 借款金额
     */
    private double Amount;

    public int getCanAdjustBorrowAmount() {
        return CanAdjustBorrowAmount;
    }

    public void setCanAdjustBorrowAmount(int canAdjustBorrowAmount) {
        CanAdjustBorrowAmount = canAdjustBorrowAmount;
    }

    /**
     * Says whether adjustment is allowed at all, while AdjustAmountStatus says how the control
     * appears. Only exactly 1 counts, so a value such as 2 reads as not allowed.
     */
    public boolean isCanModifyLoan() {
        return CanAdjustBorrowAmount == 1;
    }

    /**
     * 是否可调整借款金额 CanAdjustBorrowAmount  1可以  0不可以
     */
    private int CanAdjustBorrowAmount;

    public int getAdjustAmountStatus() {
        return AdjustAmountStatus;
    }

    public void setAdjustAmountStatus(int adjustAmountStatus) {
        AdjustAmountStatus = adjustAmountStatus;
    }


    /**
     * 调整额度审核状态, 0为显示可点击调整 1 显示二维码 2 查看审核结果
     */
    private int AdjustAmountStatus;


    /**
     * 调整后的金额
     */
    private double AdjustAmount;

    public double getAdjustAmount() {
        return AdjustAmount;
    }

    public void setAdjustAmount(double adjustAmount) {
        AdjustAmount = adjustAmount;
    }

    /**
     * BorrowerCreditAmount and BorrowerRemainAmount are two distinct limits, and their getters
     * return them unchanged.
     */
    public double getBorrowerCreditAmount() {
        return BorrowerCreditAmount;
    }

    public void setBorrowerCreditAmount(double borrowerCreditAmount) {
        BorrowerCreditAmount = borrowerCreditAmount;
    }

    public double getBorrowerRemainAmount() {
        return BorrowerRemainAmount;
    }

    public void setBorrowerRemainAmount(double borrowerRemainAmount) {
        BorrowerRemainAmount = borrowerRemainAmount;
    }

    /**
     * 单笔最大金额（借款人当前剩余额度）
     */
    private double BorrowerCreditAmount;

    /**
     * 最大剩余额度  SpecialAmount
     */
    private double BorrowerRemainAmount;


    /**
     * 最小金额
     */
    private double AdjustMinAmount;
    /**
     * 最大金额
     */
    private double AdjustMaxAmount;

    /**
     * Upper bound paired with AdjustMinAmount. Nothing in this class keeps the minimum at or below
     * the maximum or holds AdjustAmount inside that range, so callers must check it.
     */
    public double getAdjustMaxAmount() {
        return AdjustMaxAmount;
    }

    public void setAdjustMaxAmount(double adjustMaxAmount) {
        AdjustMaxAmount = adjustMaxAmount;
    }

    public double getAdjustMinAmount() {
        return AdjustMinAmount;
    }

    public void setAdjustMinAmount(double adjustMinAmount) {
        AdjustMinAmount = adjustMinAmount;
    }

    /**
     * Rates are stored as plain doubles with no conversion here. Whatever scale the source uses
     * passes through unchanged.
     */
    public double getGuaranteeRate() {
        return GuaranteeRate;
    }

    public void setGuaranteeRate(double guaranteeRate) {
        GuaranteeRate = guaranteeRate;
    }

    /**
     * 担保费率
     */
    private double GuaranteeRate;

    /**
     * 投资利率
     */
    private double InvestmentRate;

    public double getInvestmentRate() {
        return InvestmentRate;
    }

    public void setInvestmentRate(double investmentRate) {
        InvestmentRate = investmentRate;
    }

    public int getDeadLine() {
        return DeadLine;
    }

    public void setDeadLine(int deadLine) {
        DeadLine = deadLine;
    }

    /**
     * 期限
     */
    private int DeadLine;

    public int getRepaymentTypeId() {
        return RepaymentTypeId;
    }

    public void setRepaymentTypeId(int repaymentTypeId) {
        RepaymentTypeId = repaymentTypeId;
    }

    /**
     * 还款方式ID
     */
    private int RepaymentTypeId;
}
