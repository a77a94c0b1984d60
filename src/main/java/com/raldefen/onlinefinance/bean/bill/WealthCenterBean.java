package com.raldefen.onlinefinance.bean.bill;

import java.io.Serializable;

/**
 * 我的财富bean
 */
public class WealthCenterBean implements Serializable {
    /**
     * All amounts are plain doubles, so any sum of them can carry binary rounding error.
     */
    public double amountTotal;    // 总资产
    public double investorAvailableBalance;    // 投资可用余额
    public double borrowerAvailableBalance;    // 借款可用余额
    public double dueInCorpus;    // 待收本金
    public double dueInCorpusInterest;    // 待收利息
    public double dueInPenaltyFee;    // 待收逾期罚金
    public double investFreeze;    // 投资冻结
    public double repaymentFreeze;    // 还款冻结
    public double withdrawFreeze;    // 提现冻结
    public double guaranteeFreeze;    // 待收保证金
    public double guaranteeCashDeposit;    // 保证金冻结
    public double guaranteeIncome;    // 待收担保收益

    public double incomeTotal;    // 总收益
    public double investIncome;    // 投资收益
    public double investTotal;    // 投资统计
    public double borrowTotal;    // 借款统计
    public double rechargeTotal;    // 充值统计
    public double withdrawTotal;    // 提现统计
    public double payTotal;    // 还款统计
    public double repaymentTotal;    // 在途还款总额（期数*每期加权）
    public double researchIncome;    // 认证调研收益

    public double prize;    // 抽奖
    public double advance;    // 垫付
    public double platformProvide;   // 平台提供
    public double onWayAmount;   // 在途权证
    public double otherAmount; // 其他收益

    public double borrowFee;    // 借款费用
    public double investFee;    // 投资费用
    public double withdrawFee;    // 提现费用

    public double guaranteeIncomeFee;    // 担保费用

    /**
     * Held as an int and read through isCreditorSwitch, where only 1 counts as on.
     */
    public int creditorSwitch;    // 是否开启债转
    public double creditorSaleFee;    // 债权转让费
    public int registerDay;    // 注册天数
    /**
     * registerDate and registerDay are separate values; neither is derived from the other here.
     */
    public long registerDate;    // 注册时间
    public boolean isExistMoneyData;
    public double referenceInterest; // 参考年化利率

    public double userRedPacket;            // 虚拟金额
    public double inviteGiven;              // 邀友奖励
    public double platformGiven;            // 平台赠送

    /**
     * Any value but 1, including 0 and an unset field, returns false.
     */
    public boolean isCreditorSwitch() {
        return creditorSwitch == 1;
    }

}
