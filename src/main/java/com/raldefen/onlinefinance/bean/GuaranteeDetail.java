/*
 * Holds the details of one guaranteed project as a plain serializable bean: project figures,
 * borrower profile, guarantee progress, overdue and advance-payment state, and two nested lists.
 * Each data field has a matching getter and setter that store or return the value as given, with
 * no checks, conversion or derived values, so nothing here keeps related fields consistent. Money
 * comes in two forms: the amounts declared before AdvanceProfitAmount are Strings that must be
 * parsed before arithmetic, while AdvanceProfitAmount and the figures after it are doubles. Most
 * flags and statuses are ints, so an unset one reads 0, an unset String reads null and an unset
 * list reads null.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 担保详情
 *
 */
public class GuaranteeDetail implements Serializable {
    /**
     * A fixed serial version lets serialized copies still be read after compatible changes, such
     * as added fields, provided existing fields keep their names and types.
     */
    private static final long serialVersionUID = 1L;

    private String ProjectId;//标的ID

    private String Title;//标题

    /**
     * All dates in this bean are Strings in whatever format was set; none is parsed here, so
     * ordering them compares text, not time.
     */
    private String AddDate;//添加时间

    /**
     * A String amount; parse it before summing or comparing, because as text "900" sorts after
     * "1000".
     */
    private String Amount;//金额

    private int RepaymentTypeId;

    /**
     * Like the other String amounts, this is null rather than a zero value when never set.
     */
    private String DepositAmount;//参与奖

    private String GuaranteeComplateDate;//担保完成时间

    private String BorrowerHeadImage;//借款人头像

    /**
     * Stored as text, which keeps leading zeros and a leading plus sign that a numeric type would
     * drop.
     */
    private String BorrowerTelNo;//联系电话

    private String BorrowerUserId;//借款人ID

    private String BorrowerUserName;//借款人名字

    private String BorrowerArea;//借款人地区

    /**
     * An int code; an instance whose value was never set reads 0, which cannot be told apart from
     * a real code of 0.
     */
    private int BorrowerSex;//借款人性别

    /**
     * An int count of months, unlike the String Deadline in InvestmentDetail, so values moved
     * between the two beans need converting.
     */
    private int Deadline;//期限(个月)

    private String FailReason;//原因(冻结原因)

    /**
     * GuaranteeAmount and InvestigateGuaranteeAmount are separate Strings; setting one never
     * changes the other.
     */
    private String GuaranteeAmount;//担保金额(担保本金)

    private int GuaranteeStatusId;//状态

    /**
     * Held as text; parse it, for example "1.5" to 1.5, before multiplying it with an amount.
     */
    private String GuarantorRate;//担保费比

    private String InvestigateGiveGuaranteeDate;//审核通过时间

    private String InvestigateGuaranteeDate;//担保时间

    /**
     * An int flag that reads 0 on a new instance until it is set.
     */
    private int IsBadEnd;//是否不良


    /**
     * SuccessTravelAmount and FailTravelAmount are independent Strings and no total is kept, so
     * any sum has to parse both.
     */
    private String SuccessTravelAmount;//成功出行


    private String FailTravelAmount;//失败出行

    private String AllotInvestigateDate;//分派
    /**
     * Because an unset int is 0, a new instance reads as not joined until setIsInvestigationer(1)
     * is called.
     */
    private int IsInvestigationer;//1 已经加入 0未加入
    private int IsOverdueAdvance;//标的逾期垫付信息
    /**
     * By the same default, a new instance counts as unpublished (0).
     */
    private int IsPublishReport;//是否发布报告  0 未发布  1发布

    /**
     * An int, while OverduePeriods is a String, so only this count can be used in arithmetic
     * without parsing.
     */
    private int OverdueDay;//逾期天数
    private String ProjectStopDate;//流标时间
    /**
     * A String, separate from the double GuarRefundAdvanceAmount that carries the same label;
     * setting one leaves the other unchanged.
     */
    private String AdvancedAmount;//垫付本金
    private String PenaltyAmount;//罚息
    /**
     * An int code that reads 0 when never set.
     */
    private int FailTypeId;//流标类型


    /**
     * A whole percent as an int: 1 of 3 parts done must be stored as 33, since 33.3 does not fit;
     * InvestmentDetail keeps its ProgressPercent as a double.
     */
    private int ProgressPercent;//进度百分比

    /**
     * Independent of GuaranteeStatusId; setting one never changes the other.
     */
    private int ProjectStatusId;

    /**
     * With Amount also a String, a progress ratio needs both parsed: "5000" of "20000" gives 25,
     * but ProgressPercent only holds what was set and is not derived from these.
     */
    private String ProjectUsedAmount;//已使用金额

