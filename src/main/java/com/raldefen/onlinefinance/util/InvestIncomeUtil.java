/*
 * Computes total investment interest for month or day terms. Month terms use simple monthly
 * interest, except for equal installments (type 5), which walk the repayment schedule month by
 * month.
 */
package com.raldefen.onlinefinance.util;

/**
 * 投资收益计算
 * 还款方式：5 每月等额本息，2 每月付息到期还本，1 到期还本息
 */
public class InvestIncomeUtil {
    public static final int REPAY_EQUAL_INSTALLMENT = 5;
    private static final int DAYS_OF_YEAR = 365;

    /**
     * @param deadlineUnit  1 按月，其他按天
     * @param repaymentType 还款方式
     * @param amount        投资金额
     * @param yearRate      年利率（小数）
     * @param deadline      期限（月或天）
     */
    public static double getTotalInterest(int deadlineUnit, int repaymentType, double amount, double yearRate, int deadline) {
        if (deadlineUnit == 1) {
            return getTotalInterestByMonth(repaymentType, amount, yearRate, deadline, deadline);
        }
        return getTotalInterestByDay(amount, yearRate, deadline);
    }

    /**
     * 前months个月的利息（总期限totalMonths个月）
     */
    public static double getTotalInterestByMonth(int repaymentType, double amount, double yearRate, int months, int totalMonths) {
        if (months <= 0 || amount <= 0 || yearRate <= 0) {
            return 0;
        }
        if (repaymentType != REPAY_EQUAL_INSTALLMENT || totalMonths <= 0) {
            // Example: 10,000 at 0.12 for 3 months gives 10,000 × 0.01 × 3 = 300.
            return amount * yearRate / 12 * months;
        }
        return equalInstallmentInterest(amount, yearRate, Math.min(months, totalMonths), totalMonths);
    }

    /**
     * 按天计息
     */
    public static double getTotalInterestByDay(double amount, double yearRate, int days) {
        if (days <= 0 || amount <= 0) {
            return 0;
        }
        // Uses a 365-day year: 10,000 at 0.0365 for 30 days gives 30.
        return amount * yearRate / DAYS_OF_YEAR * days;
    }

    /**
     * 等额本息：前months期的利息之和
     */
    static double equalInstallmentInterest(double amount, double yearRate, int months, int totalMonths) {
        // The caller in this class guarantees yearRate > 0 and totalMonths > 0; with a zero rate,
        // pow - 1 would be 0 and the payment would divide by zero.
        double r = yearRate / 12;
        double pow = Math.pow(1 + r, totalMonths);
        // Fixed monthly payment. Example: 10,000 at 0.12 over 2 months gives r = 0.01 and a
        // payment of about 5,075.12. Month 1 interest is 100 and principal drops to 5,024.88;
        // month 2 interest is about 50.25; the total is about 150.25.
        double payment = amount * r * pow / (pow - 1);
        double principal = amount;
        double interest = 0;
        for (int i = 0; i < months; i++) {
            double monthInterest = principal * r;
            interest += monthInterest;
            principal -= payment - monthInterest;
        }
        return interest;
    }
}
