/*
 * Holds an overdue summary for guarantees: overdue and bad-debt counts plus amounts for the
 * advance needed, outstanding principal, investor account funds, the shortfall that cannot be
 * advanced and overdue fines. Values are only stored and returned. Nothing here derives the
 * shortfall from the other amounts, so NeedRechageAmount does not change when UserAmount or
 * NeedAdviceAmount are set.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class MyGuarangeeOverdue implements Serializable {
    /**
     * 逾期次数
     */
    private int OverdueCount;
    /**
     * 坏帐次数
     */
    private int BadCount;
    /**
     * 需要垫支金额，投资人帐户现在就有的担保金额
     */
    private double NeedAdviceAmount;
    /**
     * 本金金额：客户现在未还的本金的金额
     */
    private double PrincipalAmount;
    /**
     * 投资人帐户金额，需垫付投资人的账户的垫付资金
     */
    private double UserAmount;
    /**
     * 余额不足无法垫付的金额
     */
    private double NeedRechageAmount;
    /**
     * 逾期罚款金额
     */
    private double OverdueFineAmount;

    /**
     * Both counts are ints that default to 0, so an object built without them reports no overdue
     * or bad-debt events.
     */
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

    /**
     * A double with no rounding, kept apart from PrincipalAmount; no method adds the fine to the
     * principal.
     */
    public double getOverdueFineAmount() {
        return OverdueFineAmount;
    }

    public void setOverdueFineAmount(double overdueFineAmount) {
        OverdueFineAmount = overdueFineAmount;
    }


}
