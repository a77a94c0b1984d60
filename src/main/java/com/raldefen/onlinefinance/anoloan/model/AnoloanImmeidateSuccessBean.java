/*
 * Carries the two amounts returned after an immediate repayment succeeds: the amount just repaid
 * and the amount still left to repay. The JSON constructor reads both with a fallback of 0. A null
 * object also leaves both at 0.0, so an absent value and a real zero look the same. The
 * no-argument constructor serves callers that set the values later.
 */
package com.raldefen.onlinefinance.anoloan.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 立即还款成功
 */
public class AnoloanImmeidateSuccessBean implements Serializable {
    private static final String REPAYMENT_AMOUNT = "RepaymentAmount";
    private static final String SURPLUS_REPAYMENT_AMOUNT = "SurplusRepaymentAmount";

    private double RepaymentAmount;
    private double SurplusRepaymentAmount;

    public double getRepaymentAmount() {
        return RepaymentAmount;
    }


    public void setRepaymentAmount(double repaymentAmount) {
        RepaymentAmount = repaymentAmount;
    }

    public double getSurplusRepaymentAmount() {
        return SurplusRepaymentAmount;
    }


    public void setSurplusRepaymentAmount(double surplusRepaymentAmount) {
        SurplusRepaymentAmount = surplusRepaymentAmount;
    }

    public AnoloanImmeidateSuccessBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            // The int fallback 0 widens to 0.0. A value that is not numeric also yields 0.0.
            setRepaymentAmount(jsonObject.optDouble(REPAYMENT_AMOUNT, 0));
            setSurplusRepaymentAmount(jsonObject.optDouble(SURPLUS_REPAYMENT_AMOUNT, 0));
        }
    }

    public AnoloanImmeidateSuccessBean() {
    }

}
