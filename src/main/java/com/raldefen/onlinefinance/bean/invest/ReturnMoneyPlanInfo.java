/*
 * Public-field record for one installment of a repayment schedule. It holds due and received
 * amounts, dates as longs, period numbers and a status code, which getReturnStatusStr turns into
 * Chinese display text.
 */
package com.raldefen.onlinefinance.bean.invest;

import java.io.Serializable;

/**
 * 回款计划实体
 */
public class ReturnMoneyPlanInfo implements Serializable {
    public long currentTime;
    public String planId;
    public double dueAmount;//应收金额
    public double receivedAmount;//实收金额
    public int returnStatus;//回款状态(1待回款，2已按时回款，3逾期已回款，4已提前回款)
    public long receiveDate;//收款日期
    public int numberOfTransfers;//期数
    public int receiveDisplayStatus;
    public int clearingPeriodNumber;
    public int periodNum;
    public String investOrderId;//投资订单Id

    //回款状态中文
    public String getReturnStatusStr() {
        // Starts empty and is replaced only by cases 1 to 4. Any other code, such as 0 or 5,
        // returns "" rather than throwing; for example, returnStatus 3 yields the
        // overdue-but-repaid label.
        String status = "";
        switch (returnStatus) {
            case 1:
                status = "待回款";
                break;
            case 2:
                status = "已按时回款";
                break;
            case 3:
                status = "逾期已回款";
                break;
            case 4:
                status = "已提前回款";
                break;
        }
        return status;
    }
}
