/*
 * Holds one year's monthly repayment totals; year and month are strings, while totalAmount is a
 * double.
 */
package com.raldefen.onlinefinance.bean.loan;

import java.util.List;

public class LoanRepayPlanMonthBean {
    /**
     * year : 2016
     * monthRefundAmounts : [{"month":"01","totalAmount":"10000"},{"month":"02","totalAmount":"20000"},{"month":"04","totalAmount":"30000"},{"month":"05","totalAmount":"10000"},{"month":"06","totalAmount":"20000"},{"month":"07","totalAmount":"20000"},{"month":"08","totalAmount":"20000"},{"month":"09","totalAmount":"40000"},{"month":"10","totalAmount":"30000"},{"month":"11","totalAmount":"10000"},{"month":"12","totalAmount":"10000"}]
     */

    public String year;
    public List<MonthRefundAmountsBean> monthRefundAmounts;

    /**
     * A static nested class, so list elements can be built without an enclosing
     * LoanRepayPlanMonthBean, unlike the inner plan class in LoanIndexBean.
     */
    public static class MonthRefundAmountsBean {
        /**
         * month : 01
         * totalAmount : 10000
         */
        public String month;

        public double totalAmount;
    }
}
