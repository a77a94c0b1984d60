package com.raldefen.onlinefinance.util;

import com.raldefen.onlinefinance.constant.OnlineConstant;

/**
 * 加息券带来的额外收益
 */
public class InterestRaiseUtil {

    /**
     * 按(原利率+加息)与原利率计算的收益之差
     *
     * @param deadline  期限（月）
     * @param rate      原年利率（小数）
     * @param extraRate 加息年利率（小数）
     * @param strategy  加息方式（按整个期限计）
     */
    public static double getSumOfExtraInterest(OnlineConstant.RepaymentType repaymentType, int deadline, double rate,
                                               double amount, double extraRate, int strategy) {
        return InterestCalculateUtil.getSumOfInterest(repaymentType, deadline, rate + extraRate, amount)
                - InterestCalculateUtil.getSumOfInterest(repaymentType, deadline, rate, amount);
    }
}
