/*
 * Holds the details of one anonymous loan project, built from a JSON object whose keys are the
 * constants declared first. The constructor reads each scalar with an opt call and a fallback, so
 * missing keys never throw: strings fall back to empty, amounts to 0.0, and Status, CancelType and
 * ShowRepaymentButton to -1. It builds the overdue details only when the nested object has an
 * OverduePrincipal key. It then turns the bid and repayment arrays into lists of
 * AnoLoanHistoryBean and AnoLoanRepaymentHistoryBean. A null JSON object leaves every field at its
 * Java default, including null lists.
 */
package com.raldefen.onlinefinance.anoloan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 匿名标的详情
 */
public class AnoLoanProjectInfoBean implements Serializable {

    /**
     * JSON key names read by the constructor. Some field names differ from the keys they hold; for
     * example, RNTEREST_RATE maps InterestRate into the RnterestRate field.
     */
    private static final String OVERDUE_INFO = "OverdueInfo";

    private static final String HAD_REPAYMENT_AMOUNT = "HadRepaymentAmount";

    private static final String DESCRI_PTION = "Description";

    private static final String BORROWE_AMOUNT = "BorrowedAmount";

    private static final String STATUS = "Status";

    private static final String PROJECT_ID = "ProjectId";

    private static final String BORROW_INLIST = "BorrowInList";

    private static final String REPAYMENT_LIST = "RepaymentList";

    private static final String SHOW_REPAYMENT_BUTTON = "ShowRepaymentButton";

    private static final String RNTEREST_RATE = "InterestRate";

    private static final String REMAIN_DAY = "RemainDay";

    private static final String REFUND_DATE = "RefundDate";

    private static final String CREATE_TIME = "CreateTime";

    private static final String TOTAL_INTEREST = "TotalInterest";

    private static final String LOAN_USER_DES = "LoanUseDesc";

    private static final String NEED_REPAYMENT_AMOUNT = "NeedRepaymentAmount";

    private static final String REMAIN_NING_AMOUNT = "RemainingAmount";

    private static final String CANCEL_TYPE = "CancelType";

    private String ProjectId;// 标的ID

    /**
     * Defaults to -1 when the key is absent, so -1 marks a missing status rather than a real one.
     */
    private int Status;// 标的状态

    /**
     * Null both when the key is absent and when the nested object lacks OverduePrincipal.
     */
    private AnoLoanOverdueInfoBean OverdueInfo;// 逾期详情

    private double BorrowedAmount;// 已借资金

    private List<AnoLoanHistoryBean> BorrowInList;// 投标列表

    private double RnterestRate;// 借款利率

    private double RemainingAmount;// 剩余待还

    private double TotalInterest;// 借款利息

    private String CreateTime;// 借款时间

    /**
     * Date kept as the string received, not parsed.
     */
    private String RefundDate;

    private String LoanUseDesc;// 资金用途

    /**
     * Kept as a string, as sent, rather than a number.
     */
    private String RemainDay;// 剩余天数

    private int CancelType;// 撤标类型

    private String Description;// 标详情
    /**
     * Both repayment amounts default to 0.0 when absent, so a zero cannot tell an absent value
     * from a real zero.
     */
    private double NeedRepaymentAmount;
    private double HadRepaymentAmount;
    private List<AnoLoanRepaymentHistoryBean> RepaymentList;
    /**
     * Int flag that is -1 when absent; the code does not restrict it to 0 or 1.
     */
    private int ShowRepaymentButton;

    public double getHadRepaymentAmount() {
        return HadRepaymentAmount;
    }

    public void setHadRepaymentAmount(double hadRepaymentAmount) {
        HadRepaymentAmount = hadRepaymentAmount;
    }

    public AnoLoanOverdueInfoBean getOverdueInfo() {
        return OverdueInfo;
    }

    public void setOverdueInfo(AnoLoanOverdueInfoBean overdueInfo) {
        OverdueInfo = overdueInfo;
    }

    public List<AnoLoanRepaymentHistoryBean> getRepaymentList() {
        return RepaymentList;
    }

    public void setRepaymentList(List<AnoLoanRepaymentHistoryBean> repaymentList) {
        RepaymentList = repaymentList;
    }

    public List<AnoLoanHistoryBean> getBorrowInList() {
        return BorrowInList;
    }

