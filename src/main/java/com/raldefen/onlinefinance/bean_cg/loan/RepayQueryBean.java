/*
 * Result of a repayment call: status code, message, title, period progress, next refund date and
 * amounts. creatRepaySuccessBean copies a subset into a new RepaymentSuccessBean.
 */
package com.raldefen.onlinefinance.bean_cg.loan;

import java.io.Serializable;

// 还款接口返回的Bean
public class RepayQueryBean implements Serializable {
    public int code;
    public String message;
    public String title;
    public long nextRefundDate;
    public int currentPeriod;
    public int totalPeriod;

    public double needRepayAmount;

    public double repaidAmount;

    /**
     * Each call builds a new object. repaidAmount goes to repaymentAmount and needRepayAmount to
     * toRefundAmount, while code and message are not carried over.
     */
    public RepaymentSuccessBean creatRepaySuccessBean(){
        RepaymentSuccessBean repaymentSuccessBean = new RepaymentSuccessBean();
        repaymentSuccessBean.currentPeriod = currentPeriod;
        repaymentSuccessBean.nextRefundDate = nextRefundDate;
        repaymentSuccessBean.repaymentAmount = repaidAmount;
        repaymentSuccessBean.title = title;
        repaymentSuccessBean.toRefundAmount = needRepayAmount;
        repaymentSuccessBean.totalPeriod = totalPeriod;
        return repaymentSuccessBean;
    }
}
