package com.raldefen.onlinefinance.bean.invest;

import java.io.Serializable;

/**
 * 我的投资资产详情
 */
public class MyInvestStatisticsBean implements Serializable {

    public double platformAddInterest; //平台加息收益
    public double raiseInterestRateCoupons; //加息券加息收益
    public double receivedInterest; //已收利息
    public double receivedPenaltyFee; //已收罚息
    public double investmentCashback; //投资现金返还

    /**
     * 待收
     */
    public double intelligenceDueInAmount; // 智能投资的待收总额
    public double creditDueInAmount; // 信用借款的待收总额
    public double dueInCorpus; // 待收本金
    public double mortgageDueInAmount; // 抵押借款的待收总额
    public double transferDueInAmount; // 债权转让的待收总额
    public double dueInCorpusInterest; // 总的待收总额
    /**
     * These are boolean here, while MyInvestListBean carries the same two flags as int.
     */
    public boolean hasOrgInvest; // 是否有企业的投资
    public boolean hasCreditLoanInvest; // 是否有个人的投资


    /**
     * 收益
     */
    public double referenceInterest; //参考收益
    public double earnedIncome; //累计赚取
    public double todayReturnMoney;//今日回款

    /**
     * creditorSwitch has no boolean helper; compare it with 1, as isIntelligenceSwitch does.
     */
    public int creditorSwitch; //转让开关: 1-开启 0-关闭
    public int intelligenceSwitch; //智投开关 (1:开启 0:关闭)

    /**
     * Only 1 counts as on; any other value means off.
     */
    public boolean isIntelligenceSwitch() {
        return intelligenceSwitch == 1;
    }
}
