/*
 * Holds investment income totals and a list of per-project investment rows, each value stored in a
 * private field and passed through its getter and setter without checks. The row type is a
 * non-static inner class, so creating one needs an InvestmentIncome instance, and serializing one
 * also writes that outer object. The list field shares the name InvestmentList with the row class,
 * which Java allows because fields and types are looked up separately.
 */
package com.raldefen.onlinefinance.ui.activity.fortune.bean;

import com.raldefen.onlinefinance.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class InvestmentIncome extends BaseBean implements Serializable {

    private double EarningRate;
    /**
     * InvestmentCount is kept on its own, and nothing here ties it to the size of the list.
     */
    private int InvestmentCount;
    private double AccumulativeInvestment;
    private double InvestmentEarning;
    private String DetailUrl;
    private double CollectPrincipalAndInterest;

    public double getEarningRate() {
        return EarningRate;
    }

    /**
     * this. is required because the parameter has the field's name; a bare assignment would leave
     * the field at 0.
     */
    public void setEarningRate(double EarningRate) {
        this.EarningRate = EarningRate;
    }

    public int getInvestmentCount() {
        return InvestmentCount;
    }

    public void setInvestmentCount(int InvestmentCount) {
        this.InvestmentCount = InvestmentCount;
    }

    public double getAccumulativeInvestment() {
        return AccumulativeInvestment;
    }

    public void setAccumulativeInvestment(double AccumulativeInvestment) {
        this.AccumulativeInvestment = AccumulativeInvestment;
    }

    public double getInvestmentEarning() {
        return InvestmentEarning;
    }

    public void setInvestmentEarning(double InvestmentEarning) {
        this.InvestmentEarning = InvestmentEarning;
    }

    public String getDetailUrl() {
        return DetailUrl;
    }

    public void setDetailUrl(String DetailUrl) {
        this.DetailUrl = DetailUrl;
    }

    public double getCollectPrincipalAndInterest() {
        return CollectPrincipalAndInterest;
    }

    /**
     * The parameter name is lowercase here, so the bare field name on the left refers to the
     * field.
     */
    public void setCollectPrincipalAndInterest(double collectPrincipalAndInterest) {
        CollectPrincipalAndInterest = collectPrincipalAndInterest;
    }

    /**
     * Declared after the accessors but initialised like the other fields: null until
     * setInvestmentList runs.
     */
    private ArrayList<InvestmentList> InvestmentList;

    /**
     * Returns the stored list itself, not a copy, so caller changes affect this object.
     */
    public ArrayList<InvestmentList> getInvestmentList() {
        return InvestmentList;
    }

    public void setInvestmentList(ArrayList<InvestmentList> investmentList) {
        InvestmentList = investmentList;
    }

    /**
     * Each row needs an enclosing InvestmentIncome and is created as outer.new InvestmentList().
     */
    public class InvestmentList implements Serializable {

        private int ProjectId;
        private String ProjectTitle;
        private double InvestmentAmount;
        private double LoanAmount;
        private int ProjectStatus;
        private String ProjectPeriods;
        private int OverDueDays;
        /**
         * FullDate and PublishDate stay raw strings; nothing here parses them into dates.
         */
        private String FullDate;
        /**
         * SubscribeId is an int here, while DueInvestListItemMdl stores its SubscribeId as a
         * String.
         */
        private int SubscribeId;
        private int ProjectType;
        private String PublishDate;
        private double InvestmentProfit;
        private int DeadlineUnit;

        public int getDeadlineUnit() {
            return DeadlineUnit;
        }

        /**
         * Lowercase parameter names in these setters let the bare field name on the left refer to
         * the field, so no this. is needed.
         */
        public void setDeadlineUnit(int deadlineUnit) {
            DeadlineUnit = deadlineUnit;
        }

        public double getInvestmentProfit() {
            return InvestmentProfit;
        }

        public void setInvestmentProfit(double investmentProfit) {
            InvestmentProfit = investmentProfit;
        }

        public int getSubscribeId() {
            return SubscribeId;
        }

        public void setSubscribeId(int subscribeId) {
            SubscribeId = subscribeId;
        }

        public int getOverDueDays() {
            return OverDueDays;
        }

        public void setOverDueDays(int overDueDays) {
            OverDueDays = overDueDays;
        }

        public int getProjectStatus() {
            return ProjectStatus;
        }

        public void setProjectStatus(int projectStatus) {
            ProjectStatus = projectStatus;
        }

        public int getProjectType() {
            return ProjectType;
        }

        public void setProjectType(int projectType) {
            ProjectType = projectType;
        }

        public String getProjectTitle() {
            return ProjectTitle;
        }

        public void setProjectTitle(String projectTitle) {
            ProjectTitle = projectTitle;
        }

        public double getInvestmentAmount() {
            return InvestmentAmount;
        }

        public void setInvestmentAmount(double investmentAmount) {
            InvestmentAmount = investmentAmount;
        }

        public double getLoanAmount() {
            return LoanAmount;
        }

        public void setLoanAmount(double loanAmount) {
            LoanAmount = loanAmount;
        }

        public String getProjectPeriods() {
            return ProjectPeriods;
        }

        public void setProjectPeriods(String projectPeriods) {
            ProjectPeriods = projectPeriods;
        }

        public int getProjectId() {
            return ProjectId;
        }

        public void setProjectId(int projectId) {
            ProjectId = projectId;
        }

        public String getFullDate() {
            return FullDate;
        }

        public void setFullDate(String fullDate) {
            FullDate = fullDate;
        }

        public String getPublishDate() {
            return PublishDate;
        }

        public void setPublishDate(String publishDate) {
            PublishDate = publishDate;
        }
    }
}
