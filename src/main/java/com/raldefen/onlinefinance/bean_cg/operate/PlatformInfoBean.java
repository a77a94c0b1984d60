package com.raldefen.onlinefinance.bean_cg.operate;

/**
 * Holds platform summary figures: trade total, newest notice id, user count and server time.
 */
public class PlatformInfoBean {

    /**
     * Uses boxed Double, so it can be null when no value was set, unlike the other numeric fields.
     * Unboxing a null into a double throws.
     */
    private Double cumulativeTradeAmount;
    private long newNoticeId;
    /**
     * The user count is stored as a double, so callers may need to convert it before showing a
     * whole number.
     */
    private double registerUserCount;
    private String serverTime;

    public Double getCumulativeTradeAmount() {
        return cumulativeTradeAmount;
    }

    public void setCumulativeTradeAmount(Double cumulativeTradeAmount) {
        this.cumulativeTradeAmount = cumulativeTradeAmount;
    }

    public long getNewNoticeId() {
        return newNoticeId;
    }

    public void setNewNoticeId(long newNoticeId) {
        this.newNoticeId = newNoticeId;
    }

    public double getRegisterUserCount() {
        return registerUserCount;
    }

    public void setRegisterUserCount(double registerUserCount) {
        this.registerUserCount = registerUserCount;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Omits serverTime, which the other fields print.
     */
    @Override
    public String toString() {
        return "PlatformInfoBean{" +
                "cumulativeTradeAmount=" + cumulativeTradeAmount +
                ", newNoticeId=" + newNoticeId +
                ", registerUserCount=" + registerUserCount +
                '}';
    }
}
