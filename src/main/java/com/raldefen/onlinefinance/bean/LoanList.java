/*
 * Holds one borrowing record as a serializable set of server fields with plain getters and
 * setters. Most flags are raw ints, and isRed is the only method that turns one of them into a
 * boolean, by comparing with RED_SHOW. Amounts are split between double fields and String fields,
 * so callers format or parse each one according to its own type. Nothing here checks or derives
 * one field from another, so state changes only through the setters.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

/**
 * 我借的款 item bean
 */
public class LoanList implements Serializable {

    /**
     * These are the values of IsShowRedPoint. isRed compares only against RED_SHOW, so any number
     * other than 1, for example 2 or -1, reads as hidden just like RED_HIDE.
     */
    public static final int RED_HIDE = 0;
    public static final int RED_SHOW = 1;
    /**
     * Fixed at 1L, so serialized copies are matched to this class by this number instead of an id
     * computed from the field layout. Field changes must stay compatible for old data to stay
     * readable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Raw int flag with no boolean helper. Callers compare the number themselves, and it is 0 when
     * the server never sets it.
     */
    private int IsShowSupplement;
    /**
     * 借款标题
     */
    private String Title;
    /**
     * 放款状态
     */
    private String projectStatusTips;
    /**
     * 结束时间
     */
    private String EndDate;
    /**
     * 借款金额
     */
    private double TotalAmount;
    /**
     * 保证金
     */
    private double OtherAmount;
    /**
     * 借款期限
     */
    private String Deadline;
    /**
     * 借款状态
     */
    private int ProjectStatusId;
    /**
     * 借款状态名称
     */
    private String ProjectStatusName;
    /**
     * Kept as a raw int; nothing in this class maps it to a name or checks its range.
     */
    private int ProjectType;
    /**
     * 当前投标份数
     */
    private int CastedShares;
    /**
     * 总份数
     */
    private int TotalShares;
    /**
     * The identifier is text, so comparing two records means using equals rather than ==.
     */
    private String ProjectId;
    /**
     * 借款 利率
     */
    private String InvestRate;
    /**
     * 借款状态标识
     */
    private int projectStatusAction;
    /**
     * 尽职人
     */
    private String Investigators;
    /**
     * 备注
     */
    private String Remark;
    /**
     * 下一个还款日期
     */
    private String NextRepaymentDate;
    /**
     * 下一个还款金额
     */
    private String NextRepaymentAmount;
    /**
     * 最近还款期数
     */
    private String RecentPayPeriod;
    /**
     * 不良说明
     */
    private String BadDescription;
    /**
     * 逾期时长
     */
    private String OverdueTime;
    /**
     * 总还款金额
     */
    private String TotalRepayment;
    /**
     * Read through isIsBadAmountSettlement, a getter name that repeats the Is prefix of the field.
     * It is false when never set.
     */
    private boolean IsBadAmountSettlement;
    /**
     * Still readable and writable through getAddDate and setAddDate. The annotation only makes the
     * compiler warn code that uses it.
     */
    @Deprecated
    private String AddDate;
    private String ContractUrl;
    private String SendBackRemark;

    /**
     * Raw int flag with no helper method; like the other int flags it defaults to 0.
     */
    private int IsShowButtonEvaluation;
    private String InvestigationUserId;
    /**
     * GuarantorRate is a double while InvestRate is a String, so the two rates need different
     * handling when shown together.
     */
    private double GuarantorRate;

    /**
     * SendBackFlag and FromSource are raw ints with no helper, and ProjectDate is kept as text
     * without parsing.
     */
    private int SendBackFlag;
    private int FromSource;
    private String ProjectDate;


    public int getIsShowSupplement() {
        return IsShowSupplement;
    }

    public void setIsShowSupplement(int isShowSupplement) {
        IsShowSupplement = isShowSupplement;
    }

    public String getSendBackRemark() {
        return SendBackRemark;
    }

    public void setSendBackRemark(String sendBackRemark) {
        SendBackRemark = sendBackRemark;
    }

    public String getProjectDate() {
        return ProjectDate;
    }

