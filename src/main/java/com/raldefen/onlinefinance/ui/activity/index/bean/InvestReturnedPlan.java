/*
 * Holds an investment return plan parsed from a JSON object: principal and profit totals, a
 * full-investment time, an integer flag and a list of per-period return entries. The constructor
 * fills the totals, then creates one InvestReturnedPlanItem for each element of the "ReturnedPlan"
 * array, and each item reads seven keys of its own. Apart from the flag, which only the
 * constructor sets, every value has a getter and a setter.
 */
package com.raldefen.onlinefinance.ui.activity.index.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvestReturnedPlan implements Serializable {
    public InvestReturnedPlan(JSONObject jsonParse) {
        // With a null object all fields keep Java defaults: 0 for numbers, and null for texts and
        // the list. Missing keys in a present object give NaN from optDouble, 0 from optInt and an
        // empty string from optString.
        if (jsonParse != null) {
            setTotalInvestmentAmount(jsonParse.optDouble("TotalInvestmentAmount"));
            setTotalInvestmentProfit(jsonParse.optDouble("TotalInvestmentProfit"));
            setFullInvestmentTime(jsonParse.optString("FullInvestmentTime"));
            IsInvestmentLoan = jsonParse.optInt("IsInvestmentLoan");
            JSONArray jsonPlan = jsonParse.optJSONArray("ReturnedPlan");
            // An absent or empty array leaves ReturnedPlan null. Otherwise every element, even one
            // that is not an object, adds exactly one item, so the sizes match.
            if (jsonPlan != null && jsonPlan.length() > 0) {
                ReturnedPlan = new ArrayList<InvestReturnedPlanItem>();
                for (int i = 0; i < jsonPlan.length(); i++) {
                    InvestReturnedPlanItem item = new InvestReturnedPlanItem(jsonPlan.optJSONObject(i));
                    ReturnedPlan.add(item);
                }
            }

        }

    }

    /**
     * True only for the value 1. A missing key reads as 0 through optInt and gives false, and so
     * does any other number such as 2.
     */
    public boolean isInvestmentLoan() {
        return IsInvestmentLoan == 1;
    }

    /**
     * Has no setter, so after construction it keeps the value read from "IsInvestmentLoan".
     */
    private int IsInvestmentLoan;

    /**
     * 投资本金
     */
    private double TotalInvestmentAmount;

    public double getTotalInvestmentAmount() {
        return TotalInvestmentAmount;
    }

    public void setTotalInvestmentAmount(double TotalInvestmentAmount) {
        this.TotalInvestmentAmount = TotalInvestmentAmount;
    }

    /**
     * 预计收益
     */

    private double TotalInvestmentProfit;

    public double getTotalInvestmentProfit() {
        return TotalInvestmentProfit;
    }

    public void setTotalInvestmentProfit(double TotalInvestmentProfit) {
        this.TotalInvestmentProfit = TotalInvestmentProfit;
    }

    /**
     * 满标时间
     */
    private String FullInvestmentTime;

    public String getFullInvestmentTime() {
        return FullInvestmentTime;
    }

    public void setFullInvestmentTime(String FullInvestmentTime) {
        this.FullInvestmentTime = FullInvestmentTime;
    }

    private List<InvestReturnedPlanItem> ReturnedPlan;

    /**
     * Returns the stored list, not a copy, and may be null when the JSON had no entries.
     */
    public List<InvestReturnedPlanItem> getReturnedPlan() {
        return ReturnedPlan;
    }

    public void setReturnedPlan(List<InvestReturnedPlanItem> returnedPlan) {
        ReturnedPlan = returnedPlan;
    }

    /**
     * 回款计划项
     */
    public class InvestReturnedPlanItem implements Serializable {

        /**
         * A non-static inner class, so each item keeps a reference to the plan that built it and
         * is serialized with it. A null element leaves Periods and amounts at 0 and texts null.
         */
        public InvestReturnedPlanItem(JSONObject jsonParse) {
            if (jsonParse != null) {
                setReturnedTime(jsonParse.optString("ReturnedTime"));
                // Periods is read with optInt, so a missing or non-numeric value becomes 0, while
                // the four amount fields become NaN when missing.
                setPeriods(jsonParse.optInt("Periods"));
                setInvestmentAmount(jsonParse.optDouble("InvestmentAmount"));
                setInvestmentProfit(jsonParse.optDouble("InvestmentProfit"));
                setPrepaymentDesc(jsonParse.optString("PrepaymentDesc"));
                setAdditionalProfit(jsonParse.optDouble("AdditionalProfit"));
                setReturnedAmountPer(jsonParse.optDouble("ReturnedAmountPer"));
            }
        }

        /**
         * Filled from the "AdditionalProfit" key. It is kept apart from InvestmentProfit and is
         * not added to it anywhere in this class.
         */
        private double AdditionalProfit;

        public double getAdditionalProfit() {
            return AdditionalProfit;
        }

        public void setAdditionalProfit(double AdditionalProfit) {
            this.AdditionalProfit = AdditionalProfit;
        }

        /**
         * 日期
         */
        private String ReturnedTime;

        public String getReturnedTime() {
            return ReturnedTime;
        }

        public void setReturnedTime(String ReturnedTime) {
            this.ReturnedTime = ReturnedTime;
        }

        /**
         * 期数
         */
        private int Periods;

        public int getPeriods() {
            return Periods;
        }

        public void setPeriods(int Periods) {
            this.Periods = Periods;
        }

        /**
         * 投资本金
         */
        private double InvestmentAmount;

        public double getInvestmentAmount() {
            return InvestmentAmount;
        }

        public void setInvestmentAmount(double InvestmentAmount) {
            this.InvestmentAmount = InvestmentAmount;
        }

        /**
         * 投资收益
         */
        private double InvestmentProfit;

        public double getInvestmentProfit() {
            return InvestmentProfit;
        }

        public void setInvestmentProfit(double InvestmentProfit) {
            this.InvestmentProfit = InvestmentProfit;
        }

        /**
         * 提前还款措施
         */
        private String PrepaymentDesc;

        public String getPrepaymentDesc() {
            return PrepaymentDesc;
        }

        public void setPrepaymentDesc(String PrepaymentDesc) {
            this.PrepaymentDesc = PrepaymentDesc;
        }


        /**
         * 回款比例
         */
        private double ReturnedAmountPer;

        public double getReturnedAmountPer() {
            return ReturnedAmountPer;
        }

        public void setReturnedAmountPer(double ReturnedAmountPer) {
            this.ReturnedAmountPer = ReturnedAmountPer;
        }
    }
}
