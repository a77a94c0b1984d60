/*
 * Holds three sign-in reminder flags as 0/1 ints. There are no boolean helpers, so callers compare
 * against 1 themselves.
 */
package com.raldefen.onlinefinance.bean_cg.operate;

/**
 * Function:签到提醒
 */
public class UserSignWarnBean {

    //是否抽奖日 (0：否 1：是 )
    private int isLotteryDay;
    // 是否签到 (0：否 1：是 )
    private int isTodaySign;
    // 是否提醒 (0：否 1：是 )
    private int warnStatus;

    /**
     * Returns the raw int. Values other than 0 and 1 are passed through unchanged.
     */
    public int getIsLotteryDay() {
        return isLotteryDay;
    }

    public void setIsLotteryDay(int isLotteryDay) {
        this.isLotteryDay = isLotteryDay;
    }

    public int getIsTodaySign() {
        return isTodaySign;
    }

    public void setIsTodaySign(int isTodaySign) {
        this.isTodaySign = isTodaySign;
    }

    public int getWarnStatus() {
        return warnStatus;
    }

    public void setWarnStatus(int warnStatus) {
        this.warnStatus = warnStatus;
    }

    /**
     * Prints all three flags as numbers.
     */
    @Override
    public String toString() {
        return "UserSignWarnBean{" +
                "isLotteryDay=" + isLotteryDay +
                ", isTodaySign=" + isTodaySign +
                ", warnStatus=" + warnStatus +
                '}';
    }
}
