/*
 * Describes the repayment state of one investment order: its status, term, amount and key dates,
 * overdue and penalty fields, and two MoneyDetail parts that split the money still due from the
 * money received. It is Serializable, so it can be passed whole wherever Java serialization is
 * used.
 */
package com.raldefen.onlinefinance.bean.invest;

import java.io.Serializable;

public class InvestReturnMoneyDetailBean implements Serializable {

    /**
     * 投资订单编号
     */
    public String investOrderId;

    /**
     * 0-未领取；1-已领取；2-流标；3-结清
     */
    public int receivedStatus;

    /**
     * 标的期数
     */
    public int periodNum;

    /**
     * 投资金额(单位：元)
     */
    public double totalAmount;

    /**
     * 起息日
     */
    public long interestBeginDate;

    /**
     * 结息日
     */
    public long interestEndDate;

    /**
     * 预期还款日（最后一期）
     */
    public long expectReceiveDate;

    /**
     * 实际还款日
     */
    public long actualReceiveDate;

    // 以下字段仅在超过预期还款日时存在
    /**
     * 逾期天数
     */
    public int overdueDays;

    /**
     * 罚息开始时间
     */
    public long penaltyFeeBeginDate;

    /**
     * 罚息结束时间
     */
    public long penaltyFeeEndDate;

    /**
     * 待收本息
     */
    public MoneyDetail dueDetail;

    /**
     * 已收本息
     */
    public MoneyDetail receivedDetail;

    /**
     * 已清偿期数
     */
    public int clearingPeriodNumber;

    /**
     * 提前还款规则
     */
    public int advanceRule;
    /**
     * 债权可转让次数
     */
    public int numberOfTransfers;
    /**
     * 账目到期提示文案
     */
    public String advanceHints;

    /**
     * Also Serializable, since the outer class holds two of these, and serializing it fails unless
     * its field objects are serializable too.
     */
    public static class MoneyDetail implements Serializable {
        /**
         * 这些数值为0的时候可以不展示
         */
        public double interest;
        public double capital;
        public double penaltyFee;
        public double addInterest;
    }


}