    /**
     * Already-formatted text; nothing in this bean counts it down.
     */
    private String RemainingTime;//剩余时间


    private String TotalProfit;//总收益


    /**
     * Distinct from AddDate even though both carry the same label; the two are set and read
     * independently.
     */
    private String AddReportDate;//添加时间

    private String InvestigateGuaranteeAmount;//已授权担保金额

    private String InvestCompleteDate;//投满时间

    /**
     * A String rather than a boolean, so deciding visibility means comparing its text, and a
     * never-set value is null rather than false.
     */
    private String IsShowIAButton;//是否显示立即担保按钮


    private String OverduePeriods;//逾期期数

    /**
     * An int status code that, like the other status ints, reads 0 until set.
     */
    private int GuarAdvanceStatus;

    /**
     * An int status, kept apart from the String BorrowerOverDueInfo that carries the same label.
     */
    private int BorrRefundOverStatus;//逾期情况

    private int GuarRefundPenaltyStatus;

    /**
     * From here money is held as double, which is binary floating point: 0.1 + 0.2 gives
     * 0.30000000000000004, so round when displaying.
     */
    private double AdvanceProfitAmount;//预计收益

    /**
     * AdvanceDate and GuarRefundAdvanceDate share a label but are separate Strings, and each must
     * be set on its own.
     */
    private String AdvanceDate;//结清时间

    /**
     * AlreadyAdvanceAmount and NeedAdvanceAmount are unlinked doubles; with 300.0 already and
     * 1000.0 needed, the 700.0 outstanding exists only if a caller subtracts.
     */
    private double AlreadyAdvanceAmount;//已垫付本息

    private double NeedAdvanceAmount;//应垫付本息

    private String GuarRefundAdvanceDate;//结清时间

    private double GuarRefundAdvanceAmount;//垫付本金

    /**
     * Like the other doubles, this reads 0.0 on a new instance until set.
     */
    private double GuarRefundPenaltyAmount;//应还罚息

    private String BorrRefundAdvanceDate;//借款人结清时间

    /**
     * Serializing this bean also serializes this list and each GuaranteeOverdueInfo in it, and
     * that element class is Serializable.
     */
    private List<GuaranteeOverdueInfo> GuaranteeOverdueInfo;//结清信息


    /**
     * Free text, unlike the int BorrRefundOverStatus with the same label.
     */
    private String BorrowerOverDueInfo;//逾期情况

    /**
     * This list and its ListScribeDetail elements must be serializable at run time, or writeObject
     * throws NotSerializableException; a null list is written as null.
     */
    private List<ListScribeDetail> ScribeDetail;//投标列表


    /**
     * The accessors below pass values straight through; list accessors hand back and keep the
     * caller's own List reference, so edits to a returned list show up in this bean.
     */
    public String getIsShowIAButton() {
        return IsShowIAButton;
    }

    public void setIsShowIAButton(String isShowIAButton) {
        IsShowIAButton = isShowIAButton;
    }

    public String getInvestigateGuaranteeAmount() {
        return InvestigateGuaranteeAmount;
    }

    public void setInvestigateGuaranteeAmount(String investigateGuaranteeAmount) {
        InvestigateGuaranteeAmount = investigateGuaranteeAmount;
    }

    public int getFailTypeId() {
        return FailTypeId;
    }

    public void setFailTypeId(int failTypeId) {
        FailTypeId = failTypeId;
    }

    public List<ListScribeDetail> getScribeDetail() {
        return ScribeDetail;
    }

