/*
 * Plain data for one loan still in progress. It carries the same project fields as the ended-loan
 * bean, plus the invested amount, source, refund status and the next-repayment details: current
 * and total period, date, amount, days left and bank card. It has public fields and no logic.
 */
package com.raldefen.onlinefinance.bean_cg.loan;

public class MyLoanGoingBean {

    public long projectId;
    public String projectTitle;
    public double contractAmount;
    public double investedAmount;
    public int deadline;
    public int deadlineUnit;
    public int status;
    public int type;
    public String msg;
    public int borrowType;
    public double borrowRate;
    public int fromSource;
    /**
     * 还款状态：查询已出借/回款中项目列表接口用到
     * 0：等待放款；1：等待还款；2：正常；3：已逾期；4：已还款
     */
    public int refundStatus;
    public String h5Url;
    public String channelCode;
    public String viewUrl;
    public long publishTime;
    public int subStatus;

    /**
     * 是否可回款
     */
    public int canRefund;
    /**
     * 当前期数
     */
    public int currentPeriod;
    /**
     * 总期数
     */
    public int totalPeriod;
    /**
     * 下一回款日
     */
    public long refundDate;
    /**
     * 下期回款金额
     */
    public double totalAmount;

    /**
     * 放款银行卡
     */
    public String bankCard;

    /**
     * 距离下一回款日
     */
    public int days;

}
