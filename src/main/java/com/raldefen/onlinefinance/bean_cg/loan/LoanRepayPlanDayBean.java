/*
 * One month of the repayment plan, labelled by yearMouth, with a list of per-project entries
 * carrying the amount, refund date and h5Url.
 */
package com.raldefen.onlinefinance.bean_cg.loan;

import java.util.List;

public class LoanRepayPlanDayBean {

    public String yearMouth;
    public List<LoanPlansBean> loanPlans;

    public static class LoanPlansBean {

        public long projectId;
        public double amount;
        public long refundDate;
        public String h5Url;
    }
}
