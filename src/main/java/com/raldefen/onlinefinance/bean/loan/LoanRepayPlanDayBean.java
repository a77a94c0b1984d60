/*
 * Groups repayment plans under a yearMouth string. Each plan holds a project id, a detail page
 * address, a repayment date as a long and an amount.
 */
package com.raldefen.onlinefinance.bean.loan;

import java.util.List;

public class LoanRepayPlanDayBean {
    /**
     * yearMouth : 2017-01
     * loanPlans : [{"projectId":41,"h5Url":"","refundDate":1485100800000,"amount":210000}]
     */

    public String yearMouth;
    public List<LoanPlansBean> loanPlans;

    public static class LoanPlansBean {

        public long projectId;
        /**
         * 详情跳转H5页面地址
         */
        public String h5Url;
        /**
         * 还款日期
         */
        public long refundDate;
        
        public double amount;
    }
}
