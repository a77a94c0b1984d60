/*
 * Holds the result of an advance-repayment query. It keeps the amount due to be advanced, the
 * amount still needed, the amount the user holds, and an itemised list of labelled amounts. Values
 * are only stored and returned; no totals are computed or checked against each other here.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.List;

public class MyGuaranteSuccessBean implements Serializable {
    private double TotalAdvanceAmount;//应垫还金额
    private double NeedAmount ;//需垫还金额
    private double UserAmount ;//拥有金额

    public double getUserAmount() {
        return UserAmount;
    }

    public void setUserAmount(double userAmount) {
        UserAmount = userAmount;
    }

    private List<MyGuaranteOverdueRepaymentBean> AdvanceResult;

    public List<MyGuaranteOverdueRepaymentBean> getAdvanceResult() {
        return AdvanceResult;
    }

    public void setAdvanceResult(List<MyGuaranteOverdueRepaymentBean> advanceResult) {
        AdvanceResult = advanceResult;
    }

    public double getTotalAdvanceAmount() {
        return TotalAdvanceAmount;
    }

    public void setTotalAdvanceAmount(double totalAdvanceAmount) {
        TotalAdvanceAmount = totalAdvanceAmount;
    }

    public double getNeedAmount() {
        return NeedAmount;
    }

    public void setNeedAmount(double needAmount) {
        NeedAmount = needAmount;
    }

    /**
     * This is a non-static inner class, so each item needs an enclosing bean instance to be
     * created. Serializing an item also writes that enclosing bean through its hidden outer
     * reference.
     */
    public class MyGuaranteOverdueRepaymentBean implements Serializable {

        /**
         * Description : 借款金额
         * Amount : 0.0
         */

        private String Description;
        private double Amount;

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double amount) {
            Amount = amount;
        }
    }

}