    public void setProjectDate(String projectDate) {
        ProjectDate = projectDate;
    }

    public double getGuarantorRate() {
        return GuarantorRate;
    }

    public void setGuarantorRate(double guarantorRate) {
        GuarantorRate = guarantorRate;
    }

    public int getSendBackFlag() {
        return SendBackFlag;
    }

    public void setSendBackFlag(int sendBackFlag) {
        SendBackFlag = sendBackFlag;
    }

    public int getFromSource() {
        return FromSource;
    }

    public void setFromSource(int fromSource) {
        FromSource = fromSource;
    }

    /**
     * Declared among the methods rather than with the other fields. Unlike IsShowRedPoint, which
     * has isRed, this int flag has no boolean helper.
     */
    private int ShowSendBackRedPointFlag;

    public int getShowSendBackRedPointFlag() {
        return ShowSendBackRedPointFlag;
    }

    public void setShowSendBackRedPointFlag(int showSendBackRedPointFlag) {
        ShowSendBackRedPointFlag = showSendBackRedPointFlag;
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

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        TotalAmount = totalAmount;
    }

    public double getOtherAmount() {
        return OtherAmount;
    }

    public void setOtherAmount(double otherAmount) {
        OtherAmount = otherAmount;
    }

    public String getInvestRate() {
        return InvestRate;
    }

    public void setInvestRate(String investRate) {
        InvestRate = investRate;
    }

    public String getDeadline() {
        return Deadline;
    }

    public void setDeadline(String deadline) {
        Deadline = deadline;
    }

    public int getProjectStatusId() {
        return ProjectStatusId;
    }

    public void setProjectStatusId(int projectStatusId) {
        ProjectStatusId = projectStatusId;
    }

    public String getProjectStatusName() {
        return ProjectStatusName;
    }

    public void setProjectStatusName(String projectStatusName) {
        ProjectStatusName = projectStatusName;
    }

    public int getCastedShares() {
        return CastedShares;
    }

    public void setCastedShares(int castedShares) {
        CastedShares = castedShares;
    }

    public int getTotalShares() {
        return TotalShares;
    }

    public void setTotalShares(int totalShares) {
        TotalShares = totalShares;
    }

    public String getInvestigators() {
        return Investigators;
    }

    public void setInvestigators(String investigators) {
        Investigators = investigators;
    }

    public int getProjectStatusAction() {
        return projectStatusAction;
    }

