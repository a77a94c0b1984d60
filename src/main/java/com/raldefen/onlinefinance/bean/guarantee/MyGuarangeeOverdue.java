/*
 * Holds the risk summary for a user's guaranteed loans: counts of overdue and bad loans and five
 * money amounts, each in a private field behind a getter and setter.
 */
package com.raldefen.onlinefinance.bean.guarantee;

import java.io.Serializable;

/**
 * @ClassName: MyGuarangeeOverdue
 * @Description: 我的担保借款风险提示内容
 */
public class MyGuarangeeOverdue implements Serializable {

    /**
     * Both counts default to 0 when never set, and no check ties BadCount to OverdueCount.
     */
    private int OverdueCount;
    private int BadCount;
    /**
     * The amounts are doubles, so callers can do arithmetic without parsing, but a value like 0.1
     * is not stored exactly in binary, so sums may need rounding before display.
     */
    private double NeedAdviceAmount; // 需垫付
    private double PrincipalAmount;// 剩余本金
    private double UserAmount;// 借款人保证金
    /**
     * Stored as given; nothing here derives it from the other amounts.
     */
    private double NeedRechageAmount; // 需冲值
    private double OverdueFineAmount;// 逾期罚金

    public int getOverdueCount() {
        return OverdueCount;
    }

    public void setOverdueCount(int overdueCount) {
        OverdueCount = overdueCount;
    }

    public int getBadCount() {
        return BadCount;
    }

    public void setBadCount(int badCount) {
        BadCount = badCount;
    }

    public double getNeedAdviceAmount() {
        return NeedAdviceAmount;
    }

    public void setNeedAdviceAmount(double needAdviceAmount) {
        NeedAdviceAmount = needAdviceAmount;
    }

    public double getPrincipalAmount() {
        return PrincipalAmount;
    }

    public void setPrincipalAmount(double principalAmount) {
        PrincipalAmount = principalAmount;
    }

    public double getUserAmount() {
        return UserAmount;
    }

    public void setUserAmount(double userAmount) {
        UserAmount = userAmount;
    }

    public double getNeedRechageAmount() {
        return NeedRechageAmount;
    }

    public void setNeedRechageAmount(double needRechageAmount) {
        NeedRechageAmount = needRechageAmount;
    }

    public double getOverdueFineAmount() {
        return OverdueFineAmount;
    }

    public void setOverdueFineAmount(double overdueFineAmount) {
        OverdueFineAmount = overdueFineAmount;
    }

}
