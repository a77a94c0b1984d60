/*
 * Carries one lending project's detail as seen by the lender: project figures, the lender's own
 * amounts and returns, repayment progress, overdue state, and two lists for bids and overdue
 * records. Each field has a getter and setter that pass the value straight through; nothing is
 * computed, validated or cross-checked here. Amounts are doubles, while the rate, the two
 * people/report counts and the deadline are Strings.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 出借详情数据对象
 */
public class InvestmentDetail implements Serializable {
    /**
     * A fixed serial version keeps serialized copies readable across compatible field changes;
     * both List fields and their elements must also be serializable at run time, or writeObject
     * throws NotSerializableException.
     */
    private static final long serialVersionUID = 1L;
    //标的id
    private String ProjectId;
    //进度百分比
    private double ProgressPercent;
    //我出借的日化利率
    private String InvestRate;
    //我的实际收益
    private double RealInterrest;
    //我已出借的金额
    private double MyInvestAmount;
    //我的收益
    private double MyProfit;
    //我已还金额
    private double RepaymentMyAmount;
    //还款方式
    private int RepaymentTypeId;
    //调查担保员个数（包括调查员个数）
    private String GuaranteePeopleCount;
    //公开的担保报告个数
    private String InvestigateReportCount;
    //标题
    private String Title;
    //目前逾期状态说明
    private String OverDueExplain;
    //流标原因
    private String FailReason;
    //投标金额列表
    private List<ListScribeDetail> ListScribeDetail;
    //逾期记录列表
    private List<ProjectOverDueInfo> ProjectOverDueList;
    //上线日期
    private String AddDate;
    //标总金额
    private double Amount;
    //已投资金额
    private double ProjectUsedAmount;
    //借款期限
    private String Deadline;
    //剩余时间
    private String RemainingTime;
    //标的状态
    private int ProjectStatus;
    //已还多少期
    private int RefundedMonths;
    //逾期线
    private int OverDueLine;
    //标的逾期本息
    private double DueinvestAmount;

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    /**
     * A double, so a value such as 33.33 is kept as is; GuaranteeDetail stores its progress as an
     * int.
     */
    public double getProgressPercent() {
        return ProgressPercent;
    }

    public void setProgressPercent(double progressPercent) {
        ProgressPercent = progressPercent;
    }

    /**
     * The rate is text, for example "0.05", and must be parsed before it is multiplied with
     * MyInvestAmount.
     */
    public String getInvestRate() {
        return InvestRate;
    }

    public void setInvestRate(String investRate) {
        InvestRate = investRate;
    }


    /**
     * RealInterrest, MyProfit and RepaymentMyAmount are separate doubles; the bean does not keep
     * any of them in step with the others.
     */
    public double getRealInterrest() {
        return RealInterrest;
    }

    public void setRealInterrest(double realInterrest) {
        RealInterrest = realInterrest;
    }

    public double getMyInvestAmount() {
        return MyInvestAmount;
    }

    public void setMyInvestAmount(double myInvestAmount) {
        MyInvestAmount = myInvestAmount;
    }

    public double getMyProfit() {
        return MyProfit;
    }

    public void setMyProfit(double myProfit) {
        MyProfit = myProfit;
    }

    public double getRepaymentMyAmount() {
        return RepaymentMyAmount;
    }

    public void setRepaymentMyAmount(double repaymentMyAmount) {
        RepaymentMyAmount = repaymentMyAmount;
    }

    public int getRepaymentTypeId() {
        return RepaymentTypeId;
    }

    public void setRepaymentTypeId(int repaymentTypeId) {
        RepaymentTypeId = repaymentTypeId;
    }

    /**
     * Both counts are Strings, so adding them or testing for zero means parsing first; a never-set
     * count is null rather than "0".
     */
    public String getGuaranteePeopleCount() {
        return GuaranteePeopleCount;
    }

    public void setGuaranteePeopleCount(String guaranteePeopleCount) {
        GuaranteePeopleCount = guaranteePeopleCount;
    }

    public String getInvestigateReportCount() {
        return InvestigateReportCount;
    }

    public void setInvestigateReportCount(String investigateReportCount) {
        InvestigateReportCount = investigateReportCount;
    }


    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public int getProjectStatus() {
        return ProjectStatus;
    }

    public void setProjectStatus(int projectStatus) {
        ProjectStatus = projectStatus;
    }

    /**
     * A String here, unlike the int month count in GuaranteeDetail.
     */
    public String getDeadline() {
        return Deadline;
    }

    public void setDeadline(String deadline) {
        Deadline = deadline;
    }

    /**
     * An int, so comparing it with a Deadline of "12" means parsing that text first, for example
     * to show 4 of 12 periods repaid.
     */
    public int getRefundedMonths() {
        return RefundedMonths;
    }

    public void setRefundedMonths(int refundedMonths) {
        RefundedMonths = refundedMonths;
    }


    /**
     * Amount and ProjectUsedAmount are doubles; progress from them would be 5000.0 / 20000.0 * 100
     * = 25.0, but ProgressPercent holds only what was set and is not derived from these.
     */
    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public double getProjectUsedAmount() {
        return ProjectUsedAmount;
    }

    public void setProjectUsedAmount(double projectUsedAmount) {
        ProjectUsedAmount = projectUsedAmount;
    }

    public String getRemainingTime() {
        return RemainingTime;
    }

    public void setRemainingTime(String remainingTime) {
        RemainingTime = remainingTime;
    }

    public String getOverDueExplain() {
        return OverDueExplain;
    }

    public void setOverDueExplain(String overDueExplain) {
        OverDueExplain = overDueExplain;
    }

    public int getOverDueLine() {
        return OverDueLine;
    }

    /**
     * The parameter is named mOverDueLine, but it still writes the OverDueLine field; an unset
     * value reads 0.
     */
    public void setOverDueLine(int mOverDueLine) {
        OverDueLine = mOverDueLine;
    }


    public String getFailReason() {
        return FailReason;
    }

    public void setFailReason(String failReason) {
        FailReason = failReason;
    }

    /**
     * Returns the stored list itself, so edits through it change this bean; null until a list is
     * set.
     */
    public List<ListScribeDetail> getListScribeDetail() {
        return ListScribeDetail;
    }

    public void setListScribeDetail(List<ListScribeDetail> listScribeDetail) {
        ListScribeDetail = listScribeDetail;
    }

    /**
     * Hands out the stored overdue record list by reference, just as the bid list is.
     */
    public List<ProjectOverDueInfo> getProjectOverDueList() {
        return ProjectOverDueList;
    }

    public void setProjectOverDueList(List<ProjectOverDueInfo> projectOverDueList) {
        ProjectOverDueList = projectOverDueList;
    }

    /**
     * Reads 0.0 when never set, which cannot be told apart from a real zero.
     */
    public double getDueinvestAmount() {
        return DueinvestAmount;
    }

    public void setDueinvestAmount(double dueinvestAmount) {
        DueinvestAmount = dueinvestAmount;
    }
}
