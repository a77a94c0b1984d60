/*
 * Holds the seven figures of an overdue record, read from a JSON object or set one by one through
 * setters after the no-argument constructor. It reads the same keys as the CommonOverdue inner
 * class of AnoLoanMyMakeSpreadsDetailBean but keeps them private and supplies 0 as the fallback
 * for every field.
 */
package com.raldefen.onlinefinance.anoloan.model;

import java.io.Serializable;

import org.json.JSONObject;

public class AnoLoanOverdueInfoBean implements Serializable {

    private static final String OVERDUE_PRINCIPAL = "OverduePrincipal";

    private static final String OVERDUE_PRINCIPAL_INTEREST = "OverduePrincipalInterest";

    /**
     * Key of the day count; its value is the same "OverdueDay" string that CommonOverdue reads.
     */
    private static final String OVRDUE_DAY = "OverdueDay";

    private static final String BUFFER_PERIOD_INTEREST = "BufferPeriodInterest";

    private static final String OVERDUE_PENALTY = "OverduePenalty";

    private static final String BASIC_MANAGE_MENT_EXPENSE = "BasicManagementExpense";

    private static final String ESPECIAL_MONTH_ADD_EXPENSE = "EspecialMonthAddExpense";

    /**
     * Each field sits next to its accessors; every getter returns exactly what the constructor or
     * the matching setter last stored.
     */
    private double OverduePrincipal;

    public double getOverduePrincipal() {
        return OverduePrincipal;
    }

    public void setOverduePrincipal(double overduePrincipal) {
        this.OverduePrincipal = overduePrincipal;
    }

    private double OverduePrincipalInterest;

    public double getOverduePrincipalInterest() {
        return OverduePrincipalInterest;
    }

    public void setOverduePrincipalInterest(double overduePrincipalInterest) {
        this.OverduePrincipalInterest = overduePrincipalInterest;
    }

    private int OverdueDay;

    public int getOverdueDay() {
        return OverdueDay;
    }

    public void setOverdueDay(int overdueDay) {
        this.OverdueDay = overdueDay;
    }

    private double BufferPeriodInterest;

    public double getBufferPeriodInterest() {
        return BufferPeriodInterest;
    }

    public void setBufferPeriodInterest(double bufferPeriodInterest) {
        this.BufferPeriodInterest = bufferPeriodInterest;
    }

    private double OverduePenalty;

    public double getOverduePenalty() {
        return OverduePenalty;
    }

    public void setOverduePenalty(double overduePenalty) {
        this.OverduePenalty = overduePenalty;
    }

    private double BasicManagementExpense;

    public double getBasicManagementExpense() {
        return BasicManagementExpense;
    }

    public void setBasicManagementExpense(double basicManagementExpense) {
        this.BasicManagementExpense = basicManagementExpense;
    }

    private double EspecialMonthAddExpense;

    public double getEspecialMonthAddExpense() {
        return EspecialMonthAddExpense;
    }

    public void setEspecialMonthAddExpense(double especialMonthAddExpense) {
        this.EspecialMonthAddExpense = especialMonthAddExpense;
    }

    /**
     * Each field is read independently, so the order of the setter calls has no effect. A missing
     * or non-numeric value becomes 0; e.g. an object holding only "OverdueDay": 3 yields 3 days
     * and 0.0 for all six amounts, and a null argument leaves everything at 0 as well.
     */
    public AnoLoanOverdueInfoBean(JSONObject jsonObject) {
        if(null != jsonObject) {
            setOverduePenalty(jsonObject.optDouble(OVERDUE_PENALTY, 0));
            setBasicManagementExpense(jsonObject.optDouble(BASIC_MANAGE_MENT_EXPENSE, 0));
            setBufferPeriodInterest(jsonObject.optDouble(BUFFER_PERIOD_INTEREST, 0));
            setOverdueDay(jsonObject.optInt(OVRDUE_DAY, 0));
            setOverduePrincipalInterest(jsonObject.optDouble(OVERDUE_PRINCIPAL_INTEREST, 0));
            setEspecialMonthAddExpense(jsonObject.optDouble(ESPECIAL_MONTH_ADD_EXPENSE, 0));
            setOverduePrincipal(jsonObject.optDouble(OVERDUE_PRINCIPAL, 0));
        }
    }
    
	/**
	 * Starts with all seven figures at 0, for records filled through the setters.
	 */
	public AnoLoanOverdueInfoBean() {

	}
}
