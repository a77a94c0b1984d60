/*
 * Turns a repayment-type enum or a day count into calls to InvestIncomeUtil's total-interest
 * methods.
 */
package com.raldefen.onlinefinance.util;

import com.raldefen.onlinefinance.constant.OnlineConstant;

/**
 * 担保投资收益（按月期限 / 按天期限）
 */
public class InterestCalculateUtil {

    /**
     * @param deadline 期限（月）
     * @param rate     年利率（小数）
     */
    public static double getSumOfInterest(OnlineConstant.RepaymentType repaymentType, int deadline, double rate, double amount) {
        // Passing deadline as both months and total months gives interest over the full term; a
        // null type becomes 0, which takes the simple-interest path.
        return InvestIncomeUtil.getTotalInterestByMonth(repaymentType == null ? 0 : repaymentType.Value,
                amount, rate, deadline, deadline);
    }

    /**
     * @param days 期限（天）
     */
    public static double getSumOfInterestDayUnit(int days, double rate, double amount) {
        return InvestIncomeUtil.getTotalInterestByDay(amount, rate, days);
    }
}