    public void setBorrowInList(List<AnoLoanHistoryBean> borrowInList) {
        BorrowInList = borrowInList;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public double getBorrowedAmount() {
        return BorrowedAmount;
    }

    public void setBorrowedAmount(double borrowedAmount) {
        BorrowedAmount = borrowedAmount;
    }

    public double getRemainingAmount() {
        return RemainingAmount;
    }

    public void setRemainingAmount(double remainingAmount) {
        RemainingAmount = remainingAmount;
    }

    public double getRnterestRate() {
        return RnterestRate;
    }

    public void setRnterestRate(double rnterestRate) {
        RnterestRate = rnterestRate;
    }

    public double getTotalInterest() {
        return TotalInterest;
    }

    public void setTotalInterest(double totalInterest) {
        TotalInterest = totalInterest;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getRefundDate() {
        return RefundDate;
    }

    public void setRefundDate(String refundDate) {
        RefundDate = refundDate;
    }

    public String getRemainDay() {
        return RemainDay;
    }

    public void setRemainDay(String remainDay) {
        RemainDay = remainDay;
    }

    public String getLoanUseDesc() {
        return LoanUseDesc;
    }

    public void setLoanUseDesc(String loanUseDesc) {
        LoanUseDesc = loanUseDesc;
    }

    public int getShowRepaymentButton() {
        return ShowRepaymentButton;
    }

    public void setShowRepaymentButton(int showRepaymentButton) {
        ShowRepaymentButton = showRepaymentButton;
    }

    public double getNeedRepaymentAmount() {
        return NeedRepaymentAmount;
    }

    public void setNeedRepaymentAmount(double needRepaymentAmount) {
        NeedRepaymentAmount = needRepaymentAmount;
    }

    public AnoLoanProjectInfoBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            setProjectId(jsonObject.optString(PROJECT_ID, ""));
            // The -1 defaults let callers tell a missing Status or CancelType apart from a real 0.
            setStatus(jsonObject.optInt(STATUS, -1));
            setCancelType(jsonObject.optInt(CANCEL_TYPE, -1));
            // optDouble also returns the 0.0 fallback when the value cannot be read as a number,
            // such as a non-numeric string.
            setBorrowedAmount(jsonObject.optDouble(BORROWE_AMOUNT, 0.0));
            setCreateTime(jsonObject.optString(CREATE_TIME, ""));
            setLoanUseDesc(jsonObject.optString(LOAN_USER_DES, ""));
            setNeedRepaymentAmount(jsonObject.optDouble(NEED_REPAYMENT_AMOUNT, 0.0));
            setRefundDate(jsonObject.optString(REFUND_DATE, ""));
            setRemainingAmount(jsonObject.optDouble(REMAIN_NING_AMOUNT, 0.0));
            setRemainDay(jsonObject.optString(REMAIN_DAY, ""));
            setRnterestRate(jsonObject.optDouble(RNTEREST_RATE, 0.0));
            setShowRepaymentButton(jsonObject.optInt(SHOW_REPAYMENT_BUTTON, -1));
            setTotalInterest(jsonObject.optDouble(TOTAL_INTEREST, 0.0));
            setDescription(jsonObject.optString(DESCRI_PTION, ""));
            setHadRepaymentAmount(jsonObject.optDouble(HAD_REPAYMENT_AMOUNT, 0.0));
            // optJSONObject returns null when the key is missing or holds a non-object, so the has
            // check only runs on a real nested object.
            JSONObject overDueInfo = jsonObject.optJSONObject(OVERDUE_INFO);
            if (overDueInfo != null && overDueInfo.has("OverduePrincipal")) {
                // Reads the nested object again by key; it is the same object already held in
                // overDueInfo.
                setOverdueInfo(new AnoLoanOverdueInfoBean(jsonObject.optJSONObject(OVERDUE_INFO)));
            } else {
                setOverdueInfo(null);
            }
            JSONArray bidList = jsonObject.optJSONArray(BORROW_INLIST);
            // A fresh list is created even when the array is missing. With non-null input this
            // list is therefore never null after construction, only possibly empty.
            BorrowInList = new ArrayList<AnoLoanHistoryBean>();

            if (bidList != null && bidList.length() > 0) {
                for (int i = 0; i < bidList.length(); i++) {
                    // optJSONObject(i) gives null for an element that is not an object, and that
                    // null is passed unchanged to the AnoLoanHistoryBean constructor.
                    AnoLoanHistoryBean borrowBean = new AnoLoanHistoryBean(bidList.optJSONObject(i));
                    BorrowInList.add(borrowBean);
                }
            }
            JSONArray repayList = jsonObject.optJSONArray(REPAYMENT_LIST);
            RepaymentList = new ArrayList<AnoLoanRepaymentHistoryBean>();
            if (repayList != null && repayList.length() > 0) {
                for (int i = 0; i < repayList.length(); i++) {
                    // A null element yields a repayment bean with null CreateTime and 0.0 Amount,
                    // because that constructor skips null input; the row is still added.
                    AnoLoanRepaymentHistoryBean repayBean = new AnoLoanRepaymentHistoryBean(repayList.optJSONObject(i));
                    RepaymentList.add(repayBean);
                }
            }
        }
    }

    public int getCancelType() {
        return CancelType;
    }

    public void setCancelType(int cancelType) {
        CancelType = cancelType;
    }
}
