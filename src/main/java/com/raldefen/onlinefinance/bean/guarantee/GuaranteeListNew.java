/*
 * Holds one row of a guarantee list: the project's title, amounts, terms, status codes, borrower
 * details and display flags, each in a private field with a getter and setter. Most amounts and
 * flags arrive as strings, while status, sex, overdue days, completion, the red-point flag and
 * project type are ints. isRed is the only derived value; it turns the red-point int into a
 * boolean by comparing it with RED_SHOW. Some fields are declared beside their accessors and the
 * rest are grouped at the end.
 */
package com.raldefen.onlinefinance.bean.guarantee;

import java.io.Serializable;

public class GuaranteeListNew implements Serializable {

    /**
     * Values for IsShowRedPoint. isRed treats any value other than RED_SHOW as not red, including
     * RED_HIDE and an unset 0.
     */
    public static final int RED_HIDE = 0;
    public static final int RED_SHOW = 1;

    /**
     * Fixed version id for Java serialization, so adding a field keeps older serialized rows
     * readable, with the new field left at its default.
     */
    private static final long serialVersionUID = 1L;

    private String Title; // 标题

    private String BorrowerArea; // 借款人地区

    private String ProjectDate;

    /**
     * Declared before its field; returns null until setBorrowerIdentity is called.
     */
    public String getBorrowerIdentity() {
        return BorrowerIdentity;
    }

    public void setBorrowerIdentity(String borrowerIdentity) {
        BorrowerIdentity = borrowerIdentity;
    }

    private String BorrowerIdentity; // 借款人身份

    public String getIsShowIAButton() {
        return IsShowIAButton;
    }

    public void setIsShowIAButton(String isShowIAButton) {
        IsShowIAButton = isShowIAButton;
    }

    /**
     * A string flag rather than a boolean, so callers must compare its text.
     */
    private String IsShowIAButton; // 调研员反馈按钮

    public int getDegreeOfCompletion() {
        return DegreeOfCompletion;
    }


    public void setDegreeOfCompletion(int degreeOfCompletion) {
        DegreeOfCompletion = degreeOfCompletion;
    }

    /**
     * No range is checked, so any int stored here is returned unchanged.
     */
    private int DegreeOfCompletion; // 完成度
    /**
     * These two fields use lower camel case while the others start with a capital, so any mapping
     * by field name must match each field's own case.
     */
    private int projectStatusAction;
    private String projectStatusTips;

    public int getProjectStatusAction() {
        return projectStatusAction;
    }

    public void setProjectStatusAction(int projectStatusAction) {
        this.projectStatusAction = projectStatusAction;
    }

    public String getIsDisplayTel() {
        return IsDisplayTel;
    }

    public void setIsDisplayTel(String isDisplayTel) {
        IsDisplayTel = isDisplayTel;
    }

    /**
     * Another string flag, stored and returned as given, with nothing here reading its value.
     */
    private String IsDisplayTel;

    /**
     * Only the field is deprecated; getShowDateStr and setShowDateStr are not marked, so callers
     * get no deprecation warning.
     */
    @Deprecated
    private String ShowDateStr;

    public String getShowDateStr() {
        return ShowDateStr;
    }

    public void setShowDateStr(String showDateStr) {
        ShowDateStr = showDateStr;
    }

    /**
     * Stays 0 when never set.
     */
    private int ReportCount;


    public int getReportCount() {
        return ReportCount;
    }

    public void setReportCount(int reportCount) {
        ReportCount = reportCount;
    }

    private String ProjectId;

    public String getProjectId() {
        return ProjectId;
    }

    public String getProjectDate() {
        return ProjectDate;
    }

