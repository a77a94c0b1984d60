/*
 * Holds three int sign-in flags for the user: lottery day, signed today and reminder status. All
 * start at 0, and toString prints them for logging.
 */
package com.raldefen.onlinefinance.bean.operate;

public class UserSignWarnBean {

    private int isLotteryDay;
    private int isTodaySign;
    private int warnStatus;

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

    @Override
    public String toString() {
        return "UserSignWarnBean{" +
                "isLotteryDay=" + isLotteryDay +
                ", isTodaySign=" + isTodaySign +
                ", warnStatus=" + warnStatus +
                '}';
    }
}
