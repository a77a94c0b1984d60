/*
 * Holds a guarantee return plan parsed from a JSON object: three totals, a full-investment time
 * and a list of dated return entries. The outer constructor reads the top-level keys and builds
 * one GuaranteeReturnedPlanItem for each element of the "ReturnedPlan" array. Each item
 * constructor reads its own four keys, and the values are then reached through plain getters and
 * setters.
 */
package com.raldefen.onlinefinance.ui.activity.index.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuaranteeReturnedPlan implements Serializable {
    /**
     * A null object leaves every field at its Java default. For a present object, missing number
     * keys become NaN through optDouble and missing text keys become an empty string through
     * optString, so an absent total reads as NaN, not 0.
     */
    public GuaranteeReturnedPlan(JSONObject jsonParse) {

        if (jsonParse != null) {
            setTotalGuaranteeAmount(jsonParse.optDouble("TotalGuaranteeAmount"));
            setTotalCashDeposit(jsonParse.optDouble("TotalCashDeposit"));
            setTotalGuaranteeProfit(jsonParse.optDouble("TotalGuaranteeProfit"));
            setFullInvestmentTime(jsonParse.optString("FullInvestmentTime"));
            JSONArray jsonPlan = jsonParse.optJSONArray("ReturnedPlan");
            // The list is created only for a non-empty array, so an absent or empty "ReturnedPlan"
            // leaves the list null rather than empty.
            if (jsonPlan != null && jsonPlan.length() > 0) {
                ReturnedPlan = new ArrayList<GuaranteeReturnedPlanItem>();
                for (int i = 0; i < jsonPlan.length(); i++) {
                    // optJSONObject returns null for an element that is not an object, and such an
                    // item keeps default values instead of being skipped, so the list length
                    // equals the array length.
                    GuaranteeReturnedPlanItem item = new GuaranteeReturnedPlanItem(jsonPlan.optJSONObject(i));
                    ReturnedPlan.add(item);
                }
            }

        }

    }

    /**
     * 保证金额
     */
    private double TotalGuaranteeAmount;

    /**
     * 投资保证金
     */
    public double getTotalGuaranteeAmount() {
        return TotalGuaranteeAmount;
    }

    public void setTotalGuaranteeAmount(double TotalGuaranteeAmount) {
        this.TotalGuaranteeAmount = TotalGuaranteeAmount;
    }

    /**
     * 预计退还
     */

    private double TotalCashDeposit;

    public double getTotalCashDeposit() {
        return TotalCashDeposit;
    }

    public void setTotalCashDeposit(double TotalCashDeposit) {
        this.TotalCashDeposit = TotalCashDeposit;
    }

    /**
     * 预计收益
     */

    private double TotalGuaranteeProfit;

    public double getTotalGuaranteeProfit() {
        return TotalGuaranteeProfit;
    }

    public void setTotalGuaranteeProfit(double TotalGuaranteeProfit) {
        this.TotalGuaranteeProfit = TotalGuaranteeProfit;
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

    private List<GuaranteeReturnedPlanItem> ReturnedPlan;

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show in this object; it
     * may be null as described above.
     */
    public List<GuaranteeReturnedPlanItem> getReturnedPlan() {
        return ReturnedPlan;
    }

    public void setReturnedPlan(List<GuaranteeReturnedPlanItem> returnedPlan) {
        ReturnedPlan = returnedPlan;
    }

    /**
     * A non-static inner class, so every item holds a reference to its enclosing plan and is
     * serialized together with it.
     */
    public class GuaranteeReturnedPlanItem implements Serializable {

        /**
         * 日期
         */
        private String ReturnedTime;

        /**
         * The numbers stay 0 and the texts stay null only when the whole element is null; a
         * missing key inside a present element gives NaN or an empty string instead.
         */
        public GuaranteeReturnedPlanItem(JSONObject jsonParse) {
            if (jsonParse != null) {
                setReturnedTime(jsonParse.optString("ReturnedTime"));
                setCashDeposit(jsonParse.optDouble("CashDeposit"));
                setGuaranteeProfit(jsonParse.optDouble("GuaranteeProfit"));
                setPrepaymentDesc(jsonParse.optString("PrepaymentDesc"));
            }
        }

        public String getReturnedTime() {
            return ReturnedTime;
        }

        public void setReturnedTime(String ReturnedTime) {
            this.ReturnedTime = ReturnedTime;
        }

        /**
         * 应还本金
         */
        private double CashDeposit;

        public double getCashDeposit() {
            return CashDeposit;
        }

        public void setCashDeposit(double CashDeposit) {
            this.CashDeposit = CashDeposit;
        }

        /**
         * 应还利息
         */
        private double GuaranteeProfit;

        public double getGuaranteeProfit() {
            return GuaranteeProfit;
        }

        public void setGuaranteeProfit(double GuaranteeProfit) {
            this.GuaranteeProfit = GuaranteeProfit;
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
    }
}