    public void setScribeDetail(List<ListScribeDetail> scribeDetail) {
        ScribeDetail = scribeDetail;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getBorrowerHeadImage() {
        return BorrowerHeadImage;
    }

    public void setBorrowerHeadImage(String borrowerHeadImage) {
        BorrowerHeadImage = borrowerHeadImage;
    }

    public String getBorrowerTelNo() {
        return BorrowerTelNo;
    }

    public void setBorrowerTelNo(String borrowerTelNo) {
        BorrowerTelNo = borrowerTelNo;
    }

    public String getBorrowerUserId() {
        return BorrowerUserId;
    }

    public void setBorrowerUserId(String borrowerUserId) {
        BorrowerUserId = borrowerUserId;
    }

    public String getBorrowerUserName() {
        return BorrowerUserName;
    }

    public void setBorrowerUserName(String borrowerUserName) {
        BorrowerUserName = borrowerUserName;
    }

    public String getBorrowerArea() {
        return BorrowerArea;
    }

    public void setBorrowerArea(String borrowerArea) {
        BorrowerArea = borrowerArea;
    }

    public int getBorrowerSex() {
        return BorrowerSex;
    }

    public void setBorrowerSex(int borrowerSex) {
        BorrowerSex = borrowerSex;
    }

    public int getDeadline() {
        return Deadline;
    }

    public void setDeadline(int deadline) {
        Deadline = deadline;
    }

    public String getFailReason() {
        return FailReason;
    }

    public void setFailReason(String failReason) {
        FailReason = failReason;
    }

    public String getGuaranteeAmount() {
        return GuaranteeAmount;
    }

    public void setGuaranteeAmount(String guaranteeAmount) {
        GuaranteeAmount = guaranteeAmount;
    }

    public int getGuaranteeStatusId() {
        return GuaranteeStatusId;
    }

    public void setGuaranteeStatusId(int guaranteeStatusId) {
        GuaranteeStatusId = guaranteeStatusId;
    }

    public String getGuarantorRate() {
        return GuarantorRate;
    }

    public void setGuarantorRate(String guarantorRate) {
        GuarantorRate = guarantorRate;
    }

    public int getIsBadEnd() {
        return IsBadEnd;
    }

    public void setIsBadEnd(int isBadEnd) {
        IsBadEnd = isBadEnd;
    }

    public int getIsInvestigationer() {
        return IsInvestigationer;
    }

    public void setIsInvestigationer(int isInvestigationer) {
        IsInvestigationer = isInvestigationer;
    }

    public int getIsOverdueAdvance() {
        return IsOverdueAdvance;
    }

    public void setIsOverdueAdvance(int isOverdueAdvance) {
        IsOverdueAdvance = isOverdueAdvance;
    }

    public int getIsPublishReport() {
        return IsPublishReport;
    }

    public void setIsPublishReport(int isPublishReport) {
        IsPublishReport = isPublishReport;
    }

    public int getOverdueDay() {
        return OverdueDay;
    }

    public void setOverdueDay(int overdueDay) {
        OverdueDay = overdueDay;
    }

    public String getAdvancedAmount() {
        return AdvancedAmount;
    }

    public void setAdvancedAmount(String advancedAmount) {
        AdvancedAmount = advancedAmount;
    }

    public String getPenaltyAmount() {
        return PenaltyAmount;
    }

    public void setPenaltyAmount(String penaltyAmount) {
        PenaltyAmount = penaltyAmount;
    }

    public int getProgressPercent() {
        return ProgressPercent;
    }

    public void setProgressPercent(int progressPercent) {
        ProgressPercent = progressPercent;
    }

    public int getProjectStatusId() {
        return ProjectStatusId;
    }

    public void setProjectStatusId(int projectStatusId) {
        ProjectStatusId = projectStatusId;
    }

    public String getProjectStopDate() {
        return ProjectStopDate;
    }

    public void setProjectStopDate(String projectStopDate) {
        ProjectStopDate = projectStopDate;
    }

    public String getProjectUsedAmount() {
        return ProjectUsedAmount;
    }

    public void setProjectUsedAmount(String projectUsedAmount) {
        ProjectUsedAmount = projectUsedAmount;
    }

    public String getRemainingTime() {
        return RemainingTime;
    }

    public void setRemainingTime(String remainingTime) {
        RemainingTime = remainingTime;
    }

    public int getRepaymentTypeId() {
        return RepaymentTypeId;
    }

    public void setRepaymentTypeId(int repaymentTypeId) {
        RepaymentTypeId = repaymentTypeId;
    }

    public String getDepositAmount() {
        return DepositAmount;
    }

    public void setDepositAmount(String depositAmount) {
        DepositAmount = depositAmount;
    }

    public String getGuaranteeComplateDate() {
        return GuaranteeComplateDate;
    }

    public void setGuaranteeComplateDate(String guaranteeComplateDate) {
        GuaranteeComplateDate = guaranteeComplateDate;
    }

    public String getSuccessTravelAmount() {
        return SuccessTravelAmount;
    }

    public void setSuccessTravelAmount(String successTravelAmount) {
        SuccessTravelAmount = successTravelAmount;
    }

    public String getFailTravelAmount() {
        return FailTravelAmount;
    }

    public void setFailTravelAmount(String failTravelAmount) {
        FailTravelAmount = failTravelAmount;
    }

    public String getAllotInvestigateDate() {
        return AllotInvestigateDate;
    }

    public void setAllotInvestigateDate(String allotInvestigateDate) {
        AllotInvestigateDate = allotInvestigateDate;
    }

    public String getInvestigateGiveGuaranteeDate() {
        return InvestigateGiveGuaranteeDate;
    }

    public void setInvestigateGiveGuaranteeDate(String investigateGiveGuaranteeDate) {
        InvestigateGiveGuaranteeDate = investigateGiveGuaranteeDate;
    }

    public String getInvestigateGuaranteeDate() {
        return InvestigateGuaranteeDate;
    }

    public void setInvestigateGuaranteeDate(String investigateGuaranteeDate) {
        InvestigateGuaranteeDate = investigateGuaranteeDate;
    }

    public String getAddReportDate() {
        return AddReportDate;
    }

    public void setAddReportDate(String addReportDate) {
        AddReportDate = addReportDate;
    }

    public String getTotalProfit() {
        return TotalProfit;
    }

    public void setTotalProfit(String totalProfit) {
        TotalProfit = totalProfit;
    }

    public String getInvestCompleteDate() {
        return InvestCompleteDate;
    }

    public void setInvestCompleteDate(String investCompleteDate) {
        InvestCompleteDate = investCompleteDate;
    }

    public int getGuarAdvanceStatus() {
        return GuarAdvanceStatus;
    }

    public void setGuarAdvanceStatus(int guarAdvanceStatus) {
        GuarAdvanceStatus = guarAdvanceStatus;
    }

    public int getBorrRefundOverStatus() {
        return BorrRefundOverStatus;
    }

    public void setBorrRefundOverStatus(int borrRefundOverStatus) {
        BorrRefundOverStatus = borrRefundOverStatus;
    }

    public int getGuarRefundPenaltyStatus() {
        return GuarRefundPenaltyStatus;
    }

    public void setGuarRefundPenaltyStatus(int guarRefundPenaltyStatus) {
        GuarRefundPenaltyStatus = guarRefundPenaltyStatus;
    }

    public double getAdvanceProfitAmount() {
        return AdvanceProfitAmount;
    }

    public void setAdvanceProfitAmount(double advanceProfitAmount) {
        AdvanceProfitAmount = advanceProfitAmount;
    }

    public String getAdvanceDate() {
        return AdvanceDate;
    }

    public void setAdvanceDate(String advanceDate) {
        AdvanceDate = advanceDate;
    }

    public double getAlreadyAdvanceAmount() {
        return AlreadyAdvanceAmount;
    }

    public void setAlreadyAdvanceAmount(double alreadyAdvanceAmount) {
        AlreadyAdvanceAmount = alreadyAdvanceAmount;
    }

    public double getNeedAdvanceAmount() {
        return NeedAdvanceAmount;
    }

    public void setNeedAdvanceAmount(double needAdvanceAmount) {
        NeedAdvanceAmount = needAdvanceAmount;
    }

    public String getGuarRefundAdvanceDate() {
        return GuarRefundAdvanceDate;
    }

    public void setGuarRefundAdvanceDate(String guarRefundAdvanceDate) {
        GuarRefundAdvanceDate = guarRefundAdvanceDate;
    }

    public double getGuarRefundAdvanceAmount() {
        return GuarRefundAdvanceAmount;
    }

    public void setGuarRefundAdvanceAmount(double guarRefundAdvanceAmount) {
        GuarRefundAdvanceAmount = guarRefundAdvanceAmount;
    }

    public double getGuarRefundPenaltyAmount() {
        return GuarRefundPenaltyAmount;
    }

    public void setGuarRefundPenaltyAmount(double guarRefundPenaltyAmount) {
        GuarRefundPenaltyAmount = guarRefundPenaltyAmount;
    }

    public String getBorrRefundAdvanceDate() {
        return BorrRefundAdvanceDate;
    }

    public void setBorrRefundAdvanceDate(String borrRefundAdvanceDate) {
        BorrRefundAdvanceDate = borrRefundAdvanceDate;
    }

    public String getOverduePeriods() {
        return OverduePeriods;
    }

    public void setOverduePeriods(String overduePeriods) {
        OverduePeriods = overduePeriods;
    }

    /**
     * Uses the fully qualified name of the element type, which is the same class as in the field's
     * declaration.
     */
    public List<com.raldefen.onlinefinance.bean.GuaranteeOverdueInfo> getGuaranteeOverdueInfo() {
        return GuaranteeOverdueInfo;
    }

    public void setGuaranteeOverdueInfo(List<com.raldefen.onlinefinance.bean.GuaranteeOverdueInfo> guaranteeOverdueInfo) {
        GuaranteeOverdueInfo = guaranteeOverdueInfo;
    }

    public String getBorrowerOverDueInfo() {
        return BorrowerOverDueInfo;
    }

    public void setBorrowerOverDueInfo(String borrowerOverDueInfo) {
        BorrowerOverDueInfo = borrowerOverDueInfo;
    }
}
