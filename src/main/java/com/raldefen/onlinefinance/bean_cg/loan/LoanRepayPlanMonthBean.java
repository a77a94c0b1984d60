/*
 * One year of repayment totals: the year string and a list of entries, each holding a month label
 * and its total amount.
 */
package com.raldefen.onlinefinance.bean_cg.loan;

import java.util.List;

public class LoanRepayPlanMonthBean {

    public String year;
    public List<MonthRefundAmountsBean> monthRefundAmounts;

    public static class MonthRefundAmountsBean {

        public String month;
        public double totalAmount;
    }
}