    public void setProjectDate(String projectDate) {
        ProjectDate = projectDate;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    public String getTitle() {
        return Title;
    }

    public String getBorrowerArea() {
        return BorrowerArea;
    }

    public void setBorrowerArea(String borrowerArea) {
        BorrowerArea = borrowerArea;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Returns the raw status int. The field's comment lists two code sets, one from 10 to 70 and
     * one from 1 to 9, and nothing here tells which set a stored value follows.
     */
    public int getStatusId() {
        return StatusId;
    }

    public void setStatusId(int statusId) {
        StatusId = statusId;
    }

    /**
     * Returns the amount as text, which may be null, so callers must parse it before any
     * arithmetic.
     */
    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    /**
     * Returns the fee text as stored; nothing here parses it into a number.
     */
    public String getGuaranteeRate() {
        return GuaranteeRate;
    }

    public void setGuaranteeRate(String guaranteeRate) {
        GuaranteeRate = guaranteeRate;
    }

    public String getDeadline() {
        return Deadline;
    }

    public void setDeadline(String deadline) {
        Deadline = deadline;
    }

    public int getIsInvestigationer() {
        return IsInvestigationer;
    }

    public void setIsInvestigationer(int isInvestigationer) {
        IsInvestigationer = isInvestigationer;
    }

    public String getGuaranteeAmount() {
        return GuaranteeAmount;
    }

    public void setGuaranteeAmount(String guaranteeAmount) {
        GuaranteeAmount = guaranteeAmount;
    }

    public String getProgressPercent() {
        return ProgressPercent;
    }

    public void setProgressPercent(String progressPercent) {
        ProgressPercent = progressPercent;
    }

    public String getIsPublishReport() {
        return IsPublishReport;
    }

    public void setIsPublishReport(String isPublishReport) {
        IsPublishReport = isPublishReport;
    }

    /**
     * Stays 0 when never set.
     */
    public int getOverdueDay() {
        return OverdueDay;
    }

    public void setOverdueDay(int overdueDay) {
        OverdueDay = overdueDay;
    }

    public String getGuaranteeOrderId() {
        return GuaranteeOrderId;
    }

    public String getProjectStatusTips() {
        return projectStatusTips;
    }

    public void setProjectStatusTips(String projectStatusTips) {
        this.projectStatusTips = projectStatusTips;
    }

    public void setGuaranteeOrderId(String guaranteeOrderId) {
        GuaranteeOrderId = guaranteeOrderId;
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

    public String getBorrowerTelNo() {
        return BorrowerTelNo;
    }

    public void setBorrowerTelNo(String borrowerTelNo) {
        BorrowerTelNo = borrowerTelNo;
    }

    public String getBorrowerHeadImage() {
        return BorrowerHeadImage;
    }

    public void setBorrowerHeadImage(String borrowerHeadImage) {
        BorrowerHeadImage = borrowerHeadImage;
    }

    public String getIsGuarantee() {
        return IsGuarantee;
    }

    public void setIsGuarantee(String isGuarantee) {
        IsGuarantee = isGuarantee;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getRepaymentPeriods() {
        return RepaymentPeriods;
    }

    public void setRepaymentPeriods(String repaymentPeriods) {
        RepaymentPeriods = repaymentPeriods;
    }

    public String getIsOverdueAdvance() {
        return IsOverdueAdvance;
    }

    public void setIsOverdueAdvance(String isOverdueAdvance) {
        IsOverdueAdvance = isOverdueAdvance;
    }

    public String getIsBadEnd() {
        return IsBadEnd;
    }

    public void setIsBadEnd(String isBadEnd) {
        IsBadEnd = isBadEnd;
    }

    public String getGuaranteeStatusId() {
        return GuaranteeStatusId;
    }

    public void setGuaranteeStatusId(String guaranteeStatusId) {
        GuaranteeStatusId = guaranteeStatusId;
    }

    /**
     * Returns the raw int; its sign is what decides male or female, as noted at the field.
     */
    public int getBorrowerSex() {
        return BorrowerSex;
    }

    public void setBorrowerSex(int borrowerSex) {
        BorrowerSex = borrowerSex;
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

    public double getRealProfit() {
        return RealProfit;
    }

    public void setRealProfit(double realProfit) {
        RealProfit = realProfit;
    }

    public String getContractUrl() {
        return ContractUrl;
    }

    public void setContractUrl(String contractUrl) {
        ContractUrl = contractUrl;
    }

    public int getIsShowRedPoint() {
        return IsShowRedPoint;
    }

    public void setIsShowRedPoint(int isShowRedPoint) {
        IsShowRedPoint = isShowRedPoint;
    }

    /**
     * True only when IsShowRedPoint equals 1; for example, 0 or 2 give false.
     */
    public boolean isRed() {
        return IsShowRedPoint == RED_SHOW;
    }

    /**
     * Filled through setProjectType, as the other fields are.
     */
    public int getProjectType() {
        return ProjectType;
    }

    public void setProjectType(int projectType) {
        ProjectType = projectType;
    }

    /**
     * Nothing here maps between the two code sets listed below or checks which one a value
     * follows.
     */
    private int StatusId; // 状态ID 10待垫付 20 待还款 30 借款人已提前结清 32 已全部还清 50 垫付中 52 全部垫付 53
    // 垫付完 70 标的流标
    // 担保机构垫付状态: 1 待垫付 2 待还款 3借款人已提前还清 4借款人已还清 5机构部分垫付 6机构待垫付（逾期）7机构垫付完（逾期） 8 平台提供垫付
    // 9 流标
    private String TotalAmount; // 标金额
    private String GuaranteeRate; // 担保费
    private String Deadline; // 标期限
    /**
     * An absent value reads as 0, which is the no case under the 0 and 1 meanings noted here.
     */
    private int IsInvestigationer; // 是否担保公司调研员 0否1是（暂时不会返回）
    private String GuaranteeAmount; // 担保金额
    /**
     * Like ShowDateStr, only the field is deprecated; its getter and setter stay unmarked.
     */
    @Deprecated
    private String ProgressPercent; // 项目进度（暂不返回）
    private String IsPublishReport; // 是否有调研报告
    private String AddDate; // 添加日期
    private String RepaymentPeriods; // 共X期
    private String GuaranteeOrderId; // 担保订单ID
    /**
     * An int count of days, 0 when never set.
     */
    private int OverdueDay; // 逾期天数
    private String IsGuarantee;
    private String BorrowerUserId; // 借款人ID
    private String BorrowerUserName; // 借款人姓名
    private String BorrowerTelNo; // 电话
    private String BorrowerHeadImage; // 头像URL
    /**
     * Stored as a string, so the codes 0, 1 and 2 are compared as text, not numbers.
     */
    private String IsOverdueAdvance; // 垫付状态 0 未垫付 1 部分垫付 2 全部垫付
    private String IsBadEnd; // 1是坏帐标 0坏售标
    private String GuaranteeStatusId; // 担保状态 1 未完成
    /**
     * An unset value is 0 and so reads as female, while any value of 1 or more reads as male.
     */
    private int BorrowerSex; // 大于0为男 小于等于0为女
    /**
     * City and Area start as empty strings rather than null, unlike the other string fields, but
     * their setters can still store null.
     */
    private String City = ""; // 市
    private String Area = ""; // 区
    /**
     * A double, unlike the string amounts above, so it needs no parsing before arithmetic.
     */
    private double RealProfit; // 预期收益,非总盈利金额
    private String ContractUrl; // 电子合同
    /**
     * isRed compares this with RED_SHOW, while getIsShowRedPoint returns the raw int.
     */
    private int IsShowRedPoint; // 小红点是否显示 0 不显示 1 显示
    /**
     * An int type code, 0 when never set.
     */
    private int ProjectType; // 标种类型
}
