/*
 * One month's returned capital and interest totals under a yearMonth label.
 */
package com.raldefen.onlinefinance.bean_cg.invest;

public class InvestBackMonthBean {
    public String yearMonth;
    public double totalCapital;
    public double totalInterest;
}
