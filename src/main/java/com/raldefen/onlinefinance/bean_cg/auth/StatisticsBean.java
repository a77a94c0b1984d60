package com.raldefen.onlinefinance.bean_cg.auth;

import com.raldefen.onlinefinance.bean.BaseBean;

/**
 * 统计数据
 */
public class StatisticsBean extends BaseBean {

    /**
     * 用户收益，个人收益累计
     */
    public double cumulativeUserProfit;

    /**
     * 交易总额，累计交易金额
     */
    public double cumulativeTradeAmount;

    /**
     * 平台用户，累计注册用户
     */
    public long registerUserCount;

    /**
     * 合享资金，今日注册用户数
     */
    public int todayRegisterUserCount;

    /**
     * 当前运营时间
     */
    public int operateDays;

    /**
     * 申请借款金额
     */
    public double applyLoanAmount;

    /**
     * 申请借款人数
     */
    public long applyLoanUserCount;
}
