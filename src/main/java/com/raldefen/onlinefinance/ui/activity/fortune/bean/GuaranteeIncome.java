/*
 * Holds guarantee income totals and a list of per-project guarantee rows as private fields. Each
 * field is read and written only through its getter and setter, with no checks and no derived
 * values. The row type is a non-static inner class, so each row needs an enclosing GuaranteeIncome
 * to be created, and Java serialization of a row also writes that enclosing object. No
 * serialVersionUID is declared, so adding, removing or renaming fields changes the default one and
 * breaks reading of data serialized earlier.
 */
package com.raldefen.onlinefinance.ui.activity.fortune.bean;

import com.raldefen.onlinefinance.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GuaranteeIncome extends BaseBean implements Serializable {

    /**
     * Unset numeric fields stay 0, and DetailUrl and GuranteeList stay null until a setter runs.
     */
    private double GuaranteeTotalAmount;
    /**
     * TotalCount is stored on its own and is never checked against the size of GuranteeList.
     */
    private int TotalCount;
    private double TotalAmount;
    private double TotalProfit;
    private double TotalGuranteeProfit;
    private double TotalPenaltyProfile;
    private double TotalHorsesProfile;
    private double TotalGuranteeOverdueAmount;
    private double GuranteeOverdueFine;
    private String DetailUrl;
    /**
     * Under Java serialization the field name is part of the stored form, so renaming this field
     * or changing its spelling changes what earlier data maps to.
     */
    private ArrayList<GuaranteeList> GuranteeList;

    /**
     * These three values are handled like the totals above: plain storage, with nothing here
     * deriving them from the other amounts.
     */
    private double DueDepositAmount;
    private int DueDepositCount;
    private double SumGuaranteeRevenue;


    /**
     * Returns the raw stored value; nothing here rounds, sums or formats it.
     */
    public double getGuaranteeTotalAmount() {
        return GuaranteeTotalAmount;
    }

    public void setGuaranteeTotalAmount(double guaranteeTotalAmount) {
        GuaranteeTotalAmount = guaranteeTotalAmount;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        TotalAmount = totalAmount;
    }

    public double getTotalProfit() {
        return TotalProfit;
    }

    public void setTotalProfit(double totalProfit) {
        TotalProfit = totalProfit;
    }

    public double getTotalGuranteeProfit() {
        return TotalGuranteeProfit;
    }

    public void setTotalGuranteeProfit(double totalGuranteeProfit) {
        TotalGuranteeProfit = totalGuranteeProfit;
    }

    public double getTotalPenaltyProfile() {
        return TotalPenaltyProfile;
    }

    public void setTotalPenaltyProfile(double totalPenaltyProfile) {
        TotalPenaltyProfile = totalPenaltyProfile;
    }

    public double getTotalHorsesProfile() {
        return TotalHorsesProfile;
    }

    public void setTotalHorsesProfile(double totalHorsesProfile) {
        TotalHorsesProfile = totalHorsesProfile;
    }

    public double getTotalGuranteeOverdueAmount() {
        return TotalGuranteeOverdueAmount;
    }

    public void setTotalGuranteeOverdueAmount(double totalGuranteeOverdueAmount) {
        TotalGuranteeOverdueAmount = totalGuranteeOverdueAmount;
    }

    public double getGuranteeOverdueFine() {
        return GuranteeOverdueFine;
    }

    /**
     * Sets only the total-level value; each row keeps its own separate GuranteeOverdueFine.
     */
    public void setGuranteeOverdueFine(double guranteeOverdueFine) {
        GuranteeOverdueFine = guranteeOverdueFine;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it show up in this
     * object. It is null if never set.
     */
    public ArrayList<GuaranteeList> getGuranteeList() {
        return GuranteeList;
    }

    /**
     * Stores the given list without copying, so later changes to the caller's list are seen here
     * too.
     */
    public void setGuranteeList(ArrayList<GuaranteeList> guranteeList) {
        GuranteeList = guranteeList;
    }

    public String getDetailUrl() {
        return DetailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        DetailUrl = detailUrl;
    }

    public double getDueDepositAmount() {
        return DueDepositAmount;
    }

    public void setDueDepositAmount(double dueDepositAmount) {
        DueDepositAmount = dueDepositAmount;
    }

    public int getDueDepositCount() {
        return DueDepositCount;
    }

    public void setDueDepositCount(int dueDepositCount) {
        DueDepositCount = dueDepositCount;
    }

    public double getSumGuaranteeRevenue() {
        return SumGuaranteeRevenue;
    }

    public void setSumGuaranteeRevenue(double sumGuaranteeRevenue) {
        SumGuaranteeRevenue = sumGuaranteeRevenue;
    }

    /**
     * As a non-static inner class, a row is created as outerInstance.new GuaranteeList() and keeps
     * a hidden reference to that GuaranteeIncome.
     */
    public class GuaranteeList implements Serializable {

        /**
         * Ids, status codes and IsInvestigator are ints that default to 0. OverDate and
         * ProjectAddDate are kept as raw strings and are never parsed here.
         */
        private int ProjectId;
        private String Title;
        private double GuranteeAmount;
        private String OverDate;
        private double BorrowedAmount;
        private int Status;
        private String OverdueInfo;
        private double IncomeRate;
        private double TotalIncomeAmount;
        private double PenaltyAmount;
        private double HorsesProfile;
        /**
         * This per-row field shadows the outer field of the same name, so inside a row the simple
         * name GuranteeOverdueFine means this one.
         */
        private double GuranteeOverdueFine;
        private double GuranteeProfile;
        private int IsInvestigator;

        private String ProjectAddDate;
        private int ProjectStatusId;
        private int ProjectType;
        private int GuaranteeOrderId;
        private int GuaranteeStatusId;

        public int getProjectType() {
            return ProjectType;
        }

        /**
         * These setters use lowercase parameter names, so the bare field name on the left already
         * refers to the field.
         */
        public void setProjectType(int projectType) {
            ProjectType = projectType;
        }

        public int getProjectStatusId() {
            return ProjectStatusId;
        }

        public void setProjectStatusId(int projectStatusId) {
            ProjectStatusId = projectStatusId;
        }

        public int getGuaranteeOrderId() {
            return GuaranteeOrderId;
        }

        public void setGuaranteeOrderId(int guaranteeOrderId) {
            GuaranteeOrderId = guaranteeOrderId;
        }

        public int getGuaranteeStatusId() {
            return GuaranteeStatusId;
        }

        public void setGuaranteeStatusId(int guaranteeStatusId) {
            GuaranteeStatusId = guaranteeStatusId;
        }

        public String getProjectAddDate() {
            return ProjectAddDate;
        }

        public void setProjectAddDate(String projectAddDate) {
            ProjectAddDate = projectAddDate;
        }

        public int getProjectId() {
            return ProjectId;
        }

        /**
         * The parameter shadows the field, so this. is needed. Without it the assignment would
         * write the parameter to itself and the field would stay 0.
         */
        public void setProjectId(int ProjectId) {
            this.ProjectId = ProjectId;
        }

        public String getTitle() {
            return Title;
        }

        /**
         * As with setProjectId, dropping this. would leave Title at null, because the bare name
         * would mean the parameter.
         */
        public void setTitle(String Title) {
            this.Title = Title;
        }

        public double getGuranteeAmount() {
            return GuranteeAmount;
        }

        public void setGuranteeAmount(double GuranteeAmount) {
            this.GuranteeAmount = GuranteeAmount;
        }

        public String getOverDate() {
            return OverDate;
        }

        public void setOverDate(String OverDate) {
            this.OverDate = OverDate;
        }

        public double getBorrowedAmount() {
            return BorrowedAmount;
        }

        public void setBorrowedAmount(double BorrowedAmount) {
            this.BorrowedAmount = BorrowedAmount;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getOverdueInfo() {
            return OverdueInfo;
        }

        public void setOverdueInfo(String OverdueInfo) {
            this.OverdueInfo = OverdueInfo;
        }

        public double getIncomeRate() {
            return IncomeRate;
        }

        public void setIncomeRate(double IncomeRate) {
            this.IncomeRate = IncomeRate;
        }

        public double getTotalIncomeAmount() {
            return TotalIncomeAmount;
        }

        public void setTotalIncomeAmount(double TotalIncomeAmount) {
            this.TotalIncomeAmount = TotalIncomeAmount;
        }

        public double getPenaltyAmount() {
            return PenaltyAmount;
        }

        public void setPenaltyAmount(double PenaltyAmount) {
            this.PenaltyAmount = PenaltyAmount;
        }

        public double getHorsesProfile() {
            return HorsesProfile;
        }

        public void setHorsesProfile(double HorsesProfile) {
            this.HorsesProfile = HorsesProfile;
        }

        public double getGuranteeOverdueFine() {
            return GuranteeOverdueFine;
        }

        /**
         * this. selects the row's own GuranteeOverdueFine, not the parameter and not the outer
         * field of the same name.
         */
        public void setGuranteeOverdueFine(double GuranteeOverdueFine) {
            this.GuranteeOverdueFine = GuranteeOverdueFine;
        }

        public double getGuranteeProfile() {
            return GuranteeProfile;
        }

        public void setGuranteeProfile(double GuranteeProfile) {
            this.GuranteeProfile = GuranteeProfile;
        }

        public int getIsInvestigator() {
            return IsInvestigator;
        }

        public void setIsInvestigator(int IsInvestigator) {
            this.IsInvestigator = IsInvestigator;
        }
    }
}
