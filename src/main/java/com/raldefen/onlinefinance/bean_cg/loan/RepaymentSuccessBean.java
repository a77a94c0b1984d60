/*
 * Public-field holder for the result shown after a repayment: project title, period progress, next
 * due date as a long, and the outstanding and paid amounts. Numeric fields start at zero and title
 * starts as null.
 */
package com.raldefen.onlinefinance.bean_cg.loan;

import com.raldefen.onlinefinance.bean.BaseBean;

public class RepaymentSuccessBean extends BaseBean {
    /**
     * 项目名称 (*)
     */
    public String title;

    /**
     * 当前期数 (*)
     */
    public int currentPeriod = 0;

    /**
     * 总期数
     */
    public int totalPeriod = 0;

    /**
     * 下次还款日期
     */
    public long nextRefundDate = 0;

    /**
     * 待还金额 (*)
     */
    public double toRefundAmount = 0;

    /**
     * 还款金额
     */
    public double repaymentAmount = 0;
}