    public void setProjectStatusAction(int projectStatusAction) {
        this.projectStatusAction = projectStatusAction;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getNextRepaymentDate() {
        return NextRepaymentDate;
    }

    public void setNextRepaymentDate(String nextRepaymentDate) {
        NextRepaymentDate = nextRepaymentDate;
    }

    public String getNextRepaymentAmount() {
        return NextRepaymentAmount;
    }

    public void setNextRepaymentAmount(String nextRepaymentAmount) {
        NextRepaymentAmount = nextRepaymentAmount;
    }

    public String getRecentPayPeriod() {
        return RecentPayPeriod;
    }

    public void setRecentPayPeriod(String recentPayPeriod) {
        RecentPayPeriod = recentPayPeriod;
    }

    public String getBadDescription() {
        return BadDescription;
    }

    public void setBadDescription(String badDescription) {
        BadDescription = badDescription;
    }

    public String getOverdueTime() {
        return OverdueTime;
    }

    public void setOverdueTime(String overdueTime) {
        OverdueTime = overdueTime;
    }

    public String getTotalRepayment() {
        return TotalRepayment;
    }

    public void setTotalRepayment(String totalRepayment) {
        TotalRepayment = totalRepayment;
    }

    /**
     * Static accessor that returns the serialization constant and reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Returns false when the setter was never called, because boolean fields default to false.
     */
    public boolean isIsBadAmountSettlement() {
        return IsBadAmountSettlement;
    }

    public int getProjectType() {
        return ProjectType;
    }

    public void setProjectType(int projectType) {
        ProjectType = projectType;
    }

    public void setIsBadAmountSettlement(boolean isBadAmountSettlement) {
        IsBadAmountSettlement = isBadAmountSettlement;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getProjectStatusTips() {
        return projectStatusTips;
    }

    public void setProjectStatusTips(String projectStatusTips) {
        this.projectStatusTips = projectStatusTips;
    }

    public String getContractUrl() {
        return ContractUrl;
    }

    public void setContractUrl(String contractUrl) {
        ContractUrl = contractUrl;
    }

    /**
     * Raw int with no helper method; 0 when unset.
     */
    private int IsToRepayment;

    public int getIsToRepayment() {
        return IsToRepayment;
    }

    public void setIsToRepayment(int isToRepayment) {
        IsToRepayment = isToRepayment;
    }

    private int IsShowRedPoint;//小红点显隐 1 显示 0  隐藏

    public int getIsShowRedPoint() {
        return IsShowRedPoint;
    }

    public void setIsShowRedPoint(int isShowRedPoint) {
        IsShowRedPoint = isShowRedPoint;
    }

    /**
     * Worked case: IsShowRedPoint 1 gives true. Then 0, an unset field or any other number such as
     * 3 gives false.
     */
    public boolean isRed() {
        return IsShowRedPoint == RED_SHOW;
    }

    /**
     * Using the 1/0 meaning noted beside it, a record that never receives this value reads as
     * hidden, because int fields start at 0.
     */
    private int IsShowButtonModifyLoan;//借款信息修改 是否显示 1 显示 0 隐藏

    public int getIsShowButtonModifyLoan() {
        return IsShowButtonModifyLoan;
    }

    public void setIsShowButtonModifyLoan(int isShowButtonModifyLoan) {
        IsShowButtonModifyLoan = isShowButtonModifyLoan;
    }

    /**
     * Its setter comes before its getter, but like its neighbours it only stores and returns the
     * int.
     */
    private int IsShowButtonModifyLoanRate;//借款修改利率 是否显示 1 显示 0 隐藏

    public void setIsShowButtonModifyLoanRate(int isShowButtonModifyLoanRate) {
        IsShowButtonModifyLoanRate = isShowButtonModifyLoanRate;
    }

    public int getIsShowButtonModifyLoanRate() {
        return IsShowButtonModifyLoanRate;
    }

    /**
     * Only the int is stored. As with the flags around it, 0 when unset.
     */
    private int IsShowButtonModifyGuaranteeRate; //是否显示担保利率修改

    public void setIsShowButtonModifyGuaranteeRate(int isShowButtonModifyGuaranteeRate) {
        IsShowButtonModifyGuaranteeRate = isShowButtonModifyGuaranteeRate;
    }

    public int getIsShowButtonModifyGuaranteeRate() {
        return IsShowButtonModifyGuaranteeRate;
    }

    public int getIsShowButtonEvaluation() {
        return IsShowButtonEvaluation;
    }

    public void setIsShowButtonEvaluation(int isShowButtonEvaluation) {
        IsShowButtonEvaluation = isShowButtonEvaluation;
    }

    public String getInvestigationUserId() {
        return InvestigationUserId;
    }

    public void setInvestigationUserId(String investigationUserId) {
        InvestigationUserId = investigationUserId;
    }

    /**
     * With the 1/0 rule noted beside it, an unset value of 0 reads as hidden.
     */
    private int IsShowIRButton;//利率信息修改 是否显示 1 显示 0 隐藏

    public int getIsShowIRButton() {
        return IsShowIRButton;
    }

    public void setIsShowIRButton(int isShowIRButton) {
        IsShowIRButton = isShowIRButton;
    }

    /**
     * Getter and setter come before the field they use. Java resolves fields regardless of their
     * position in the class.
     */
    public int getIsShowDelLoanButton() {
        return IsShowDelLoanButton;
    }

    public void setIsShowDelLoanButton(int isShowDelLoanButton) {
        IsShowDelLoanButton = isShowDelLoanButton;
    }

    /**
     * Raw int flag with no boolean helper; 0 when unset.
     */
    private int IsShowDelLoanButton;

}
