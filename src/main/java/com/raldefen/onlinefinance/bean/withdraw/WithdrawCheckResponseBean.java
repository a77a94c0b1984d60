/*
 * Result of the check made before a withdrawal: whether the withdrawal is forbidden, two
 * repayment-status flags, and the message tied to a refusal. All three booleans default to false,
 * so a bean with nothing set allows withdrawal and reports no overdue or same-day repayment.
 * Unlike the withhold beans, this class is not Serializable.
 */
package com.raldefen.onlinefinance.bean.withdraw;

/**
 * 提现前校验返回参数-实体
 */
public class WithdrawCheckResponseBean {
    /**
     * true 为禁止提现
     * false 为允许提现
     */
    private boolean forbidWithdraw;
    /**
     * 是否有逾期未还信息
     */
    private boolean hasOverdueRepayment;
    /**
     * 是否有当日待扣款信息
     */
    private boolean hasTodayRepayment;
    /**
     * 禁止提现文案
     */
    private String forbidWithdrawMsg;


    public boolean isForbidWithdraw() {
        return forbidWithdraw;
    }

    public void setForbidWithdraw(boolean forbidWithdraw) {
        this.forbidWithdraw = forbidWithdraw;
    }

    public boolean isHasOverdueRepayment() {
        return hasOverdueRepayment;
    }

    public void setHasOverdueRepayment(boolean hasOverdueRepayment) {
        this.hasOverdueRepayment = hasOverdueRepayment;
    }

    public boolean isHasTodayRepayment() {
        return hasTodayRepayment;
    }

    public void setHasTodayRepayment(boolean hasTodayRepayment) {
        this.hasTodayRepayment = hasTodayRepayment;
    }

    /**
     * Holds the text that goes with forbidWithdraw being true; it is null until set.
     */
    public String getForbidWithdrawMsg() {
        return forbidWithdrawMsg;
    }

    public void setForbidWithdrawMsg(String forbidWithdrawMsg) {
        this.forbidWithdrawMsg = forbidWithdrawMsg;
    }
}
