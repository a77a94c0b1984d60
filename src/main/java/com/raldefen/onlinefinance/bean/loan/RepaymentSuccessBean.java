/*
 * Carries the values shown after a successful repayment, as filled by
 * RepayQueryBean.creatRepaySuccessBean, with public fields and no methods.
 */
package com.raldefen.onlinefinance.bean.loan;

import com.raldefen.onlinefinance.bean.BaseBean;

public class RepaymentSuccessBean extends BaseBean {
    // 当前期数
    public int currentPeriod;
    // 下一月份应还款时间
    public long nextRefundDate;
    // 已还款金额
    public double repaymentAmount;
    public String title;
    // 需要还款金额
    public double toRefundAmount;
    public int totalPeriod;
}
