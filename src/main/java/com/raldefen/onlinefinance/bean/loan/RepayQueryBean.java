/*
 * Holds a repayment query result and converts it into a RepaymentSuccessBean.
 */
package com.raldefen.onlinefinance.bean.loan;

import java.io.Serializable;

public class RepayQueryBean implements Serializable{
    public int code;
    public int currentPeriod;
    // 下一月份应还款时间
    public long nextRefundDate;
    // 已还款金额
    public double repaidAmount;
    public String message;
    // 需要还款金额
    public double needRepayAmount;
    public String title;
    public int totalPeriod;

    /**
     * Copies the values field by field, moving repaidAmount into repaymentAmount and
     * needRepayAmount into toRefundAmount; code and message are not carried over.
     */
    public RepaymentSuccessBean creatRepaySuccessBean(){
        RepaymentSuccessBean bean = new RepaymentSuccessBean();
        bean.currentPeriod = this.currentPeriod;
        bean.nextRefundDate = this.nextRefundDate;
        bean.repaymentAmount = this.repaidAmount;
        bean.title = this.title;
        bean.toRefundAmount = this.needRepayAmount;
        bean.totalPeriod = this.totalPeriod;
        return bean;
    }


}
